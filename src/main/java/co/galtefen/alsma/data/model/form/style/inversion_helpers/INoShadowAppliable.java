/*
 * Target whose removeShadow call strips its shadow when a style applies.
 */
package co.galtefen.alsma.data.model.form.style.inversion_helpers;

public interface INoShadowAppliable extends IModularStyles {
    void removeShadow();
}
