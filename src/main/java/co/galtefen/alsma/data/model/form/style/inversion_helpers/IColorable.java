/*
 * Target that accepts a packed ARGB color int from color styles.
 */
package co.galtefen.alsma.data.model.form.style.inversion_helpers;

public interface IColorable extends IModularStyles {
    void setColor(int color);
}
