/*
 * Wraps an ImageView as a checkbox whose look is drawn by subclasses through updateState.
 * Visibility, selection and clicks pass straight to the view, while the checked flag is kept here.
 */
package co.galtefen.alsma.utils;

import android.view.View;
import android.widget.ImageView;

public abstract class CustomCheckbox {
    protected ImageView mImageView;
    protected boolean   mIsChecked;

    public CustomCheckbox(ImageView checkBoxImageView, boolean isCheckedByDefault) {
        mImageView = checkBoxImageView;
        // This abstract call runs before the subclass constructor body, so an override can rely
        // only on mImageView. The base class never assigns mIsChecked; the override must do it.
        updateState(isCheckedByDefault);
    }

    abstract public void updateState(boolean checked);

    public void setVisibility(int visibility) {
        mImageView.setVisibility(visibility);
    }

    public int getVisibility() { return mImageView.getVisibility(); };

    /**
     * Reads the view's selected flag, which is separate from mIsChecked.
     */
    public boolean isSelected() {
        return mImageView.isSelected();
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mImageView.setOnClickListener(listener);
    }
}
