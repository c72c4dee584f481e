/*
 * Applies the two style hooks to CardView: the corner radius arrives in dp and is set in pixels,
 * and shadow removal zeroes the elevation.
 */
package co.galtefen.alsma.presentation.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import co.galtefen.alsma.data.model.form.style.inversion_helpers.INoShadowAppliable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IRadiusAppliable;
import co.galtefen.alsma.utils.DeviceUtils;

/**
 * Custom CardView.
 * This view is mutable (via IRadiusAppliable and INoShadowAppliable)
 */
public class AbsCardView extends CardView implements IRadiusAppliable, INoShadowAppliable {
    public AbsCardView (Context context) {
        super (context);
    }

    public AbsCardView (Context context, AttributeSet attrs) {
        super (context, attrs);
    }

    public AbsCardView (Context context, AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
    }

    @Override
    public void applyCornerRadius (float radiusDp) {
        // CardView.setRadius takes pixels, so the dp value is first converted using the device
        // density.
        setRadius (DeviceUtils.convertDpToPixel (radiusDp, getContext ()));
    }

    @Override
    public void removeShadow () {
        // Max elevation is zeroed too, because CardView sizes its shadow padding from it and not
        // only from the current elevation.
        setCardElevation (0);
        setMaxCardElevation (0);
    }
}
