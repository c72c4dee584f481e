/*
 * Connects an agenda row layout to its variables: a ViewPager, two image views whose visibility
 * follows hasRight and hasLeft, an indicator text, and two included child bindings. Each setter
 * stores its value, sets one bit in the shared mDirtyFlags mask under the object lock, and
 * requests a rebind. executeBindings later takes and clears that mask and pushes only the changed
 * values into the views and child bindings, then runs the children. Instances come from the static
 * inflate and bind factories, which check the root view's tag before building the binding.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;
import co.galtefen.R;

/**
 * Holds direct view references, the bound variables and one dirty bitmask; all view writes happen
 * in executeBindings, never in the setters.
 */
public class ItemAgendaScrollingContainerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots, indexes 0 to 8, are filled by mapBindings; view, include and id
        // lookups all share this index space.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The two included layouts sit inside the view at slot 2 (buttonContainer) and take slots
        // 6 and 7, which the constructor casts to the child binding types.
        sIncludes.setIncludes(2, 
            new String[] {"item_agenda_going_action", "form_view_calendar_activity_button"},
            new int[] {6, 7},
            new int[] {R.layout.item_agenda_going_action, R.layout.form_view_calendar_activity_button});
        sViewsWithIds = new android.util.SparseIntArray();
        // indicator_container has an id but no binding tag, so it is found by id and put in slot
        // 8; this is why the constructor clears no tag on it.
        sViewsWithIds.put(R.id.indicator_container, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageView arrowRight;
    @NonNull
    public final android.widget.FrameLayout buttonContainer;
    @NonNull
    public final android.widget.LinearLayout indicatorContainer;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView indicatorText;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @Nullable
    public final co.galtefen.databinding.ItemAgendaGoingActionBinding schedulabeImage;
    @Nullable
    public final co.galtefen.databinding.FormViewCalendarActivityButtonBinding statusIcon;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    @Nullable
    private co.galtefen.alsma.data.models.view.AlsmaActivity mActivity;
    /**
     * Plain booleans, so they default to false until a setter runs; executeBindings then maps
     * false to INVISIBLE.
     */
    private boolean mHasRight;
    @Nullable
    private co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel mCalendarViewModel;
    @Nullable
    private CharSequence mSliderSelectorText;
    private boolean mHasLeft;
    @Nullable
    private co.galtefen.alsma.data.model.agenda.IAgendaItem mCurrentItem;
    @Nullable
    private android.support.v4.view.PagerAdapter mAdapter;
    @Nullable
    private co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener mActionClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with the single
     * invalidate-all bit before any binding pass.
     */
    private long mDirtyFlags = -1L;

    public ItemAgendaScrollingContainerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of local observable slots: onFieldChange handles ids 0 to 3.
        super(bindingComponent, root, 4);
        // Walks the root's view tree and fills an array of 9 entries by tag index, creating the
        // included child bindings for slots 6 and 7 from sIncludes.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.arrowRight = (android.widget.ImageView) bindings[3];
        // The binding tags exist only for lookup, so they are removed once the view is held in a
        // field.
        this.arrowRight.setTag(null);
        this.buttonContainer = (android.widget.FrameLayout) bindings[2];
        this.buttonContainer.setTag(null);
        this.indicatorContainer = (android.widget.LinearLayout) bindings[8];
        this.indicatorText = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[4];
        this.indicatorText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.schedulabeImage = (co.galtefen.databinding.ItemAgendaGoingActionBinding) bindings[6];
        // Registers the child so its lifecycle and pending-binding state follow this binding.
        setContainedBinding(this.schedulabeImage);
        this.statusIcon = (co.galtefen.databinding.FormViewCalendarActivityButtonBinding) bindings[7];
        setContainedBinding(this.statusIcon);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[1];
        this.viewPager.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pushes every variable, even ones
        // never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: each mask tested in executeBindings includes 0x400,
                // so this one bit alone makes every view update.
                mDirtyFlags = 0x400L;
        }
        // Children are invalidated as well, so a full refresh reaches the included layouts.
        schedulabeImage.invalidateAll();
        statusIcon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true if this binding or either child still has work; the children are asked only
        // when this mask is clear.
        synchronized(this) {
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
     * Dispatches on the BR id to the matching typed setter and returns false for any id this
     * layout does not declare. A null passed for hasRight or hasLeft throws NullPointerException
     * when the Boolean is unboxed, and a value of the wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((co.galtefen.alsma.data.models.view.AlsmaActivity) variable);
        }
        else if (BR.hasRight == variableId) {
            setHasRight((Boolean) variable);
        }
        else if (BR.calendarViewModel == variableId) {
            setCalendarViewModel((co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel) variable);
        }
        else if (BR.sliderSelectorText == variableId) {
            setSliderSelectorText((CharSequence) variable);
        }
        else if (BR.hasLeft == variableId) {
            setHasLeft((Boolean) variable);
        }
        else if (BR.currentItem == variableId) {
            setCurrentItem((co.galtefen.alsma.data.model.agenda.IAgendaItem) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((android.support.v4.view.PagerAdapter) variable);
        }
        else if (BR.actionClickListener == variableId) {
            setActionClickListener((co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store, set its bit, notify listeners, request a rebind.
     * For example, setActivity sets 0x10, and executeBindings tests 0x410, so on the next pass
     * only schedulabeImage.setAction runs.
     */
    public void setActivity(@Nullable co.galtefen.alsma.data.models.view.AlsmaActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.models.view.AlsmaActivity getActivity() {
        return mActivity;
    }
    public void setHasRight(boolean hasRight) {
        this.mHasRight = hasRight;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.hasRight);
        super.requestRebind();
    }
    public boolean getHasRight() {
        return mHasRight;
    }
    public void setCalendarViewModel(@Nullable co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel CalendarViewModel) {
        // Moves the change listener to the new view model under local field id 1, so later
        // whole-object changes arrive through onFieldChange case 1; a null argument only drops the
        // listener.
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
    public void setSliderSelectorText(@Nullable CharSequence sliderSelectorText) {
        this.mSliderSelectorText = sliderSelectorText;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.sliderSelectorText);
        super.requestRebind();
    }
    @Nullable
    public CharSequence getSliderSelectorText() {
        return mSliderSelectorText;
    }
    public void setHasLeft(boolean hasLeft) {
        this.mHasLeft = hasLeft;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.hasLeft);
        super.requestRebind();
    }
    public boolean getHasLeft() {
        return mHasLeft;
    }
    public void setCurrentItem(@Nullable co.galtefen.alsma.data.model.agenda.IAgendaItem CurrentItem) {
        // Same as the calendar view model, but under local field id 2; changes mark bit 0x4, which
        // drives schedulabeImage.setItem.
        updateRegistration(2, CurrentItem);
        this.mCurrentItem = CurrentItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.currentItem);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.model.agenda.IAgendaItem getCurrentItem() {
        return mCurrentItem;
    }
    /**
     * Bit 0x100 is tested with 0x500 in executeBindings, so the adapter is handed to viewPager on
     * the next pass, null included.
     */
    public void setAdapter(@Nullable android.support.v4.view.PagerAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Nullable
    public android.support.v4.view.PagerAdapter getAdapter() {
        return mAdapter;
    }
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

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.schedulabeImage.setLifecycleOwner(lifecycleOwner);
        this.statusIcon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSchedulabeImage((co.galtefen.databinding.ItemAgendaGoingActionBinding) object, fieldId);
            case 1 :
                return onChangeCalendarViewModel((co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel) object, fieldId);
            case 2 :
                return onChangeCurrentItem((co.galtefen.alsma.data.model.agenda.IAgendaItem) object, fieldId);
            case 3 :
                return onChangeStatusIcon((co.galtefen.databinding.FormViewCalendarActivityButtonBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeSchedulabeImage(co.galtefen.databinding.ItemAgendaGoingActionBinding SchedulabeImage, int fieldId) {
        // Only a whole-object change marks this dirty; a change to a single property returns false
        // and triggers nothing.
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
    private boolean onChangeCurrentItem(co.galtefen.alsma.data.model.agenda.IAgendaItem CurrentItem, int fieldId) {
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
        // The mask is copied and cleared in one locked step, so a setter called during this pass
        // sets bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so the whole pass uses one consistent set of
        // values even if a setter runs mid-pass.
        boolean hasRight = mHasRight;
        java.lang.CharSequence sliderSelectorText = mSliderSelectorText;
        co.galtefen.alsma.data.model.agenda.IAgendaItem currentItem = mCurrentItem;
        co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener actionClickListener = mActionClickListener;
        co.galtefen.alsma.data.models.view.AlsmaActivity activity = mActivity;
        co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel calendarViewModel = mCalendarViewModel;
        boolean hasRightBoolean = false;
        boolean hasLeft = false;
        android.support.v4.view.PagerAdapter adapter = mAdapter;
        boolean hasLeft1 = mHasLeft;
        int hasLeftViewINVISIBLEViewGONE = 0;
        int hasRightViewVISIBLEViewINVISIBLE = 0;

        // Runs when hasRight changed or everything was invalidated (0x20 | 0x400).
        if ((dirtyFlags & 0x420L) != 0) {

                // read hasRight
                hasRightBoolean = hasRight;
            if((dirtyFlags & 0x420L) != 0) {
                if(hasRightBoolean) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read hasRight ? View.VISIBLE : View.INVISIBLE
                hasRightViewVISIBLEViewINVISIBLE = ((hasRightBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }

        // Runs when hasLeft changed or everything was invalidated (0x80 | 0x400).
        if ((dirtyFlags & 0x480L) != 0) {

                // read hasLeft
                hasLeft = hasLeft1;
            if((dirtyFlags & 0x480L) != 0) {
                if(hasLeft) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read hasLeft ? View.VISIBLE : View.INVISIBLE
                hasLeftViewINVISIBLEViewGONE = ((hasLeft) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }

        // Each child setter below marks the child binding dirty; the child applies the values when
        // executeBindingsOn runs at the end.
        if (((dirtyFlags & 0x404L) != 0)) {
            schedulabeImage.setItem(currentItem);
        }
        if (((dirtyFlags & 0x600L) != 0)) {
            // Tested with 0x600, so a new listener or a full invalidation passes it to the child,
            // null included.
            schedulabeImage.setActionClickListener(actionClickListener);
        }
        if ((dirtyFlags & 0x410L) != 0) {
            schedulabeImage.setAction(activity);
        }
        if (((dirtyFlags & 0x402L) != 0)) {
            // Tested with 0x402: set after setCalendarViewModel or invalidateAll. A change
            // notified by the model itself sets bit 0x2 too, so it also pushes the same model
            // again.
            statusIcon.setViewModel(calendarViewModel);
        }
        if (((dirtyFlags & 0x500L) != 0)) {
            // A null adapter is passed through as well, leaving the pager with no adapter.
            viewPager.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x420L) != 0) {
            arrowRight.setVisibility(hasRightViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x440L) != 0) {
            // Writes the indicator text through the data binding text adapter; a null CharSequence
            // is passed on as is.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.indicatorText, sliderSelectorText);
        }
        if ((dirtyFlags & 0x480L) != 0) {
            // The image at slot 5 follows hasLeft the way arrowRight follows hasRight.
            mboundView5.setVisibility(hasLeftViewINVISIBLEViewGONE);
        }
        // Children run after their variables are set above, so the included layouts show the new
        // values in this same pass.
        executeBindingsOn(schedulabeImage);
        executeBindingsOn(statusIcon);
    }

    @NonNull
    public static ItemAgendaScrollingContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAgendaScrollingContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and build the binding for it, attaching to root
        // only when attachToRoot is true.
        return (ItemAgendaScrollingContainerBinding) DataBindingUtil.inflate(inflater, R.layout.item_agenda_scrolling_container, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemAgendaScrollingContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAgendaScrollingContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout parameters of the root are not resolved against
        // any container, then binds the result.
        return bind(inflater.inflate(R.layout.item_agenda_scrolling_container, null, false), bindingComponent);
    }
    @NonNull
    public static ItemAgendaScrollingContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAgendaScrollingContainerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this root tag; any other tag, or none,
        // throws. A null tag fails the equals check and shows up as "null" in the message.
        if (!"layout/item_agenda_scrolling_container_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAgendaScrollingContainerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): schedulabeImage
        flag 1 (0x2L): calendarViewModel
        flag 2 (0x4L): currentItem
        flag 3 (0x8L): statusIcon
        flag 4 (0x10L): activity
        flag 5 (0x20L): hasRight
        flag 6 (0x40L): sliderSelectorText
        flag 7 (0x80L): hasLeft
        flag 8 (0x100L): adapter
        flag 9 (0x200L): actionClickListener
        flag 10 (0x400L): invalidate all
        flag 11 (0x800L): hasRight false
        flag 12 (0x1000L): hasRight true
        flag 13 (0x2000L): hasLeft false
        flag 14 (0x4000L): hasLeft true
    flag mapping end*/
}
