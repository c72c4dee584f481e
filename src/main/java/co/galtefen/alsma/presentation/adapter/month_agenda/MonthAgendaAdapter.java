/*
 * Shows one month's agenda as a flat list of day headers, the user's own schedule entries and
 * structured event items. Event pages are loaded through a delegate that the constructor starts at
 * once and loadMore continues. Each data change (a new page, an update of events, a new set of
 * schedule entries) rebuilds the list: Title rows are dropped, the remaining items are sorted by
 * start time, and a header goes before each new day. Only the page path calls the scroll callback,
 * passing where each day's header landed. Status taps come back through onSubmitActivityClick,
 * which refreshes the row and forwards the choice.
 */
package co.galtefen.alsma.presentation.adapter.month_agenda;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.models.schedule.AlsmSchedule;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.models.view.AlsmaActivityParams;
import co.galtefen.alsma.data.response.StructuredListExploreResponse;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.adapter.base.AbsRAdapter;
import co.galtefen.alsma.presentation.adapter.chat.IDataProvider;
import co.galtefen.alsma.presentation.adapter.chat.ILoadDelegateCallback;
import co.galtefen.alsma.presentation.adapter.chat.ILoadMore;
import co.galtefen.alsma.presentation.model.Month;
import co.galtefen.alsma.presentation.model.Title;
import co.galtefen.alsma.presentation.router.IRouter;
import co.galtefen.alsma.utils.Comparators;
import co.galtefen.alsma.utils.Utils;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

import timber.log.Timber;

public class MonthAgendaAdapter<E, H extends MonthAdapterHolder> extends AbsRAdapter<E, H> implements ILoadMore, ILoadDelegateCallback<StructuredListExploreResponse>, MonthAdapterHolder.StructuredListItemHolder.IStatusSubmitListenerAdapter {

    /**
     * View type handed out by getItemViewType for structured items and matched in
     * onCreateViewHolder.
     */
    private static final int STRUCTURED_LIST_ITEM = 43342;
    /**
     * Rows show only the time of day; the date comes from the header above them.
     */
    private static final int FORMAT_FLAGS = DateUtils.FORMAT_SHOW_TIME;

    private CalendarLoadDelegate mLoadDelegate;
    private MonthAdapterHolder.StructuredListItemHolder.IStatusSubmitListener mSubmitListener;
    private IScrollAfterData mScrollAfterData;
    private Month mMonth;

    public MonthAgendaAdapter(Context context, List<E> data, IRouter router, MonthAdapterHolder.StructuredListItemHolder.IStatusSubmitListener submitListener, IDataProvider<BaseExploreResponse<?>> dataProvider, Month month) {
        super(context, data, router);

        mSubmitListener = submitListener;
        mLoadDelegate = new CalendarLoadDelegate(dataProvider, this);
        mMonth = month;

        // Loading starts during construction, so if the first page arrives before
        // setScrollAfterDataCallback is called, its headers are built without a scroll call.
        mLoadDelegate.loadData();
    }

    public void setScrollAfterDataCallback(IScrollAfterData scrollAfterDataCallback) {
        mScrollAfterData = scrollAfterDataCallback;
    }

    @Override
    protected void onView(H holder, E item, int position) {

        if (Utils.isSameClass(item, Title.class)) {
            MonthAdapterHolder.Holder groupItemHolder = (MonthAdapterHolder.Holder) holder;

            // Header rows reuse the event layout with the event part hidden.
            groupItemHolder.mHeaderTextView.setVisibility(View.VISIBLE);
            groupItemHolder.mEventContainerLayout.setVisibility(View.GONE);
            groupItemHolder.mHeaderTextView.setText(((Title) item).title);
            groupItemHolder.mHeaderTextView.setChecked(((Title) item).isSelected);

        } else if (Utils.isSameClass(item, AlsmSchedule.class)) {
            MonthAdapterHolder.Holder groupItemHolder = (MonthAdapterHolder.Holder) holder;

            groupItemHolder.mHeaderTextView.setVisibility(View.GONE);
            groupItemHolder.mEventContainerLayout.setVisibility(View.VISIBLE);

            AlsmSchedule scheduleEvent = (AlsmSchedule) item;

            Calendar startTimeCalendar = scheduleEvent.getFromCalendar();
            Calendar endTimeCalendar = scheduleEvent.getToCalendar();

            groupItemHolder.mStartTimeTextView.setText(
                    DateTimeUtils.formatInTimeZone(
                            getContext(),
                            startTimeCalendar.getTimeInMillis(),
                            startTimeCalendar.getTimeZone(),
                            FORMAT_FLAGS));

            // The end time is formatted in the start's time zone, so both times on a row read in
            // one zone.
            groupItemHolder.mEndTimeTextView.setText(
                    DateTimeUtils.formatInTimeZone(
                            getContext(),
                            endTimeCalendar.getTimeInMillis(),
                            startTimeCalendar.getTimeZone(),
                            FORMAT_FLAGS));


            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // schedule colors must be in a form it accepts, such as #RRGGBB.
            groupItemHolder.mDividerView.setBackgroundColor(Color.parseColor(scheduleEvent.getColorRGB()));
            groupItemHolder.mTextTextView.setText(scheduleEvent.getName());

        } else if (Utils.isSameClass(item, StructuredListItem.class)) {
            MonthAdapterHolder.Holder groupItemHolder = (MonthAdapterHolder.Holder) holder;

            groupItemHolder.mHeaderTextView.setVisibility(View.GONE);
            groupItemHolder.mEventContainerLayout.setVisibility(View.VISIBLE);

            // The cast relies on getItemViewType having returned STRUCTURED_LIST_ITEM for this
            // position, so onCreateViewHolder built a StructuredListItemHolder.
            MonthAdapterHolder.StructuredListItemHolder structuredListItemHolder = (MonthAdapterHolder.StructuredListItemHolder) holder;

            StructuredListItem item1 = (StructuredListItem) item;
            // Times come from the first subline's period, the same one startOf sorts by; the item
            // needs at least one subline.
            Calendar startTimeCalendar = item1.getSublines().get(0).getPeriod().getFromCalendar();
            Calendar endTimeCalendar = item1.getSublines().get(0).getPeriod().getToCalendar();

            groupItemHolder.mStartTimeTextView.setText(
                    DateTimeUtils.formatInTimeZone(
                            getContext(),
                            startTimeCalendar.getTimeInMillis(),
                            startTimeCalendar.getTimeZone(),
                            FORMAT_FLAGS));

            groupItemHolder.mEndTimeTextView.setText(
                    DateTimeUtils.formatInTimeZone(
                            getContext(),
                            endTimeCalendar.getTimeInMillis(),
                            startTimeCalendar.getTimeZone(),
                            FORMAT_FLAGS));

            groupItemHolder.mBottomSeparator.setVisibility(View.GONE);
            groupItemHolder.mTextTextView.setText(item1.getTitle());

            // Runs after the shared views are filled and rebuilds the status icon and buttons.
            structuredListItemHolder.bind(item1);
        }
    }

    @Override
    public void onSubmitActivityClick(AlsmaActivity activity, AlsmaActivityParams.ParamStatus status, StructuredListItem item, int position) {
        // The holder has already marked the tapped status active, so the refreshed row shows that
        // status's icon instead of the buttons.
        notifyItemChanged(position);
        mSubmitListener.onSubmitActivityClick(activity, status, item);
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {

        // Structured rows get their own layout with this adapter as status listener; every other
        // type uses the shared layout.
        if (viewType == STRUCTURED_LIST_ITEM) {
            View v = inflate(R.layout.item_schedule_structured, parent);
            MonthAdapterHolder.StructuredListItemHolder structuredListItemHolder = new MonthAdapterHolder.StructuredListItemHolder(v, onClick, this);

            return (H) structuredListItemHolder;
        }

        return (H) new MonthAdapterHolder.Holder(inflate(R.layout.month_agenda_item_layout, parent), onClick);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);

        // Only base types 0 and 1 are refined; the size check keeps the base type for positions
        // past the item list.
        if (viewType == 0 || viewType == 1) {

            if (getItems().size() > position) {
                if (Utils.isSameClass(getItems().get(position), StructuredListItem.class)) {
                    return STRUCTURED_LIST_ITEM;
                }
            }
        }

        return viewType;
    }

    @Override
    public void loadMore() {
        // Starts nothing while a page request is active or after an empty page, per the delegate's
        // guards.
        mLoadDelegate.loadData();
    }

    @Override
    public void onData(StructuredListExploreResponse calendarExploreResponse) {
        if (calendarExploreResponse == null) return;
        // A page is appended, then the whole list is rebuilt from structured items and schedule
        // entries. Old Title rows are dropped this way and headers are made fresh.
        addItems((Collection<E>) calendarExploreResponse.getItems(), false);

        // Collected as Object so schedule entries and events can be sorted together in one list.
        List<Object> structuredListItems =
                Stream.of(getItems())
                        .filter(listItem -> listItem instanceof StructuredListItem || listItem instanceof AlsmSchedule)
                        .map(listItem -> (Object) listItem)
                        .collect(ArrayList::new, ArrayList::add);

        // Only this call passes true, so only a new page can trigger the scroll callback.
        List<Object> sortedItems = sortAndCreateHeaders(structuredListItems, true);
        setItems((List<E>) sortedItems, true);
    }

    /**
     * Merges changed events: an incoming item replaces any current one with the same id, new ids
     * are added, and schedule entries are kept. Example: current ids A and B with incoming B' and
     * C give A, B', C before headers are rebuilt.
     */
    public void update(List<StructuredListItem> items) {
        List<StructuredListItem> listItems =
                Stream.of(this.getItems())
                        .filter(obj -> obj instanceof StructuredListItem)
                        .map(obj -> (StructuredListItem) obj)
                        .collect(ArrayList::new, ArrayList::add);

        // Incoming items whose id is already in the list; their old copies are removed below.
        List<StructuredListItem> itemsToDelete =
                Stream.of(items)
                        .filter(isAvailable())
                        .map(u -> u)
                        .collect(ArrayList::new, ArrayList::add);

        // Walking backward means remove(i) shifts only entries that were already checked.
        for (int i = listItems.size() - 1; i >= 0; i--) {
            for (StructuredListItem elementToDelete : itemsToDelete) {
                StructuredListItem existingItem = listItems.get(i);

                if (existingItem.getId().equals(elementToDelete.getId())) {
                    listItems.remove(i);
                    break;
                }
            }
        }

        // add all new events
        listItems.addAll(items);

        // distinct compares with StructuredListItem's equals, not by id.
        List<StructuredListItem> itemsWithoutDuplicates =
                Stream.of(listItems)
                        .distinct()
                        .collect(ArrayList::new, ArrayList::add);

        // Schedule entries are carried over unchanged.
        List<Object> allItems = new ArrayList<>(itemsWithoutDuplicates);
        for (Object obj : getItems()) {
            if (obj instanceof AlsmSchedule) {
                allItems.add(obj);
            }
        }

        // false: an update does not call the scroll callback.
        List<Object> sortedItems = sortAndCreateHeaders(allItems, false);

        setItems((List<E>) sortedItems, true);
    }

    /**
     * Each incoming item is compared against every current structured item by id, so update costs
     * current size times incoming size comparisons.
     */
    private Predicate<StructuredListItem> isAvailable() {
        return item -> Stream.of(getItems())
                .filter(obj -> obj instanceof StructuredListItem)
                .filter(obj -> ((StructuredListItem) obj).getId().equals(item.getId()))
                .findFirst()
                .isPresent();

    }

    /**
     * Puts the user's own schedule entries among the events, each under its day's header, in place
     * of the entries put there before.
     */
    public void setSchedules(List<AlsmSchedule> schedules) {
        // Keeping only structured items drops both the old schedule entries and the Title rows
        // before the new entries go in.
        List<Object> items =
                Stream.of(getItems())
                        .filter(item -> item instanceof StructuredListItem)
                        .collect(ArrayList::new, ArrayList::add);
        items.addAll(schedules);
        setItems((List<E>) sortAndCreateHeaders(items, false), true);
    }

    public void reload() {
        clear(false);
        // hasMore is reset because the last page may have been empty; loadData still starts
        // nothing while an earlier request's subscription is active.
        mLoadDelegate.hasMore = true;
        mLoadDelegate.loadData();
    }

    private List<Object> sortAndCreateHeaders(List<?> structuredListItems, boolean scrollAfter) {
        // Sorts the given list in place by start time in milliseconds; each caller passes a list
        // it built itself.
        Collections.sort(
                structuredListItems,
                (item1, item2) -> Comparators.compare(
                        startOf(item1).getTimeInMillis(),
                        startOf(item2).getTimeInMillis()));

        List<Object> result = new ArrayList<>();

        // currentDay decides which header is marked selected; today feeds isTodayPresent and the
        // scroll callback. Both are day-of-month numbers.
        int currentDay = DateTimeUtils.currentDayOfMonth();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // Day of month of the last header added, or -1 before the first one.
        int position = -1;

        // Maps a day of month to the index of its header in result.
        Map<Integer, Integer> dayPositionMap = new HashMap<>();

        Calendar startTimeCalendar;
        Calendar endTimeCalendar;

        boolean isTodayPresent = false;

        for (Object listItem : structuredListItems) {
            startTimeCalendar = startOf(listItem);
            // Both ends are the item's start, so each header shows a single date.
            endTimeCalendar = startOf(listItem);

            int fromDay = startTimeCalendar.get(Calendar.DAY_OF_MONTH);

            if (today == fromDay) {
                isTodayPresent = true;
            }

            int startDay = startTimeCalendar.get(Calendar.DAY_OF_MONTH);

            // A header is added when the day differs from the last header's day and isSameDay
            // against that day fails. Example: items on the 3rd, 3rd and 5th give Title, item,
            // item, Title, item with dayPositionMap {3=0, 5=3}.
            if (position != startDay) {

                if (!(listItem instanceof AlsmSchedule ? ((AlsmSchedule) listItem).isSameDay(mMonth.getYear(), mMonth.id, position)
                        : ((StructuredListItem) listItem).getSublines().get(0).getPeriod().isSameDay(mMonth.getYear(), mMonth.id, position))) {
                    position = startDay;
                    Title title = new Title();

                    title.title = DateTimeUtils.formatDateRangeInTimeZone(
                            getContext(),
                            startTimeCalendar.getTimeInMillis(),
                            endTimeCalendar.getTimeInMillis(),
                            null,
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH);

                    title.isSelected = (startDay == currentDay);

                    dayPositionMap.put(position, result.size());
                    result.add(title);
                }
            }

            result.add(listItem);
        }

        // Called before the caller's setItems, with header indices that refer to the new list.
        if (mScrollAfterData != null && scrollAfter) {
            mScrollAfterData.onScroll(isTodayPresent, dayPositionMap, today);
        }

        return result;
    }

    /**
     * An event starts at its first subline's period, one of the user's own entries at its from
     * time.
     */
    private static Calendar startOf(Object item) {
        return item instanceof AlsmSchedule ? ((AlsmSchedule) item).getFromCalendar()
                : ((StructuredListItem) item).getSublines().get(0).getPeriod().getFromCalendar();
    }

    @Override
    public void onError(Throwable e) {
        // Load failures are only logged; the list keeps its current items.
        Timber.e(e);
    }

    /**
     * Receives whether any item falls on today's day of month, each day's header index, and
     * today's day of month, so the host can scroll to a header.
     */
    public interface IScrollAfterData {
        void onScroll(boolean isTodayPresent, Map<Integer, Integer> dayPositionMap, int today);
    }

    private static class CalendarLoadDelegate {

        private final IDataProvider<BaseExploreResponse<?>> mDataProvider;
        private Subscription mSubscription;
        private final ILoadDelegateCallback<StructuredListExploreResponse> mLoadCallback;
        /**
         * Cleared when a page arrives with a null or empty item list, which ends paging until
         * reload sets it again.
         */
        private boolean hasMore = true;

        public CalendarLoadDelegate(IDataProvider<BaseExploreResponse<?>> dataProvider,
                                    ILoadDelegateCallback<StructuredListExploreResponse> callback) {
            mDataProvider = dataProvider;
            mLoadCallback = callback;
        }

        void loadData() {
            // An active subscription means a request is in flight, so repeated loadMore calls
            // start only one request.
            if (mSubscription != null && !mSubscription.isUnsubscribed()) return;

            if (!hasMore) return;

            // hasMore is updated in doOnNext, before onData runs for the same page; the cast in
            // subscribe expects the provider to emit StructuredListExploreResponse pages.
            mSubscription = mDataProvider.getDataProvider()
                    .doOnNext(response -> hasMore = response.getItems() != null && !response.getItems().isEmpty())
                    .subscribe(response -> mLoadCallback.onData((StructuredListExploreResponse) response),
                            mLoadCallback::onError);
        }
    }

}
