/*
 * Binds one agenda event row. It holds the views of the item_agenda_event_details layout and two
 * included sub-bindings, stores ten bound variables, and pushes them into those views. Each setter
 * stores its value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings later takes
 * and clears those bits under the lock, then updates only the views whose inputs have a bit set.
 * Changes reported by the observed item and calendar view model arrive through onFieldChange and
 * set the same bits. Clicks on the root layout reach _internalCallbackOnClick, which reads the
 * current item and item click listener at click time.
 */
package co.galtefen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.galtefen.BR;

public class ItemAgendaEventDetailsBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Layout description shared by every instance and passed to mapBindings in the constructor.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        // Eight slots in all. The two included layouts sit under the view in slot 0 and fill slots
        // 6 and 7, which the constructor reads as oldGoingButton and statusIcon.
        sIncludes.setIncludes(0, 
            new String[] {"item_agenda_going_action", "form_view_calendar_activity_button"},
            new int[] {6, 7},
            new int[] {co.galtefen.R.layout.item_agenda_going_action,
                co.galtefen.R.layout.form_view_calendar_activity_button});
        // No extra views are mapped by id alone, so mapBindings receives null for that table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView description;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final com.nex3z.flowlayout.FlowLayout itemAgendaSpeakersContainer;
    /**
     * Sub-binding of the included going action layout. executeBindings forwards the item, the
     * activity and the action click listener into it.
     */
    @Nullable
    public final co.galtefen.databinding.ItemAgendaGoingActionBinding oldGoingButton;
    @NonNull
    public final android.widget.RatingBar ratings;
    @NonNull
    public final android.widget.RelativeLayout rightLayout;
    /**
     * Sub-binding of the included calendar button layout. executeBindings forwards only
     * calendarViewModel into it.
     */
    @Nullable
    public final co.galtefen.databinding.FormViewCalendarActivityButtonBinding statusIcon;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView text;
    // variables
    @Nullable
    private co.galtefen.alsma.data.model.agenda.IAgendaItem mItem;
    @Nullable
    private float mRating;
    @Nullable
    private boolean mHideSpeakers;
    @Nullable
    private co.galtefen.alsma.data.models.view.AlsmaActivity mActivity;
    @Nullable
    private co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel mCalendarViewModel;
    @Nullable
    private boolean mHasImage;
    @Nullable
    private boolean mHideRatings;
    @Nullable
    private co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener mActionClickListener;
    @Nullable
    private co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener mItemClickListener;
    @Nullable
    private boolean mHideBrief;
    /**
     * Bits are 0x1 item, 0x2 calendar view model, 0x4 status icon, 0x8 going button, 0x10 rating,
     * 0x20 hideSpeakers, 0x40 activity, 0x80 hasImage, 0x100 hideRatings, 0x200 action listener,
     * 0x400 item listener, 0x800 hideBrief and 0x1000 full refresh. All access is guarded by
     * synchronized(this). The initial all-ones value is replaced by 0x1000 alone when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * Built once in the constructor with callback id 1, and it routes clicks back to
     * _internalCallbackOnClick. executeBindings attaches it to the root only on a full refresh,
     * since the object never changes.
     */
    @Nullable
    private final android.view.View.OnClickListener rightLayoutClickCallback;

    public ItemAgendaEventDetailsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observer slots. setItem and setCalendarViewModel use slots 0 and
        // 1, and onFieldChange also answers for slots 2 and 3.
        super(bindingComponent, root, 4);
        // mapBindings walks the root once and returns eight views or sub-bindings, indexed as in
        // sIncludes. Every cast below depends on those indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.description = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[4];
        // Each mapped view's tag is cleared. Only the root gets a tag back, through setRootTag.
        this.description.setTag(null);
        this.image = (android.widget.ImageView) bindings[1];
        this.image.setTag(null);
        this.itemAgendaSpeakersContainer = (com.nex3z.flowlayout.FlowLayout) bindings[5];
        this.itemAgendaSpeakersContainer.setTag(null);
        this.oldGoingButton = (co.galtefen.databinding.ItemAgendaGoingActionBinding) bindings[6];
        // Links the included binding to this one as its container.
        setContainedBinding(this.oldGoingButton);
        this.ratings = (android.widget.RatingBar) bindings[3];
        this.ratings.setTag(null);
        this.rightLayout = (android.widget.RelativeLayout) bindings[0];
        this.rightLayout.setTag(null);
        this.statusIcon = (co.galtefen.databinding.FormViewCalendarActivityButtonBinding) bindings[7];
        setContainedBinding(this.statusIcon);
        this.text = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[2];
        this.text.setTag(null);
        setRootTag(root);
        // listeners
        rightLayoutClickCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first pass pushes every value, including the root click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x1000 alone is enough because every mask tested in
                // executeBindings includes it.
                mDirtyFlags = 0x1000L;
        }
        // The included bindings are invalidated too, so a full refresh also reaches their views.
        oldGoingButton.invalidateAll();
        statusIcon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked first; a pending change in either included binding also counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (oldGoingButton.hasPendingBindings()) {
            return true;
        }
        if (statusIcon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps a BR id to its typed setter and returns false for ids this layout does not declare.
        // The setters take primitives, so a null Float or Boolean for rating or a flag throws
        // NullPointerException on unboxing.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((co.galtefen.alsma.data.model.agenda.IAgendaItem) variable);
        }
        else if (BR.rating == variableId) {
            setRating((Float) variable);
        }
        else if (BR.hideSpeakers == variableId) {
            setHideSpeakers((Boolean) variable);
        }
        else if (BR.activity == variableId) {
            setActivity((co.galtefen.alsma.data.models.view.AlsmaActivity) variable);
        }
        else if (BR.calendarViewModel == variableId) {
            setCalendarViewModel((co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel) variable);
        }
        else if (BR.hasImage == variableId) {
            setHasImage((Boolean) variable);
        }
        else if (BR.hideRatings == variableId) {
            setHideRatings((Boolean) variable);
        }
        else if (BR.actionClickListener == variableId) {
            setActionClickListener((co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener) variable);
        }
        else if (BR.itemClickListener == variableId) {
            setItemClickListener((co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener) variable);
        }
        else if (BR.hideBrief == variableId) {
            setHideBrief((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable co.galtefen.alsma.data.model.agenda.IAgendaItem Item) {
        // Observes the item in slot 0, replacing whatever that slot watched before. Whole-object
        // changes it reports then come back through onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the item variable changed. requestRebind then
        // schedules executeBindings instead of running it now.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.model.agenda.IAgendaItem getItem() {
        return mItem;
    }
    /**
     * Not observed, since a float cannot report changes. Bit 0x10 triggers only the rating bar
     * update.
     */
    public void setRating(float Rating) {
        this.mRating = Rating;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.rating);
        super.requestRebind();
    }
    public float getRating() {
        return mRating;
    }
    /**
     * Bit 0x20 drives only the speakers container: true makes it GONE, false makes it VISIBLE.
     */
    public void setHideSpeakers(boolean HideSpeakers) {
        this.mHideSpeakers = HideSpeakers;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.hideSpeakers);
        super.requestRebind();
    }
    public boolean getHideSpeakers() {
        return mHideSpeakers;
    }
    /**
     * Not observed. Bit 0x40 forwards the activity to the going button's setAction.
     */
    public void setActivity(@Nullable co.galtefen.alsma.data.models.view.AlsmaActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.models.view.AlsmaActivity getActivity() {
        return mActivity;
    }
    public void setCalendarViewModel(@Nullable co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel CalendarViewModel) {
        // Observes the calendar view model in slot 1. Its whole-object changes set bit 0x2 again,
        // which forwards it into statusIcon.
        updateRegistration(1, CalendarViewModel);
        this.mCalendarViewModel = CalendarViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.calendarViewModel);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel getCalendarViewModel() {
        return mCalendarViewModel;
    }
    /**
     * Bit 0x80 drives only the image: true makes it VISIBLE, false makes it GONE.
     */
    public void setHasImage(boolean HasImage) {
        this.mHasImage = HasImage;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.hasImage);
        super.requestRebind();
    }
    public boolean getHasImage() {
        return mHasImage;
    }
    /**
     * Bit 0x100 drives only the rating bar's visibility; the rating value itself is still pushed.
     */
    public void setHideRatings(boolean HideRatings) {
        this.mHideRatings = HideRatings;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.hideRatings);
        super.requestRebind();
    }
    public boolean getHideRatings() {
        return mHideRatings;
    }
    /**
     * Bit 0x200 forwards this listener to the going button sub-binding.
     */
    public void setActionClickListener(@Nullable co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener ActionClickListener) {
        this.mActionClickListener = ActionClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.actionClickListener);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener getActionClickListener() {
        return mActionClickListener;
    }
    /**
     * No block in executeBindings tests 0x400. The click callback reads mItemClickListener when
     * the root is clicked, so a new listener applies from the next click.
     */
    public void setItemClickListener(@Nullable co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener getItemClickListener() {
        return mItemClickListener;
    }
    /**
     * Bit 0x800 recomputes the description visibility. When both brief and slogan are empty, the
     * description stays hidden even if this is false.
     */
    public void setHideBrief(boolean HideBrief) {
        this.mHideBrief = HideBrief;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.hideBrief);
        super.requestRebind();
    }
    public boolean getHideBrief() {
        return mHideBrief;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // The lifecycle owner is passed on to both included bindings, so they share it with this
        // one.
        super.setLifecycleOwner(lifecycleOwner);
        oldGoingButton.setLifecycleOwner(lifecycleOwner);
        statusIcon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((co.galtefen.alsma.data.model.agenda.IAgendaItem) object, fieldId);
            case 1 :
                return onChangeCalendarViewModel((co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel) object, fieldId);
            case 2 :
                return onChangeStatusIcon((co.galtefen.databinding.FormViewCalendarActivityButtonBinding) object, fieldId);
            case 3 :
                return onChangeOldGoingButton((co.galtefen.databinding.ItemAgendaGoingActionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(co.galtefen.alsma.data.model.agenda.IAgendaItem Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCalendarViewModel(co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel CalendarViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusIcon(co.galtefen.databinding.FormViewCalendarActivityButtonBinding StatusIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOldGoingButton(co.galtefen.databinding.ItemAgendaGoingActionBinding OldGoingButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under one lock. A setter that runs during this pass sets
            // bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every variable is read once into a local, so the whole pass works from one set of
        // values.
        co.galtefen.alsma.data.model.agenda.IAgendaItem item = mItem;
        java.lang.String itemGetName = null;
        java.lang.String itemGetBrief = null;
        java.lang.String itemGetSlogan = null;
        boolean textUtilsIsEmptyItemBrief = false;
        boolean textUtilsIsEmptyItemSlogan = false;
        boolean textUtilsIsEmptyItemBriefTextUtilsIsEmptyItemSlogan = false;
        java.lang.String descriptionText = null;
        int descriptionVisibility = 0;
        float rating = mRating;
        boolean hideSpeakers = mHideSpeakers;
        int speakersContainerVisibility = 0;
        co.galtefen.alsma.data.models.view.AlsmaActivity activity = mActivity;
        co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel calendarViewModel = mCalendarViewModel;
        boolean hasImage = mHasImage;
        int imageVisibility = 0;
        boolean hideRatings = mHideRatings;
        int ratingsVisibility = 0;
        co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener actionClickListener = mActionClickListener;
        co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener itemClickListener = mItemClickListener;
        boolean hideBrief = mHideBrief;

        // Mask 0x1801 covers item, hideBrief and full refresh. Any of these needs the brief,
        // because the description's visibility depends on whether it is empty.
        if ((dirtyFlags & 0x1801L) != 0) {
            if (item != null) {
                // read item.brief
                itemGetBrief = item.getBrief();
            }

                // read TextUtils.isEmpty(item.brief)
                textUtilsIsEmptyItemBrief = android.text.TextUtils.isEmpty(itemGetBrief);
            // This bit and the others set from 0x2000 up only record, in the local copy, which
            // branch was taken. They are never written back to mDirtyFlags.
            if((dirtyFlags & 0x1801L) != 0) {
                if(textUtilsIsEmptyItemBrief) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            // Slogan and name are read here only when the item changed or a full refresh runs. A
            // change to hideBrief alone skips them.
            if ((dirtyFlags & 0x1001L) != 0) {
                if (item != null) {
                    // read item.slogan
                    itemGetSlogan = item.getSlogan();
                    // read item.name
                    itemGetName = item.getName();
                }

                    // read TextUtils.isEmpty(item.slogan)
                    textUtilsIsEmptyItemSlogan = android.text.TextUtils.isEmpty(itemGetSlogan);
                if((dirtyFlags & 0x1001L) != 0) {
                    if(textUtilsIsEmptyItemSlogan) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x1020L) != 0) {
            if((dirtyFlags & 0x1020L) != 0) {
                if(hideSpeakers) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }

                // read hideSpeakers ? GONE : VISIBLE
                speakersContainerVisibility = ((hideSpeakers) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            if((dirtyFlags & 0x1080L) != 0) {
                if(hasImage) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }

                // read hasImage ? VISIBLE : GONE
                imageVisibility = ((hasImage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            if((dirtyFlags & 0x1100L) != 0) {
                if(hideRatings) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }

                // read hideRatings ? GONE : VISIBLE
                ratingsVisibility = ((hideRatings) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Bit 0x1000000 means the brief was empty, so the slogan is needed for the AND below even
        // if the earlier block skipped it. Example: only hideBrief changed. With brief Intro no
        // slogan is read, since the AND is false anyway. With an empty brief the slogan is read
        // here.
        if (((dirtyFlags & 0x1000000L) != 0)) {

                // read item.slogan
                itemGetSlogan = ((item != null) ? (item.getSlogan()) : itemGetSlogan);

                // read TextUtils.isEmpty(item.slogan)
                textUtilsIsEmptyItemSlogan = android.text.TextUtils.isEmpty(itemGetSlogan);
            if((dirtyFlags & 0x1001L) != 0) {
                if(textUtilsIsEmptyItemSlogan) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
        }
        if ((dirtyFlags & 0x1801L) != 0) {

                // read TextUtils.isEmpty(item.brief) && TextUtils.isEmpty(item.slogan)
                textUtilsIsEmptyItemBriefTextUtilsIsEmptyItemSlogan = ((textUtilsIsEmptyItemBrief) && (textUtilsIsEmptyItemSlogan));
            if((dirtyFlags & 0x1801L) != 0) {
                if(textUtilsIsEmptyItemBriefTextUtilsIsEmptyItemSlogan) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        if ((dirtyFlags & 0x1001L) != 0) {

                // The slogan wins when it is non-empty, otherwise the brief is shown. Example:
                // slogan empty and brief Talk shows Talk; slogan Keynote shows Keynote whatever
                // the brief holds.
                if (textUtilsIsEmptyItemSlogan) {
                        // read item.brief
                        descriptionText = itemGetBrief;
                }
                else {
                        // read item.slogan
                        descriptionText = itemGetSlogan;
                }
        }
        if ((dirtyFlags & 0x1801L) != 0) {

                // read (TextUtils.isEmpty(item.brief) && TextUtils.isEmpty(item.slogan)) ? true : hideBrief
                if (textUtilsIsEmptyItemBriefTextUtilsIsEmptyItemSlogan) {
                        // Only the local copy is forced true, and mHideBrief keeps its value.
                        // Example: both texts empty with mHideBrief false gives GONE. Brief x with
                        // mHideBrief false gives VISIBLE.
                        hideBrief = true;
                }
            if((dirtyFlags & 0x1801L) != 0) {
                if(hideBrief) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

                // read hideBrief ? GONE : VISIBLE
                descriptionVisibility = ((hideBrief) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        if ((dirtyFlags & 0x1001L) != 0) {
                // Text, the going button's item and the title are pushed together whenever the
                // item changes. A null item passes null strings and a null item on.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.description, descriptionText);
                this.oldGoingButton.setItem(item);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.text, itemGetName);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            // Applied under the same 0x1801 mask as the computation, so the visibility is never
            // stale after a hideBrief or item change.
            this.description.setVisibility(descriptionVisibility);
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            this.image.setVisibility(imageVisibility);
        }
        if ((dirtyFlags & 0x1020L) != 0) {
            this.itemAgendaSpeakersContainer.setVisibility(speakersContainerVisibility);
        }
        if ((dirtyFlags & 0x1040L) != 0) {
            // Forwarded only when the activity changed or a full refresh runs, so the sub-binding
            // keeps its last action otherwise.
            this.oldGoingButton.setAction(activity);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            this.oldGoingButton.setActionClickListener(actionClickListener);
        }
        if ((dirtyFlags & 0x1010L) != 0) {
            android.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratings, rating);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            this.ratings.setVisibility(ratingsVisibility);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            // The callback object is fixed, so attaching it once per full refresh is enough.
            this.rightLayout.setOnClickListener(rightLayoutClickCallback);
        }
        if ((dirtyFlags & 0x1002L) != 0) {
            // A null view model is passed on as is to the included binding.
            this.statusIcon.setViewModel(calendarViewModel);
        }
        // The included bindings run their pending work after this pass has pushed new variables
        // into them, so they see the values set above.
        executeBindingsOn(oldGoingButton);
        executeBindingsOn(statusIcon);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        co.galtefen.alsma.data.model.agenda.IAgendaItem item = mItem;
        // itemClickListener != null
        boolean itemClickListenerJavaLangObjectNull = false;
        // itemClickListener
        co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener itemClickListener = mItemClickListener;

        // sourceId is not checked because only callback id 1 is registered. The item is read at
        // click time, may be null, and is passed on as is. With no listener the click does
        // nothing.
        itemClickListenerJavaLangObjectNull = (itemClickListener) != (null);
        if (itemClickListenerJavaLangObjectNull) {
            if (itemClickListenerJavaLangObjectNull) {

                itemClickListener.onItemClick(item);
            }
        }
    }
    @NonNull
    public static ItemAgendaEventDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAgendaEventDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates into the given parent, attaching only if attachToRoot is true.
        return android.databinding.DataBindingUtil.<ItemAgendaEventDetailsBinding>inflate(inflater, co.galtefen.R.layout.item_agenda_event_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemAgendaEventDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAgendaEventDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind, so the tag
        // check applies.
        return bind(inflater.inflate(co.galtefen.R.layout.item_agenda_event_details, null, false), bindingComponent);
    }
    @NonNull
    public static ItemAgendaEventDetailsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAgendaEventDetailsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag layout/item_agenda_event_details_0. Any other
        // tag, or null, is rejected with a RuntimeException that names the tag found.
        if (!"layout/item_agenda_event_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAgendaEventDetailsBinding(bindingComponent, view);
    }
}
