/*
 * Binds the discussion board widget layout to one variable, a background color, and sets a fixed
 * label on the open-discussion text view. The constructor locates the views and calls
 * invalidateAll to schedule the first pass. setBgColor and invalidateAll record their changes as
 * bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * a lock and updates only the views whose bits are set.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.ParticipantsWidget;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class ItemAdSpaceDiscussionBoardWidgetBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to bindings-array slots 4 to 7 for views that are located by ID and carry no
     * expression; slots 0 to 3 hold the views found by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view3, 4);
        sViewsWithIds.put(R.id.group_name, 5);
        sViewsWithIds.put(R.id.group_image, 6);
        sViewsWithIds.put(R.id.view4, 7);
    }

    // views
    @NonNull
    public final CardView dbRoot;
    @NonNull
    public final RecyclerView feed;
    @NonNull
    public final ParticipantsWidget groupImage;
    @NonNull
    public final AbsTextView groupName;
    @NonNull
    public final AbsTextView openDiscussion;
    @NonNull
    public final View view3;
    @NonNull
    public final View view4;
    // variables
    @Nullable
    private int mBgColor;
    // runtime
    @NonNull
    private final ConstraintLayout mboundView1;
    // state
    private long mDirtyFlags = -1L;

    public ItemAdSpaceDiscussionBoardWidgetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight is the total slot count; each view lands at the index given by its tag or by
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.dbRoot = (CardView) bindings[0];
        // The tagged views have their tag cleared here once they have been located.
        this.dbRoot.setTag(null);
        this.feed = (RecyclerView) bindings[3];
        this.feed.setTag(null);
        this.groupImage = (ParticipantsWidget) bindings[6];
        this.groupName = (AbsTextView) bindings[5];
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.openDiscussion = (AbsTextView) bindings[2];
        this.openDiscussion.setTag(null);
        this.view3 = (View) bindings[4];
        this.view4 = (View) bindings[7];
        setRootTag(root);
        // Without this first pass the open-discussion text would never be set, because only bit
        // 0x2 applies it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 0x2 alone is enough, since every mask in
            // executeBindings includes it.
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
        // Only bgColor is recognised; any other ID returns false and leaves the binding unchanged.
        if (BR.bgColor == variableId) {
            setBgColor((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBgColor(@Nullable int bgColor) {
        this.mBgColor = bgColor;
        synchronized (this) {
            // Marks only the tint work as dirty, so the next pass skips the label text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bgColor);
        super.requestRebind();
    }

    @Nullable
    public int getBgColor() {
        return mBgColor;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a setter called during the pass sets
            // its bit again and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field instance value
        final int bgColor = mBgColor;

        // Mask 0x3 covers both a color change and a full invalidation; for example, after
        // setBgColor alone the flags are 0x1, so the tint is applied and the text block below is
        // skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setTintBg(this.feed, bgColor);
            BindingAdapters.setTintBg(this.mboundView1, bgColor);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The label depends on no variable, so it is applied only on full invalidation.
            BindingAdapters.setText(this.openDiscussion, SR.stream_widget_open);
        }
    }

    public static ItemAdSpaceDiscussionBoardWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemAdSpaceDiscussionBoardWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates this binding for the layout and can
        // attach it to the given parent.
        return (ItemAdSpaceDiscussionBoardWidgetBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_ad_space_discussion_board_widget, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAdSpaceDiscussionBoardWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAdSpaceDiscussionBoardWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks and binds the root through bind.
        return bind(inflater.inflate(R.layout.item_ad_space_discussion_board_widget, null, false), bindingComponent);
    }

    public static ItemAdSpaceDiscussionBoardWidgetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemAdSpaceDiscussionBoardWidgetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; any other view, including one with no tag,
        // causes a RuntimeException.
        if (!"layout/item_ad_space_discussion_board_widget_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAdSpaceDiscussionBoardWidgetBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever needs a rebind.
        return false;
    }
}
