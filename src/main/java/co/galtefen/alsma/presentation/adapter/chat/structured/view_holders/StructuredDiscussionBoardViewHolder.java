/*
 * Holder for the structured-board child layout. It indents each message by depth × 28dp and
 * computes once where the message text starts. Title, message and attachment go into binding
 * variables, and the avatar request loads into userAvatar. After the base bind it turns off
 * text-on-image and passes the no-reply flag.
 */
package co.galtefen.alsma.presentation.adapter.chat.structured.view_holders;

import android.databinding.ViewDataBinding;
import android.text.Spannable;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.galtefen.alsma.data.models.chat.AlsmChatAttachment;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.databinding.ItemDiscussionBoardStructuredBinding;

import com.bumptech.glide.DrawableRequestBuilder;

public class StructuredDiscussionBoardViewHolder extends DiscussionBoardMessageViewHolder
{
    private final int mTextStart;
    private ItemDiscussionBoardStructuredBinding mBinding;
    private int mPadding;

    StructuredDiscussionBoardViewHolder(ItemDiscussionBoardStructuredBinding binding, IMessageActionListener actionsListener, int width, boolean noReply)
    {
        super(binding.getRoot(), actionsListener, width, noReply);
        this.mBinding = binding;
        mPadding = DeviceUtils.convertDpToPixel(28f, mBinding.getRoot().getContext());
        ViewGroup.MarginLayoutParams avatarLayoutParams = (ViewGroup.MarginLayoutParams) binding.userAvatar.getLayoutParams();
        // Sums the avatar start margin, avatar width, indicator width, row start padding and 8dp.
        // The layout widths must be fixed pixel sizes. The padding is read here, before bind
        // replaces it with the depth indent. Example: 16 + 120 + 6 + 0 + 24 = 166 px.
        mTextStart =
                avatarLayoutParams.getMarginStart() +
                        avatarLayoutParams.width +
                        binding.indicator.getLayoutParams().width +
                        this.itemView.getPaddingStart() +
                        DeviceUtils.convertDpToPixel(8f, binding.getRoot().getContext());
    }

    @Override
    public void bind(AlsmChatMessage message)
    {
        // Base bind runs first. The picture load is posted, so these binding flags are in place
        // before it runs.
        super.bind(message);
        mBinding.setIsShowTextOnImage(false);
        mBinding.setNoReply(mNoReply);
    }

    @Override
    protected int getPaddingStart(AlsmChatMessage message)
    {
        // Example: depth 2 with 28dp at density 2 (56 px) gives a 112 px start indent. This also
        // shrinks the square graphics box computed in the base bind.
        return message.getDepth() * mPadding;
    }

    @Override
    protected void intoImage(DrawableRequestBuilder<ImageData> request)
    {
        request.into(mBinding.userAvatar);
    }

    @Override
    protected void setTitle(Spannable title)
    {
        mBinding.setTitle(title);
    }

    @Override
    protected void setMessage(AlsmChatMessage message)
    {
        mBinding.setMessage(message);
    }

    @Override
    protected ImageView getAttachmentImageView()
    {
        return mBinding.attachment.attachmentPic;
    }

    @Override
    protected ViewDataBinding getAttachment()
    {
        return mBinding.attachment;
    }

    @Override
    protected void setAttachment(AlsmChatAttachment attachment)
    {
        mBinding.setAttachment(attachment);
    }

    @Override
    protected int getTextStart()
    {
        return this.mTextStart;
    }
}
