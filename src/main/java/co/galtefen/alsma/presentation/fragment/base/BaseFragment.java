/*
 * Base for fragments that work with a typed Router and get dependencies from the host activity's
 * screen component, which requires that activity to be a BaseActivity. At attach time the router
 * comes from the parent fragment, or from the activity when there is none. onSetupWithComponent
 * runs before view creation, and the WindowBehavior from onSetupWindowBehavior is applied
 * afterwards to the activity window, so it affects the whole activity. Subscriptions, the progress
 * dialog and the keyboard are released in onDestroyView, and the router reference is dropped in
 * onDestroy.
 */
package co.galtefen.alsma.presentation.fragment.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import co.galtefen.alsma.core.App;
import co.galtefen.alsma.presentation.AnalyticsScreenNameResolver;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.activity.base.BaseActivity;
import co.galtefen.alsma.presentation.activity.base.configuration.ScreenStateConfigurationHolder;
import co.galtefen.alsma.presentation.dialog.ProgressDialog;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.utils.Keyboard;
import co.galtefen.alsma.utils.ResourcesUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

abstract public class BaseFragment<Router>
        extends Fragment implements ProgressDialog.OnBackPressListener {

    /**
     * Argument key whose string value getInstanceKeyId returns.
     */
    protected static final String KEY_THIS_ID = "THIS_ID";

    private Router mRouter;

    /**
     * Maps screen classes to analytics names for setCurrentScreenName(Class).
     */
    private AnalyticsScreenNameResolver mAnalyticsResolver = AnalyticsScreenNameResolver.getInstance();
    /**
     * clear() on a CompositeSubscription unsubscribes its members but keeps it usable for a
     * recreated view.
     */
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private ProgressDialog mProgressDialog;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment parentFragment = getParentFragment();

        if (parentFragment == null) {
            // The cast is unchecked because Router is erased. A host of the wrong type fails only
            // where the router is used as its concrete type.
            mRouter = (Router) getActivity();
        } else {
            mRouter = (Router) parentFragment;
        }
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
     * The key is the class name followed by hashCode: a fragment of class MyFragment with hash
     * 12345 gives the class name ending in "MyFragment12345". Instances differ only as far as
     * their hash codes do.
     */
    public String generateStoreKey() {
        return getClass().getName() + hashCode();
    }

    protected void setCurrentScreenName(@NonNull String screenName, @Nullable String screenClassOverride) {
        getScreenComponent().getGoogleServicesAnalytics().setCurrentScreenName(getActivity(), screenName, screenClassOverride);
    }

    protected void setCurrentScreenName(Class screenCls) {
        // A class the resolver returns null for is not reported. Otherwise the simple class name
        // is sent as the class override.
        String screenName = mAnalyticsResolver.resolve(screenCls);
        if (screenName != null) {
            setCurrentScreenName(screenName, screenCls.getSimpleName());
        }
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
                windowBehavior.navigationBehaviour.apply(getActivity(), getActivity().getWindow());
            }

            if (windowBehavior.windowBackgroundDrawableRes != null) {
                decorateActivityWindow(windowBehavior.windowBackgroundDrawableRes);
            } else if (windowBehavior.windowBackgroundDrawable != null) {
                decorateActivityWindow(windowBehavior.windowBackgroundDrawable);
            }
        }
    }

    public void setAdjustSoftInputMode(int mode) {
        // SOFT_INPUT_STATE_HIDDEN is combined with the given adjust mode, so the keyboard starts
        // hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | mode);
    }

    public void decorateActivityWindow(@DrawableRes int resId) {
        decorateActivityWindow(ResourcesUtils.getDrawableCompat(getActivity(), resId));
    }

    public void decorateActivityWindow(@NonNull Drawable drawable) {
        getActivity().getWindow().setBackgroundDrawable(drawable);
    }

    public Router getRouter() {
        return mRouter;
    }

    public CompositeSubscription addSubscription(Subscription subscription) {
        mCompositeSubscription.add(subscription);

        return mCompositeSubscription;
    }

    public void clearSubscriptions() {
        mCompositeSubscription.clear();
    }

    public abstract WindowBehavior onSetupWindowBehavior();


    public void showProgress() {
        // Passes this fragment as the back-press listener; its onProgressBackPressed does nothing
        // unless overridden.
        showProgress(this);
    }

    public void cancelProgress() {
        cancelProgressDialog();
    }

    public void showProgress(ProgressDialog.OnBackPressListener listener) {

        // A new dialog is created when none exists yet, or when the previous one is not showing
        // and the fragment has a context. Calls while one is showing do nothing.
        if (mProgressDialog == null || (!mProgressDialog.isShowing() && getContext() != null)){
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setOnBackPressListener(listener);
            mProgressDialog.show();
        }

    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()){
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
        // Hides the soft keyboard as the view goes away.
        Keyboard.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super, so getRouter returns null from here on and the fragment stops
        // referencing its host or parent.
        mRouter = null;
        App.getRefWatcher().watch(this);
    }

    public boolean onBackPressed() {
        return false;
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

    @Override
    public void onProgressBackPressed() {

    }
}
