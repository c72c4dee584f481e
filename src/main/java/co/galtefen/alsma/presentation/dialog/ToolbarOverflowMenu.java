/*
 * Shows a modal dropdown list of toolbar menu entries anchored to a view. Each call to show builds
 * a new ListPopupWindow with an adapter over the given items. Each row gets a localized title and
 * an optional icon, tinted and fitted to a fixed square size. Selecting a row closes the popup and
 * passes the chosen MenuItem to the listener given at construction.
 */
package co.galtefen.alsma.presentation.dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.drawable.DrawablePlaceholder;
import co.galtefen.alsma.utils.ResourcesUtils;
import co.galtefen.databinding.ItemToolbarMenuOverflowBinding;

import java.util.List;

public class ToolbarOverflowMenu {

    /**
     * Icon value meaning "no icon"; getView skips icon loading for it.
     */
    public static final int EMPTY = -1;
    private final Context mContext;
    private final ItemSelectionListener mSelectionListener;

    public ToolbarOverflowMenu(Context context, ItemSelectionListener selectionListener) {
        mContext = context;
        mSelectionListener = selectionListener;
    }

    public void show(View anchor, List<MenuItem> menuItems) {
        // The string resources are looked up once per show and captured by the adapter for every
        // row's title.
        IStringResources resources = App.getApplication(mContext).getStringResources();
        ListPopupWindow popupMenu = new ListPopupWindow(mContext);
        // A modal popup takes the focus and input until it closes.
        popupMenu.setModal(true);
        popupMenu.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return menuItems.size();
            }

            @Override
            public Object getItem(int position) {
                // No row object is exposed; rows are looked up straight from menuItems by
                // position.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ItemToolbarMenuOverflowBinding binding = null;

                if (convertView == null) {
                    binding = ItemToolbarMenuOverflowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    // The binding is stored as the root's tag so a recycled view can reuse it
                    // without inflating again.
                    binding.getRoot().setTag(binding);
                } else {
                    binding = (ItemToolbarMenuOverflowBinding) convertView.getTag();
                }
                MenuItem item = menuItems.get(position);
                binding.setTitle(resources.getString(item.text));
                if (item.icon != EMPTY) {
                    Drawable drawable = ResourcesUtils.getDrawableCompat(mContext, item.icon);
                    if (drawable != null) {
                        // Mutating before tinting keeps the color filter from reaching other users
                        // of the same drawable resource.
                        drawable.mutate();
                        drawable.setColorFilter(ResourcesUtils.getColorCompat(mContext, R.color.item_toolbar_menu_content_color), PorterDuff.Mode.SRC_ATOP);
                        int size = mContext.getResources().getDimensionPixelSize(R.dimen.item_toolbar_overflow_menu_icon_size);
                        // Wraps the tinted drawable in a square whose width and height both come
                        // from the icon size dimension.
                        drawable = new DrawablePlaceholder(size, size, drawable);
                    }
                    // A null drawable, when the resource could not be loaded, is still passed to
                    // the binding.
                    binding.setIcon(drawable);
                }


                // The bindings are applied right away so the returned row already shows its title
                // and icon.
                binding.executePendingBindings();
                return binding.getRoot();
            }
        });

        popupMenu.setContentWidth(mContext.getResources().getDimensionPixelSize(R.dimen.item_toolbar_overflow_menu_width));

        popupMenu.setOnItemClickListener((p, v, position, id) -> {
            // The popup is dismissed before the listener runs, so the listener may open other UI.
            popupMenu.dismiss();
            mSelectionListener.onItemSelected(menuItems.get(position));
        });

        popupMenu.setAnchorView(anchor);
        popupMenu.show();
    }

    public interface ItemSelectionListener {
        void onItemSelected(MenuItem menuItem);
    }

    /**
     * Describes one entry: icon is a drawable resource id or EMPTY, text is the key for the
     * localized title, and menuId travels with the item to the selection listener.
     */
    public static class MenuItem {
        public int menuId;
        public int icon;
        public SR text;

        public MenuItem(int menuId, int icon, SR text) {
            this.menuId = menuId;
            this.icon = icon;
            this.text = text;
        }
    }
}
