/*
 * Binds an image ad into a card, choosing one of three loading paths for each ad. A GIF is
 * downloaded as a file and played through a GifDrawable. An ad in an inner top or bottom position
 * first decodes only the image bounds, so the card height can follow the image's aspect ratio
 * before the real load. Any other ad is center-cropped into the view. Every bind restores the
 * card's inflated height, radius and elevation, applies round-corner and no-shadow styles, and
 * lets async callbacks drop results for an ad the holder no longer shows.
 */
package co.galtefen.alsma.presentation.adapter.holder;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.ad.IAdIdea;
import co.galtefen.alsma.data.model.ad.ImageAdIdea;
import co.galtefen.alsma.data.model.form.style.ad.FullWidthStyle;
import co.galtefen.alsma.data.model.form.style.ad.IAdStyle;
import co.galtefen.alsma.data.model.form.style.ad.NoShadowStyle;
import co.galtefen.alsma.data.model.form.style.ad.RoundCorners;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IBindableHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.view.DividerItemDecoration;
import co.galtefen.alsma.utils.glide.BitmapSizeDecoder;
import co.galtefen.databinding.ItemImageAdIdeaBinding;

import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.model.stream.StreamUriLoader;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;

import timber.log.Timber;

public class ImageAdViewHolder extends BaseViewHolder<ImageAdIdea>
        implements IBindableHolder<ImageAdIdea>,
        DividerItemDecoration.INoRequireDividerHolder {

    private final ItemImageAdIdeaBinding mBinding;

    /**
     * Read once in the constructor and usually 0, since a freshly inflated view has not been
     * measured; when it is 0, the bounds callback falls back to the image's live measured width.
     */
    private int mWidth = 0;

    /**
     * The ad of the latest bind. Callbacks compare it by identity with the ad they captured, so a
     * recycled holder ignores late results for an earlier ad.
     */
    private ImageAdIdea mBoundItem;

    // The card's height, corners and shadow as inflated; a reused holder starts each bind from
    // them.
    private final int mRootHeight;
    private final float mRootRadius;
    private final float mRootElevation;
    private final float mRootMaxElevation;

    /**
     * Inflates without attaching to the parent, leaving attachment to the RecyclerView.
     */
    public static ImageAdViewHolder newInstance(ViewGroup parent)  {
        return new ImageAdViewHolder(ItemImageAdIdeaBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public ImageAdViewHolder(ItemImageAdIdeaBinding binding) {
        super(binding.getRoot());

        mBinding = binding;

        mWidth = mBinding.image.getMeasuredWidth();
        mRootHeight = mBinding.root.getLayoutParams().height;
        mRootRadius = mBinding.root.getRadius();
        mRootElevation = mBinding.root.getCardElevation();
        mRootMaxElevation = mBinding.root.getMaxCardElevation();
    }

    @Override
    public void setClickListener(IClickableClickListener listener) {
        mBinding.setClickListener(listener);
    }

    @Override
    public void bind(ImageAdIdea item) {
        mBoundItem = item;
        mBinding.setItem(item);

        // Only inner ads let the image view resize to the image's proportions; other ads reset
        // this to false, because the holder is reused.
        mBinding.image.setAdjustViewBounds(isInner(item));

        // An earlier ad's aspect-ratio height, corners and shadow are undone before this ad's
        // own are applied.
        mBinding.root.getLayoutParams().height = mRootHeight;
        mBinding.root.setRadius(mRootRadius);
        mBinding.root.setCardElevation(mRootElevation);
        mBinding.root.setMaxCardElevation(mRootMaxElevation);

        // Any FullWidthStyle among the styles suppresses RoundCorners below.
        boolean haveFullWidthStyle = Stream.of(item.getStyles())
                .filter(p -> p instanceof FullWidthStyle)
                .findFirst()
                .isPresent();

        // Of the IAdStyle entries, only RoundCorners (without full width) and NoShadowStyle act;
        // others are ignored. For example, styles [RoundCorners, FullWidthStyle, NoShadowStyle]
        // apply only the no-shadow style.
        Stream.of(item.getStyles())
                .filter(p -> p instanceof IAdStyle)
                .forEach(p -> {
                    if(p instanceof RoundCorners && !haveFullWidthStyle)
                        ((RoundCorners)p).applyStyle().accept(mBinding.root);
                    else if(p instanceof NoShadowStyle)
                        ((NoShadowStyle)p).applyStyle().accept(mBinding.root);
                });

        if(isGif(item)) {
            SimpleTarget<File> gifTarget = new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File bytes, GlideAnimation<? super File> glideAnimation) {
                    // A late download for an ad this holder no longer shows is dropped.
                    if (mBoundItem != item) return;

                    GifDrawable gifDrawable = null;

                    // If the file is missing or fails to decode, gifDrawable stays null and the
                    // placeholder is cleared to an empty view.
                    if (bytes != null) {
                        try {
                            gifDrawable = new GifDrawable(bytes);
                        } catch (IOException e) {
                            Timber.e(e,"Error loading gif drawable");
                        }
                    }

                    mBinding.image.setImageDrawable(gifDrawable);

                }
            };

            mBinding.image.setImageResource(R.drawable.item_banner_ad_idea_placeholder);

            // downloadOnly yields the raw file rather than a decoded bitmap, which GifDrawable
            // needs to read the animation.
            Glide.with(mBinding.getRoot().getContext())
                    .load(ImageData.ofImaginable(item, true))
                    .downloadOnly(gifTarget);
        }
        else if(isInner(item)) {

            // Decodes only the image bounds first, so the view can be sized to the image's aspect ratio
            SimpleTarget bitmapSizeTarget = new SimpleTarget<BitmapFactory.Options>() {
                @Override
                public void onResourceReady(BitmapFactory.Options sizes, GlideAnimation<? super BitmapFactory.Options> glideAnimation) {
                    if (mBoundItem != item) return;
                    int outWidth = sizes.outWidth;
                    int outHeight = sizes.outHeight;

                    // Bounds that could not be read give no ratio, so the placeholder stays and
                    // the card keeps its default height.
                    if(outWidth <= 0 || outHeight <= 0) return;

                    int viewWidth = (mWidth != 0) ?
                            mWidth :
                            mBinding.image.getMeasuredWidth();

                    // For example, a 1200x600 image gives ratio 2.0, so a 720-pixel-wide view gets
                    // height 360.
                    float ratio = (float) outWidth / outHeight;
                    int viewHeight = (int) (viewWidth / ratio);

                    if(viewWidth > 0 && viewHeight > 0) {

                        // The height goes on the card root, not the image, so the whole card takes
                        // the image's proportions.
                        mBinding.root.getLayoutParams().height = viewHeight;
                        mBinding.root.requestLayout();

                        // The real load is sized to exactly the computed view size;
                        // DiskCacheStrategy.ALL keeps both the source and that resized result on
                        // disk.
                        Glide.with(mBinding.getRoot().getContext())
                                .load(ImageData.ofImaginable(item, true))
                                .placeholder(R.drawable.item_banner_ad_idea_placeholder)
                                .override(viewWidth, viewHeight)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(mBinding.image);
                    }
                    else {
                        // the view is not measured yet, retry after layout
                        mBinding.image.post(() -> onResourceReady(sizes, glideAnimation));
                    }
                }
            };

            mBinding.image.setImageResource(R.drawable.item_banner_ad_idea_placeholder);

            Context context = mBinding.getRoot().getContext();
            ImageData data = ImageData.ofImaginable(item, true);

            // This request decodes only a BitmapFactory.Options through BitmapSizeDecoder, not a
            // bitmap. Its Uri is built from the same ImageData that the later full load uses, and
            // SOURCE caches the downloaded bytes on disk.
            Glide.with(context)
                    .using(new StreamUriLoader(context), InputStream.class)
                    .from(Uri.class)
                    .as(BitmapFactory.Options.class)
                    .sourceEncoder(new StreamEncoder())
                    .cacheDecoder(new BitmapSizeDecoder())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .load(Uri.parse(data.getFullUrl(AlsmSDK.getInstance().getFileUrProvider(), -1, -1)))
                    .into(bitmapSizeTarget);
        }
        else {

            // The default path fills the view by center-cropping, with no resizing of the card.
            Glide.with(mBinding.getRoot().getContext())
                    .load(ImageData.ofImaginable(item, true))
                    .transform(new CenterCrop(mBinding.getRoot().getContext()))
                    .placeholder(R.drawable.item_banner_ad_idea_placeholder)
                    .into(mBinding.image);
        }
        // Applies the item and listener bindings now, rather than on the next frame, so the
        // recycled view does not briefly show the previous ad.
        mBinding.executePendingBindings();
    }

    /**
     * Matches only a lowercase ".gif" at the very end, so a URL such as one ending in ".GIF" or
     * carrying a query string takes another path.
     */
    private boolean isGif(ImageAdIdea item) {
        return item.getImageUrl() != null && item.getImageUrl().endsWith(".gif");
    }

    /**
     * Inner positions are the ones whose card height follows the image's aspect ratio.
     */
    private boolean isInner(ImageAdIdea item) {
        return IAdIdea.Position.INNER_TOP.equals(item.getPosition()) ||
                IAdIdea.Position.INNER_BOTTOM.equals(item.getPosition());
    }

    /**
     * Activity clicks are not handled by this holder.
     */
    @Override
    public void setActivityClickListener(IActivityClickListener listener) {

    }
    /**
     * The layout id doubles as the adapter view type.
     */
    public static int getViewType() {
        return R.layout.item_image_ad_idea;
    }

}
