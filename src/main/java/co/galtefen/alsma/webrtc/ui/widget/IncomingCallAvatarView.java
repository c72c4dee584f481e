/*
 * Shows an incoming call as caller name, avatar and status label, with expanding ripple circles
 * behind the avatar. init inflates the layout, sets the label text and builds two ripples;
 * setRippleCount recreates the ripple image views and registers their animators with a
 * RippleAnimationsHandler, and startAnimation plays them together. setData fills the name and, for
 * a default private group, loads the other participant's photo with an initials placeholder and a
 * white circular stroke; updateCallLabelText replaces the label, for example with elapsed time.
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
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.drawable.InitialsDrawable;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.glide.CircleStrokeTransformation;

import com.bumptech.glide.Glide;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class IncomingCallAvatarView extends RelativeLayout {
    private static final int DEFAULT_RIPPLE_COUNT = 2;
    private int mRippleCount = 0;

    private FrameLayout mAnimationsHolder;
    private ImageView mAvatar;
    private TextView mName;
    private AbsTextView mLabel;

    private RippleAnimationsHandler mAnimationsHandler;

    public IncomingCallAvatarView(@NonNull Context context) {
        super(context);
        init();
    }

    public IncomingCallAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IncomingCallAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IncomingCallAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_incomming_call, this);
        mAvatar = (ImageView) findViewById(R.id.caller_avatar);
        mName = (TextView) findViewById(R.id.caller_name);
        mLabel = (AbsTextView) findViewById(R.id.call_label);
        mAnimationsHolder = (FrameLayout) findViewById(R.id.animations_holder);

        mAnimationsHandler = new RippleAnimationsHandler();
        mLabel.setTextCompat(SR.rtc_calstatus_incomcall);
        setRippleCount(DEFAULT_RIPPLE_COUNT);
    }

    /**
     * Rebuilds the ripple views from scratch; each is a centered square 120 dp wide, and its index
     * is passed to the handler to stagger its start.
     */
    public void setRippleCount(int rippleCount) {
        this.mRippleCount = rippleCount;
        mAnimationsHolder.removeAllViews();

        // Converted from dp so the ripples have the same physical size on every screen density.
        int size = DeviceUtils.convertDpToPixel(120, getContext());
        for (int i = 0; i < rippleCount; i++) {
            ImageView rippleImageView = new ImageView(getContext());
            rippleImageView.setImageResource(R.drawable.call_ripple_circle);

            // Example: ripple 0 starts after 450 ms and ripple 1 after 900 ms, so the circles
            // pulse one after another.
            mAnimationsHandler.initRipples(i, rippleImageView);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.gravity = Gravity.CENTER;
            mAnimationsHolder.addView(rippleImageView, params);
        }
    }

    /**
     * playAnimation runs inside the subscriber so an exception it throws reaches the error handler
     * and is logged; the returned subscription has already completed.
     */
    public Subscription startAnimation() {
        return Observable.just(true)
                .subscribe(b -> mAnimationsHandler.playAnimation(),
                        e -> Timber.e(e, "Error in playing animations"));

    }

    public void setData(AlsmChatGroup group) {

        mName.setText(group.getGroupName());

        // Other groups get only the name; the avatar view keeps whatever the layout gives it.
        if (group.isDefaultPrivateGroup()) {
            // The same 2 dp stroke is used by the placeholder and the transformation so the ring
            // does not change when the photo arrives.
            int strokeSize = DeviceUtils.convertDpToPixel(2, getContext());
            // Assumes the group has at least one participant besides the current user.
            AlsmUser user = group.getParticipantsWithOutMe().get(0);
            Glide.with(getContext())
                    .load(ImageData.ofRelativeUrl(user.getImgFileUrl()))
                    .placeholder(new InitialsDrawable(getContext(), user.getAvaLine(), Color.WHITE, strokeSize))
                    .bitmapTransform(new CircleStrokeTransformation(getContext(), Color.WHITE, strokeSize))
                    .into(mAvatar);
        }
    }

    public void updateCallLabelText(String time) {
        mLabel.setText(time);
    }
}
