/*
 * Shows one chat group's message thread. It loads pages of messages from the API into a structured
 * chat adapter, merges live socket events (new messages, deleted messages, accepted invites) into
 * the list, and sends, edits and deletes messages typed in the composer. Message authors are
 * swapped for full user records kept in mUsersMap, which starts from the group's participants and
 * is topped up with unknown authors before each page is shown. Unread messages that are visible
 * get marked read once a 200 ms timer fires; scrolls, loads and incoming messages restart that
 * timer. The toolbar, call buttons and contact-request header are all drawn from mGroup, which is
 * replaced whenever the server returns a newer copy of the group.
 */
package co.galtefen.alsma.presentation.fragment.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.error.ApiError;
import co.galtefen.alsma.data.error.NetworkError;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.IMediaContainer;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.AlsmAccount;
import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatAttachment;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.data.models.chat.ParentPair;
import co.galtefen.alsma.data.resources.IColorResources;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.data.response.BaseResponse;
import co.galtefen.alsma.data.response.ChatGroupEditResponse;
import co.galtefen.alsma.data.response.ChatMessagesResponse;
import co.galtefen.alsma.data.response.CreateChatGroupResponse;
import co.galtefen.alsma.data.socket.SocketApi;
import co.galtefen.alsma.data.socket.SocketMessageType;
import co.galtefen.alsma.data.socket.SocketResponse;
import co.galtefen.alsma.interactor.FilesInteractor;
import co.galtefen.alsma.interactor.ViewInfoInteractor;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.activity.MediaActivity;
import co.galtefen.alsma.presentation.activity.WebActivity;
import co.galtefen.alsma.presentation.adapter.chat.DiscussionBoardAdapter;
import co.galtefen.alsma.presentation.adapter.chat.IDataProvider;
import co.galtefen.alsma.presentation.adapter.chat.structured.StructuredChatAdapter;
import co.galtefen.alsma.presentation.adapter.scroll_listener.ReachTopListListener;
import co.galtefen.alsma.presentation.controllers.chat.ChatMessagesScrollingController;
import co.galtefen.alsma.presentation.dialog.EditChatGroupDialog;
import co.galtefen.alsma.presentation.dialog.EditChatGroupDialog_;
import co.galtefen.alsma.presentation.dialog.ToolbarOverflowMenu;
import co.galtefen.alsma.presentation.error.ErrorHandler;
import co.galtefen.alsma.presentation.fragment.AuthWatcher;
import co.galtefen.alsma.presentation.fragment.chat.event.CallChangeEvent;
import co.galtefen.alsma.presentation.fragment.chat.event.ContactActionEvent;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.support.SupportFragment;
import co.galtefen.alsma.presentation.fragment.toolbar.IToolbarHolder;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.fragment.toolbar.model.CustomToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ChatTitleToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ImageToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.MenuToolbarView;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.AbsRecyclerView;
import co.galtefen.alsma.presentation.view.ChatComposer;
import co.galtefen.alsma.presentation.view.Item.ChatGroupItemView;
import co.galtefen.alsma.presentation.view.Item.ItemActionListener;
import co.galtefen.alsma.presentation.view.Item.ItemActionType;
import co.galtefen.alsma.presentation.view.ListOnScrollListener;
import co.galtefen.alsma.presentation.view.drawable.InitialsDrawable;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.ChatMessageManager;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.DraftMessageStorage;
import co.galtefen.alsma.utils.DrawableUtils;
import co.galtefen.alsma.utils.FileChooserHelper;
import co.galtefen.alsma.utils.FileUtils;
import co.galtefen.alsma.utils.glide.CircleStrokeTransformation;
import co.galtefen.alsma.utils.rx.ExceptionLogSingleSubscriber;
import co.galtefen.alsma.webrtc.ui.CallFragment;
import co.galtefen.databinding.ChatLayoutBinding;

import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.michaelbel.bottomsheet.BottomSheet;

import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * Acts as the listener for list items, socket tracking, the composer, the file chooser and message
 * rows, and as the data provider for its own paging, so most of its entry points are callbacks
 * invoked by those collaborators.
 */
public class ChatFragment extends SupportFragment implements
        ItemActionListener,
        ListOnScrollListener.OnLoadMoreListener,
        SocketApi.TrackingListener,
        AuthWatcher.Holder,
        IDataProvider<ChatMessagesResponse>,
        ChatComposer.IComposerCallbacks,
        FileChooserHelper.IFileChooserResults,
        DiscussionBoardAdapter.IMessagesEvents {

    /**
     * Argument key for the Parcelable chat group. It must be present, because onViewCreated
     * dereferences the group at once.
     */
    public static final String GROUP = "chat_group";
    /**
     * Optional argument key. When it is absent, the author-profile menu entry is never offered and
     * showUserProfile does nothing.
     */
    public static final String PROFILE_VIEW_ID = "profile_view_id";
    /**
     * Footer text naming the other participants; showFooter only toggles its text and visibility.
     */
    AbsTextView mFooterView;
    /**
     * Current group. onNewChatGroup, editParticipants and updateCallButtons replace it, so the
     * toolbar, socket filters and API calls always read the newest copy.
     */
    AlsmChatGroup mGroup;
    protected boolean mIsSending;
    protected LinearLayoutManager mLayoutManager;
    private ErrorHandler mErrorHandler;
    /**
     * True when the last page came back full. update resets it to true before reloading.
     */
    private boolean hasMore = true;
    /**
     * Lets the first successful load keep the unread badge; later reloads reset it.
     */
    private boolean mFirstLoad = true;
    /**
     * Set after any send so that onDestroy posts a ContactActionEvent.
     */
    private boolean mMessageSent = false;
    /**
     * Message currently being edited. While it is non-null, invalidateMessageContainer keeps the
     * composer in edit mode.
     */
    private AlsmChatMessage mEditMessage;

    private ChatLayoutBinding mBinding;
    private DiscussionBoardAdapter mAdapter;
    /**
     * Paging cursor passed to getChatMessages. Null requests the newest page; otherwise it holds
     * the id of the first message of the last full page.
     */
    private String mLastMessageId;
    private FilesInteractor mFileInteractor;
    /**
     * Server id of the uploaded attachment, sent with the next message. onClear, a failed upload
     * and onError clear it.
     */
    private String mUploadFileId;
    /**
     * Upload in flight. onOk cancels it before starting a new one, so at most one upload runs at a
     * time.
     */
    private Subscription mFileUploadSubscription;
    /**
     * Progress values from the upload callback go into this subject and are forwarded to the
     * composer on the main thread.
     */
    private PublishSubject<Double> mProgress = PublishSubject.create();
    private AlsmSDK mAlsmSDK;
    private FileChooserHelper mFileChooser;
    /**
     * Maps user id to full user record, used to replace the partial author objects that arrive
     * with messages.
     */
    private Map<String, AlsmUser> mUsersMap = new HashMap<>();
    /**
     * The current account's own participant record. New messages use it as author, falling back to
     * the account when it was not found.
     */
    private AlsmUser mMyUser;
    private ChatTitleToolbarView mTitleToolbarView;

    private ToolbarHandler mToolbarHandler;
    private CustomToolbarModel mToolbarModel;
    /**
     * Pending 200 ms read-check timer; null when none is scheduled.
     */
    private Subscription mCheckReadMessagesSubscription;
    private IStringResources mStringResources;
    private ViewInfoInteractor mViewInfoInteractor;
    private ChatMessagesScrollingController mScrollController;
    private String mProfileViewId;
    private boolean mTempSkipLongClicks;

    @Override
    protected void onSetupWithComponent(ScreenComponent screenComponent) {
        super.onSetupWithComponent(screenComponent);
        // Collects collaborators from the screen component. String resources come from the
        // application object instead.
        mViewInfoInteractor = screenComponent.getViewInfoInteractor();
        mAlsmSDK = screenComponent.getAlsmSdk();
        mStringResources = App.getApplication(getContext()).getStringResources();
        mErrorHandler = screenComponent.getErrorHandler();
        this.mFileInteractor = screenComponent.getFilesInteractor();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = ChatLayoutBinding.inflate(inflater, container, false);

        mFileChooser = new FileChooserHelper(this);
        // onBackpressureLatest keeps only the newest progress value when updates arrive faster
        // than the composer consumes them.
        mProgress.subscribeOn(AndroidSchedulers.mainThread())
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progress -> {
                    if (mBinding != null) {
                        mBinding.messageBox.getProgressListener().onProgressUpdate(progress);
                    }
                });
        // The join-call button starts hidden; onSetActionBar recomputes hasCall from the group's
        // call state.
        mBinding.setHasCall(false);
        // Joining from this button always starts audio only.
        mBinding.joinCallButton.setOnClickListener(view -> {
            startCall(false);
        });
        setCurrentScreenName(getClass());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reading the arguments here means the group and profile view id are fixed for the life of
        // the view, unless onNewChatGroup or a server refresh replaces mGroup.
        mGroup = getArguments().getParcelable(GROUP);
        mProfileViewId = getArguments().getString(PROFILE_VIEW_ID);
        // Seeds the id map from the participants passed in, so authors resolve even before
        // initChatGroup's refresh returns.
        mUsersMap = Stream.of(mGroup.getParticipants()).collect(HashMap::new, (map, user) -> map.put(user.getId(),user));
        mBinding.setToolbarConfig(new ToolbarLayoutManager.ToolbarConfiguration(getRouter().getExplorableRouter().getToolbarStyle()));

        // On the first call mToolbarModel is null, so this builds the toolbar model from the group
        // passed in.
        onSetActionBar();

        final int buttonHeight = (int) (getResources().getDimension(R.dimen.chat_send_btn_height));
        DrawableUtils.getRect(ContextCompat.getColor(getActivity(), R.color.chat_own_msg_color), buttonHeight / 2);

        //LIST
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Stacking from the end anchors content to the bottom, so a short thread sits next to the
        // composer the way a chat does.
        mLayoutManager.setStackFromEnd(true);
        mBinding.list.setLayoutManager(mLayoutManager);

        //FOOTER
        mFooterView = (AbsTextView) getActivity().getLayoutInflater().inflate(R.layout.chat_footer_layout, mBinding.list, false);
        showFooter(false);

        mBinding.messageBox.setSendListener(this);

        mAdapter = new StructuredChatAdapter(this, this, false);
        mBinding.list.setAdapter(mAdapter);

        // 24 dp gap between rows, converted to pixels for the current screen density.
        int spaceHeight = DeviceUtils.convertDpToPixel(24F, getContext());
        AbsRecyclerView.VerticalSpaceItemDecoration verticalSpaceItemDecoration = new AbsRecyclerView.VerticalSpaceItemDecoration(spaceHeight);
        mBinding.list.addItemDecoration(verticalSpaceItemDecoration);
        mBinding.list.addOnScrollListener(new ReachTopListListener(mAdapter));
        // The scroll controller hears adapter changes through this listener; onDestroyView unhooks
        // both sides.
        mScrollController = new ChatMessagesScrollingController(mBinding.list);
        mAdapter.setAdapterChangesListener(mScrollController);

        // Clears the new-message badge and scrolls to the last adapter position, where the newest
        // message sits.
        mBinding.expandMore.setOnClickListener(view1 -> {
            mBinding.setNotificationCount(0);
            mBinding.list.smoothScrollToPosition(mAdapter.getItemCount() - 1);
        });
        // Leaves edit mode without sending; the composer's text is not touched here.
        mBinding.editCancel.setOnClickListener(view1 -> {
            mEditMessage = null;
            invalidateMessageContainer();
        });
        mBinding.editOk.setOnClickListener(view1 -> editOk());

        // Every scroll event restarts the read-check timer, so messages are marked read only once
        // scrolling has paused for 200 ms.
        mBinding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                addCheckReadSubscription();
                if (mBinding.getNotificationCount() > 0) invalidateUnreadButton();
            }
        });

        // mEditMessage is still null here, so the composer starts in normal mode.
        invalidateMessageContainer();

        initChatGroup();
        // The header shows the first other participant, or the first participant when the group
        // holds only the current account. It throws if the participant list is empty.
        AlsmUser user = mGroup.getParticipantsWithOutMe().size() == 0 ? mGroup.getParticipants().get(0) : mGroup.getParticipantsWithOutMe().get(0);
        // Finds the current account's record by matching ids. mMyUser stays null if there is no
        // match.
        Stream.of(mGroup.getParticipants()).filter(user1 -> user1.getId().equals(AlsmSDK.getInstance().getAccount().getId())).findFirst().executeIfPresent(user12 -> {
            mMyUser = user12;
        });
        mBinding.setUser(user);
        // The subtitle depends on status: NOT_AUTH shows a not-a-contact warning and AUTH_PENDING
        // shows a confirmation text. NORMAL leaves it unset.
        if (mGroup.getNotAuthStatus().equals(AlsmChatGroup.NotAuthStatus.NOT_AUTH)) {
            mBinding.setSubTitleText(mStringResources.getString(SR.not_a_contact_warning_text, user.getName()));
        } else if (mGroup.getNotAuthStatus().equals(AlsmChatGroup.NotAuthStatus.AUTH_PENDING)) {
            mBinding.setSubTitleText(mStringResources.getString(SR.new_contact_add_confirm_text, user.getName()));
        }
        // Accept and decline buttons appear only for NOT_AUTH, while the request header shows for
        // every status except NORMAL.
        mBinding.setAcceptDeclineVisibility(mGroup.getNotAuthStatus().equals(AlsmChatGroup.NotAuthStatus.NOT_AUTH));
        mBinding.setNewContactHeaderVisibility(!mGroup.getNotAuthStatus().equals(AlsmChatGroup.NotAuthStatus.NORMAL));
        // Loads the avatar from its relative URL as a circle, showing an initials drawable while
        // the image is loading.
        Glide.with(getContext())
                .load(ImageData.ofRelativeUrl(user.getImgFileUrl()))
                .placeholder(new InitialsDrawable(getContext(), user.getAvaLine()))
                .bitmapTransform(new CircleStrokeTransformation(getContext(), 0, 0))
                .into(mBinding.newRequestLayout.image);
        // Applies the pending binding values now instead of on the next frame, before the click
        // listeners below are attached.
        mBinding.executePendingBindings();
        mBinding.acceptBtn.setOnClickListener(view1 -> acceptNewContactRequest());
        mBinding.deleteBtn.setOnClickListener(view1 -> deleteChatRequest());

        // Fetches a fresh copy of the group so the call buttons reflect the current call state.
        updateCallButtons(mGroup.getStringId());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop, so CallChangeEvent is delivered only while
        // the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void deleteChatRequest() {
        // Declines the request by deleting this group's invite. On success it leaves the screen
        // and posts a ContactActionEvent for any subscribers; errors are only logged.
        ChatFragment.this.addSubscription(AlsmSDK.getInstance().getApi()
                .deleteInvite(mGroup.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    getRouter().getExplorableRouter().performBackClick();
                    EventBus.getDefault().post(new ContactActionEvent());
                }, throwable -> Timber.e(throwable, "Error load messages")));
    }

    private void acceptNewContactRequest() {
        // Accepts the invite of the first other participant. On success the status becomes NORMAL
        // locally and the toolbar is force-rebuilt, because call and overflow buttons are only
        // built for NORMAL groups. Messages are then reloaded.
        ChatFragment.this.addSubscription(AlsmSDK.getInstance().getApi()
                .acceptInvite(mGroup.getId(), mGroup.getParticipantsWithOutMe().get(0).getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    mBinding.setSubTitleText(
                            mStringResources.getString(SR.you_accepted_chat_text,
                                    mGroup.getParticipantsWithOutMe().get(0).getName()));
                    mGroup.setNotAuthStatus(AlsmChatGroup.NotAuthStatus.NORMAL);
                    mBinding.setAcceptDeclineVisibility(Boolean.FALSE);
                    onSetActionBar(true);
                    EventBus.getDefault().post(new ContactActionEvent());
                    update();
                }, throwable ->
                    Timber.e(throwable, "Error load messages")));
    }

    private void invalidateUnreadButton() {
        for (int i = mLayoutManager.findLastVisibleItemPosition(); i < mAdapter.getItemCount(); i++) {
        }
        // Resets the new-message badge to zero.
        mBinding.setNotificationCount(0);
    }

    private void initChatGroup() {
        // Requests full info for every participant id. The response replaces both the group's
        // participants and the id map.
        final List<String> usersIdsList = Stream.of(mGroup.getParticipants()).map(AlsmUser::getId).collect(ArrayList::new, ArrayList::add);
        addSubscription(mAlsmSDK.getApi().getUsersInfo(usersIdsList).observeOn(AndroidSchedulers.mainThread()).subscribe(users -> {
            mGroup.setParticipants(users);
            mUsersMap = Stream.of(users).collect(HashMap::new, (map, user) -> map.put(user.getId(),user));
        }, Timber::e));
        // Runs right away, not when the response arrives, so the toolbar shows the participants
        // known so far.
        onSetActionBar();
    }

    private void invalidateMessageContainer() {
        mBinding.setEditMode(mEditMessage != null);
    }

    public void onNewChatGroup(AlsmChatGroup group) {
        // Switches the screen to another group, such as one created from a private chat, and
        // reloads its participants, messages and call state. mToolbarModel is kept, so the toolbar
        // is not rebuilt here.
        this.mGroup = group;
        initChatGroup();
        update();
        updateCallButtons(mGroup.getStringId());
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, the chat is no longer marked as open and gets no socket events; the
        // read-check timer is stopped too.
        App.setCurrentChatOpened(null);
        AlsmSDK.getInstance().getSocketApi().removeListener(this);
        saveChatState();
        clearCheckReadSubscription();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Marks this group as the open chat and clears its notifications. It then re-attaches the
        // socket listener and reloads from the newest page, so messages that arrived while paused
        // appear.
        App.setCurrentChatOpened(Long.toString(mGroup.getId()));
        App.getApplication(getContext()).clearNotificationForChatGroup(mGroup.getId());

        AlsmSDK.getInstance().getSocketApi().addListener(this);
        restoreChatState();
        update();
    }

    private void clearCheckReadSubscription() {
        // Can be called any number of times; it does nothing when no timer is pending.
        if (mCheckReadMessagesSubscription != null) {
            mCheckReadMessagesSubscription.unsubscribe();
            mCheckReadMessagesSubscription = null;
        }
    }

    private void addCheckReadSubscription() {
        // Cancelling the previous timer first means a burst of calls produces a single check, 200
        // ms after the last one. The timer is also added to the base subscriptions, so clearing
        // those stops it.
        clearCheckReadSubscription();
        mCheckReadMessagesSubscription = Observable
                .timer(200L, TimeUnit.MILLISECONDS)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> checkNonReadMessages(),
                        throwable -> Timber.e(throwable, "Error addCheckReadSubscription"));
        addSubscription(mCheckReadMessagesSubscription);
    }

    private void checkNonReadMessages() {
        // findFirstVisibleItemPosition returns -1 when nothing is visible, and the i >= 0 test
        // skips that. For example, first 3 and last 6 checks positions 3 through 6, minus any
        // footer position.
        final int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        final int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        List<AlsmChatMessage> nonReadMessageGroups = new ArrayList<>();
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            if (i >= 0 && !mAdapter.isFooterPosition(i)) {
                AlsmChatMessage messageGroup = mAdapter.getMessageAt(i);
                if (!messageGroup.isRead()) {
                    nonReadMessageGroups.add(messageGroup);
                }
            }
        }
        // No request is made when every visible message is already read.
        if (!nonReadMessageGroups.isEmpty()) {
            sendReadMessages(nonReadMessageGroups);
        }
    }

    private void showFooter(boolean show){
        if(show) {
            // The footer text is filled with the names of the participants other than the current
            // account.
            mFooterView.setText(mStringResources.getString(SR.chat_added_people_footer, mGroup.getParticipantsNameWithOutMe()));
            mFooterView.setVisibility(View.VISIBLE);
        } else {
            mFooterView.setVisibility(View.GONE);
        }
    }

    void update() {
        // Resets the cursor and hasMore so getDataProvider requests the newest 50 messages rather
        // than an older page.
        mLastMessageId = null;
        hasMore = true;
        addSubscription(getDataProvider().observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response != null && response.chatMessages != null) {
                // With a limit of 50, a page of 50 gives hasMore true and a cursor equal to the id
                // of the first returned message. A page of 30 gives hasMore false and a null
                // cursor. This overwrites the cursor getDataProvider set before this subscriber
                // ran.
                hasMore = response.chatMessages.size() == response.limit;
                mLastMessageId = hasMore ? Long.toString(response.chatMessages.get(0).getId()) : null;

                // Replaces the adapter's items with this page.
                mAdapter.updateItems(response.chatMessages);
                // The first load keeps the badge; any later reload resets it through
                // invalidateUnreadButton.
                if(mFirstLoad) {
                    mFirstLoad = false;
                } else {
                    invalidateUnreadButton();
                }
                addCheckReadSubscription();
            }
        }, throwable -> Timber.e(throwable, "Error load messages")));
    }

    public void sendMessage(@Nullable AlsmChatMessage messageReply, String text) {
        // Sends when there is text or an uploaded attachment, so an attachment can go out with
        // empty text.
        if (!text.isEmpty() || !TextUtils.isEmpty(mUploadFileId)) {
            // Built locally with a fresh GUID. The server response is ignored, and the list
            // changes only when onReceive gets the CHAT_MESSAGE event for this group.
            AlsmChatMessage message = getNewMessage(messageReply);
            message.setMessage(text);
            addSubscription(AlsmSDK.getInstance()
                    .getApi()
                    .sendChatMessage(
                            message,
                            messageReply == null ? null : String.valueOf(messageReply.getId()),
                            mUploadFileId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // no-op
                    }, throwable -> Timber.e(throwable, "Error sending message")));
            // The composer is cleared as soon as the request is issued, not when it succeeds.
            mBinding.messageBox.clear();
            mMessageSent = true;
        }
    }

    private void editOk() {
        // Empty text deletes the edited message. A message with id 0 is changed only through
        // ChatMessageManager and the adapter. Any other message is updated on the server, with one
        // retry on network error, and the local copy changes only after the server succeeds.
        String message = mBinding.messageBox.getMessageText();
        if (message.isEmpty()) {
            deleteMessage(mEditMessage);
            mEditMessage = null;
            invalidateMessageContainer();
        } else {
            if (mEditMessage.getId() == 0) {
                mEditMessage.setMessage(message);
                ChatMessageManager.getInstance().update(mEditMessage);
                mAdapter.updateMessage(mEditMessage, true);
                mEditMessage = null;
                invalidateMessageContainer();
            } else {
                addSubscription(mAlsmSDK
                        .getApi()
                        .updateMessage(mEditMessage.getId(), mEditMessage.getGroupId(), message)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showProgress)
                        .doOnUnsubscribe(this::cancelProgress)

                        .compose(mErrorHandler.builder()
                                .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                                .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                                .createPolicySingle())

                        .subscribe(aBoolean -> {
                            mEditMessage.setMessage(message);
                            mAdapter.updateMessage(mEditMessage, true);
                            mEditMessage = null;
                            invalidateMessageContainer();
                        }, throwable -> Timber.e(throwable, "Error updating message")));
            }
        }
    }

    public void deleteMessage(AlsmChatMessage message) {
        // Id 0 marks a message known only to ChatMessageManager, so it is simply dropped from
        // there and from the adapter.
        if (message.getId() == 0) {
            ChatMessageManager.getInstance().removeIfContain(message);
            mAdapter.removeMessage(message);
        } else {
            addSubscription(mAlsmSDK
                    .getApi()
                    .removeChatMessage(message)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showProgress)
                    .doOnUnsubscribe(this::cancelProgress)
                    .compose(mErrorHandler.builder()
                            .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                            .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN)
                            .createPolicySingle())
                    .subscribe(aBoolean -> {
                        // A server-deleted message stays in the list, flagged deleted and redrawn
                        // rather than removed.
                        message.setDeleted(true);
                        mAdapter.updateMessage(message, true);
                    }, throwable -> Timber.e(throwable, "Error delete message")));
        }
    }

    @Override public void onAction(int itemPosition, ItemActionType action, Object payload) { }

    private void onChatSettingsClick() {
        // Builds EDIT-state parameters carrying the group id, resolves the view type behind the
        // group's click view id, and shows the fragment it provides. Progress is cancelled on both
        // outcomes.
        showProgress();
        Parameters parameters = Parameters
                .newBuilder()
                .setViewState(ViewState.EDIT)
                .itemId(Long.toString(mGroup.getId()))
                .build();
        addSubscription(mViewInfoInteractor.getViewInfoById(mGroup.getOnClickViewId())
                .observeOn(AndroidSchedulers.mainThread())
                .map(type -> type.provideView(parameters, null))
                .subscribe(fragment -> {
                    cancelProgress();
                    // The router may be gone if the response arrives after the fragment has left
                    // its host.
                    if (getRouter() != null) {
                        getRouter().getExplorableRouter().showScreen(fragment);
                    }
                }, e -> {
                    cancelProgress();
                    Timber.e("Error loading main screen");
                }));
    }

    private void onChatEditClick() {
        Bundle bundle = new Bundle();
        // Under this key the dialog receives the group's display name as a string, not the
        // Parcelable group that GROUP holds in the fragment's own arguments.
        bundle.putString("chat_group", mGroup.getGroupName());

        EditChatGroupDialog dialog = new EditChatGroupDialog_();
        dialog.setArguments(bundle);
        dialog.setCallback(result -> {
            // A non-null result is taken as the new name. The existing participants are sent again
            // unchanged as id stubs, and on success the local name and toolbar are updated.
            if (result != null) {
                String newName = (String) result;
                // Participant long ids become strings and then IIdentificable stubs, the form
                // editChatGroup and the picker take.
                List<IIdentificable> users = Stream.of(new ArrayList<>(mGroup.getParticipants()))
                        .map(AlsmAccount::getIdLong)
                        .map(String::valueOf)
                        .map(IIdentificable.Stub::new)
                        .collect(ArrayList::new, List::add);
                addSubscription(mAlsmSDK
                        .getApi()
                        .editChatGroup(mGroup.getId(), newName, users)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(mErrorHandler.builder()
                                .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                                .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                                .<ChatGroupEditResponse>createPolicy())
                        .subscribe(chatGroupEditResponse -> {
                            mGroup.setGroupName(newName);
                            onSetActionBar();
                        }, throwable -> Timber.e(throwable, "Error edit chat group name")));
            }
        });
        dialog.show(getChildFragmentManager(), "");
    }

    private void showPeopleFragment() {
        // Opens a multi-pick contact screen with the current participants preselected and the
        // current account unselectable. The picked list is passed to editParticipants.
        showProgress();
        addSubscription(mViewInfoInteractor.getChatContactsConfirmedView()
                .observeOn(AndroidSchedulers.mainThread())
                .map(type -> {
                    SingleSubscriber subscriber = new ExceptionLogSingleSubscriber<List<IIdentificable>>("Error pick peoples") {
                        @Override
                        public void onSuccess(List<IIdentificable> iIdentificables) {
                            editParticipants(iIdentificables);
                        }
                    };
                    List<IIdentificable> participants = Stream.of(new ArrayList<>(mGroup.getParticipants()))
                            .map(AlsmAccount::getIdLong)
                            .map(String::valueOf)
                            .map(IIdentificable.Stub::new)
                            .collect(ArrayList::new, List::add);
                    List<IIdentificable> notSelectableParticipants = Collections.singletonList(new IIdentificable.Stub(String.valueOf(mAlsmSDK.getAccount().getIdLong())));
                    return type.pickMultiple(Parameters.empty(), participants, notSelectableParticipants, 2, subscriber);
                })
                .subscribe(fragment -> {
                    cancelProgress();
                    getRouter().getExplorableRouter().showScreen(fragment);
                }, e -> {
                    cancelProgress();
                    Timber.e(e, "Error open peoples screen");
                }));
    }

    private void leaveGroup() {
        // Removes only the current account from the group. On success any active call is hung up
        // and the screen is left.
        addSubscription(mAlsmSDK.leaveGroup(mGroup, Collections.singletonList(mAlsmSDK.getAccount().getId()))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnUnsubscribe(this::cancelProgress)
                .compose(mErrorHandler.builder()
                        .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_OK, 1)
                        .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                        .createPolicySingle())
                .subscribe(aBoolean -> {
                    ((MainActivity)getActivity()).hangupActiveCall();
                    getRouter().getExplorableRouter().performBackClick();
                }, throwable -> Timber.e(throwable, "Error leaving group")));
    }

    private void editParticipants(List<IIdentificable> participants) {
        // For a default private group, a new group is created from the picked ids along with the
        // current group's id, and the screen moves to it through onNewChatGroup. Other groups are
        // edited in place.
        if (mGroup.isDefaultPrivateGroup()) {
            addSubscription(mAlsmSDK
                    .getApi()
                    .createChatGroup(AlsmSDK.toStringList(participants), mGroup.getStringId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mErrorHandler.builder()
                            .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                            .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_NONE)
                            .<CreateChatGroupResponse>createPolicy())
                    .subscribe(response -> {
                        // showProgress was called by showPeopleFragment, so both outcomes of the
                        // create branch end it here.
                        cancelProgress();
                        if (response != null) {
                            onNewChatGroup(response.group);
                            EventBus.getDefault().post(new ContactActionEvent());
                        }
                    }, error -> {
                        cancelProgress();
                        Timber.e(error, "Error create chat group");
                    }));
        } else {
            addSubscription(mAlsmSDK
                    .getApi()
                    .editChatGroup(mGroup.getId(), mGroup.getName(), participants)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showProgress)
                    .doOnUnsubscribe(this::cancelProgress)
                    .compose(mErrorHandler.builder()
                            .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                            .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                            .<ChatGroupEditResponse>createPolicy())
                    .subscribe(response -> {
                        // Takes the first group in the response. Setting the toolbar model to null
                        // makes the onSetActionBar below rebuild it, since the participant count
                        // decides whether call buttons appear.
                        mGroup = response.getInfo().get(0);
                        mToolbarModel = null;
                        showFooter(false);
                        onSetActionBar();
                    }, throwable -> Timber.e(throwable, "Error edit participants")));
        }
    }

    @Override public void onConnect() {
        // A socket (re)connect reloads the newest page, picking up messages missed while
        // disconnected.
        update();
    }

    @Override public void onReceive(SocketResponse response) {
        // Only data typed as AlsmChatMessage is handled, and messages for other groups are
        // dropped.
        if (response.getEvent() == SocketMessageType.CHAT_MESSAGE && response.getData() instanceof AlsmChatMessage) {
            AlsmChatMessage messageObj = (AlsmChatMessage) response.getData();
            if (messageObj == null || messageObj.getGroupId() != mGroup.getId()) {
                return;
            }

            // The creation date is converted before the message is displayed.
            messageObj.convertDateCreation();
            messageObj.getParentsTrail();
            // Swaps the partial author for the full record when the map has it.
            AlsmUser newUser1 = mUsersMap.get(messageObj.getAuthor().getId());
            if (newUser1 != null) {
                messageObj.setAuthor(newUser1);
            }

            // a message with a known guid replaces its local copy
            List<AlsmChatMessage> lastList = mAdapter.getMessages();
            for (int i = 0; i < lastList.size(); i++) {
                if(lastList.get(i).getGuid() != null && lastList.get(i).getGuid().equals(messageObj.getGuid())) {
                    lastList.set(i, messageObj);
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
            boolean isAtBottom = mLayoutManager.findLastCompletelyVisibleItemPosition() >= mAdapter.getItemCount();

            // A message with no local copy in the list is appended.
            mAdapter.add(messageObj);

            // When the list is not at the bottom, the badge count goes up by one.
            if (!isAtBottom) {
                mBinding.setNotificationCount(mBinding.getNotificationCount()+1);
            }
            // Updates the global unread counter, then schedules a read check because the new row
            // may be visible.
            updateUnreadMessagesAmount(messageObj);
            addCheckReadSubscription();

            // Drops any pending local copy of this message from ChatMessageManager now that the
            // server version is in the list.
            ChatMessageManager.getInstance().removeIfContain(messageObj);
        } else if (response.getEvent() == SocketMessageType.CHAT_DELETE_MESSAGE && response.getData() instanceof AlsmChatMessage) {
            AlsmChatMessage message = (AlsmChatMessage) response.getData();
            // Delete events of other chat groups reach this listener too and are ignored.
            if (message.getGroupId() == mGroup.getId()) {
                AlsmUser newUser1 = mUsersMap.get(message.getAuthor().getId());
                if (newUser1 != null) {
                    message.setAuthor(newUser1);
                }
                // The adapter gets the event's message object, which is the same object whose
                // author was just replaced.
                mAdapter.updateMessage((AlsmChatMessage) response.getData(), true);
            }
        } else if (response.getEvent() == SocketMessageType.CHAT_ACCEPT_INVITE
                && response.getData() instanceof AlsmChatMessage
                && ((AlsmChatMessage) response.getData()).getGroupId() == mGroup.getId()) {
            // The other side accepted the invite; this mirrors acceptNewContactRequest, including
            // the forced toolbar rebuild and reload.
            mGroup.setNotAuthStatus(AlsmChatGroup.NotAuthStatus.NORMAL);
            mBinding.setNewContactHeaderVisibility(!mGroup.getNotAuthStatus().equals(AlsmChatGroup.NotAuthStatus.NORMAL));
            mBinding.setAcceptDeclineVisibility(Boolean.FALSE);
            onSetActionBar(true);
            EventBus.getDefault().post(new ContactActionEvent());
            update();
        }
    }

    @Override public void onLoadMore(int current_page) {
    }

    private void updateUnreadMessagesAmount(AlsmChatMessage messageObj) {
        // Only a message already flagged read updates the global unread counter, using the value
        // from its getUnreadCount.
        if (messageObj.isRead()) {
            updateUnreadMessagesAmount(messageObj.getUnreadCount());
        }
    }

    private void updateUnreadMessagesAmount(int number) {
        // setUnreadMessagesCount returns an action, which is invoked with the new total.
        AlsmSDK.getInstance().setUnreadMessagesCount().call(number);
    }

    private void sendReadMessages(List<AlsmChatMessage> nonReadMessageGroups) {
        if (nonReadMessageGroups.size() > 0) {
            // Marks the messages read on the server, then flips their flags locally and redraws
            // them. If the call fails the flags stay unread, so the next read check sends them
            // again. onBackpressureBuffer keeps up to 1000 pending results.
            addSubscription(AlsmSDK.getInstance()
                    .markReadMessages(mGroup.getId(), nonReadMessageGroups)
                    .onBackpressureBuffer(1000)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        Stream.of(nonReadMessageGroups).forEach(message -> message.setRead(true));
                        mAdapter.invalidateMessages(nonReadMessageGroups);
                    }, throwable -> Timber.e(throwable, "Error mark messages read")));
        }
    }

    private void saveChatState() {
    }

    private void restoreChatState() {
        DraftMessageStorage.getInstance().getMessageById(mGroup.getId());
    }

    public boolean onSetActionBar() {
        // An ordinary refresh reuses the existing toolbar model if there is one.
        return onSetActionBar(false);
    }

    public boolean onSetActionBar(boolean forceRebuild) {
        // Returns false without a context, meaning the fragment is detached; true once the toolbar
        // is refreshed.
        if (getContext() == null) return false;
        IColorResources colorResources = App.getApplication(getContext()).getColorResources();
        if (mToolbarHandler == null) {
            mToolbarHandler = new ToolbarHandlerImpl();
        }

        // The toolbar is rebuilt only on first use or when forced, such as after an invite is
        // accepted, when call buttons may change, or after participants change. Other calls only
        // install and draw the current view's holder and refresh the title, subtitle and
        // participants.
        if (mToolbarModel == null || forceRebuild) {
            mTitleToolbarView = new ChatTitleToolbarView();
            // The title view's event leaves the screen through the router's back action.
            mTitleToolbarView.setEventListener(() -> getRouter().getExplorableRouter().performBackClick());

            mToolbarModel = new CustomToolbarModel();
            mToolbarModel.setLeftToolbarView(mTitleToolbarView);

            // Groups that are not NORMAL get no right-hand buttons at all, neither call buttons
            // nor overflow.
            if (mGroup.getNotAuthStatus() == AlsmChatGroup.NotAuthStatus.NORMAL) {
                MenuToolbarView menuToolbarView = new MenuToolbarView();

                // Call buttons appear only when no media chat exists for the group and it has
                // fewer than 10 participants.
                if (mGroup.getMediaChatId() == null && !isVeryLargeChat()) {
                    ImageToolbarView audioCallView = new ImageToolbarView();
                    audioCallView.setImage(R.drawable.ic_chat_audio_call_header);
                    audioCallView.setOnClickListener(view -> {
                        startCall(false);
                    });
                    menuToolbarView.addMenuItem(audioCallView);

                    ImageToolbarView videoCallView = new ImageToolbarView();
                    videoCallView.setImage(R.drawable.ic_chat_video_call_header);
                    videoCallView.setOnClickListener(view -> {
                        startCall(true);
                    });
                    menuToolbarView.addMenuItem(videoCallView);
                }

                ImageToolbarView overflowView = new ImageToolbarView();
                overflowView.setImage(R.drawable.ic_overflow_menu);
                overflowView.setOverlayColor(colorResources.getColorInt(CR.toolbar_content_color));
                overflowView.setOnClickListener(this::showToolbarOverflowMenu);
                menuToolbarView.addMenuItem(overflowView);
                mToolbarModel.setRightToolbarView(menuToolbarView);
            }

            mToolbarHandler.setToolbarModel(mToolbarModel);
        }
        // Runs on every call, so the handler holds the current view's toolbar holder even after
        // the view is recreated.
        mToolbarHandler.installToolbarHolder((IToolbarHolder) mBinding.toolbarHolder.getRoot());
        mToolbarHandler.updateToolbar(null);
        // totalUsers is 0 for a private group or a group with a single other participant, which
        // leaves the subtitle empty. A group with three others passes getUsersCount to the
        // formatter instead.
        int totalUsers = (mGroup.isDefaultPrivateGroup() || mGroup.getParticipantsWithOutMe().size() == 1) ? 0 : mGroup.getUsersCount();
        mTitleToolbarView.setTitle(mGroup.getGroupName());
        mTitleToolbarView.setSubTitle(
                mGroup.getNotAuthStatus().equals(AlsmChatGroup.NotAuthStatus.NOT_AUTH)
                || totalUsers == 0
                        ? ""
                        : ChatGroupItemView.getParticipants(getActivity(), totalUsers));
        mTitleToolbarView.setParticipants(mGroup.getParticipantsWithOutMe());
        // Shows the join button only when the group has a media chat other than the active one,
        // has fewer than 10 participants, and the current call fragment reports an incoming call.
        mBinding.setHasCall(mGroup.getMediaChatId() != null
                && !mGroup.getMediaChatId().equals(CallFragment.getActiveMediaChatId())
                && !isVeryLargeChat()
                && isIncomingCall());

        return true;
    }

    private boolean isIncomingCall() {
        // Assumes the host activity is MainActivity; no call fragment means not incoming.
        CallFragment fragment = ((MainActivity)getActivity()).getCurrentCallFragment();
        return fragment != null && fragment.isIncomingCall();
    }

    private void startCall(boolean isVideo) {
        ((MainActivity)getActivity()).startCallFragment(mGroup,
                isVideo,
                this,
                false);
    }

    private void showToolbarOverflowMenu(View anchorView) {
        List<ToolbarOverflowMenu.MenuItem> items = new ArrayList<>();
        // Menu ids 0, 1 and 2 map to add people, settings and leave in the switch below. Leave is
        // offered only for groups that are not default private ones.
        items.add(new ToolbarOverflowMenu.MenuItem(0, R.drawable.ic_add_16_0, SR.add_people_text));
        items.add(new ToolbarOverflowMenu.MenuItem(1, R.drawable.ic_chat_settings_16, SR.settings_text));
        if (!mGroup.isDefaultPrivateGroup()) {
            items.add(new ToolbarOverflowMenu.MenuItem(2, R.drawable.ic_leave_group, SR.leave_chat_text));
        }
        new ToolbarOverflowMenu(getContext(), menuItem -> {
            switch (menuItem.menuId) {
                case 0:
                    showPeopleFragment();
                    break;
                case 1:
                    onChatSettingsClick();
                    break;
                case 2:
                    // Leaving happens only after the user confirms in a dialog; cancel just
                    // dismisses it.
                    new AlertDialog.Builder(getContext())
                            .setMessage(mStringResources.getString(SR.confirmation_leave_chat_text))
                            .setPositiveButton(mStringResources.getString(SR.leave_btn_text), (dialog, which) -> {
                                dialog.dismiss();
                                leaveGroup();
                            }).setNegativeButton(mStringResources.getString(SR.cancel_text), (dialog, which) -> dialog.dismiss()).show();
                    break;
            }
        }).show(anchorView, items);
    }

    private AlsmChatMessage getNewMessage(AlsmChatMessage messageReply) {
        AlsmChatMessage message = new AlsmChatMessage();
        // Stamped with the device time and marked read, so the user's own message never counts as
        // unread. The random GUID lets onReceive match the server's copy against a local one.
        message.setDeviceTimestamp(System.currentTimeMillis());
        message.setGroupId(mGroup.getId());
        message.setAuthor(mMyUser == null ? AlsmSDK.getInstance().getAccount() : mMyUser);
        // The group title is the date label derived from the message's own timestamp.
        message.setGroupTitle(message.getDateNameForChatMessage());
        message.setRead(true);
        message.setGuid(UUID.randomUUID().toString());

        // A reply copies the parent's trail and appends this message's (timestamp, id) pair, so a
        // parent trail [A, B] becomes [A, B, new]. A top-level message gets a trail holding only
        // its own pair, and the id is whatever the new message currently holds.
        if(messageReply != null){
            List<ParentPair> tempReturnMessage = new ArrayList<>(messageReply.getParentsTrail());
            ParentPair curr = new ParentPair(String.valueOf(message.getDeviceTimestamp()),String.valueOf(message.getId()));
            tempReturnMessage.add(curr);
            message.setTrail(tempReturnMessage);
        }else{
            List<ParentPair> tempList = new ArrayList<>();
            tempList.add(
                    new ParentPair(String.valueOf(message.getDeviceTimestamp()),String.valueOf(message.getId()))
            );

            message.setTrail(tempList);
        }
        return message;
    }

    @NonNull
    private ArrayList<AlsmChatMessage> filterUnreadMessages(ChatMessagesResponse chatMessagesResponse) {
        ArrayList<AlsmChatMessage> notReadMessages = new ArrayList<>();
        for (AlsmChatMessage messageGroup : chatMessagesResponse.chatMessages) {
            if(!messageGroup.isRead()){
                notReadMessages.add(messageGroup);
            }
        }
        return notReadMessages;
    }

    private boolean isVeryLargeChat() {
        // Ten or more participants counts as very large. A missing group or participant list
        // counts as not large.
        return mGroup != null && mGroup.getParticipants() != null && mGroup.getParticipants().size() >= 10;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallChangeEvent event){
        updateCallButtons(event.getGroupId());
    }

    private void updateCallButtons(String groupId) {
        // Refetches the group, finds the current account's record again, and force-rebuilds the
        // toolbar so the call buttons and join button reflect the new media chat state.
        if (mGroup.getStringId().equals(groupId)) {
            addSubscription(AlsmSDK.getInstance().getApi()
                     .getGroup(Long.toString(mGroup.getId()))
                     .observeOn(AndroidSchedulers.mainThread())
                     .compose(mErrorHandler.builder()
                             .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                             .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                             .createPolicySingle())
                     .subscribe(chatGroup -> {
                         mGroup = chatGroup;
                         Stream.of(mGroup.getParticipants())
                                 .filter(user -> user.getId().equals(
                                         AlsmSDK.getInstance().getAccount().getId()))
                                 .findFirst()
                                 .ifPresent(user -> mMyUser = user);
                         onSetActionBar(true);
                     }, throwable -> Timber.e(throwable, "Error edit chat group name"))
                    );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file chooser turns camera and picker results into onOk or onError callbacks.
        mFileChooser.handleActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // Stops the read timer, clears the open-chat marker and socket listener, and unhooks the
        // scroll controller from the adapter, so neither keeps references to the destroyed view.
        clearCheckReadSubscription();
        App.clearCurrentChatOpened();
        AlsmSDK.getInstance().getSocketApi().removeListener(this);
        mScrollController.clearListeners();
        mAdapter.setAdapterChangesListener(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Calls onData with null data and false after detaching.
        onData(null, false);
    }

    @Override
    public void onDestroy() {
        // If anything was sent during this fragment's life, other subscribers are told once, on
        // destruction.
        if (mMessageSent) EventBus.getDefault().post(new ContactActionEvent());
        AlsmSDK.getInstance().getSocketApi().removeListener(this);
        super.onDestroy();
    }

    @Override public void onSendClick(@Nullable AlsmChatMessage messageReply, String text) {
        sendMessage(messageReply, text);
    }

    @Override public void onAddAttachmentClick() {
        // Sheet row 0 opens the camera. Row 1 opens the chooser for photos and video (flag true),
        // and row 2 opens it for general files (flag false).
        final CharSequence[] itemNames = new CharSequence[3];
        itemNames[0] = mStringResources.getString(SR.file_picker_camera);
        itemNames[1] = mStringResources.getString(SR.photo_or_video);
        itemNames[2] = mStringResources.getString(SR.file);
        final int[] icons = new int[] {
                R.drawable.ic_photo_camera_19dp,
                R.drawable.ic_photo_video_ico,
                R.drawable.ic_file_ico
        };
        new BottomSheet.Builder(getContext())
                .setContentType(1)
                .setFullWidth(true)
                .setWindowDimming(125)
                .setItems(itemNames, icons, (dialog, which) -> {
                    if (which == 0) {   // camera
                        mFileChooser.openCamera(ChatFragment.this);
                    } else {
                        mFileChooser.openFileChooser(ChatFragment.this, which == 1);
                    }
                    dialog.dismiss();
                })
                .create().show();
    }

    @Override public void onClear() {
        // An upload still running is cancelled and its done flag reset. The uploaded id is always
        // cleared, so the next send carries no attachment.
        if (mFileUploadSubscription != null && !mFileUploadSubscription.isUnsubscribed()) {
            mFileUploadSubscription.unsubscribe();
            mFileUploadSubscription = null;
            mBinding.messageBox.setUploadDone(false);
        }
        mUploadFileId = null;
    }

    @Override public Observable<ChatMessagesResponse> getDataProvider() {
        // Requests up to 50 STRUCTURED messages before the mLastMessageId cursor, first fetching
        // any unknown authors. Progress is shown while subscribed, and authors are replaced with
        // full records. The cursor is advanced here using the hasMore value from before this page,
        // and update's subscriber later recomputes it.
        return AlsmSDK.getInstance().getApi()
                .getChatMessages(mGroup.getId(), null, mLastMessageId, 50, AlsmChatGroup.StreamFeedType.STRUCTURED)
                .flatMap(this::addMissingUsers)
                .doOnSubscribe(this::showProgress)
                .doOnUnsubscribe(this::cancelProgress)
                .doOnNext(response -> {
                    if (response != null && response.chatMessages != null && !response.chatMessages.isEmpty()) {
                        Stream.of(response.chatMessages).forEach(chatMessage -> {
                            AlsmUser newUser = mUsersMap.get(chatMessage.getAuthor().getId());
                            if (newUser != null) {
                                chatMessage.setAuthor(newUser);
                            }
                        });
                        mLastMessageId = hasMore ? Long.toString(response.chatMessages.get(0).getId()) : null;
                        addCheckReadSubscription();
                    }
                });
    }

    private Observable<ChatMessagesResponse> addMissingUsers(ChatMessagesResponse response) {
        // Collects the author ids missing from the map, with repeats if one author wrote several
        // messages. It fetches them, stores them in the map, and then re-emits the original
        // response. Nothing is fetched when the page is empty or every author is known.
        if (response != null && response.chatMessages != null && !response.chatMessages.isEmpty()) {
            final List<String> missingUserIds = Stream.of(response.chatMessages)
                    .filter(m -> mUsersMap.get(m.getAuthor().getId()) == null)
                    .map(m -> m.getAuthor().getId())
                    .collect(ArrayList::new, ArrayList::add);
            if (missingUserIds.isEmpty()) {
                return Observable.just(response);
            }
            return mAlsmSDK.getApi()
                    .getUsersInfo(missingUserIds)
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable()
                    .doOnNext(list -> Stream.of(list)
                            .forEach(user -> mUsersMap.put(user.getId(), user)))
                    .flatMap(list -> Observable.just(response));
        } else {
            return Observable.just(response);
        }
    }

    @Override
    public void onOk(File file) {
        // The composer shows the chosen file in every case, but only files for which
        // isSizeMoreOrEqualThan(file, 100) is false are uploaded here.
        mBinding.messageBox.setFile(file);
        if (!FileUtils.isSizeMoreOrEqualThan(file, 100)) {
            // Network errors get no handling from the policy; API errors show a message, and every
            // failure reaches the error branch below.
            Observable.Transformer<BaseResponse, BaseResponse> policy = mErrorHandler.builder()
                    .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_NONE)
                    .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                    .createPolicy();
            if (mFileUploadSubscription != null && !mFileUploadSubscription.isUnsubscribed()) {
                mFileUploadSubscription.unsubscribe();
            }
            // Upload progress feeds mProgress. Success resets progress, marks the upload done and
            // keeps the returned id. Failure resets the state and shows the API's message, a
            // server-error text for network errors, or a generic failure text.
            mFileUploadSubscription = mAlsmSDK.getApi().uploadWithProgress(file.getAbsolutePath(), null, mProgress::onNext)
                    .compose(policy)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        Timber.i("OK");
                        mProgress.onNext(0d);
                        mBinding.messageBox.setUploadDone(true);
                        mUploadFileId = response.id;
                    }, throwable -> {
                        mProgress.onNext(0d);
                        mBinding.messageBox.setUploadDone(false);
                        Timber.e(throwable);
                        mUploadFileId = null;
                        if (throwable instanceof ApiError) {
                            mBinding.messageBox.onUploadError(((ApiError)throwable).getErrorMessage());
                        } else if (throwable instanceof NetworkError) {
                            mBinding.messageBox.onUploadError(mStringResources.getString(SR.file_upload_servererror).toString());
                        } else {
                            mBinding.messageBox.onUploadError(mStringResources.getString(SR.file_upload_failed).toString());
                        }
                    });
        }
    }

    @Override public void onError(Exception throwable) {
        // A chooser failure leaves no attachment to send.
        Timber.e(throwable);
        mUploadFileId = null;
    }

    @Override
    public void clearSubscriptions() {
        // The upload subscription is kept outside the base set, so it is cancelled and cleared
        // separately here.
        super.clearSubscriptions();
        if (mFileUploadSubscription != null) {
            if (!mFileUploadSubscription.isUnsubscribed()) {
                mFileUploadSubscription.unsubscribe();
            }
            mFileUploadSubscription = null;
        }
    }

    @Override public void onReplyForMessage(AlsmChatMessage message) {
        // Replying hands the message to the composer, which builds the reply context from it.
        mBinding.messageBox.addUser(message);
    }

    @Override public void onAttachmentClick(AlsmChatAttachment item) {
        // Graphic attachments open in the media viewer when they convert to a media container. All
        // other types open through WebActivity.
        if (item.getType().equals(AlsmChatAttachment.TypeGroup.GRAPHICS)) {
            IMediaContainer mediaContainer = item.asMediaContainer();
            if (mediaContainer != null) {
                MediaActivity.start(getContext(), mediaContainer);
            }
        } else {
            WebActivity.showAttachment(getContext(), item);
        }
    }

    @Override public void onMessagePopUp(AlsmChatMessage message) {
        // The erase entry is offered only for the current account's own messages that are not
        // deleted. Copy is offered for any message that is not deleted, and the author entry only
        // when a profile view id was given. No sheet opens when no entry applies.
        List<ChatBottomMenuItem> itemList = new ArrayList<>();
        if (message.getAuthor().getId().equals(mAlsmSDK.getAccount().getId())) {
            if (!message.isDeleted()) {
                itemList.add(new ChatBottomMenuItem(mStringResources.getString(SR.stream_erasemsg), this::deleteMessage));
            }
        }
        if (!message.isDeleted()) {
            itemList.add(new ChatBottomMenuItem(mStringResources.getString(SR.copy_message_text),
                    message1 -> {
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Both the clip label and its text are the message body.
                        ClipData clip = ClipData.newPlainText(message1.getMessage(), message1.getMessage());
                        clipboard.setPrimaryClip(clip);
                    }));
        }
        if (mProfileViewId != null) {
            itemList.add(new ChatBottomMenuItem(mStringResources.getString(SR.stream_msgsettings_autor),
                    author -> showUserProfile(message.getAuthor().getId())));
        }
        if (itemList.isEmpty()) return;
        new BottomSheet.Builder(getContext())
                .setContentType(1)
                .setFullWidth(true)
                .setWindowDimming(125)
                .setItems(menuItemNames(itemList), (dialog, which) -> {
                    // The tapped row index maps directly to itemList, because menuItemNames keeps
                    // the list order.
                    itemList.get(which).getAction().call(message);
                    dialog.dismiss();
                })
                .create().show();
    }

    @Override
    public void showUserProfile(String id) {
        // Opens the profile screen through the parent router, passing the user id as the item id.
        if (mProfileViewId != null) {
            Parameters params = Parameters.newBuilder()
                    .itemId(id)
                    .build();
            getRouter().getParentExplorableRouter().showScreen(mProfileViewId, params);
        }
    }

    private CharSequence[] menuItemNames(List<ChatBottomMenuItem> itemList) {
        // Copies the entry texts in list order into an array sized to the list.
        CharSequence[] items = new CharSequence[itemList.size()];
        Stream.of(itemList).map(ChatBottomMenuItem::getText).collect(ArrayList::new, ArrayList::add).toArray(items);
        return items;
    }
}
