/*
 * Receives raw message batches, turns them into group elements, sets their thread flags, and
 * passes the result to the adapter. Flags are assigned by walking the batch in arrival order and
 * comparing each element with the one before it. For the first element, that predecessor is the
 * adapter's current tail from getLastElement. Because the tail element is mutated in place, its
 * flags can change in response to messages that arrive later.
 */
package co.galtefen.alsma.presentation.adapter.chat.flat_feed;

import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.presentation.adapter.chat.ILoadDelegateCallback;
import co.galtefen.alsma.presentation.adapter.chat.data_structures.IGroupElement;
import co.galtefen.alsma.presentation.adapter.chat.helpers.IFlatFeedTransformerHelperCallbacks;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

class MessagesToFlatFeedTransformationHandler implements ILoadDelegateCallback<List<AlsmChatMessage>> {
    private final IFlatFeedTransformer mTransformer;
    private final IFlatFeedTransformerHelperCallbacks mHelper;

    MessagesToFlatFeedTransformationHandler(IFlatFeedTransformer transformer, IFlatFeedTransformerHelperCallbacks helper) {
        mTransformer = transformer;
        mHelper = helper;
    }

    @Override
    public void onData(List<AlsmChatMessage> items) {
        // A fresh list per batch, so transform's appends never touch the adapter's list.
        List<IGroupElement<AlsmChatMessage>> messageGroupElementsList = new ArrayList<>();
        mTransformer.transform(items, messageGroupElementsList);
        // Flags must be set before onDoneUpdate, because the diff compares them to decide which
        // rows to rebind.
        markRoots(messageGroupElementsList);

        mHelper.onDoneUpdate(messageGroupElementsList);
    }


    private void markRoots(List<IGroupElement<AlsmChatMessage>> elements) {
        // The adapter's last element links the new batch to what is already shown; it is null only
        // when the feed is empty.
        IGroupElement<AlsmChatMessage> lastItem = mHelper.getLastElement();
        for (int i = 0; i < elements.size(); i++) {
            IGroupElement<AlsmChatMessage> child = elements.get(i);
            // The check needs both i == 0 and a null tail. Once the loop assigns lastItem it is
            // never null again, so later iterations can dereference it.
            if (i == 0 && lastItem == null) {
                child.setIsFirst(true);
            } else {
                // A reply needs both a nonzero depth and a parent id; otherwise the element falls
                // through to start its own thread.
                if(child.get().getDepth() != 0 && (child.get().getParentMessageId() != null)) {
                    // The reply continues the previous thread if it answers the previous message
                    // or shares its parent. Example: tail id "10"; reply A with parent "10"
                    // becomes last and the tail gets isParent true; reply B with parent "10" then
                    // matches A's parent, so B becomes last and A gets isParent false.
                    if(child.get().getParentMessageId().equals(lastItem.get().getIdString()) ||
                            child.get().getParentMessageId().equals(lastItem.get().getParentMessageId())) {
                        child.setIsFirst(false);
                        child.setIsLast(true);
                        lastItem.setIsLast(false);
                        lastItem.setIsParent(child.get().getParentMessageId().equals(lastItem.get().getIdString()));
                    } else if(child.get().getParentMessageId().equals(lastItem.get().getIdString())) {// its reply to reply
                        // if it is multiple reply to reply, just ignore
                    } else {
                        // if it is last in thread, it comments another thread
                        child.setHasQuote(true);
                        // A reply whose parent is neither the previous message nor its parent is
                        // shown with a quote, and it closes both itself and the previous thread.
                        child.setIsLast(true);
                        lastItem.setIsLast(true); // lastItem is last
                    }
                } else {// Its own thread
                    // A root message opens a new thread, so the previous element is closed as
                    // last.
                    child.setIsFirst(true);
                    lastItem.setIsLast(true);
                }
            }
            // Advances the comparison point, so each element is judged against the one directly
            // before it in this batch.
            lastItem = child;
        }
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e);
    }
}
