/*
 * Gives typed access to the views of the group video call layout. The binding holds no variables
 * and binds no expressions. The constructor fills each public field from the slot array that
 * mapBindings builds from the id table. The dirty-flag methods exist only to satisfy the
 * ViewDataBinding contract; executeBindings just clears the flags. The bind and inflate factories
 * reject a root whose layout tag does not match before the constructor runs.
 */
package co.galtefen.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.R;

public class FragmentCallVideoGroupBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the order of this table, not the names. For example, pip_video_view_2
     * takes slot 3 and pip_video_view_1 takes slot 4.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline2, 1);
        sViewsWithIds.put(R.id.guideline3, 2);
        sViewsWithIds.put(R.id.pip_video_view_2, 3);
        sViewsWithIds.put(R.id.pip_video_view_1, 4);
        sViewsWithIds.put(R.id.pip_video_view_3, 5);
        sViewsWithIds.put(R.id.pip_video_view_4, 6);
        sViewsWithIds.put(R.id.taps, 7);
        sViewsWithIds.put(R.id.buttons, 8);
        sViewsWithIds.put(R.id.group_members_list, 9);
    }
    // views
    @NonNull
    public final co.galtefen.alsma.webrtc.ui.widget.SmallButtonsWidget buttons;
    @NonNull
    public final android.support.v7.widget.RecyclerView groupMembersList;
    @NonNull
    public final android.support.constraint.Guideline guideline2;
    @NonNull
    public final android.support.constraint.Guideline guideline3;
    @NonNull
    public final co.galtefen.alsma.webrtc.ui.widget.WidgetCallerView pipVideoView1;
    @NonNull
    public final co.galtefen.alsma.webrtc.ui.widget.WidgetCallerView pipVideoView2;
    @NonNull
    public final co.galtefen.alsma.webrtc.ui.widget.WidgetCallerView pipVideoView3;
    @NonNull
    public final co.galtefen.alsma.webrtc.ui.widget.WidgetCallerView pipVideoView4;
    @NonNull
    public final android.widget.FrameLayout taps;

    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The inflated root, stored at slot 0.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public FragmentCallVideoGroupBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0 and nine id-mapped views at 1 to 9, all cast to the field types
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.buttons = (co.galtefen.alsma.webrtc.ui.widget.SmallButtonsWidget) bindings[8];
        this.groupMembersList = (android.support.v7.widget.RecyclerView) bindings[9];
        this.guideline2 = (android.support.constraint.Guideline) bindings[1];
        this.guideline3 = (android.support.constraint.Guideline) bindings[2];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Only the root was found by tag, so it is the only view whose tag is cleared.
        this.rootLayout.setTag(null);
        // pipVideoView1 is read from slot 4, matching the id table above.
        this.pipVideoView1 = (co.galtefen.alsma.webrtc.ui.widget.WidgetCallerView) bindings[4];
        this.pipVideoView2 = (co.galtefen.alsma.webrtc.ui.widget.WidgetCallerView) bindings[3];
        this.pipVideoView3 = (co.galtefen.alsma.webrtc.ui.widget.WidgetCallerView) bindings[5];
        this.pipVideoView4 = (co.galtefen.alsma.webrtc.ui.widget.WidgetCallerView) bindings[6];
        this.taps = (android.widget.FrameLayout) bindings[7];
        setRootTag(root);
        // Narrows the all-ones initial flags to the single full-rebind bit and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings, which only clears the bit because nothing here is bound.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until the first executeBindings clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything, since this class holds no variables.
        boolean variableSet = true;
            return variableSet;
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
    public static FragmentCallVideoGroupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCallVideoGroupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentCallVideoGroupBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_call_video_group, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCallVideoGroupBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCallVideoGroupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.fragment_call_video_group, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCallVideoGroupBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCallVideoGroupBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry this layout's tag, otherwise bind throws a RuntimeException naming
        // the tag it found.
        if (!"layout/fragment_call_video_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCallVideoGroupBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this always reports no change.
        return false;
    }
}
