/*
 * At inflation the view may install a DefaultItemAnimator and a bottom gap under every item; the
 * one-argument constructor sets up neither. Two nested decorations are offered:
 * DividerItemDecoration draws a drawable line under each visible child, while
 * VerticalSpaceItemDecoration only reserves space and draws nothing. The view installs only the
 * spacing one itself.
 */
package co.galtefen.alsma.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import co.galtefen.R;

/**
 * RecyclerView that reads item spacing, divider and animation options from its styled attributes.
 */
public class AbsRecyclerView extends RecyclerView {
    public AbsRecyclerView (Context context) {
        super (context);
    }

    public AbsRecyclerView (Context context, @Nullable AttributeSet attrs) {
        super (context, attrs);

        TypedArray a = context.obtainStyledAttributes (attrs, R.styleable.AbsRecyclerView);
        // Indices 0 to 3 follow the attribute order in R.styleable.AbsRecyclerView; missing
        // attributes give 0 or false, so an unstyled view has no animator and no gap. The
        // dimension comes back in pixels and the cast truncates, so 7.5 becomes 7.
        int dividerSize = (int) a.getDimension (0, 0);
        boolean showDivider = a.getBoolean (1, false);
        boolean inverseDivider = a.getBoolean (2, false);
        boolean animateItems = a.getBoolean (3, false);
        a.recycle ();

        if (animateItems) {
            setItemAnimator (new DefaultItemAnimator ());
        }

        // An explicit size wins whether or not showDivider is on, so size 8 with showDivider false
        // still adds an 8-pixel gap. showDivider with size 0 falls back to default_divider_height,
        // and with neither set nothing is added.
        if (showDivider && dividerSize == 0) {
            addItemDecoration (new VerticalSpaceItemDecoration ((int) getResources ().getDimension (R.dimen.default_divider_height)));
        } else {
            if (dividerSize != 0) {
                addItemDecoration (new VerticalSpaceItemDecoration (dividerSize));
            }
        }
    }

    public static class DividerItemDecoration extends RecyclerView.ItemDecoration {
        private static final int[] ATTRS = new int[] {android.R.attr.listDivider};

        private Drawable mDivider;

        public DividerItemDecoration (Context context) {
            final TypedArray a = context.obtainStyledAttributes (ATTRS);
            // This constructor always uses line_divider; the two-argument form takes any drawable
            // resource.
            mDivider = context.getResources ().getDrawable (R.drawable.line_divider);
            a.recycle ();
        }

        public DividerItemDecoration (Context context, int resId) {
            mDivider = ContextCompat.getDrawable (context, resId);
        }

        @Override
        public void onDraw (Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (mDivider == null) {
                return;
            }
            final int left = parent.getPaddingLeft ();
            final int right = parent.getWidth () - parent.getPaddingRight ();

            final int childCount = parent.getChildCount ();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt (i);

                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams ();
                // The line spans the padded width just below the child's bottom margin: bottom
                // 200, margin 4 and a 2-pixel drawable give bounds from 204 to 206.
                final int top = child.getBottom () + params.bottomMargin;
                final int bottom = top + mDivider.getIntrinsicHeight ();

                mDivider.setBounds (left, top, right, bottom);
                mDivider.draw (c);
            }
        }
    }

    public static class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int mVerticalSpaceHeight;

        public void setVerticalSpaceHeight (int mVerticalSpaceHeight) {
            this.mVerticalSpaceHeight = mVerticalSpaceHeight;
        }

        public VerticalSpaceItemDecoration (int mVerticalSpaceHeight) {
            this.mVerticalSpaceHeight = mVerticalSpaceHeight;
        }

        @Override
        public void getItemOffsets (Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set, so the last item also gets a gap below it.
            outRect.bottom = mVerticalSpaceHeight;
        }
    }
}
