/*
 * Builds a screen that shows one map inside the shared content container. provideView reads the
 * map key from the view context, creates a MeridianMapFragment, and wraps it in a ContentFragment
 * driven by ConfigurationImpl. On first attach the configuration creates a ContentPresenter and
 * installs a toolbar delegate and a search delegate on it. The presenter also serves as the
 * router. Once attached, initLayoutManager gives the presenter its search and toolbar settings and
 * builds a MeridianMapLayoutManager that hosts the same map fragment.
 */
package co.galtefen.alsma.presentation.model.view.type;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.style.HideSearchStyle;
import co.galtefen.alsma.data.model.form.style.SocialNetworkStyle;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.controllers.BaseEventsHandler;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.ContentPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.search.ISearchActionDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.search.SearchActionDelegateImpl;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.IToolbarDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.ViewToolbarDelegate;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.alsma.presentation.fragment.content.configuration.BaseConfiguration;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.MeridianMapLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.alsma.presentation.fragment.map.meridian.MeridianMapFragment;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.router.IExplorableRouter;

import com.annimon.stream.Stream;

import rx.SingleSubscriber;

public class MeridianMapViewType extends BaseViewType<BaseExploreResponse<?>> {

    public static final String NAME = "meridian_map";

    @Override
    public Fragment provideView(Parameters parameters, @Nullable SingleSubscriber<Boolean> departureChangeSubscriber) {
        // The map fragment is created here, before any configuration exists, and one instance is
        // built per provideView call. ConfigurationImpl keeps this instance and hands it to the
        // layout manager, so the layout shows exactly this fragment.
        MeridianMapFragment meridianMapFragment = MeridianMapFragment.newInstance(getMapKey(), getViewSymbolicName());
        return ContentFragment.newInstance(new ConfigurationImpl(this, parameters, meridianMapFragment));
    }

    private String getMapKey() {
        // Reads item_id from the first entry of the context's context_items array. The context
        // must be a JSON object holding a non-empty array whose first element is an object with a
        // primitive item_id. If the array is empty, Gson's get(0) throws, and a missing key or a
        // wrong type fails in the same way. For example, a context with context_items
        // [{"item_id":"42"}] gives the key "42".
        return getContext().getAsJsonObject().getAsJsonArray("context_items").get(0).getAsJsonObject().getAsJsonPrimitive("item_id").getAsString();
    }

    @Override
    public boolean canContainEdit() {
        return false;
    }

    @Override
    public boolean isMultiLingual(ViewState viewState) {
        return false;
    }

    @Override
    public Class<BaseExploreResponse<?>> provideExploreResponseClass() {
        return null;
    }

    /**
     * Connects the map fragment to the content screen: it owns the presenter, and it exposes that
     * presenter both as the screen's presenter and as its router.
     */
    private static class ConfigurationImpl extends BaseConfiguration {

        private final MeridianMapFragment mFragment;
        private final Parameters mParameters;
        private MeridianMapViewType mViewType;
        private ContentPresenter mPresenter;
        private LayoutManager mLayoutManager;

        public ConfigurationImpl(MeridianMapViewType mViewType, Parameters parameters, MeridianMapFragment meridianMapFragment) {
            mFragment = meridianMapFragment;
            this.mViewType = mViewType;
            mParameters = parameters;
        }

        @Override
        public IViewType getViewType() {
            return mViewType;
        }

        @Override
        public void onAttach(Fragment fragment, ScreenComponent screenComponent, IExplorableRouter parentRouter) {
            // The presenter and its delegates are created only on the first attach. Later attaches
            // reuse the same presenter, so the toolbar and search delegates are not added a second
            // time. Each attach still forwards the fragment, component and parent router to the
            // presenter.
            if (mPresenter == null) {
                mPresenter = new ContentPresenter(mViewType, mParameters);
                installDelegates(mPresenter);
            }
            mPresenter.onAttach(fragment, screenComponent, parentRouter);
        }

        @Override
        public ContentPresenter getPresenter() {
            return mPresenter;
        }

        @Override
        public LayoutManager initLayoutManager(Context context) {
            SearchViewConfiguration searchViewConfiguration = new SearchViewConfiguration();
            // Uses mPresenter, so it must run after onAttach(Fragment, ...) has created the
            // presenter. The search view stays always hidden if any style is a HideSearchStyle.
            // For example, with styles [SocialNetworkStyle, HideSearchStyle] isHidden is true, and
            // with no styles it is false.
            boolean isHidden = Stream.of(mViewType.getStyles())
                    .filter(iFieldStyle -> iFieldStyle instanceof HideSearchStyle)
                    .findFirst().isPresent();

            searchViewConfiguration.setAlwaysHidden(isHidden);
            mPresenter.setSearchViewConfiguration(searchViewConfiguration);
            ToolbarHandlerImpl toolbarHandler = new ToolbarHandlerImpl();
            // The toolbar configuration takes its style from the parent router. Because of that,
            // getParentRouter must already be set, which the presenter's onAttach call handles.
            // The handler instance created here is the one given to the presenter.
            ToolbarLayoutManager.ToolbarConfiguration toolbarConfiguration = provideToolbarConfiguration(toolbarHandler, mPresenter.getParentRouter().getToolbarStyle());
            mPresenter.setToolbarHandler(toolbarHandler);

            mLayoutManager = MeridianMapLayoutManager.builder()
                    .setToolbarConfiguration(toolbarConfiguration)
                    .setMeridianMapFragment(mFragment)
                    .build();
            return mLayoutManager;
        }

        @Nullable
        @Override
        public String getScreenName() {
            return mViewType.getViewSymbolicName();
        }

        protected void installDelegates(BasePresenter presenter) {
            presenter.addDelegate(provideToolbarDelegate());
            presenter.addDelegate(getSearchDelegate());
        }

        public ISearchActionDelegate getSearchDelegate() {
            return new SearchActionDelegateImpl();
        }

        protected IToolbarDelegate provideToolbarDelegate() {
            // The social network part of the toolbar is shown only when the view type carries at
            // least one SocialNetworkStyle.
            boolean isSocialNetworkVisible = Stream.of(mViewType.getStyles())
                    .filter(iFieldStyle -> iFieldStyle instanceof SocialNetworkStyle)
                    .findFirst().isPresent();
            return new ViewToolbarDelegate(isSocialNetworkVisible);
        }

        @Override
        public IExplorableRouter provideRouter() {
            // The presenter doubles as the router, so this returns null if it is called before the
            // first onAttach.
            return mPresenter;
        }

        private ToolbarLayoutManager.ToolbarConfiguration provideToolbarConfiguration(ToolbarHandler outHandler, ToolbarLayoutManager.ToolbarStyle style) {
            return new ToolbarLayoutManager.ToolbarConfiguration(style);
        }

        @Override
        protected BaseEventsHandler getEventsHandler() {
            return null;
        }

        @Override
        public void onAttach(Context context, ScreenComponent screenComponent, IExplorableRouter router) {}
    }
}
