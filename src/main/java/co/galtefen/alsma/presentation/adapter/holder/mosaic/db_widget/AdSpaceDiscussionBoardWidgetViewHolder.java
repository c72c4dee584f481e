/*
 * Shows a live discussion-board stream as an item inside an ad-space mosaic list. bind reads the
 * view's stream styles (feed id, feed type and colours), loads the chat group in the background to
 * fill the header and a cache of users, and installs a structured or flat-feed adapter. The holder
 * passes itself to that adapter as both its event handler and its data provider. getDataProvider
 * loads the stream's messages and fetches any authors not yet cached, while EventBus ChatEvents
 * for the same feed add or update messages. The constructor registers with EventBus, and clear is
 * what unregisters it and cancels pending work.
 */
package co.galtefen.alsma.presentation.adapter.holder.mosaic.db_widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.IMediaContainer;
import co.galtefen.alsma.data.model.ad.SingleItemAdIdea;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.form.style.stream.StreamIdStyle;
import co.galtefen.alsma.data.model.form.style.stream.StreamTypeStyle;
import co.galtefen.alsma.data.model.form.style.stream.StreamWidgetBgColor;
import co.galtefen.alsma.data.model.form.style.stream.StreamWidgetBubbleColor;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatAttachment;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.data.response.ChatMessagesResponse;
import co.galtefen.alsma.data.socket.SocketMessageType;
import co.galtefen.alsma.presentation.activity.MediaActivity;
import co.galtefen.alsma.presentation.activity.WebActivity;
import co.galtefen.alsma.presentation.adapter.chat.DiscussionBoardAdapter;
import co.galtefen.alsma.presentation.adapter.chat.IDataProvider;
import co.galtefen.alsma.presentation.adapter.chat.flat_feed.FlatFeedChatAdapter;
import co.galtefen.alsma.presentation.adapter.chat.structured.StructuredChatAdapter;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.controllers.chat.ChatMessagesScrollingController;
import co.galtefen.alsma.presentation.controllers.chat.FlatFeedMessagesScrollingController;
import co.galtefen.alsma.presentation.fragment.chat.ChatBottomMenuItem;
import co.galtefen.alsma.presentation.fragment.chat.event.ChatEvent;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.presentation.view.AbsRecyclerView;
import co.galtefen.alsma.utils.ChatMessageManager;
import co.galtefen.alsma.utils.Clearable;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.databinding.ItemAdSpaceDiscussionBoardWidgetBinding;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.michaelbel.bottomsheet.BottomSheet;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class AdSpaceDiscussionBoardWidgetViewHolder extends BaseViewHolder<SingleItemAdIdea> implements
        DiscussionBoardAdapter.IMessagesEvents,
        IDataProvider<ChatMessagesResponse>,
        Clearable {

    /**
     * The layout is inflated with attachToRoot false because the RecyclerView attaches item views
     * itself.
     */
    public static AdSpaceDiscussionBoardWidgetViewHolder newInstance(ViewGroup parent, IExplorableRouter router) {
        ItemAdSpaceDiscussionBoardWidgetBinding binding = ItemAdSpaceDiscussionBoardWidgetBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AdSpaceDiscussionBoardWidgetViewHolder(binding, router);
    }

    private final IExplorableRouter mRouter;
    private ItemAdSpaceDiscussionBoardWidgetBinding mBinding;
    /**
     * Id of the view last bound. bind compares against it to skip rebuilding when the same view is
     * bound again.
     */
    private String id;
    /**
     * Stream id from StreamIdStyle. It keys the group lookup, the open-discussion route, event
     * filtering and message loading.
     */
    private String feedId;
    /**
     * Stays null until the chat group arrives. The author-profile menu entry and showUserProfile
     * both depend on it.
     */
    private String mProfileViewId;
    private DiscussionBoardAdapter mAdapter;
    /**
     * Only the latest group load is kept. Each rebind to a new view cancels the previous one.
     */
    private Subscription mGetGroupSubscription;
    /**
     * Users keyed by id, filled from group participants and from getUsersInfo. onMessage uses it
     * to swap in full author objects, and addMissingUsers uses it to decide which authors to
     * fetch.
     */
    private Map<String, AlsmUser> mUsersMap = new HashMap<>();
    /**
     * Holds the delete requests so that clear can cancel them together.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    private String mLastMessageId;
    private IStringResources mStringResources;

    public AdSpaceDiscussionBoardWidgetViewHolder(ItemAdSpaceDiscussionBoardWidgetBinding binding, IExplorableRouter router) {
        super(binding.getRoot());
        mBinding = binding;
        mRouter = router;
        // Registration happens once per holder, so clear must be called to unregister it from
        // EventBus.
        EventBus.getDefault().register(this);
        mStringResources = App.getApplication(mBinding.getRoot().getContext()).getStringResources();
    }

    @Override
    public void bind(SingleItemAdIdea data) {

        // All setup runs only when the view id changes. Binding the same item again, for example
        // after scrolling back to it, keeps the existing adapter and group subscription. getId()
        // must not return null, since equals is called on it.
        if (!data.getView().getId().equals(id)) {

            id = data.getView().getId();

            // These defaults apply when a style is absent: bgColor stays -1, a null bubbleColor
            // becomes Optional.empty for the flat feed, and the feed type falls back to
            // STRUCTURED.
            Integer bgColor = -1;
            Integer bubbleColor = null;
            AlsmChatGroup.StreamFeedType type = AlsmChatGroup.StreamFeedType.STRUCTURED;
            // If several styles of the same class are present, the last one wins.
            for (IFieldStyle style : (List<IFieldStyle>) data.getView().getStyles()) {
                if (style instanceof StreamIdStyle)
                    feedId = ((StreamIdStyle) style).getValue();
                else if (style instanceof StreamTypeStyle)
                    type = ((StreamTypeStyle) style).getValue();
                else if (style instanceof StreamWidgetBgColor)
                    bgColor = ((StreamWidgetBgColor) style).getValue();
                else if (style instanceof StreamWidgetBubbleColor)
                    bubbleColor = ((StreamWidgetBubbleColor) style).getValue();
            }

            mBinding.setBgColor(bgColor);

            // Cancelling the previous load stops a slow response for an earlier feed from updating
            // this holder.
            if (mGetGroupSubscription != null)
                mGetGroupSubscription.unsubscribe();
            mGetGroupSubscription = AlsmSDK.getInstance()
                    .getStream(feedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(chatGroup -> chatGroup != null)
                    .subscribe(chatGroup -> {
                        // The group id is compared as a String, so any group whose id differs from
                        // feedId is ignored.
                        if (String.valueOf(chatGroup.getId()).equals(feedId)) {
                            mProfileViewId = chatGroup.getProfileViewId();
                            updateGroup(chatGroup);
                        }
                    }, Timber::e);

            // Both adapter kinds receive this holder twice, once for message events and once for
            // data loading.
            mAdapter = (type == AlsmChatGroup.StreamFeedType.STRUCTURED) ?
                    new StructuredChatAdapter(this, this, true) :
                    new FlatFeedChatAdapter(this, this, Optional.ofNullable(bubbleColor), true);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mBinding.getRoot().getContext(), LinearLayoutManager.VERTICAL, false);
            // With stackFromEnd, the list fills from the bottom so the newest messages sit next to
            // the lower edge.
            linearLayoutManager.setStackFromEnd(true);

            // Listeners and the last decoration from an earlier bind are removed first. A
            // structured bind adds one decoration each time, so without this step the spacing
            // would pile up on every rebind.
            mBinding.feed.clearOnScrollListeners();
            if (mBinding.feed.getItemDecorationCount() > 0)
                mBinding.feed.removeItemDecorationAt(mBinding.feed.getItemDecorationCount() - 1);

            // 24dp becomes pixels for the device. The structured feed uses it as the gap between
            // items, while the flat feed splits it into 12dp of top and 12dp of bottom padding.
            int space = DeviceUtils.convertDpToPixel(24, mBinding.getRoot().getContext());

            if (type == AlsmChatGroup.StreamFeedType.STRUCTURED) {
                ChatMessagesScrollingController scrollListener = new ChatMessagesScrollingController(mBinding.feed);
                mAdapter.setAdapterChangesListener(scrollListener);
                mBinding.feed.addItemDecoration(new AbsRecyclerView.VerticalSpaceItemDecoration(space));
            } else {
                FlatFeedMessagesScrollingController scrollListener = new FlatFeedMessagesScrollingController(mBinding.feed);
                mAdapter.setAdapterChangesListener(scrollListener);
                mBinding.feed.setPadding(0, space/2, 0, space/2);
            }

            mBinding.openDiscussion.setOnClickListener(v -> mRouter.showChatGroupScreen(feedId));

            // The layout manager is set before the adapter so the first layout uses vertical,
            // stack-from-end stacking.
            mBinding.feed.setLayoutManager(linearLayoutManager);
            mBinding.feed.setAdapter(mAdapter);
        }
    }

    /**
     * Runs on the main thread after the group loads. Participants overwrite any cached user with
     * the same id.
     */
    private void updateGroup(AlsmChatGroup chatGroup) {
        if (mBinding != null) {
            Stream.of(chatGroup.getParticipants())
                    .forEach(user -> mUsersMap.put(user.getId(), user));
            mBinding.groupName.setText(chatGroup.getGroupName());
            mBinding.groupImage.setParticipants(chatGroup.getParticipantsWithOutMe());
            mBinding.groupImage.setShadows(true);
        }
    }

    @Override
    public void setActivityClickListener(IActivityClickListener activityClickListener) {
    }

    @Override
    public void setClickListener(IClickableClickListener clickableClickListener) {
    }

    /**
     * Replies are not offered in this widget, so this callback does nothing.
     */
    @Override
    public void onReplyForMessage(AlsmChatMessage message) {
    }

    @Override
    public void onAttachmentClick(AlsmChatAttachment chatAttachment) {
        // A graphics attachment opens in MediaActivity only when asMediaContainer returns a value;
        // otherwise the click does nothing. Every other attachment type opens in WebActivity.
        if (chatAttachment.getType().equals(AlsmChatAttachment.TypeGroup.GRAPHICS)) {
            IMediaContainer attachmentAsMedia = chatAttachment.asMediaContainer();
            if (attachmentAsMedia != null)
                MediaActivity.start(mBinding.getRoot().getContext(), attachmentAsMedia);
        } else {
            WebActivity.showAttachment(mBinding.getRoot().getContext(), chatAttachment);
        }
    }

    @Override
    public void onMessagePopUp(AlsmChatMessage item) {

        // Entries depend on the message. Erase appears only for the current account's own,
        // non-deleted messages. Copy appears for any non-deleted message. Author profile appears
        // only once mProfileViewId is known. For example, a deleted message shown before the group
        // loads gets no entries, so no sheet appears.
        final List<ChatBottomMenuItem> list = new ArrayList<>();

        if(item.getAuthor().getId().equals(AlsmSDK.getInstance().getAccount().getId()) && !item.isDeleted()) {
            list.add(new ChatBottomMenuItem(mStringResources.getString(SR.stream_erasemsg),
                    this::deleteMessage));
        }

        if(!item.isDeleted())
            list.add(new ChatBottomMenuItem(mStringResources.getString(SR.copy_message_text),
                    (res) -> {
                        ClipboardManager clipboard = (ClipboardManager) mBinding.getRoot().getContext().
                                getSystemService(Context.CLIPBOARD_SERVICE);
                        // The message text serves as both the clip label and the clip content.
                        ClipData clip = ClipData.newPlainText(res.getMessage(), res.getMessage());
                        clipboard.setPrimaryClip(clip);
            }));
        if (mProfileViewId != null) {
            list.add(new ChatBottomMenuItem(mStringResources.getString(SR.stream_msgsettings_autor),
                    (res) -> showUserProfile(item.getAuthor().getId())));
        }

        if (list.isEmpty())
            return;

        new BottomSheet.Builder(mBinding.getRoot().getContext())
                .setContentType(1)
                .setFullWidth(true)
                .setWindowDimming(0x7D)
                .setItems(menuItemNames(list), (dialog, which) -> {
                    // which indexes into list directly, because menuItemNames builds the labels
                    // from the same list in the same order.
                    list.get(which).getAction().call(item);
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    private CharSequence[] menuItemNames(List<ChatBottomMenuItem> items) {
        // The array is sized exactly to the item count, so toArray fills it in place and returns
        // it.
        CharSequence[] res = new CharSequence[items.size()];
        return Stream.of(items)
                .map(ChatBottomMenuItem::getText)
                .collect(ArrayList::new, ArrayList::add)
                .toArray(res);
    }

    public void deleteMessage(AlsmChatMessage item) {
        // A message with id 0 is removed only locally, from ChatMessageManager and the adapter,
        // without any API call.
        if (item.getId() == 0) {
            ChatMessageManager.getInstance().removeIfContain(item);
            mAdapter.removeMessage(item);
        } else {
            // A server-side delete marks the message deleted and refreshes it in place rather than
            // removing it. The subscription is added to mSubscriptions so that clear cancels it.
            mSubscriptions.add(AlsmSDK.getInstance()
                    .getApi()
                    .removeChatMessage(item)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        item.setDeleted(true);
                        mAdapter.updateMessage(item, true);
                    }, e -> Timber.e(e, "Error delete message")));
        }
    }

    @Override
    public void showUserProfile(String userId) {
        // This does nothing until the group has loaded and supplied a profile view id.
        if (mProfileViewId != null) {
            Parameters parameters = Parameters.newBuilder()
                    .itemId(userId)
                    .build();
            mRouter.showScreen(mProfileViewId, parameters);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ChatEvent event) {
        // An event is handled only when it carries a message for this feed and bind has already
        // created an adapter.
        if (event != null
                && event.getMessage() != null
                && String.valueOf(event.getMessage().getGroupId()).equals(feedId)
                && mAdapter != null) {
            // If the author is cached, the full user replaces the event's author before display.
            AlsmUser user = mUsersMap.get(event.getMessage().getAuthor().getId());
            if (user != null)
                event.getMessage().setAuthor(user);
            // CHAT_MESSAGE appends the message and CHAT_DELETE_MESSAGE refreshes it; any other
            // type is ignored.
            if (event.getType().equals(SocketMessageType.CHAT_MESSAGE))
                mAdapter.add(event.getMessage());
            else if (event.getType().equals(SocketMessageType.CHAT_DELETE_MESSAGE))
                mAdapter.updateMessage(event.getMessage(), true);
        }
    }

    @Override
    public Observable<ChatMessagesResponse> getDataProvider() {
        // A null or empty message list emits nothing. Otherwise the messages are wrapped in a
        // ChatMessagesResponse backed by a RealmList, then passed through addMissingUsers.
        return AlsmSDK.getInstance()
                .getMessagesForStream(feedId)
                .filter(messages -> messages != null && !messages.isEmpty())
                .map(messages -> {
                    ChatMessagesResponse chatMessagesResponse = new ChatMessagesResponse();
                    chatMessagesResponse.chatMessages = new RealmList<>();
                    chatMessagesResponse.chatMessages.addAll(messages);
                    return chatMessagesResponse;
                })
                .flatMap(this::addMissingUsers);
    }

    private Observable<ChatMessagesResponse> addMissingUsers(ChatMessagesResponse response) {
        if (response != null
                && response.chatMessages != null
                && !response.chatMessages.isEmpty()) {

            // Authors absent from mUsersMap are collected once per message, so one unknown author
            // of three messages appears three times.
            List<String> missingIds = Stream.of(response.chatMessages)
                    .filter(message -> mUsersMap.get(message.getAuthor().getId()) == null)
                    .map(message -> message.getAuthor().getId())
                    .collect(ArrayList::new, ArrayList::add);

            if (missingIds.isEmpty())
                return Observable.just(response);

            // The fetched users are cached on the main thread, matching where updateGroup and
            // onMessage touch the map. The original response is emitted only after that, and its
            // messages are left unchanged.
            return AlsmSDK
                    .getInstance()
                    .getApi()
                    .getUsersInfo(missingIds)
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable()
                    .doOnNext(list -> Stream.of(list).forEach(us -> mUsersMap.put(us.getId(), us)))
                    .flatMap(s -> Observable.just(response));
        }

        return Observable.just(response);
    }

    @Override
    public void clear() {
        // Scroll listeners are cleared only when a group subscription exists. mSubscriptions.clear
        // cancels pending deletes but still accepts new ones.
        if (mGetGroupSubscription != null) {
            mGetGroupSubscription.unsubscribe();
            mGetGroupSubscription = null;
            mBinding.feed.clearOnScrollListeners();
        }
        mSubscriptions.clear();
        EventBus.getDefault().unregister(this);
    }
}
