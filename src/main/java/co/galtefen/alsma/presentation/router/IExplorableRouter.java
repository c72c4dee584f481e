/*
 * Navigation contract for screens in a nested container tree. A screen can be opened by an
 * IViewType or a view-type string with Parameters, each with an optional SingleSubscriber<Boolean>
 * for completion. It can also be opened directly from a Fragment, a media list, a clickable item
 * or a media container. The router also links nested children, drives toolbar updates and back
 * clicks, shows menus and chat groups, and hands out the auth watcher, toolbar style and menu
 * style.
 */
package co.galtefen.alsma.presentation.router;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IMediaContainer;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.response.ChatGroupsResponse;
import co.galtefen.alsma.presentation.fragment.AuthWatcher;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.model.MenuStyle;

import java.util.List;

import rx.SingleSubscriber;

public interface IExplorableRouter {

    void connectChildren(INestedChild nestedChild);

    boolean isRoot();

    void requestToolbarUpdate(ToolbarHandler toolbarHandler);

    void performBackClick();

    /**
     * menuItems is marked nullable, so implementations must accept a call with no explicit items.
     */
    void showMainMenu(View anchorView, @Nullable List<MenuItem> menuItems);

    void showScreen(IViewType viewType, Parameters params);

    void showScreen(IViewType viewType, Parameters parameters, SingleSubscriber<Boolean> onFinishListener);

    void showScreen(String viewType, Parameters params);

    void showScreen(String viewType, Parameters parameters, SingleSubscriber<Boolean> onFinishListener);

    void showScreen(Fragment fragment);

    /**
     * mediaToOpen is nullable, so a media list can be passed without choosing an item to open.
     */
    void showScreen(List<IMediaContainer> mediaItems, @Nullable IMediaContainer mediaToOpen);

    void showScreen(IClickable clickable);

    void showScreen(IMediaContainer mediaContainer);

    void showEditModeScreen(View anchor);

    void showChatGroupScreen(String alsmId);

    void showChatGroupScreen(AlsmChatGroup alsmChatGroup, ChatGroupsResponse chatGroupsResponse);

    AuthWatcher getAuthWatcher();

    ToolbarLayoutManager.ToolbarStyle getToolbarStyle();

    MenuStyle getMenuStyle();

    void handleAction(Object action, AlsmaActivity alsmaActivity);

    /**
     * IllegalArgumentException is part of the declared contract, so callers should be ready to
     * catch it.
     */
    int getStackPosition(Fragment content) throws IllegalArgumentException;

    void showAppModeManageScreen();
}
