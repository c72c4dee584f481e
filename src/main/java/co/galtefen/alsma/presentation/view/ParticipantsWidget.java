/*
 * Builds a row of up to four overlapping circular avatars from a user list, plus a counter circle
 * when there are more users. Each avatar sits in its own FrameLayout, so setShadows can later
 * insert a shadow view behind it. Avatar and ring sizes are kept in static fields that every
 * constructor overwrites, so all instances share the values computed from the latest context.
 */
package co.galtefen.alsma.presentation.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.galtefen.R;
import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.view.drawable.InitialsDrawable;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.glide.CircleStrokeTransformation;

import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class ParticipantsWidget extends LinearLayout {
	/**
	 * Avatar diameter of 40 dp in pixels, shared across instances.
	 */
	private static int sSize;
	private static int sRingSize;

	public ParticipantsWidget (Context context) {
		super(context);
		sSize = DeviceUtils.convertDpToPixel(40, context);
		sRingSize = DeviceUtils.convertDpToPixel(2, context);
	}

	public ParticipantsWidget (Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		sSize = DeviceUtils.convertDpToPixel(40, context);
		sRingSize = DeviceUtils.convertDpToPixel(2, context);
	}

	public ParticipantsWidget (Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		sSize = DeviceUtils.convertDpToPixel(40, context);
		sRingSize = DeviceUtils.convertDpToPixel(2, context);
	}

	public ParticipantsWidget (Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		sSize = DeviceUtils.convertDpToPixel(40, context);
		sRingSize = DeviceUtils.convertDpToPixel(2, context);
	}

	public void setShadows (boolean isShown) {
		final int topMargin = DeviceUtils.convertDpToPixel(1.2f, getContext());

		Stream
			.range(0, getChildCount())
			.map(ParticipantsWidget.this::getChildAt)
			.forEach(view -> {
				if (view instanceof FrameLayout) {
					// The shadow is inserted at index 0 behind the avatar and nudged down by 1.2
					// dp. Passing false adds nothing and leaves any shadows already added in
					// place.
					if (isShown) {
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(sSize, sSize);
						params.topMargin = topMargin;
						View shadow = new View(getContext());
						shadow.setBackgroundResource(R.drawable.bg_circle_shadow);
						((FrameLayout) view).addView(shadow, 0, params);
					}
				}
			});
	}

	public void setParticipants (List<AlsmUser> users) {
		removeAllViews();
		Stream
			.of(users)
			.limit(4)
			.indexed()
			.forEach(this::generateAvatarView);

		// For more than four users, for example six, four avatars are drawn and the counter shows
		// "7", which is the list size plus one. A start margin of minus the full size stacks the
		// counter exactly over the last avatar.
		if (users.size() > 4) {
			final int ringColor = Color.parseColor("#55000000");
			final InitialsDrawable initialsDrawable = new InitialsDrawable(getContext(),
				String.valueOf(users.size() + 1), -1, sRingSize, ringColor);
			ImageView imageView = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sSize, sSize);
			params.setMarginStart(-sSize);
			addView(imageView, params);
			imageView.setImageDrawable(initialsDrawable);
		}
	}

	@SuppressWarnings("unchecked")
	private void generateAvatarView (IntPair<AlsmUser> obj) {
		FrameLayout frameLayout = new FrameLayout(getContext());
		ImageView imageView = new ImageView(getContext());
		frameLayout.addView(imageView, new FrameLayout.LayoutParams(sSize, sSize));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Every avatar after the first gets a negative start margin of three quarters of its size.
		// With 40 dp avatars, each one shows 10 dp beside the previous one.
		if (obj.getFirst() != 0) {
			params.setMarginStart((int) -(sSize * 0.75f));
		}

		addView(frameLayout, params);

		// Images are center-cropped, then clipped to a circle with a ring of sRingSize. The
		// initials placeholder uses the same ring so the size does not jump when the image
		// arrives.
		Glide.with(imageView.getContext())
			.load(ImageData.ofRelativeUrl(obj.getSecond().getImgFileUrl()))
			.placeholder(new InitialsDrawable(getContext(), obj.getSecond().getAvaLine(), -1, sRingSize))
			.transform(
				new CenterCrop(getContext()),
				new CircleStrokeTransformation(getContext(), -1, sRingSize)
			)
			.into(imageView);
	}
}
