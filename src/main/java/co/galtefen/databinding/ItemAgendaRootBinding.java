/*
 * Binds one agenda list row to its data: an agenda item, a rating, visibility flags, a time range
 * string, an activity and two click listeners. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and updates
 * only the views whose inputs are marked dirty. A nested binding for the included going-action
 * layout gets the item, activity and action listener, and it is executed at the end of each pass.
 * Clicks on the root layout go through one generated callback to the item click listener, and
 * instances come from the static inflate and bind factories.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.RatingBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import co.galtefen.BR;
import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

import com.nex3z.flowlayout.FlowLayout;

public class ItemAgendaRootBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The layout maps 13 views in all. The view at binding index 1 (the container) includes
        // item_agenda_going_action, and that included binding takes slot 9 of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, new String[]{"item_agenda_going_action"}, new int[]{9}, new int[]{co.galtefen.R.layout.item_agenda_going_action});
        // These views have ids but no bound expressions, so they get the trailing slots 10 to 12
        // and are reached only through the public fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.galtefen.R.id.content_constraint_layout, 10);
        sViewsWithIds.put(co.galtefen.R.id.image, 11);
        sViewsWithIds.put(co.galtefen.R.id.actions_container, 12);
    }

    @NonNull
    public final LinearLayout actionsContainer;
    @NonNull
    public final AbsTextView brief;
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final ConstraintLayout contentConstraintLayout;
    @NonNull
    public final AbsTextView durationDate;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final FlowLayout itemAgendaSpeakersContainer;
    @NonNull
    public final AbsTextView name;
    @NonNull
    public final RatingBar ratings;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Child binding for the included going-action layout. It is registered as a contained binding,
     * so its invalidation, pending state and lifecycle owner follow this binding.
     */
    @Nullable
    public final ItemAgendaGoingActionBinding schedulabeImage;
    @NonNull
    public final android.widget.ImageView statusIcon;
    @Nullable
    private IAgendaItem mItem;
    @Nullable
    private AlsmaActivity mActivity;
    @Nullable
    private IActivityClickListener mActionClickListener;
    @Nullable
    private String mEventTimeRange;
    private boolean mHideSeparator;
    private boolean mHideBrief;
    @Nullable
    private boolean mHideSpeakers;
    @Nullable
    private boolean mHasCalendarEvent;
    @Nullable
    private boolean mHideRatings;
    @Nullable
    private IClickableClickListener mItemClickListener;
    @Nullable
    private float mRating;
    /**
     * One bit per input. 0x1 is item, 0x2 is the nested binding, 0x4 is rating, 0x8 is
     * hideSpeakers, 0x10 is hasCalendarEvent, 0x20 is activity, 0x40 is hideRatings, 0x80 is the
     * action listener, 0x100 is the time range, 0x200 is hideSeparator, 0x400 is the item listener
     * and 0x1000 means rebind everything. Higher bits are set only inside executeBindings to
     * record branch choices. The -1 start value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    /**
     * Separator view, whose visibility follows hideSeparator.
     */
    @NonNull
    private final android.view.View mboundView8;
    /**
     * The only click callback. Its id 1 is passed back as sourceId to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback16;

    public ItemAgendaRootBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 declares two observable local fields: id 0 for the item and id 1 for the nested
        // binding. onFieldChange dispatches on these ids.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.actionsContainer = (LinearLayout) bindings[12];
        this.brief = (AbsTextView) bindings[5];
        // Clearing the layout tags drops the binding markers left by layout processing, so these
        // views carry no stale tag.
        this.brief.setTag(null);
        this.container = (android.widget.FrameLayout) bindings[1];
        this.container.setTag(null);
        this.contentConstraintLayout = (ConstraintLayout) bindings[10];
        this.durationDate = (AbsTextView) bindings[6];
        this.durationDate.setTag(null);
        this.image = (android.widget.ImageView) bindings[11];
        this.itemAgendaSpeakersContainer = (FlowLayout) bindings[7];
        this.itemAgendaSpeakersContainer.setTag(null);
        this.name = (AbsTextView) bindings[3];
        this.name.setTag(null);
        this.ratings = (RatingBar) bindings[4];
        this.ratings.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.schedulabeImage = (ItemAgendaGoingActionBinding) bindings[9];
        setContainedBinding(this.schedulabeImage);
        this.statusIcon = (android.widget.ImageView) bindings[2];
        this.statusIcon.setTag(null);
        setRootTag(root);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        mCallback16 = new OnClickListener(this, 1);

        // Setting the 0x1000 bit makes the first executeBindings write every view, because every
        // update branch masks include 0x1000.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: the all bit already covers every other bit, so earlier
            // partial flags need no keeping.
            mDirtyFlags = 0x1000L;
        }
        // The nested binding is invalidated too, so the executeBindingsOn call at the end of the
        // next pass rebinds it in full.
        schedulabeImage.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, so callers waiting for a settled row
        // also wait for the going-action views.
        if (schedulabeImage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for variable ids this layout does not declare. For the float and boolean
     * variables, a null argument throws NullPointerException when it is unboxed.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((IAgendaItem) variable);
        } else if (BR.rating == variableId) {
            setRating((Float) variable);
        } else if (BR.hideSpeakers == variableId) {
            setHideSpeakers((Boolean) variable);
        } else if (BR.hasCalendarEvent == variableId) {
            setHasCalendarEvent((Boolean) variable);
        } else if (BR.activity == variableId) {
            setActivity((AlsmaActivity) variable);
        } else if (BR.hideRatings == variableId) {
            setHideRatings((Boolean) variable);
        } else if (BR.actionClickListener == variableId) {
            setActionClickListener((IActivityClickListener) variable);
        } else if (BR.eventTimeRange == variableId) {
            setEventTimeRange((String) variable);
        } else if (BR.hideSeparator == variableId) {
            setHideSeparator((Boolean) variable);
        } else if (BR.itemClickListener == variableId) {
            setItemClickListener((IClickableClickListener) variable);
        } else if (BR.hideBrief == variableId) {
            setHideBrief((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable IAgendaItem Item) {
        // Observes the new item as local field 0 and drops observation of the old one, so a change
        // reported by the item arrives in onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // requestRebind only schedules executeBindings, so several setters called in a row join
        // into one pass that applies all their bits.
        super.requestRebind();
    }

    @Nullable
    public IAgendaItem getItem() {
        return mItem;
    }

    public void setRating(float Rating) {
        this.mRating = Rating;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.rating);
        super.requestRebind();
    }

    public float getRating() {
        return mRating;
    }

    public void setHideSpeakers(boolean HideSpeakers) {
        this.mHideSpeakers = HideSpeakers;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.hideSpeakers);
        super.requestRebind();
    }

    public boolean getHideSpeakers() {
        return mHideSpeakers;
    }

    public void setHasCalendarEvent(boolean HasCalendarEvent) {
        this.mHasCalendarEvent = HasCalendarEvent;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.hasCalendarEvent);
        super.requestRebind();
    }

    public boolean getHasCalendarEvent() {
        return mHasCalendarEvent;
    }

    public void setActivity(@Nullable AlsmaActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Nullable
    public AlsmaActivity getActivity() {
        return mActivity;
    }

    public void setHideRatings(boolean HideRatings) {
        this.mHideRatings = HideRatings;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.hideRatings);
        super.requestRebind();
    }

    public boolean getHideRatings() {
        return mHideRatings;
    }

    public void setActionClickListener(@Nullable IActivityClickListener ActionClickListener) {
        this.mActionClickListener = ActionClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.actionClickListener);
        super.requestRebind();
    }

    @Nullable
    public IActivityClickListener getActionClickListener() {
        return mActionClickListener;
    }

    public void setEventTimeRange(@Nullable String EventTimeRange) {
        this.mEventTimeRange = EventTimeRange;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.eventTimeRange);
        super.requestRebind();
    }

    @Nullable
    public String getEventTimeRange() {
        return mEventTimeRange;
    }

    public void setHideSeparator(boolean HideSeparator) {
        this.mHideSeparator = HideSeparator;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.hideSeparator);
        super.requestRebind();
    }

    public boolean getHideSeparator() {
        return mHideSeparator;
    }

    public void setItemClickListener(@Nullable IClickableClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }

    @Nullable
    public IClickableClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setHideBrief(boolean HideBrief) {
        this.mHideBrief = HideBrief;
    }

    public boolean getHideBrief() {
        return mHideBrief;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        schedulabeImage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((IAgendaItem) object, fieldId);
            case 1:
                return onChangeSchedulabeImage((ItemAgendaGoingActionBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(IAgendaItem Item, int fieldId) {
        // Only a change to the whole object (BR._all) marks the item dirty. Changes to single
        // properties return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSchedulabeImage(ItemAgendaGoingActionBinding SchedulabeImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter that runs during this pass sets
        // bits for the next pass and does not lose them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IAgendaItem item = mItem;
        float rating = mRating;
        boolean hideSpeakers = mHideSpeakers;
        boolean hasCalendarEvent = mHasCalendarEvent;
        AlsmaActivity activity = mActivity;
        boolean hideRatings = mHideRatings;
        IActivityClickListener actionClickListener = mActionClickListener;
        String eventTimeRange = mEventTimeRange;
        boolean hideSeparator = mHideSeparator;
        IClickableClickListener itemClickListener = mItemClickListener;
        String briefText = null;
        int briefVisibility = 0;
        String itemSlogan = null;
        String itemName = null;
        boolean itemSloganIsEmpty = false;

        // Slogan presence picks which bits feed the brief lookup. An empty slogan sets 0x100000
        // and 0x4000000, so getBrief is read below. A non-empty slogan sets 0x80000 and 0x2000000,
        // neither of which is in the 0x4100000 mask, so the brief is never fetched.
        if ((dirtyFlags & 0x1001L) != 0) {
            if (item != null) {
                itemSlogan = item.getSlogan();
                itemName = item.getName();
            }
            // A null item leaves itemSlogan null, which TextUtils counts as empty, so a null item
            // falls through to the brief path.
            itemSloganIsEmpty = TextUtils.isEmpty(itemSlogan);
            if ((dirtyFlags & 0x1001L) != 0) {
                if (itemSloganIsEmpty) {
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x2000000L;
                }
            }
        }
        int speakersVisibility = 0;
        if ((dirtyFlags & 0x1008L) != 0) {
            if ((dirtyFlags & 0x1008L) != 0) {
                if (hideSpeakers) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            speakersVisibility = hideSpeakers ? View.GONE : View.VISIBLE;
        }
        int goingActionVisibility = 0;
        int statusIconVisibility = 0;
        if ((dirtyFlags & 0x1010L) != 0) {
            if ((dirtyFlags & 0x1010L) != 0) {
                if (hasCalendarEvent) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            boolean noCalendarEvent = !hasCalendarEvent;
            // INVISIBLE keeps the going-action space in the row. With a calendar event, the action
            // is INVISIBLE and the status icon is VISIBLE. Without one, the action is VISIBLE and
            // the icon is GONE.
            goingActionVisibility = hasCalendarEvent ? View.INVISIBLE : View.VISIBLE;
            if ((dirtyFlags & 0x1010L) != 0) {
                if (noCalendarEvent) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            statusIconVisibility = noCalendarEvent ? View.GONE : View.VISIBLE;
        }
        int ratingsVisibility = 0;
        if ((dirtyFlags & 0x1040L) != 0) {
            if ((dirtyFlags & 0x1040L) != 0) {
                if (hideRatings) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            ratingsVisibility = hideRatings ? View.GONE : View.VISIBLE;
        }
        int separatorVisibility = 0;
        if ((dirtyFlags & 0x1200L) != 0) {
            if ((dirtyFlags & 0x1200L) != 0) {
                if (hideSeparator) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            separatorVisibility = hideSeparator ? View.GONE : View.VISIBLE;
        }
        String itemBrief = null;
        boolean itemBriefIsEmpty = false;
        // Runs only when the slogan was found empty in this pass. If the item is null, itemBrief
        // stays null and counts as empty.
        if ((dirtyFlags & 0x4100000L) != 0) {
            if (item != null) {
                itemBrief = item.getBrief();
            }
            // When the slogan is non-empty, itemBriefIsEmpty keeps its false default. This does
            // not matter, because briefHidden ignores it in that case.
            if ((dirtyFlags & 0x4000000L) != 0) {
                itemBriefIsEmpty = TextUtils.isEmpty(itemBrief);
            }
        }
        if ((dirtyFlags & 0x1001L) != 0) {
            // the slogan is shown when present, otherwise the brief; hidden when both are empty
            briefText = itemSloganIsEmpty ? itemBrief : itemSlogan;
            // Example: slogan "" and brief "x" gives text "x" and VISIBLE. If both are null, the
            // text is null and the view is GONE. With slogan "s", the text is "s" and the view is
            // VISIBLE whatever the brief holds.
            boolean briefHidden = itemSloganIsEmpty ? itemBriefIsEmpty : false;
            if ((dirtyFlags & 0x1001L) != 0) {
                if (briefHidden) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            briefVisibility = briefHidden ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x1001L) != 0) {
            TextViewBindingAdapter.setText(this.brief, briefText);
            this.brief.setVisibility(briefVisibility);
            TextViewBindingAdapter.setText(this.name, itemName);
            // The nested binding gets the same item whenever the item changes. Its views are
            // updated by the executeBindingsOn call at the end of this pass.
            this.schedulabeImage.setItem(item);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            TextViewBindingAdapter.setText(this.durationDate, eventTimeRange);
        }
        if ((dirtyFlags & 0x1008L) != 0) {
            this.itemAgendaSpeakersContainer.setVisibility(speakersVisibility);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            this.mboundView8.setVisibility(separatorVisibility);
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            RatingBarBindingAdapter.setRating(this.ratings, rating);
        }
        if ((dirtyFlags & 0x1040L) != 0) {
            this.ratings.setVisibility(ratingsVisibility);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            // Set only on a full rebind. The callback reads the current listener and item when the
            // click happens, so a new item listener needs no rebind.
            this.rootLayout.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x1010L) != 0) {
            this.schedulabeImage.getRoot().setVisibility(goingActionVisibility);
            this.statusIcon.setVisibility(statusIconVisibility);
        }
        if ((dirtyFlags & 0x1020L) != 0) {
            this.schedulabeImage.setAction(activity);
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            this.schedulabeImage.setActionClickListener(actionClickListener);
        }

        // Runs the nested binding's pending work now, after its variables were set above, so both
        // layouts show consistent state at the end of this pass.
        android.databinding.ViewDataBinding.executeBindingsOn(schedulabeImage);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        IAgendaItem item = mItem;
        boolean boolean10 = false;
        IClickableClickListener itemClickListener = mItemClickListener;

        boolean10 = (itemClickListener) != (null);
        if (boolean10) {
            itemClickListener.onItemClick((item));
        }
    }

    @NonNull
    public static ItemAgendaRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application's default binding component. The overload with an explicit
        // component inflates through DataBindingUtil, so the parent and attach flag decide the
        // layout params.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAgendaRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemAgendaRootBinding) android.databinding.DataBindingUtil.<ItemAgendaRootBinding>inflate(inflater, co.galtefen.R.layout.item_agenda_root, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAgendaRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAgendaRootBinding inflate(@NonNull LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds the result directly.
        return bind(inflater.inflate(co.galtefen.R.layout.item_agenda_root, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAgendaRootBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAgendaRootBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
        // The tag check rejects views inflated from any other layout. After a successful check,
        // the constructor clears the tag with setRootTag.
        if (!"layout/item_agenda_root_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAgendaRootBinding(bindingComponent, view);
    }
}
