/*
 * Holder for the structured-board root layout. It indents each message by depth × 8dp and computes
 * once where the message text starts. Title, message and attachment go into binding variables, and
 * the avatar request loads into userAvatar. After the base bind it turns off text-on-image and
 * passes the no-reply flag.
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
import co.galtefen.databinding.ItemDiscussionBoardStructuredRootBinding;

import com.bumptech.glide.DrawableRequestBuilder;

public class StructuredDiscussionBoardRootViewHolder extends DiscussionBoardMessageViewHolder
{
    private final int mTextStart;
    private ItemDiscussionBoardStructuredRootBinding mBinding;
    private int mPadding;

    StructuredDiscussionBoardRootViewHolder(ItemDiscussionBoardStructuredRootBinding binding, IMessageActionListener actionsListener, int width, boolean noReply)
    {
        super(binding.getRoot(), actionsListener, width, noReply);
        this.mBinding = binding;
        mPadding = DeviceUtils.convertDpToPixel(8f, mBinding.getRoot().getContext());
        ViewGroup.MarginLayoutParams avatarLayoutParams = (ViewGroup.MarginLayoutParams) binding.userAvatar.getLayoutParams();
        // Sums the avatar start margin, avatar width, indicator width, row start padding and 8dp.
        // The widths must be fixed pixel sizes in the layout. The padding is read before any bind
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
        // Base bind runs first. Its attachment work is posted, so these flags are set before the
        // picture loads.
        super.bind(message);
        mBinding.setIsShowTextOnImage(false);
        mBinding.setNoReply(mNoReply);
    }

    @Override
    protected int getPaddingStart(AlsmChatMessage message)
    {
        // Example: depth 3 with 8dp at density 3 (24 px) gives a 72 px start indent. Depth 0 gives
        // no indent.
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
