/*
 * Binds three values onto one AbsTextView, which is the root of the layout_form_toolabr_view
 * layout: a text string, a left image and a placeholder drawable for that image. Each setter
 * stores its value, raises one bit in mDirtyFlags under the object lock and asks for a rebind.
 * executeBindings later takes and clears those bits and pushes only the affected values to the
 * view. The static inflate and bind methods are the entry points. The bind path reaches the
 * constructor, which maps the root and marks everything dirty so that the first pass applies every
 * binding.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class LayoutFormToolabrViewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final AbsTextView title;
    // variables
    @Nullable
    private ImageData mLeftImage;
    @Nullable
    private Drawable mPlaceholder;
    @Nullable
    private String mText;
    // status bit map fields
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Expects root to already carry the layout tag that bind checks. mapBindings with a count of 1
     * returns an array whose slot 0 is the root itself, which here is the title view. Its tag is
     * cleared once it is mapped, and setRootTag records this binding on the root.
     */
    public LayoutFormToolabrViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.title = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[0];
        this.title.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with the full-refresh bit alone, so the first
        // executeBindings pass still runs both view updates.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x8 stands for everything. The per-variable bits are 0x1 for placeholder,
                // 0x2 for text and 0x4 for left image, and every mask in executeBindings includes
                // 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one raised by a setter after the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value by its BR id to the matching typed setter. A value of the wrong type throws
     * ClassCastException, and an unknown id returns false without touching any state.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.placeholder == variableId) {
                setPlaceholder((Drawable) variable);
            }
            else if (BR.text == variableId) {
                setText((String) variable);
            }
            else if (BR.leftImage == variableId) {
                setLeftImage((ImageData) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Writes the field before raising bit 0x1 under the lock. A pass that takes the lock and sees
     * the bit therefore also sees the new value, and the rebind request schedules that pass.
     */
    public void setPlaceholder(@Nullable Drawable Placeholder) {
        this.mPlaceholder = Placeholder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.placeholder);
        super.requestRebind();
    }
    @Nullable
    public Drawable getPlaceholder() {
        return mPlaceholder;
    }
    /**
     * Uses bit 0x2. A null string is passed on as it is to TextViewBindingAdapter.setText.
     */
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }
    @Nullable
    public String getText() {
        return mText;
    }
    /**
     * Uses bit 0x4. A change to the image alone still reruns the whole drawable load, which also
     * takes the current placeholder.
     */
    public void setLeftImage(@Nullable ImageData LeftImage) {
        this.mLeftImage = LeftImage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.leftImage);
        super.requestRebind();
    }
    @Nullable
    public ImageData getLeftImage() {
        return mLeftImage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A setter that runs during the pass
        // leaves its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable placeholder = mPlaceholder;
        java.lang.String text = mText;
        co.galtefen.alsma.presentation.media.ImageData leftImage = mLeftImage;

        // 0xa is 0x8 | 0x2, so only a text change or a full refresh rewrites the title text. With
        // flags 0x1 (placeholder only), 0x1 & 0xa = 0 and the text is left alone.
        if ((dirtyFlags & 0xaL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, text);
        }
        // 0xd is 0x8 | 0x4 | 0x1, so a change to either the image or the placeholder reloads the
        // start drawable. The size is read from the form_item_title_image_size dimension on each
        // load. With flags 0x2, 0x2 & 0xd = 0 and this step is skipped.
        if ((dirtyFlags & 0xdL) != 0) {
            co.galtefen.alsma.utils.binding.CustomDataBindingAdapter.loadableDrawableStart(this.title, leftImage, this.title.getResources().getDimension(R.dimen.form_item_title_image_size), placeholder);
        }
    }
    @NonNull
    public static LayoutFormToolabrViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutFormToolabrViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutFormToolabrViewBinding>inflate(inflater, co.galtefen.R.layout.layout_form_toolabr_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutFormToolabrViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutFormToolabrViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the tag check
        // applies here too.
        return bind(inflater.inflate(co.galtefen.R.layout.layout_form_toolabr_view, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutFormToolabrViewBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutFormToolabrViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag. A view with any other tag, or with no tag,
        // throws before a binding is created.
        if (!"layout/layout_form_toolabr_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutFormToolabrViewBinding(bindingComponent, view);
    }
}
