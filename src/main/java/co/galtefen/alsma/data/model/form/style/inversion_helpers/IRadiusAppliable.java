/*
 * Target that takes a float corner radius from a style.
 */
package co.galtefen.alsma.data.model.form.style.inversion_helpers;

public interface IRadiusAppliable extends IModularStyles {
    void applyCornerRadius(float radius);
}
