/*
 * Lists pending chat requests under its own toolbar, loaded in a single request filtered by
 * mFilterText. A long click on an item stores that group in mActionGroup and opens an action
 * dialog. The dialog calls back into the listener methods, which open the chat or accept, block or
 * delete the invite for the stored group. After each successful accept, block or delete, a
 * ContactActionEvent is posted on the default EventBus. Progress uses the layout's own progress
 * bar when it was found, or falls back to the base class otherwise.
 */
package co.galtefen.alsma.presentation.fragment.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.error.ErrorHandler;
import co.galtefen.alsma.presentation.fragment.chat.event.ContactActionEvent;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.dialog.NewContactActionsDialogFragment;
import co.galtefen.alsma.presentation.fragment.toolbar.IToolbarHolder;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.fragment.toolbar.model.CustomToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ChatTitleToolbarView;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.Item.ItemActionType;
import co.galtefen.databinding.ChatGroupsNewRequestsLayoutBinding;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class NewContactsChatFragment extends BaseChatGroupFragment implements NewContactActionsDialogFragment.ActionDialogListener {

    /**
     * Set in onCreateView and read later by onViewCreated and onSetActionBar, so both need the
     * view to be created first.
     */
    private ChatGroupsNewRequestsLayoutBinding mBinding;

    private View mProgress;
    /**
     * The group picked by the last long click; each dialog callback acts on it and does nothing
     * while it is null.
     */
    private AlsmChatGroup mActionGroup;
    private IStringResources mStringResources;
    private ToolbarHandler mToolbarHandler;
    private CustomToolbarModel mToolbarModel;
    private ChatTitleToolbarView mTitleToolbarView;

    /**
     * mProgress is null until onCreateView runs, or when the layout has no progressBar id. In that
     * case the base class indicator is used.
     */
    @Override
    public void showProgress() {
        if (mProgress == null) {
            super.showProgress();
        } else {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void cancelProgress() {
        if (mProgress == null) {
            super.cancelProgress();
        } else {
            mProgress.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = ChatGroupsNewRequestsLayoutBinding.inflate(inflater, container, false);
        mProgress = mBinding.getRoot().findViewById(R.id.progressBar);
        setCurrentScreenName(getClass());
        return mBinding.getRoot();
    }

    /**
     * onSetActionBar reads mStringResources the first time it builds the toolbar title, so this
     * must run before that first call.
     */
    @Override
    protected void onSetupWithComponent(ScreenComponent component) {
        super.onSetupWithComponent(component);
        mStringResources = App.getApplication(getContext()).getStringResources();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.setToolbarConfig(new ToolbarLayoutManager.ToolbarConfiguration(getRouter().getExplorableRouter()
                .getToolbarStyle()));
        onSetActionBar();
    }

    public boolean onSetActionBar() {
        if (mToolbarHandler == null) {
            mToolbarHandler = new ToolbarHandlerImpl();
        }

        // The toolbar model is built once; later calls add no second model or listener, and only
        // install and draw the current view's holder.
        if (mToolbarModel == null) {
            mTitleToolbarView = new ChatTitleToolbarView();
            mTitleToolbarView.setTitle(mStringResources.getString(SR.new_chat_requests_text));
            mTitleToolbarView.setEventListener(()->{
                getRouter().getExplorableRouter().performBackClick();
            });
            mToolbarModel = new CustomToolbarModel();
            mToolbarModel.setLeftToolbarView(mTitleToolbarView);
            mToolbarHandler.setToolbarModel(mToolbarModel);
        }
        // The holder is installed on every call, because a recreated view brings a new
        // toolbarHolder binding while the model is kept.
        mToolbarHandler.installToolbarHolder((IToolbarHolder) mBinding.toolbarHolder.getRoot());
        mToolbarHandler.updateToolbar(null);
        return true;
    }

    @Override
    protected void update() {
        showProgress();

        // A single request, unlike the two-step load in ChatGroupsFragment. Its groups replace the
        // adapter items, and its unread count updates the badge.
        addSubscription(AlsmSDK.getInstance().getApi()
                .getChatGroups(mFilterText, null, 1, null, true)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mErrorHandler.builder()
                        .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 2)
                        .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                        .createPolicy())
                .subscribe(response -> {
                    cancelProgress();
                    // Progress is hidden even when the response or its list is null; in that case
                    // the adapter keeps its old items.
                    if (response != null && response.chatGroups != null) {
                        mGroupBaseAdapter.updateItems(response.chatGroups);
                        updateUnreadMessagesAmount(response.unreadCnt);
                        invalidateEmptyMessage();
                    }
                }, e -> {
                    cancelProgress();
                    Timber.e("Error loading groups");
                }));
    }

    @Override
    public void onViewProfileClick() {
    }

    // ActionDialogListener
    @Override
    public void onOpenChatClick() {
        // Does nothing when no item has been long-clicked yet.
        if (mActionGroup != null) {
            showChatGroupScreen(mActionGroup);
        }
    }

    @Override
    public void onAcceptChatRequestClick() {
        if (mActionGroup == null) {
            return;
        }

        showProgress();
        // The invite is answered for the first participant other than the current user. That list
        // must not be empty, or get(0) throws before the request is made.
        AlsmSDK.getInstance().getApi().acceptInvite(mActionGroup.getId(), mActionGroup.getParticipantsWithOutMe().get(0).getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    cancelProgress();
                    // Posting the event lets other subscribers react to the changed invite. This
                    // fragment does not update its own list here.
                    EventBus.getDefault().post(new ContactActionEvent());
                }, e -> {
                    cancelProgress();
                    Timber.e(e, "Error load messages");
                });
    }

    @Override
    public void onBlockInvitationClick() {
        if (mActionGroup == null) {
            return;
        }

        showProgress();
        // Uses the same participant rule as accept: the first entry of getParticipantsWithOutMe
        // must exist.
        AlsmSDK.getInstance().getApi().blockInvite(mActionGroup.getId(), mActionGroup.getParticipantsWithOutMe().get(0).getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    cancelProgress();
                    EventBus.getDefault().post(new ContactActionEvent());
                }, e -> {
                    cancelProgress();
                    Timber.e(e, "Error load messages");
                });
    }

    @Override
    public void onDeleteChatRequestClick() {
        if (mActionGroup == null) {
            return;
        }

        showProgress();
        // Deleting needs only the group id, so no participant lookup is made here.
        AlsmSDK.getInstance().getApi().deleteInvite(mActionGroup.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    cancelProgress();
                    EventBus.getDefault().post(new ContactActionEvent());
                }, e -> {
                    cancelProgress();
                    Timber.e(e, "Error load messages");
                });

    }

    @Override
    public void onAction(int position, ItemActionType action, Object data) {
        // Negative positions are dropped before the base class sees them, so getItem below is
        // never called with a negative index.
        if (position < 0) return;
        super.onAction(position, action, data);
        if (action == ItemActionType.ON_ITEM_LONG_CLICK) {
            // Stored before the dialog is shown, because the dialog callbacks read mActionGroup
            // rather than a position.
            mActionGroup = mGroupBaseAdapter.getItem(position);
            NewContactActionsDialogFragment.newInstance(mActionGroup.getGroupName())
                    .show(getChildFragmentManager(), null);
        }
    }
}
