/*
 * Shared base for flat-feed message rows that adds grouping-aware backgrounds, an optional bubble
 * tint and lazy loading of quoted parents. Its bind first binds the raw message through the parent
 * class, then asks the message provider to fill in a quoted parent that is still missing, and last
 * applies the tint. Subclasses supply the tint target and read the grouping flags through
 * handleBackground.
 */
package co.galtefen.alsma.presentation.adapter.chat.flat_feed.view_holder;

import android.support.annotation.DrawableRes;
import android.view.View;

import co.galtefen.R;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.presentation.adapter.chat.data_structures.IGroupElement;
import co.galtefen.alsma.presentation.adapter.chat.structured.view_holders.DiscussionBoardMessageViewHolder;
import co.galtefen.alsma.utils.DeviceUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;

public abstract class FlatFeedMessageViewHolder extends DiscussionBoardMessageViewHolder {

    public interface IMessageProvider {
        void provideMessageById(String id, Consumer<AlsmChatMessage> consumer);
    }

    private final IMessageProvider mMessageProvider;
    /**
     * Fixed 8dp start padding in pixels, computed once from the view's context.
     */
    private final int mPadding;

    private Optional<Integer> mBubbleColor;

    protected FlatFeedMessageViewHolder(View view,
                                        IMessageActionListener listener,
                                        int type,
                                        IMessageProvider messageProvider,
                                        Optional<Integer> bubbleColor,
                                        boolean isExternalUserTopicSubscribed) {
        super(view, listener, type, isExternalUserTopicSubscribed);

        mMessageProvider = messageProvider;
        mPadding = DeviceUtils.convertDpToPixel(8, view.getContext());
        mBubbleColor = bubbleColor;
    }

    @Override
    protected int getPaddingStart(AlsmChatMessage message) {
        // Padding does not depend on the message, so every row gets the same value.
        return mPadding;
    }

    public void bind(IGroupElement<AlsmChatMessage> element) {
        bind(element.get());

        // The lookup runs only while the element has a quote and no stored parent, so once the
        // consumer stores the parent later binds skip it; the parent id comes from the message
        // itself.
        if (element.hasQuote() && element.getQuotedParent() == null) {
            getParentMessage(element.get().getParentMessageId(), element::setQuotedParent);
        }

        // When no color was given the tint step is skipped and the layout's own background colour
        // stays.
        mBubbleColor.executeIfPresent(this::setBubbleColor);
    }

    protected abstract void setBubbleColor(Integer color);

    @DrawableRes
    protected int handleBackground(IGroupElement<AlsmChatMessage> element) {
        if (element.isFirst() && element.isLast())
            return R.drawable.bg_flat_feed_first_last_message;
        else if (element.isFirst())
            return R.drawable.bg_flat_feed_first_message;
        else if (element.isLast())
            return R.drawable.bg_flat_feed_last_message;
        else
            return R.drawable.bg_flat_feed_middle_message;
    }

    private void getParentMessage(String parentId, Consumer<AlsmChatMessage> messageConsumer) {
        mMessageProvider.provideMessageById(parentId, messageConsumer);
    }
}
