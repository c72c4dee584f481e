/*
 * Besides the menu from its attributes, the toolbar offers helpers that set or clear a white
 * back-arrow navigation icon with its click handler, and that show or hide the whole bar.
 */
package co.galtefen.alsma.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import co.galtefen.R;

/**
 * Custom Android {@link android.support.v7.widget.Toolbar}, can inflate a menu resource given in its styled attributes.
 */
public class AbsToolbar extends Toolbar {
    private int mMenuLayout;

    public AbsToolbar (Context context) {
        super (context);
    }

    public AbsToolbar (Context context, @Nullable AttributeSet attrs) {
        super (context, attrs);
        TypedArray a = context.obtainStyledAttributes (attrs, R.styleable.AbsToolbar);
        // Attribute index 0 holds the menu resource; 0 means none was given, so no menu is
        // inflated.
        mMenuLayout = a.getResourceId (0, 0);
        a.recycle ();

        if (mMenuLayout != 0) {
            inflateMenu (mMenuLayout);
        }
    }

    public void setArrow (OnClickListener listener) {
        DrawerArrowDrawable arrowDrawable = new DrawerArrowDrawable (getContext ());
        arrowDrawable.setColor (ContextCompat.getColor (getContext (), R.color.white));
        // Progress 1 puts the DrawerArrowDrawable fully in its arrow shape instead of the
        // three-line icon.
        arrowDrawable.setProgress (1);
        setNavigationIcon (arrowDrawable);
        setNavigationOnClickListener (listener);
    }

    public void hideBackArrow () {
        // Icon and listener are cleared together, so the area where the arrow was no longer reacts
        // to clicks.
        setNavigationIcon (null);
        setNavigationOnClickListener (null);
    }

    public void hide () {
        setVisibility (View.GONE);
    }

    public void show () {
        setVisibility (View.VISIBLE);
    }
}
