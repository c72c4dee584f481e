/*
 * Contract for a menu view: it is given items together with a predicate, marks one current item,
 * reports clicks through a listener, and shows a notification count for each item.
 */
package co.galtefen.alsma.presentation.fragment.content.layout.menu;

import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.presentation.controllers.IMenuItemClickListener;

import com.annimon.stream.function.Predicate;

import java.util.List;

public interface IMenuLayout {
    void setMenuItems(List<MenuItem> items, Predicate<MenuItem> predicate);
    void setCurrentMenuItem(MenuItem item);
    void setMenuItemClickListener(IMenuItemClickListener listener);
    void setItemNotificationCount(MenuItem item, Integer count);
}
