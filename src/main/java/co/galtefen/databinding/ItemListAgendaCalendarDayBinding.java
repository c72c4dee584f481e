/*
 * Binds one day cell of an agenda calendar. It holds a LinearLayout root and two text views, and
 * turns an AgendaFilterParameter, a checked flag and a weekday-name array into a weekday label, a
 * day-of-month number and a highlighted background. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * object lock and refreshes only the views whose inputs changed. The constructor sets the
 * full-refresh bit so the first pass fills every view, and the static inflate and bind methods
 * only accept views carrying the item_list_agenda_calendar_day layout tag.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.agenda.AgendaFilterParameter;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

import java.util.Calendar;

public class ItemListAgendaCalendarDayBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final AbsTextView text1;
    @NonNull
    public final AbsTextView text2;
    // variables
    @Nullable
    private AgendaFilterParameter mItem;
    @Nullable
    private boolean mChecked;
    @Nullable
    private String[] mWeekdays;
    /**
     * Starts at -1 (all bits set), but the constructor replaces it at once through invalidateAll.
     * The bit meanings are listed in the flag mapping at the end of the class.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.LinearLayout root;

    public ItemListAgendaCalendarDayBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the three tagged views into an array: index 0 is the root, and 1 and 2 are the
        // two text views. No included layouts or id-only views are looked up.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tag on each found view; setRootTag below then stores this binding on
        // the root view passed in, not on the field of the same name.
        this.root.setTag(null);
        this.text1 = (AbsTextView) bindings[1];
        this.text1.setTag(null);
        this.text2 = (AbsTextView) bindings[2];
        this.text2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is part of every mask tested in executeBindings (0xd, 0x9, 0xa), so it forces
            // the weekday text, the day number and the background to be recomputed.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a value by its BR id and returns false for ids this layout does not declare. A
     * null value for checked throws NullPointerException when it is unboxed to boolean.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((AgendaFilterParameter) variable);
        }
        else if (BR.checked == variableId) {
            setChecked((Boolean) variable);
        }
        else if (BR.weekdays == variableId) {
            setWeekdays((String[]) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable AgendaFilterParameter Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 feeds both text masks, because the item supplies the day used by text1 and
            // text2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public AgendaFilterParameter getItem() {
        return mItem;
    }
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            // Bit 0x2 feeds only mask 0xa, which covers the background and the checked state of
            // both text views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }
    public boolean getChecked() {
        return mChecked;
    }
    public void setWeekdays(@Nullable String[] Weekdays) {
        this.mWeekdays = Weekdays;
        synchronized(this) {
            // Bit 0x4 feeds only mask 0xd, so a new array refreshes the weekday text but not the
            // day number.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.weekdays);
        super.requestRebind();
    }
    @Nullable
    public String[] getWeekdays() {
        return mWeekdays;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the constructor registered no observable fields (count 0), so
        // there are no field changes to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step so that setter calls made while this
            // pass runs mark a new pass and are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final AgendaFilterParameter item = mItem;
        String textTxt2CurrentWeekFromLocalizeItemFromDayGet5 = null;
        final boolean checked = mChecked;
        final String[] weekdays = mWeekdays;
        String textTxt1CurrentWeekFromLocalizeItemFromDayGetDayOfWeek = null;
        Drawable rootCheckedBgDrawableItemListAgendaCalendarBgRootAndroidGetDrawableRootContextRDrawableItemListAgendaCalendarBg = null;

        int itemFromDayGetDayOfWeek = 0;
        java.util.Calendar itemFromDay = null;
        int itemFromDayGet5 = 0;
        if ((dirtyFlags & 0xdL) != 0) {



                // A null item or a null fromDay leaves the day-of-week index at 0 and the day
                // number at 0.
                if (item != null) {
                    // read item.fromDay
                    itemFromDay = item.__fromDay;
                }


                if (itemFromDay != null) {
                    // read item.fromDay.getDayOfWeek()
                    itemFromDayGetDayOfWeek = itemFromDay.get(Calendar.DAY_OF_WEEK);
                }
                // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so weekdays is
                // indexed that way: a Wednesday gives 4 and text1 shows weekdays[4]. A null array
                // leaves the text null.
                if (weekdays != null) {
                    // read weekdays[item.fromDay.getDayOfWeek()]
                    textTxt1CurrentWeekFromLocalizeItemFromDayGetDayOfWeek = getFromArray(weekdays, itemFromDayGetDayOfWeek);
                }
            // Only an item change or a full refresh affects the day number; a weekdays change
            // skips it. Example: a fromDay on the 15th gives DATE 15 and text2 shows "15", while
            // no day at all shows "0".
            if ((dirtyFlags & 0x9L) != 0) {

                if (itemFromDay != null) {
                    // read item.fromDay.get(5)
                    itemFromDayGet5 = itemFromDay.get(Calendar.DATE);
                }


                // read String.valueOf(item.fromDay.get(5))
                textTxt2CurrentWeekFromLocalizeItemFromDayGet5 = String.valueOf(itemFromDayGet5);
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {



                if ((dirtyFlags & 0xaL) != 0) {
                    if (checked) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // Only the checked state gets a drawable. When unchecked the drawable stays null,
                // so setBackground below clears the root background.
                if (checked) {

                    rootCheckedBgDrawableItemListAgendaCalendarBgRootAndroidGetDrawableRootContextRDrawableItemListAgendaCalendarBg = getDrawableFromResource(root, R.drawable.item_list_agenda_calendar_bg);
                }
            }
        // batch finished

        if ((dirtyFlags & 0xaL) != 0) {

                ViewBindingAdapter.setBackground(this.root, rootCheckedBgDrawableItemListAgendaCalendarBgRootAndroidGetDrawableRootContextRDrawableItemListAgendaCalendarBg);
            // Both text views receive the same checked state that selects the root background.
            this.text1.setChecked(checked);
            this.text2.setChecked(checked);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.text1, textTxt1CurrentWeekFromLocalizeItemFromDayGetDayOfWeek);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.text2, textTxt2CurrentWeekFromLocalizeItemFromDayGet5);
        }
    }
    @NonNull
    public static ItemListAgendaCalendarDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemListAgendaCalendarDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemListAgendaCalendarDayBinding)DataBindingUtil.<ItemListAgendaCalendarDayBinding>inflate(inflater, R.layout.item_list_agenda_calendar_day, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemListAgendaCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemListAgendaCalendarDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind so the layout tag is
        // still checked.
        return bind(inflater.inflate(R.layout.item_list_agenda_calendar_day, null, false), bindingComponent);
    }
    @NonNull
    public static ItemListAgendaCalendarDayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemListAgendaCalendarDayBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root view carrying this layout's tag; any other view throws a
        // RuntimeException that includes the tag it found.
        if (!"layout/item_list_agenda_calendar_day_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemListAgendaCalendarDayBinding(bindingComponent, view);
    }
    /* flag mapping
        0x1L: item
        0x2L: checked
        0x4L: weekdays
        0x8L: invalidate all
        0x10L: checked is false
        0x20L: checked is true
    flag mapping end*/
}
