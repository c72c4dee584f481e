/*
 * Binds one reply-style message row of the flat discussion feed, built from a child layout that
 * nests the shared message layout and can also show a quoted parent message. The base class drives
 * binding: its bind pushes the message through the overridden setters and, if needed, asks the
 * provider for the quoted parent. This subclass then sets image and reply flags, the top margin,
 * the quote and the bubble background. The text offset is measured once, in the constructor, from
 * the avatar and indicator sizes and is then reused on every bind.
 */
package co.galtefen.alsma.presentation.adapter.chat.flat_feed.view_holder;

import android.databinding.ViewDataBinding;
import android.support.annotation.DrawableRes;
import android.text.Spannable;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.galtefen.R;
import co.galtefen.alsma.data.models.chat.AlsmChatAttachment;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.presentation.adapter.chat.data_structures.IGroupElement;
import co.galtefen.alsma.presentation.adapter.chat.structured.view_holders.DiscussionBoardMessageViewHolder;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.databinding.ItemDiscussionBoardFlatFeedChildBinding;

import com.annimon.stream.Optional;
import com.bumptech.glide.DrawableRequestBuilder;

public class FlatFeedChildMessageViewHolder extends FlatFeedMessageViewHolder {

    private ItemDiscussionBoardFlatFeedChildBinding mBinding;
    /**
     * Horizontal pixel offset where message text starts, returned by getTextStart and fixed for
     * the life of the holder.
     */
    private final int mTextStart;

    public FlatFeedChildMessageViewHolder(ItemDiscussionBoardFlatFeedChildBinding binding,
                                          DiscussionBoardMessageViewHolder.IMessageActionListener listener,
                                          int type,
                                          IMessageProvider messageProvider,
                                          Optional<Integer> bubbleColor,
                                          boolean isExternalUserTopicSubscribed) {
        super(binding.getRoot(), listener, type, messageProvider, bubbleColor, isExternalUserTopicSubscribed);
        mBinding = binding;

        ViewGroup.MarginLayoutParams marginLayoutParamsAvatar =
                (ViewGroup.MarginLayoutParams) mBinding.childBinding.userAvatar.getLayoutParams();

        // Sums avatar start margin, avatar width, indicator width, row start padding and an 8dp
        // gap; for example 16 + 40 + 4 + 8 + 16 (8dp at density 2) gives 84px. The layout params
        // must already carry pixel widths, so wrap_content or match_parent values would be summed
        // as negative constants.
        mTextStart = marginLayoutParamsAvatar.getMarginStart()
                + marginLayoutParamsAvatar.width
                + mBinding.childBinding.indicator.getLayoutParams().width
                + itemView.getPaddingStart()
                + DeviceUtils.convertDpToPixel(8, binding.getRoot().getContext());
    }

    @Override
    protected void setAttachment(AlsmChatAttachment attachment) {
        mBinding.setAttachment(attachment);
    }

    @Override
    protected ImageView getAttachmentImageView() {
        return mBinding.childBinding.attachment.attachmentPic;
    }

    @Override
    protected void setMessage(AlsmChatMessage message) {
        mBinding.setMessage(message);
    }

    @Override
    public void bind(IGroupElement<AlsmChatMessage> element) {
        // The base bind runs first so that message, title and bubble tint are set before this
        // subclass adjusts flags and background.
        super.bind(element);

        AlsmChatAttachment attachment = element.get().getAttachment();
        // Only a graphics attachment counts as an image, and a missing attachment counts as no
        // image.
        boolean isImage = (attachment != null && attachment.getType() == AlsmChatAttachment.TypeGroup.GRAPHICS);

        mBinding.setIsShowTextOnImage(isImage);
        mBinding.setNoReply(mNoReply);

        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) mBinding.getRoot().getLayoutParams();
        // The margin is reset on every bind because holders are recycled; without it a row that
        // once showed a quote would keep its 8dp gap.
        layoutParams.topMargin = 0;

        // The quote is shown only once the parent is already stored on the element; until then the
        // row is drawn like a plain grouped message.
        if (element.hasQuote() && element.getQuotedParent() != null) {
            layoutParams.topMargin = DeviceUtils.convertDpToPixel(8, mBinding.getRoot().getContext());

            mBinding.setParentQuotedMessage(element.getQuotedParent());
            // A quoted row only chooses between the last and middle shapes, so the first-message
            // shapes are never used here.
            mBinding.childContainer.setBackgroundResource(handleQuotedBGResource(element));
        } else
            mBinding.childContainer.setBackgroundResource(handleBackground(element));

        // The margin was changed in place on the existing params object, so a new layout pass is
        // requested for it to take effect.
        mBinding.getRoot().requestLayout();
    }

    @DrawableRes
    private int handleQuotedBGResource(IGroupElement element) {
        if (element.isLast())
            return R.drawable.bg_flat_feed_last_message;
        else
            return R.drawable.bg_flat_feed_middle_message;
    }

    @Override
    protected int getTextStart() {
        return mTextStart;
    }

    @Override
    protected ViewDataBinding getAttachment() {
        return mBinding.childBinding.attachment;
    }

    @Override
    protected void setTitle(Spannable title) {
        mBinding.setTitle(title);
    }

    @Override
    protected void setBubbleColor(Integer color) {
        BindingAdapters.setTintBg(mBinding.childContainer, color);
        // The quoted block gets the same tint as the bubble so both match.
        BindingAdapters.setTintBg(mBinding.quotedText, color);
    }

    @Override
    protected void intoImage(DrawableRequestBuilder<ImageData> imageLoader) {
        imageLoader.into(mBinding.childBinding.userAvatar);
    }
}
