/*
 * Binds an agenda item, an activity, a calendar view model and two click listeners onto a row
 * layout and two layouts included inside it. Each setter stores its value, sets one bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits and updates
 * only the views whose masks match. The info text comes from the item's slogan, falling back to
 * its brief when the slogan is empty. Taps on the root view go through one shared click callback
 * that reads the current item and listener at the time of the tap.
 */
package co.galtefen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.galtefen.BR;

/**
 * Implementing the Listener interface lets mCallback37 hand root-view clicks back to
 * _internalCallbackOnClick on this object.
 */
public class ItemAgendaThreadDescriptionBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has 6 mapped views in all. Inside slot 1 (activityContainer), two layouts are
        // included, and their bindings land at indexes 4 and 5 of the bindings array.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"item_agenda_going_action", "form_view_calendar_activity_button"},
            new int[] {4, 5},
            new int[] {co.galtefen.R.layout.item_agenda_going_action,
                co.galtefen.R.layout.form_view_calendar_activity_button});
        // Null means no view is found by its id alone; every field comes from the tag-based
        // mapping and the includes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.FrameLayout activityContainer;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView info;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView moreInfo;
    @Nullable
    public final co.galtefen.databinding.ItemAgendaGoingActionBinding schedulabeImage;
    @Nullable
    public final co.galtefen.databinding.FormViewCalendarActivityButtonBinding statusIcon;
    // variables
    @Nullable
    private co.galtefen.alsma.data.model.agenda.IAgendaItem mItem;
    @Nullable
    private co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener mClickListener;
    @Nullable
    private co.galtefen.alsma.data.models.view.AlsmaActivity mActivity;
    @Nullable
    private co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel mCalendarViewModel;
    @Nullable
    private co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener mActionClickListener;
    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    /**
     * Bits: 0x1 item, 0x2 schedulabeImage changed, 0x4 calendarViewModel, 0x8 statusIcon changed,
     * 0x10 clickListener, 0x20 activity, 0x40 actionClickListener, 0x80 full rebind. It starts at
     * -1 (all bits set), so nothing is skipped before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ItemAgendaThreadDescriptionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sets up 4 observable slots; onFieldChange numbers them 0 item, 1 schedulabeImage, 2
        // calendarViewModel, 3 statusIcon.
        super(bindingComponent, root, 4);
        // Returns an array indexed by binding slot, from 0 for the root up to 5 for the second
        // include.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.activityContainer = (android.widget.FrameLayout) bindings[1];
        // Each bound view's mapping tag is cleared once the view has been looked up.
        this.activityContainer.setTag(null);
        this.info = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[2];
        this.info.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreInfo = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[3];
        this.moreInfo.setTag(null);
        this.schedulabeImage = (co.galtefen.databinding.ItemAgendaGoingActionBinding) bindings[4];
        // Registers the included binding as a child of this one, so invalidateAll,
        // hasPendingBindings and executeBindingsOn can reach it.
        setContainedBinding(this.schedulabeImage);
        this.statusIcon = (co.galtefen.databinding.FormViewCalendarActivityButtonBinding) bindings[5];
        setContainedBinding(this.statusIcon);
        setRootTag(root);
        // listeners
        mCallback37 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Forces the first executeBindings to apply every expression, including the one-time click
        // listener and moreInfo text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x80 alone matches every mask in executeBindings,
                // so any other bits are not needed.
                mDirtyFlags = 0x80L;
        }
        // The included bindings are invalidated too, because their own flags are separate from
        // this one's.
        schedulabeImage.invalidateAll();
        statusIcon.invalidateAll();
        // Schedules executeBindings instead of running it now, so several setter calls in a row
        // share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own bits first and then asks each included binding; a pending
            // change in either counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (schedulabeImage.hasPendingBindings()) {
            return true;
        }
        if (statusIcon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sends a variable id to its typed setter and returns false for ids this layout does not
     * declare. A value of the wrong type fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((co.galtefen.alsma.data.model.agenda.IAgendaItem) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener) variable);
        }
        else if (BR.activity == variableId) {
            setActivity((co.galtefen.alsma.data.models.view.AlsmaActivity) variable);
        }
        else if (BR.calendarViewModel == variableId) {
            setCalendarViewModel((co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel) variable);
        }
        else if (BR.actionClickListener == variableId) {
            setActionClickListener((co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable co.galtefen.alsma.data.model.agenda.IAgendaItem Item) {
        // Puts the item in observable slot 0, so its change notifications reach onFieldChange case
        // 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.model.agenda.IAgendaItem getItem() {
        return mItem;
    }
    public void setClickListener(@Nullable co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener ClickListener) {
        // Bit 0x10 is in no mask of executeBindings. The listener is only read at tap time by
        // _internalCallbackOnClick, so changing it needs no view update.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener getClickListener() {
        return mClickListener;
    }
    public void setActivity(@Nullable co.galtefen.alsma.data.models.view.AlsmaActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x20 is picked up by mask 0xa0, which forwards the activity to
            // schedulabeImage.setAction.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.models.view.AlsmaActivity getActivity() {
        return mActivity;
    }
    public void setCalendarViewModel(@Nullable co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel CalendarViewModel) {
        // Puts the view model in observable slot 2, so a change it reports sets 0x4 again and
        // reaches statusIcon through mask 0x84.
        updateRegistration(2, CalendarViewModel);
        this.mCalendarViewModel = CalendarViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.calendarViewModel);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel getCalendarViewModel() {
        return mCalendarViewModel;
    }
    public void setActionClickListener(@Nullable co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener ActionClickListener) {
        this.mActionClickListener = ActionClickListener;
        synchronized(this) {
            // 0x40 is picked up by mask 0xc0, which passes the listener on to schedulabeImage.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.actionClickListener);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener getActionClickListener() {
        return mActionClickListener;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both included bindings get the same owner as this one.
        schedulabeImage.setLifecycleOwner(lifecycleOwner);
        statusIcon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Unknown slots return false,
        // and nothing is marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((co.galtefen.alsma.data.model.agenda.IAgendaItem) object, fieldId);
            case 1 :
                return onChangeSchedulabeImage((co.galtefen.databinding.ItemAgendaGoingActionBinding) object, fieldId);
            case 2 :
                return onChangeCalendarViewModel((co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel) object, fieldId);
            case 3 :
                return onChangeStatusIcon((co.galtefen.databinding.FormViewCalendarActivityButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(co.galtefen.alsma.data.model.agenda.IAgendaItem Item, int fieldId) {
        // Only a whole-object change (BR._all) marks the item dirty; a notification for a single
        // property returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSchedulabeImage(co.galtefen.databinding.ItemAgendaGoingActionBinding SchedulabeImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x2 is in no executeBindings mask; the included binding's own updates are
                    // run by executeBindingsOn at the end of the pass.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCalendarViewModel(co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel CalendarViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusIcon(co.galtefen.databinding.FormViewCalendarActivityButtonBinding StatusIcon, int fieldId) {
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
            // Takes a snapshot of the bits and clears them under the lock. A setter that runs
            // during this pass sets new bits, which wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        co.galtefen.alsma.data.model.agenda.IAgendaItem item = mItem;
        co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener clickListener = mClickListener;
        co.galtefen.alsma.data.models.view.AlsmaActivity activity = mActivity;
        co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel calendarViewModel = mCalendarViewModel;
        co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener actionClickListener = mActionClickListener;
        java.lang.String itemSlogan = null;
        boolean itemSloganEmpty = false;
        java.lang.String itemSloganItemBriefJavaLangObjectNullItemSloganItemBrief = null;

        // 0x81 means the item changed or a full rebind. Example: slogan "" and brief "Talk" makes
        // TextUtils.isEmpty true, so info shows "Talk"; slogan "Hi" shows "Hi". A null item gives
        // a null slogan, an empty result and then null text.
        if ((dirtyFlags & 0x81L) != 0) {


                if (item != null) {
                    // read item.slogan
                    itemSlogan = item.getSlogan();
                }


                // read TextUtils.isEmpty(item.slogan)
                itemSloganEmpty = android.text.TextUtils.isEmpty(itemSlogan);
            // The branch bits 0x200 and 0x100 are set only in the local copy; mDirtyFlags is not
            // touched.
            if((dirtyFlags & 0x81L) != 0) {
                if(itemSloganEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read TextUtils.isEmpty(item.slogan) ? item.brief : item.slogan
                itemSloganItemBriefJavaLangObjectNullItemSloganItemBrief = ((itemSloganEmpty) ? (((item != null) ? (item.getBrief()) : (null))) : (itemSlogan));
        }
        if ((dirtyFlags & 0x81L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.info, itemSloganItemBriefJavaLangObjectNullItemSloganItemBrief);
            // The same item is forwarded to the nested binding, which is updated when
            // executeBindingsOn runs below.
            this.schedulabeImage.setItem(item);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Attached only on a full rebind, because mCallback37 never changes; it looks up the
            // current listener itself when tapped.
            this.mboundView0.setOnClickListener(mCallback37);
            // The moreInfo text depends on no variable, so it is set only on a full rebind.
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.moreInfo, co.galtefen.alsma.presentation.resources.SR.more_info_text);
        }
        // 0xa0 means activity changed or a full rebind; 0xc0 and 0x84 below follow the same
        // pattern for the action listener and the view model.
        if ((dirtyFlags & 0xa0L) != 0) {

                this.schedulabeImage.setAction(activity);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

                this.schedulabeImage.setActionClickListener(actionClickListener);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            this.statusIcon.setViewModel(calendarViewModel);
        }
        // Runs after the values are pushed down, so each included binding applies what it was just
        // given in this same pass.
        executeBindingsOn(schedulabeImage);
        executeBindingsOn(statusIcon);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        co.galtefen.alsma.data.model.agenda.IAgendaItem item = mItem;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // clickListener
        co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener clickListener = mClickListener;



        // Fields are read at tap time. A null listener ignores the tap; a null item is still
        // passed on.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            clickListener.onItemClick(item);
        }
    }
    @NonNull
    public static ItemAgendaThreadDescriptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAgendaThreadDescriptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemAgendaThreadDescriptionBinding>inflate(inflater, co.galtefen.R.layout.item_agenda_thread_description, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemAgendaThreadDescriptionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAgendaThreadDescriptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, then checks the root tag through bind.
        return bind(inflater.inflate(co.galtefen.R.layout.item_agenda_thread_description, null, false), bindingComponent);
    }
    @NonNull
    public static ItemAgendaThreadDescriptionBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAgendaThreadDescriptionBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; any other view, including one with no tag,
        // throws RuntimeException.
        if (!"layout/item_agenda_thread_description_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAgendaThreadDescriptionBinding(bindingComponent, view);
    }
}
