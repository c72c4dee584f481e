/*
 * Hosts a chats screen with three tabs: recent groups, people and contacts. Selecting a tab swaps
 * one child fragment inside R.id.fragment, and most routing calls are forwarded to the parent
 * explorable router. Chat groups are created through the SDK API, and a blocked-user API error
 * offers to unblock the members and retry. Long-click, unblock and dialog callbacks act on the
 * remembered list item in mActionListItem. The people and contacts view types are resolved by
 * symbolic name on first use and cached until the view is destroyed. Between onStart and onStop
 * the fragment is registered on EventBus, so a ContactActionEvent reloads the current tab.
 */
package co.galtefen.alsma.presentation.fragment.chat;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.error.ApiError;
import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.IMediaContainer;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.data.response.ChatGroupsResponse;
import co.galtefen.alsma.interactor.ViewInfoInteractor;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.dialog.ToolbarOverflowMenu;
import co.galtefen.alsma.presentation.error.ErrorHandler;
import co.galtefen.alsma.presentation.fragment.AuthWatcher;
import co.galtefen.alsma.presentation.fragment.base.BaseFragment;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.presentation.fragment.chat.event.ContactActionEvent;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.dialog.ContactActionsDialogFragment;
import co.galtefen.alsma.presentation.fragment.toolbar.IToolbarHolder;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.fragment.toolbar.model.ChatMenuToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ChatTitleToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ImageToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.MenuToolbarView;
import co.galtefen.alsma.presentation.model.ExploreContainerDataImpl;
import co.galtefen.alsma.presentation.model.IExplorableContainerData;
import co.galtefen.alsma.presentation.model.MenuStyle;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.router.IExplorableContainer;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.presentation.router.INestedChild;
import co.galtefen.alsma.utils.SimpleTabSelectListener;
import co.galtefen.alsma.utils.rx.ExceptionLogSingleSubscriber;
import co.galtefen.databinding.FragmentContainerChatBinding;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class ChatContainerFragment extends BaseFragment<IExplorableContainer> implements
        IExplorableRouter, IExplorableContainer, ContactActionsDialogFragment.ActionDialogListener {
    /**
     * Symbolic names that selectTab resolves for tab positions 2 and 1, and that the contact
     * actions reuse to reload the contacts view.
     */
    public static final String CHAT_CONTACTS_TAB_SN = "chat_contacts";
    public static final String PEOPLE_TAB_SN = "people_for_associates";
    /**
     * Compared against the API error message in createChatGroup's failure branch to decide whether
     * to offer unblocking.
     */
    public static final String USER_BLOCKED_ERROR = "user_is_blocked";
    /**
     * Set in onCreateView; it supplies the toolbar holder and receives the toolbar configuration,
     * so it must exist before onSetActionBar runs.
     */
    private FragmentContainerChatBinding mBinding;

    private TabLayout mTabLayout;

    private ErrorHandler mErrorHandler;

    private ViewInfoInteractor mViewInfoInteractor;

    /**
     * Both stay null until showScreen(String) resolves them, and onDestroyView nulls them again,
     * so a recreated view resolves them once more. While mPeopleViewType is null,
     * getExplorableContainerData returns null.
     */
    private IViewType mPeopleViewType;
    private IViewType mContactsViewType;

    private AlsmSDK mAlsmSDK;

    /**
     * Created lazily and never reset, so the same handler and its model survive view recreation.
     */
    private ToolbarHandler mToolbarHandler;

    private IStringResources mStringResources;

    /**
     * Built together with mToolbarModel; its back-click listener routes to the explorable router's
     * performBackClick.
     */
    private ChatTitleToolbarView mTitleToolbarView;

    private ChatMenuToolbarModel mToolbarModel;

    /**
     * The item last long-clicked in handleAction. The contact-action callbacks read it, and
     * nothing clears it afterwards.
     */
    private StructuredListItem mActionListItem;

    /**
     * Arguments are set only when the specific data is non-null; without them getArguments returns
     * null and onViewCreated skips the start-chat handling.
     */
    public static ChatContainerFragment newInstance(Parameters parameters) {
        ChatContainerFragment fragment = new ChatContainerFragment();
        if (parameters.getSpecificData() != null) {
            fragment.setArguments(parameters.getSpecificData());
        }
        return fragment;
    }

    @Override
    protected void onSetupWithComponent(ScreenComponent component) {
        // Dependencies come from the screen component; the string resources come from the
        // application instead.
        mErrorHandler = component.getErrorHandler();
        mAlsmSDK = component.getAlsmSdk();
        mViewInfoInteractor = component.getViewInfoInteractor();

        mStringResources = App.getApplication(getContext()).getStringResources();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering only while started means onMessageEvent cannot run between onStop and the
        // next onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container.
        mBinding = FragmentContainerChatBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        IStringResources stringResources = App.getApplication(getContext()).getStringResources();

        // The tab order fixes the positions that selectTab maps: 0 is recent, 1 is people and 2 is
        // contacts.
        mTabLayout = (TabLayout) view.findViewById(R.id.menu);
        mTabLayout.addTab(mTabLayout.newTab().setText(stringResources.getString(SR.recent_text)));
        mTabLayout.addTab(mTabLayout.newTab().setText(stringResources.getString(SR.people_text)));
        mTabLayout.addTab(mTabLayout.newTab().setText(stringResources.getString(SR.chat_contacts_tab_text)));

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // TabLayout selects the first tab added, and the listener is attached only after all tabs
        // exist, so that first selection fires no callback; the recent list is shown explicitly on
        // the next line.
        mTabLayout.addOnTabSelectedListener(new SimpleTabSelectListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());
            }
        });

        showRecentScreen();

        // START_CHAT_PARTICIPANTS wins over START_CHAT_GROUP when both keys are present. A null
        // array or an empty group id makes the fragment just show the recent list.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("START_CHAT_PARTICIPANTS")) {
                String[] members = arguments.getStringArray("START_CHAT_PARTICIPANTS");
                if (members != null) {
                    String[] participants = new String[members.length + 1];
                    for (int i = 0; i < members.length; i++) {
                        participants[i] = members[i];
                    }
                    participants[participants.length - 1] = AlsmSDK.getInstance().getAccount().getId();
                    createChatGroup(members);
                }
            } else if (arguments.containsKey("START_CHAT_GROUP")) {
                String groupId = arguments.getString("START_CHAT_GROUP");
                if (!TextUtils.isEmpty(groupId)) {
                    openChatGroup(groupId);
                }
            }
        }

        // The style comes from the parent router, so the router has to be reachable once the view
        // exists.
        mBinding.setToolbarConfig(new ToolbarLayoutManager.ToolbarConfiguration(getToolbarStyle()));
        onSetActionBar();
    }

    /**
     * When reached from the listener or with the current position, the tab is already selected, so
     * select() raises only a reselect and does not re-enter this method. The current child is
     * removed first, and then position 0 shows recent, 1 shows people, and any other value shows
     * contacts. For example, the first tap on position 2 resolves "chat_contacts" asynchronously,
     * while later taps use the cached type and build the view synchronously.
     */
    public void selectTab(int position) {
        mTabLayout.getTabAt(position).select();
        removeCurrentFragment();

        if (position == 0) {
            showRecentScreen();
        } else if (position == 1) {
            if (mPeopleViewType == null) {
                showScreen(PEOPLE_TAB_SN);
            } else {
                showScreen(mPeopleViewType);
            }
        } else {
            if (mContactsViewType == null) {
                showScreen(CHAT_CONTACTS_TAB_SN);
            } else {
                showScreen(mContactsViewType);
            }
        }
    }

    /**
     * Builds the toolbar model only once per instance, while mToolbarModel is null; the current
     * view's holder is installed on every call. The title is set again on every call.
     */
    private boolean onSetActionBar() {
        if (mToolbarHandler == null) {
            mToolbarHandler = new ToolbarHandlerImpl();
        }

        if (mToolbarModel == null) {
            mTitleToolbarView = new ChatTitleToolbarView();
            mTitleToolbarView.setEventListener(() -> getRouter().getExplorableRouter().performBackClick());

            MenuToolbarView rightView = new MenuToolbarView();
            ImageToolbarView moreView = new ImageToolbarView();
            moreView.setImage(R.drawable.ic_overflow_menu);

            moreView.setOverlayColor(App.getApplication(getContext()).getColorResources().getColorInt(CR.toolbar_content_color));
            moreView.setOnClickListener(view -> showToolbarOverflowMenu(view));

            rightView.addMenuItem(moreView);

            mToolbarModel = new ChatMenuToolbarModel();
            mToolbarModel.setTitle(App.getApplication(getContext()).getStringResources().getString(SR.chats_text));
            mToolbarModel.setRightToolbarView(rightView);

            mToolbarHandler.setToolbarModel(mToolbarModel);
        }

        // The holder comes from the current binding, so it is installed on every call; after the
        // view is recreated the old holder is gone.
        mToolbarHandler.installToolbarHolder((IToolbarHolder) mBinding.toolbarHolder.getRoot());

        mToolbarHandler.updateToolbar(null);

        mTitleToolbarView.setTitle(App.getApplication(getContext()).getStringResources().getString(SR.chats_text));

        return true;
    }

    /**
     * The ids 0 and 1 are the cases matched in the listener below. Id 0 opens the people picker
     * for a new group, and id 1 adds the block list to the overflow container.
     */
    private void showToolbarOverflowMenu(View view) {
        List<ToolbarOverflowMenu.MenuItem> menu = new ArrayList<>();
        menu.add(new ToolbarOverflowMenu.MenuItem(0, R.drawable.ic_add_16_0, SR.add_chat_text));
        menu.add(new ToolbarOverflowMenu.MenuItem(1, R.drawable.chat_block_list_button, SR.block_list_text));
        ToolbarOverflowMenu toolbarOverflowMenu = new ToolbarOverflowMenu(getContext(), item -> {
            switch (item.menuId) {
                case 0:
                    showPeopleFragment();
                    break;
                case 1:
                    // The fragment is added with a back-stack entry, so performBackClick and
                    // unblockContact close it by popping the child stack.
                    putFragmentGlobal(BlockContactsFragment.newInstance());
                    break;
            }
        });
        toolbarOverflowMenu.show(view, menu);
    }

    @Override
    public ToolbarLayoutManager.ToolbarStyle getToolbarStyle() {
        // The style is delegated upward, so this container always matches its parent's toolbar.
        return getParentExplorableRouter().getToolbarStyle();
    }

    @Override
    public IExplorableContainerData getExplorableContainerData() {
        // The rect is the view's on-screen bounds. For example, a location of (0, 120) with a size
        // of 1080x1600 gives Rect(0, 120, 1080, 1720).
        View view = getView();
        if (view != null && mPeopleViewType != null) {
            int location[] = new int[2];
            view.getLocationOnScreen(location);

            Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());

            return new ExploreContainerDataImpl(rect, mPeopleViewType);
        }

        return null;
    }

    /**
     * Fetches the confirmed-contacts view type and maps it to a picker fragment from pickMultiple.
     * The call passes a list holding the current account id as a stub and the value 1. The parent
     * router shows that picker, and when the user confirms a choice the subscriber starts a group
     * with the chosen ids. Progress stays visible until the picker is shown or the lookup fails.
     */
    private void showPeopleFragment() {
        showProgress();
        addSubscription(mViewInfoInteractor.getChatContactsConfirmedView()
                .observeOn(AndroidSchedulers.mainThread())
                .map(viewType -> {
                    ExceptionLogSingleSubscriber<List<IIdentificable>> subscriber = new ExceptionLogSingleSubscriber<List<IIdentificable>>("Error pick peoples") {
                        @Override
                        public void onSuccess(List<IIdentificable> identificables) {
                            // Ids are turned into strings with String.valueOf, so a numeric id 42
                            // becomes "42".
                            String[] members = Stream.of(identificables)
                                    .map(IIdentificable::getId)
                                    .map(String::valueOf)
                                    .toArray(String[]::new);

                            createChatGroup(members);
                        }
                    };
                    return viewType.pickMultiple(Parameters.empty(), null,
                            Collections.singletonList(
                                    new IIdentificable.Stub(String.valueOf(mAlsmSDK.getAccount().getIdLong()))), 1,
                            subscriber);
                })
                .subscribe(fragment -> {
                    cancelProgress();
                    getParentExplorableRouter().showScreen(fragment);
                }, throwable -> {
                    cancelProgress();
                    Timber.e("Error open people pick screen");
                }));
    }

    /**
     * The error policy retries network failures with the value 2 and passes API errors straight to
     * the failure callback. On success, a non-null response opens the new group with no groups
     * response attached. Progress is cancelled on every path, including after the blocked-user
     * dialog is shown.
     */
    private void createChatGroup(String[] members) {
        showProgress();
        addSubscription(mAlsmSDK.getApi().createChatGroup(Arrays.asList(members))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mErrorHandler
                        .builder()
                        .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 2)
                        .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_NONE)
                        .createPolicy())
                .subscribe(response -> {
                    cancelProgress();
                    if (response != null) {
                        showChatGroupScreen(response.group, null);
                    }
                }, throwable -> {
                    if (throwable instanceof ApiError) {
                        // The error does not name the blocked member, so all the members are
                        // unblocked and the same group is requested again.
                        if (((ApiError) throwable).getErrorMessage().equals(USER_BLOCKED_ERROR)) {
                            new AlertDialog.Builder(getContext())
                                    .setMessage(mStringResources.getString(SR.user_is_blocked_warning_text))
                                    .setPositiveButton(mStringResources.getString(SR.unblock_and_chat_btn_text), (dialog, which) -> {
                                        unblockAndChat(members);
                                    })
                                    .setNegativeButton(mStringResources.getString(SR.cancel_text), (dialog, which) -> {
                                        dialog.dismiss();
                                    })
                                    .show();
                        }
                    }

                    cancelProgress();
                    Timber.e(throwable, "Error create chat group");
                }));
    }

    /**
     * Unblocks the members and then starts the group with them. This call is not added to the
     * fragment's subscriptions.
     */
    private void unblockAndChat(String[] members) {
        // flatMapSingle issues one unblock call per member, and toList emits only after all of
        // them succeed. Any failure ends the chain with a log entry and no group is created.
        Observable.from(members)
                .flatMapSingle(userId -> AlsmSDK.getInstance().getApi().unblockContact(userId))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    createChatGroup(members);
                }, throwable -> {
                    Timber.e(throwable, "Error load messages");
                });
    }

    private void openChatGroup(String groupId) {
        // The group id is the second argument, and the result is checked for emptiness below. An
        // empty list shows a not-a-member notice; otherwise the first group is opened along with
        // the whole response.
        addSubscription(mAlsmSDK.getApi().getChatGroups(null, groupId, null, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chatGroupsResponse -> {
                    cancelProgress();
                    if (chatGroupsResponse.chatGroups.isEmpty()) {
                        new AlertDialog.Builder(getContext())
                                .setMessage(mStringResources.getString(SR.chat_not_member_text))
                                .setPositiveButton(mStringResources.getString(SR.ok_btn_text), (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .show();
                    } else {
                        showChatGroupScreen(chatGroupsResponse.chatGroups.get(0), chatGroupsResponse);
                    }
                }, throwable -> {
                    cancelProgress();
                    Timber.e(throwable, "Error find chat group");
                }));
    }

    @Override
    public IExplorableRouter getParentExplorableRouter() {
        return getRouter().getExplorableRouter();
    }

    @Override
    public void showScreen(IViewType viewType, Parameters parameters, SingleSubscriber<Boolean> resultSubscriber) {
        getParentExplorableRouter().showScreen(viewType, parameters, resultSubscriber);
    }

    @Override
    public void showMainMenu(View anchor, @Nullable List<MenuItem> menuScheme) {
        getParentExplorableRouter().showMainMenu(anchor, menuScheme);
    }

    @Override
    public void showChatGroupScreen(AlsmChatGroup group, ChatGroupsResponse response) {
        getParentExplorableRouter().showChatGroupScreen(group, response);
    }

    @Override
    public void showScreen(Fragment fragment) {
        getParentExplorableRouter().showScreen(fragment);
    }

    @Override
    public void showScreen(IClickable clickable) {
        getParentExplorableRouter().showScreen(clickable);
    }

    /**
     * Three activity types are handled, and any other type or source does nothing. "chat" starts a
     * group with the id in the activity's params, or with the clickable's own id when the params
     * carry none. "long_click" remembers the item and opens the actions dialog, whose callbacks
     * are the on*Click methods below. "activity_unblock" asks for confirmation before unblocking.
     */
    @Override
    public void handleAction(Object source, AlsmaActivity activity) {
        if (activity.getTypeName().equals("chat") && source instanceof IClickable) {
            if (activity.getParams() != null && !TextUtils.isEmpty(activity.getParams().getId())) {
                createChatGroup(new String[]{activity.getParams().getId()});
            } else {
                createChatGroup(new String[]{((IClickable) source).getId()});
            }
        } else if (activity.getTypeName().equals("long_click") && source instanceof StructuredListItem) {
            mActionListItem = (StructuredListItem) source;
            // The dialog is shown through the child fragment manager, with the item's title passed
            // to it.
            ContactActionsDialogFragment.newInstance(mActionListItem.getTitle()).show(getChildFragmentManager(), null);
        } else if (activity.getTypeName().equals("activity_unblock") && source instanceof StructuredListItem) {
            unblockContact((StructuredListItem) source);
        }
    }

    @Override
    public void onDestroyView() {
        // The cached types are cleared before super runs, so the next view resolves them again
        // instead of reusing stale ones.
        mPeopleViewType = null;
        mContactsViewType = null;
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread; it rebuilds the currently selected tab's child through
     * selectTab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ContactActionEvent event) {
        selectTab(mTabLayout.getSelectedTabPosition());
    }

    @Override
    public List<IExplorableContainer> getNestedChildren() {
        return null;
    }

    @Override
    public int getStackPosition(Fragment fragment) throws IllegalArgumentException {
        return Integer.MAX_VALUE;
    }

    @Override
    public void connectChildren(INestedChild child) {

    }

    @Override
    public boolean isRoot() {
        return false;
    }

    @Override
    public void showScreen(String symbolicName, Parameters parameters) {
        getParentExplorableRouter().showScreen(symbolicName, parameters);
    }

    @Override
    public void showScreen(String symbolicName, Parameters parameters, SingleSubscriber<Boolean> resultSubscriber) {
        getParentExplorableRouter().showScreen(symbolicName, parameters, resultSubscriber);
    }

    @Override
    public void showScreen(IViewType viewType, Parameters parameters) {
        getParentExplorableRouter().showScreen(viewType, parameters);
    }

    @Override
    public void showScreen(IMediaContainer mediaContainer) {
        getParentExplorableRouter().showScreen(mediaContainer);
    }

    @Override
    public void showScreen(List<IMediaContainer> mediaContainers, IMediaContainer selected) {
        getParentExplorableRouter().showScreen(mediaContainers, selected);
    }

    @Override
    public void performBackClick() {
        if (getChildFragmentManager().findFragmentById(R.id.overflow_fragment) != null) {
            getChildFragmentManager().popBackStack();
            return;
        }
        getParentExplorableRouter().performBackClick();
    }

    @Override
    public void showAppModeManageScreen() {
        getParentExplorableRouter().showAppModeManageScreen();
    }

    private void showRecentScreen() {
        // A fresh ChatGroupsFragment is created on each call rather than reused.
        putFragment(new ChatGroupsFragment());
    }

    /**
     * The view is built synchronously from a cached type, so progress is shown and cancelled
     * within the same call.
     */
    private void showScreen(IViewType viewType) {
        showProgress();
        putFragment(viewType.provideView(Parameters.newBuilder().build(), null));
        cancelProgress();
    }

    /**
     * Resolves the view type asynchronously and caches it in the field that matches the name; any
     * other name is not cached. On failure, tab 0 is selected, which shows the recent list through
     * the listener whenever another tab was selected. The contact actions also call this to reload
     * contacts, which replaces the child without changing the selected tab.
     */
    private void showScreen(String symbolicName) {
        showProgress();
        addSubscription(mAlsmSDK.getViewTypeBySymbolicName(symbolicName)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(mPeopleViewType -> {
                    if (symbolicName.equals(PEOPLE_TAB_SN)) {
                        this.mPeopleViewType = mPeopleViewType;
                    } else if (symbolicName.equals(CHAT_CONTACTS_TAB_SN)) {
                        mContactsViewType = mPeopleViewType;
                    }
                })
                .map(viewType -> viewType.provideView(Parameters.newBuilder().build(), null))
                .subscribe(fragment -> {
                    cancelProgress();
                    putFragment(fragment);
                }, throwable -> {
                    cancelProgress();
                    mTabLayout.getTabAt(0).select();
                }));
    }

    @Override
    public MenuStyle getMenuStyle() {
        return getParentExplorableRouter().getMenuStyle();
    }

    /**
     * Replace keeps only one child in R.id.fragment. commitAllowingStateLoss lets async callbacks
     * commit after the state is saved without throwing.
     */
    private void putFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing when the container is empty, for example before any child has been put.
     */
    private void removeCurrentFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment);
        if (fragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void putFragmentGlobal(Fragment fragment) {
        // Unlike putFragment, this adds on top of the overflow container and records a back-stack
        // entry, so popBackStack removes it.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.overflow_fragment, fragment).addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showEditModeScreen(View authorView) {
        getParentExplorableRouter().showEditModeScreen(authorView);
    }

    @Override
    public void showChatGroupScreen(String groupId) {
        getParentExplorableRouter().showChatGroupScreen(groupId);
    }

    @Override
    public AuthWatcher getAuthWatcher() {
        return getParentExplorableRouter().getAuthWatcher();
    }

    @Override
    public WindowBehavior onSetupWindowBehavior() {
        // No window behavior is supplied, and toolbar update requests below are ignored.
        return null;
    }

    @Override
    public void requestToolbarUpdate(ToolbarHandler originator) {

    }

    @Override
    public IExplorableRouter getExplorableRouter() {
        return this;
    }

    @Override
    public void onStartChatClick() {
        if (mActionListItem != null) {
            createChatGroupFromChatActivity(mActionListItem);
        }
    }

    @Override
    public void onViewProfileClick() {
        if (mActionListItem != null) {
            // The item is handed to the showScreen overload that matches its type, which forwards
            // it to the parent router.
            showScreen(mActionListItem);
        }
    }

    @Override
    public void onRemoveFromContactsClick() {
        if (mActionListItem != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The item's title is formatted into the warning. After a confirmed delete succeeds,
            // the contacts view is reloaded; this call is not added to the fragment's
            // subscriptions.
            builder.setMessage(mStringResources.getString(SR.delete_chat_warning_text, mActionListItem.getTitle()))
                    .setPositiveButton(mStringResources.getString(SR.remove_text), (dialog, id) -> {
                        dialog.dismiss();
                        AlsmSDK.getInstance().getApi().deleteContact(mActionListItem.getId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> {
                                    showScreen(CHAT_CONTACTS_TAB_SN);
                                }, throwable -> {
                                    Timber.e(throwable, "Error load messages");
                                });
                    })
                    .setNegativeButton(mStringResources.getString(SR.cancel_text), (dialog, id) -> {
                        dialog.dismiss();
                    });
            builder.create().show();
        }
    }

    private void unblockContact(StructuredListItem item) {
        if (item != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // After confirmation the item's id is unblocked. On success the selected tab is
            // rebuilt, and the child back stack is popped to close the block list opened from the
            // overflow menu.
            builder.setMessage(mStringResources.getString(SR.unblock_contact_warning_text))
                    .setPositiveButton(mStringResources.getString(SR.unblock_contact_text), (dialog, id) -> {
                        dialog.dismiss();
                        AlsmSDK.getInstance().getApi().unblockContact(item.getId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> {
                                    selectTab(mTabLayout.getSelectedTabPosition());
                                    getChildFragmentManager().popBackStack();
                                }, throwable -> {
                                    Timber.e(throwable, "Error load messages");
                                });
                    })
                    .setNegativeButton(mStringResources.getString(SR.cancel_text), (dialog, id) -> {
                        dialog.dismiss();
                    });
            builder.create().show();
        }
    }

    @Override
    public void onBlockContactClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Blocks the remembered item's id after confirmation, shows progress during the call and
        // reloads the contacts view on success.
        builder.setMessage(mStringResources.getString(SR.block_contact_warning_text))
                .setPositiveButton(mStringResources.getString(SR.block_contact_text), (dialog, id) -> {
                    dialog.dismiss();
                    showProgress();
                    AlsmSDK.getInstance().getApi().blockContact(mActionListItem.getId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                cancelProgress();
                                showScreen(CHAT_CONTACTS_TAB_SN);
                            }, throwable -> {
                                cancelProgress();
                                Timber.e(throwable, "Error load messages");
                            });
                })
                .setNegativeButton(mStringResources.getString(SR.cancel_text), (dialog, id) -> {
                    dialog.dismiss();
                });
        builder.create().show();
    }

    /**
     * Prefers the id in the item's first chat activity and falls back to the item's own id when
     * the item has no chat activity or that activity carries no id.
     */
    private void createChatGroupFromChatActivity(StructuredListItem item) {
        AlsmaActivity chatAction = null;

        // The loop stops at the first "chat" activity. For example, activities [long_click, chat
        // with id "7"] start a group with "7".
        for (AlsmaActivity activity : item.getActivities()) {
            if (activity.getTypeName().equals("chat")) {
                chatAction = activity;
                break;
            }
        }

        if (chatAction != null && chatAction.getParams() != null && !TextUtils.isEmpty(chatAction.getParams().getId())) {
            createChatGroup(new String[]{chatAction.getParams().getId()});
        } else {
            createChatGroup(new String[]{item.getId()});
        }
    }
}
