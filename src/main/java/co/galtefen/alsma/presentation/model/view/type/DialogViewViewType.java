/*
 * View type registered as dialog_view, whose explore responses are read as
 * FormViewExploreResponse. provideView returns an AppModeDialogFragment for the symbolic name
 * application_mode_selection_dialog and a DialogContentFragment driven by the nested
 * ConfigurationImpl for any other name. That configuration creates a FormsPresenter on the first
 * onAttach and uses it as both presenter and router. It builds its dialog in ContentDialogStyle
 * and hands the presenter a toolbar handler in initLayoutManager, so onAttach has to run before
 * the layout manager is set up.
 */
package co.galtefen.alsma.presentation.model.view.type;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import co.galtefen.R;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.FormViewExploreResponse;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.controllers.BaseEventsHandler;
import co.galtefen.alsma.presentation.controllers.FormsPresenter;
import co.galtefen.alsma.presentation.controllers.IPresenter;
import co.galtefen.alsma.presentation.fragment.content.layout.FormsLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.dialog.DialogConfiguration;
import co.galtefen.alsma.presentation.fragment.dialog.DialogContentFragment;
import co.galtefen.alsma.presentation.fragment.form.IFormEventsHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.fragment.universal.AppModeDialogFragment;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewProvider;
import co.galtefen.alsma.presentation.router.IExplorableRouter;

import rx.SingleSubscriber;

public class DialogViewViewType extends BaseViewType<FormViewExploreResponse> {

    public static final String NAME = "dialog_view";

    @Override
    public boolean isMultiLingual(@Nullable ViewState viewState) {
        return true;
    }

    @Override
    public boolean canContainEdit() {
        return false;
    }

    @Override
    public Class<FormViewExploreResponse> provideExploreResponseClass() {
        return FormViewExploreResponse.class;
    }

    @Override
    public Fragment provideView(Parameters parameters, @Nullable SingleSubscriber<Boolean> backPressSubscriber) {
        Fragment fragment;
        // Exact, case-sensitive comparison; any other symbolic name takes the generic dialog path.
        // The name is dereferenced directly, so it must not be null.
        if (getViewSymbolicName().equals("application_mode_selection_dialog")) {
            fragment = AppModeDialogFragment.newInstance(this);
        } else {
            // Each call builds a fresh configuration and therefore a fresh presenter.
            fragment = DialogContentFragment.newInstance(new ConfigurationImpl(this, parameters));
        }
        return fragment;
    }

    private static class ConfigurationImpl extends DialogConfiguration {

        /**
         * Null until onAttach runs; getPresenter, provideRouter and initLayoutManager all rely on
         * it.
         */
        private FormsPresenter mPresenter;
        private IViewType<?> mViewType;
        private Parameters mParameters;

        public ConfigurationImpl(IViewType<?> viewType, Parameters parameters) {
            mViewType = viewType;
            mParameters = parameters;
        }

        @Nullable
        @Override
        public String getScreenName() {
            // Uses the view type's symbolic name as the screen name.
            return mViewType.getViewSymbolicName();
        }

        @Override
        protected BaseEventsHandler getEventsHandler() {
            return null;
        }

        @Override
        protected IPresenter getPresenter() {
            return mPresenter;
        }

        @Override
        public Dialog provideDialog(Context context) {
            // Builds a new Dialog on each call, bound to the given context.
            return new Dialog(context, R.style.ContentDialogStyle);
        }

        @Override
        protected LayoutManager initLayoutManager(Context context) {
            final FormsLayoutManager layoutManager = new FormsLayoutManager();
            final ToolbarHandler toolbarHandler = provideToolbarHandler();
            // Needs the presenter created by onAttach; a new ToolbarHandlerImpl is passed to it
            // each time this runs.
            mPresenter.setToolbarHandler(toolbarHandler);
            return layoutManager;
        }

        @Override
        public void onAttach(Context context, ScreenComponent component, IExplorableRouter router) {
            // Keeps one presenter across attaches; both onAttach overloads share this lazy
            // creation.
            if (mPresenter == null) {
                mPresenter = providePresenter();
            }
            mPresenter.onAttach(context, component, router);
        }

        @Override
        public void onAttach(Fragment fragment, ScreenComponent component, IExplorableRouter router) {
            if (mPresenter == null) {
                mPresenter = providePresenter();
            }
            mPresenter.onAttach(fragment, component, router);
        }

        private FormsPresenter providePresenter() {
            // Built from the view type and parameters given to the constructor.
            return new FormsPresenter(mViewType, mParameters);
        }


        protected FormViewProvider provideFormViewProvider(IFormEventsHandler formEventsHandler) {
            // Only the events handler is supplied; the other three constructor arguments are null.
            return new FormViewProvider(formEventsHandler, null, null, null);
        }

        private ToolbarHandler provideToolbarHandler() {
            return new ToolbarHandlerImpl();
        }

        private ToolbarLayoutManager.ToolbarConfiguration provideToolbarConfiguration(ToolbarHandler handler, ToolbarLayoutManager.ToolbarStyle toolbarStyle) {
            return new ToolbarLayoutManager.ToolbarConfiguration(toolbarStyle);
        }

        @Override
        public IExplorableRouter provideRouter() {
            // The presenter doubles as the router, so this returns null before onAttach.
            return mPresenter;
        }

        @Override
        public IViewType getViewType() {
            return mViewType;
        }

    }
}
