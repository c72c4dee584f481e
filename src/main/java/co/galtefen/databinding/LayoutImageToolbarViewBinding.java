/*
 * Binds an ImageView that sits inside a FrameLayout root to three values: a click listener, an
 * image resource id and a gravity. Each setter stores its value, raises one dirty bit under the
 * object lock and requests a rebind. executeBindings takes and clears the bits and makes only the
 * view calls whose bits are set. The inflate and bind methods create the binding, and bind refuses
 * any view whose tag is not this layout's.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;

public class LayoutImageToolbarViewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    @Nullable
    private View.OnClickListener mClickListener;
    @Nullable
    private int mGravity;
    @Nullable
    private int mImage;
    // status bit map fields
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings with a count of 2 puts the FrameLayout root in slot 0 and the image view in slot
     * 1. Both tags are cleared once the views are mapped, and the root is then tagged with this
     * binding.
     */
    public LayoutImageToolbarViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is the full-refresh bit. The variable bits are 0x1 for the click listener,
                // 0x2 for the image and 0x4 for the gravity.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Image and gravity arrive boxed and are unboxed for the int setters, so a null value for
     * either throws NullPointerException. A value of the wrong type throws ClassCastException, and
     * an unknown id returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.clickListener == variableId) {
                setClickListener((View.OnClickListener) variable);
            }
            else if (BR.image == variableId) {
                setImage((Integer) variable);
            }
            else if (BR.gravity == variableId) {
                setGravity((Integer) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Stores the listener and then raises bit 0x1. A null listener is applied as it is, which
     * removes the image view's click listener on the next pass.
     */
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
    /**
     * Stores a raw resource id under bit 0x2. The next pass hands it straight to setImageResource.
     */
    public void setImage(int Image) {
        this.mImage = Image;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.image);
        super.requestRebind();
    }
    public int getImage() {
        return mImage;
    }
    /**
     * Uses bit 0x4. The int is passed unchanged to CustomDataBindingAdapter.setLayoutGravity.
     */
    public void setGravity(int Gravity) {
        this.mGravity = Gravity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.gravity);
        super.requestRebind();
    }
    public int getGravity() {
        return mGravity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a setter that runs during this pass marks
        // the next pass instead.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        int image = mImage;
        int gravity = mGravity;

        // 0xc is 0x8 | 0x4, so gravity is reapplied only after a gravity change or a full refresh.
        // With flags 0x3, 0x3 & 0xc = 0 and this step is skipped.
        if ((dirtyFlags & 0xcL) != 0) {
            co.galtefen.alsma.utils.binding.CustomDataBindingAdapter.setLayoutGravity(this.imageView, gravity);
        }
        // 0x9 is 0x8 | 0x1, so the listener is set only after setClickListener or a full refresh.
        if ((dirtyFlags & 0x9L) != 0) {
            this.imageView.setOnClickListener(clickListener);
        }
        // 0xa is 0x8 | 0x2. On the first pass an image that was never set is still applied, using
        // its default value 0.
        if ((dirtyFlags & 0xaL) != 0) {
            this.imageView.setImageResource(image);
        }
    }
    @NonNull
    public static LayoutImageToolbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutImageToolbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutImageToolbarViewBinding>inflate(inflater, co.galtefen.R.layout.layout_image_toolbar_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutImageToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutImageToolbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then relies on bind for the tag check.
        return bind(inflater.inflate(co.galtefen.R.layout.layout_image_toolbar_view, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutImageToolbarViewBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutImageToolbarViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag throws RuntimeException, and the message includes the tag
        // that was found.
        if (!"layout/layout_image_toolbar_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutImageToolbarViewBinding(bindingComponent, view);
    }
}
