/*
 * Callback each delete-mode view holder receives for delete clicks on an item.
 */
package co.galtefen.alsma.presentation.adapter.base2.adapter.delete;

import co.galtefen.alsma.data.model.IIdentificable;

public interface IDeleteViewClickListener {
    void onDeleteClick(IIdentificable item);
}
