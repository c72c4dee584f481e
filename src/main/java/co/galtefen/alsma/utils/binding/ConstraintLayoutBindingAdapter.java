/*
 * Data binding adapter that moves a Guideline to a fraction of its ConstraintLayout parent by
 * writing guidePercent into its layout params. The change only takes effect after the params are
 * revalidated and a layout is requested. A guideline whose params are missing or are not
 * ConstraintLayout params is left unchanged.
 */
package co.galtefen.alsma.utils.binding;

import android.databinding.BindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.ViewGroup;

public class ConstraintLayoutBindingAdapter {
    @BindingAdapter("layout_constraintGuide_percent")
    public static void setGuidelineVerticalPercentage(Guideline guideline, float guidePercent) {
        ViewGroup.LayoutParams params = guideline.getLayoutParams();
        if (params != null && params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) params;
            constraintParams.guidePercent = guidePercent;
            // Revalidate before requestLayout so the params recompute their internal state from
            // the new percent before the next layout pass.
            constraintParams.validate();
            guideline.requestLayout();
        }
    }
}
