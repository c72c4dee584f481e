/*
 * Binds a layout whose single view is a ToolbarHolder and copies the background drawable from a
 * ToolbarConfiguration's style onto it. Callers get an instance from inflate or bind, then pass
 * the configuration through setToolbarConfiguration or setVariable. Each change sets a bit in
 * mDirtyFlags and asks the data binding base class for a rebind, which later runs executeBindings.
 * That method takes and clears the flags under the object's lock, then reapplies the background
 * when either the configuration bit or the invalidate-all bit is set.
 */
package co.galtefen.databinding;

import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;

public class LayoutToolbarLayoutManagerBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHolder toolbarHolder;
    @Nullable
    private co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager.ToolbarConfiguration mToolbarConfiguration;

    /**
     * Bit 0x1 marks a new toolbarConfiguration and 0x2 marks invalidateAll. The starting value -1
     * sets every bit until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public LayoutToolbarLayoutManagerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One bound view is mapped, the ToolbarHolder at index 0. Its tag is cleared after mapping
        // has read it, and the root then records this binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.toolbarHolder = (co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHolder) bindings[0];
        this.toolbarHolder.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because 0x2 alone passes the 0x3 test in executeBindings,
            // so the background is recomputed.
            mDirtyFlags = 0x2L;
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
        // Any id other than BR.toolbarConfiguration returns false. A value of the wrong type
        // throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.toolbarConfiguration == variableId) {
            setToolbarConfiguration((co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager.ToolbarConfiguration) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setToolbarConfiguration(@Nullable co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager.ToolbarConfiguration ToolbarConfiguration) {
        // The field is written before the dirty bit and the rebind request, so the next
        // executeBindings reads the new value.
        this.mToolbarConfiguration = ToolbarConfiguration;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.toolbarConfiguration);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager.ToolbarConfiguration getToolbarConfiguration() {
        return mToolbarConfiguration;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The configuration is never registered as an observable here, so only another setter call
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock keeps bits that a setter sets during this
        // pass, and they schedule the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager.ToolbarConfiguration toolbarConfiguration = mToolbarConfiguration;
        co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager.ToolbarStyle toolbarConfigurationToolbarStyle = null;
        android.graphics.drawable.Drawable toolbarConfigurationToolbarStyleBackground = null;

        // With a null configuration or a null toolbarStyle the drawable stays null and is still
        // applied. For example, setToolbarConfiguration(null) sets 0x1, which passes the 0x3 mask,
        // so null is passed to ViewBindingAdapter.setBackground.
        if ((dirtyFlags & 0x3L) != 0) {

                if (toolbarConfiguration != null) {
                    // read toolbarConfiguration.toolbarStyle
                    toolbarConfigurationToolbarStyle = toolbarConfiguration.getToolbarStyle();
                }

                if (toolbarConfigurationToolbarStyle != null) {
                    // read toolbarConfiguration.toolbarStyle.background
                    toolbarConfigurationToolbarStyleBackground = toolbarConfigurationToolbarStyle.getBackground();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapter.setBackground(this.toolbarHolder, toolbarConfigurationToolbarStyleBackground);
        }
    }

    @NonNull
    public static LayoutToolbarLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutToolbarLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutToolbarLayoutManagerBinding>inflate(inflater, co.galtefen.R.layout.layout_toolbar_layout_manager, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutToolbarLayoutManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutToolbarLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind so the layout tag is
        // checked.
        return bind(inflater.inflate(co.galtefen.R.layout.layout_toolbar_layout_manager, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutToolbarLayoutManagerBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutToolbarLayoutManagerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry this layout's tag. A view inflated from any other layout fails here
        // with RuntimeException.
        if (!"layout/layout_toolbar_layout_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutToolbarLayoutManagerBinding(bindingComponent, view);
    }
}
