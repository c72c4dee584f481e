/*
 * Shows one month's agenda in a RecyclerView. Explore results are paged in through
 * getDataProvider, using a date-period filter that spans the month's first to last listed day. The
 * user's own schedule entries are then added by callGetSchedules. Clicking a schedule opens a
 * ScheduleFragment in a child container, and clicking a structured item goes through the
 * explorable router and reloads on success. Submitting an activity passes an auth check, posts the
 * fields, then refetches the list for that item's date. nextPage is the shared paging state, and
 * several methods need getRouter() to be a MonthFragment, whose mParentInfo supplies the view,
 * selector and filters.
 */
package co.galtefen.alsma.presentation.fragment.schedule;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.galtefen.R;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.DisplayType;
import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IMediaContainer;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.filter.FilterItem;
import co.galtefen.alsma.data.model.filter.IFilterItem;
import co.galtefen.alsma.data.model.filter.OutgoingDateFilterItem;
import co.galtefen.alsma.data.model.filter.OutgoingDatePeriodFilterItem;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.models.schedule.AlsmSchedule;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.models.view.AlsmaActivityParams;
import co.galtefen.alsma.data.request.models.ExploreRequest;
import co.galtefen.alsma.data.request.models.SubmitActivityRequest;
import co.galtefen.alsma.data.response.ChatGroupsResponse;
import co.galtefen.alsma.data.response.StructuredListExploreResponse;
import co.galtefen.alsma.data.response.SubmitResponse;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.adapter.chat.IDataProvider;
import co.galtefen.alsma.presentation.adapter.month_agenda.MonthAgendaAdapter;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.support.SupportFragment;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.model.Day;
import co.galtefen.alsma.presentation.model.IExplorableContainerData;
import co.galtefen.alsma.presentation.model.MenuStyle;
import co.galtefen.alsma.presentation.model.Month;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.router.IExplorableContainer;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.presentation.router.INestedChild;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.Comparators;
import co.galtefen.alsma.utils.Utils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@EFragment(R.layout.schedules_list_fragment_layout)
public class SchedulesListFragment extends SupportFragment
        implements IExplorableContainer, IExplorableRouter,
        IDataProvider<BaseExploreResponse<?>>,
        MonthAgendaAdapter.IScrollAfterData {

    @ViewById(android.R.id.list) RecyclerView mRecyclerView;
    MonthAgendaAdapter mAdapter;
    @ViewById(R.id.no_events_screen) View mErrorView;

    /**
     * Its days list must be non-empty, because onViewCreated reads the first and last entries, and
     * id is used as the Calendar month field.
     */
    @FragmentArg("data")
    Month<Day> mMonth;
    /**
     * Month bounds for the date-period filter, formatted once in onViewCreated and null before it
     * runs.
     */
    private String mStartFilterDate;
    private String mEndFilterDate;

    /**
     * Page to request next: 1 after reloadList, -1 once a response reports no more pages, which
     * makes getDataProvider return an empty observable.
     */
    private int nextPage = 1;

    @AfterViews
    void onViewCreated() {
        // The five-argument Calendar.set leaves seconds at the current time, so they are set
        // explicitly. For days 1 to 30 the bounds become day 1 00:00:00 and day 30 23:59:59.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTimeZone(TimeZone.getDefault());
        // Calendar reads the month field as zero-based, so mMonth.id must follow that numbering.
        cal.set(mMonth.getYear(), mMonth.id, mMonth.getDays().get(0).id, 0, 0);
        cal.set(Calendar.SECOND, 0);
        mStartFilterDate = DateTimeUtils.getInstance().formatWithPattern(cal.getTime(), "yyyy-MM-dd HH:mm:ss.SSSSZ", true);

        cal.set(mMonth.getYear(), mMonth.id, mMonth.getDays().get(mMonth.getDays().size() - 1).id, 23, 59);
        cal.set(Calendar.SECOND, 59);
        mEndFilterDate = DateTimeUtils.getInstance().formatWithPattern(cal.getTime(), "yyyy-MM-dd HH:mm:ss.SSSSZ", true);

        // Click handler that dispatches on the clicked object's class; other classes are ignored.
        mAdapter = new MonthAgendaAdapter<>(getContext(), new ArrayList<>(), object -> {
            if (Utils.isSameClass(object, AlsmSchedule.class)) {
                AlsmSchedule schedule = (AlsmSchedule) object;
                Bundle args = new Bundle();
                args.putParcelable("schedule", schedule);
                // Opens the schedule in the child container scheduleFragmentLayout1. If it reports
                // back an AlsmSchedule, that entry is removed from the adapter; any other result
                // just redraws the list.
                showFragment(ScheduleFragment_.class,
                        args,
                        true, R.id.scheduleFragmentLayout1, o -> {
                            if (o != null && o instanceof AlsmSchedule) {
                                int position = mAdapter.getItems().indexOf(((AlsmSchedule) o));
                                mAdapter.remove(position, true);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                // Paired with performBackClick, which sends the same key with true after popping
                // this child.
                onData("hide_toolbar", false);
            } else if (Utils.isSameClass(object, StructuredListItem.class)) {
                StructuredListItem item = (StructuredListItem) object;
                Parameters parameters = Parameters.newBuilder()
                        .itemId(item.getItemId())
                        .setContext(item.getContext())
                        .build();
                // Goes through this fragment's own router, which forwards to the parent. A true
                // close result restarts loading from page 1.
                getExplorableRouter().showScreen(item.getOnClickViewId(), parameters, new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean value) {
                        if (value) {
                            reloadList();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error);
                    }
                });
            }
        }, this::submitActivityWithAuthCheck, this, mMonth);
        mRecyclerView.setAdapter(mAdapter);
        // Registers onScroll, which runs once the adapter has loaded data.
        mAdapter.setScrollAfterDataCallback(this);
        ((AbsTextView) mErrorView.findViewById(R.id.title)).setTextCompat(SR.no_events_today_title);
        ((AbsTextView) mErrorView.findViewById(R.id.subtitle)).setTextCompat(SR.no_events_text);
        ((AbsTextView) mErrorView.findViewById(R.id.button_text)).setTextCompat(SR.create_new_event_btn);
        // The empty-state button forwards an "add" action instead of opening a screen itself.
        mErrorView.findViewById(R.id.create_event_button).setOnClickListener(v -> onData("add", false));
    }

    /**
     * submitActivity runs only if the auth watcher's transformer lets the item through. Errors are
     * only logged.
     */
    private void submitActivityWithAuthCheck(AlsmaActivity activity, AlsmaActivityParams.ParamStatus status, StructuredListItem structuredListItem) {
        final Subscription subscription = Observable.just(activity)
                .compose(getAuthWatcher().withAuthChecking())
                .subscribe(result -> submitActivity(activity, status, structuredListItem), Timber::e);
        addSubscription(subscription);
    }

    /**
     * All three id keys are always sent; a missing id becomes JSON null rather than being left
     * out.
     */
    private void submitActivity(AlsmaActivity activity, AlsmaActivityParams.ParamStatus status, StructuredListItem structuredListItem) {
        HashMap<String, JsonElement> map = new HashMap<>();
        String calendarItemId = activity.getParams().getCalendarItemId();
        String eventId = activity.getParams().getEventId();
        String eventParticipantId = activity.getParams().getEventParticipantId();
        JsonElement calendarItemIdValue = calendarItemId == null ? JsonNull.INSTANCE : new JsonPrimitive(calendarItemId);
        JsonElement eventIdValue = eventId == null ? JsonNull.INSTANCE : new JsonPrimitive(eventId);
        JsonElement eventParticipantIdValue = eventParticipantId == null ? JsonNull.INSTANCE : new JsonPrimitive(eventParticipantId);
        map.put("calendar_item_id", calendarItemIdValue);
        map.put("event_id", eventIdValue);
        map.put("event_participant_id", eventParticipantIdValue);
        map.put("status", new JsonPrimitive(status.getSymbolicName()));
        // Needs getRouter() to be a MonthFragment. Its view and item ids address the request.
        final MonthFragment.ParentViewInfo parentViewInfo = ((MonthFragment) getRouter()).mParentInfo;
        SubmitActivityRequest submitActivityRequest = SubmitActivityRequest.newBuilder()
                .activity(activity.getTypeName())
                .itemId(parentViewInfo.getItemId())
                .viewId(parentViewInfo.getViewId())
                .fields(map)
                .build();
        // Progress shows on subscribe and is cancelled on unsubscribe. On success the list is
        // refetched for the submitted item.
        addSubscription(AlsmSDK.getInstance().getApi()
                .submitActivity(submitActivityRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnUnsubscribe(this::cancelProgress)
                .subscribe((SubmitResponse submitResponse) -> updateData(parentViewInfo, structuredListItem), Timber::e)
        );
    }

    /**
     * Refetches the list narrowed to the submitted item's date, then adds the user's schedules
     * back.
     */
    private void updateData(MonthFragment.ParentViewInfo parentViewInfo, StructuredListItem structuredListItem) {
        // Only the first date-type filter of the parent view is used. If there is none, the
        // request is sent with no filters.
        Optional<FilterItem> first = Stream.of(parentViewInfo.getFilters())
                .filter(FilterItem::isDateType)
                .findFirst();
        List<IFilterItem> filterItems = new ArrayList<>();
        if (first.isPresent()){
            // Requires the item to have at least one subline. Its period's start is the date the
            // filter is set to.
            String dtFrom = structuredListItem.getSublines().get(0).getPeriod().getDtFromForFilter();
            filterItems.add(new OutgoingDateFilterItem(first.get(), dtFrom));
        }
        ExploreRequest exploreRequest = ExploreRequest.newBuilder()
                .setDisplayType(DisplayType.LIST)
                .setSelectorName(parentViewInfo.getSelectorName())
                .setViewId(parentViewInfo.getViewId())
                .setFilters(filterItems)
                .build();
        addSubscription(AlsmSDK.getInstance()
                .getApi()
                .<StructuredListExploreResponse>explore(exploreRequest, StructuredListExploreResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(this::cancelProgress)
                .doOnSubscribe(this::showProgress)
                .subscribe((StructuredListExploreResponse response) -> {
                    // The update carries only explore items, so schedules are requested again
                    // afterwards.
                    mAdapter.update(response.getItems());
                    callGetSchedules(null);
                }, Timber::e)
        );
    }

    /**
     * Adds the user's own schedule entries of the month to the list. The filterItem argument is not
     * used.
     */
    @SuppressLint("UseSparseArrays")
    void callGetSchedules(@Nullable IFilterItem filterItem) {
        // Start and end of the month in milliseconds, computed from the same year and month id as
        // the filter dates.
        long[] month = DateTimeUtils.getStartAndEndMonthMS(mMonth.getYear(), mMonth.id);
        addSubscription(AlsmSDK.getInstance().getApi().getSchedules(month[0], month[1])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mAdapter.setSchedules(response.getSchedules());
                    // Set after the schedules are merged, so the empty view reflects both explore
                    // items and schedules.
                    mErrorView.setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.GONE);
                }, Timber::e));
    }


    // Closest day at or after selectedDay; the latest day if none follows.
    private int findNearestNextEventDay(int selectedDay, @NonNull List<Integer> daysList){
        // minDiff of -1 marks that no day at or after selectedDay has been found yet.
        int indexToScroll = 0;
        int minDiff = -1;

        // An empty list gives -1, which onScroll then looks up as a key.
        if (daysList.isEmpty()){
            return -1;
        }

        Optional<Integer> max = Stream.of(daysList).max(Comparators.intComparator());
        for (int i=0; i<daysList.size(); i++){
            if (selectedDay <= daysList.get(i)){
                int diff = daysList.get(i) - selectedDay;
                // Strict less-than keeps the first index on ties. For days [3,10,20] and
                // selectedDay 12, only 20 qualifies and is returned.
                if (diff < minDiff || minDiff == -1) {
                    minDiff = diff;
                    indexToScroll = i;
                }
            }
        }
        // No day follows, so the largest day is returned. For days [3,10,20] and selectedDay 25
        // this is 20.
        if (minDiff == -1){
            return max.get();
        }else {
            return daysList.get(indexToScroll);
        }
    }

    /**
     * Does nothing before onViewCreated has built the adapter. nextPage is reset before reload so
     * that the reload requests page 1.
     */
    void reloadList() {
        if (mAdapter == null) {
            return;
        }
        nextPage = 1;
        mAdapter.reload();
    }

    //region ImplementationRouter

    @Override
    public IExplorableRouter getParentExplorableRouter() {
        // The parent router that most IExplorableRouter calls below are forwarded to.
        return getRouter().getExplorableRouter();
    }

    @Override
    public MenuStyle getMenuStyle() {
        return getParentExplorableRouter().getMenuStyle();
    }

    @Override
    public ToolbarLayoutManager.ToolbarStyle getToolbarStyle() {
        return getParentExplorableRouter().getToolbarStyle();
    }

    @Override
    public void performBackClick() {
        // An open child such as ScheduleFragment is popped first and the toolbar restored. Only
        // with an empty child stack does the parent handle back.
        if (getChildFragmentManager().popBackStackImmediate()) {
            onData("hide_toolbar", true);
        } else {
            getParentExplorableRouter().performBackClick();
        }
    }

    @Override
    public void handleAction(Object view, AlsmaActivity activity) {

    }

    @Override
    public void showMainMenu(View anchorView, @Nullable List<MenuItem> initialBadgeValues) {
        getParentExplorableRouter().showMainMenu(anchorView, initialBadgeValues);
    }

    @Override
    public void showAppModeManageScreen() {

    }

    @Override
    public void showEditModeScreen(View menuButton) {

    }

    @Override
    public void showScreen(IClickable clickable) {
        getParentExplorableRouter().showScreen(clickable);
    }

    @Override
    public void showScreen(String viewId, Parameters parameters) {
        getParentExplorableRouter().showScreen(viewId, parameters);
    }

    @Override
    public void showScreen(String viewId, Parameters parameters, SingleSubscriber<Boolean> closeCallback) {
        getParentExplorableRouter().showScreen(viewId, parameters, closeCallback);
    }

    @Override
    public void showScreen(IViewType viewType, Parameters parameters) {
        getParentExplorableRouter().showScreen(viewType, parameters);
    }

    @Override
    public void showScreen(IViewType viewType, Parameters parameters, SingleSubscriber<Boolean> successSubscriber) {
        getParentExplorableRouter().showScreen(viewType, parameters, successSubscriber);
    }

    @Override
    public void showScreen(Fragment fragment) {
        getParentExplorableRouter().showScreen(fragment);
    }

    @Override
    public void showChatGroupScreen(AlsmChatGroup alsmChatGroup, ChatGroupsResponse response) {

    }

    @Override
    public void showChatGroupScreen(String chatId) {

    }

    @Override
    public void showScreen(IMediaContainer imageContainer) {
        getParentExplorableRouter().showScreen(imageContainer);
    }

    @Override
    public void showScreen(List<IMediaContainer> imageList, IMediaContainer selectedImage) {
        getParentExplorableRouter().showScreen(imageList, selectedImage);
    }

    @Override
    public void connectChildren(INestedChild child) {

    }

    @Override
    public void requestToolbarUpdate(ToolbarHandler toolbarHandler) {

    }

    @Override
    public IExplorableRouter getExplorableRouter() {
        // Returns itself, so children route through this fragment, which forwards most calls to
        // the parent.
        return this;
    }

    @Override
    public boolean isRoot() {
        return false;
    }

    @Override
    public int getStackPosition(Fragment fragment) throws IllegalArgumentException {
        return 0;
    }

    @Override
    public IExplorableContainerData getExplorableContainerData() {
        return null;
    }

    @Override
    public List<IExplorableContainer> getNestedChildren() {
        return null;
    }

    @Override
    public Observable<BaseExploreResponse<?>> getDataProvider() {
        // Paging has ended, so no request is made.
        if (nextPage == -1) {
            return Observable.empty();
        }
        MonthFragment.ParentViewInfo parentViewInfo = null;
        if (getRouter() instanceof MonthFragment){
            parentViewInfo = ((MonthFragment) getRouter()).mParentInfo;
        }
        // The first date-period filter of the parent view is filled with this month's bounds; with
        // none, the request carries no filters.
        Optional<FilterItem> first = Stream.of(parentViewInfo.getFilters())
                .filter(FilterItem::isDatePeriodType)
                .findFirst();
        List<IFilterItem> filterItems = new ArrayList<>();
        if (first.isPresent()){
            filterItems.add(new OutgoingDatePeriodFilterItem(first.get(), mStartFilterDate, mEndFilterDate));
        }
        // Up to 300 items per request, at the page held in nextPage.
        ExploreRequest exploreRequest = ExploreRequest.newBuilder()
                .setFilters(filterItems)
                .setDisplayType(DisplayType.LIST)
                .limit(300)
                .page(nextPage)
                .setSelectorName(parentViewInfo.getSelectorName())
                .setViewId(parentViewInfo.getViewId())
                .build();
        return AlsmSDK.getInstance()
                .getApi()
                .explore(exploreRequest, StructuredListExploreResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnUnsubscribe(this::cancelProgress)
                .toObservable()
                .doOnNext(exploreResponse -> {
                    // Paging advances as a side effect of each response: hasMore sets the server's
                    // next page, and otherwise -1 stops further loads.
                    this.nextPage = exploreResponse.hasMore() ? exploreResponse.nextPage() : -1;
                });

    }

    @Override
    public void onScroll(boolean fromSupportToolbar, Map<Integer, Integer> mPositionDayMap, int selectedDay) {
        final Integer indexToScroll;
        if (!fromSupportToolbar) {
            indexToScroll = mPositionDayMap.get(findNearestNextEventDay(selectedDay, new ArrayList<>(mPositionDayMap.keySet())));
        }
        else {
            indexToScroll = mPositionDayMap.get(selectedDay);
        }
        // null means the day has no entry, and then nothing scrolls.
        if (indexToScroll != null && indexToScroll != -1) {
            final int position = indexToScroll;
            // Queued with post so that it runs after the current message, once the new items have
            // been handed to the RecyclerView.
            mRecyclerView.post(() -> {
                final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                // scrollToPositionWithOffset exists only on LinearLayoutManager. An offset of 0
                // puts the day at the top.
                if (layoutManager instanceof LinearLayoutManager){
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
                }
            });
        }
        // Progress from the load is cleared here, once the data is in the list.
        mErrorView.setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        cancelProgress();
        // The load rebuilt the list from the events alone; the user's own entries are added again.
        callGetSchedules(null);
    }

    //endregion
}
