/*
 * An image button that keeps a checked flag, flips it on every click and exposes it as the
 * state_checked drawable state so selectors can style it. Changes reach an optional listener only
 * when the state actually changes, and the two-argument setChecked lets callers update the state
 * without a callback.
 */
package co.galtefen.alsma.presentation.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.widget.Checkable;

public class CheckableImageButton extends AppCompatImageButton implements Checkable {
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private boolean isChecked = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public CheckableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /**
     * An unchanged state does nothing, so repeated calls neither fire the listener nor refresh
     * drawables. Passing false for isCallListener updates the look silently.
     */
    public void setChecked(boolean checked, boolean isCallListener) {
        if (isChecked != checked) {
            isChecked = checked;
            if (isCallListener && mOnCheckedChangeListener != null)
                mOnCheckedChangeListener.onCheckedChanged(isChecked);
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means any OnClickListener already sees the new
        // checked state.
        toggle();
        return super.performClick();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that state_checked fits when it is merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        mOnCheckedChangeListener = l;
    }

    public interface OnCheckedChangeListener{
        void onCheckedChanged(boolean checked);
    }
}
