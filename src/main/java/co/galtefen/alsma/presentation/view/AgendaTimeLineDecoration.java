/*
 * Item decoration that holds a color, red by default, and a text size, but draws nothing of its
 * own and passes the over-draw step to the base class.
 */
package co.galtefen.alsma.presentation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

public class AgendaTimeLineDecoration extends RecyclerView.ItemDecoration {
    private int mColor = Color.RED;
    private int mTextSize;

    public AgendaTimeLineDecoration (Context ctx) {
    }

    @Override
    public void onDrawOver (Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver (canvas, parent, state);
    }
}
