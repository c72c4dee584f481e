/*
 * Target that takes an integer size, such as pixel widths parsed from "px" text.
 */
package co.galtefen.alsma.data.model.form.style.inversion_helpers;

public interface ISizeable extends IModularStyles {
    void applySize(int size);
}
