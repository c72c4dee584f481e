/*
 * Applies the status bar height to a view as its top or bottom padding, depending on the field
 * type given to the constructor.
 */
package co.galtefen.alsma.presentation.fragment.base.appearance.navigation;

import android.view.View;

public class PaddingSetHandler extends FieldSetHandler {

    private int fieldType;

    private View mView;

    public PaddingSetHandler(View view, int fieldType) {
        mView = view;
        this.fieldType = fieldType;
    }

    @Override
    public void onHandleStatusBarHeight(int height) {
        // Only the targeted side changes and the other three paddings keep their current values.
        // For example, field type 1 with height 63 sets just the bottom padding to 63.
        if (mView != null) {
            // field type 0 sets the top padding, anything else the bottom padding
            mView.setPadding(
                    mView.getPaddingLeft(),
                    fieldType == 0 ? height : mView.getPaddingTop(),
                    mView.getPaddingRight(),
                    fieldType == 0 ? mView.getPaddingBottom() : height
            );
        }
    }
}
