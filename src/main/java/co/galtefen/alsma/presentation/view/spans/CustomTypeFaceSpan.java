/*
 * Applies one fixed typeface to the text it covers, both when measuring and when drawing, so line
 * widths are computed with the same font that gets painted.
 */
package co.galtefen.alsma.presentation.view.spans;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class CustomTypeFaceSpan extends MetricAffectingSpan {

    private final Typeface mTypeFace;

    public CustomTypeFaceSpan(Typeface typeFace) {
        mTypeFace = typeFace;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(mTypeFace);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(mTypeFace);
    }
}
