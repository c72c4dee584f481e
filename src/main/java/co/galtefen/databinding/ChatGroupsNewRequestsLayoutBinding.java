/*
 * Binds the chat_groups_new_requests_layout, whose ConstraintLayout root holds an included toolbar
 * layout and a view with the groups_layout id, to a single ToolbarConfiguration variable. Changes
 * to that variable, or to the whole included binding, are recorded as bits in mDirtyFlags and
 * followed by a rebind request. executeBindings takes a snapshot of the bits, clears them,
 * forwards the configuration into the include when needed, and then runs the include's bindings.
 * The static factories either inflate the layout or wrap an inflated view, and each rejects a root
 * without the expected tag.
 */
package co.galtefen.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager.ToolbarConfiguration;

public class ChatGroupsNewRequestsLayoutBinding extends ViewDataBinding {
    /**
     * There are three slots: 0 for the root, 1 for the groups_layout view and 2 for the toolbar
     * include declared on the root.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"layout_toolbar_layout_manager"}, new int[]{2}, new int[]{R.layout.layout_toolbar_layout_manager});
        sViewsWithIds = new SparseIntArray();
        // groups_layout gets slot 1 so the constructor can read it from the mapped array.
        sViewsWithIds.put(R.id.groups_layout, 1);
    }

    @Nullable

    public final View groupsLayout;
    @Nullable

    public final LayoutToolbarLayoutManagerBinding toolbarHolder;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 1 means the included binding changed as a whole, bit 2 means a new toolbarConfig and bit
     * 4 means everything is invalid; access is synchronized on this.
     */
    private long mDirtyFlags;
    @Nullable
    private ToolbarConfiguration mToolbarConfig;

    public ChatGroupsNewRequestsLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field is reserved; it becomes id 0 in onFieldChange and refers to the
        // toolbar include.
        super(bindingComponent, root, 1);
        // Every bit stays set until invalidateAll at the end of the constructor replaces the value
        // with 4.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // groupsLayout is only stored here and is never bound by this class.
        this.groupsLayout = (View) bindings[1];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's layout tag is cleared once the view is mapped; setRootTag below then links
        // this binding to the root.
        this.mboundView0.setTag(null);
        this.toolbarHolder = (LayoutToolbarLayoutManagerBinding) bindings[2];
        // Marks the include as a child so its changes come back through onFieldChange and
        // setLifecycleOwner and invalidateAll reach it.
        setContainedBinding(this.toolbarHolder);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The plain assignment replaces any other pending bits with 4, which still passes the
            // mask 6 check and makes the next pass forward the configuration.
            this.mDirtyFlags = 4;
        }
        this.toolbarHolder.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty include also reports pending work, even when this binding's own flags are 0.
        if (this.toolbarHolder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The only variable accepted is toolbarConfig; a null value is stored as null, and any
        // other id leaves state unchanged and returns false.
        if (BR.toolbarConfig == variableId) {
            setToolbarConfig((ToolbarConfiguration) variable);

        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setToolbarConfig(@Nullable ToolbarConfiguration ToolbarConfig) {
        this.mToolbarConfig = ToolbarConfig;
        synchronized (this) {
            // Setting bit 2 makes executeBindings send the stored value to the include on the next
            // pass.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.toolbarConfig);
        super.requestRebind();
    }

    @Nullable
    public ToolbarConfiguration getToolbarConfig() {
        return this.mToolbarConfig;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarHolder.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Id 0 is the only observed field, so every other id returns false and nothing is
                // marked dirty.
                return onChangeToolbarHolder((LayoutToolbarLayoutManagerBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbarHolder(LayoutToolbarLayoutManagerBinding binding, int fieldId) {
        switch (fieldId) {
            // A whole-object change sets only bit 1; mask 6 excludes it, so the include runs its
            // own bindings without getting the configuration again.
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and zeroing the flags together under the lock keeps bits set by a concurrent
            // setter for the following pass.
            this.mDirtyFlags = 0;
        }
        ToolbarConfiguration toolbarConfig = this.mToolbarConfig;
        // With flags 4 after invalidateAll, 4 & 6 = 4 and the value is forwarded; with flags 1
        // from the include, 1 & 6 = 0 and the call is skipped.
        if ((dirtyFlags & 6) != 0) {
            this.toolbarHolder.setToolbarConfiguration(toolbarConfig);
        }
        // This runs whether or not the configuration was forwarded, so pending changes inside the
        // include are applied.
        executeBindingsOn(this.toolbarHolder);
    }

    @NonNull
    public static ChatGroupsNewRequestsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatGroupsNewRequestsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ChatGroupsNewRequestsLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.chat_groups_new_requests_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatGroupsNewRequestsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatGroupsNewRequestsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Uses no parent and no attachment, so layout parameters from a parent are not applied
        // before bind checks the tag.
        return bind(inflater.inflate(R.layout.chat_groups_new_requests_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ChatGroupsNewRequestsLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatGroupsNewRequestsLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check ensures the view was inflated from this layout; a mismatched or missing
        // tag throws a RuntimeException that shows the tag found.
        if ("layout/chat_groups_new_requests_layout_0".equals(view.getTag())) {
            return new ChatGroupsNewRequestsLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
