/*
 * Binds a layout whose only view is a ZoomLayout and exposes it as zoomableLayout, with no bound
 * variables. The dirty-flag cycle is kept so the base class treats it like the other bindings.
 * invalidateAll sets a bit and requests a rebind, and hasPendingBindings reports true until
 * executeBindings runs. executeBindings only clears the bits, because there are no view properties
 * to update.
 */
package co.galtefen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutZoomableLayoutManagerBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final co.galtefen.alsma.presentation.view.ZoomLayout zoomableLayout;

    /**
     * The single bit 0x1 stands for invalidateAll, and there are no variable bits.
     */
    private long mDirtyFlags = -1L;

    public LayoutZoomableLayoutManagerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One view is mapped, the ZoomLayout at index 0. Its tag is cleared, and the root then
        // records this binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.zoomableLayout = (co.galtefen.alsma.presentation.view.ZoomLayout) bindings[0];
        this.zoomableLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Reports every variable id as accepted, whatever the value, so this layout never signals an
     * unknown variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing to store
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can ever need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags is the whole binding pass, and afterwards
        // hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutZoomableLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutZoomableLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutZoomableLayoutManagerBinding>inflate(inflater, co.galtefen.R.layout.layout_zoomable_layout_manager, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutZoomableLayoutManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutZoomableLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind so the layout tag is
        // checked.
        return bind(inflater.inflate(co.galtefen.R.layout.layout_zoomable_layout_manager, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutZoomableLayoutManagerBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutZoomableLayoutManagerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view without this layout's tag fails with RuntimeException instead of being bound.
        if (!"layout/layout_zoomable_layout_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutZoomableLayoutManagerBinding(bindingComponent, view);
    }
}
