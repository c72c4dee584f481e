/*
 * Draws an avatar placeholder: a filled circle in a background colour, with white letters centred
 * on it and an optional ring around the edge. The circle's radius comes from the height of the
 * bounds and the text size from their width, with a floor read from a dimension resource. The
 * constructors take the background from a resource or from an argument, and only the four- and
 * five-argument forms add a border. Alpha and colour filters are ignored.
 */
package co.galtefen.alsma.presentation.view.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import co.galtefen.R;
import co.galtefen.alsma.utils.ResourcesUtils;

public class InitialsDrawable extends Drawable {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drawn as given; a null or empty value draws only the circle.
     */
    private String mLetters;

    private final float mTextSizeProportion;
    private final int mMinTextSize;

    private final int mTextColor;
    private final int mBgColor;

    /**
     * Stays 0 unless a border constructor sets it, and 0 turns the border off.
     */
    private int mBorderSize;
    private int mBorderColor;
    private Paint mBorderPaint;

    public InitialsDrawable(Context context, String letters){
        this.mTextSizeProportion = context.getResources().getFraction(R.fraction.initials_drawable_text_size_proportion, 0, 1);
        this.mMinTextSize = context.getResources().getDimensionPixelSize(R.dimen.initials_drawable_min_text_size);
        this.mTextColor = Color.WHITE;
        this.mBgColor = ResourcesUtils.getColorCompat(context, R.color.initials_drawable_bg_color);
        this.mLetters = letters;
    }

    public InitialsDrawable(Context context, String letters, int bgColor){
        this.mTextSizeProportion = context.getResources().getFraction(R.fraction.initials_drawable_text_size_proportion, 0, 1);
        this.mMinTextSize = context.getResources().getDimensionPixelSize(R.dimen.initials_drawable_min_text_size);
        this.mTextColor = Color.WHITE;
        this.mBgColor = bgColor;
        this.mLetters = letters;
    }

    public InitialsDrawable(Context context, String letters, @ColorInt int borderColor, int borderSize){
        this(context, letters);
        this.mBorderColor = borderColor;
        this.mBorderSize = borderSize;
    }

    public InitialsDrawable(Context context, String letters, @ColorInt int borderColor, int borderSize, int bgColor){
        this(context, letters, bgColor);
        this.mBorderColor = borderColor;
        this.mBorderSize = borderSize;
    }

    public void setInitials(String letters) {
        mLetters = letters;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();

        mPaint.setColor(mBgColor);
        // For a height of 40 the radius is 20, and the circle spans the left 40 pixels.
        int radius = (bounds.bottom - bounds.top)/2;
        canvas.drawCircle(bounds.left + radius, radius, radius, mPaint);

        if(!TextUtils.isEmpty(mLetters)){
            mPaint.setColor(mTextColor);

            // The text grows with the width but never falls below mMinTextSize.
            float textSize = Math.max(
                    mMinTextSize,
                    bounds.width() * mTextSizeProportion);

            mPaint.setTextSize(textSize);

            float textWidth = mPaint.measureText(mLetters);
            // Half the measured width is taken off to centre the text horizontally. Adding half
            // the text size and taking off half the descent sets the baseline so the glyphs sit
            // about the middle.
            canvas.drawText(mLetters,
                    bounds.left + radius - textWidth/2,
                    radius + mPaint.getTextSize()/2 - mPaint.descent()/2,
                    mPaint);
        }

        // A border needs both a positive size and a colour that is not fully transparent. Its
        // Paint is built on first use and then reused.
        if(mBorderSize > 0 && Color.alpha(mBorderColor) > 0) {
            if (mBorderPaint == null) {
                mBorderPaint = new Paint();
                mBorderPaint.setAntiAlias(true);
                mBorderPaint.setStyle(Paint.Style.STROKE);
            }

            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderSize);

            // Pulling the radius in by half the stroke keeps the ring inside the circle: a size of
            // 4 on a radius of 20 draws at 18 and covers 16 to 20.
            canvas.drawCircle(radius, radius, radius - mBorderSize/2f, mBorderPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Reported as opaque whatever the colours or alpha.
        return android.graphics.PixelFormat.OPAQUE;
    }
}
