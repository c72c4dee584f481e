/*
 * Wraps a layout whose root is a Google Maps MapView and which has no bound variables, giving
 * callers typed access to the map through the inflate and bind entry points. The dirty-flag
 * bookkeeping uses one bit, 0x1, which the constructor sets through invalidateAll. executeBindings
 * only clears that bit, because there is nothing to push to the view. bind checks the root's
 * layout tag before the constructor runs.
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

public class LayoutMapLayoutManagerBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final com.google.android.gms.maps.MapView map;
    // status bit map fields
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Slot 0 of the single mapped view is the root MapView. It is only cast, stored and untagged
     * here, and no map lifecycle call is made.
     */
    public LayoutMapLayoutManagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.map = (com.google.android.gms.maps.MapView) bindings[0];
        this.map.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // 0x1 is the only bit in use. It keeps hasPendingBindings true until the next pass
                // clears it.
                mDirtyFlags = 0x1L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing the flags is the whole pass: it resets the pending state without
        // touching the map.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static LayoutMapLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMapLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutMapLayoutManagerBinding>inflate(inflater, co.galtefen.R.layout.layout_map_layout_manager, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutMapLayoutManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMapLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the returned root has no layout parent
        // until the caller adds it. bind then checks its tag.
        return bind(inflater.inflate(co.galtefen.R.layout.layout_map_layout_manager, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutMapLayoutManagerBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMapLayoutManagerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root with a different tag or no tag throws RuntimeException before any binding exists.
        if (!"layout/layout_map_layout_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMapLayoutManagerBinding(bindingComponent, view);
    }
}
