/*
 * Draws a selection mark: a circle in the app's primary colour with a checkbox drawable on top,
 * both faded by the alpha given to setAlpha(). At alpha 0 draw() paints nothing.
 */
package co.galtefen.alsma.presentation.view.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.utils.ResourcesUtils;

public class SelectDrawable extends Drawable {
    private int mAlpha = 255;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Drawable mSelectionForeground;
    private int mBackgroundColor;

    public SelectDrawable(Context context){
        mBackgroundColor = App.getApplication(context).getColorResources().getColorInt(CR.colorPrimary);
        mSelectionForeground = ResourcesUtils.getDrawableCompat(context, R.drawable.checkbox_on_scaled);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if(mAlpha > 0){
            Rect bounds = getBounds();
            // The circle is centred at the canvas origin, with half the shorter side as its
            // radius.
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            // This keeps the RGB of the colour and replaces its alpha with mAlpha.
            mPaint.setColor((mBackgroundColor & 0x00FFFFFF) | (mAlpha << 24));
            canvas.drawCircle(0, 0, radius, mPaint);

            // The checkbox is drawn at its intrinsic size from the origin, not scaled to the
            // bounds.
            mSelectionForeground.setBounds(0, 0, mSelectionForeground.getIntrinsicWidth(), mSelectionForeground.getIntrinsicHeight());

            mSelectionForeground.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // The value is stored for draw() and passed to the checkbox; no redraw is requested.
        mAlpha = alpha;
        mSelectionForeground.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
