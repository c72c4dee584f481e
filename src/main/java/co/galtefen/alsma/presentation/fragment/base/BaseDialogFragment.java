/*
 * Base for dialog fragments that work with a typed Router, get dependencies from the host
 * activity's screen component and style their dialog window. At attach time the router is taken
 * from the parent fragment, or from the activity when there is none. onSetupWithComponent runs
 * before the view is created, and the WindowBehavior from onSetupWindowBehavior is applied to the
 * dialog window after it. Subscriptions added through addSubscription and any progress dialog are
 * released in onDestroyView. The host activity must be a BaseActivity, since getScreenComponent
 * casts it.
 */
package co.galtefen.alsma.presentation.fragment.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.activity.base.BaseActivity;
import co.galtefen.alsma.presentation.activity.base.configuration.ScreenStateConfigurationHolder;
import co.galtefen.alsma.presentation.dialog.ProgressDialog;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.utils.ResourcesUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

abstract public class BaseDialogFragment<Router> extends DialogFragment implements ProgressDialog.OnBackPressListener {

    /**
     * Argument key whose string value getInstanceKeyId returns.
     */
    protected static final String KEY_THIS_ID = "THIS_ID";

    /**
     * clear() on a CompositeSubscription unsubscribes its members but leaves it usable, so
     * subscriptions can be added again after the view is recreated.
     */
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private Router mRouter;
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment parentFragment = getParentFragment();

        if (parentFragment == null) {
            // The cast is unchecked because Router is erased. A host of the wrong type therefore
            // fails only where the router is used as its concrete type.
            mRouter = (Router) getActivity();
        } else {
            mRouter = (Router) parentFragment;
        }
    }

    protected void setCurrentScreenName(@NonNull String screenName, @Nullable String screenClassOverride) {
        getScreenComponent().getGoogleServicesAnalytics().setCurrentScreenName(getActivity(), screenName, screenClassOverride);
    }

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses set up their dependencies here, before the default view creation.
        onSetupWithComponent(getScreenComponent());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Relies on getDialog() returning the dialog by this point, since the window calls go
        // through it.
        setupWindowBehavior(onSetupWindowBehavior());
        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract void onSetupWithComponent(ScreenComponent screenComponent);

    private ScreenComponent getScreenComponent() {
        return ((BaseActivity) getActivity()).getScreenComponent();
    }

    protected ScreenStateConfigurationHolder getScreenStateConfigurationHolder() {
        return getScreenComponent().getScreenStateConfigurationHolder();
    }

    /**
     * A null behavior leaves the window unchanged. Each field is applied only when set, and a
     * drawable resource takes precedence over a drawable.
     */
    private void setupWindowBehavior(WindowBehavior windowBehavior) {
        if (windowBehavior != null) {


            if (windowBehavior.adjustSoftInputMode != null) {
                setAdjustSoftInputMode(windowBehavior.adjustSoftInputMode);
            }

            if (windowBehavior.navigationBehaviour != null) {
                windowBehavior.navigationBehaviour.apply(getActivity(), getDialog().getWindow());
            }

            if (windowBehavior.windowBackgroundDrawableRes != null) {
                decorateDialogWindow(windowBehavior.windowBackgroundDrawableRes);
            } else if (windowBehavior.windowBackgroundDrawable != null) {
                decorateDialogWindow(windowBehavior.windowBackgroundDrawable);
            }
        }
    }

    public void setAdjustSoftInputMode(int mode) {
        // SOFT_INPUT_STATE_HIDDEN is combined with the given adjust mode, so the keyboard starts
        // hidden.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | mode);
    }

    public void decorateDialogWindow(@DrawableRes int resId) {
        decorateDialogWindow(ResourcesUtils.getDrawableCompat(getContext(), resId));
    }

    public void decorateDialogWindow(@NonNull Drawable drawable) {
        getDialog().getWindow().setBackgroundDrawable(drawable);
    }

    public Router getRouter() {
        return mRouter;
    }

    public CompositeSubscription addSubscription(Subscription subscription) {
        mCompositeSubscription.add(subscription);
        // Returns the composite so calls can be chained.
        return mCompositeSubscription;
    }

    public void clearSubscriptions() {
        mCompositeSubscription.clear();
    }

    public void showProgress() {
        // Passes this fragment as the back-press listener; its onProgressBackPressed does nothing
        // unless overridden.
        showProgress(this);
    }

    public void cancelProgress() {
        cancelProgressDialog();
    }

    public void showProgress(ProgressDialog.OnBackPressListener listener) {
        // A call while a progress dialog is showing does nothing, and the given listener is not
        // used. Otherwise a new dialog is built with the style from getProgressStyle.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog(getContext(), getProgressStyle());
            mProgressDialog.setOnBackPressListener(listener);
            mProgressDialog.show();
        }
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // The listener is removed before dismissing, so the dialog no longer calls back into
            // this fragment.
            mProgressDialog.setOnBackPressListener(null);
            mProgressDialog.dismiss();
        }
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearSubscriptions();
        cancelProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the destroyed fragment to the app's reference watcher.
        App.getRefWatcher().watch(this);
    }

    /**
     * Get the key parameter, if it's has been passed
     *
     * @return the key parameter, or null
     */
    @Nullable
    public String getInstanceKeyId() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(KEY_THIS_ID)) {
                return arguments.getString(KEY_THIS_ID);
            }
        }
        return null;
    }

    public boolean isAnyRemoving() {
        Fragment parent = getParentFragment();
        boolean parnetRemoving = false;

        // Walks up the parent chain and stops at the first ancestor being removed. The final check
        // needs getActivity() to be non-null.
        while (!parnetRemoving && parent != null) {
            parnetRemoving = parent.isRemoving();
            parent = parent.getParentFragment();
        }
        return this.isRemoving()
                || parnetRemoving
                || getActivity().isFinishing();
    }

    public abstract WindowBehavior onSetupWindowBehavior();

    protected int getProgressStyle() {
        return R.style.ProgressBarDialog;
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onProgressBackPressed() {

    }
}
