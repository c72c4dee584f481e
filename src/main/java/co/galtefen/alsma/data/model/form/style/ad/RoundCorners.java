/*
 * Reads a corner radius string and applies it as a float to an IRadiusAppliable. The class is
 * marked InheritableByChild.
 */
package co.galtefen.alsma.data.model.form.style.ad;

import co.galtefen.alsma.data.model.form.style.InheritableByChild;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IRadiusAppliable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IStyleApplyHelper;

import com.annimon.stream.function.Consumer;

public class RoundCorners implements IAdStyle, IStyleApplyHelper<IRadiusAppliable>, InheritableByChild {
    public static final String NAME = "space_round_corners";

    private String value;

    public float getValue() {
        // A missing value gives a radius of 0.5f. Otherwise "px" is stripped, so "8px" gives 8.0f
        // and "2.5px" gives 2.5f.
        return value == null ? 0.5f : Float.parseFloat(value.replaceAll("px", ""));
    }

    @Override
    public Consumer<IRadiusAppliable> applyStyle() {
        // The value is parsed each time the consumer runs, so bad text throws at apply time.
        return irr -> irr.applyCornerRadius(getValue());
    }
}
