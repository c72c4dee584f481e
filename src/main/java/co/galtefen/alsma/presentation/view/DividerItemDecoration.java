/*
 * Draws a divider drawable below each visible RecyclerView child except the last, skipping
 * children whose ViewHolder implements INoRequireDividerHolder. The drawable comes from the
 * theme's listDivider, a drawable resource or a given instance. Its horizontal extent uses the
 * explicit paddings, or the RecyclerView's own padding for either side left at UNDEFINED.
 */
package co.galtefen.alsma.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * Sentinel meaning "use the parent's padding", so -1 cannot be passed as an explicit padding.
     */
    private static final int UNDEFINED = -1;
    private Drawable mDivider;
    private int mLeftPadding = UNDEFINED;
    private int mRightPadding = UNDEFINED;

    private Rect mRect;

    private Integer mColor = null;

    public DividerItemDecoration(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Context context, @DrawableRes int drawable) {
        mDivider = ContextCompat.getDrawable(context, drawable);
    }

    public DividerItemDecoration(Context context, int leftPadding, int rightPadding) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        mLeftPadding = leftPadding;
        mRightPadding = rightPadding;
    }

    public DividerItemDecoration(Drawable drawable) {
        mDivider = drawable;
    }

    public DividerItemDecoration(Context context, int leftPadding, int rightPadding, int color) {
        this(context, leftPadding, rightPadding);
        mColor = color;
        // mutate gives this drawable its own state, so the color filter does not change other
        // drawables loaded from the same source.
        mDivider = mDivider.mutate();
        mDivider.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Nullable
    public Integer getColor(){
        return mColor;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = mLeftPadding == UNDEFINED ? parent.getPaddingLeft() : mLeftPadding;
        int right = parent.getWidth() - (mRightPadding == UNDEFINED ? parent.getPaddingRight() : mRightPadding);

        if (mRect == null) {
            mRect = new Rect();
        }

        int childCount = parent.getChildCount();
        // Stops before the last attached child, so the final visible item gets no divider.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            if(parent.findContainingViewHolder(child) instanceof INoRequireDividerHolder){
                continue;
            }
            // Decorated bounds include margins and item offsets; the divider starts at that bottom
            // edge and runs down by its intrinsic height, so the variable named top holds the
            // lower edge.
            parent.getDecoratedBoundsWithMargins(child, mRect);

            final int bottom = mRect.bottom;
            final int top = bottom + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, bottom, right, top);
            mDivider.draw(c);
        }
    }

    /**
     * Marker for ViewHolders whose item gets no divider below it.
     */
    public interface INoRequireDividerHolder {

    }
}
