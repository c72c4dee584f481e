/*
 * Shows a single toolbar icon, taken either from a drawable resource or from an ImageData loaded
 * with Glide, with an optional color filter, click listener, gravity and cleared background.
 * Setters only store values, and getView inflates the binding on its first call and applies
 * everything at that point. Only setImage with a resource id is pushed into a binding that already
 * exists. The Builder offers the same settings through a chained API.
 */
package co.galtefen.alsma.presentation.fragment.toolbar.view;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.galtefen.R;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.utils.ResourcesUtils;
import co.galtefen.databinding.LayoutImageToolbarViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class ImageToolbarView extends ToolbarView {

    private int mGravity = Gravity.END;
    /**
     * A resource id takes priority over imageLink in getView; null means no resource image was
     * set.
     */
    private Integer image;
    /**
     * overlayColor is a resolved color int and takes priority over overlayColorRes, a color
     * resource id that is resolved at inflation.
     */
    private Integer overlayColor, overlayColorRes;
    private View.OnClickListener mOnClickListener;
    private boolean clearBackground;
    private ImageData imageLink;
    private LayoutImageToolbarViewBinding mBinding;

    public ImageToolbarView() {
    }

    ImageToolbarView(Builder builder) {
        // Builder.image is a primitive int, so this call always runs and image is non-null for
        // built instances, which sends getView down the resource branch.
        setImage(builder.image);
        overlayColor = builder.overlayColor;
        overlayColorRes = builder.overlayColorRes;
        setOnClickListener(builder.mOnClickListener);
    }

    public void setGravity(int gravity) {
        this.mGravity = gravity;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void setClearBackground(boolean clearBackground) {
        this.clearBackground = clearBackground;
    }

    @Override
    public void copyParameters(ToolbarView toolbarView) {
        if (toolbarView instanceof ImageToolbarView && ((ImageToolbarView) toolbarView).image != null) {
            setImage(((ImageToolbarView) toolbarView).image);
        }
    }

    public void setImage(@DrawableRes int imageResId) {
        image = imageResId;
        if (mBinding != null) {
            mBinding.setImage(image);
        }
    }

    public void setImage(ImageData imageData) {
        imageLink = imageData;
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
    }

    /**
     * Works on the binding directly, so it must be called after getView.
     */
    public void setImageScaleType() {
        mBinding.imageView.setAdjustViewBounds(true);
        mBinding.imageView.setScaleType(ImageView.ScaleType.FIT_START);
    }

    public void setOverlayColorResource(@ColorRes int colorResId) {
        overlayColorRes = colorResId;
    }

    @Override
    public View getView(ViewGroup parent) {
        if(mBinding == null) {
            mBinding = LayoutImageToolbarViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            if (image != null) {
                mBinding.setImage(image);
                mBinding.imageView.setVisibility(View.VISIBLE);
            } else if (imageLink != null){
                // The view starts at its maximum width until the loaded image's size is known.
                mBinding.imageView.getLayoutParams().width = mBinding.imageView.getMaxWidth();
                mBinding.imageView.requestLayout();
                Glide.with(mBinding.getRoot().getContext()).load(imageLink)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<ImageData, GlideDrawable>() {
                            // Returning false lets Glide handle the failure itself.
                            @Override
                            public boolean onException(Exception e, ImageData imagePath, Target<GlideDrawable> target, boolean b) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, ImageData ImageData, Target<GlideDrawable> target, boolean b, boolean b1) {
                                // Fits the image to the view's measured height while keeping its
                                // aspect ratio. Example: a 300x96 image in a view 48 pixels high
                                // gives a factor of 0.5 and a width of 150; with a maximum width
                                // of 120, the width is capped at 120.
                                ImageView imageView = ((GlideDrawableImageViewTarget) target).getView();
                                int maxWidth = imageView.getMaxWidth();
                                int measuredHeight = imageView.getMeasuredHeight();
                                int intrinsicHeight = resource.getIntrinsicHeight();
                                // scale the width to the view height, capped at the max width
                                if (intrinsicHeight != measuredHeight) {
                                    float scaleHeightFactor = measuredHeight / (float)intrinsicHeight;
                                    int scaledWidth = (int) (resource.getIntrinsicWidth() * scaleHeightFactor);
                                    int applyWidth = scaledWidth < maxWidth ? scaledWidth : maxWidth;
                                    imageView.getLayoutParams().width = applyWidth;
                                }

                                mBinding.imageView.setVisibility(View.VISIBLE);
                                mBinding.imageView.setImageDrawable(resource);
                                // Returning true tells Glide the drawable was already set here, so
                                // it does not set it on the target again.
                                return true;
                            }
                        })
                        .into(mBinding.imageView);
            }
            mBinding.setClickListener(mOnClickListener);
            if (overlayColor != null) {
                mBinding.imageView.setColorFilter(overlayColor);
            } else if (overlayColorRes != null){
                mBinding.imageView.setColorFilter(ResourcesUtils.getColorCompat(mBinding.getRoot().getContext(), overlayColorRes));
            }
            if (clearBackground) {
                // Removes the layout's own background, leaving only the icon.
                mBinding.getRoot().setBackgroundDrawable(null);
            }
            mBinding.setGravity(mGravity);

            mBinding.executePendingBindings();
        }
        return mBinding.getRoot();
    }

    @Override
    public int getViewTypeId() {
        return R.layout.layout_image_toolbar_view;
    }


    public static final class Builder {
        int image;
        Integer overlayColor, overlayColorRes;
        View.OnClickListener mOnClickListener;

        public Builder() {
        }

        public Builder image(int val) {
            image = val;
            return this;
        }

        public Builder overlayColor(Integer val) {
            overlayColor = val;
            return this;
        }

        public Builder overlayColorRes(Integer val) {
            overlayColorRes = val;
            return this;
        }

        public Builder mOnClickListener(View.OnClickListener val) {
            mOnClickListener = val;
            return this;
        }

        public ImageToolbarView build() {
            return new ImageToolbarView(this);
        }
    }
}
