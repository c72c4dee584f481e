/*
 * Shows one month's agenda: a calendar with event dots above a list of that month's items, plus an
 * empty-state view offering to create an event. Arguments are injected first, then create() works
 * out the month's date range and builds the adapter, and fill() wires the views once they exist.
 * The fragment hands itself to the adapter as the IDataProvider, so getDataProvider() supplies the
 * list pages; nextPage is shared paging state that reloadList() resets. Tapping a schedule item or
 * a calendar day opens a day agenda in a child container, and submitting an activity re-fetches
 * the list.
 */
package co.galtefen.alsma.presentation.fragment.schedule;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.galtefen.R;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.DisplayType;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.filter.FilterItem;
import co.galtefen.alsma.data.model.filter.IFilterItem;
import co.galtefen.alsma.data.model.filter.OutgoingDateFilterItem;
import co.galtefen.alsma.data.model.filter.OutgoingDatePeriodFilterItem;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.schedule.AlsmSchedule;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.models.view.AlsmaActivityParams;
import co.galtefen.alsma.data.request.models.ExploreRequest;
import co.galtefen.alsma.data.request.models.SubmitActivityRequest;
import co.galtefen.alsma.data.response.StructuredListExploreResponse;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.adapter.chat.IDataProvider;
import co.galtefen.alsma.presentation.adapter.month_agenda.MonthAgendaAdapter;
import co.galtefen.alsma.presentation.fragment.support.SupportFragment;
import co.galtefen.alsma.presentation.model.Day;
import co.galtefen.alsma.presentation.model.IExplorableContainerData;
import co.galtefen.alsma.presentation.model.Month;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.router.IExplorableContainer;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.presentation.router.IRouter;
import co.galtefen.alsma.presentation.view.CalendarView;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.Utils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@EFragment(R.layout.month_agenda_fragment_layout)
public class MonthAgendaFragment extends SupportFragment implements IExplorableContainer, IDataProvider<BaseExploreResponse<?>> {

    @ViewById(R.id.calendar)
    CalendarView mCalendarView;

    @ViewById(android.R.id.list)
    RecyclerView mRecyclerView;

    @ViewById(R.id.no_events_screen)
    View mErrorView;
    /**
     * Injected from the "data" argument before create() runs. Every method here reads it, so it
     * must be present and its day list non-empty.
     */
    @FragmentArg("data")
    Month<Day> mMonth;

    MonthAgendaAdapter mAdapter;

    /**
     * Paging cursor: 1 means start over, -1 means no more pages, and getDataProvider() then
     * returns an empty stream.
     */
    private int nextPage = 1;
    private String mStartFilterDate;
    private String mEndFilterDate;

    public static MonthAgendaFragment newInstance(Bundle args, IRouter router) {
        MonthAgendaFragment fragment = new MonthAgendaFragment_();
        fragment.setArguments(args);
        fragment.setSupportRouter(router);
        return fragment;
    }

    /**
     * Builds the inclusive range used as the date-period filter, from 00:00:00 on the month's
     * first listed day to 23:59:59 on its last. For example, days 1..31 of month id 4 in 2024 give
     * May 1 00:00:00 to May 31 23:59:59, because mMonth.id is passed straight to Calendar, whose
     * months count from 0.
     */
    private void updateDateTimePeriod() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeZone(TimeZone.getDefault());


        // Both ends come from the first and last entries of getDays(), so that list must hold at
        // least one day and be in date order.
        calendar.set(mMonth.getYear(), mMonth.id, mMonth.getDays().get(0).id, 0, 0);
        calendar.set(Calendar.SECOND, 0);
        mStartFilterDate = DateTimeUtils.getInstance().formatWithPattern(calendar.getTime(),
                "yyyy-MM-dd HH:mm:ss.SSSSZ", true);

        calendar.set(mMonth.getYear(), mMonth.id, mMonth.getDays().get(mMonth.getDays().size() - 1).id, 23, 59);
        calendar.set(Calendar.SECOND, 59);
        mEndFilterDate = DateTimeUtils.getInstance().formatWithPattern(calendar.getTime(),
                "yyyy-MM-dd HH:mm:ss.SSSSZ", true);
    }

    /**
     * Runs after the arguments are injected, so mMonth is set. The date range has to exist before
     * the adapter first asks this fragment for data.
     */
    @AfterInject
    void create() {
        updateDateTimePeriod();
        // The click handler branches on the exact class of the tapped item, and items of any other
        // class are ignored.
        mAdapter = new MonthAgendaAdapter<>(getContext(), new ArrayList<>(), listItem -> {
            if (Utils.isSameClass(listItem, AlsmSchedule.class)) {
                Bundle args = new Bundle();
                args.putInt("year", mMonth.year);
                args.putInt("month", mMonth.id);
                args.putParcelable("day", mMonth.getDay(((AlsmSchedule) listItem).getEventDay()));
                // Replaces the day-agenda container and forwards whatever that child fragment
                // reports on to this fragment's own onData listener.
                showFragment(DayAgendaFragment_.class, args, true, R.id.dayAgendaFragmentLayout,
                        fragmentData -> onData(fragmentData, false));

            } else if (Utils.isSameClass(listItem, StructuredListItem.class)) {
                StructuredListItem item = ((StructuredListItem) listItem);
                // The target screen gets the item's id and context, and the list is reloaded only
                // when that screen reports success.
                Parameters params = Parameters.newBuilder().itemId(item.getItemId())
                        .setContext(item.getContext()).build();
                getExplorableRouter().showScreen(item.getOnClickViewId(), params, new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                        if (success && mAdapter != null) {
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
    }

    /**
     * Runs once the views are bound. mAdapter is already built by create(), so the item count and
     * setAdapter below are safe to use.
     */
    @AfterViews
    void fill() {
        mCalendarView.setDotsEnabled(true);
        mCalendarView.setMonthModel(mMonth);
        mCalendarView.setCurrentMonth(mMonth.year, mMonth.id);
        mCalendarView.setSelectionListener((year, month, day) -> {
            // Reports false to the listener before the selected day's fragment is shown.
            onData(false, false);
            Day selected = mCalendarView.getSelectedDay(day);
            Bundle args = new Bundle();
            args.putInt("year", mMonth.year);
            args.putInt("month", mMonth.id);
            args.putParcelable("day", selected);
            showFragment(DayAgendaFragment_.class, args, true, R.id.dayAgendaFragmentLayout, fragmentData -> onData(fragmentData, false));
        });
        ((AbsTextView) mErrorView.findViewById(R.id.title)).setTextCompat(SR.no_events_today_title);
        ((AbsTextView) mErrorView.findViewById(R.id.subtitle)).setTextCompat(SR.no_events_text);

        ((AbsTextView) mErrorView.findViewById(R.id.button_text)).setTextCompat(SR.create_new_event_btn);

        // Decides the initial empty-state visibility from what the adapter already holds. Later
        // responses update it in getDataProvider().
        mErrorView.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        // The create button sends "add" through the same onData channel that child fragments use.
        mErrorView.findViewById(R.id.create_event_button).setOnClickListener(view -> onData("add", false));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Passes the day to the day agenda already in its container. If none is showing, nothing
     * happens.
     */
    public void showDay(int year, int month, Day day) {
        DayAgendaFragment dayAgendaFragment = (DayAgendaFragment) getFragment(R.id.dayAgendaFragmentLayout);
        if (dayAgendaFragment != null) {
            dayAgendaFragment.setDay(year, month, day);
        }
    }


    /**
     * The submit runs only once the auth-checking transformer lets the item through. An error from
     * that check is only logged.
     */
    private void submitActivityWithAuthCheck(AlsmaActivity activity, AlsmaActivityParams.ParamStatus status, StructuredListItem item) {
        addSubscription(Observable.just(activity)
                .compose(getAuthWatcher().withAuthChecking())
                .subscribe(event -> submitActivity(activity, status, item), Timber::e));
    }

    /**
     * Sends a status change for the activity. A missing id becomes JsonNull, so all four keys are
     * always sent.
     */
    private void submitActivity(AlsmaActivity activity, AlsmaActivityParams.ParamStatus status, StructuredListItem item) {
        Map<String, JsonElement> fields = new HashMap<>();
        String calendarItemId = activity.getParams().getCalendarItemId();
        String eventId = activity.getParams().getEventId();
        String participantId = activity.getParams().getEventParticipantId();
        JsonElement calendar = calendarItemId == null ? JsonNull.INSTANCE : new JsonPrimitive(calendarItemId);
        JsonElement event = eventId == null ? JsonNull.INSTANCE : new JsonPrimitive(eventId);
        JsonElement participant = participantId == null ? JsonNull.INSTANCE : new JsonPrimitive(participantId);

        fields.put("calendar_item_id", calendar);
        fields.put("event_id", event);
        fields.put("event_participant_id", participant);
        fields.put("status", new JsonPrimitive(status.getSymbolicName()));
        // Expects the router to be a MonthFragment and takes the item and view ids from its parent
        // info.
        MonthFragment.ParentViewInfo info = ((MonthFragment) getRouter()).mParentInfo;

        SubmitActivityRequest request = SubmitActivityRequest.newBuilder()
                .activity(activity.getTypeName())
                .itemId(info.getItemId())
                .viewId(info.getViewId())
                .fields(fields).build();

        addSubscription(AlsmSDK.getInstance()
                .getApi()
                .submitActivity(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnUnsubscribe(this::cancelProgress)
                .subscribe(response -> {
                    // On success the list is refreshed from the server, not patched in place.
                    updateData(info, item);
                }, Timber::e));
    }

    /**
     * Re-queries the list with only the parent's first date-type filter, set to the start date of
     * the tapped item's first subline, so the item must have at least one subline. If the parent
     * has no date filter, no filter is sent. The result replaces the adapter's contents.
     */
    private void updateData(MonthFragment.ParentViewInfo info, StructuredListItem item) {
        Optional<FilterItem> filter = Stream.of(info.getFilters()).filter(FilterItem::isDateType).findFirst();
        List<IFilterItem> outgoingFilterItems = new ArrayList<>();
        if (filter.isPresent()) {
            String subline = item.getSublines().get(0).getPeriod().getDtFromForFilter();
            outgoingFilterItems.add(new OutgoingDateFilterItem(filter.get(), subline));
        }
        ExploreRequest request = ExploreRequest.newBuilder()
                .setDisplayType(DisplayType.LIST)
                .setSelectorName(info.getSelectorName())
                .setViewId(info.getViewId())
                .limit(300)
                .setFilters(outgoingFilterItems).build();
        addSubscription(AlsmSDK.getInstance().getApi()
                .explore(request, StructuredListExploreResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(this::cancelProgress)
                .doOnSubscribe(this::showProgress)
                .subscribe(event -> {
                    List<StructuredListItem> updatedItems = (List) event.getItems();
                    mAdapter.update(updatedItems);
                }, Timber::e));

    }

    /**
     * Both router getters return the parent router's explorable router, so nested screens open
     * through the parent.
     */
    @Override
    public IExplorableRouter getParentExplorableRouter() {
        return getRouter().getExplorableRouter();
    }

    @Override
    public IExplorableRouter getExplorableRouter() {
        return getRouter().getExplorableRouter();
    }

    /**
     * Supplies no container data and no nested children.
     */
    @Override
    public IExplorableContainerData getExplorableContainerData() {
        return null;
    }

    @Override
    public List<IExplorableContainer> getNestedChildren() {
        return Collections.emptyList();
    }

    @Override
    public Observable<BaseExploreResponse<?>> getDataProvider() {
        // Once a response reports no more pages, further requests get an empty stream instead of a
        // network call.
        if (nextPage == -1) return Observable.empty();

        MonthFragment.ParentViewInfo info = null;
        if (this.getRouter() instanceof MonthFragment) {
            info = ((MonthFragment) this.getRouter()).mParentInfo;
        }

        // Only the parent's first date-period filter is used, bounded by the range from
        // updateDateTimePeriod(). With no such filter, the request goes out unfiltered.
        Optional<FilterItem> filter = Stream.of(info.getFilters()).filter(FilterItem::isDatePeriodType).findFirst();
        List<IFilterItem> outgoingFilterItems = new ArrayList<>();
        if (filter.isPresent()) {
            outgoingFilterItems.add(new OutgoingDatePeriodFilterItem(filter.get(), mStartFilterDate, mEndFilterDate));
        }

        final ExploreRequest r = ExploreRequest.newBuilder()
                .setFilters(outgoingFilterItems)
                .limit(300)
                .setDisplayType(DisplayType.LIST)
                .setSelectorName(info.getSelectorName())
                .setViewId(info.getViewId())
                .build();
        return AlsmSDK.getInstance().getApi()
                .explore(r, StructuredListExploreResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(this::cancelProgress)
                .doOnSubscribe(this::showProgress)
                .toObservable()
                .doOnNext(res -> nextPage = res.hasMore() ? res.nextPage() : -1)
                .doOnNext(response -> mErrorView.setVisibility((response == null || response.getItems() == null
                        || response.getItems().isEmpty()) && mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE));
    }

    /**
     * The cursor must be reset before reload, or a finished list (-1) would stay empty.
     */
    private void reloadList() {
        nextPage = 1;
        mAdapter.reload();
    }
}
