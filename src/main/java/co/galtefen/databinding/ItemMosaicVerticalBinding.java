/*
 * Binds a vertical mosaic list-item layout to nine variables (a list item, two sublines, date
 * flags, a chat activity, a calendar view model and three click listeners) and pushes their values
 * into the views. Each setter stores its value, sets one bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears the whole mask under the lock and updates only the views
 * whose bits are set. Clicks on mboundView1 and mboundView9 go through two callback objects to
 * _internalCallbackOnClick, which forwards them to the item or action listener.
 */
package co.galtefen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.other.BindingAdapters;

/**
 * Implements the click-callback listener interface, so both callbacks built in the constructor
 * call back into _internalCallbackOnClick with their own source id.
 */
public class ItemMosaicVerticalBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Describes the 12 bound view slots. Slot 1, the ConstraintLayout mboundView1, holds an
     * include of form_view_calendar_activity_button, whose binding is put at slot 10.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * image has an id but no binding expression, so it is found by id and put at slot 11; for that
     * reason the constructor does not clear its tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"form_view_calendar_activity_button"},
            new int[] {10},
            new int[] {co.galtefen.R.layout.form_view_calendar_activity_button});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.galtefen.R.id.image, 11);
    }
    // views
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.support.constraint.Guideline guideline;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    @NonNull
    private final co.galtefen.alsma.presentation.view.text.AbsTextView mboundView7;
    @NonNull
    private final co.galtefen.alsma.presentation.view.text.AbsTextView mboundView9;
    @NonNull
    public final android.widget.ImageView menu;
    @NonNull
    public final co.galtefen.alsma.presentation.view.AbsCardView root;
    /**
     * Binding of the included status-icon layout. Its pending state, lifecycle owner, invalidation
     * and execution are all forwarded from this binding.
     */
    @Nullable
    public final co.galtefen.databinding.FormViewCalendarActivityButtonBinding statusIcon;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView subline1View;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView subline2View;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView title;
    // variables
    @Nullable
    private co.galtefen.alsma.data.model.StructuredListItem mItem;
    @Nullable
    private android.view.View.OnClickListener mMenuClickListener;
    @Nullable
    private co.galtefen.alsma.data.model.SublineItem mSubline2;
    @Nullable
    private co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel mCalendarViewModel;
    @Nullable
    private co.galtefen.alsma.data.model.SublineItem mSubline1;
    /**
     * Not used while binding views; _internalCallbackOnClick reads it when mboundView9 is clicked.
     */
    @Nullable
    private co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener mActionClickListener;
    /**
     * Decides divider visibility and whether mboundView9 or the status icon is shown, and is
     * passed to the action listener on click.
     */
    @Nullable
    private co.galtefen.alsma.data.models.view.AlsmaActivity mChatActivity;
    /**
     * Passed to both subline adapters, so a change reformats both sublines.
     */
    @Nullable
    private java.lang.Integer mSublineDateFlags;
    @Nullable
    private co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener mItemClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * super receives 3, the number of observable slots handled by onFieldChange (item, calendar
     * view model, status icon). mapBindings walks the root view tree once and returns the views
     * indexed by the slot numbers used below.
     */
    public ItemMosaicVerticalBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.divider = (android.view.View) bindings[8];
        // Each bound view's tag is cleared once mapBindings has located it.
        this.divider.setTag(null);
        this.guideline = (android.support.constraint.Guideline) bindings[4];
        this.guideline.setTag(null);
        this.image = (android.widget.ImageView) bindings[11];
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView7 = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.menu = (android.widget.ImageView) bindings[2];
        this.menu.setTag(null);
        this.root = (co.galtefen.alsma.presentation.view.AbsCardView) bindings[0];
        this.root.setTag(null);
        this.statusIcon = (co.galtefen.databinding.FormViewCalendarActivityButtonBinding) bindings[10];
        // Links the included status-icon binding to this one as its container.
        setContainedBinding(this.statusIcon);
        this.subline1View = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[5];
        this.subline1View.setTag(null);
        this.subline2View = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[6];
        this.subline2View.setTag(null);
        this.title = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[3];
        this.title.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        mCallback40 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // The two callbacks carry source ids 1 and 2. executeBindings attaches id 1 to mboundView1
        // and id 2 to mboundView9, and _internalCallbackOnClick switches on that id.
        mCallback41 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Queues the first full bind before any variable has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, because 0x400 alone is enough: every mask tested in
                // executeBindings contains it, so all views are rebound.
                mDirtyFlags = 0x400L;
        }
        // The included binding is invalidated as well, so it rebinds together with this one.
        statusIcon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any bit of this binding is set or the included binding has pending work; the
        // lock guards only the read of mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (statusIcon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by variable id to the typed setter. It returns false for any other id and changes
     * nothing. A value of the wrong type fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((co.galtefen.alsma.data.model.StructuredListItem) variable);
        }
        else if (BR.menuClickListener == variableId) {
            setMenuClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.subline2 == variableId) {
            setSubline2((co.galtefen.alsma.data.model.SublineItem) variable);
        }
        else if (BR.calendarViewModel == variableId) {
            setCalendarViewModel((co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel) variable);
        }
        else if (BR.subline1 == variableId) {
            setSubline1((co.galtefen.alsma.data.model.SublineItem) variable);
        }
        else if (BR.actionClickListener == variableId) {
            setActionClickListener((co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener) variable);
        }
        else if (BR.chatActivity == variableId) {
            setChatActivity((co.galtefen.alsma.data.models.view.AlsmaActivity) variable);
        }
        else if (BR.sublineDateFlags == variableId) {
            setSublineDateFlags((java.lang.Integer) variable);
        }
        else if (BR.itemClickListener == variableId) {
            setItemClickListener((co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable co.galtefen.alsma.data.model.StructuredListItem Item) {
        // Slot 0 now observes the new item, so its change notifications reach onChangeItem through
        // onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 reruns the guideline, brief and title bindings. The click callback reads
            // mItem directly, so a click sees the new item even before the rebind runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.model.StructuredListItem getItem() {
        return mItem;
    }
    public void setMenuClickListener(@Nullable android.view.View.OnClickListener MenuClickListener) {
        this.mMenuClickListener = MenuClickListener;
        synchronized(this) {
            // Bit 0x8 reattaches the menu listener and sets its visibility; a null listener hides
            // the menu.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.menuClickListener);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getMenuClickListener() {
        return mMenuClickListener;
    }
    public void setSubline2(@Nullable co.galtefen.alsma.data.model.SublineItem Subline2) {
        this.mSubline2 = Subline2;
        synchronized(this) {
            // Bit 0x10 drives the visibility of subline2View, the max line count of subline1View
            // and the second setSubline call.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.subline2);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.model.SublineItem getSubline2() {
        return mSubline2;
    }
    public void setCalendarViewModel(@Nullable co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel CalendarViewModel) {
        // Slot 1 observes the new view model; bit 0x2 only hands the model to the included
        // status-icon binding.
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
    public void setSubline1(@Nullable co.galtefen.alsma.data.model.SublineItem Subline1) {
        this.mSubline1 = Subline1;
        synchronized(this) {
            // Bit 0x20 drives the visibility of subline1View and the first setSubline call.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.subline1);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.model.SublineItem getSubline1() {
        return mSubline1;
    }
    public void setActionClickListener(@Nullable co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener ActionClickListener) {
        // The listener is not applied to any view; _internalCallbackOnClick reads the field at
        // click time, so a new value applies to the next click.
        this.mActionClickListener = ActionClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.actionClickListener);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener getActionClickListener() {
        return mActionClickListener;
    }
    public void setChatActivity(@Nullable co.galtefen.alsma.data.models.view.AlsmaActivity ChatActivity) {
        this.mChatActivity = ChatActivity;
        synchronized(this) {
            // Bit 0x80 reruns divider, mboundView9 and status-icon visibility, along with the
            // symbolic text and icon of mboundView9.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.chatActivity);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.models.view.AlsmaActivity getChatActivity() {
        return mChatActivity;
    }
    public void setSublineDateFlags(@Nullable java.lang.Integer SublineDateFlags) {
        this.mSublineDateFlags = SublineDateFlags;
        synchronized(this) {
            // Bit 0x100 lies in both the 0x510 and 0x520 masks, so both setSubline calls rerun.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.sublineDateFlags);
        super.requestRebind();
    }
    @Nullable
    public java.lang.Integer getSublineDateFlags() {
        return mSublineDateFlags;
    }
    public void setItemClickListener(@Nullable co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener ItemClickListener) {
        // Like the action listener, it is read only when mboundView1 is clicked.
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener getItemClickListener() {
        return mItemClickListener;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included binding gets the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        statusIcon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Handles notifications from the objects in observable slots 0 to 2; a true result means a
        // dirty bit was set. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((co.galtefen.alsma.data.model.StructuredListItem) object, fieldId);
            case 1 :
                return onChangeCalendarViewModel((co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel) object, fieldId);
            case 2 :
                return onChangeStatusIcon((co.galtefen.databinding.FormViewCalendarActivityButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(co.galtefen.alsma.data.model.StructuredListItem Item, int fieldId) {
        // Only a notification whose fieldId equals BR._all marks the item dirty. A notification
        // for any other field id returns false and leaves the views as they are.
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
        // Records bit 0x4 for the included binding; executeBindings runs that binding at its end
        // whatever this bit holds.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a setter that runs during this pass
        // marks a fresh pass instead of being lost. The local copy then gains extra bits as
        // conditions are evaluated. The fields are read into locals once, so every branch sees the
        // same snapshot.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemBrief = null;
        co.galtefen.alsma.data.model.StructuredListItem item = mItem;
        android.view.View.OnClickListener menuClickListener = mMenuClickListener;
        co.galtefen.alsma.data.model.SublineItem subline2 = mSubline2;
        co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel calendarViewModel = mCalendarViewModel;
        co.galtefen.alsma.data.model.SublineItem subline1 = mSubline1;
        co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener actionClickListener = mActionClickListener;
        co.galtefen.alsma.data.models.view.AlsmaActivity chatActivity = mChatActivity;
        java.lang.Integer sublineDateFlags = mSublineDateFlags;
        co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener itemClickListener = mItemClickListener;
        int menuVisibility = 0;
        java.lang.String itemTitle = null;
        float guidelinePercentage = 0f;
        int itemVerticalProportion = 0;
        boolean itemVerticalProportionNotNegative = false;
        int subline2MaxLines = 0;
        int subline2Visibility = 0;
        int subline1Visibility = 0;
        boolean chatActivityNotNull = false;
        java.lang.String chatActivitySymbolicName = null;
        java.lang.String chatActivityIconSn = null;
        java.lang.String chatActivityTypeName = null;
        int dividerVisibility = 0;
        boolean chatActivityIsCalendar = false;
        boolean chatActivityNotCalendar = false;
        int mboundView9Visibility = 0;
        int statusIconVisibility = 0;

        // Item changed, or full bind. A null item leaves the proportion at 0 and brief and title
        // at null, so the guideline goes to 0 and both texts are set to null.
        if ((dirtyFlags & 0x401L) != 0) {


                if (item != null) {
                    // read item.verticalProportion
                    itemVerticalProportion = item.getVerticalProportion();
                    // read item.brief
                    itemBrief = item.getBrief();
                    // read item.title
                    itemTitle = item.getTitle();
                }


                // read item.verticalProportion >= 0
                itemVerticalProportionNotNegative = (itemVerticalProportion) >= (0);
            if((dirtyFlags & 0x401L) != 0) {
                if(itemVerticalProportionNotNegative) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                // a negative proportion leaves the guideline at 0
                if(itemVerticalProportionNotNegative) {
                    // The proportion is read as a percent: 35 becomes 0.35f and 100 becomes 1.0f.
                    // Dividing by 100f keeps the division in float; the int division 35/100 would
                    // give 0.
                    guidelinePercentage = itemVerticalProportion / (100f);
                }
                else {
                    guidelinePercentage = 0f;
                }
        }

        // Menu listener changed, or full bind. Visibility is 0 (VISIBLE) when a listener is set
        // and 8 (GONE) when it is null.
        if ((dirtyFlags & 0x408L) != 0) {

                // read menuClickListener != null
                boolean menuClickListenerNotNull = (menuClickListener) != (null);
            if((dirtyFlags & 0x408L) != 0) {
                if(menuClickListenerNotNull) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
                if(menuClickListenerNotNull) {
                    menuVisibility = 0;
                }
                else {
                    menuVisibility = 8;
                }
        }

        // The outer mask includes sublineDateFlags, so this block is entered when only the flags
        // change. The inner 0x410 test recomputes line count and visibility only when subline2
        // itself changed or on a full bind.
        if ((dirtyFlags & 0x510L) != 0) {
            if ((dirtyFlags & 0x410L) != 0) {

                // read subline2 != null
                boolean subline2NotNull = (subline2) != (null);
                if(subline2NotNull) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                }
                // without a second subline the first one may take two lines
                if(subline2NotNull) {
                    subline2MaxLines = 1;
                }
                else {
                    subline2MaxLines = 2;
                }
                // subline2View is GONE when there is no second subline, so it takes no space in
                // the layout.
                if(subline2NotNull) {
                    subline2Visibility = 0;
                }
                else {
                    subline2Visibility = 8;
                }
            }
        }

        // Same pattern as subline2: the flags alone enter the block, but visibility is recomputed
        // only for a subline1 change or a full bind.
        if ((dirtyFlags & 0x520L) != 0) {
            if ((dirtyFlags & 0x420L) != 0) {

                // read subline1 != null
                boolean subline1NotNull = (subline1) != (null);
                if(subline1NotNull) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
                if(subline1NotNull) {
                    subline1Visibility = 0;
                }
                else {
                    subline1Visibility = 8;
                }
            }
        }

        // Chat activity changed, or full bind. A non-null activity shows the divider and supplies
        // the symbolic name and icon; a null activity hides the divider and passes null name and
        // icon to the adapters.
        if ((dirtyFlags & 0x480L) != 0) {

                // read chatActivity != null
                chatActivityNotNull = (chatActivity) != (null);
            // Bits 0x400000 and 0x4000000, set only for a non-null activity, gate the typeName
            // read in the next block, so a null activity skips it.
            if((dirtyFlags & 0x480L) != 0) {
                if(chatActivityNotNull) {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000L;
                }
            }
                if (chatActivity != null) {
                    // read chatActivity.symbolicName
                    chatActivitySymbolicName = chatActivity.getSymbolicName();
                    // read chatActivity.iconSn
                    chatActivityIconSn = chatActivity.getIconSn();
                }
                if(chatActivityNotNull) {
                    dividerVisibility = 0;
                }
                else {
                    dividerVisibility = 8;
                }
        }

        // typeName is compared by "calendar".equals, so a null typeName counts as not calendar.
        if ((dirtyFlags & 0x4400000L) != 0) {
                if (chatActivity != null) {
                    // read chatActivity.typeName
                    chatActivityTypeName = chatActivity.getTypeName();
                }
                // read chatActivity.typeName == "calendar"
                chatActivityIsCalendar = "calendar".equals(chatActivityTypeName);
                // The negation is stored only when bit 0x400000 was set above, that is, when the
                // activity is non-null in this pass.
                if((dirtyFlags & 0x400000L) != 0) {
                    chatActivityNotCalendar = !chatActivityIsCalendar;
                }
        }

        if ((dirtyFlags & 0x480L) != 0) {
                // a calendar activity is shown by the status icon, any other by the action view
                if(!chatActivityNotNull) {
                    chatActivityNotCalendar = false;
                    chatActivityIsCalendar = false;
                }
            if((dirtyFlags & 0x480L) != 0) {
                if(chatActivityNotCalendar) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x480L) != 0) {
                if(chatActivityIsCalendar) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
                // Examples: typeName "calendar" makes the status icon VISIBLE and mboundView9
                // GONE; any other name gives the reverse; a null activity hides both.
                if(chatActivityNotCalendar) {
                    mboundView9Visibility = 0;
                }
                else {
                    mboundView9Visibility = 8;
                }
                if(chatActivityIsCalendar) {
                    statusIconVisibility = 0;
                }
                else {
                    statusIconVisibility = 8;
                }
        }

        // Applies the chat-activity results. The icon size comes from a dimension resource, boxed
        // as Float for setSublineIcon, and the tint comes from a color resource.
        if ((dirtyFlags & 0x480L) != 0) {

            this.divider.setVisibility(dividerVisibility);
            this.mboundView9.setVisibility(mboundView9Visibility);
            BindingAdapters.setTextSymbolic(this.mboundView9, chatActivitySymbolicName);
            BindingAdapters.setSublineIcon(this.mboundView9, chatActivityIconSn,
                    java.lang.Float.valueOf(this.mboundView9.getResources().getDimension(R.dimen.item_structured_action_icon_size)),
                    getColorFromResource(this.mboundView9, R.color.colorSynergy));
            // Visibility is set on the root view of the included layout, since statusIcon is a
            // binding and not a view.
            this.statusIcon.getRoot().setVisibility(statusIconVisibility);
        }
        // The brief goes to mboundView7, the title to title, and the proportion to the guideline.
        if ((dirtyFlags & 0x401L) != 0) {

            co.galtefen.alsma.utils.binding.ConstraintLayoutBindingAdapter.setGuidelineVerticalPercentage(this.guideline, guidelinePercentage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, itemBrief);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
        // The two callbacks never change and read the listener fields when clicked, so they are
        // attached only on a full bind (0x400).
        if ((dirtyFlags & 0x400L) != 0) {

            this.mboundView1.setOnClickListener(mCallback40);
            this.mboundView9.setOnClickListener(mCallback41);
        }
        // The menu listener is the variable itself, unlike the two callbacks, so it is reattached
        // whenever it changes.
        if ((dirtyFlags & 0x408L) != 0) {

            this.menu.setOnClickListener(menuClickListener);
            this.menu.setVisibility(menuVisibility);
        }
        // The calendar view model is handed to the included binding, which binds its own views
        // from it.
        if ((dirtyFlags & 0x402L) != 0) {

            this.statusIcon.setViewModel(calendarViewModel);
        }
        if ((dirtyFlags & 0x410L) != 0) {

            // subline1View's line limit depends on whether subline2 is present: 1 line when it is
            // set, 2 when it is null.
            this.subline1View.setMaxLines(subline2MaxLines);
            this.subline2View.setVisibility(subline2Visibility);
        }
        if ((dirtyFlags & 0x420L) != 0) {

            this.subline1View.setVisibility(subline1Visibility);
        }
        // Subline1 or sublineDateFlags changed, or full bind. The same date flags format both
        // sublines, each with the same icon size and color resources.
        if ((dirtyFlags & 0x520L) != 0) {

            BindingAdapters.setSubline(this.subline1View, subline1, sublineDateFlags,
                    this.subline1View.getResources().getDimension(R.dimen.item_structured_subline_icon_size),
                    getColorFromResource(this.subline1View, R.color.item_subline_icon_color));
        }
        if ((dirtyFlags & 0x510L) != 0) {

            BindingAdapters.setSubline(this.subline2View, subline2, sublineDateFlags,
                    this.subline2View.getResources().getDimension(R.dimen.item_structured_subline_icon_size),
                    getColorFromResource(this.subline2View, R.color.item_subline_icon_color));
        }
        // Runs the included binding's pending work in this same pass, after its view model was set
        // above.
        android.databinding.ViewDataBinding.executeBindingsOn(statusIcon);
    }
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;

    /**
     * Reads the fields once, at click time. Source 1 (mboundView1) passes the item to
     * itemClickListener; source 2 (mboundView9) passes the item and chatActivity to
     * actionClickListener. With a null listener the click does nothing, and a null item is passed
     * on as it is.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        co.galtefen.alsma.data.model.StructuredListItem item = mItem;
        // itemClickListener
        co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener itemClickListener = mItemClickListener;
        // itemClickListener != null
        boolean itemClickListenerNull = false;
        // chatActivity
        co.galtefen.alsma.data.models.view.AlsmaActivity chatActivity = mChatActivity;
        // actionClickListener
        co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener actionClickListener = mActionClickListener;
        // actionClickListener != null
        boolean actionClickListenerNull = false;


        // Ids other than 1 and 2 match no case and are ignored.
        switch(sourceId) {
            case 1: {

                itemClickListenerNull = (itemClickListener) != (null);
                if (itemClickListenerNull) {


                    itemClickListener.onItemClick(item);
                }
                break;
            }
            case 2: {

                actionClickListenerNull = (actionClickListener) != (null);
                if (actionClickListenerNull) {



                    actionClickListener.onActionClick(item, chatActivity);
                }
                break;
            }
        }
    }
    /**
     * Uses the default binding component; root and attachToRoot follow LayoutInflater's usual
     * rules.
     */
    @NonNull
    public static co.galtefen.databinding.ItemMosaicVerticalBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static co.galtefen.databinding.ItemMosaicVerticalBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_mosaic_vertical and builds this binding from it.
        return android.databinding.DataBindingUtil.<ItemMosaicVerticalBinding>inflate(inflater, co.galtefen.R.layout.item_mosaic_vertical, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static co.galtefen.databinding.ItemMosaicVerticalBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static co.galtefen.databinding.ItemMosaicVerticalBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root view gets no layout params from a parent, then
        // checks and binds it through bind.
        return bind(inflater.inflate(co.galtefen.R.layout.item_mosaic_vertical, null, false), bindingComponent);
    }
    @NonNull
    public static co.galtefen.databinding.ItemMosaicVerticalBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Any tag other than this layout's tag, null included, throws RuntimeException, so only a view
     * inflated from item_mosaic_vertical can be bound.
     */
    @NonNull
    public static co.galtefen.databinding.ItemMosaicVerticalBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_mosaic_vertical_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMosaicVerticalBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): calendarViewModel
        flag 2 (0x4L): statusIcon
        flag 3 (0x8L): menuClickListener
        flag 4 (0x10L): subline2
        flag 5 (0x20L): subline1
        flag 6 (0x40L): actionClickListener
        flag 7 (0x80L): chatActivity
        flag 8 (0x100L): sublineDateFlags
        flag 9 (0x200L): itemClickListener
        flag 10 (0x400L): null
    flag mapping end*/
}
