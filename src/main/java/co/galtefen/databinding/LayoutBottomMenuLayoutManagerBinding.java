/*
 * Wraps a layout with no binding variables, exposing its root LinearLayout as container for
 * callers to fill. The dirty flag only tells the base class whether a pass is pending;
 * executeBindings clears it and writes no view.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.galtefen.R;

public class LayoutBottomMenuLayoutManagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout container;
    /**
     * Only the full-refresh bit 0x1 is ever set here.
     */
    private long mDirtyFlags;

    public LayoutBottomMenuLayoutManagerBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Single-view layout: index 0 of mapBindings is the root itself, cast to LinearLayout.
        this.container = (LinearLayout)ViewDataBinding.mapBindings(bindingComponent, root, 1, LayoutBottomMenuLayoutManagerBinding.sIncludes, LayoutBottomMenuLayoutManagerBinding.sViewsWithIds)[0];
        this.container.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Returns true for every id and stores nothing, since the layout has no variables; callers
        // cannot tell an unknown id from a known one.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Zero observable slots are registered, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass; hasPendingBindings turns false afterwards.
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static LayoutBottomMenuLayoutManagerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomMenuLayoutManagerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (LayoutBottomMenuLayoutManagerBinding)DataBindingUtil.inflate(inflater, R.layout.layout_bottom_menu_layout_manager, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBottomMenuLayoutManagerBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomMenuLayoutManagerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then bind checks the root's tag.
        return bind(inflater.inflate(R.layout.layout_bottom_menu_layout_manager, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutBottomMenuLayoutManagerBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomMenuLayoutManagerBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout, and also a root already bound, because the
        // constructor cleared its tag.
        if (!"layout/layout_bottom_menu_layout_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutBottomMenuLayoutManagerBinding(bindingComponent, view);
    }
}
