/*
 * Base text view that takes its font from a custom attribute, can underline its text, and acts as
 * a Checkable so drawables can react to a checked state. init reads the AbsFont attributes once at
 * construction. The typeface comes from FontsHelper's cache and defaults to a Roboto-Regular
 * asset. The checked flag is merged into the drawable state as state_checked each time the
 * drawable state is rebuilt. Colour and size interfaces map to text colour and sp text size, and
 * SR text and hints go through BindingAdapters.
 */
package co.galtefen.alsma.presentation.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Checkable;

import co.galtefen.R;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IColorable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.ISizeable;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.SR;

public class AbsTextView extends AppCompatTextView implements Checkable, IColorable, ISizeable {
    /**
     * The single extra state merged in while the view is checked, so selectors can match
     * state_checked.
     */
    private final static int[] STATE_CHECKABLE = {android.R.attr.state_checked};

    private boolean mChecked = false;

    public AbsTextView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public AbsTextView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(@NonNull Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.AbsFont);
        // index 0: typeface name, index 1: underline flag
        String typeFaceName = styledAttrs.getString(0);
        // The underline flag is ORed into the existing paint flags, so anti-aliasing and other
        // flags survive.
        boolean underline = styledAttrs.getBoolean(1, false);
        if (underline) {
            setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        styledAttrs.recycle();

        // In the layout editor preview the typeface is left unchanged. Otherwise a missing name
        // falls back to the Roboto-Regular asset.
        if (!isInEditMode()) {
            if (typeFaceName == null)
                typeFaceName = "Roboto-Regular";

            Typeface typeface = FontsHelper.getTypeFace(getContext(), typeFaceName);
            setTypeface(typeface);
        }
    }

    public String text() {
        return getText().toString();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, STATE_CHECKABLE);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change rebuilds the drawable state, so repeating the same value costs
        // nothing.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    /**
     * The string resource holds a font file name for FontsHelper. For example, a value Foo loads
     * fonts/Foo.ttf.
     */
    public void setFontStyle(@StringRes int typeFace) {
        String typeLookUp = getContext().getResources().getString(typeFace);
        Typeface typeface = FontsHelper.getTypeFace(getContext(), typeLookUp);
        setTypeface(typeface);
    }

    public void setUnderline(boolean hasUnderline) {
        if (hasUnderline) {
            setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            // Clears only the underline bit and keeps all other paint flags.
            setPaintFlags(getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@DrawableRes int start, @DrawableRes int top, @DrawableRes int end, @DrawableRes int bottom) {
        Context context = getContext();
        // A resource id of 0 means no drawable on that side. AppCompatResources lets vector
        // drawables load through AppCompat.
        Drawable startDrawable = start != 0 ? AppCompatResources.getDrawable(context, start) : null;
        Drawable topDrawable = top != 0 ? AppCompatResources.getDrawable(context, top) : null;
        Drawable endDrawable = end != 0 ? AppCompatResources.getDrawable(context, end) : null;
        Drawable bottomDrawable = bottom != 0 ? AppCompatResources.getDrawable(context, bottom) : null;

        setCompoundDrawablesWithIntrinsicBounds(startDrawable, topDrawable, endDrawable, bottomDrawable);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    public void setTextCompat(SR text) {
        BindingAdapters.setText(this, text);
    }

    public void setHintCompat(SR hint) {
        BindingAdapters.setHint(this, hint);
    }

    @Override
    public void setColor(int color) {
        setTextColor(color);
    }

    @Override
    public void applySize(int size) {
        // The size is treated as sp, so it scales with the user's font-size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
