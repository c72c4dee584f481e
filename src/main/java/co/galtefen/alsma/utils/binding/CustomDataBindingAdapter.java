/*
 * Static data binding adapters for text, image and layout views. Two adapters load an image with
 * Glide into a TextView compound drawable slot at a fixed square size. Each stores its Glide
 * target in the view's loadable_left tag so the next binding can cancel the pending request.
 * Percent padding keeps one layout-change listener per view in a weak map, so rebinding replaces
 * the listener instead of stacking another. The other adapters tint, set fonts, set gravity, set
 * padding or insert a start drawable, usually leaving the view unchanged when a lookup gives
 * nothing usable.
 */
package co.galtefen.alsma.utils.binding;

import android.databinding.BindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.view.drawable.DrawablePlaceholder;
import co.galtefen.alsma.presentation.view.text.FontsHelper;
import co.galtefen.alsma.utils.AndroidVersionHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.util.Map;
import java.util.WeakHashMap;

public class CustomDataBindingAdapter {

    /**
     * Keyed weakly by view, so an entry does not keep a discarded view alive. Only
     * setPercentPadding reads or writes this map.
     */
    private static final Map<View, View.OnLayoutChangeListener> percentPaddingListeners = new WeakHashMap<>();

    @BindingAdapter(value = {"loadableStart", "loadableSize", "placeholder"})
    public static void loadableDrawableStart(final TextView textView, ImageData imageData, final float size, @Nullable Drawable placeholder) {
        // Reads the pending request from the loadable_left tag, where the new target is stored
        // below.
        Target target = (Target) textView.getTag(R.id.loadable_left);
        if(target != null) {
            // cancel previous
            Glide.clear(target);
        }

        // With no image data, the placeholder (if any) is sized to a size-by-size square and shown
        // right away. The Glide request below is still built and started.
        if(imageData == null) {
            if(placeholder != null) {
                placeholder.setBounds(0, 0,(int)size, (int)size);
            }
            TextViewBindingAdapter.setDrawableLeft(textView, placeholder);
        }

        // The target asks Glide for a size-by-size result. For example, size 48.7 gives a 48 by 48
        // request, because each (int) cast truncates.
        target = new SimpleTarget<GlideDrawable>((int)size, (int)size) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                if(placeholder != null) {
                    // The compound drawable is given explicit bounds so Glide's placeholder is
                    // drawn at the requested square size rather than its own.
                    placeholder.setBounds(0, 0, (int) size, (int) size);
                    TextViewBindingAdapter.setDrawableLeft(textView, placeholder);
                }
            }
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // The loaded image is wrapped at the same square size before it is set in the
                // start slot.
                TextViewBindingAdapter.setDrawableStart(textView, new DrawablePlaceholder((int) size, (int) size, resource));
            }
        };
        // Save the target so the next binding of this view can find it and clear this request.
        textView.setTag(R.id.loadable_left, target);
        Glide.with(textView.getContext())
                .load(imageData)
                .dontAnimate()
                .placeholder(placeholder)
                .into((Target<GlideDrawable>) target);
    }

    /**
     * Same flow as loadableDrawableStart but for the top slot. It shares the loadable_left tag, so
     * binding one of the two adapters on a view cancels a pending request from the other.
     */
    @BindingAdapter(value = {"loadableTop", "loadableSize", "placeholder"})
    public static void loadableDrawableTop(final TextView textView, ImageData imageData, final float size, @Nullable Drawable placeholder) {
        Target target = (Target) textView.getTag(R.id.loadable_left);
        if(target != null) {
            // cancel previous
            Glide.clear(target);
        }

        if(imageData == null) {
            if(placeholder != null) {
                placeholder.setBounds(0, 0,(int)size, (int)size);
            }
            TextViewBindingAdapter.setDrawableTop(textView, placeholder);
        }

        target = new SimpleTarget<GlideDrawable>((int)size, (int)size) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                if(placeholder != null) {
                    placeholder.setBounds(0, 0, (int) size, (int) size);
                    TextViewBindingAdapter.setDrawableTop(textView, placeholder);
                }
            }
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                TextViewBindingAdapter.setDrawableTop(textView, new DrawablePlaceholder((int) size, (int) size, resource));
            }
        };
        textView.setTag(R.id.loadable_left, target);
        Glide.with(textView.getContext())
                .load(imageData)
                .dontAnimate()
                .placeholder(placeholder)
                .into((Target<GlideDrawable>) target);
    }

    @BindingAdapter(value = "padding")
    public static void setPadding(View view, Rect rect) {
        // A null rect clears all four paddings to 0.
        view.setPadding(rect == null ? 0 : rect.left, rect == null ? 0 : rect.top,
                rect == null ? 0 : rect.right, rect == null ? 0 : rect.bottom);
    }

    @BindingAdapter(value = "percentPadding")
    public static void setPercentPadding(View view, Rect rect) {
        // Removing first detaches the previous binding's listener, even when the new rect is null.
        View.OnLayoutChangeListener oldListener = percentPaddingListeners.remove(view);
        if (oldListener != null) {
            view.removeOnLayoutChangeListener(oldListener);
        }
        if (rect != null) {
            // Each binding replaces the listener added by the previous binding of this view.
            View.OnLayoutChangeListener listener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                // Every side is a percent of the view's width, height included, using integer
                // arithmetic. For example, width 250 and rect.top 3 gives 3*250/100 = 7 pixels of
                // top padding.
                int width = right - left;
                v.setPadding(rect.left * width / 100, rect.top * width / 100,
                        rect.right * width / 100, rect.bottom * width / 100);
            };
            view.addOnLayoutChangeListener(listener);
            percentPaddingListeners.put(view, listener);
        }
    }

    @BindingAdapter("android:tint")
    public static void setDrawableTint(TextView view, @ColorInt int color) {
        for (Drawable drawable : view.getCompoundDrawables()) {
            if (drawable != null) {
                // mutate() gives this drawable its own state, so the color filter does not reach
                // other users of the same resource drawable.
                drawable.mutate();
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }

        // On API 17 and up, the relative (start/end) drawables are tinted as well.
        if (AndroidVersionHelper.hasJellyBeanMr1()) {
            for (Drawable drawable : view.getCompoundDrawablesRelative()) {
                if (drawable != null) {
                    drawable.mutate();
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }

    @BindingAdapter("absfont")
    public static void setFont(TextView view, String fontName) {
        // When no typeface is found for the name, the current typeface is kept.
        Typeface typeface = FontsHelper.getTypeFace(view.getContext(), fontName);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    @BindingAdapter("android:layout_gravity")
    public static void setLayoutGravity(View view, int gravity) {
        // Only FrameLayout and LinearLayout params carry a gravity field here. Views with any
        // other params are left unchanged.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = gravity;
            view.requestLayout();
        } else if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).gravity = gravity;
            view.requestLayout();
        }
    }

    @BindingAdapter(value = {"drawableStartCompat", "loadableSize"})
    public static void setDrawableStart(TextView view, @DrawableRes int drawableId, Float size) {
        Drawable drawable = AppCompatResources.getDrawable(view.getContext(), drawableId);
        // A null size keeps the drawable's intrinsic size. Otherwise it is wrapped at size by
        // size, truncated to int.
        if (size != null) {
            drawable = new DrawablePlaceholder(size.intValue(), size.intValue(), drawable);
        }

        // Slots are ordered start/left, top, end/right, bottom. Only slot 0 is replaced, and the
        // other three are passed back unchanged.
        Drawable[] oldDrawables = AndroidVersionHelper.hasJellyBeanMr1() ?
                view.getCompoundDrawablesRelative() :
                view.getCompoundDrawables();
        if (AndroidVersionHelper.hasJellyBeanMr1()) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, oldDrawables[1], oldDrawables[2], oldDrawables[3]);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, oldDrawables[1], oldDrawables[2], oldDrawables[3]);
        }
    }

    @BindingAdapter("colorFilter")
    public static void setImageViewColorFilter(ImageView imageView, @ColorInt int color) {
        // The single-argument ImageView.setColorFilter applies the color with SRC_ATOP mode.
        imageView.setColorFilter(color);
    }

}
