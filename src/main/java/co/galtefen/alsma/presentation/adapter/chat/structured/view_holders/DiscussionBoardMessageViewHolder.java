/*
 * Shows one discussion-board message in a RecyclerView. The static factories inflate one of four
 * data-binding layouts, give that layout the action listener as its reply listener, and pass the
 * parent's measured width to the concrete holder. bind() first asks the subclass for a start
 * indent and sets a styled "author date" title. It then loads the author avatar through Glide into
 * the subclass's avatar view. For messages that are not deleted, it sizes the attachment picture
 * and loads it on a later pass of the view's message queue. A click anywhere on the row reports
 * the adapter position to the listener.
 */
package co.galtefen.alsma.presentation.adapter.chat.structured.view_holders;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.FileUrProvider;
import co.galtefen.alsma.data.models.chat.AlsmChatAttachment;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.presentation.adapter.chat.flat_feed.view_holder.FlatFeedChildMessageViewHolder;
import co.galtefen.alsma.presentation.adapter.chat.flat_feed.view_holder.FlatFeedMessageViewHolder;
import co.galtefen.alsma.presentation.adapter.chat.flat_feed.view_holder.FlatFeedRootMessageViewHolder;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.view.drawable.InitialsDrawable;
import co.galtefen.alsma.presentation.view.spans.CustomTypeFaceSpan;
import co.galtefen.alsma.presentation.view.text.FontsHelper;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.glide.CircleStrokeTransformation;
import co.galtefen.alsma.utils.glide.RoundedCornersTransformation;
import co.galtefen.databinding.ItemDiscussionBoardFlatFeedChildBinding;
import co.galtefen.databinding.ItemDiscussionBoardFlatFeedRootBinding;
import co.galtefen.databinding.ItemDiscussionBoardStructuredBinding;
import co.galtefen.databinding.ItemDiscussionBoardStructuredRootBinding;

import com.annimon.stream.Optional;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public abstract class DiscussionBoardMessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    /**
     * Grey applied only to the date part of the title built in provideTitle.
     */
    private static int sColor = Color.parseColor("#bfbfbf");
    /**
     * 16dp in pixels, subtracted on the right when the square size of a graphics attachment is
     * worked out.
     */
    private final int mPaddingEnd;
    /**
     * 200dp in pixels, used as a separate cap on width and on height in calculateSizeOfImageView.
     */
    private final int mImageViewMaxSize;
    private final FileUrProvider mProvider;
    private final IMessageActionListener mListener;
    protected final boolean mNoReply;

    /**
     * Parent width measured once, when the holder is created, so later resizes of the parent are
     * not reflected here.
     */
    private final int mWidth;

    /**
     * Inflates without attaching to the parent (RecyclerView attaches the row itself), wires the
     * listener into the layout and records the parent's current measured width.
     */
    @NonNull public static StructuredDiscussionBoardRootViewHolder newRootInstance(ViewGroup parent, IMessageActionListener listener, boolean noReply)
    {
        ItemDiscussionBoardStructuredRootBinding binding = ItemDiscussionBoardStructuredRootBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.setReplyListener(listener);
        return new StructuredDiscussionBoardRootViewHolder(binding, listener, parent.getMeasuredWidth(), noReply);
    }

    @NonNull public static StructuredDiscussionBoardViewHolder newInstance(ViewGroup parent, IMessageActionListener listener, boolean noReply)
    {
        ItemDiscussionBoardStructuredBinding binding = ItemDiscussionBoardStructuredBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.setReplyListener(listener);
        return new StructuredDiscussionBoardViewHolder(binding, listener, parent.getMeasuredWidth(), noReply);
    }

    /**
     * The flat-feed variants also take a message provider and an optional text width, which go
     * straight to the flat-feed holders.
     */
    @NonNull public static FlatFeedRootMessageViewHolder newFlatFeedRootInstance(ViewGroup parent,
                                                                                 IMessageActionListener listener,
                                                                                 FlatFeedMessageViewHolder.IMessageProvider messageProvider,
                                                                                 Optional<Integer> textWidth, boolean noReply)
    {
        ItemDiscussionBoardFlatFeedRootBinding binding =
                ItemDiscussionBoardFlatFeedRootBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.setReplyListener(listener);
        return new FlatFeedRootMessageViewHolder(binding, listener, parent.getMeasuredWidth(), messageProvider, textWidth, noReply);
    }

    @NonNull public static FlatFeedChildMessageViewHolder newFlatFeedChildInstance(ViewGroup parent,
                                                                                   IMessageActionListener listener,
                                                                                   FlatFeedMessageViewHolder.IMessageProvider messageProvider,
                                                                                   Optional<Integer> textWidth, boolean noReply)
    {
        ItemDiscussionBoardFlatFeedChildBinding binding =
                ItemDiscussionBoardFlatFeedChildBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.setReplyListener(listener);
        return new FlatFeedChildMessageViewHolder(binding, listener, parent.getMeasuredWidth(), messageProvider, textWidth, noReply);
    }

    /**
     * Subclass hooks. bind calls getPaddingStart, setTitle, setMessage and intoImage, then the
     * attachment hooks. getTextStart feeds only the graphics width calculation.
     */
    protected abstract void setTitle(Spannable title);

    protected abstract void setAttachment(AlsmChatAttachment attachment);

    protected abstract void setMessage(AlsmChatMessage message);

    protected abstract ImageView getAttachmentImageView();

    protected abstract void intoImage(DrawableRequestBuilder<ImageData> imageRequest);

    protected abstract ViewDataBinding getAttachment();

    protected abstract int getPaddingStart(AlsmChatMessage message);

    protected abstract int getTextStart();

    /**
     * Dp values are converted once with the container's context. The holder registers itself as
     * the click listener of the whole row.
     */
    protected DiscussionBoardMessageViewHolder(View container, IMessageActionListener listener, int width, boolean noReply)
    {
        super(container);
        mPaddingEnd = DeviceUtils.convertDpToPixel(16f, container.getContext());
        container.setOnClickListener(this);
        mImageViewMaxSize = DeviceUtils.convertDpToPixel(200f, container.getContext());
        mProvider = AlsmSDK.getInstance().getFileUrProvider();
        mListener = listener;
        mWidth = width;
        mNoReply = noReply;
    }

    /**
     * Must run on every rebind because holders are recycled, so every view state set here
     * overwrites what the previous message left.
     */
    public void bind(AlsmChatMessage message)
    {
        // Keeps the top, end and bottom padding and replaces only the start padding with the
        // subclass's depth-based indent.
        itemView.setPaddingRelative(
                getPaddingStart(message),
                itemView.getPaddingTop(),
                itemView.getPaddingEnd(),
                itemView.getPaddingBottom());

        this.setTitle(provideTitle(message));
        this.setMessage(message);

        Context context = itemView.getContext();

        // Shows an initials drawable while the avatar URL loads, then applies a center crop
        // followed by a circular transformation.
        DrawableRequestBuilder<ImageData> imageRequest = Glide.with(context)
                .load(ImageData.ofRelativeUrl(message.getAuthor().getImgFileUrl()))
                .placeholder(new InitialsDrawable(context, message.getAuthor().getAvaLine()))
                .transform(new CenterCrop(context), new CircleStrokeTransformation(context, 0, 0));

        intoImage(imageRequest);

        // A deleted message shows no attachment block at all.
        if(message.isDeleted())
        {
            getAttachment().getRoot().setVisibility(View.GONE);
        }
        else
        {
            int width;

            // Clears any picture left over from the message this recycled holder showed before, so
            // it does not flash while the new one loads.
            getAttachmentImageView().setImageDrawable(null);
            this.setAttachment(message.getAttachment());
            if(message.getAttachment() != null)
            {
                // Graphics get a square box. Example: parent 1080 px, indent 168, text start 200,
                // end padding 48 gives 1080 − 368 − 48 = 664, so the box is 664×664.
                if(message.getAttachment().getType().equals(AlsmChatAttachment.TypeGroup.GRAPHICS))
                {
                    width = mWidth - (getPaddingStart(message) + getTextStart()) - mPaddingEnd;
                    this.updateImageViewSize(new Point(width, width));
                }

                // Posting runs this after the layout change requested above, so getMeasuredWidth
                // in the size helpers sees the updated view.
                getAttachmentImageView().post(() -> this.handleImageAttachment(message.getAttachment()));
            }
        }
    }

    /**
     * Computes a display size, used only as a guard, and a thumbnail size that is sent in the
     * image URL. It then loads the bitmap center-cropped with 5dp rounded corners.
     */
    private void handleImageAttachment(AlsmChatAttachment attachment)
    {
        Context context = itemView.getContext();

        Point size = this.calculateSizeOfImageView(attachment);
        Point thumbnailSize = getThumbnailSize(attachment);

        // A zero side means the attachment reports no dimension or the view is still unmeasured.
        // In that case nothing is loaded and the view stays empty.
        if(size.x == 0 || size.y == 0)
        {
            return;
        }

        String attachmentUrl =
                ImageData.ofRelativeUrl(attachment.getFileUrl()).getFullUrl(mProvider, thumbnailSize.x, thumbnailSize.y);

        int roundPx = DeviceUtils.convertDpToPixel(5f, context);
        Glide.with(context)
                .load(attachmentUrl)
                .asBitmap()
                .transform(new CenterCrop(context), new RoundedCornersTransformation(context, roundPx, 0))
                .into(getAttachmentImageView());
    }

    private void updateImageViewSize(Point newSize)
    {
        ViewGroup.LayoutParams params = getAttachmentImageView().getLayoutParams();
        params.width = newSize.x;
        params.height = newSize.y;
        getAttachmentImageView().setLayoutParams(params);
    }

    /**
     * Scales the attachment down to the view's measured width while keeping its ratio, then caps
     * each side at 200dp on its own. Example: 2000×1000 into a 600 px view gives a coefficient of
     * 3.33 and 600×300. With a 400 px cap that becomes 400×300, so the ratio is not kept after
     * capping.
     */
    @NonNull private Point calculateSizeOfImageView(AlsmChatAttachment attachment)
    {
        int targetWidth = attachment.getWidth();
        int targetHeight = attachment.getHeight();

        int maxWidth = getAttachmentImageView().getMeasuredWidth();

        if(targetWidth > maxWidth)
        {
            // If the view is unmeasured (maxWidth 0), the coefficient is infinite, so the height
            // becomes 0, the width 0, and the caller returns early.
            float coefficient = (float) targetWidth / (float) maxWidth;
            targetWidth = maxWidth;
            targetHeight = (int) (targetHeight / coefficient);
        }

        int width = Math.min(targetWidth, mImageViewMaxSize);
        int height = Math.min(targetHeight, mImageViewMaxSize);

        return new Point(width, height);
    }

    /**
     * Same ratio-keeping scale-down as calculateSizeOfImageView but without the 200dp cap. The
     * result is the pixel size requested from the file URL provider.
     */
    @NonNull private Point getThumbnailSize(AlsmChatAttachment attachment)
    {
        int targetWidth = attachment.getWidth();
        int targetHeight = attachment.getHeight();

        int maxWidth = getAttachmentImageView().getMeasuredWidth();

        if(targetWidth > maxWidth)
        {
            float coefficient = (float) targetWidth / (float) maxWidth;
            targetWidth = maxWidth;
            targetHeight = (int) (targetHeight / coefficient);
        }
        return new Point(targetWidth, targetHeight);
    }

    /**
     * Null author or date becomes empty, so span offsets stay valid. Example: "Ann 12:30" gets the
     * Roboto-Medium span on 0–3 and the grey span on 4–9, and the space between them is unstyled.
     */
    private Spannable provideTitle(AlsmChatMessage message)
    {
        Typeface tf = FontsHelper.getTypeFace(itemView.getContext(), "Roboto-Medium");
        CustomTypeFaceSpan typeFaceSpan = new CustomTypeFaceSpan(tf);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(sColor);

        String author = message.getAuthor().getName();
        String date = message.getDateToDisplay();

        if(author == null)
        {
            author = "";
        }
        if(date == null)
        {
            date = "";
        }
        String title = author + " " + date;

        SpannableStringBuilder spannable = new SpannableStringBuilder(title);
        spannable.setSpan(typeFaceSpan, 0, author.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(colorSpan, author.length() + 1, author.length() + 1 + date.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * getAdapterPosition can return RecyclerView.NO_POSITION while the row is being removed, and
     * that value is passed to the listener unchanged.
     */
    @Override
    public void onClick(View v)
    {
        mListener.onMessagePopUp(getAdapterPosition());
    }

    /**
     * Only onMessagePopUp is called in this class. The layouts receive the listener as their reply
     * listener through the factories.
     */
    public interface IMessageActionListener
    {
        void onMessagePopUp(int adapterPosition);

        void onUserAvatarClick(AlsmChatMessage message);

        void onAttachmentClick(AlsmChatAttachment attachment);

        void onReplyClick(AlsmChatMessage message);
    }
}
