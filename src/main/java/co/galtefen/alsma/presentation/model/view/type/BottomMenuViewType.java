/*
 * View type registered as bottom_menu: provideView wraps a ContentFragment around the nested
 * ConfigurationImpl, which owns a BottomMenuPresenter and a BottomMenuLayoutManager. The presenter
 * is created on the first onAttach, whichever overload runs first, and gets its three delegates
 * only at that point. It then also serves as the router. Explore is not supported, so asking for
 * the response class throws.
 */
package co.galtefen.alsma.presentation.model.view.type;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.controllers.BaseEventsHandler;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.BottomMenuPresenter;
import co.galtefen.alsma.presentation.controllers.IPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.message.ChatMessageHandlerDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.message.ViewMessageHandleDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.nested.NestedConnectionDelegate;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.alsma.presentation.fragment.content.configuration.BaseConfiguration;
import co.galtefen.alsma.presentation.fragment.content.layout.BottomMenuLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.router.IExplorableRouter;

import rx.SingleSubscriber;

public class BottomMenuViewType extends BaseViewType<BaseExploreResponse<?>> {

    public static final String NAME = "bottom_menu";

    @Override
    public boolean isMultiLingual(@Nullable ViewState viewState) {
        return true;
    }

    @Override
    public boolean canContainEdit() {
        return false;
    }

    @Override
    public Class<BaseExploreResponse<?>> provideExploreResponseClass() {
        // Callers must not request an explore response for this type; the exception is thrown on
        // every call.
        throw new IllegalArgumentException("Bottom menu view type doesn't support explore");
    }

    @Override
    public Fragment provideView(Parameters parameters, @Nullable SingleSubscriber<Boolean> backPressSubscriber) {
        // A new ConfigurationImpl is built for each fragment, so each fragment gets its own
        // presenter.
        return ContentFragment.newInstance(new ConfigurationImpl(this, parameters));
    }

    private static class ConfigurationImpl extends BaseConfiguration {

        /**
         * Null until the first onAttach; getPresenter and provideRouter return null before then.
         */
        private BottomMenuPresenter mBottomMenuPresenter;

        private IViewType mViewType;
        private Parameters mParameters;

        ConfigurationImpl(IViewType viewType, Parameters parameters) {
            mViewType = viewType;
            mParameters = parameters;
        }

        @Override
        protected IPresenter getPresenter() {
            return mBottomMenuPresenter;
        }

        @Override
        public void onAttach(Context context, ScreenComponent component, IExplorableRouter router) {
            // The null check keeps one presenter across repeated attaches, so the delegates are
            // never installed twice.
            if (mBottomMenuPresenter == null) {
                mBottomMenuPresenter = new BottomMenuPresenter(mViewType, mParameters);
                installDelegates(mBottomMenuPresenter);
            }
            // Runs on every attach, including the first, after any creation above.
            mBottomMenuPresenter.onAttach(context, component, router);
        }

        /**
         * Adds the nested-connection, view-message and chat-message delegates to the given
         * presenter, in that order.
         */
        protected void installDelegates(BasePresenter basePresenter) {
            basePresenter.addDelegate(new NestedConnectionDelegate());
            basePresenter.addDelegate(new ViewMessageHandleDelegate());
            basePresenter.addDelegate(new ChatMessageHandlerDelegate());
        }

        @Override
        public void onAttach(Fragment fragment, ScreenComponent component, IExplorableRouter router) {
            // Same lazy creation as the Context overload, so either overload may run first.
            if (mBottomMenuPresenter == null) {
                mBottomMenuPresenter = new BottomMenuPresenter(mViewType, mParameters);
                installDelegates(mBottomMenuPresenter);
            }
            mBottomMenuPresenter.onAttach(fragment, component, router);
        }

        @Override
        protected LayoutManager initLayoutManager(Context context) {
            BottomMenuLayoutManager layoutManager = new BottomMenuLayoutManager();
            // Uses the default BottomMenuConfiguration that provideMenuConfiguration returns.
            layoutManager.setBottomMenuConfiguration(provideMenuConfiguration());
            return layoutManager;
        }

        protected BottomMenuLayoutManager.BottomMenuConfiguration provideMenuConfiguration() {
            return new BottomMenuLayoutManager.BottomMenuConfiguration();
        }

        @Override
        protected BaseEventsHandler getEventsHandler() {
            return null;
        }

        @Override
        public IExplorableRouter provideRouter() {
            // The presenter doubles as the router, so this returns null until onAttach has run.
            return mBottomMenuPresenter;
        }

        @Override
        public IViewType getViewType() {
            return mViewType;
        }
    }
}
