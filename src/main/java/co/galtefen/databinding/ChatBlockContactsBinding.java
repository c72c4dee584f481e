/*
 * Binds the chat_block_contacts layout to one ToolbarConfiguration variable. The layout has a
 * LinearLayout root and one included toolbar layout. Setters and child-change callbacks record
 * pending work as bits in mDirtyFlags and request a rebind. executeBindings later reads and clears
 * those bits and passes the configuration to the included toolbar binding. All the static inflate
 * and bind factories end in the constructor after a tag check, and the included binding gets the
 * same lifecycle owner and invalidation as this one.
 */
package co.galtefen.databinding;

import android.arch.lifecycle.LifecycleOwner;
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

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager.ToolbarConfiguration;

public class ChatBlockContactsBinding extends ViewDataBinding {
    /**
     * There are two binding slots: index 0 is the root view, and setIncludes records that the root
     * holds the toolbar include, which fills slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"layout_toolbar_layout_manager"}, new int[]{1}, new int[]{R.layout.layout_toolbar_layout_manager});
        // No plain views with ids need slots, so only the root and the include are mapped.
        sViewsWithIds = null;
    }

    @NonNull

    public final LinearLayout blockFragment;
    @Nullable

    public final LayoutToolbarLayoutManagerBinding toolbarHolder;
    /**
     * Bit 1 marks a change reported by the included toolbar binding, bit 2 a new toolbarConfig and
     * bit 4 a full invalidation; every read and write locks on this.
     */
    private long mDirtyFlags;
    @Nullable
    private ToolbarConfiguration mToolbarConfig;

    public ChatBlockContactsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 reserves one observed local field, which onFieldChange later sees as id 0
        // for the toolbar holder.
        super(bindingComponent, root, 1);
        // Starting with every bit set keeps the binding dirty until invalidateAll below narrows
        // the flags to 4.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.blockFragment = (LinearLayout) bindings[0];
        this.blockFragment.setTag(null);
        this.toolbarHolder = (LayoutToolbarLayoutManagerBinding) bindings[1];
        // Registers the include as a child of this binding, so its bindings run and its changes
        // are reported here.
        setContainedBinding(this.toolbarHolder);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 rather than OR-ing drops other pending bits, but 4 alone passes the mask
            // 6 in executeBindings, so the configuration is forwarded again.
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
        // Pending work in the include also counts, so true is returned even when only the child is
        // dirty.
        if (this.toolbarHolder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false; a non-null value that is not a ToolbarConfiguration fails
        // the cast with ClassCastException.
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
            // Bit 2 alone is enough for the next executeBindings pass to forward the new value.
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
                // Local field 0 is the toolbar holder registered in the constructor; every other
                // id is ignored.
                return onChangeToolbarHolder((LayoutToolbarLayoutManagerBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbarHolder(LayoutToolbarLayoutManagerBinding binding, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change of the include sets bit 1, and that bit lies outside mask
            // 6, so it does not re-forward the configuration.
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
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ToolbarConfiguration toolbarConfig = this.mToolbarConfig;
        // Mask 6 covers bits 2 and 4: flags 1 gives 1 & 6 = 0 and skips the call, while flags 2
        // gives 2 and forwards the value.
        if ((dirtyFlags & 6) != 0) {
            this.toolbarHolder.setToolbarConfiguration(toolbarConfig);
        }
        // The include's own pending bindings run on every pass, whatever these flags hold.
        executeBindingsOn(this.toolbarHolder);
    }

    @NonNull
    public static ChatBlockContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatBlockContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ChatBlockContactsBinding) DataBindingUtil.inflate(inflater, R.layout.chat_block_contacts, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatBlockContactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatBlockContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through the same tag check as
        // bind.
        return bind(inflater.inflate(R.layout.chat_block_contacts, null, false), bindingComponent);
    }

    @NonNull
    public static ChatBlockContactsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatBlockContactsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root with this layout's generated tag is accepted; any other view, including one
        // without a tag, throws a RuntimeException naming the tag it found.
        if ("layout/chat_block_contacts_0".equals(view.getTag())) {
            return new ChatBlockContactsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
