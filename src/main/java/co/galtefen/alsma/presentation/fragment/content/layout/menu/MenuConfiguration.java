/*
 * Observable holder for the menu click listener. Setting the listener raises a change for the
 * generated menuItemClickListener binding id, so bound layouts read the new listener.
 */
package co.galtefen.alsma.presentation.fragment.content.layout.menu;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import co.galtefen.BR;
import co.galtefen.alsma.presentation.controllers.IMenuItemClickListener;

public class MenuConfiguration extends BaseObservable {
    @Bindable private IMenuItemClickListener menuItemClickListener;

    public IMenuItemClickListener getMenuItemClickListener() {
        return menuItemClickListener;
    }

    public void setMenuItemClickListener(IMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
        // Without this notification, bound views would keep using the previous listener.
        notifyPropertyChanged(BR.menuItemClickListener);
    }
}
