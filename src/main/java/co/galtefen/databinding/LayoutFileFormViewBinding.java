/*
 * Connects the file form layout, a LinearLayout holding a hint text view and an action button, to
 * six variables. Each setter stores its value, sets one bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes the mask and updates only the views whose bits are set, and the 0x40
 * invalidate-all bit matches every test. setVariable routes by BR id to the same setters. The mask
 * is guarded by the instance lock, while the variable fields are read without it.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.binding.CustomDataBindingAdapter;

/**
 * Binding of the file form field: the hint (with the file's image above it) picks a file, the
 * action button opens the stored one.
 */
public class LayoutFileFormViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    public final AbsTextView actionButton;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AbsTextView mboundView1;
    /**
     * Each value field has its own dirty bit, from 0x1 for the hint up to 0x20 for the action
     * listener, and its setter raises that bit.
     */
    @Nullable
    private CharSequence mHint;
    private boolean mHasAction;
    @Nullable
    private ImageData mLoadTopImage;
    @Nullable
    private Drawable mLoadImagePlaceholder;
    @Nullable
    private View.OnClickListener mSelectClickListener;
    @Nullable
    private View.OnClickListener mActionClickListener;
    /**
     * All bits are set at creation, so hasPendingBindings is true at once; invalidateAll then
     * leaves only 0x40.
     */
    private long mDirtyFlags = -1L;

    public LayoutFileFormViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three tagged views: index 0 is the root, 1 is the hint text view and 2 is the action
        // button.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.actionButton = (AbsTextView) bindings[2];
        this.actionButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AbsTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x40 still refreshes every view, because each mask tested in
            // executeBindings includes that bit.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids leave variableSet false so the caller can tell the variable does not belong
        // to this layout; a value of the wrong type for a known id fails its cast.
        if (BR.hint == variableId) {
            setHint((CharSequence) variable);
        }
        else if (BR.hasAction == variableId) {
            setHasAction((Boolean) variable);
        }
        else if (BR.loadTopImage == variableId) {
            setLoadTopImage((ImageData) variable);
        }
        else if (BR.loadImagePlaceholder == variableId) {
            setLoadImagePlaceholder((Drawable) variable);
        }
        else if (BR.selectClickListener == variableId) {
            setSelectClickListener((View.OnClickListener) variable);
        }
        else if (BR.actionClickListener == variableId) {
            setActionClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setters keep one order: store the field, raise the bit under the lock, notify observers of
     * this binding, then request a rebind, so the next executeBindings sees both the value and its
     * bit.
     */
    public void setHint(@Nullable CharSequence Hint) {
        this.mHint = Hint;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hint);
        super.requestRebind();
    }

    @Nullable
    public CharSequence getHint() {
        return mHint;
    }

    public void setHasAction(boolean HasAction) {
        this.mHasAction = HasAction;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hasAction);
        super.requestRebind();
    }

    public boolean getHasAction() {
        return mHasAction;
    }

    /**
     * The image and the placeholder share one view update, so changing either one reloads the top
     * drawable with the current values of both.
     */
    public void setLoadTopImage(@Nullable ImageData LoadTopImage) {
        this.mLoadTopImage = LoadTopImage;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.loadTopImage);
        super.requestRebind();
    }

    @Nullable
    public ImageData getLoadTopImage() {
        return mLoadTopImage;
    }

    public void setLoadImagePlaceholder(@Nullable Drawable LoadImagePlaceholder) {
        this.mLoadImagePlaceholder = LoadImagePlaceholder;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.loadImagePlaceholder);
        super.requestRebind();
    }

    @Nullable
    public Drawable getLoadImagePlaceholder() {
        return mLoadImagePlaceholder;
    }

    public void setSelectClickListener(@Nullable View.OnClickListener SelectClickListener) {
        this.mSelectClickListener = SelectClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.selectClickListener);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getSelectClickListener() {
        return mSelectClickListener;
    }

    public void setActionClickListener(@Nullable View.OnClickListener ActionClickListener) {
        this.mActionClickListener = ActionClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.actionClickListener);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getActionClickListener() {
        return mActionClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a setter called after this point
        // raises its bit again and gets its own pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharSequence hint = mHint;
        boolean hasAction = mHasAction;
        ImageData loadTopImage = mLoadTopImage;
        Drawable loadImagePlaceholder = mLoadImagePlaceholder;
        View.OnClickListener selectClickListener = mSelectClickListener;
        View.OnClickListener actionClickListener = mActionClickListener;
        // 0x41 is hint or invalidate-all. For example, a lone setHint call gives mask 0x1, which
        // matches here but not 0x4c, 0x42, 0x50 or 0x60, so only the text is reset.
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, hint);
        }
        // 0x4c is 0x4 image, 0x8 placeholder or 0x40. The size is read from the
        // form_item_title_image_size dimension, in pixels, each time this runs.
        if ((dirtyFlags & 0x4cL) != 0) {
            CustomDataBindingAdapter.loadableDrawableTop(this.mboundView1, loadTopImage,
                    this.mboundView1.getResources().getDimension(R.dimen.form_item_title_image_size), loadImagePlaceholder);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // GONE rather than INVISIBLE, so without an action the button takes no space in the
            // row.
            this.actionButton.setVisibility(hasAction ? View.VISIBLE : View.GONE);
        }
        // 0x50 is selectClickListener or invalidate-all; 0x60 below is actionClickListener or
        // invalidate-all.
        if ((dirtyFlags & 0x50L) != 0) {
            this.mboundView1.setOnClickListener(selectClickListener);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.actionButton.setOnClickListener(actionClickListener);
        }
    }

    @NonNull
    public static LayoutFileFormViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFileFormViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates into the given parent, attaching only when attachToRoot
        // is true, and returns the binding created for the root.
        return DataBindingUtil.<LayoutFileFormViewBinding>inflate(inflater, R.layout.layout_file_form_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutFileFormViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFileFormViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the view to bind, which rejects it unless its tag is
        // this layout's own.
        return bind(inflater.inflate(R.layout.layout_file_form_view, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutFileFormViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFileFormViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Null or foreign tags fail the equals check and raise RuntimeException.
        if (!"layout/layout_file_form_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutFileFormViewBinding(bindingComponent, view);
    }
    /* flag mapping
        0x1L: hint
        0x2L: hasAction
        0x4L: loadTopImage
        0x8L: loadImagePlaceholder
        0x10L: selectClickListener
        0x20L: actionClickListener
        0x40L: invalidate all
    flag mapping end*/
}
