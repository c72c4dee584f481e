/*
 * Draws a clock-face icon: a stroked circle fitted to the bounds, with an hour hand and a minute
 * hand placed by setTime(). draw() sizes the circle from the shorter side, moves the origin to its
 * centre and rotates the canvas for each hand in turn. A single Paint is reused and switched
 * between stroke for the rim and fill for the hands.
 */
package co.galtefen.alsma.presentation.view.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.R;
import co.galtefen.alsma.utils.ResourcesUtils;

public class ClockDrawable extends Drawable {
    /**
     * Four o'clock is shown until setTime() is called.
     */
    private int mHours = 4;
    private int mMinutes = 0;

    private static final float HOUR_POINTER_SIZE = 0.5f;
    private static final float MINUTE_POINTER_SIZE = 0.7f;

    private float mCircleWidth;
    private float mArrowsWidth;

    private int mInstinctSize;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public ClockDrawable(Context context) {
        mPaint.setColor(ResourcesUtils.getColorCompat(context, R.color.item_agenda_type_icon_tint));
        mCircleWidth = context.getResources().getDimension(R.dimen.item_agenda_type_icon_circle_width);
        mArrowsWidth = context.getResources().getDimension(R.dimen.item_agenda_type_icon_pointers_width);
        mInstinctSize = context.getResources().getDimensionPixelSize(R.dimen.item_agenda_type_icon_size);
    }

    public void setTime(int hours, int minutes) {
        // Folds a 24-hour value onto 12: 13 becomes 1 and 24 becomes 12, while 0 to 12 pass
        // through unchanged. Minutes are not checked.
        hours = hours > 12? hours - 12: hours;
        mHours = hours;
        mMinutes = minutes;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        Rect bounds = getBounds();
        float centerX, centerY, radius;
        // The rim stroke is centred on the circle, so shrinking the radius by half its width keeps
        // the rim inside the bounds. For 40x30 bounds and a width of 4, the radius is 13, centerY
        // is 15 and centerX is 15 + 5 = 20.
        float halfCircleWidth = mCircleWidth / 2;
        if (bounds.width() > bounds.height()) {
            radius = bounds.height() / 2f - halfCircleWidth;
            centerX = centerY = radius + halfCircleWidth;
            centerX += (bounds.width() - bounds.height()) / 2f;
        } else{
            radius = bounds.width() / 2f - halfCircleWidth;
            centerY = radius + halfCircleWidth;
            centerY += (bounds.height() - bounds.width()) / 2f;
            centerX = radius + halfCircleWidth;
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mCircleWidth);
        canvas.drawCircle(centerX, centerY, radius, mPaint);

        canvas.translate(centerX, centerY);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mArrowsWidth);

        // Each value is the angle from 12 counted backwards, so rotating by its negative turns
        // clockwise to the hand. For 3:15, hour is 270, and the first rotation of -270 points the
        // hand at three.
        float hour = 360 / 12f * (12 - mHours);
        float min = 360 / 60f * (60 - mMinutes);

        canvas.rotate(-hour, 0, 0);
        // The hand starts half a rim width past the centre and reaches half the radius; the minute
        // hand reaches 70% of it.
        canvas.drawLine(0, halfCircleWidth, 0, -radius * HOUR_POINTER_SIZE, mPaint);

        // Rotations add up, so this leaves the canvas at -min overall, which for 15 minutes is
        // -270 and points at three.
        canvas.rotate(hour - min, 0, 0);
        canvas.drawLine(0, halfCircleWidth, 0, -radius * MINUTE_POINTER_SIZE, mPaint);

        canvas.restore();
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return mInstinctSize;
    }

    @Override
    public int getIntrinsicWidth() {
        return mInstinctSize;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }
}
