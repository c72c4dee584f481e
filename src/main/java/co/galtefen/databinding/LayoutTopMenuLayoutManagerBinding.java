/*
 * Binds a horizontally scrolling top menu. The HorizontalScrollView's visibility follows a
 * Boolean, and its background colour and padding follow a TopMenuConfiguration. Setters store the
 * value, set a dirty bit and request a rebind. executeBindings then takes and clears the bits and
 * updates only the view properties whose inputs changed. The configuration, unlike the Boolean, is
 * registered as an observable, so a whole-object change notification from it also marks it dirty
 * and triggers a rebind.
 */
package co.galtefen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;

public class LayoutTopMenuLayoutManagerBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps menu_container to slot 1 of the bindings array, leaving slot 0 for the scroll view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(co.galtefen.R.id.menu_container, 1);
    }
    @NonNull
    public final android.widget.LinearLayout menuContainer;
    @NonNull
    public final android.widget.HorizontalScrollView scrollableView;
    @Nullable
    private co.galtefen.alsma.presentation.fragment.content.layout.TopMenuLayoutManager.TopMenuConfiguration mMenuConfiguration;
    @Nullable
    private Boolean mIsVisible;

    /**
     * Bit 0x1 is menuConfiguration, 0x2 is isVisible and 0x4 is invalidateAll. The masks 0x6 and
     * 0x5 in executeBindings select the visibility work and the configuration work, and each mask
     * includes the invalidate-all bit.
     */
    private long mDirtyFlags = -1L;

    public LayoutTopMenuLayoutManagerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The argument 1 reserves one observable slot, which is used as local field id 0 for the
        // menu configuration.
        super(bindingComponent, root, 1);
        // Two views are mapped: the scroll view at index 0 and the LinearLayout at index 1 through
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.menuContainer = (android.widget.LinearLayout) bindings[1];
        this.scrollableView = (android.widget.HorizontalScrollView) bindings[0];
        this.scrollableView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than isVisible and menuConfiguration return false. A value of the wrong type
        // throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.isVisible == variableId) {
            setIsVisible((Boolean) variable);
        }
        else if (BR.menuConfiguration == variableId) {
            setMenuConfiguration((co.galtefen.alsma.presentation.fragment.content.layout.TopMenuLayoutManager.TopMenuConfiguration) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsVisible(@Nullable Boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isVisible);
        super.requestRebind();
    }
    @Nullable
    public Boolean getIsVisible() {
        return mIsVisible;
    }
    public void setMenuConfiguration(@Nullable co.galtefen.alsma.presentation.fragment.content.layout.TopMenuLayoutManager.TopMenuConfiguration MenuConfiguration) {
        // Registers the new configuration in observable slot 0 before storing it, replacing any
        // earlier one there. Its change notifications then arrive in onFieldChange with
        // localFieldId 0.
        updateRegistration(0, MenuConfiguration);
        this.mMenuConfiguration = MenuConfiguration;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.menuConfiguration);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.fragment.content.layout.TopMenuLayoutManager.TopMenuConfiguration getMenuConfiguration() {
        return mMenuConfiguration;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so any other slot reports no change.
                return onChangeMenuConfiguration((co.galtefen.alsma.presentation.fragment.content.layout.TopMenuLayoutManager.TopMenuConfiguration) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMenuConfiguration(co.galtefen.alsma.presentation.fragment.content.layout.TopMenuLayoutManager.TopMenuConfiguration MenuConfiguration, int fieldId) {
        // Only a whole-object notification marks the configuration dirty. A notification naming a
        // single property returns false and leaves the views unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;

                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so bits set by a setter during this pass
        // survive for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isVisible = mIsVisible;
        co.galtefen.alsma.presentation.fragment.content.layout.TopMenuLayoutManager.TopMenuConfiguration menuConfiguration = mMenuConfiguration;
        int isVisibleViewVISIBLEViewGONE = 0;
        int menuConfigurationMenuStyleBackgroundColor = 0;
        android.graphics.Rect menuConfigurationPadding = null;
        co.galtefen.alsma.presentation.model.MenuStyle menuConfigurationMenuStyle = null;

        if ((dirtyFlags & 0x6L) != 0) {
                // read safeUnbox(isVisible)
                boolean isVisible_ = android.databinding.ViewDataBinding.safeUnbox(isVisible);
            if((dirtyFlags & 0x6L) != 0) {
                if(isVisible_) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read safeUnbox(isVisible) ? View.VISIBLE : View.GONE
                isVisibleViewVISIBLEViewGONE = ((isVisible_) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

                // With no configuration, or one without a menu style, the colour stays 0 and the
                // padding stays null, and both are still applied below.
                if (menuConfiguration != null) {
                    // read menuConfiguration.menuStyle
                    menuConfigurationMenuStyle = menuConfiguration.getMenuStyle();
                    // read menuConfiguration.padding
                    menuConfigurationPadding = menuConfiguration.getPadding();
                }

                if (menuConfigurationMenuStyle != null) {
                    // read menuConfiguration.menuStyle.backgroundColor
                    menuConfigurationMenuStyleBackgroundColor = menuConfigurationMenuStyle.getBackgroundColor();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.scrollableView.setVisibility(isVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A new configuration reapplies both the background colour and the padding together,
            // even if only one of them differs.
            this.scrollableView.setBackgroundColor(menuConfigurationMenuStyleBackgroundColor);
            co.galtefen.alsma.utils.binding.CustomDataBindingAdapter.setPadding(this.scrollableView, menuConfigurationPadding);
        }
    }

    @NonNull
    public static LayoutTopMenuLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutTopMenuLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutTopMenuLayoutManagerBinding>inflate(inflater, co.galtefen.R.layout.layout_top_menu_layout_manager, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutTopMenuLayoutManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutTopMenuLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind so the layout tag is
        // checked.
        return bind(inflater.inflate(co.galtefen.R.layout.layout_top_menu_layout_manager, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutTopMenuLayoutManagerBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutTopMenuLayoutManagerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view without this layout's tag fails with RuntimeException instead of being bound.
        if (!"layout/layout_top_menu_layout_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutTopMenuLayoutManagerBinding(bindingComponent, view);
    }
}
