/*
 * Shows the chat group list with a progress bar, loading it through two chained requests. The
 * first, unfiltered request sends its groups and unread-invite count to the adapter's new-contact
 * list. Only after it emits does a second request run, filtered by mFilterText, whose groups
 * replace the adapter items. Both results are handled on the main thread, and the progress bar is
 * hidden on both success and error.
 */
package co.galtefen.alsma.presentation.fragment.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.presentation.error.ErrorHandler;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class ChatGroupsFragment extends BaseChatGroupFragment {

    private View mProgressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.chat_groups_layout, container, false);
        mProgressBar = view.findViewById(R.id.progressBar);
        setCurrentScreenName(getClass());
        return view;
    }

    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void cancelProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void update() {
        showProgress();

        // Each single() turns an empty or multi-item stream into an error. The error policy is
        // composed after flatMap, so it wraps the whole chain, both requests included.
        addSubscription(AlsmSDK.getInstance().getApi().getChatGroups(null, null, 1, null, true)
                .single()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    // A null response or list leaves the new-contact list unchanged, but flatMap
                    // still runs the second, filtered request.
                    if(response != null && response.chatGroups != null){
                        mGroupBaseAdapter.setNewContactList(response.chatGroups,response.unreadInvitesCount);
                    }
                })
                .flatMap(response -> AlsmSDK.getInstance().getApi().getChatGroups(mFilterText, null, 1, null))
                .single()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mErrorHandler.builder()
                        .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 2)
                        .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                        .createPolicy()
                )
                .subscribe(response -> {
                    // Progress is hidden before the null check, so it also disappears when the
                    // response carries no groups.
                    cancelProgress();
                    if(response != null && response.chatGroups != null){
                        mGroupBaseAdapter.updateItems(response.chatGroups);
                        updateUnreadMessagesAmount(response.unreadCnt);
                        invalidateEmptyMessage();
                    }
                }, e -> {
                    cancelProgress();
                    Timber.e(e, "Error loading groups");
                }));
    }
}
