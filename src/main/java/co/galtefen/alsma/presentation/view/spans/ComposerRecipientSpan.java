/*
 * Draws a run of text as a recipient chip: a background drawable sized to the text, a small arrow
 * icon on the left, then the text in a fixed colour at 12sp. getSize reports the chip's width. It
 * also forces the line metrics to those of a 21sp paint in the span's typeface, so the line is
 * tall enough. draw then lays out the background, arrow and text inside a chip whose height comes
 * from the host paint's metrics.
 */
package co.galtefen.alsma.presentation.view.spans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import co.galtefen.R;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.ResourcesUtils;

public class ComposerRecipientSpan extends ReplacementSpan {

    private Drawable mBackground;
    private Drawable mArrow;

    private final int mArrowWidth;
    private final int mArrowHeight;
    private final int mSpanEndPadding;
    private int mHeight;
    private int mSidePadding;
    private int mTextHeight;
    private TextPaint mTextPaint;
    /**
     * Metrics of a 21sp paint in the span's typeface. getSize copies them into the line metrics,
     * and draw uses their height to offset the chip vertically.
     */
    private Paint.FontMetricsInt mFontMetrics;

    public ComposerRecipientSpan(Context context, Typeface typeface) {
        mBackground = ResourcesUtils.getDrawableCompat(context, R.drawable.bg_composer_recipient);
        mArrow = ResourcesUtils.getDrawableCompat(context, R.drawable.ic_reply_composer);
        mArrowWidth = DeviceUtils.convertDpToPixel(7, context);
        mArrowHeight = DeviceUtils.convertDpToPixel(6, context);
        mSpanEndPadding = DeviceUtils.convertDpToPixel(2, context);

        // The arrow's bounds are fixed once, here. draw only translates the canvas before drawing
        // it.
        mArrow.setBounds(0, 0, mArrowWidth, mArrowHeight);

        mHeight = DeviceUtils.convertDpToPixel(25, context);
        mSidePadding = DeviceUtils.convertDpToPixel(6, context);
        mTextHeight = (int) (DeviceUtils.convertSpToPixel(14, context) * 1.2f);



        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#c1c1c1"));
        mTextPaint.setTypeface(typeface);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));

        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 21, context.getResources().getDisplayMetrics()));
        mFontMetrics = paint.getFontMetricsInt();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // fm may be null when only the width is wanted. When it is given, overriding it makes the
        // line take the 21sp font's height so the taller chip fits.
        if (fm != null) {
            fm.ascent = mFontMetrics.ascent;
            fm.top = mFontMetrics.top;
            fm.descent = mFontMetrics.descent;
            fm.bottom = mFontMetrics.bottom;
        }

        // Width is the 12sp text plus side padding on both sides, the arrow and the end padding.
        // For example, 60px text, 18px padding, a 21px arrow and 6px end padding give 60+36+21+6 =
        // 123.
        return (int) (mTextPaint.measureText(text, start, end) + (mSidePadding * 2) + mArrowWidth + mSpanEndPadding);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The outer save/restore keeps every translation below from leaking into later drawing on
        // the same canvas.
        canvas.save();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();

        int width = (int) (mTextPaint.measureText(text, start, end));

        int x1 = mFontMetrics.bottom - mFontMetrics.top;
        // The chip is 1.25 times the host paint's line height. For example, top -40 and bottom 10
        // give 50 * 1.25 = 62 after truncation.
        int selfHeight = (int) ((metrics.bottom - metrics.top) * 1.25f);
        int textHeight = (metrics.descent - metrics.ascent);


        // The background leaves out mSpanEndPadding, so that strip of the reported width stays
        // blank after the chip.
        mBackground.setBounds(0, 0, width + (mSidePadding *2) + mArrowWidth, selfHeight);
        // The vertical offset is the gap between the 21sp line height and the chip height. It is
        // taken as an absolute value, so it is never negative whichever height is larger.
        canvas.translate(x, Math.abs(x1 - selfHeight));
        mBackground.draw(canvas);

        canvas.save();
        // The arrow sits half a side padding in from the left and is centred vertically in the
        // chip.
        canvas.translate(mSidePadding * .5f, (selfHeight - mArrowHeight) * .5f);
        mArrow.draw(canvas);
        canvas.restore();

        // Moves past the full side padding and the arrow, then down to the baseline. The baseline
        // is half of the chip height left over above the text box, plus the ascent's magnitude,
        // which centres the text vertically.
        canvas.translate(mSidePadding + mArrowWidth, ((selfHeight - textHeight) * .5f) + Math.abs(metrics.ascent));
        canvas.drawText(text, start, end, 0, 0, mTextPaint);
        canvas.restore();
    }
}
