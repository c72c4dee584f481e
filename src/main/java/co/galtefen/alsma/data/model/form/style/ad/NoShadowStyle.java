/*
 * A style with no value, whose presence alone removes the shadow from an INoShadowAppliable
 * target. It is marked InheritableByChild.
 */
package co.galtefen.alsma.data.model.form.style.ad;

import co.galtefen.alsma.data.model.form.style.InheritableByChild;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.INoShadowAppliable;
import co.galtefen.alsma.data.model.form.style.inversion_helpers.IStyleApplyHelper;

import com.annimon.stream.function.Consumer;

public class NoShadowStyle implements IAdStyle, InheritableByChild, IStyleApplyHelper<INoShadowAppliable> {
    public static final String NAME = "no_shadow";

    @Override
    public Consumer<INoShadowAppliable> applyStyle() {
        // This method reference becomes a consumer that calls removeShadow on whatever target it
        // receives.
        return INoShadowAppliable::removeShadow;
    }
}
