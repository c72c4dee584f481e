/*
 * Side menu dialog that shows the signed-in user's name, the app version, the current instance's
 * preferences and one row per menu item, and offers login, register and logout. The item list
 * lives only in a field set by openSideMenu, and onViewCreated dismisses a menu that has none. An
 * item click goes to the router's explorable router and closes the menu. Login waits on the auth
 * watcher, and logout restarts the app at AuthActivity.
 */
package co.galtefen.alsma.presentation.dialog.menu;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.galtefen.BuildConfig;
import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.InstanceManager;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.activity.AuthActivity;
import co.galtefen.alsma.presentation.activity.base.GoogleServicesDependedActivity;
import co.galtefen.alsma.presentation.controllers.MenuPresenter;
import co.galtefen.alsma.presentation.fragment.base.BaseDialogFragment;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.router.IExplorableContainer;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.databinding.SideMenuBinding;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * The side (main) menu: the user, the menu items, login, register and logout.
 */
public class SideMenuFragment extends BaseDialogFragment<IExplorableContainer> {

    public static final String TAG = "Side_menu";

    /**
     * Kept in a field only: a recreated menu has no items and closes itself.
     */
    private List<MenuItem> mMenuItems;
    /**
     * Set in onCreateView and read in onViewCreated, so onCreateView must run first.
     */
    private SideMenuBinding mBinding;

    public static void openSideMenu(Context context, FragmentManager fragmentManager, @Nullable List<MenuItem> menuItems) {
        SideMenuFragment fragment = new SideMenuFragment();
        // A null list is stored as an empty one, so the menu still opens, just with no item rows,
        // instead of dismissing itself.
        fragment.mMenuItems = menuItems == null ? Collections.emptyList() : menuItems;
        fragment.show(fragmentManager, TAG);
    }

    /**
     * Nothing is taken from the screen component.
     */
    @Override
    protected void onSetupWithComponent(ScreenComponent screenComponent) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is discarded; only the binding's root is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = SideMenuBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mMenuItems == null) {
            // Allowing state loss lets the dismiss go through even after the host has saved its
            // state.
            dismissAllowingStateLoss();
            return;
        }
        AlsmSDK sdk = AlsmSDK.getInstance();
        // An account id of 0 means no signed-in user here, so the name stays null for both the
        // binding and the label below.
        String name = sdk.getAccount().getIdLong() != 0 ? sdk.getAccount().getName() : null;
        mBinding.setName(name);
        mBinding.setVersionText(BuildConfig.VERSION_NAME);
        mBinding.setPreferences(InstanceManager.getCurrentInstancePreferences());
        mBinding.setMenuItemClickListener(this::onMenuItemClick);

        // The items are laid out in the container through the adapter's own holders.
        SideMenuAdapter adapter = new SideMenuAdapter(mMenuItems, this::onMenuItemClick);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Type 0 is passed for every row; the adapter only creates and binds holders and is
            // never attached to a RecyclerView.
            SideMenuAdapter.SideMenuItem holder = adapter.onCreateViewHolder(mBinding.itemsContainer, 0);
            adapter.onBindViewHolder(holder, i);
            mBinding.itemsContainer.addView(holder.itemView);
        }

        mBinding.login.setOnClickListener(v -> login());
        // Register runs the same flow as login.
        mBinding.register.setOnClickListener(v -> login());
        mBinding.logout.setOnClickListener(v -> logout());
        // Flushes the pending binding values at once instead of on the next frame.
        mBinding.executePendingBindings();
        // the "logged in as" label takes the user's name as its parameter
        ((TextView) view.findViewById(R.id.logged_as)).setText(App.getString(getContext(), SR.logged_as_text, name));
    }

    /**
     * A MenuPresenter opens the item itself. Any other router gets the item's view info with the
     * item's context as parameters. Either way the menu closes.
     */
    private void onMenuItemClick(MenuItem item) {
        IExplorableRouter router = getRouter().getExplorableRouter();
        if (router instanceof MenuPresenter) {
            ((MenuPresenter) router).openSideMenuItem(item, null);
        } else {
            router.showScreen(item.getViewInfo(), Parameters.newBuilder().setContext(item.getContext()).build());
        }
        dismiss();
    }

    private void login() {
        // Starts from a single value passed through the auth watcher's withUser transformer; the
        // menu closes when it emits, and an error is only logged.
        addSubscription(Observable.just(true)
                .compose(getRouter().getExplorableRouter().getAuthWatcher().withUser())
                .subscribe(ok -> dismissAllowingStateLoss(), e -> Timber.e(e, "Login from side menu")));
    }

    /**
     * After logging out the app starts again from its launcher, as a guest.
     */
    private void logout() {
        // Progress shows on subscribe and hides on either outcome; results are observed on the
        // main thread because the callbacks touch views.
        addSubscription(AlsmSDK.getInstance().logout()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgress)
                .subscribe(ok -> {
                    cancelProgress();
                    dismiss();
                    ((GoogleServicesDependedActivity) getActivity()).startActivityAndClearStack(AuthActivity.class);
                }, e -> {
                    cancelProgress();
                    Timber.e(e, "Error logout");
                }));
    }

    @Override
    public WindowBehavior onSetupWindowBehavior() {
        // No window behaviour is supplied for this dialog.
        return null;
    }
}
