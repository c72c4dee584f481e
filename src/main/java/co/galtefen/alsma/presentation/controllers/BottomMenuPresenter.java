/*
 * Drives a bottom menu screen: it keeps the badge counts of menu items current and opens screens
 * in its own fragment container. Badge counts arrive three ways: per-badge updates pushed by the
 * SDK, unread-message counts for items whose view type is "chat", and badge-item requests sent for
 * every stored badge style. Those requests go out when a menu arrives or an update-all event
 * fires. Navigation runs in steps: a click reaction resolves to a view id, the id is loaded into
 * view info, and a view type becomes a fragment after an auth check. The fragment is then shown as
 * a dialog or added on the back stack. A chat group reuses a chat fragment that is already shown,
 * if there is one.
 */
package co.galtefen.alsma.presentation.controllers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.IAuthenticable;
import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.model.form.style.BadgeStyle;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.response.ChatGroupsResponse;
import co.galtefen.alsma.data.response.GetBadgeItemsResponse;
import co.galtefen.alsma.presentation.activity.base.BaseActivity;
import co.galtefen.alsma.presentation.dialog.menu.SideMenuFragment;
import co.galtefen.alsma.presentation.fragment.base.BaseFragment;
import co.galtefen.alsma.presentation.fragment.chat.ChatFragment;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import timber.log.Timber;

public class BottomMenuPresenter extends MenuPresenter {
    /**
     * Badge styles of the current menu items, replaced on each onMenuReceived; updateBadges
     * requests counts for exactly these, so the list is empty until a menu arrives.
     */
    private List<BadgeStyle> mBadges = new ArrayList<>();

    /**
     * Both subscriptions start when the presenter is built; an update-all event that fires before
     * onMenuReceived finds no badge styles to request.
     */
    public BottomMenuPresenter(IViewType viewType, Parameters parameters) {
        super(viewType, parameters);

        // subscribe to badge updates
        addSubscription(AlsmSDK.getInstance().badgeUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(updateBadgeData -> updateBadgeData != null)
                .onBackpressureBuffer()
                .subscribe(updateBadgeData -> {
                    // A pushed update changes only the first menu item whose badge style value
                    // equals the update's badge name; items without a badge style are skipped, and
                    // an unknown name changes nothing.
                    Stream.of(getMenuItems())
                            .filter(menuItem -> menuItem.getBadgeStyle().isPresent())
                            .filter(menuItem -> menuItem.getBadgeStyle().get().getValue().equals(updateBadgeData.getBadgeName()))
                            .findFirst()
                            .ifPresent(menuItem -> setItemNotificationCount(menuItem, updateBadgeData.getUnread()));
                }));

        // subscribe to update all badges events
        addSubscription(AlsmSDK.getInstance().updateAllBadgesEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> updateBadges(),
                        Timber::e));
    }

    /**
     * Switching between bottom menu items never animates, whatever the current and new items are.
     */
    @Override
    protected BaseActivity.FragmentAnimation provideFragmentAnimation(List<MenuItem> menuItems, @Nullable MenuItem currentItem, MenuItem newItem) {
        return BaseActivity.FragmentAnimation.NONE;
    }

    @Override
    protected void onMenuReceived(List<MenuItem> menuItems) {
        // Keeps the badge style of each item that has one, in menu order; e.g. items A (badge
        // "news"), B (none) and C (badge "tasks") give a list of two styles.
        mBadges = Stream.of(menuItems)
                .filter(item -> item.getBadgeStyle().isPresent())
                .map(MenuItem::getBadgeStyle)
                .map(Optional::get)
                .collect(ArrayList::new, ArrayList::add);

        for(MenuItem item : menuItems){
            String typeName = item.getViewInfo().getViewTypeSymbolicName();
            // Items whose view type symbolic name is "chat" also get a live unread count from the
            // SDK's unread-message stream; each call adds one such subscription per chat item, and
            // an empty or null name never matches.
            if(!TextUtils.isEmpty(typeName) &&  typeName.equals("chat")){
                final MenuItem finalItem = item;
                addSubscription(AlsmSDK.getInstance().getUnreadMessagesCount()
                        .onBackpressureBuffer()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(count -> setItemNotificationCount(finalItem, count)
                                , e -> Timber.e(e, "Error on unread messages channel!")));
            }
        }

        // Requests current counts for the badge styles just collected.
        updateBadges();
    }

    /**
     * Sends one badge-item request per stored badge style and applies each response on the main
     * thread; nothing is requested while the user is not logged in.
     */
    private void updateBadges() {
        if(!getAuthWatcher().isLoggedIn()){
            return;
        }
        Stream.of(mBadges)
                .forEach(badgeStyle -> {
                    addSubscription(AlsmSDK.getInstance().getBadgeItems(badgeStyle)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::updateMenuItemBadge, Timber::e));
                });
    }

    /**
     * Matches the response's menu badge style value against each item's badge style value and sets
     * the unread count on the first match; a response that matches no item is dropped.
     */
    private void updateMenuItemBadge(GetBadgeItemsResponse response) {
        Stream.of(getMenuItems())
                .filter(item -> item.getBadgeStyle().isPresent())
                .filter(item -> item.getBadgeStyle().get().getValue().equals(response.getMenuBadgeStyleValue()))
                .findFirst()
                .ifPresent(menuItem -> setItemNotificationCount(menuItem, response.getUnread()));
    }

    @Override
    public void showChatGroupScreen(String chatGroupId) {
        // Loads chat groups with the id passed as the second query argument, then picks the group
        // whose numeric id, written as a decimal string, equals chatGroupId; e.g. id 42 matches
        // "42" but not "042". A null or empty group list shows nothing, and errors are only
        // logged.
        addSubscription(AlsmSDK.getInstance().getApi().getChatGroups(null, chatGroupId, null, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chatGroupsResponse -> {

                    List<AlsmChatGroup> chatGroups = chatGroupsResponse.chatGroups;
                    if (chatGroups != null && !chatGroups.isEmpty()) {
                        Stream.of(chatGroups)
                                .filter(group -> Long.toString(group.getId()).equals(chatGroupId))
                                .findFirst()
                                .ifPresent(group -> showChatGroupScreen(group, chatGroupsResponse));
                    }
                }, e -> Timber.e(e, "Error loading chat groups")));
    }


    @Override
    public void showChatGroupScreen(AlsmChatGroup chatGroup, ChatGroupsResponse chatGroupsResponse) {
        // Looks for the first ChatFragment already in the fragment manager, so a second chat
        // screen is not stacked on top of it.
        List<Fragment> fragments = getFragmentManager().getFragments();
        ChatFragment currentDialog = null;

        if(fragments != null) {
            currentDialog = Stream.of(fragments)
                    .filter(fragment -> fragment instanceof ChatFragment)
                    .map(fragment -> (ChatFragment) fragment)
                    .findFirst()
                    .orElse(null);
        }

        // A new chat screen gets the group under "chat_group" and, when a response is given, its
        // profile view id under "profile_view_id"; it is added to the back stack with a fade.
        if (currentDialog == null) {
            ChatFragment chatFragment = new ChatFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("chat_group", chatGroup);

            if (chatGroupsResponse != null) {
                String onClickProfileViewId = chatGroupsResponse.on_click_profile_view_id;
                bundle.putString("profile_view_id", onClickProfileViewId);
            }

            chatFragment.setArguments(bundle);
            addScreen(chatFragment, BaseActivity.FragmentAnimation.FADE);
        } else {
            // An open chat screen is switched to the new group in place.
            currentDialog.onNewChatGroup(chatGroup);
        }
    }

    @Override
    public boolean isRoot() {
        return true;
    }

    @Override
    public void showScreen(IClickable entry) {
        showScreen(entry, entry.getClickReaction());
    }

    /**
     * Resolves a click reaction recursively: an open-view reaction loads its data as a view id,
     * and an auth-check reaction runs the check and then resolves its next reaction. Any other
     * type goes to the parent router along with the item.
     */
    private void showScreen(IClickable item, IClickable.ClickReaction reaction) {
        //custom actions processing
        if (reaction.getReactionType() == IClickable.ClickReaction.REACTION_OPEN_VIEW) {
            // The new screen's parameters carry the reaction's context and the clicked item's id;
            // the extra actions run in order only when the passed subscriber succeeds, and with no
            // extra actions no subscriber is passed.
            showScreen(
                    reaction.getData(),
                    Parameters.newBuilder()
                            .setContext(reaction.getContext())
                            .itemId(item.getItemId())
                            .build(),
                    reaction.getExtraActions().isEmpty() ? null : new SingleSubscriber<Boolean>() {
                        @Override
                        public void onSuccess(Boolean value) {
                            Stream.of(reaction.getExtraActions())
                                    .forEach(Action0::call);
                        }

                        @Override
                        public void onError(Throwable error) {
                            Timber.e(error);
                        }
                    });
        } else if (reaction.getReactionType() == IClickable.ClickReaction.WITH_AUTH_CHECK) {
            // authentication required before the next reaction
            Single.just((IAuthenticable)item)
                    .compose(getAuthWatcher().withAuthCheckingSingle())
                    .subscribe(i -> {
                        // Recurses with the next reaction only once the auth check lets the item
                        // through; otherwise an error is logged and nothing opens. The cast above
                        // requires the clicked item to implement IAuthenticable.
                        showScreen(item, reaction.getNextReaction());
                    }, e -> Timber.e(e, "Error in click reaction"));
        } else {
            getParentRouter().showScreen(item);
        }
    }

    @Override
    public void showScreen(String id, Parameters parameters) {
        // Dismisses the side menu, if one is showing under the tag "Side_menu", before the view is
        // loaded, so opening a screen from the menu closes it.
        Fragment fragment = getFragmentManager().findFragmentByTag("Side_menu");

        if (fragment instanceof SideMenuFragment) {
            ((SideMenuFragment) fragment).dismiss();
        }

        showScreen(id, parameters, (SingleSubscriber<Boolean>)null);
    }

    @Override
    public void showScreen(String id, Parameters parameters, SingleSubscriber<Boolean> action) {
        // Shows a progress indicator while the view info loads; both the success and error paths
        // cancel it, so it does not stay up after the request ends.
        showProgress();

        addSubscription(getDataAdapter()
                .getViewInfoInteractor()
                .getViewInfoById(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    o -> {
                        cancelProgress();
                        // Hands the loaded view info, with the same parameters and action, to the
                        // showScreen overload that matches its type.
                        showScreen(o, parameters, action);
                    },
                    e -> {
                        cancelProgress();
                        Timber.e(e, "Error open screen");
                    }
                )
        );
    }

    @Override
    public void showEditModeScreen(View requestView) {
        getParentRouter().showEditModeScreen(requestView);
    }

    @Override
    public void showMainMenu(View requestView, @Nullable List<MenuItem> items) {
        // The given items come first and the side menu items follow; e.g. 2 given and 3 side menu
        // items give a new list of 5. With no side menu items the given list is passed as is, even
        // if null, and with a null or empty given list only the side menu items are shown.
        final List<MenuItem> sideMenuItems = getSideMenuItems();
        final List<MenuItem> finalMenuItems;

        if (sideMenuItems.isEmpty()) {
            finalMenuItems = items;
        } else {
            if (items == null || items.isEmpty()) {
                finalMenuItems = sideMenuItems;
            } else {
                finalMenuItems = new ArrayList<>(items.size() + sideMenuItems.size());
                finalMenuItems.addAll(items);
                finalMenuItems.addAll(sideMenuItems);
            }
        }

        SideMenuFragment.openSideMenu(getContext(), getFragmentManager(), finalMenuItems);
    }

    @Override
    public void showScreen(IViewType viewType, Parameters parameters) {
        showScreen(viewType, parameters, (SingleSubscriber<Boolean>)null);
    }

    @Override
    public void showScreen(IViewType viewType, Parameters parameters, SingleSubscriber<Boolean> action) {
        // Runs the auth check on the view type first; only if it passes is the fragment built from
        // the parameters and action and then shown. Auth failures and errors thrown while building
        // the view are logged, and nothing is shown.
        addSubscription(Single.just(viewType)
                .compose(getAuthWatcher().withAuthCheckingSingle())
                .map(e -> viewType.provideView(parameters, action))
                .subscribe(this::showScreen,
                        e -> {
                            Timber.e(e, "Error open screen");
                        })
        );

    }

    @Override
    public void showScreen(Fragment screen) {
        // Dialog fragments are shown over the screen under the tag "Dialog"; any other fragment is
        // added to the container's back stack with a fade.
        if (screen instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment)screen;
            dialogFragment.show(getFragmentManager(), "Dialog");
        } else {
            addScreen(screen, BaseActivity.FragmentAnimation.FADE);
        }
    }

    /**
     * Counts the fragments that take no stack slot: any fragment that is not a BaseFragment, and
     * any BaseFragment that is being removed. The result is the index of the top remaining
     * fragment; e.g. 4 fragments, one plain and one removing, give 4 - 2 - 1 = 1, and an empty
     * list gives -1. The fragment argument is not consulted.
     */
    @Override
    public int getStackPosition(Fragment fragment) throws IllegalArgumentException {

        int position;
        List<Fragment> fragments = getFragmentManager().getFragments();
        int counter =0;
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f instanceof BaseFragment) {
                if (((BaseFragment)f).isAnyRemoving()) {
                    counter++;
                }
            } else counter++;
        }
        position = fragments.size()-counter-1;
        return position;
    }

    @Override
    public void handleAction(Object source, AlsmaActivity action) {
        String activityTypeName = action.getTypeName();

        // "details" and "vote" actions from a clickable source are handled like a click and open
        // the screen through its click reaction; other actions, or these actions from a
        // non-clickable source, go to the superclass.
        if ((activityTypeName.equals("details")
                || activityTypeName.equals("vote"))
                && source instanceof IClickable) {
            showScreen((IClickable) source);
        } else {
            super.handleAction(source, action);
        }
    }
}
