/*
 * Drives a screen whose content is switched through a menu. On view attach it either loads the
 * menu items from the data adapter or reuses the list it already holds, hands them to the layout
 * manager, picks the first item to show, and from then on swaps fragments as items are selected.
 * Each selection passes the auth watcher before the item's view is built, using parameters derived
 * from this presenter's own parameters; dialog fragments are added on top, while other fragments
 * replace the screen with a slide direction based on menu position. mMenuItems and
 * mCurrentMenuItem are the shared state: the first survives re-attaches, and the second stops the
 * same item from being reopened. Chat, chat group, events and explore actions are routed to
 * matching menu items before falling back to the parent.
 */
package co.galtefen.alsma.presentation.controllers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import co.galtefen.R;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.IMediaContainer;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.model.form.style.PersonToContext;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.presentation.activity.base.BaseActivity;
import co.galtefen.alsma.presentation.fragment.AuthWatcher;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.menu.IMenuLayout;
import co.galtefen.alsma.presentation.model.view.type.ChatViewType;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Applied for view with nested menu
 */
public abstract class MenuPresenter extends ContainerPresenter {
    /**
     * Bundle key read from the presenter's specific data in initCurrentItem to choose the starting
     * item by symbolic name; handleAction also writes it into the arguments passed to the explore
     * item.
     */
    private static final String KEY_SHOW_MENU_ITEM = "SHOW_MENU_ITEM";
    /**
     * Stays null until a load succeeds; onViewAttach uses null versus non-null to decide between
     * requesting the menu again and reinstalling the list it holds.
     */
    private List<MenuItem> mMenuItems;
    /**
     * Set only after a non-dialog fragment has been built for the item, so items that open dialogs
     * never become current.
     */
    private MenuItem mCurrentMenuItem = null;

    public MenuPresenter(IViewType viewType, Parameters parameters) {
        super(viewType, parameters);
    }

    public List<MenuItem> getMenuItems() {
        // Before the menu loads this returns an empty list, so the stream helpers and showMainMenu
        // find nothing instead of failing on null.
        return mMenuItems == null ? Collections.<MenuItem>emptyList() : mMenuItems;
    }

    public Optional<MenuItem> findHiddenItem() {
        return Stream.of(getMenuItems())
                .filter(MenuItem::isHidden)
                .findFirst();
    }

    /**
     * Returns side menu items.
     */
    public List<MenuItem> getSideMenuItems() {
        // Side-menu items are excluded from the visible menu by installMenu and appended to the
        // main menu popup by showMainMenu.
        return Stream.of(getMenuItems())
                .filter(MenuItem::isSideMenu)
                .collect(ArrayList::new, List::add);
    }

    protected void setItemNotificationCount(MenuItem menuItem, Integer itemNotificationCount) {
        LayoutManager layoutManager = getLayoutManager();

        // Does nothing while no layout manager is attached; otherwise the cast assumes the manager
        // implements IMenuLayout.
        if (layoutManager != null) {
            ((IMenuLayout)layoutManager).setItemNotificationCount(menuItem, itemNotificationCount);
        }
    }

    @Override
    public void onViewAttach(LayoutManager manager, Bundle savedInstanceState) {
        // Clicks from the layout use force false, so tapping the item that is already current does
        // nothing.
        super.onViewAttach(manager, savedInstanceState);

        ((IMenuLayout)manager).setMenuItemClickListener(menuItem ->
                onMenuItemSelected(menuItem, null, false));

        // A re-attach with the list already loaded skips the request and synchronously restores
        // the layout, the highlighted item and setup completion.
        if (mMenuItems == null) {
            loadMenuItems();
        } else {
            installMenu(mMenuItems);
            initCurrentItem();
            onSetupComplete();
        }
    }

    private void loadMenuItems() {
        showProgress();
        // Progress is cancelled on both success and error, and results are observed on the main
        // thread because they touch views; on error mMenuItems stays null, so the next attach
        // requests the menu again.
        addSubscription(
                getDataAdapter().getMenuById(getViewType().getId(), getParameters().getMenuItemId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(menuItems -> {
                                    cancelProgress();
                                    // Stored before installMenu and initCurrentItem run, because
                                    // initCurrentItem reads the field rather than the argument.
                                    mMenuItems = menuItems;
                                    installMenu(mMenuItems);
                                    initCurrentItem();
                                    onSetupComplete();
                                },
                                throwable -> {
                                    cancelProgress();
                                    Timber.e(throwable, "Error loading menu");
                                }
                        ));
    }

    private void installMenu(List<MenuItem> menuItems) {
        LayoutManager layoutManager = getLayoutManager();

        // The layout receives the full list plus a predicate; hidden and side-menu items are left
        // out of the visible menu but remain in mMenuItems.
        if (layoutManager != null) {
            //Hide special menu items. They will be shown separately
            ((IMenuLayout)layoutManager).setMenuItems(
                    menuItems,
                    menuItem -> menuItem.isHidden() || menuItem.isSideMenu()
            );
        }

        // Runs even with no layout manager attached, so subclasses always receive the list.
        onMenuReceived(menuItems);
    }

    /**
     * Without a current item, the choice is made in order: the item named by the parameters, then
     * the default item on first login (which overrides it), then a redirect for side-menu items,
     * then index 0. With a current item (a re-attach), only the highlight is restored and no
     * fragment is rebuilt.
     */
    private void initCurrentItem() {
        if (mCurrentMenuItem == null) {
            if (mMenuItems == null || mMenuItems.isEmpty()) {
                return;
            }

            MenuItem itemToShow = null;

            //Check if current menuItem was specified in params
            Bundle specificData = getParameters().getSpecificData();

            // Example: specific data holding SHOW_MENU_ITEM "explore" picks the first item whose
            // symbolic name is "explore"; items with empty symbolic names never match, and no
            // match leaves itemToShow null.
            if (specificData != null && specificData.containsKey(KEY_SHOW_MENU_ITEM)) {
                String key = specificData.getString(KEY_SHOW_MENU_ITEM);
                itemToShow = Stream.of(mMenuItems)
                        .filter(menuItem -> {
                            if (!TextUtils.isEmpty(menuItem.getSymbolicName())) {
                                return menuItem.getSymbolicName().equals(key);
                            }

                            return false;
                        })
                        .findFirst()
                        .orElse(null);
            }

            //On first login show the default menu item
            AuthWatcher authWatcher = getAuthWatcher();
            // The first-login flag is consumed only when a default item exists, so without one it
            // stays set for a later check.
            if (authWatcher.isLoggedIn() && authWatcher.isFirstLogin()) {
                Optional<MenuItem> itemWithFlag = Stream.of(mMenuItems)
                        .filter(MenuItem::isDefaultMenuItem)
                        .findFirst();

                if (itemWithFlag.isPresent()) {
                    itemToShow = itemWithFlag.get();
                    authWatcher.setConsumedFirstLogin();
                }
            }

            //Side menu items must not be shown first. So replace it if necessary.
            if (itemToShow != null && itemToShow.isSideMenu()) {
                //Open item in sidemenu and show first actual menu item.
                openSideMenuItem(itemToShow, null);
                // The side-menu item opens as its own screen through openSideMenuItem, and
                // clearing the choice makes the content fall back to index 0 of the unfiltered
                // list.
                itemToShow = null;
            }

            //Show first menu item
            onMenuItemSelected(itemToShow != null ?
                    itemToShow :
                    mMenuItems.get(0), null, false);
        } else {
            LayoutManager layoutManager = getLayoutManager();

            if (layoutManager != null) {
                ((IMenuLayout)layoutManager).setCurrentMenuItem(mCurrentMenuItem);
            }
        }
    }

    /**
     * The item's view info passes the auth check before the screen is shown with item-specific
     * parameters; failures are only logged.
     */
    public void openSideMenuItem(MenuItem menuItem, @Nullable Bundle argumentData) {
        addSubscription(
                Single.just(menuItem.getViewInfo())
                        .compose(getAuthWatcher().withAuthCheckingSingle())
                        .subscribe(
                                viewType -> showScreen(viewType, provideParametersForItem(menuItem, argumentData)),
                                throwable -> {
                                    Timber.e("Error open side menu");
                                }
                        )
        );
    }

    protected Parameters provideParametersForItem(MenuItem menuItem, @Nullable Bundle argumentData) {
        // The inherited item id is used unless a PersonToContext style is found on the item or on
        // its view info, in which case the signed-in account's numeric id is used as a string.
        // Example: an item with id 42 opened from a root dialog gets menuItemId "42"; otherwise
        // menuItemId is null.
        String itemId = getParameters().getItemId();

        //Specific logic - if styles contain PersonToContext we will takes current personId.
        if (Stream.of(menuItem.getStyles()).filter(field -> field instanceof PersonToContext).findFirst().isPresent()
                ||
                Stream.of(menuItem.getViewInfo().getStyles()).filter(field -> field instanceof PersonToContext).findFirst().isPresent()) {
            itemId = Long.toString(AlsmSDK.getInstance().getAccount().getIdLong());
        }

        return Parameters.newBuilder()
                .itemId(itemId)
                .setRootDialog(getParameters().isRootDialog())
                .setContext(ContextConcatenation.combineContext(getParameters().getContext(), getViewType(), menuItem))
                .specificData(argumentData)
                .setMenuItemId(getParameters().isRootDialog() ? Long.toString(menuItem.getId()) : null)
                .build();
    }

    public void onMenuItemSelected(MenuItem menuItem, @Nullable Bundle args, boolean force) {
        // Proceeds when nothing is current, the ids differ, or force is set. The item is
        // auth-checked as an Observable and again as a Single, and its view is then built with
        // provideParametersForItem and the changes callback.
        if (mCurrentMenuItem == null ||
                menuItem.getId() != mCurrentMenuItem.getId() ||
                force) {

            addSubscription(
                    Observable.just(menuItem)
                            .compose(getAuthWatcher().withAuthChecking())
                            .flatMap(data -> Observable.just(data.getViewInfo()))
                            .toSingle()
                            .compose(getAuthWatcher().withAuthCheckingSingle())
                            .map(viewInfo -> menuItem.getViewInfo().provideView(provideParametersForItem(menuItem, args), getChangesCallback()))
                            .subscribe(fragment -> {
                                        // Dialog fragments are shown on top without updating
                                        // mCurrentMenuItem or the layout highlight.
                                        if (fragment instanceof DialogFragment) {
                                            showDialogScreen((DialogFragment)fragment);
                                            return;
                                        }

                                        // The animation is computed before mCurrentMenuItem is
                                        // replaced, because it compares the old position with the
                                        // new one.
                                        BaseActivity.FragmentAnimation animation = provideFragmentAnimation(getMenuItems(), mCurrentMenuItem, menuItem);
                                        mCurrentMenuItem = menuItem;

                                        LayoutManager layoutManager = getLayoutManager();

                                        if (layoutManager != null) {
                                            ((IMenuLayout)layoutManager).setCurrentMenuItem(mCurrentMenuItem);
                                        }

                                        setScreen(fragment, animation);
                                    },
                                    throwable -> Timber.e(throwable, "Error switch to screen"))
            );
        }
    }

    private void showDialogScreen(DialogFragment dialogFragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(dialogFragment, "");
        // Committing while allowing state loss avoids the IllegalStateException that a plain
        // commit throws after the activity's state has been saved.
        transaction.commitAllowingStateLoss();
    }

    protected BaseActivity.FragmentAnimation provideFragmentAnimation(List<MenuItem> items, @Nullable MenuItem oldItem, MenuItem newItem) {
        // Example: moving from position 3 to position 1 slides in from the left; moving from 1 to
        // 3, or between equal positions, slides in from the right.
        if (oldItem == null) {
            return BaseActivity.FragmentAnimation.FADE;
        } else {
            if (menuPosition(items, oldItem) > menuPosition(items, newItem)) {
                return BaseActivity.FragmentAnimation.custom(R.anim.slide_left_in, R.anim.slide_right_out);
            } else {
                return BaseActivity.FragmentAnimation.custom(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }
    }

    /**
     * Linear search by id; an item that is not found reports 0, the same as the first item.
     */
    private int menuPosition(List<MenuItem> items, MenuItem menuItem) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == menuItem.getId()) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Hook called by installMenu with the full list, both after a load and on re-attach.
     */
    protected void onMenuReceived(List<MenuItem> menuItems) {
        //Stub
    }

    @Override
    public void showMainMenu(View anchorView, @Nullable List<MenuItem> items) {
        // Example: two passed items and one side item give a three-item list, with the passed
        // items first.
        List<MenuItem> sideMenuItems = getSideMenuItems();

        if (sideMenuItems.isEmpty()) {
            super.showMainMenu(anchorView, items);
        } else {
            if (items == null || items.isEmpty()) {
                //There is no other side menu items except MenuItems
                super.showMainMenu(anchorView, sideMenuItems);
            } else {
                //If there are also included MenuItems to side menu items list

                List<MenuItem> newItems = new ArrayList<>(items.size() + sideMenuItems.size());
                newItems.addAll(items);
                newItems.addAll(sideMenuItems);
                super.showMainMenu(anchorView, newItems);
            }
        }
    }

    @Override
    public void handleAction(Object item, AlsmaActivity activity) {
        // Chat takes its participant from the activity's params id, or else from the item;
        // chat_group starts a group from the params id; events and explore select the item named
        // "explore". Without a matching menu item, every case falls through to the parent's
        // handling.
        if (activity.getTypeName().equals("chat")) {
            if (hasChatMenu()) {
                String itemId;

                if (activity.getParams() != null && !TextUtils.isEmpty(activity.getParams().getId())) {
                    itemId = activity.getParams().getId();
                } else {
                    // The cast requires the item to implement IIdentificable whenever the activity
                    // carries no id.
                    itemId = ((IIdentificable)item).getItemId();
                }

                Bundle arguments = new Bundle();
                ChatViewType.writeParticipantsToBundle(arguments, itemId);

                // The boolean result is ignored; hasChatMenu has already confirmed that a chat
                // item exists.
                switchToChatMenuItem(arguments);
                return;
            }
        } else if (activity.getTypeName().equals("chat_group")) {
            if (hasChatMenu()) {
                Bundle arguments = new Bundle();
                ChatViewType.writeStartGroupToBundle(arguments, activity.getParams().getId());
                switchToChatMenuItem(arguments);
                return;
            }
        } else if (activity.getTypeName().equals("events") || activity.getTypeName().equals(
                "explore")) {
            //Handle events
            Optional<MenuItem> exploreMenu = Stream.of(getMenuItems())
                    .filter(menuItem -> menuItem.getSymbolicName() != null && menuItem.getSymbolicName().equals("explore"))
                    .findFirst();

            if (exploreMenu.isPresent()) {
                Bundle arguments = new Bundle();
                arguments.putString(KEY_SHOW_MENU_ITEM, activity.getTypeName());
                MenuItem menuItem = exploreMenu.get();
                // Because force is false, if explore is already current nothing happens and these
                // arguments are not delivered.
                onMenuItemSelected(menuItem, arguments, false);
                return;
            }
        }

        super.handleAction(item, activity);
    }

    /**
     * True when any item's view type symbolic name is "chat"; an item without view info counts as
     * an empty name.
     */
    private boolean hasChatMenu() {
        if (mMenuItems == null || mMenuItems.isEmpty()) {
            return false;
        }

        for (MenuItem menuItem : mMenuItems) {
            IViewType viewInfo = menuItem.getViewInfo();
            String viewTypeSymbolicName = viewInfo == null ? "" : viewInfo.getViewTypeSymbolicName();

            if (!TextUtils.isEmpty(viewTypeSymbolicName) && viewTypeSymbolicName.equals("chat")) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void showScreen(IMediaContainer mediaContainer) {
        // Media screens are forwarded to the parent router rather than shown inside this menu's
        // content area.
        getParentRouter().showScreen(mediaContainer);
    }

    @Override
    public void showScreen(List<IMediaContainer> images, IMediaContainer mediaContainer) {
        getParentRouter().showScreen(images, mediaContainer);
    }

    /**
     * Select chat menu item
     */
    private boolean switchToChatMenuItem(Bundle args) {
        MenuItem chatItem = null;

        // The loop does not break, so the last chat item wins, while hasChatMenu stops at the
        // first; force true reopens it even when current so the new arguments reach the screen.
        // This method requires mMenuItems to be non-null.
        for (MenuItem menuItem : mMenuItems) {
            IViewType viewInfo = menuItem.getViewInfo();
            String viewTypeSymbolicName = viewInfo == null ? "" : viewInfo.getViewTypeSymbolicName();

            if (!TextUtils.isEmpty(viewTypeSymbolicName) && viewTypeSymbolicName.equals("chat")) {
                chatItem = menuItem;
            }
        }

        if (chatItem != null) {
            onMenuItemSelected(chatItem, args, true);
            return true;
        }

        return false;
    }
}
