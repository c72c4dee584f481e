/*
 * Lets a style return a Consumer that pushes itself onto a target of type T.
 */
package co.galtefen.alsma.data.model.form.style.inversion_helpers;

import com.annimon.stream.function.Consumer;

public interface IStyleApplyHelper<T extends IModularStyles> {
    Consumer<T> applyStyle();
}
