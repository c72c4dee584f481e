/*
 * Binds the chat container screen: a root layout holding a tab menu, a fragment area that includes
 * the toolbar layout, and an overflow fragment frame. The toolbar configuration set here is passed
 * on to the included toolbar binding. Invalidation, pending checks, the lifecycle owner and
 * execution are also passed down to that child, so both refresh together. Dirty bits record what
 * changed: 1 the child binding, 2 the toolbar configuration and 4 a full refresh of the tab
 * colors. The static block describes the include and the id-only view, which mapBindings needs
 * before any instance is built.
 */
package co.galtefen.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.CR;

public class FragmentContainerChatBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 means toolbarHolder changed, 2 toolbarConfig and 4 a full refresh; they are accessed
     * only inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private ToolbarLayoutManager.ToolbarConfiguration mToolbarConfig;
    @NonNull
    public final LinearLayout fragment;
    /**
     * Binding of the included toolbar layout, placed in slot 3 through sIncludes.
     */
    @Nullable
    public final LayoutToolbarLayoutManagerBinding toolbarHolder;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TabLayout menu;
    @NonNull
    public final FrameLayout overflowFragment;

    public FragmentContainerChatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; field id 0 is toolbarHolder, which
        // onFieldChange handles.
        super(bindingComponent, root, 1);
        // Five binding slots: 0 is the root, 1 the fragment area, 2 the menu, 3 the included
        // toolbar and 4 the overflow frame found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.fragment = (LinearLayout)bindings[1];
        this.fragment.setTag((Object)null);
        this.mboundView0 = (RelativeLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.menu = (TabLayout)bindings[2];
        this.menu.setTag((Object)null);
        // overflowFragment is found by resource id rather than by a binding tag, so its tag is not
        // reset here.
        this.overflowFragment = (FrameLayout)bindings[4];
        this.toolbarHolder = (LayoutToolbarLayoutManagerBinding)bindings[3];
        this.setContainedBinding(this.toolbarHolder);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        // The child is invalidated too; otherwise its own views would keep stale values after a
        // full refresh here.
        this.toolbarHolder.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the child counts as pending here, because executeBindings runs the child
        // as well.
        if (this.toolbarHolder.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only toolbarConfig is accepted; any other id returns false.
        if (BR.toolbarConfig == variableId) {
            this.setToolbarConfig((ToolbarLayoutManager.ToolbarConfiguration)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setToolbarConfig(@Nullable ToolbarLayoutManager.ToolbarConfiguration ToolbarConfig) {
        this.mToolbarConfig = ToolbarConfig;
        synchronized(this) {
            // Bit 2 marks the configuration for forwarding to the toolbar child.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.toolbarConfig);
        super.requestRebind();
    }

    @Nullable
    public ToolbarLayoutManager.ToolbarConfiguration getToolbarConfig() {
        return this.mToolbarConfig;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included toolbar observes the same lifecycle owner as this layout.
        this.toolbarHolder.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeToolbarHolder((LayoutToolbarLayoutManagerBinding)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbarHolder(LayoutToolbarLayoutManagerBinding toolbarHolder, int fieldId) {
        // Only a whole-object change of the child (BR._all) sets bit 1 and returns true, reporting
        // the change as handled; any other field id reports false.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot and clear under the lock, so a setter called during execution sets a new
            // bit for the next pass.
            this.mDirtyFlags = 0L;
        }

        ToolbarLayoutManager.ToolbarConfiguration toolbarConfig = this.mToolbarConfig;
        // 6 = 2|4, so the configuration is pushed on its own change or on a full refresh: flags of
        // 2 give 2 & 6 = 2 but 2 & 4 = 0, so the tab colors are not rewritten.
        long dirtyFlagsToolbarConfig = dirtyFlags & 6L;
        if ((dirtyFlags & 4L) != 0L) {
            // The tab background, indicator and text colors come from fixed resources and are set
            // only on a full refresh.
            BindingAdapters.setViewBackground(this.menu, CR.colorPrimary);
            BindingAdapters.setTabIndicatorBackground(this.menu, CR.toolbar_content_color);
            BindingAdapters.setTabTextColorCR(this.menu, CR.toolbar_content_disabled_color, CR.toolbar_content_color);
        }

        if (dirtyFlagsToolbarConfig != 0L) {
            // This must run before executeBindingsOn, so the child's pass sees the new
            // configuration.
            this.toolbarHolder.setToolbarConfiguration(toolbarConfig);
        }

        // Runs the child's own pending bindings as part of this pass.
        executeBindingsOn(this.toolbarHolder);
    }

    @NonNull
    public static FragmentContainerChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentContainerChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentContainerChatBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_container_chat, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentContainerChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentContainerChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the tag check applies here as well.
        View view = inflater.inflate(R.layout.fragment_container_chat, (ViewGroup)null, false);
        return bind(view, bindingComponent);
    }

    @NonNull
    public static FragmentContainerChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentContainerChatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root not inflated from this layout before the constructor casts the mapped
        // views.
        if (!"layout/fragment_container_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentContainerChatBinding(bindingComponent, view);
        }
    }

    static {
        // Sized for the layout's 5 binding slots.
        sIncludes = new IncludedLayouts(5);
        // Declares that the view at index 1 holds the include layout_toolbar_layout_manager, whose
        // binding goes to slot 3.
        sIncludes.setIncludes(1, new String[]{"layout_toolbar_layout_manager"}, new int[]{3}, new int[]{R.layout.layout_toolbar_layout_manager});
        sViewsWithIds = new SparseIntArray();
        // Maps the overflow_fragment id to slot 4, so mapBindings finds that view by id.
        sViewsWithIds.put(R.id.overflow_fragment, 4);
    }
}
