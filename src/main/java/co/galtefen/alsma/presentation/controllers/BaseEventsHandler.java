/*
 * Base handler for list-screen events that routes clicks and navigation to a router given in
 * onAttach and cleared in onDetach. Data-load callbacks do nothing except log errors, and progress
 * display is a no-op here. Most router methods forward straight to the stored router without a
 * null check. Callers must therefore invoke them only between onAttach and onDetach. Subclasses
 * override the hooks they need and must call super for onViewDetach and onDetach.
 */
package co.galtefen.alsma.presentation.controllers;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IPickable;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.response.ChatGroupsResponse;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener;
import co.galtefen.alsma.presentation.dialog.ProgressDialog;
import co.galtefen.alsma.presentation.fragment.AuthWatcher;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataAdapterEventsListener;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataEndlessAdapterEventsListener;
import co.galtefen.alsma.presentation.router.IExplorableRouter;

import java.util.List;

import rx.SingleSubscriber;

import timber.log.Timber;

public abstract class BaseEventsHandler implements IDataEndlessAdapterEventsListener, IClickableClickListener
        , IActivityClickListener, IPickableClickListener, IExplorableRouter, ProgressDialog.OnBackPressListener {

    /**
     * Only read by cancelProgressDialog; nothing in this class assigns it, so cancelling has an
     * effect only if a dialog is set elsewhere.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Router that receives all forwarded navigation; non-null only between onAttach and onDetach.
     */
    private IExplorableRouter mExplorableContainer;

    @Override
    public void onStartDataLoad(@IDataAdapterEventsListener.LoadType int type) {
        //EMPTY
    }

    @Override
    public void onSuccessDataLoad(IExploreResponse response, @IDataAdapterEventsListener.LoadType int type) {
        //EMPTY
    }

    @Override
    public void onErrorDataLoad(Throwable throwable, @IDataAdapterEventsListener.LoadType int type) {
        // Errors are logged for every load type; start and success callbacks above are left for
        // subclasses.
        Timber.e(throwable, "Error load");
    }

    public void showProgress() {
        // Passes this handler as the back-press listener, whose own callback does nothing.
        showProgress(this);
    }

    public void cancelProgress() {
        cancelProgressDialog();
    }

    public void showProgress(ProgressDialog.OnBackPressListener listener) {
        //nothing now
    }

    private void cancelProgressDialog() {
        // Dismisses only a dialog that is currently showing, detaching the back-press listener
        // first so a pending back press after dismissal does not reach it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.setOnBackPressListener(null);
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(IClickable clickable) {
        // Unlike onActionClick, this dereferences the router directly, so it requires an attached
        // handler.
        getRouter().showScreen(clickable);
    }

    @Override
    public void onActionClick(Object action, AlsmaActivity parentActivity) {
        IExplorableRouter explorableRouter = getRouter();
        // Action clicks are silently dropped when no router is attached, for example after
        // onDetach.
        if (explorableRouter != null) {
            explorableRouter.handleAction(action, parentActivity);
        }
    }

    @Override
    public void onPickableViewClick(IPickable item) {
    }

    public IExplorableRouter getRouter() {
        return mExplorableContainer;
    }

    @Override
    public void onProgressBackPressed() {
        //Empty
    }

    /**
     * The context argument is not kept; only the router is stored.
     */
    public void onAttach(Context context, IExplorableRouter explorableRouter) {
        mExplorableContainer = explorableRouter;
    }

    public void onViewAttach() {

    }

    @CallSuper
    public void onViewDetach() {
        // A dialog left showing would outlive the view, so it is dismissed when the view goes.
        cancelProgressDialog();
    }

    @CallSuper
    public void onDetach() {
        // After this, forwarding methods that dereference the router directly cannot be used until
        // the next onAttach.
        mExplorableContainer = null;
    }

    @Override
    public int getStackPosition(Fragment forScreen) throws IllegalArgumentException {
        // Always reports position 0, whatever screen is passed.
        return 0;
    }

    @Override
    public void showMainMenu(View parent, @Nullable List<MenuItem> items) {
        // Forwarding methods from here on require a router set by onAttach.
        mExplorableContainer.showMainMenu(parent, items);
    }

    @Override
    public void performBackClick() {
        mExplorableContainer.performBackClick();
    }

    @Override
    public void showScreen(IClickable screenData) {
        mExplorableContainer.showScreen(screenData);
    }

    @Override
    public void handleAction(Object action, AlsmaActivity activity) {
        mExplorableContainer.handleAction(action, activity);
    }

    @Override
    public void showChatGroupScreen(AlsmChatGroup group, ChatGroupsResponse chatGroupsResponse) {
        mExplorableContainer.showChatGroupScreen(group, chatGroupsResponse);
    }

    @Override
    public void showScreen(IViewType type, Parameters parameters, SingleSubscriber<Boolean> changesCallback) {
        mExplorableContainer.showScreen(type, parameters, changesCallback);
    }

    @Override
    public void showAppModeManageScreen() {
        mExplorableContainer.showAppModeManageScreen();
    }

    @Override
    public boolean isRoot() {
        return mExplorableContainer.isRoot();
    }

    @Override
    public void showScreen(Fragment fragment) {
        mExplorableContainer.showScreen(fragment);
    }

    @Override
    public void showEditModeScreen(View view) {
        // Goes through getRouter, which returns the same field, so it needs an attached router as
        // well.
        getRouter().showEditModeScreen(view);
    }

    @Override
    public AuthWatcher getAuthWatcher() {
        return getRouter().getAuthWatcher();
    }
}
