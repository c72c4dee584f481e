/*
 * Empty marker bounding the targets that IStyleApplyHelper may style.
 */
package co.galtefen.alsma.data.model.form.style.inversion_helpers;

public interface IModularStyles {
}
