/*
 * Writes the result of converting a non-null input into a caller-supplied output.
 */
package co.galtefen.alsma.presentation.adapter.chat.helpers;

import android.support.annotation.NonNull;

public interface ITransformer<InputType, OutputType> {
    void transform(@NonNull InputType input, @NonNull OutputType output);
}
