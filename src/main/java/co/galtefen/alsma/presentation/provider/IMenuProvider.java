/*
 * Loads a menu as a list of items, either by view id plus previous menu item id or by symbolic
 * name.
 */
package co.galtefen.alsma.presentation.provider;

import co.galtefen.alsma.data.model.MenuItem;

import java.util.List;

import rx.Single;

public interface IMenuProvider {
    Single<List<MenuItem>> getMenuById(String viewId, String prevMenuItemId);
    Single<List<MenuItem>> getMenuBySn(String symbolicName);
}
