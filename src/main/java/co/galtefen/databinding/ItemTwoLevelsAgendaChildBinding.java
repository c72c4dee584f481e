/*
 * Binds one child row of a two-level agenda list by pushing four inputs into the row's ten views:
 * an observable agenda item, an icon drawable, a group header string and a time-range string. Each
 * setter stores its value, sets one dirty bit and requests a rebind. The observed item adds more
 * bits through onFieldChange when its level, first or last property changes. executeBindings later
 * takes and clears the bits under the object's lock and rewrites only the views whose inputs
 * changed. The bit layout is shared by the setters, the change handler and executeBindings, so the
 * three must stay consistent.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class ItemTwoLevelsAgendaChildBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final View agendaSecondLevelConnection;
    @NonNull
    public final View bottomTimelineLeft;
    @NonNull
    public final AbsTextView fromToTime;
    @NonNull
    public final View horizontalAdd;
    @NonNull
    public final View horizontalLine;
    @NonNull
    public final AbsTextView isLastInSectionText;
    @NonNull
    public final View leftLineTop;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final View topTimelineLine;
    @NonNull
    public final ImageView timeLineImageClock;
    /**
     * Pending-change bits: 0x1 item, 0x2 icon, 0x4 group header, 0x8 time range, 0x10
     * levelRelative, 0x20 firstInLevel, 0x40 lastInLevel of the item, 0x80 full refresh. Every
     * read and write is inside synchronized (this).
     */
    private long mDirtyFlags;
    @Nullable
    private IAgendaItem mItem;
    @Nullable
    private Drawable mIconImage;
    @Nullable
    private String mGroupHeader;
    @Nullable
    private String mEventTimeRange;

    public ItemTwoLevelsAgendaChildBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 1 is the number of observable slots; slot 0 holds the item registered in setItem.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Collects the ten views into an array by index: index 0 is the root, tagged views fill
        // their own indices, and the two views listed in sViewsWithIds land at 8 and 9.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, ItemTwoLevelsAgendaChildBinding.sIncludes, ItemTwoLevelsAgendaChildBinding.sViewsWithIds);
        this.agendaSecondLevelConnection = (View)mapBindings[1];
        // Clears the binding tag that mapBindings used to locate this view.
        this.agendaSecondLevelConnection.setTag(null);
        this.bottomTimelineLeft = (View)mapBindings[5];
        this.bottomTimelineLeft.setTag(null);
        this.fromToTime = (AbsTextView)mapBindings[7];
        this.fromToTime.setTag(null);
        this.horizontalAdd = (View)mapBindings[6];
        this.horizontalAdd.setTag(null);
        this.horizontalLine = (View)mapBindings[9];
        this.isLastInSectionText = (AbsTextView)mapBindings[3];
        this.isLastInSectionText.setTag(null);
        this.leftLineTop = (View)mapBindings[8];
        (this.rootLayout = (RelativeLayout)mapBindings[0]).setTag(null);
        this.topTimelineLine = (View)mapBindings[2];
        this.topTimelineLine.setTag(null);
        this.timeLineImageClock = (ImageView)mapBindings[4];
        this.timeLineImageClock.setTag(null);
        this.setRootTag(root);
        // Replaces the all-ones value set above with just the full-refresh bit and schedules the
        // first pass.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: the single 0x80 bit is part of every mask in
            // executeBindings, so all views are rewritten on the next pass.
            this.mDirtyFlags = 128L;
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
        // Returns true when variableId names one of the four variables and false otherwise; a
        // value of the wrong type fails its cast with ClassCastException.
        boolean b = true;
        if (BR.item == variableId) {
            this.setItem((IAgendaItem)variable);
        }
        else if (BR.iconImage == variableId) {
            this.setIconImage((Drawable)variable);
        }
        else if (BR.groupHeader == variableId) {
            this.setGroupHeader((String)variable);
        }
        else {
            if (BR.eventTimeRange != variableId) {
                b = false;
                return b;
            }
            this.setEventTimeRange((String)variable);
            return b;
        }
        return b;
    }

    public void setItem(@Nullable final IAgendaItem item) {
        // Moves the observer in slot 0 to the new item, so its later property changes reach
        // onFieldChange.
        this.updateRegistration(0, item);
        ItemTwoLevelsAgendaChildBinding.this.mItem = item;
        synchronized (this) {
            // Only bit 0x1 is set, but every mask that reads an item property includes it, so all
            // three item-driven parts are recomputed.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.item);
        // requestRebind schedules executeBindings instead of running it, so several setters called
        // in a row lead to one pass.
        super.requestRebind();
    }

    @Nullable
    public IAgendaItem getItem() {
        return ItemTwoLevelsAgendaChildBinding.this.mItem;
    }

    public void setIconImage(@Nullable final Drawable iconImage) {
        ItemTwoLevelsAgendaChildBinding.this.mIconImage = iconImage;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.iconImage);
        super.requestRebind();
    }

    @Nullable
    public Drawable getIconImage() {
        return ItemTwoLevelsAgendaChildBinding.this.mIconImage;
    }

    public void setGroupHeader(@Nullable final String groupHeader) {
        ItemTwoLevelsAgendaChildBinding.this.mGroupHeader = groupHeader;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(BR.groupHeader);
        super.requestRebind();
    }

    @Nullable
    public String getGroupHeader() {
        return ItemTwoLevelsAgendaChildBinding.this.mGroupHeader;
    }

    public void setEventTimeRange(@Nullable final String eventTimeRange) {
        ItemTwoLevelsAgendaChildBinding.this.mEventTimeRange = eventTimeRange;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(BR.eventTimeRange);
        super.requestRebind();
    }

    @Nullable
    public String getEventTimeRange() {
        return ItemTwoLevelsAgendaChildBinding.this.mEventTimeRange;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 is the only observable slot, the item; other slots return false. A true result
        // tells the base class the change matters and a rebind is needed.
        return localFieldId == 0 && this.onChangeItem((IAgendaItem)object, fieldId);
    }

    private boolean onChangeItem(final IAgendaItem item, final int fieldId) {
        boolean b = true;
        // BR._all means any property may have changed, so it is handled like a new item.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return b;
            }
        }
        if (fieldId == BR.levelRelative) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return b;
            }
        }
        if (fieldId == BR.firstInLevel) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return b;
            }
        }
        // Properties other than the three read in executeBindings return false and do not trigger
        // a rebind.
        if (fieldId != BR.lastInLevel) {
            b = false;
            return b;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
            return b;
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        int horizontalAddVisibility;
        int connectionVisibility;
        boolean lastInLevel;
        boolean firstInLevel;
        // Copies and clears the flags under the lock, so a setter running meanwhile sets bits for
        // the next pass instead of having them wiped.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Values are read after the lock is released; a value set in between is applied now and
        // again on the pass its bit requests.
        final IAgendaItem mItem = ItemTwoLevelsAgendaChildBinding.this.mItem;
        final Drawable mIconImage = ItemTwoLevelsAgendaChildBinding.this.mIconImage;
        String mGroupHeader = ItemTwoLevelsAgendaChildBinding.this.mGroupHeader;
        final String mEventTimeRange = ItemTwoLevelsAgendaChildBinding.this.mEventTimeRange;
        // 0 is View.VISIBLE and 8 is View.GONE; each view stays visible unless a condition below
        // hides it.
        int bottomTimelineVisibility = 0;
        int topTimelineVisibility = 0;
        int groupHeaderVisibility = 0;
        int hasGroupHeader = 0;
        // 0xF1 covers the item, its three watched properties and full refresh. Each of the three
        // masks below picks the item, one property and full refresh, e.g. 0x91 = 0x80 | 0x10 |
        // 0x1.
        if ((0xF1L & mDirtyFlags) != 0x0L) {
            final long levelFlags = mDirtyFlags & 0x91L;
            if (levelFlags != 0L) {
                int levelRelative = 0;
                // A null item counts as level 0, neither first nor last, so the row shows both
                // timeline lines and the horizontal add line but no connection.
                if (mItem != null) {
                    levelRelative = mItem.getLevelRelative();
                }
                // Example: levelRelative 2 makes deeperLevel true, so horizontalAdd becomes
                // INVISIBLE (keeping its space) and the second-level connection VISIBLE;
                // levelRelative 1 gives VISIBLE and GONE.
                final boolean deeperLevel = levelRelative > 1;
                if (levelFlags != 0L) {
                    if (deeperLevel) {
                        // Bits from 0x100 upward only mark the branch taken in this local copy;
                        // they are never written back to the field, and no mask below tests them.
                        mDirtyFlags = (mDirtyFlags | 0x800L | 0x2000L);
                    }
                    else {
                        mDirtyFlags = (mDirtyFlags | 0x400L | 0x1000L);
                    }
                }
                horizontalAddVisibility = (deeperLevel ? View.INVISIBLE : View.VISIBLE);
                connectionVisibility = (deeperLevel ? View.VISIBLE : View.GONE);
            }
            else {
                // These zeros are never applied: without a 0x91 bit, the visibility calls below
                // are skipped.
                horizontalAddVisibility = 0;
                connectionVisibility = 0;
            }
            final long lastInLevelFlags = mDirtyFlags & 0xC1L;
            if (lastInLevelFlags != 0L) {
                lastInLevel = false;
                if (mItem != null) {
                    lastInLevel = mItem.isLastInLevel();
                }
                if (lastInLevelFlags != 0L) {
                    if (lastInLevel) {
                        mDirtyFlags |= 0x20000L;
                    }
                    else {
                        mDirtyFlags |= 0x10000L;
                    }
                }
                // The last item of a level hides bottomTimelineLeft with GONE, e.g. lastInLevel
                // true gives 8.
                if (lastInLevel) {
                    bottomTimelineVisibility = 8;
                }
            }
            final long firstInLevelFlags = mDirtyFlags & 0xA1L;
            if (firstInLevelFlags != 0L) {
                firstInLevel = false;
                if (mItem != null) {
                    firstInLevel = mItem.isFirstInLevel();
                }
                if (firstInLevelFlags != 0L) {
                    if (firstInLevel) {
                        mDirtyFlags |= 0x8000L;
                    }
                    else {
                        mDirtyFlags |= 0x4000L;
                    }
                }
                // The first item of a level hides topTimelineLine the same way.
                if (firstInLevel) {
                    topTimelineVisibility = 8;
                }
            }
        }
        else {
            horizontalAddVisibility = 0;
            connectionVisibility = 0;
        }
        // A null group header hides the header text view with GONE; any non-null string, an empty
        // one included, keeps it visible.
        if ((mDirtyFlags & 0x84L) != 0x0L) {
            if (mGroupHeader != null) {
                hasGroupHeader = 1;
            }
            if ((mDirtyFlags & 0x84L) != 0x0L) {
                if (hasGroupHeader != 0) {
                    mDirtyFlags |= 0x200L;
                }
                else {
                    mDirtyFlags |= 0x100L;
                }
            }
            if (hasGroupHeader == 0) {
                groupHeaderVisibility = 8;
            }
        }
        // Each view is written only when a bit of its mask is set, so a change to the time range
        // alone (0x8) touches only fromToTime.
        if ((0x91L & mDirtyFlags) != 0x0L) {
            this.agendaSecondLevelConnection.setVisibility(connectionVisibility);
            this.horizontalAdd.setVisibility(horizontalAddVisibility);
        }
        if ((mDirtyFlags & 0xC1L) != 0x0L) {
            this.bottomTimelineLeft.setVisibility(bottomTimelineVisibility);
        }
        if ((mDirtyFlags & 0x88L) != 0x0L) {
            TextViewBindingAdapter.setText(this.fromToTime, mEventTimeRange);
        }
        if ((mDirtyFlags & 0x84L) != 0x0L) {
            TextViewBindingAdapter.setText(this.isLastInSectionText, mGroupHeader);
            this.isLastInSectionText.setVisibility(groupHeaderVisibility);
        }
        if ((mDirtyFlags & 0xA1L) != 0x0L) {
            this.topTimelineLine.setVisibility(topTimelineVisibility);
        }
        if ((mDirtyFlags & 0x82L) != 0x0L) {
            ImageViewBindingAdapter.setImageDrawable(this.timeLineImageClock, mIconImage);
        }
    }

    @NonNull
    public static ItemTwoLevelsAgendaChildBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTwoLevelsAgendaChildBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding it creates for this layout.
        return (ItemTwoLevelsAgendaChildBinding)DataBindingUtil.inflate(inflater, R.layout.item_two_levels_agenda_child, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemTwoLevelsAgendaChildBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTwoLevelsAgendaChildBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and binds the new root
        // through bind.
        return bind(inflater.inflate(R.layout.item_two_levels_agenda_child, null, false), bindingComponent);
    }

    @NonNull
    public static ItemTwoLevelsAgendaChildBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTwoLevelsAgendaChildBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's tag. Any other view is rejected, and so is a
        // root already bound, because the constructor cleared its tag.
        if (!"layout/item_two_levels_agenda_child_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTwoLevelsAgendaChildBinding(bindingComponent, view);
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.left_line_top, 8);
        ItemTwoLevelsAgendaChildBinding.sViewsWithIds.put(R.id.horizontal_line, 9);
    }
}
