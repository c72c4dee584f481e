/*
 * Supplies the map screen for a view type: each entry point wraps the view type and its Parameters
 * in a configuration object and hands it to ContentFragment.newInstance. The configuration creates
 * its ContentPresenter on the first fragment attach and installs delegates into it. Later it
 * builds a MapLayoutManager whose search, toolbar and map settings all lead back to that
 * presenter. PickSingleConfiguration reuses that flow but swaps in picking delegates and gives the
 * result subscriber to the apply delegate. The layout manager can only be built after that attach,
 * because it reads the presenter and its parent router.
 */
package co.galtefen.alsma.presentation.model.view.type;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import co.galtefen.alsma.data.model.ICoordinatable;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.style.HideSearchStyle;
import co.galtefen.alsma.data.model.form.style.SocialNetworkStyle;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.IPickerViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.controllers.BaseEventsHandler;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.ContentPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.apply.PickMapActionApplyDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.pick.PickMapDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.search.ISearchActionDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.search.PickBySearchLocationDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.search.SearchActionDelegateImpl;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.IToolbarDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.SelectToolbarDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.ViewToolbarDelegate;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.alsma.presentation.fragment.content.configuration.BaseConfiguration;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.MapLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.router.IExplorableRouter;

import com.annimon.stream.Stream;

import java.util.List;

import rx.SingleSubscriber;

/**
 * Registered under NAME; viewing and both pick modes return a ContentFragment, and pickMultiple
 * builds the same configuration as provideView.
 */
public class MapViewType extends BaseViewType<BaseExploreResponse<?>> implements IPickerViewType<BaseExploreResponse<?>>
{
    public static final String NAME = "map";

    @Override
    public Class<BaseExploreResponse<?>> provideExploreResponseClass()
    {
        // No explore response class is declared for this type, so callers receive null.
        return null;
    }

    @Override
    public Fragment provideView(final Parameters context,
                                @Nullable final SingleSubscriber<Boolean> dataLoadingSingle)
    {
        // The loading subscriber is not passed on; the fragment gets a configuration that holds
        // only this type and the parameters.
        return ContentFragment.newInstance(new ConfigurationImpl(this, context));
    }

    @Override
    public Fragment pickMultiple(final Parameters context,
                                 final List<IIdentificable> preSelectedItems,
                                 final List<IIdentificable> excludedItems,
                                 final int maximumCount,
                                 final SingleSubscriber<List<? extends IIdentificable>> callback)
    {
        return ContentFragment.newInstance(new ConfigurationImpl(this, context));
    }

    @Override
    public Fragment pickSingle(final Parameters context,
                               final IIdentificable preSelectedItem,
                               final List<IIdentificable> excludedItems,
                               final int maximumCount,
                               final SingleSubscriber<IIdentificable> callback)
    {
        // maximumCount goes into the configuration's minimum slot and ends up as the count given
        // to SelectToolbarDelegate; preSelectedItem is kept only if it carries coordinates.
        return ContentFragment.newInstance(new PickSingleConfiguration(this, context,
                maximumCount, preSelectedItem, excludedItems, callback));
    }

    @Override
    public boolean canContainEdit()
    {
        return false;
    }

    @Override
    public boolean isMultiLingual(final ViewState viewState)
    {
        return false;
    }

    /**
     * Configuration for choosing one location: it overrides the toolbar and search hooks that
     * ConfigurationImpl.installDelegates calls, and adds delegates that mark the preselected point
     * and deliver the chosen item to the subscriber.
     */
    private static class PickSingleConfiguration
            extends ConfigurationImpl
    {
        private final int mMinimum;
        private final ICoordinatable mPreselected;
        private final List<IIdentificable> mExcluded;
        private final SingleSubscriber<IIdentificable> mSubscriber;

        public PickSingleConfiguration(final MapViewType viewType, final Parameters parameters,
                                       final int minimum,
                                       final IIdentificable preselected,
                                       final List<IIdentificable> excluded,
                                       final SingleSubscriber<IIdentificable> subscriber)
        {
            super(viewType, parameters);
            mMinimum = minimum;
            // A null item, or one that is not an ICoordinatable, is stored as null, so
            // PickMapDelegate then receives null as the preselected point.
            mPreselected = preselected != null && preselected instanceof ICoordinatable ?
                    (ICoordinatable) preselected : null;
            mExcluded = excluded;
            // The subscriber is held strongly, so PickMapActionApplyDelegate receives it even
            // when the caller keeps no other reference.
            mSubscriber = subscriber;
        }

        @Override
        protected IToolbarDelegate provideToolbarDelegate()
        {
            // Called from super.installDelegates during the first attach, after the constructor
            // has set mMinimum, so the toolbar gets the count that came in as maximumCount.
            return new SelectToolbarDelegate(mMinimum);
        }

        @Override
        protected void installDelegates(final BasePresenter presenter)
        {
            // The base step adds this class's toolbar and search delegates through the overridden
            // hooks, so they are registered before the apply, map and search delegates added
            // below.
            super.installDelegates(presenter);
            presenter.addDelegate(new PickMapActionApplyDelegate(mSubscriber));
            presenter.addDelegate(new PickMapDelegate(mPreselected));
            presenter.addDelegate(new PickBySearchLocationDelegate());
        }

        @Override
        public ISearchActionDelegate getSearchDelegate()
        {
            // Replaces the default SearchActionDelegateImpl with a location-search delegate; each
            // call returns a new instance.
            return new PickBySearchLocationDelegate();
        }
    }

    /**
     * Base configuration shared by viewing and picking: it owns the presenter, which is created on
     * first attach, and the layout manager built from that presenter.
     */
    private static class ConfigurationImpl
            extends BaseConfiguration
    {
        private MapViewType mViewType;
        private final Parameters mParameters;
        private LayoutManager mLayoutManager;
        private ContentPresenter mPresenter;

        public ConfigurationImpl(final MapViewType viewType, final Parameters parameters)
        {
            mViewType = viewType;
            mParameters = parameters;
        }

        @Override
        public IViewType getViewType()
        {
            return mViewType;
        }

        /**
         * Only the Fragment overload creates and binds the presenter; this overload does nothing.
         */
        @Override
        public void onAttach(final Context context, final ScreenComponent screenComponent,
                             final IExplorableRouter parentRouter)
        {

        }

        @Override
        public void onAttach(final Fragment fragment, final ScreenComponent screenComponent,
                             final IExplorableRouter parentRouter)
        {
            // The presenter and its delegates are created only on the first attach; a later attach
            // of the same configuration reuses them, so delegates are not installed a second time.
            if (mPresenter == null)
            {
                mPresenter = new ContentPresenter(mViewType, mParameters);
                installDelegates(mPresenter);
            }
            // Runs on every attach, including the first, to bind the presenter to the current
            // fragment, screen component and router.
            mPresenter.onAttach(fragment, screenComponent, parentRouter);
        }

        @Override
        public ContentPresenter getPresenter()
        {
            // Null until the Fragment overload of onAttach has run.
            return mPresenter;
        }

        @Override
        public LayoutManager initLayoutManager(final Context context)
        {
            final SearchViewConfiguration searchConfig = new SearchViewConfiguration();
            // Search is always hidden when any style of the view type is a HideSearchStyle; the
            // same configuration object goes to both the presenter and the layout manager.
            searchConfig.setAlwaysHidden(Stream.of(mViewType.getStyles())
                    .filter(s -> s instanceof HideSearchStyle)
                    .findFirst()
                    .isPresent());
            mPresenter.setSearchViewConfiguration(searchConfig);
            final ToolbarHandlerImpl toolbarHandler = new ToolbarHandlerImpl();
            // The handler is passed in here, but the resulting configuration is built only from
            // the parent router's toolbar style.
            final ToolbarLayoutManager.ToolbarConfiguration toolbarConfiguration =
                    provideToolbarConfiguration(toolbarHandler, mPresenter.getParentRouter().getToolbarStyle());
            // The presenter receives the same handler instance that was handed to
            // provideToolbarConfiguration.
            mPresenter.setToolbarHandler(toolbarHandler);
            mLayoutManager = MapLayoutManager.builder()
                    .setToolbarConfiguration(toolbarConfiguration)
                    .setSearchViewConfiguration(searchConfig)
                    .setMapConfiguration(provideMapConfiguration(mPresenter))
                    .build();
            return mLayoutManager;
        }

        @Nullable
        @Override
        public String getScreenName()
        {
            return mViewType.getViewSymbolicName();
        }

        /**
         * Overridable hook run once from onAttach: it adds the toolbar delegate first and then the
         * search delegate, each taken from an overridable provider method.
         */
        protected void installDelegates(final BasePresenter presenter)
        {
            presenter.addDelegate(provideToolbarDelegate());
            presenter.addDelegate(getSearchDelegate());
        }

        public ISearchActionDelegate getSearchDelegate()
        {
            return new SearchActionDelegateImpl();
        }

        protected IToolbarDelegate provideToolbarDelegate()
        {
            // True when at least one style is a SocialNetworkStyle; the result is passed to
            // ViewToolbarDelegate as useSocialHeader.
            final boolean useSocialHeader =
                    Stream.of(mViewType.getStyles())
                            .filter(style -> style instanceof SocialNetworkStyle)
                            .findFirst()
                            .isPresent();
            return new ViewToolbarDelegate(useSocialHeader);
        }

        @Override
        public IExplorableRouter provideRouter()
        {
            // The presenter acts as the router; this is null before the first fragment attach.
            return mPresenter;
        }

        private ToolbarLayoutManager.ToolbarConfiguration provideToolbarConfiguration(final ToolbarHandler toolbarHandler,
                                                                                      final ToolbarLayoutManager.ToolbarStyle defaultHeaderStyle)
        {
            return new ToolbarLayoutManager.ToolbarConfiguration(defaultHeaderStyle);
        }

        protected MapLayoutManager.MapConfiguration provideMapConfiguration(final MapLayoutManager.IMapReadyListener mapReadyListener)
        {
            return new MapLayoutManager.MapConfiguration(mapReadyListener);
        }

        @Override
        protected BaseEventsHandler getEventsHandler()
        {
            return null;
        }
    }
}
