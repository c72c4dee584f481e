/*
 * Binds the filters panel layout and exposes its root LinearLayout as the public container field,
 * so callers add or remove children directly. There are no binding variables. The constructor maps
 * the root and marks the binding dirty, and executeBindings only consumes that mark. Instances
 * come from the static inflate and bind methods, which check the root's layout tag first.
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

/**
 * Binding of the filters panel; its root is the container the filter rows are added to.
 */
public class LayoutFiltersLayoutManagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    public final LinearLayout container;
    /**
     * Every bit is set at creation; invalidateAll in the constructor narrows the mask to the
     * single 0x1 bit.
     */
    private long mDirtyFlags = -1L;

    public LayoutFiltersLayoutManagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One tagged view, so the array holds only the root at index 0, which serves as both root
        // and container.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        // Clearing the layout tag frees it before setRootTag records this binding on the root
        // view.
        this.container.setTag(null);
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
            // Reports true from construction until the first executeBindings pass clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables: every id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Consuming the mask is the whole pass; the panel's children are managed through
            // container, not through bound expressions.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutFiltersLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil currently holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFiltersLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutFiltersLayoutManagerBinding>inflate(inflater, R.layout.layout_filters_layout_manager, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutFiltersLayoutManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFiltersLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root comes back unattached, and bind then checks its tag.
        return bind(inflater.inflate(R.layout.layout_filters_layout_manager, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutFiltersLayoutManagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFiltersLayoutManagerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, raises RuntimeException rather than mapping the wrong
        // view.
        if (!"layout/layout_filters_layout_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutFiltersLayoutManagerBinding(bindingComponent, view);
    }
    /* flag mapping
        0x1L: invalidate all
    flag mapping end*/
}
