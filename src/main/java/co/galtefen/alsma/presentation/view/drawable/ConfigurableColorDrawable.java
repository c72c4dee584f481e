/*
 * Lets a drawable take its background colour from a ColorStateList.
 */
package co.galtefen.alsma.presentation.view.drawable;

import android.content.res.ColorStateList;

public interface ConfigurableColorDrawable {
    void setBackgroundColorRes(ColorStateList states);
}
