/*
 * Binds a mixed ad item to a card with an image and a title. bind first decides from the styles
 * whether the item uses the sandwich layout, and rewires the constraints only when that differs
 * from the last bound item. It then restores the title's typeface and gravity and applies the ad
 * styles in order. Last, it derives one corner radius used both for the card and for the Glide
 * transformation of the image, so the picture and card edges match.
 */
package co.galtefen.alsma.presentation.adapter.holder.mosaic;

import android.content.Context;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.galtefen.R;
import co.galtefen.alsma.data.model.ad.IMixedAdIdea;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.form.style.ad.AdTitleColor;
import co.galtefen.alsma.data.model.form.style.ad.FontWeight;
import co.galtefen.alsma.data.model.form.style.ad.FullWidthStyle;
import co.galtefen.alsma.data.model.form.style.ad.IAdStyle;
import co.galtefen.alsma.data.model.form.style.ad.NoShadowStyle;
import co.galtefen.alsma.data.model.form.style.ad.RoundCorners;
import co.galtefen.alsma.data.model.form.style.ad.Sandwich;
import co.galtefen.alsma.data.model.form.style.ad.TextAlign;
import co.galtefen.alsma.data.model.form.style.ad.TitleFontSize;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.glide.RoundedCornersTransformation;
import co.galtefen.databinding.MixedTypeItemBinding;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class MixedTypeItemViewHolder extends BaseViewHolder<IMixedAdIdea> {
    // =============================================================================================
    // Variables
    // =============================================================================================
    private MixedTypeItemBinding mBinding;
    /**
     * The layout mode last applied to the views. It starts false, so a first non-sandwich item
     * leaves the inflated constraints as they are.
     */
    private boolean mIsSandwich = false;
    /**
     * Captured from the inflated title before any style touches it, so each bind can restore it on
     * a recycled holder.
     */
    private final Typeface mDefaultTypeface;
    private final int mDefaultGravity;

    // =============================================================================================
    // Constructors
    // =============================================================================================
    private MixedTypeItemViewHolder(final MixedTypeItemBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
        mDefaultTypeface = binding.itemText.getTypeface();
        mDefaultGravity = binding.itemText.getGravity();
    }

    // =============================================================================================
    // Static methods
    // =============================================================================================
    public static final MixedTypeItemViewHolder newInstance(final ViewGroup parent) {
        final MixedTypeItemBinding binding = MixedTypeItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new MixedTypeItemViewHolder(binding);
    }

    // =============================================================================================
    // Base methods
    // =============================================================================================
    @Override
    public void bind(final IMixedAdIdea entity) {
        // Sandwich is looked up over all styles, not only those passing onlyAdStyles, and any one
        // instance turns it on.
        final boolean sandwich = Stream.of(entity.getStyles())
                .filter(s -> s instanceof Sandwich)
                .findFirst()
                .isPresent();
        // Comparing with the stored flag avoids rebuilding layout params on every bind; a switch
        // from sandwich to normal, or back, rewires them once.
        if (mIsSandwich != sandwich) {
            mIsSandwich = sandwich;
            updateView(mIsSandwich);
        }
        mBinding.itemText.setTypeface(mDefaultTypeface);
        mBinding.itemText.setGravity(mDefaultGravity);
        Stream.of(entity.getStyles())
                .filter(onlyAdStyles())
                .forEach(style -> {
                    // Styles are applied in list order, a later style of the same type wins.
                    // Bold and gravity are reset to the layout defaults before styles are
                    // applied, so a recycled holder does not keep them from an earlier item.
                    if (style instanceof AdTitleColor) {
                        ((AdTitleColor) style).applyStyle()
                                .accept(mBinding.itemText);
                    } else if (style instanceof TitleFontSize) {
                        ((TitleFontSize) style).applyStyle()
                                .accept(mBinding.itemText);
                    } else if (style instanceof NoShadowStyle) {
                        ((NoShadowStyle) style).applyStyle().accept(mBinding.card);
                    } else if (style instanceof FontWeight) {
                        // Only BOLD changes the font; any other weight keeps the typeface restored
                        // above.
                        if (((FontWeight) style).getWeight() == FontWeight.Weight.BOLD)
                            mBinding.itemText.setFontStyle(R.string.bold);
                    } else if (style instanceof TextAlign) {
                        mBinding.itemText.setGravity(((TextAlign) style).getGravity());
                    }
                });
        final Context ctx = mBinding.getRoot().getContext();
        // In the sandwich layout the text is anchored over the image, so all four corners are
        // rounded; otherwise the text sits below the image and only the top corners are rounded.
        final RoundedCornersTransformation.CornerType corners = mIsSandwich ?
                RoundedCornersTransformation.CornerType.ALL :
                RoundedCornersTransformation.CornerType.TOP;
        // FullWidthStyle takes precedence over RoundCorners: with it present the radius is 0 even
        // when a RoundCorners style is also listed.
        final Optional<RoundCorners> cornerRadius =
                Stream.of(entity.getStyles())
                        .filter(style -> style instanceof FullWidthStyle)
                        .findFirst()
                        .isPresent() ?
                        Optional.empty() :
                        Stream.of(entity.getStyles())
                                .filter(s -> s instanceof RoundCorners)
                                .map(s -> (RoundCorners) s)
                                .findFirst();
        // Example: RoundCorners with value 12 and no FullWidthStyle gives convertDpToPixel(12,
        // ctx) pixels for both the card and the image; with no RoundCorners the radius is
        // converted from 0.
        final int radius = DeviceUtils.convertDpToPixel(cornerRadius.isPresent() ?
                cornerRadius.get().getValue() :
                0, ctx);
        mBinding.card.setRadius(radius);
        mBinding.setItemText(entity.getSubject());
        mBinding.setClickable(entity);
        ImageData imageData = ImageData.ofImaginable(entity);
        // CenterCrop runs before the rounded-corner transformation, so the corners are cut from
        // the already cropped bitmap.
        Glide.with(ctx)
                .load(imageData)
                .asBitmap()
                .transform(new CenterCrop(ctx), new RoundedCornersTransformation(ctx,
                        radius,
                        0,
                        corners))
                .into(mBinding.itemImage);
    }

    @Override
    public void setClickListener(IClickableClickListener clickListener) {
        mBinding.setClickListener(clickListener);
    }

    @Override
    public void setActivityClickListener(final IActivityClickListener clickListener) {

    }

    // =============================================================================================
    // Private methods
    // =============================================================================================
    private void updateView(boolean isSandwich) {
        if (isSandwich) updateToSandwich();
        else updateToNormal();
    }

    /**
     * Frees the image bottom from the text and pins it to the parent (id 0) with no margin. The
     * text's bottom, start and end are then anchored to the image, so the title overlays the
     * image's lower edge.
     */
    private void updateToSandwich() {
        final ImageView imageView = mBinding.itemImage;
        final AbsTextView textView = mBinding.itemText;
        final ConstraintLayout.LayoutParams imageLayouParams =
                (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        final ConstraintLayout.LayoutParams textLayouParams =
                (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        imageLayouParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        imageLayouParams.bottomToBottom = 0;
        imageLayouParams.bottomMargin = 0;
        textLayouParams.bottomToBottom = imageView.getId();
        textLayouParams.endToEnd = imageView.getId();
        textLayouParams.startToStart = imageView.getId();
        // Setting the params back makes the view request a new layout; editing their fields alone
        // would not.
        imageView.setLayoutParams(imageLayouParams);
        textView.setLayoutParams(textLayouParams);
    }

    /**
     * Reverses updateToSandwich: the image bottom sits on top of the text with an 8 dp gap, and
     * the text is pinned to the parent's bottom, start and end.
     */
    private void updateToNormal() {
        final ImageView imageView = mBinding.itemImage;
        final AbsTextView textView = mBinding.itemText;
        final ConstraintLayout.LayoutParams imageLayouParams =
                (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        final ConstraintLayout.LayoutParams textLayouParams =
                (ConstraintLayout.LayoutParams) textView.getLayoutParams();

        imageLayouParams.bottomToTop = textView.getId();
        imageLayouParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        imageLayouParams.bottomMargin = DeviceUtils.convertDpToPixel(8,
                mBinding.getRoot()
                        .getContext());
        textLayouParams.bottomToBottom = 0;
        textLayouParams.endToEnd = 0;
        textLayouParams.startToStart = 0;

        imageView.setLayoutParams(imageLayouParams);
        textView.setLayoutParams(textLayouParams);
    }

    // =============================================================================================
    // Predicates
    // =============================================================================================
    private final Predicate<IFieldStyle> onlyAdStyles() {
        // Keeps only IAdStyle instances, so the forEach in bind skips other field styles.
        return s -> s instanceof IAdStyle;
    }


}
