/*
 * Binds the map container layout: it looks up the root RelativeLayout and the placeholder
 * FrameLayout and exposes the placeholder for code to fill. The one variable, a toolbar
 * configuration, is only stored and read back. executeBindings clears the dirty bits and updates
 * no view. The inflate and bind methods accept only a root tagged for
 * R.layout.fragment_meridian_map_container.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;

public class FragmentMeridianMapContainerBinding extends ViewDataBinding {

    @SuppressWarnings("unused")
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.meridian_map_placeholder, 1);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // variables
    @Nullable
    private ToolbarLayoutManager.ToolbarConfiguration mToolbarConfig;

    /**
     * Starts at -1; invalidateAll then sets it to 0x2, the full-rebind bit, which is the only bit
     * this class ever sets.
     */
    private long mDirtyFlags = -1;

    public FragmentMeridianMapContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
                // Fills a 2-slot array: slot 0 is the root and slot 1 is the id-mapped
                // placeholder.
                final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.meridianMapPlaceholder = (FrameLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.toolbarConfig == variableId) {
            setToolbarConfig((ToolbarLayoutManager.ToolbarConfiguration) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value only: no dirty bit, no notification and no rebind, so views are not
     * affected.
     */
    public void setToolbarConfig(@Nullable ToolbarLayoutManager.ToolbarConfiguration toolbarConfig) {
        this.mToolbarConfig = toolbarConfig;
    }
    @Nullable
    public ToolbarLayoutManager.ToolbarConfiguration getToolbarConfig() {
        return mToolbarConfig;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentMeridianMapContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMeridianMapContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMeridianMapContainerBinding)android.databinding.DataBindingUtil
            .<FragmentMeridianMapContainerBinding>inflate(inflater, R.layout.fragment_meridian_map_container, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMeridianMapContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMeridianMapContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_meridian_map_container, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMeridianMapContainerBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMeridianMapContainerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the one given to this layout's root.
        if (!"layout/fragment_meridian_map_container_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMeridianMapContainerBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Holds the placeholder container from slot 1. Declared last but assigned in the constructor
     * like the other final field.
     */
    @NonNull
    public final FrameLayout meridianMapPlaceholder;

}
