/*
 * Shows one year of months in a RecyclerView and fills each month's Day objects with schedule
 * items loaded from the explore API. An item goes into a day when its period overlaps that day.
 * Tapping a day opens a day agenda child fragment. The agenda button toggles either a month agenda
 * or a schedule list, depending on whether the day agenda is present. The field
 * mCurrentSelectedDay is shared state: day taps and setDayInDayAgendaFragment write it, add() uses
 * it to prefill a new item's date, and a reload uses it to reselect the day. AndroidAnnotations
 * runs create() after injection to build mAdapter, which the @AfterViews methods then need.
 */
package co.galtefen.alsma.presentation.fragment.schedule;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.DisplayType;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.filter.FilterItem;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.request.models.ExploreRequest;
import co.galtefen.alsma.data.resources.IColorResources;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.data.response.StructuredListExploreResponse;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.adapter.MonthsAdapter;
import co.galtefen.alsma.presentation.fragment.support.SupportFragment;
import co.galtefen.alsma.presentation.model.Base;
import co.galtefen.alsma.presentation.model.CalendarHolder;
import co.galtefen.alsma.presentation.model.Day;
import co.galtefen.alsma.presentation.model.IExplorableContainerData;
import co.galtefen.alsma.presentation.model.Month;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.router.IExplorableContainer;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.presentation.view.AbsToolbar;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.TextUtilsExtend;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@EFragment(R.layout.month_fragment_layout)
public class MonthFragment extends SupportFragment implements IExplorableContainer {

    /**
     * Parcelable bundle of parent screen identifiers, passed as the "info" argument.
     * callGetSchedules sends selectorName and viewId in its request, and add() opens
     * newableViewId.
     */
    public static class ParentViewInfo implements Parcelable {

        private String viewId;
        private String selectorName;
        private String itemId;
        private String newableViewId;
        private List<FilterItem> filters;

        public ParentViewInfo(String viewId, String selectorName, String itemId, String newableViewId, List<FilterItem> filters) {
            this.viewId = viewId;
            this.selectorName = selectorName;
            this.itemId = itemId;
            this.newableViewId = newableViewId;
            this.filters = filters;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them, so changing one order
         * without the other corrupts restored arguments.
         */
        protected ParentViewInfo(Parcel in) {
            viewId = in.readString();
            selectorName = in.readString();
            itemId = in.readString();
            newableViewId = in.readString();
            // A null list written by writeTypedList reads back as null here, so the filters can be
            // null after restoring.
            filters = in.createTypedArrayList(FilterItem.CREATOR);
        }

        /**
         * Parcelable requires this creator so a Bundle can rebuild the argument when the fragment
         * is restored.
         */
        public static final Creator<ParentViewInfo> CREATOR = new Creator<ParentViewInfo>() {
            @Override
            public ParentViewInfo createFromParcel(Parcel in) {
                return new ParentViewInfo(in);
            }

            @Override
            public ParentViewInfo[] newArray(int size) {
                return new ParentViewInfo[size];
            }
        };

        public String getViewId() {
            return viewId;
        }

        public String getSelectorName() {
            return selectorName;
        }

        public String getItemId() {
            return itemId;
        }

        /**
         * Returns the stored list itself, so callers share it with this object.
         */
        public List<FilterItem> getFilters() {
            return filters;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(viewId);
            parcel.writeString(selectorName);
            parcel.writeString(itemId);
            parcel.writeString(newableViewId);
            parcel.writeTypedList(filters);
        }
    }

    /**
     * When true, fill() opens the day agenda for mDay within mMonth and then triggers the agenda
     * button as if it had been clicked.
     */
    @FragmentArg("openDayAgenda")
    boolean openDayAgenda;
    /**
     * May be absent. The reload then reselects mCurrentSelectedDay instead.
     */
    @Nullable
    @FragmentArg("day")
    Day mDay;

    /**
     * Its year chooses which year's months go into the adapter. scrollTo and agenda later replace
     * it with the Month instance found in the adapter.
     */
    @FragmentArg("month")
    Month mMonth;

    @FragmentArg("info")
    ParentViewInfo mParentInfo;

    @ViewById(android.R.id.list)
    RecyclerView mRecyclerView;

    /**
     * Seven labels from Monday to Sunday, matching the order of
     * getWeekNamesOrdered(Calendar.MONDAY) in setStrings.
     */
    @ViewsById({R.id.mondayShortLabel, R.id.tuesdayShortLabel, R.id.wednesdayShortLabel, R.id.thursdayShortLabel, R.id.fridayShortLabel, R.id.saturdayShortLabel,
            R.id.sundayShortLabel})
    List<AbsTextView> mDaysTextViewArray;

    @ViewById(R.id.toolbar)
    AbsToolbar mToolbar;

    @ViewById(R.id.back)
    AbsTextView mBackView;

    @ViewById(R.id.today)
    AbsTextView mTodayLabel;

    @ViewById(R.id.agenda)
    ImageButton mAgendaButton;

    @ViewById(R.id.add)
    ImageButton mAdd;

    private IColorResources mColorResources;
    private IStringResources mStringResources;

    CalendarHolder mCalendarHolder;
    MonthsAdapter mAdapter;

    /**
     * Null until a day is tapped or setDayInDayAgendaFragment runs. While null, add() sends no
     * date.
     */
    private Calendar mCurrentSelectedDay;

    /**
     * Finds the adapter Day for the given date, or for now when the date is null, and hands it to
     * the day agenda if present, otherwise to the month agenda. Returns true only when one of them
     * received it. Month ids are compared with Calendar.MONTH, so they are zero-based: the fifth
     * day of the third month matches the Month with id 2 and the Day with id 5.
     */
    private boolean setDayInDayAgendaFragment(@Nullable Date date) {
        // Both branches use the default time zone. With a date, the fresh calendar's time is then
        // replaced by the date's millis.
        final Calendar currentDay = date == null ? Calendar.getInstance() : new GregorianCalendar();
        if (date != null) {
            currentDay.setTimeInMillis(date.getTime());
        }
        int currentYear = currentDay.get(Calendar.YEAR);
        int currentMonth = currentDay.get(Calendar.MONTH);
        int currentDayOfMonth = currentDay.get(Calendar.DAY_OF_MONTH);
        // Stored even when no matching day is found, so add() and a later reload still use this
        // date.
        mCurrentSelectedDay = currentDay;
        final List items = mAdapter.getItems();
        for (Object base : items) {
            if (!(base instanceof Month)) continue;

            Month month = (Month) base;
            if (month.year == currentYear && month.id == currentMonth) {
                for (Day day : (List<Day>) month.getDays()) {
                    if (day.id == currentDayOfMonth) {
                        DayAgendaFragment daaf = (DayAgendaFragment) getFragment(R.id.dayAgendaFragmentLayout);
                        if (daaf != null) {
                            daaf.setDay(currentYear, currentMonth, day);
                            return true;
                        }
                        final MonthAgendaFragment maaf = (MonthAgendaFragment) getFragment(R.id.monthAgenda);
                        if (maaf != null) {
                            maaf.showDay(currentYear, currentMonth, day);
                            return true;
                        }
                    }
                }
                // Only one Month can match a given year and month, so the search stops there and
                // returns false if no day or no agenda fragment took it.
                break;
            }
        }
        return false;
    }

    @AfterInject
    void create() {
        mCalendarHolder = new CalendarHolder(getContext());
        mStringResources = App.getApplication(getContext()).getStringResources();
        mColorResources = App.getApplication(getContext()).getColorResources();

        // The adapter holds only the months of mMonth's year. Its click callback receives a Bundle
        // with "year", "month" and the "day" Parcelable.
        mAdapter = new MonthsAdapter<>(getContext(), mCalendarHolder.getMonthsByYear(mMonth.getYear()), parameter -> {
            Bundle extra = (Bundle) parameter;

            mCurrentSelectedDay = Calendar.getInstance();
            // Records the tapped day as the selected one before the day agenda opens, so add()
            // prefills that date.
            final long miliseconds = DateTimeUtils.fullDateTimestamp(extra.getInt("year"), extra.getInt("month"), ((Day) extra.getParcelable("day")).id);
            mCurrentSelectedDay.setTimeInMillis(miliseconds);

            // The child's callback value is treated as a Date and routed back through
            // setDayInDayAgendaFragment.
            showFragment(DayAgendaFragment_.class, extra, true, R.id.dayAgendaFragmentLayout, param -> setDayInDayAgendaFragment((Date) param));
        });

        setCurrentScreenName(getClass());
    }

    @AfterViews
    void setStrings() {

        mTodayLabel.setText(mStringResources.getString(SR.today_text));

        // The loop indexes this array by label position, so it must hold at least as many names as
        // there are labels.
        String[] mDaysWeekNames = DateTimeUtils.getInstance().getWeekNamesOrdered(Calendar.MONDAY);
        final int toolbarContentColor = mColorResources.getColorInt(CR.toolbar_content_color);
        mToolbar.setBackgroundColor(mColorResources.getColorInt(CR.colorPrimary));
        for (int i = 0; i < mDaysTextViewArray.size(); i++) {
            mDaysTextViewArray.get(i).setText(mDaysWeekNames[i]);
            mDaysTextViewArray.get(i).setTextColor(toolbarContentColor);
        }
    }

    @AfterViews
    void fill() {
        // The back label shows the year until the month agenda replaces it with the month name.
        mBackView.setText(String.valueOf(mMonth.year));
        mBackView.setTextColor(mColorResources.getColorInt(CR.toolbar_content_color));
        mAgendaButton.setColorFilter(mColorResources.getColorInt(CR.toolbar_content_color));
        mTodayLabel.setTextColor(mColorResources.getColorInt(CR.toolbar_content_color));
        mAdd.setColorFilter(mColorResources.getColorInt(CR.toolbar_content_color));

        mRecyclerView.setAdapter(mAdapter);
        // Jumps without animation. If no item is completely visible yet, provideUpdatedMonth falls
        // back to mMonth's own month.
        scrollTo(false, false);

        if (openDayAgenda) {
            Bundle args = new Bundle();
            args.putInt("year", mMonth.year);
            args.putInt("month", mMonth.id);
            args.putParcelable("day", mDay);
            showFragment(DayAgendaFragment_.class, args, true, R.id.dayAgendaFragmentLayout, param -> setDayInDayAgendaFragment((Date) param));
            // Posted so the simulated click runs after the current message. agenda() picks its
            // branch by whether the day agenda fragment is present at that moment.
            mAgendaButton.post(() -> {
                if (mAgendaButton != null) agenda(mAgendaButton);
            });
        }
    }

    @Click
    void back() {
        getRouter().getExplorableRouter().performBackClick();
    }

    /**
     * The selection is flipped first, so isSelected() below is the new state. Without a day agenda
     * it toggles the month agenda; with one, it toggles the schedule list.
     */
    @Click void agenda(View button) {
        button.setSelected(!button.isSelected());

        if (!hasFragment(R.id.dayAgendaFragmentLayout)) {
            if (button.isSelected()) {
                // Switches to the month currently visible, so the title and the month agenda match
                // what the user scrolled to.
                mMonth = provideUpdatedMonth(false);

                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, mMonth.year);
                calendar.set(Calendar.MONTH, mMonth.id);
                // Year and month are set on the first day in GMT, the zone the name is formatted
                // in; the other fields keep the current time.
                String nameMonth = DateTimeUtils.formatInGMT(getContext(), calendar.getTimeInMillis(), 52);
                nameMonth = TextUtilsExtend.firstCharToUp(nameMonth);
                mBackView.setText(nameMonth);

                Bundle args = new Bundle();
                args.putParcelable("data", mMonth);
                // The child reports back through a single parameter: a Boolean syncs the button's
                // selection, the string "add" starts add(), and anything else is cast to a Date to
                // select a day.
                showFragment(MonthAgendaFragment_.class, args, true, R.id.monthAgenda, param -> {
                    if (param instanceof Boolean) {
                        button.setSelected((Boolean) param);
                    } else if (param instanceof String) {
                        if (param.equals("add")) {
                            add();
                        }
                    } else {
                        setDayInDayAgendaFragment((Date) param);
                    }
                });
            } else {
                // Turning the month agenda off restores the year title set in fill().
                mBackView.setText(String.valueOf(mMonth.year));
                removeFragmentById(R.id.monthAgenda);
            }
        } else {
            if (button.isSelected()) {
                Bundle extra = new Bundle();
                extra.putParcelable("data", mMonth);
                // The list can ask to hide the toolbar or start add() by sending those strings.
                showFragment(SchedulesListFragment_.class, extra, true, R.id.schedulesListFragmentLayout, param -> {
                    if (param instanceof String && TextUtils.equals((String) param, "hide_toolbar")) {
                        mToolbar.setVisibility(View.GONE);
                    } else if (param instanceof String && TextUtils.equals((String) param, "add")) {
                        add();
                    }
                });
            } else {
                removeFragmentById(R.id.schedulesListFragmentLayout);
            }
        }
    }

    /**
     * Moves the open agenda to today. When no agenda takes the day, it smooth-scrolls the months
     * list to the current month instead.
     */
    @Click void today() {
        if (!setDayInDayAgendaFragment(null)) {
            scrollTo(true, true);
        }
    }

    /**
     * Builds extras for a new item: the selected day formatted with an offset pattern, plus the
     * device zone looked up by its ID, which is added only when the lookup finds one.
     */
    @Click void add() {
        Bundle bundle = new Bundle();
        if (mCurrentSelectedDay != null)
            bundle.putString("KEY_EXTRA_DATE", DateTimeUtils.getInstance().formatWithPattern(mCurrentSelectedDay.getTime()
                    , "yyyy-MM-dd'T'HH:mm:ssZ", false));
        TimeZone timeZone = TimeZone.getDefault();
        AlsmSDK.getInstance().getTimeZonesDictDAO().getTimeZoneBySymbolicName(timeZone.getID()).executeIfPresent(tz -> {
            bundle.putParcelable("KEY_EXTRA_TZ", tz);
        });
        final Parameters params = Parameters.newBuilder().specificData(bundle).setViewState(ViewState.ADD).build();
        // Opens the add screen named by the parent info in ADD state. A true result means
        // something changed, so the schedules and any open schedule list are reloaded.
        getExplorableRouter().showScreen(mParentInfo.newableViewId, params, new SingleSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                if (value) {
                    MonthFragment.this.callGetSchedules();
                    final SchedulesListFragment slf = (SchedulesListFragment) getFragment(R.id.schedulesListFragmentLayout);
                    if (slf != null) {
                        slf.reloadList();
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                Timber.e(error);
            }
        });
    }

    /**
     * Refreshes mMonth first. It is null when the wanted month is not in this year's adapter, for
     * example today in a different year, and then nothing scrolls.
     */
    public void scrollTo(boolean smooth, boolean today) {
        mMonth = provideUpdatedMonth(today);
        if (mMonth == null)
            return;
        final List items = mAdapter.getItems();
        if (smooth) {
            mRecyclerView.smoothScrollToPosition(items.indexOf(mMonth));
        } else {
            mRecyclerView.scrollToPosition(items.indexOf(mMonth));
        }
    }

    @Nullable
    private Month provideUpdatedMonth(boolean today) {
        // Today's date when asked for today or when no month is known, otherwise the first day of
        // mMonth.
        Calendar calendar = (mMonth == null || today) ? Calendar.getInstance() : new GregorianCalendar(mMonth.year, mMonth.id, 1);

        if (!today) {
            int currentVisible = -1;
            final RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                // Returns -1 when no item is completely visible, which makes the code fall through
                // to the calendar lookup.
                currentVisible = ((LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition();
            }

            if (currentVisible != -1) {
                // The item at a visible position is cast straight to Month.
                return (Month) mAdapter.getItem(currentVisible);
            }
        }

        return getMonthForCalendar(calendar);
    }

    /**
     * Linear search of the adapter items. Returns null when no Month has that year and zero-based
     * month.
     */
    private Month getMonthForCalendar(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        for (Object base : mAdapter.getItems()) {
            if (!(base instanceof Month)) continue;

            if (((Month) base).year != year || ((Month) base).id != month)
                continue;

            return (Month) base;
        }
        return null;
    }

    @AfterViews
    void callGetSchedules() {
        showProgress();

        int yearNum = mMonth.getYear();

        DateTimeUtils.getStartAndEndYearMS(yearNum);

        ExploreRequest.Builder builder = null;
        if (mParentInfo != null) {
            builder = ExploreRequest.newBuilder()
                    .limit(1000)
                    .setDisplayType(DisplayType.LIST)
                    .setSelectorName(mParentInfo.getSelectorName())
                    .setViewId(mParentInfo.getViewId());
        }
        addSubscription(AlsmSDK.getInstance().getApi().explore(builder == null ? null : builder.build(), StructuredListExploreResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(structuredListExploreResponse -> {
                    List<StructuredListItem> items = (List) structuredListExploreResponse.getItems();
                    final List items1 = mAdapter.getItems();
                    Calendar before = new GregorianCalendar();
                    for (Object base : items1) {
                        // Each day's list is cleared before filling, so repeated reloads after add
                        // or detail screens don't duplicate items.
                        for (Object dayObject : ((Month) base).items) {
                            Day day = (Day) dayObject;
                            day.items.clear();

                            // Zeroing the millis also clears the millisecond field, which set()
                            // below leaves untouched, so before is exactly midnight.
                            before.setTimeInMillis(0);
                            // an item belongs to the day if its period overlaps that day
                            for (StructuredListItem item : items) {
                                // Only the first subline's period decides where the item goes.
                                Calendar calStart = item.getSublines().get(0).getPeriod().getFromCalendar();
                                Calendar calEnd = item.getSublines().get(0).getPeriod().getToCalendar();

                                // yearNum is used for every month because the adapter holds a
                                // single year.
                                before.set(yearNum, ((Month) base).id, day.id, 0, 0, 0);

                                // Worked cases for one day: an item running from 22:00 the
                                // previous day to 01:00 starts before midnight and ends after it,
                                // so it is added. An item starting at 10:00 that day fails the
                                // first test but starts before 23:59:59, so it is added. One
                                // ending exactly at midnight is skipped because after() is strict.
                                if (calStart.before(before)) {
                                    if (calEnd.after(before)) {
                                        day.items.add(item);
                                    }
                                } else {
                                    before.set(Calendar.HOUR_OF_DAY, 23);
                                    before.set(Calendar.MINUTE, 59);
                                    before.set(Calendar.SECOND, 59);

                                    if (calStart.before(before)) {
                                        day.items.add(item);
                                    }
                                }
                            }
                        }
                        // Points mMonth's items at the list of the loaded month with the same id,
                        // so code reading mMonth sees the fresh days.
                        if (((Month) base).id == mMonth.id) {
                            mMonth.items = ((Month) base).items;
                        }
                    }

                    // The work above runs on the main looper; adapter and fragment updates run
                    // on the UI thread.
                    getActivity().runOnUiThread(() -> {
                        mAdapter.notifyDataSetChanged();

                        final DayAgendaFragment daaf = (DayAgendaFragment) getFragment(R.id.dayAgendaFragmentLayout);
                        // The day from the arguments wins. Otherwise the last selected day is
                        // shown again.
                        if (daaf != null && mDay != null) {
                            for (Day item : (List<Day>) mMonth.getDays()) {
                                // mDay is a nullable argument; without it the tapped day is
                                // used below.
                                if (item.id == mDay.id) {
                                    daaf.setDay(mMonth.year, mMonth.id, item);
                                    break;
                                }
                            }
                        } else if (daaf != null && mCurrentSelectedDay != null) {
                            setDayInDayAgendaFragment(mCurrentSelectedDay.getTime());
                        }
                        // Progress is cancelled on both the success and the error path.
                        cancelProgress();
                    });
                }, throwable -> {
                    throwable.printStackTrace();
                    cancelProgress();
                }));
    }

    /**
     * Opens the clicked item's detail screen with its id and context, and reloads the schedules
     * when that screen reports a change.
     */
    void showEventDetails(StructuredListItem item) {
        final Parameters params = Parameters.newBuilder().itemId(item.getItemId()).setContext(item.getContext()).build();
        getExplorableRouter().showScreen(item.getOnClickViewId(), params, new SingleSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                if(value && mAdapter != null)
                    MonthFragment.this.callGetSchedules();
            }

            @Override
            public void onError(Throwable error) {
                Timber.e(error);
            }
        });
    }

    @Override
    public IExplorableRouter getExplorableRouter() {
        // Both this router and the parent router come from the same getRouter() call.
        return getRouter().getExplorableRouter();
    }

    @Override
    public IExplorableRouter getParentExplorableRouter() {
        return getRouter().getExplorableRouter();
    }

    @Override
    public List<IExplorableContainer> getNestedChildren() {
        // This container has no nested explorable children.
        return Collections.emptyList();
    }

    @Override
    public IExplorableContainerData getExplorableContainerData() {
        // This container supplies no container data.
        return null;
    }
}
