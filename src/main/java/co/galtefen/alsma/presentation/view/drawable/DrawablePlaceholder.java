/*
 * Wraps an optional child drawable and draws it scaled to fit inside its bounds without
 * distortion, centred along the spare side. Its intrinsic size is either fixed by the constructor
 * or follows its own bounds. Alpha, colour filter and state changes are passed down to the child.
 * With no child it draws nothing and reports itself transparent.
 */
package co.galtefen.alsma.presentation.view.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

public class DrawablePlaceholder extends Drawable {
    /**
     * Null when built with no arguments, in which case the intrinsic size falls back to the
     * bounds.
     */
    private Integer mWidth;
    private Integer mHeight;
    private Drawable mChild;

    public DrawablePlaceholder() {

    }

    public DrawablePlaceholder(int width, int height, Drawable child) {
        mWidth = width;
        mHeight = height;
        mChild = child;
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth == null ? getBounds().width() : mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight == null ? getBounds().height() : mHeight;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mChild != null) {
            Rect rect = getBounds();
            canvas.save();
            float childProportion = (float) mChild.getIntrinsicWidth() / mChild.getIntrinsicHeight();
            int w, h;
            // Fits by height when scaling the child to full width would overflow. For 100x40
            // bounds and a 20x10 child the ratio is 2 and 100/2 = 50 > 40, so h = 40, w = 80 and
            // the child is shifted 10 to the right.
            if (rect.width() / childProportion > rect.height()) {
                h = rect.height();
                w = (int) (h * childProportion);
            } else {
                w = rect.width();
                h = (int) (w / childProportion);
            }
            mChild.setBounds(0, 0, w, h);
            canvas.translate((rect.width() - w) / 2f, (rect.height() - h) / 2f);
            mChild.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (mChild != null) {
            mChild.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (mChild != null) {
            mChild.setColorFilter(cf);
        }
    }

    @Override
    public int getOpacity() {
        return mChild == null ? PixelFormat.TRANSPARENT : mChild.getOpacity();
    }

    @Override
    public boolean setState(@NonNull int[] stateSet) {
        boolean b = false;
        if (mChild != null) {
            b = mChild.setState(stateSet);
        }
        // The non-short-circuit OR makes sure both the child and the superclass receive the state.
        return super.setState(stateSet) | b;
    }

    @Override
    public boolean isStateful() {
        return (mChild != null && mChild.isStateful()) || super.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        super.jumpToCurrentState();
        if (mChild != null) {
            mChild.jumpToCurrentState();
        }
    }
}
