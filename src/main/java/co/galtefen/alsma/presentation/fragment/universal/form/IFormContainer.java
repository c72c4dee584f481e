/*
 * Exposes a container's child form views as a list declared never null.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.support.annotation.NonNull;

import java.util.List;

public interface IFormContainer {
    @NonNull
    List<FormView> getChildren();
}
