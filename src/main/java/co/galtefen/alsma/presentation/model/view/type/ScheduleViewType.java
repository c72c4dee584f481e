/*
 * Builds a yearly calendar screen: month cells are laid out in a three-column grid and driven by a
 * ScheduleEventsHandler, not by a presenter. On the first attach the configuration creates the
 * events handler, and each attach passes it the context and router. initLayoutManager then gives
 * the handler a toolbar handler, a YearsAdapter built from a CalendarHolder's months, and the
 * finished ListLayoutManager. The same handler acts as the month click listener and as the
 * screen's router.
 */
package co.galtefen.alsma.presentation.model.view.type;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;

import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.adapter.YearsAdapter;
import co.galtefen.alsma.presentation.controllers.BaseEventsHandler;
import co.galtefen.alsma.presentation.controllers.ScheduleEventsHandler;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.alsma.presentation.fragment.content.configuration.BaseConfiguration;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ListLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.CountDownViewConfigurationFactory;
import co.galtefen.alsma.presentation.fragment.list.ListConfiguration;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.model.CalendarHolder;
import co.galtefen.alsma.presentation.router.IExplorableRouter;

import rx.SingleSubscriber;

/**
 * This screen shows a yearly calendar.
 */
public class ScheduleViewType extends BaseViewType<BaseExploreResponse<?>> {

    public static final String NAME = "schedule";

    @Override
    public Fragment provideView(Parameters parameters, @Nullable SingleSubscriber<Boolean> departureChangesListener) {
        return ContentFragment.newInstance(new ConfigurationImpl(this, parameters));
    }

    @Override
    public boolean canContainEdit() {
        return true;
    }

    @Override
    public boolean isMultiLingual(ViewState viewState) {
        return false;
    }

    @Override
    public Class<BaseExploreResponse<?>> provideExploreResponseClass() {
        return null;
    }

    private static class ConfigurationImpl extends BaseConfiguration {

        private final ScheduleViewType mViewType;
        private final Parameters mParameters;
        /**
         * Created on the first attach and kept afterward. It is null until then, so
         * getEventsHandler and provideRouter return null before any attach.
         */
        private ScheduleEventsHandler mEventsHandler;

        ConfigurationImpl(ScheduleViewType viewType, Parameters parameters) {
            mViewType = viewType;
            mParameters = parameters;
        }

        @Override
        public IViewType getViewType() {
            return mViewType;
        }

        @Override
        public void onAttach(Fragment fragment, ScreenComponent screenComponent, IExplorableRouter parentRouter) {
            // The fragment variant simply forwards the fragment's Context, so both attach paths
            // share one creation and attach sequence.
            onAttach(fragment.getContext(), screenComponent, parentRouter);
        }

        @Override
        public void onAttach(Context context, ScreenComponent screenComponent, IExplorableRouter router) {
            // The handler is created only once per configuration, and later attaches reuse it.
            // onAttach is still called every time so the handler gets the current context and
            // router.
            if (mEventsHandler == null) {
                mEventsHandler = new ScheduleEventsHandler(mViewType, mParameters);
            }
            mEventsHandler.onAttach(context, router);
        }

        @Override
        protected BaseEventsHandler getEventsHandler() {
            return mEventsHandler;
        }

        @Override
        public LayoutManager initLayoutManager(Context context) {
            // Must run after onAttach, because each step dereferences mEventsHandler. The toolbar
            // handler and the adapter are set on the handler before the layout is built. The
            // handler is also passed to the adapter as its month click listener, so taps on months
            // reach it.
            ToolbarHandler toolbarHandler = provideToolbarHandler();
            mEventsHandler.setToolbarHandler(toolbarHandler);
            YearsAdapter adapter = provideYearsAdapter(new CalendarHolder(context), mEventsHandler);
            mEventsHandler.setYearsAdapter(adapter);
            // The grid has three columns. The toolbar and the countdown both take their style from
            // the handler's router, which is set during attach. The finished manager is also
            // handed back to the events handler.
            ListLayoutManager manager = ListLayoutManager.builder()
                    .setListConfiguration(
                            ListConfiguration.builder()
                                    .setLayoutManager(new GridLayoutManager(context, 3))
                                    .build())
                    .setToolbarConfiguration(new ToolbarLayoutManager.ToolbarConfiguration(mEventsHandler.getRouter().getToolbarStyle()))
                    .setCountDownConfiguration(CountDownViewConfigurationFactory.createConfig(context, mViewType, mEventsHandler.getRouter().getToolbarStyle()))
                    .build();
            mEventsHandler.setListLayoutManager(manager);
            return manager;
        }

        @Override
        public IExplorableRouter provideRouter() {
            return mEventsHandler;
        }

        private YearsAdapter provideYearsAdapter(CalendarHolder holder, YearsAdapter.OnMonthClickListener onMonthClickListener) {
            return new YearsAdapter(holder.getMonths(), onMonthClickListener);
        }

        private ToolbarHandler provideToolbarHandler() {
            return new ToolbarHandlerImpl();
        }

        @Nullable
        @Override
        public String getScreenName() {
            // Returns a fixed name for every schedule view, unlike the other view types, which use
            // the view's symbolic name.
            return "Calendar year";
        }
    }
}
