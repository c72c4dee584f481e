/*
 * Binds the top message row of the flat discussion feed, using a root layout that nests the same
 * shared message layout as reply rows. The base class binds the message and applies the tint, and
 * this subclass then sets the image and reply flags and picks the bubble shape from the element's
 * group position. Unlike the reply row it shows no quote and never changes its margins. The text
 * offset is computed once when the holder is built and returned from getTextStart.
 */
package co.galtefen.alsma.presentation.adapter.chat.flat_feed.view_holder;

import android.databinding.ViewDataBinding;
import android.text.Spannable;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.galtefen.alsma.data.models.chat.AlsmChatAttachment;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.presentation.adapter.chat.data_structures.IGroupElement;
import co.galtefen.alsma.presentation.adapter.chat.structured.view_holders.DiscussionBoardMessageViewHolder;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.databinding.ItemDiscussionBoardFlatFeedRootBinding;

import com.annimon.stream.Optional;
import com.bumptech.glide.DrawableRequestBuilder;

public class FlatFeedRootMessageViewHolder extends FlatFeedMessageViewHolder {

    private ItemDiscussionBoardFlatFeedRootBinding mBinding;
    private final int mTextStart;

    public FlatFeedRootMessageViewHolder(ItemDiscussionBoardFlatFeedRootBinding binding,
                                         DiscussionBoardMessageViewHolder.IMessageActionListener listener,
                                         int type,
                                         IMessageProvider messageProvider,
                                         Optional<Integer> bubbleColor,
                                         boolean isExternalUserTopicSubscribed) {
        super(binding.getRoot(), listener, type, messageProvider, bubbleColor, isExternalUserTopicSubscribed);
        mBinding = binding;

        ViewGroup.MarginLayoutParams marginLayoutParamsAvatar =
                (ViewGroup.MarginLayoutParams) mBinding.childBinding.userAvatar.getLayoutParams();

        // Uses the same sum as the reply row (avatar start margin and width, indicator width, row
        // start padding, plus 8dp), so text lines up across both row types when their layouts
        // match.
        mTextStart = marginLayoutParamsAvatar.getMarginStart()
                + marginLayoutParamsAvatar.width
                + mBinding.childBinding.indicator.getLayoutParams().width
                + itemView.getPaddingStart() + DeviceUtils.convertDpToPixel(8, binding.getRoot().getContext());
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
    protected void setBubbleColor(Integer color) {
        // Only the bubble container is tinted because this layout has no quoted block.
        BindingAdapters.setTintBg(mBinding.childContainer, color);
    }

    @Override
    protected void setMessage(AlsmChatMessage message) {
        mBinding.setMessage(message);
    }

    @Override
    public void bind(IGroupElement<AlsmChatMessage> element) {
        // The base bind must come first; it binds the message, may start the parent lookup and
        // applies the tint.
        super.bind(element);

        AlsmChatAttachment attachment = element.get().getAttachment();
        // Only a non-null attachment of the graphics type is treated as an image.
        boolean isImage = (attachment != null && attachment.getType() == AlsmChatAttachment.TypeGroup.GRAPHICS);

        mBinding.setIsShowTextOnImage(isImage);
        mBinding.setNoReply(mNoReply);
        // All four group shapes can be chosen here, since no quote changes the row's top.
        mBinding.childContainer.setBackgroundResource(handleBackground(element));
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
    protected int getTextStart() {
        return mTextStart;
    }

    @Override
    protected void intoImage(DrawableRequestBuilder<ImageData> imageLoader) {
        imageLoader.into(mBinding.childBinding.userAvatar);
    }
}
