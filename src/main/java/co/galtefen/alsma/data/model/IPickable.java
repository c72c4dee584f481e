/*
 * Identifiable items with a selection flag that data binding can observe.
 */
package co.galtefen.alsma.data.model;

import android.databinding.Bindable;
import android.databinding.Observable;

public interface IPickable extends IIdentificable, Observable {
    @Bindable boolean isPicked();
    void setPicked(boolean picked);
    void clearPick();
}
