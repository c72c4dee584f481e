package co.galtefen.alsma.presentation.fragment.chat;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import co.galtefen.R;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.change.ChatGroupChange;
import co.galtefen.alsma.data.model.change.ReadMessageChange;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.data.socket.SocketApi;
import co.galtefen.alsma.data.socket.SocketMessageType;
import co.galtefen.alsma.data.socket.SocketResponse;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.adapter.ChatGroupsAdapter;
import co.galtefen.alsma.presentation.error.ErrorHandler;
import co.galtefen.alsma.presentation.fragment.base.BaseFragment;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.presentation.fragment.chat.event.ChatInviteEvent;
import co.galtefen.alsma.presentation.fragment.chat.event.ContactActionEvent;
import co.galtefen.alsma.presentation.model.IExplorableContainerData;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.router.IExplorableContainer;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.presentation.view.AbsRecyclerView;
import co.galtefen.alsma.presentation.view.DividerItemDecoration;
import co.galtefen.alsma.presentation.view.Item.ItemActionListener;
import co.galtefen.alsma.presentation.view.Item.ItemActionType;
import co.galtefen.alsma.presentation.view.ListOnScrollListener;
import co.galtefen.alsma.presentation.view.SearchBarView;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.DrawableUtils;
import co.galtefen.alsma.utils.NetworkUtil;
import co.galtefen.alsma.utils.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Shared chat group list: search filtering, paging, live updates from data changes, socket
 * messages and event bus events. Subclasses supply the first load through update().
 */
public abstract class BaseChatGroupFragment extends BaseFragment<IExplorableContainer>
        implements IExplorableContainer, ItemActionListener, ListOnScrollListener.OnLoadMoreListener, SocketApi.TrackingListener
{

    protected ErrorHandler mErrorHandler;

    SearchBarView mSearchBarView;

    AbsRecyclerView mRecyclerView;

    AbsTextView mEmptyTextView;

    private AlsmSDK mAlsmSDK;

    protected String mFilterText;

    ChatGroupsAdapter mGroupBaseAdapter;

    String mChatGroupId;

    protected ListOnScrollListener mListOnScrollListener;

    @Override
    protected void onSetupWithComponent(ScreenComponent component) {
        mAlsmSDK = component.getAlsmSdk();
        mErrorHandler = component.getErrorHandler();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSearchBarView = (SearchBarView) view.findViewById(R.id.search_bar);

        addSubscription(
                mSearchBarView.searchEvents()
                        .map(String::trim)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(query -> {
                            // A blank query becomes null, so the filter is absent rather than
                            // empty.
                            mFilterText = TextUtils.isEmpty(query) ? null : query;
                            // The page counter restarts before reloading; otherwise later
                            // load-more calls would continue from the old query's page.
                            mListOnScrollListener.resetLoadedPage();
                            update();
                        }, e ->  Timber.e(e, "Error on search events"))
        );

        mRecyclerView = (AbsRecyclerView) view.findViewById(R.id.group_list);
        mEmptyTextView = (AbsTextView) view.findViewById(R.id.empty_label);

        mEmptyTextView.setTextCompat(SR.no_conversations_text);

        // init() must run before updateViews(), which installs the adapter that init() creates.
        init();
        updateViews();

        // Buffered on backpressure so that no change is dropped while the main thread is busy.
        addSubscription(mAlsmSDK.dataChanges().onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread())
                .subscribe(change -> {
                    if (change instanceof ReadMessageChange) {
                        List list = mGroupBaseAdapter.getList();
                        for (int i = 0; i < list.size(); i++) {
                            AlsmChatGroup item = (AlsmChatGroup) list.get(i);

                            // Only the first matching group is touched; the unread count is
                            // reduced by the read amount without a lower bound.
                            if (((ReadMessageChange) change).chatGroupId == item.getId()) {
                                item.setUnreadCount(item.getUnreadCount() - ((ReadMessageChange) change).amount);
                                mGroupBaseAdapter.notifyItemChanged(i + (mGroupBaseAdapter.isNewContactHeaderPresent() ? 1 : 0));
                                break;
                            }
                        }
                    } else if (change instanceof ChatGroupChange) {
                        if (change.isCreate()) {
                            // New groups go to the top of the list.
                            mGroupBaseAdapter.addItem(0, ((ChatGroupChange) change).group);
                        } else {
                            List list = mGroupBaseAdapter.getList();
                            for (int i = 0; i < list.size(); i++) {
                                AlsmChatGroup item = (AlsmChatGroup) list.get(i);

                                if (((ChatGroupChange) change).group.getId() == item.getId()) {
                                    // Delete removes the row; any other change replaces the group
                                    // object at the same position.
                                    if (change.isDelete()) {
                                        mGroupBaseAdapter.removeItem(i);
                                    } else {
                                        list.set(i, ((ChatGroupChange) change).group);
                                        mGroupBaseAdapter.notifyItemChanged(i + (mGroupBaseAdapter.isNewContactHeaderPresent() ? 1 : 0));
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    // Runs after every change so the empty label follows the list contents.
                    invalidateEmptyMessage();

                }, e -> Timber.e("Error in changes channel")));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Event bus delivery is limited to the started state; register and unregister are paired
        // in onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    protected final void invalidateEmptyMessage() {
        mRecyclerView.setVisibility(mGroupBaseAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        mEmptyTextView.setVisibility(mGroupBaseAdapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void init() {
        mGroupBaseAdapter = new ChatGroupsAdapter(getActivity(), this);

        mFilterText = null;
    }

    public void updateViews() {
        if (getActivity() == null) return;

        mSearchBarView.setShowAddButton(false);

        Point size = ScreenUtils.getScreenSize(getActivity());

        // Divider is a 2 pixel high strip as wide as the screen.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(DrawableUtils.getRect(size.x, 2, Color.parseColor("#e3e8e9"))));
        mRecyclerView.setAdapter(mGroupBaseAdapter);

        // The listener is made afresh on each call, and each call also adds another divider and
        // scroll listener.
        mListOnScrollListener = new ListOnScrollListener(mRecyclerView.getLayoutManager(), 2, false, this);
        mRecyclerView.addOnScrollListener(mListOnScrollListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The socket listener is kept only while resumed; it is added again in onResume.
        AlsmSDK.getInstance().getSocketApi().removeListener((SocketApi.TrackingListener) this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AlsmSDK.getInstance().getSocketApi().addListener((SocketApi.TrackingListener) this);
        // Reload on resume only with a network connection.
        if (NetworkUtil.isConnected(getContext())) {
            update();
        }
    }

    protected void showChatGroupScreen(AlsmChatGroup item) {
        addSubscription(AlsmSDK
        .getInstance()
        .getApi()
        .getChatGroups(null, String.valueOf(item.getId()), null, null)
        .single()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::showProgress)
        .doOnUnsubscribe(this::cancelProgress)
        .subscribe(res -> {
            Bundle restoreState = new Bundle();
            // Only the first group in the result is passed on; an empty result throws inside the
            // callback and reaches the error branch.
            restoreState.putParcelable("chat_group", res.chatGroups.get(0));
            restoreState.putString("profile_view_id", res.on_click_profile_view_id);

            ChatFragment fragment = new ChatFragment();
            fragment.setArguments(restoreState);
            getRouter().getExplorableRouter().showScreen(fragment);

        }, error -> {
            Timber.e(error, "Error in showing chat group screen");
        }));
    }

    private void showNewChatRequestScreen(){
        NewContactsChatFragment contacts = new NewContactsChatFragment();
        getRouter().getExplorableRouter().showScreen(contacts);
    }

    @Override
    public void onDestroy() {
        AlsmSDK.getInstance().getSocketApi().removeListener((SocketApi.TrackingListener) this);
        super.onDestroy();
    }

    @Override
    public void onConnect() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mRecyclerView != null) {
            updateViews();
        }
    }

    @Override
    public void onAction(int position, ItemActionType actionType, Object data) {
        if (position < 0) return;
        // The new contacts header is checked before the action type, so any action on it opens the
        // new chat request screen.
        if (mGroupBaseAdapter.isNewContactHeaderPosition(position)){
            showNewChatRequestScreen();
        }
        else if (actionType == ItemActionType.ON_ITEM_CLICK) {
            final AlsmChatGroup item = mGroupBaseAdapter.getItem(position);
            DeviceUtils.hideSoftKeyboard(getActivity());
            showChatGroupScreen(item);
            AlsmSDK.getInstance().remoteNewParticipantChat(item.getStringId());
        }
    }

    @Override
    public void onLoadMore(int page) {
        addSubscription(
                AlsmSDK.getInstance().getApi().getChatGroups(mFilterText, null, page, null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((res) -> {
                            // Pages past the server's page count are dropped, so scrolling beyond
                            // the end adds nothing.
                            if (res != null && res.chatGroups != null && page <= res.pageCount) {
                                mGroupBaseAdapter.addItems(res.chatGroups);
                            }
                        }, e -> Timber.e(e, "Error load more groups")));
    }

    protected void updateUnreadCount(AlsmChatMessage data) {
        boolean found = false;

        long groupId = data.getGroupId();
        List list = mGroupBaseAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            AlsmChatGroup item = (AlsmChatGroup) list.get(i);

            if (groupId == item.getId()) {
                found = true;

                // Messages from the current account, or with no author, leave the unread count
                // unchanged.
                if (data.getAuthor() != null && !data.getAuthor().getId().equals(AlsmSDK.getInstance().getAccount().getId()))
                    item.incUnreadCount();

                item.setLastMsg(data.getMessage());
                item.setLastMsgDate(data.getDateCreation());
                item.convertDates();

                // A group with a new message moves to the top.
                mGroupBaseAdapter.moveToFirst(i);
                break;
            }
        }

        // A message for a group not in the list fetches that group and inserts it.
        if (!found) {
            addSubscription(
                    AlsmSDK.getInstance().getApi().getChatGroups(mFilterText, Long.toString(groupId), null, null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                        if (!res.chatGroups.isEmpty()) {
                            updateGroup(res.chatGroups.get(0));
                        }
                    }, err -> Timber.e(err, "Error update chat groups")));

        }

    }

    /**
     * Removes every copy of the group before inserting it at the top, so it appears once.
     */
    private void updateGroup(AlsmChatGroup group) {
        List list = mGroupBaseAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            AlsmChatGroup old = (AlsmChatGroup) list.get(i);
            if (group.getId() == old.getId()) {
                // Removing while the index moves forward skips the element that follows a removed
                // one.
                mGroupBaseAdapter.removeItem(i);
            }
        }
        mGroupBaseAdapter.addItem(0, group);
    }

    @Override
    public void onReceive(SocketResponse response) {
        if (response == null) return;

        if (response.getEvent() == SocketMessageType.CHAT_MESSAGE && response.getData() instanceof AlsmChatMessage) {
            AlsmChatMessage data = (AlsmChatMessage) response.getData();
                if (data != null) {
                    updateUnreadCount(data);
                    updateUnreadMessagesAmount(data.getUnreadCount());
                    // Full refresh after the move and counter changes made in updateUnreadCount.
                    mGroupBaseAdapter.notifyDataSetChanged();
                }
        }
    }

    protected void updateUnreadMessagesAmount(int unreadTotal) {
        // Passes the total unread count from the socket message to the SDK.
        AlsmSDK.getInstance().setUnreadMessagesCount().call(unreadTotal);
    }

    protected abstract void update();

    @Override
    public IExplorableRouter getExplorableRouter() {
        return getRouter().getExplorableRouter();
    }

    @Override
    public IExplorableRouter getParentExplorableRouter() {
        return getRouter().getParentExplorableRouter();
    }

    @Override
    public IExplorableContainerData getExplorableContainerData() {
        return getRouter().getExplorableContainerData();
    }

    @Override
    public List<IExplorableContainer> getNestedChildren() {
        return getRouter().getNestedChildren();
    }

    @Override
    public WindowBehavior onSetupWindowBehavior() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ContactActionEvent event) {
        update();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteActionEvent(ChatInviteEvent event) {
        update();
    }
}
