/*
 * Presents a scrollable list of years and months for a schedule screen and opens a month screen
 * when a month is tapped. setYearsAdapter has to run before onViewAttach, which binds the adapter
 * to the list layout, installs the toolbar, and jumps to the current year's month entry with id 0.
 * After the pending layout it opens the adapter's current month with its day agenda. The toolbar
 * offers a "today" action that scrolls smoothly and an add action, enabled only for a logged-in
 * user, that opens the view type's creation screen in ADD state.
 */
package co.galtefen.alsma.presentation.controllers;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.data.utils.Preferences;
import co.galtefen.alsma.presentation.adapter.YearsAdapter;
import co.galtefen.alsma.presentation.fragment.content.layout.ListLayoutManager;
import co.galtefen.alsma.presentation.fragment.schedule.MonthFragment;
import co.galtefen.alsma.presentation.fragment.schedule.MonthFragment_;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.model.CustomToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.model.IToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ImageToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.MenuToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.TextToolbarView;
import co.galtefen.alsma.presentation.model.Base;
import co.galtefen.alsma.presentation.model.Month;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.utils.ResourcesUtils;

import java.util.Calendar;
import java.util.List;

public class ScheduleEventsHandler extends EventsHandler implements YearsAdapter.OnMonthClickListener {
    /**
     * Preference flag that defaults to true; onViewAttach sets it to false the first time the
     * screen attaches.
     */
    private static final String KEY_FIRST_OPEN = "FIRST_OPEN";
    private ListLayoutManager listLayoutManager;
    private YearsAdapter mYearsAdapter;
    private IStringResources mStringResources;
    private Month mCurrentMonth;

    public ScheduleEventsHandler(IViewType viewType, Parameters parameters) {
        super(viewType, parameters);
    }

    public void setYearsAdapter(YearsAdapter yearsAdapter) {
        mYearsAdapter = yearsAdapter;
        // The current month is captured when the adapter is set and is opened later by
        // onViewAttach's posted task.
        mCurrentMonth = yearsAdapter.getCurrentMonth();
    }

    @Override
    public void setListLayoutManager(ListLayoutManager listLayoutManager) {
        this.listLayoutManager = listLayoutManager;
    }

    @Override
    public void setToolbarHandler(ToolbarHandler toolbarHandler) {
        super.setToolbarHandler(toolbarHandler);
        // The toolbar model is built when the handler is handed over, so login state is read at
        // that moment; a later login does not enable the add action until the model is rebuilt.
        toolbarHandler.setToolbarModel(provideToolbarModel());
    }

    @Override
    public void onViewAttach() {
        super.onViewAttach();

        // showWelcomeDialog reads these string resources, so they have to be loaded before it can
        // run.
        mStringResources = App.getApplication(getContext()).getStringResources();

        listLayoutManager.setAdapter(mYearsAdapter);
        getToolbarHandler().installToolbarHolder(listLayoutManager.getToolbarView());
        getToolbarHandler().updateToolbar(null);
        // Non-smooth so the list opens already positioned rather than animating there.
        scrollToToday(false);

        if (Preferences.getBoolean(KEY_FIRST_OPEN, true)) {
            Preferences.saveBoolean(KEY_FIRST_OPEN, false);
        }

        // Posted to the list view so that it runs after the pending layout pass; if no current
        // month was captured, nothing opens.
        listLayoutManager.getListView().post(() -> {
            if (mCurrentMonth != null) {
                showMonthFragment(mCurrentMonth, true);
            }
        });
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Clears the holder so the toolbar handler no longer refers to the detached list's toolbar
        // view.
        getToolbarHandler().installToolbarHolder(null);
    }

    private void showWelcomeDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(mStringResources.getString(SR.schedule_welcome_text))
                .setPositiveButton(mStringResources.getString(SR.schedule_welcome_goto_btn_text), (di, i) -> {
                    di.dismiss();
                    // The positive button routes an "events" action with no item through the
                    // router.
                    getRouter().handleAction(null, new AlsmaActivity("events", null));
                })
                .setNegativeButton(mStringResources.getString(SR.schedule_welcome_stay_btn_text), (di, i) -> {
                    di.dismiss();
                })
                .show();
    }

    @Override
    public void performBackClick() {
        super.performBackClick();
    }

    @Override
    public void onMonthClick(Month month) {
        showMonthFragment(month, false);
    }

    /**
     * The arguments carry the month, the agenda flag, the adapter's current day, and a
     * ParentViewInfo with this view type's view id, selector name, id, newable view id and
     * filters.
     */
    private void showMonthFragment(Month month, boolean openDayAgenda) {
        Bundle args = new Bundle();
        args.putParcelable("month", month);
        args.putBoolean("openDayAgenda", openDayAgenda);
        args.putParcelable("day", mYearsAdapter.getCurrentDay());
        args.putParcelable("info", new MonthFragment.ParentViewInfo(getViewType().getViewId(), getViewType().getSelectorName(), getViewType().getId(), getViewType().getNewableViewId(), getViewType().getFilters()));

        MonthFragment fragment = new MonthFragment_();
        fragment.setArguments(args);
        getRouter().showScreen(fragment);
    }

    private IToolbarModel provideToolbarModel() {
        MenuToolbarView menuModel = new MenuToolbarView();
        TextToolbarView todayView = new TextToolbarView();
        todayView.setText(SR.today_text);
        todayView.setOnClickListener(view -> onTodayClick());

        ImageToolbarView refreshView = new ImageToolbarView();
        refreshView.setImage(R.drawable.ic_add_16_0);

        // Logged-out users see the add icon in the disabled color with no click listener, so
        // tapping it does nothing.
        if (getAuthWatcher().isLoggedIn()) {
            refreshView.setOverlayColor(App.getApplication(getContext()).getColorResources().getColorInt(CR.toolbar_content_color));
            refreshView.setOnClickListener(view -> onAddEventClick());
        } else {
            refreshView.setOverlayColor(ResourcesUtils.getColorCompat(getContext(), R.color.toolbar_content_disabled_color));
        }

        menuModel.addMenuItem(todayView);
        menuModel.addMenuItem(refreshView);

        CustomToolbarModel toolbarModel = new CustomToolbarModel();
        toolbarModel.setRightToolbarView(menuModel);

        return toolbarModel;
    }

    private void onAddEventClick() {
        addSchedule();
    }

    private void onTodayClick() {
        scrollToToday(true);
    }

    public void scrollToToday(boolean smooth) {
        // Scans the adapter's items for the first Month whose year equals the calendar's current
        // year and whose id is 0; with no match the list position is left unchanged.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        List<? extends Base> items = mYearsAdapter.getItems();

        for (int i = 0; i < items.size(); i++) {
            Base base = items.get(i);

            if (base instanceof Month) {
                Month month = (Month)base;

                if (month.year == currentYear && base.id == 0) {
                    listLayoutManager.scrollTo(i, smooth);
                    return;
                }
            }
        }
    }

    private void addSchedule() {
        // The new screen reuses this screen's title and context and opens in ADD state under the
        // view type's newable view id.
        Parameters parameters = Parameters.newBuilder()
                .setTitle(getParameters().getTitle())
                .setViewState(ViewState.ADD)
                .setContext(getParameters().getContext())
                .build();

        getRouter().showScreen(getViewType().getNewableViewId(), parameters);
    }
}
