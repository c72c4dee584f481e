/*
 * Binds a single CheckBox used as a carousel dot: its checked state and its tint, built from a
 * default and a selected color, come from three variables. Setters store a value, OR one bit into
 * mDirtyFlags under the lock and request a rebind. executeBindings clears the bits in one locked
 * step and reapplies only the affected property. Instances are created by the static inflate and
 * bind methods, after the root's layout tag is checked.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;
import co.galtefen.R;

public class ItemCarouselDotsIndicatorBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.CheckBox mboundView0;
    @Nullable
    private int mDefaultTint;
    @Nullable
    private boolean mIsChecked;
    @Nullable
    private int mSelectedTint;

    public ItemCarouselDotsIndicatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The CheckBox root is the only bound view, so one entry is collected.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.CheckBox) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the all bit; it is part of both masks in executeBindings (0xa and 0xd),
                // so the first pass sets both the checked state and the tint.
                mDirtyFlags = 0x8l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false with no change; unboxing null for any of these int or boolean
        // variables throws NullPointerException.
        boolean variableSet = true;
        if (BR.defaultTint == variableId) {
            setDefaultTint((int) variable);
        }
        else if (BR.isChecked == variableId) {
            setIsChecked((boolean) variable);
        }
        else if (BR.selectedTint == variableId) {
            setSelectedTint((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDefaultTint(int DefaultTint) {
        this.mDefaultTint = DefaultTint;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(BR.defaultTint);
        super.requestRebind();
    }
    public int getDefaultTint() {
        return this.mDefaultTint;
    }
    public void setIsChecked(boolean IsChecked) {
        this.mIsChecked = IsChecked;
        // isChecked sets 0x2, which only the setChecked mask 0xa contains, so a check change does
        // not reapply the tint.
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(BR.isChecked);
        super.requestRebind();
    }
    public boolean getIsChecked() {
        return this.mIsChecked;
    }
    public void setSelectedTint(int SelectedTint) {
        this.mSelectedTint = SelectedTint;
        synchronized(this) {
            mDirtyFlags |= 0x4l;
        }
        notifyPropertyChanged(BR.selectedTint);
        super.requestRebind();
    }
    public int getSelectedTint() {
        return this.mSelectedTint;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared together under the lock, so bits set by a setter during binding
            // are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int defaultTint = mDefaultTint;
        boolean isChecked = mIsChecked;
        int selectedTint = mSelectedTint;

        // 0xa = isChecked (0x2) or all (0x8). Example: setIsChecked(true) leaves 0x2; 0x2 & 0xa is
        // nonzero, so the box is checked, and 0x2 & 0xd is zero, so the tint call is skipped.
        if ((dirtyFlags & 0xaL) != 0) {
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView0, isChecked);
        }
        // 0xd = defaultTint (0x1), selectedTint (0x4) or all; both colors are passed together
        // every time, so changing one reapplies the pair.
        if ((dirtyFlags & 0xdL) != 0) {
                co.galtefen.alsma.presentation.other.BindingAdapters.setTintCheckBox(this.mboundView0, defaultTint, selectedTint);
        }
    }

    @NonNull
    public static ItemCarouselDotsIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCarouselDotsIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCarouselDotsIndicatorBinding>inflate(inflater, R.layout.item_carousel_dots_indicator, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCarouselDotsIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCarouselDotsIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached with no parent and passed to bind, which checks the tag.
        return bind(inflater.inflate(R.layout.item_carousel_dots_indicator, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCarouselDotsIndicatorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCarouselDotsIndicatorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's tag, null included, is refused with
        // RuntimeException.
        if (!"layout/item_carousel_dots_indicator_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCarouselDotsIndicatorBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): defaultTint
        flag 1 (0x2L): isChecked
        flag 2 (0x4L): selectedTint
      flag mapping end*/
}
