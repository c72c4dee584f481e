/*
 * Base screen presenter that holds a screen's view type and parameters, the objects supplied at
 * attach time, and a list of delegates that receive lifecycle calls. The expected order is
 * onAttach, which builds the DataProvider and sets only the attached bit, then onViewAttach,
 * onResume and onPause, then onViewDetach, which drops subscriptions and references, and finally
 * onDetach. Data changes from the DataProvider go to data-change delegates until one handles them.
 * Toolbar updates are handled by the presenter's own ToolbarHandler when it has a holder, or are
 * passed up the parent router chain. Router calls mostly forward to the parent router.
 */
package co.galtefen.alsma.presentation.controllers;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.response.ChatGroupsResponse;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.controllers.delegate.IDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.IPostSetupDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.data.IDataChangesWatchDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.IToolbarDelegate;
import co.galtefen.alsma.presentation.dialog.ProgressDialog;
import co.galtefen.alsma.presentation.error.ErrorHandler;
import co.galtefen.alsma.presentation.fragment.AuthWatcher;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.model.IToolbarModel;
import co.galtefen.alsma.presentation.model.MenuStyle;
import co.galtefen.alsma.presentation.provider.DataProvider;
import co.galtefen.alsma.presentation.provider.IExploreDataProvider;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.presentation.router.INestedChild;
import co.galtefen.alsma.utils.Preconditions;
import co.galtefen.alsma.utils.rx.ExceptionLogSingleSubscriber;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter implements IPresenter, ProgressDialog.OnBackPressListener {

    //region Var
    private static final int MASK_STATE_ATTACHED = 1 << 0;
    /**
     * State bits: attached is 1, view attached is 2 and resumed is 4, so a fully active presenter
     * has mState 7.
     */
    private static final int MASK_STATE_VIEW_ATTACHED = 1 << 1;
    private static final int MASK_STATE_RESUMED = 1 << 2;

    private final IViewType mViewType;
    private final Parameters mParameters;

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Callbacks handed out by getOwnChangesCallBack; kept apart from the composite so each can be
     * unsubscribed individually on view detach.
     */
    private ArrayList<Subscription> mOwnSubscription = new ArrayList<Subscription>();

    private ErrorHandler mErrorHandler;
    private Context mContext;
    private Fragment mFragment;
    private IExplorableRouter mParentRouter;
    private FragmentManager mFragmentManager;
    private DataProvider mDataProvider;
    private LayoutManager mLayoutManager;
    private IExploreDataProvider mExploreDataProvider;
    private ProgressDialog mProgressDialog;
    private ToolbarHandler mToolbarHandler;
    private int mState = 0;

    private List<IDelegate> mDelegates = new ArrayList<>();
    /**
     * Callback that notifyDepartureDataChanges signals; cleared on view detach.
     */
    private SingleSubscriber<Boolean> mDepartureChangesListener;

    //endregion
    public BasePresenter(IViewType viewType, Parameters parameters) {
        mViewType = viewType;
        mParameters = parameters;
    }

    public void addDelegate(IDelegate delegate) {
        if (delegate == null) {
            return;
        }
        // The presenter is set before the delegate joins the list, so it has its presenter before
        // any lifecycle call reaches it. A null delegate is ignored.
        delegate.setPresenter(this);
        mDelegates.add(delegate);
    }

    public IExploreDataProvider getExploreDataProvider() {
        return mExploreDataProvider;
    }

    public void setExploreDataProvider(IExploreDataProvider exploreDataProvider) {
        mExploreDataProvider = exploreDataProvider;
    }

    public ErrorHandler getErrorHandler() {
        return mErrorHandler;
    }

    public List<IDelegate> getDelegates() {
        return mDelegates;
    }

    public <D> Stream<D> getDelegates(Class<D> clazz) {
        // The cast is safe because the filter keeps only instances of the class; order follows
        // insertion order.
        return Stream.of(mDelegates)
                .filter(delegate -> clazz.isInstance(delegate))
                .map(delegate -> (D) delegate);
    }

    public <D extends IDelegate> Optional<D> getSingleDelegate(Class<D> clazz) {
        // Returns the first matching delegate in the order it was added, or an empty Optional.
        return Stream.of(mDelegates)
                .filter(delegate -> clazz.isInstance(delegate))
                .map(delegate -> (D) delegate)
                .findFirst();
    }

    public void addSubscription(Subscription subscription) {
        // Subscriptions added here are cleared on onViewDetach, so they live only while the view
        // is attached.
        mCompositeSubscription.add(subscription);
    }

    //region state checkers
    public boolean isAttached() {
        return (mState & MASK_STATE_ATTACHED) > 0;
    }

    public boolean isViewAttached() {
        return (mState & MASK_STATE_VIEW_ATTACHED) > 0;
    }

    public boolean isResumed() {
        return (mState & MASK_STATE_RESUMED) > 0;
    }
    //endregion

    //region Getters
    public IViewType<?> getViewType() {
        return mViewType;
    }

    public Parameters getParameters() {
        return mParameters;
    }

    public LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public Context getContext() {
        return mContext;
    }

    public void setToolbarHandler(ToolbarHandler handler) {
        mToolbarHandler = handler;
    }

    public void invalidateToolbar() {
        // Without a parent router or a handler there is nowhere to send the update, for example
        // after view detach.
        if (mParentRouter == null || mToolbarHandler == null) {
            return;
        }
        mParentRouter.requestToolbarUpdate(mToolbarHandler);
    }

    public void setDepartureChangesListener(SingleSubscriber<Boolean> listener) {
        mDepartureChangesListener = listener;
    }

    public DataProvider getDataAdapter() {
        return mDataProvider;
    }

    public IExplorableRouter getParentRouter() {
        return mParentRouter;
    }

    //endregion
    public void onDataChanged() {
        //Empty
    }

    public SingleSubscriber<Boolean> getOwnChangesCallBack() {
        // Each call creates a new subscriber whose success triggers onDataChanged; it is tracked
        // so onViewDetach can unsubscribe it.
        ExceptionLogSingleSubscriber<Boolean> subscriber =
                new ExceptionLogSingleSubscriber<Boolean>("Error in own changes callback") {
            @Override
            public void onSuccess(Boolean value) {
                BasePresenter.this.onDataChanged();
            }
        };
        mOwnSubscription.add(subscriber);
        return subscriber;
    }

    protected void onSetupComplete() {
        // Lets post-setup delegates react once a subclass decides setup has finished; this base
        // class never calls it.
        getDelegates(IPostSetupDelegate.class)
                .forEach(delegate -> delegate.onSetupComplete());
    }

    //region lifecycle
    @Override
    @CallSuper
    public void onAttach(Context context, ScreenComponent screenComponent, IExplorableRouter container) {
        // Assignment rather than OR resets the view-attached and resumed bits, so attaching leaves
        // mState at 1.
        mState = MASK_STATE_ATTACHED;
        mContext = context;
        mParentRouter = container;
        // The DataProvider is rebuilt on every attach. onViewDetach nulls it, so onViewAttach
        // requires a prior onAttach.
        mDataProvider = new DataProvider(screenComponent, mParameters.getItemId(), mViewType, mParameters);
        mErrorHandler = screenComponent.getErrorHandler();
    }

    @Override
    public void onAttach(Fragment mFragment, ScreenComponent screenComponent, IExplorableRouter mExplorableContainer) {
        this.mFragment = mFragment;
        // The child fragment manager is captured here; the context overload below never sets it,
        // so getFragmentManager fails for presenters attached with a Context.
        mFragmentManager = mFragment.getChildFragmentManager();
        onAttach(mFragment.getContext(), screenComponent, mExplorableContainer);
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public FragmentManager getFragmentManager() {
        // Throws if no fragment was attached or the view has been detached, because onViewDetach
        // nulls the manager.
        return Preconditions.checkNotNull(mFragmentManager, "Fragment manages is null");
    }

    @Override
    @CallSuper
    public void onPause() {
        // Only the resumed bit is cleared; for example mState 7 becomes 3.
        mState &= ~MASK_STATE_RESUMED;
        Stream.of(mDelegates).forEach(IDelegate::onPause);
    }

    @Override
    @CallSuper
    public void onResume() {
        mState |= MASK_STATE_RESUMED;
        Stream.of(mDelegates).forEach(IDelegate::onResume);
    }

    @Override
    @CallSuper
    public void onViewAttach(LayoutManager manager, Bundle savedInstanceState) {
        mLayoutManager = manager;
        mState |= MASK_STATE_VIEW_ATTACHED;
        // the first delegate that handles the change stops the dispatch
        mCompositeSubscription.add(mDataProvider.dataChanges().subscribe((v) -> {
            getDelegates(IDataChangesWatchDelegate.class)
                    .anyMatch(delegate -> delegate.onDataChange(v));
        }));
        // The toolbar holder is installed only when the layout manager provides a toolbar view;
        // otherwise requestToolbarUpdate passes updates to the parent.
        if (mToolbarHandler != null && manager instanceof ToolbarLayoutManager) {
            mToolbarHandler.installToolbarHolder(((ToolbarLayoutManager) manager).getToolbarView());
        }
        if (mExploreDataProvider != null) {
            // The explore provider receives the current language id, or null when no current
            // language is set.
            mExploreDataProvider.setLanguageId(mDataProvider.getAlsmSDK().getCurrentLanguage()
                    .map(LangsEntity::getId).orElse(null));
        }
        // Delegates attach first, then the toolbar model is read from the toolbar delegate, then
        // delegates get onPostAttach with the toolbar already set up.
        Stream.of(mDelegates).forEach(IDelegate::onViewAttached);
        setupToolbar();
        Stream.of(mDelegates).forEach(IDelegate::onPostAttach);
    }

    protected void updateToolbarModel(IToolbarModel toolbarModel) {
        if (mToolbarHandler == null) {
            return;
        }
        mToolbarHandler.setToolbarModel(toolbarModel);
        // The new model takes effect only after invalidateToolbar sends this handler up the router
        // chain.
        invalidateToolbar();
    }

    private void setupToolbar() {
        if (mToolbarHandler == null) {
            return;
        }
        // Only the first toolbar delegate supplies the model; any later ones are ignored.
        getSingleDelegate(IToolbarDelegate.class)
                .ifPresent(delegate -> {
                    mToolbarHandler.setToolbarModel(delegate.getToolbarModel());
                    invalidateToolbar();
                });
    }

    @Override
    @CallSuper
    public void onViewDetach() {
        mState &= ~MASK_STATE_VIEW_ATTACHED;
        Stream.of(mDelegates).forEach(IDelegate::onViewDetached);
        // Ordering: delegates are told first, while context and routers are still available, and
        // references are dropped afterwards.
        cancelProgressDialog();
        // clear unsubscribes everything but keeps the composite usable for the next onViewAttach,
        // which unsubscribe would not allow.
        mCompositeSubscription.clear();
        for (Subscription sub : mOwnSubscription) {
            if (!sub.isUnsubscribed()) {
                sub.unsubscribe();
            }
        }
        mOwnSubscription.clear();
        // Nulling the context makes showProgress a no-op until the next attach.
        mContext = null;
        mParentRouter = null;
        mFragment = null;
        mDataProvider = null;
        mFragmentManager = null;
        mLayoutManager = null;
        mDepartureChangesListener = null;
        mErrorHandler = null;
        if (mToolbarHandler != null) {
            // Removing the holder makes requestToolbarUpdate fall through to the parent router.
            mToolbarHandler.installToolbarHolder(null);
        }
    }

    @Override
    @CallSuper
    public void onDetach() {
        // Clears every state bit, including any left set if onViewDetach was skipped.
        mState = 0;
    }
    //endregion

    //region Data
    public void showProgress() {
        showProgress(this);
    }

    public void cancelProgress() {
        cancelProgressDialog();
    }

    public void showProgress(ProgressDialog.OnBackPressListener listener) {
        // && binds tighter than ||, so it returns when a dialog is already showing or when there
        // is no context. Repeated calls therefore never stack dialogs.
        if (mProgressDialog != null && mProgressDialog.isShowing() || mContext == null) {
            return;
        }
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setOnBackPressListener(listener);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.setOnBackPressListener(null);
            mProgressDialog.dismiss();
            // The field is nulled so the next showProgress builds a fresh dialog. A dialog that is
            // not showing is left in place and is simply replaced later.
            mProgressDialog = null;
        }
    }

    @Override
    public void onProgressBackPressed() {
        //EMPTY
    }

    //endregion
    //region router methods

    @Override
    public boolean isRoot() {
        return false;
    }

    @Override
    public void handleAction(Object action, AlsmaActivity parentActivity) {
        mParentRouter.handleAction(action, parentActivity);
    }

    @Override
    public void showMainMenu(View parent, List<MenuItem> items) {
        mParentRouter.showMainMenu(parent, items);
    }

    protected void performSafeBackClick() {
        IExplorableRouter exploreRouter = getParentRouter();
        if (exploreRouter != null) {
            exploreRouter.performBackClick();
        }
    }

    @Override
    public void showAppModeManageScreen() {
        mParentRouter.showAppModeManageScreen();
    }

    @Override
    public void requestToolbarUpdate(ToolbarHandler handler) {
        // The handler passed in is drawn by this presenter's own toolbar when a holder is
        // installed; otherwise the request bubbles up to the parent.
        if (mToolbarHandler != null && mToolbarHandler.hasToolbarHolder()) {
            mToolbarHandler.updateToolbar(handler);
            return;
        }
        mParentRouter.requestToolbarUpdate(handler);
    }

    @Override
    public void showChatGroupScreen(AlsmChatGroup group, ChatGroupsResponse chatGroupsResponse) {
        mParentRouter.showChatGroupScreen(group, chatGroupsResponse);
    }

    @Override
    public void connectChildren(INestedChild child) {
        //Default implementation
    }

    //endregion

    @Override
    public MenuStyle getMenuStyle() {
        return mParentRouter.getMenuStyle();
    }

    public boolean isTopStack() {
        // Position 0 means the top of the parent's stack; this needs an attached parent router and
        // fragment.
        return mParentRouter.getStackPosition(mFragment) == 0;
    }

    @Override
    public AuthWatcher getAuthWatcher() {
        return mParentRouter.getAuthWatcher();
    }

    public void notifyDepartureDataChanges() {
        if (mDepartureChangesListener != null) {
            // Always reports true; this does nothing when no listener was set or after view
            // detach.
            mDepartureChangesListener.onSuccess(true);
        }
    }

    @Nullable
    public SingleSubscriber<Boolean> getChangesCallback() {
        return mDepartureChangesListener;
    }

    @Override
    public ToolbarLayoutManager.ToolbarStyle getToolbarStyle() {
        return mParentRouter.getToolbarStyle();
    }
}
