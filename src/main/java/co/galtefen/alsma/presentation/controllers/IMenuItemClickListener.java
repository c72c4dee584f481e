/*
 * Callback handed the MenuItem that was clicked.
 */
package co.galtefen.alsma.presentation.controllers;

import co.galtefen.alsma.data.model.MenuItem;

public interface IMenuItemClickListener {
    void onMenuItemClick(MenuItem menuItem);
}
