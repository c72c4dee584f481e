/*
 * Applies the status bar height to a view as its top or bottom margin, depending on the field type
 * given to the constructor.
 */
package co.galtefen.alsma.presentation.fragment.base.appearance.navigation;

import android.view.View;
import android.view.ViewGroup;

public class MarginSetHandler extends FieldSetHandler {

    private int fieldType;
    private View mView;

    public MarginSetHandler(View view, int fieldType) {
        mView = view;
        this.fieldType = fieldType;
    }

    @Override
    public void onHandleStatusBarHeight(int height) {
        if (mView != null) {
            // A null view, or a view whose layout params do not support margins, is left
            // unchanged.
            if (mView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
                // field type 0 sets the top margin, anything else the bottom margin
                if (fieldType == 0)
                    params.topMargin = height;
                else
                    params.bottomMargin = height;
                // The params object is edited in place, which does not by itself start a new
                // layout pass, so one is requested here.
                mView.requestLayout();
            }
        }
    }
}
