/*
 * Binds the horizontal mosaic list-item layout to a StructuredListItem, two optional SublineItems,
 * an optional AlsmaActivity, a calendar view model and several click listeners. Each setter stores
 * its value, ORs one bit into mDirtyFlags under the object lock and requests a rebind.
 * executeBindings later takes those bits, recomputes only the derived values whose inputs changed,
 * and pushes them into the views. The item and the calendar view model are registered as observed
 * fields, so their change notifications also set bits through onFieldChange. The included
 * status-icon binding is invalidated, given the lifecycle owner and executed together with this
 * one, and two click callbacks route through _internalCallbackOnClick to the item or action
 * listener.
 */
package co.galtefen.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.SublineItem;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.view.AbsCardView;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.binding.ConstraintLayoutBindingAdapter;

public class ItemMosaicHorizontalBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Records that binding index 1 (the inner ConstraintLayout) includes the calendar activity
     * button layout, which becomes binding index 10 and is exposed as statusIcon.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps view ids to binding indexes for views found by id rather than by binding tag; here only
     * the image view, at index 11.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, new String[] {"form_view_calendar_activity_button"}, new int[] {10}, new int[] {R.layout.form_view_calendar_activity_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 11);
    }

    public final AbsTextView brief;

    public final View divider;

    public final Guideline guideline;

    public final ImageView image;

    private StructuredListItem mItem;

    private View.OnClickListener mMenuClickListener;

    public final ImageView menu;

    private CalendarActivityButtonView.CalendarActivityButtonViewModel mCalendarViewModel;

    private SublineItem mSubline2;

    private SublineItem mSubline1;

    private IActivityClickListener mActionClickListener;

    private AlsmaActivity mChatActivity;

    private Integer mSublineDateFlags;

    private IClickableClickListener mItemClickListener;

    /**
     * Inner ConstraintLayout at binding index 1; its click goes through mCallback9 to the item
     * click listener.
     */
    private final ConstraintLayout mboundView1;

    /**
     * Action text at binding index 9; shows the chat activity's symbolic name and icon, and its
     * click goes through mCallback10 to the action click listener.
     */
    private final AbsTextView mboundView9;

    public final AbsCardView root;

    public final FormViewCalendarActivityButtonBinding statusIcon;

    public final AbsTextView subline1View;

    public final AbsTextView subline2View;

    public final AbsTextView title;

    /**
     * Click callback with source id 1, attached to mboundView1 and handled in
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback9;

    /**
     * Click callback with source id 2, attached to mboundView9 and handled in
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback10;

    /**
     * Bit map of pending work: 0x1 item, 0x2 calendar view model, 0x4 status icon, 0x8 menu
     * listener, 0x10 subline2, 0x20 subline1, 0x40 action listener, 0x80 chat activity, 0x100 date
     * flags, 0x200 item listener, 0x400 full refresh. Starts with every bit set until the
     * constructor's invalidateAll replaces it with 0x400.
     */
    private long mDirtyFlags = -1;

    public ItemMosaicHorizontalBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observed local fields: item (0), calendar view model (1) and
        // status icon (2), matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        // Collects the 12 bound views of the layout into an array indexed as in sIncludes and
        // sViewsWithIds; each cast below relies on those indexes.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.brief = (AbsTextView) bindings[7];
        // Clears the binding tag that was used to locate this view; the same is done for every
        // tagged view below, while image, found by id, keeps its tag.
        this.brief.setTag(null);
        this.divider = (View) bindings[8];
        this.divider.setTag(null);
        this.guideline = (Guideline) bindings[2];
        this.guideline.setTag(null);
        this.image = (ImageView) bindings[11];
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView9 = (AbsTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.menu = (ImageView) bindings[3];
        this.menu.setTag(null);
        this.root = (AbsCardView) bindings[0];
        this.root.setTag(null);
        this.statusIcon = (FormViewCalendarActivityButtonBinding) bindings[10];
        // Registers the included binding as a child so it is bound together with this one.
        setContainedBinding(this.statusIcon);
        this.subline1View = (AbsTextView) bindings[5];
        this.subline1View.setTag(null);
        this.subline2View = (AbsTextView) bindings[6];
        this.subline2View.setTag(null);
        this.title = (AbsTextView) bindings[4];
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 1);
        mCallback10 = new OnClickListener(this, 2);
        // Marks everything dirty so the first executeBindings sets every view, including the click
        // listeners that are only attached on a full refresh.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x400 rather than ORing it; every mask tested in executeBindings
                // contains 0x400, so this alone forces a full rebind.
                mDirtyFlags = 0x400L;
        }
        // The included status-icon binding is refreshed as well, since its views are part of this
        // item.
        statusIcon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit or the included binding still has work.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for variable ids this layout does not use; a value of the wrong type for a
        // known id fails in the cast.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((StructuredListItem) variable);
        }
        else if (BR.menuClickListener == variableId) {
            setMenuClickListener((View.OnClickListener) variable);
        }
        else if (BR.subline2 == variableId) {
            setSubline2((SublineItem) variable);
        }
        else if (BR.calendarViewModel == variableId) {
            setCalendarViewModel((CalendarActivityButtonView.CalendarActivityButtonViewModel) variable);
        }
        else if (BR.subline1 == variableId) {
            setSubline1((SublineItem) variable);
        }
        else if (BR.actionClickListener == variableId) {
            setActionClickListener((IActivityClickListener) variable);
        }
        else if (BR.chatActivity == variableId) {
            setChatActivity((AlsmaActivity) variable);
        }
        else if (BR.sublineDateFlags == variableId) {
            setSublineDateFlags((Integer) variable);
        }
        else if (BR.itemClickListener == variableId) {
            setItemClickListener((IClickableClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable StructuredListItem Item) {
        // Observes the item as field 0, so its change notifications reach onChangeItem; the
        // sublines, chat activity and listeners are not observed and only update through their
        // setters.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that the item variable changed, before
        // scheduling the rebind.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public StructuredListItem getItem() {
        return mItem;
    }
    public void setMenuClickListener(@Nullable View.OnClickListener MenuClickListener) {
        this.mMenuClickListener = MenuClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.menuClickListener);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getMenuClickListener() {
        return mMenuClickListener;
    }
    public void setSubline2(@Nullable SublineItem Subline2) {
        this.mSubline2 = Subline2;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.subline2);
        super.requestRebind();
    }
    @Nullable
    public SublineItem getSubline2() {
        return mSubline2;
    }
    public void setCalendarViewModel(@Nullable CalendarActivityButtonView.CalendarActivityButtonViewModel CalendarViewModel) {
        // Observes the view model as field 1; its changes reach onChangeCalendarViewModel and set
        // bit 0x2.
        updateRegistration(1, CalendarViewModel);
        this.mCalendarViewModel = CalendarViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.calendarViewModel);
        super.requestRebind();
    }
    @Nullable
    public CalendarActivityButtonView.CalendarActivityButtonViewModel getCalendarViewModel() {
        return mCalendarViewModel;
    }
    public void setSubline1(@Nullable SublineItem Subline1) {
        this.mSubline1 = Subline1;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.subline1);
        super.requestRebind();
    }
    @Nullable
    public SublineItem getSubline1() {
        return mSubline1;
    }
    public void setActionClickListener(@Nullable IActivityClickListener ActionClickListener) {
        // Bit 0x40 gates no view update; the listener is read at click time in
        // _internalCallbackOnClick, so a new value applies from the next click.
        this.mActionClickListener = ActionClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.actionClickListener);
        super.requestRebind();
    }
    @Nullable
    public IActivityClickListener getActionClickListener() {
        return mActionClickListener;
    }
    public void setChatActivity(@Nullable AlsmaActivity ChatActivity) {
        // Bit 0x80 refreshes the divider, the action text and the status-icon visibility; the
        // activity is also passed to the action listener on click.
        this.mChatActivity = ChatActivity;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.chatActivity);
        super.requestRebind();
    }
    @Nullable
    public AlsmaActivity getChatActivity() {
        return mChatActivity;
    }
    public void setSublineDateFlags(@Nullable Integer SublineDateFlags) {
        // Bit 0x100 rebinds both sublines, since each is formatted with these flags.
        this.mSublineDateFlags = SublineDateFlags;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.sublineDateFlags);
        super.requestRebind();
    }
    @Nullable
    public Integer getSublineDateFlags() {
        return mSublineDateFlags;
    }
    public void setItemClickListener(@Nullable IClickableClickListener ItemClickListener) {
        // Like the action listener, this one is read only when a click happens, so bit 0x200
        // triggers no view change.
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }
    @Nullable
    public IClickableClickListener getItemClickListener() {
        return mItemClickListener;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner on to the included binding so both bindings follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        statusIcon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the observed-field index given to updateRegistration or the super
        // constructor; unknown indexes report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((StructuredListItem) object, fieldId);
            case 1 :
                return onChangeCalendarViewModel((CalendarActivityButtonView.CalendarActivityButtonViewModel) object, fieldId);
            case 2 :
                return onChangeStatusIcon((FormViewCalendarActivityButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(StructuredListItem Item, int fieldId) {
        // Only a whole-object change notification marks the item dirty; notifications for a single
        // property id return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCalendarViewModel(CalendarActivityButtonView.CalendarActivityButtonViewModel CalendarViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusIcon(FormViewCalendarActivityButtonBinding StatusIcon, int fieldId) {
        // Bit 0x4 marks the included binding as changed; it makes hasPendingBindings true but no
        // view update below tests it.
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
        long dirtyFlags = 0;
        // Takes the pending bits and clears them under the lock, so a setter that runs during this
        // pass marks bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each field once into a local so the whole pass works on one consistent set of
        // values.
        StructuredListItem item = mItem;
        View.OnClickListener menuClickListener = mMenuClickListener;
        SublineItem subline2 = mSubline2;
        CalendarActivityButtonView.CalendarActivityButtonViewModel calendarViewModel = mCalendarViewModel;
        SublineItem subline1 = mSubline1;
        AlsmaActivity chatActivity = mChatActivity;
        Integer sublineDateFlags = mSublineDateFlags;
        String brief = null;
        String title = null;
        int horizontalProportionInt = 0;
        boolean horizontalProportionGuidelineCondition = false;
        float horizontalProportionGuidelinePercent = 0f;
        int menuVisibility = 0;
        int subline1MaxLines = 0;
        int subline2Visibility = 0;
        int subline1Visibility = 0;
        boolean chatActivityNotNull = false;
        String mboundView9Symbolic = null;
        String mboundView9SublineIconSn = null;
        int dividerVisibility = 0;
        boolean typeNameEqualsCalendar = false;
        boolean typeNameNotCalendar = false;
        int mboundView9Visibility = 0;
        int statusIconVisibility = 0;

        // Runs when the item changed or on a full refresh. A null item leaves title and brief null
        // and the proportion 0, which gives a guideline percent of 0.
        if ((dirtyFlags & 0x401L) != 0) {
            if (item != null) {
                // read item.brief
                brief = item.getBrief();
                // read item.title
                title = item.getTitle();
                // read item.horizontalProportion
                horizontalProportionInt = item.getHorizontalProportion();
            }
            // is item.horizontalProportion >= 0
            horizontalProportionGuidelineCondition = horizontalProportionInt >= 0;

            // Bits 0x800 and above are set only on this local copy to record which branch was
            // taken; they never reach mDirtyFlags.
            if ((dirtyFlags & 0x401L) != 0) {
                if(horizontalProportionGuidelineCondition) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }

            // read item.horizontalProportion >= 0 ? item.horizontalProportion / 100 : 0
            horizontalProportionGuidelinePercent = horizontalProportionGuidelineCondition ? horizontalProportionInt / 100.0F : 0.0F;
        }
        if ((dirtyFlags & 0x408L) != 0) {
            // is menuClickListener == null
            boolean menuClickListenerIsNull = (menuClickListener) == (null);

            if ((dirtyFlags & 0x408L) != 0) {
                if(menuClickListenerIsNull) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }

            // read menuClickListener == null ? View.GONE : View.VISIBLE
            menuVisibility = menuClickListenerIsNull ? (View.GONE) : (View.VISIBLE);
        }
        // The second test implies the first, so this block runs only when subline2 changed or on a
        // full refresh, the same mask that gates the views using its results.
        if (((dirtyFlags & 0x510L) != 0) && ((dirtyFlags & 0x410L) != 0)) {
            // is subline2 == null
            boolean subline2IsNull = (subline2) == (null);

            if ((dirtyFlags & 0x410L) != 0) {
                if(subline2IsNull) {
                    dirtyFlags |= 0x2000L | 0x20000L;
                } else {
                    dirtyFlags |= 0x4000L | 0x40000L;
                }
            }

            // read subline2 == null ? 2 : 1
            subline1MaxLines = subline2IsNull ? 2 : 1;
            // read subline2 == null ? View.GONE : View.VISIBLE
            subline2Visibility = subline2IsNull ? (View.GONE) : (View.VISIBLE);
        }
        if (((dirtyFlags & 0x520L) != 0) && ((dirtyFlags & 0x420L) != 0)) {
            // is subline1 == null
            boolean subline1IsNull = (subline1) == (null);

            if ((dirtyFlags & 0x420L) != 0) {
                if(subline1IsNull) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }

            // read subline1 == null ? View.GONE : View.VISIBLE
            subline1Visibility = subline1IsNull ? (View.GONE) : (View.VISIBLE);
        }
        // Runs when the chat activity changed or on a full refresh; a null activity hides the
        // divider and leaves name and icon null.
        if ((dirtyFlags & 0x480L) != 0) {
            // is chatActivity != null
            chatActivityNotNull = (chatActivity) != (null);

            if ((dirtyFlags & 0x480L) != 0) {
                if(chatActivityNotNull) {
                    // These branch bits feed the next block, which reads the type name only when
                    // the activity is non-null.
                    dirtyFlags |= 0x400000L | 0x4000000L | 0x10000000L;
                } else {
                    dirtyFlags |= 0x200000L | 0x2000000L | 0x8000000L;
                }
            }

            if (chatActivity != null) {
                // read chatActivity.getSymbolicName()
                mboundView9Symbolic = chatActivity.getSymbolicName();
                // read chatActivity.getIconSn()
                mboundView9SublineIconSn = chatActivity.getIconSn();
            }
            // read chatActivity != null ? View.VISIBLE : View.GONE
            dividerVisibility = chatActivityNotNull ? (View.VISIBLE) : (View.GONE);
        }
        // Both tested bits are set only when the activity is non-null, so the type name is
        // compared to "calendar" only in that case.
        if ((dirtyFlags & 0x4400000L) != 0) {
            // is "calendar".equals(chatActivity.getTypeName())
            typeNameEqualsCalendar = "calendar".equals(chatActivity != null ? chatActivity.getTypeName() : null);
            if ((dirtyFlags & 0x400000L) != 0) {
                typeNameNotCalendar = !typeNameEqualsCalendar;
            }
        }
        // Forces both type flags false for a null activity. Example: an activity whose type is
        // "calendar" shows statusIcon and hides mboundView9; any other type shows mboundView9 and
        // hides statusIcon; a null activity hides both.
        if ((dirtyFlags & 0x480L) != 0) {
            // chatActivity != null ? ... : false
            if (!chatActivityNotNull) {
                typeNameNotCalendar = false;
            }
            if (!chatActivityNotNull) {
                typeNameEqualsCalendar = false;
            }
            if((dirtyFlags & 0x480L) != 0) {
                if(typeNameNotCalendar) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x480L) != 0) {
                if(typeNameEqualsCalendar) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }

            mboundView9Visibility = typeNameNotCalendar ? (View.VISIBLE) : (View.GONE);
            statusIconVisibility = typeNameEqualsCalendar ? (View.VISIBLE) : (View.GONE);
        }
        // batch finished
        if ((dirtyFlags & 0x401L) != 0) {
            // Title, brief and the vertical guideline position are written together, since all
            // three come from the item.
            TextViewBindingAdapter.setText(this.brief, brief);
            ConstraintLayoutBindingAdapter.setGuidelineVerticalPercentage(this.guideline, horizontalProportionGuidelinePercent);
            TextViewBindingAdapter.setText(this.title, title);
        }
        if ((dirtyFlags & 0x480L) != 0) {
            this.divider.setVisibility(dividerVisibility);
            this.mboundView9.setVisibility(mboundView9Visibility);
            BindingAdapters.setTextSymbolic(this.mboundView9, mboundView9Symbolic);
            // The action icon is drawn at the size read from a dimension resource and tinted with
            // a color resource.
            BindingAdapters.setSublineIcon(this.mboundView9, mboundView9SublineIconSn,
                    Float.valueOf(this.mboundView9.getResources().getDimension(R.dimen.item_structured_action_icon_size)),
                    getColorFromResource(this.mboundView9, R.color.colorSynergy));
            this.statusIcon.getRoot().setVisibility(statusIconVisibility);
        }
        // The two callback objects are final and never change, so they are attached only on a full
        // refresh.
        if ((dirtyFlags & 0x400L) != 0) {
            this.mboundView1.setOnClickListener(mCallback9);
            this.mboundView9.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x408L) != 0) {
            this.menu.setOnClickListener(menuClickListener);
            this.menu.setVisibility(menuVisibility);
        }
        if ((dirtyFlags & 0x402L) != 0) {
            // Hands the calendar view model to the included binding, which binds its own views
            // when executed below.
            this.statusIcon.setViewModel(calendarViewModel);
        }
        // Both values here depend only on subline2, so they are written under its bit or a full
        // refresh.
        if ((dirtyFlags & 0x410L) != 0) {
            this.subline1View.setMaxLines(subline1MaxLines);
            this.subline2View.setVisibility(subline2Visibility);
        }
        if ((dirtyFlags & 0x420L) != 0) {
            this.subline1View.setVisibility(subline1Visibility);
        }
        // The first subline is rebound when it or the date flags change, using an icon size and
        // tint taken from resources.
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
        // Runs the included binding's pending work now, so the status icon is up to date when this
        // pass ends.
        executeBindingsOn(statusIcon);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg0) {
        boolean typeNameEqualsCalendar_androidViewVISIBLEBooleanViewVISIBLE = false;
        co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener typeNameEqualsCalendar_androidViewVISIBLEBooleanViewVISIBLEItemClickListener = mItemClickListener;
        co.galtefen.alsma.data.models.view.AlsmaActivity chatActivity = mChatActivity;
        co.galtefen.alsma.data.model.StructuredListItem item = mItem;
        co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener actionClickListener = mActionClickListener;
        // Source id 1 is the inner layout and calls the item listener with the current item;
        // source id 2 is the action text and calls the action listener with the item and chat
        // activity. A null listener makes the click a no-op, and other ids are ignored.
        switch(sourceId) {
            case 1: {
                typeNameEqualsCalendar_androidViewVISIBLEBooleanViewVISIBLE = (typeNameEqualsCalendar_androidViewVISIBLEBooleanViewVISIBLEItemClickListener) != (null);
                if (typeNameEqualsCalendar_androidViewVISIBLEBooleanViewVISIBLE) {
                    typeNameEqualsCalendar_androidViewVISIBLEBooleanViewVISIBLEItemClickListener.onItemClick(item);
                }
                break;
            }
            case 2: {
                typeNameEqualsCalendar_androidViewVISIBLEBooleanViewVISIBLE = (actionClickListener) != (null);
                if (typeNameEqualsCalendar_androidViewVISIBLEBooleanViewVISIBLE) {
                    actionClickListener.onActionClick(item, chatActivity);
                }
                break;
            }
        }
    }
    @NonNull
    public static ItemMosaicHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component; the overload below does the actual
        // inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMosaicHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout into the optional parent and returns the binding that the data
        // binding library created for its root.
        return (ItemMosaicHorizontalBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, co.galtefen.R.layout.item_mosaic_horizontal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMosaicHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMosaicHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the resulting view directly, so the root is not
        // attached anywhere.
        return bind(inflater.inflate(co.galtefen.R.layout.item_mosaic_horizontal, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMosaicHorizontalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMosaicHorizontalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's binding tag is accepted; any other view,
        // including one with no tag, throws a RuntimeException.
        if (!"layout/item_mosaic_horizontal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMosaicHorizontalBinding(bindingComponent, view);
    }
}
