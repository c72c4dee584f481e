/*
 * Shows a caller's circular avatar over a holder of concentric ripple images, whose animation is
 * driven by a RippleAnimationsHandler. init inflates the layout and builds the default two
 * ripples. setRippleCount rebuilds them after the next layout pass. startAnimation and
 * stopAnimation switch the holder's visibility together with the handler and record the state in
 * isPlaying. setData loads the user's picture with Glide and shows an initials drawable until it
 * arrives.
 */
package co.galtefen.alsma.webrtc.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.galtefen.R;
import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.view.drawable.InitialsDrawable;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.glide.CircleStrokeTransformation;

import com.bumptech.glide.Glide;

public class WidgetCallerAvatar extends RelativeLayout {

    private final static int DEFAULT_RIPPLE_COUNT = 2;
    private RippleAnimationsHandler mAnimationsHandler;
    private ImageView mAvatar;
    private FrameLayout mAnimationsHolder;
    /**
     * Field initialisers run after the superclass constructor and before init, so getContext() is
     * already set here. The two sizes give a ripple-to-holder ratio of 100:180.
     */
    private final int mBaseAnimationSize = DeviceUtils.convertDpToPixel(100, getContext());
    private final int mBaseHolderSize = DeviceUtils.convertDpToPixel(180, getContext());
    private int mRippleCount = 0;

    private boolean isPlaying = false;

    public WidgetCallerAvatar(@NonNull Context context) {
        super(context);
        init();
    }

    public WidgetCallerAvatar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetCallerAvatar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WidgetCallerAvatar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_caller_avatar, this);
        mAvatar = (ImageView) findViewById(R.id.caller_avatar_image_view);
        mAnimationsHolder = (FrameLayout) findViewById(R.id.animations_holder);
        mAnimationsHandler = new RippleAnimationsHandler();
        setRippleCount(DEFAULT_RIPPLE_COUNT);

    }

    /**
     * The children are cleared at once but rebuilt in a posted runnable, because the holder's
     * measured width is known only after layout. The loop uses the count argument captured by the
     * lambda.
     */
    public void setRippleCount(int count) {
        mRippleCount = count;
        mAnimationsHolder.removeAllViews();
        post(() -> {
            // ripple size scales with the holder's measured width
            int start = mAnimationsHolder.getMeasuredWidth() * mBaseAnimationSize;
            // Keeps the 100:180 ratio in pixels. For a 540 px holder on a screen where 100 dp is
            // 300 px and 180 dp is 540 px, start is 540 × 300 = 162000 and imageSize is 162000 /
            // 540 = 300 px.
            int imageSize = (int)(start / (float)mBaseHolderSize);
            for(int i = 0; i < count; i++) {
                ImageView rippleImage = new ImageView(getContext());
                rippleImage.setImageResource(R.drawable.call_ripple_circle);
                // The handler receives each ripple with its index before the view is attached to
                // the holder.
                mAnimationsHandler.initRipples(i, rippleImage);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageSize, imageSize);
                layoutParams.gravity = Gravity.CENTER;
                mAnimationsHolder.addView(rippleImage, layoutParams);
            }
            if (isPlaying) {
                startAnimation();
            } else {
                startAnimation();
            }
        });
    }

    public void startAnimation() {
        if(mAnimationsHolder != null) {
            mAnimationsHolder.setVisibility(VISIBLE);
        }
        mAnimationsHandler.playAnimation();
        isPlaying = true;
    }

    public void stopAnimation() {
        if(mAnimationsHolder != null) {
            mAnimationsHolder.setVisibility(INVISIBLE);
        }
        mAnimationsHandler.stopAnimations();
        isPlaying = false;
    }

    /**
     * The stroke width is 2 dp converted to pixels, shared by the placeholder and the circular
     * crop so both draw the same white ring.
     */
    public void setData(AlsmUser user) {
        int strokeWidth = DeviceUtils.convertDpToPixel(2, getContext());
        Glide.with(getContext())
                .load(ImageData.ofRelativeUrl(user.getImgFileUrl()))
                .placeholder(new InitialsDrawable(getContext(), user.getAvaLine(), Color.WHITE, strokeWidth))
                .bitmapTransform(new CircleStrokeTransformation(getContext(), Color.WHITE, strokeWidth))
                .into(mAvatar);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
