/*
 * Shows a list dialog of chat message actions chosen by the caller and reports the picked action's
 * id to a listener. show() maps the requested int ids to MenuItem rows with their text, wraps them
 * in ItemsAdapter, and passes that adapter to an AlertDialog. The dialog's click position is
 * turned back into the menu id through getItemId. The MenuId annotation limits ids to the four
 * MENU_ constants only as a source-level check.
 */
package co.galtefen.alsma.presentation.dialog;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.databinding.ItemChatMessageContextMenuBinding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ChatContextMenu {

    /**
     * These values also serve as adapter item ids, which is how a tapped row is mapped back to its
     * action, so they must stay distinct.
     */
    public static final int MENU_COPY = 0;
    public static final int MENU_EDIT = 1;
    public static final int MENU_DELETE = 2;
    public static final int MENU_SHOW_PROFILE = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MENU_COPY, MENU_EDIT, MENU_DELETE, MENU_SHOW_PROFILE})
    private @interface MenuId{}

    private final Context mContext;
    private final MenuSelectionListener mMenuSelectionListener;

    public ChatContextMenu(Context context, MenuSelectionListener menuSelectionListener){
        mContext = context;
        mMenuSelectionListener = menuSelectionListener;
    }

    /**
     * Ids outside the four constants match no case and are dropped, so the result can be shorter
     * than the input; duplicate ids produce duplicate rows. Every row gets icon id 0.
     */
    private List<MenuItem> createMenuItems(List<Integer> menuItems){
        List<MenuItem> ret = new ArrayList<>();
        for (int item: menuItems){
            switch (item) {
                case MENU_COPY:
                    ret.add(new MenuItem(MENU_COPY, SR.copy_message_text, 0));
                    break;
                case MENU_EDIT:
                    ret.add(new MenuItem(MENU_EDIT, SR.edit_message_text,0));
                    break;
                case MENU_DELETE:
                    ret.add(new MenuItem(MENU_DELETE, SR.delete_message_text,0));
                    break;
                case MENU_SHOW_PROFILE:
                    ret.add(new MenuItem(MENU_SHOW_PROFILE, SR.stream_msgsettings_autor,0));
                    break;
            }
        }
        return ret;
    }

    public void show(List<Integer> menuItems){
        // An empty request shows nothing, but a list holding only unknown ids still opens an empty
        // dialog.
        if (menuItems.isEmpty()) return;
        ItemsAdapter adapter = new ItemsAdapter(createMenuItems(menuItems));
        // The click gives the row position; getItemId converts it to the MENU_ constant. For
        // example, a request of [MENU_DELETE, MENU_COPY] with a tap on the second row reports
        // MENU_COPY.
        new AlertDialog.Builder(mContext)
                .setAdapter(adapter, (dialog, which) -> mMenuSelectionListener.onMenuItemSelected((int) adapter.getItemId(which)))
                .show();
    }

    public interface MenuSelectionListener{
        void onMenuItemSelected(@MenuId int menuId);
    }

    private static class ItemsAdapter extends BaseAdapter {

        private final List<MenuItem> mItems;

        public ItemsAdapter(List<MenuItem> items){
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public MenuItem getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).menuId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemChatMessageContextMenuBinding binding;
            // The binding is stored as the row's tag so recycled rows reuse it instead of
            // inflating again.
            if (convertView == null) {
                binding = ItemChatMessageContextMenuBinding.inflate(LayoutInflater.from(parent.getContext()),parent, false);
                binding.getRoot().setTag(binding);
            } else {
                binding = (ItemChatMessageContextMenuBinding) convertView.getTag();
            }
            binding.setItem(mItems.get(position));
            binding.executePendingBindings();
            return binding.getRoot();
        }
    }

    /**
     * Being an inner, non-static class, each MenuItem keeps a reference to its enclosing
     * ChatContextMenu.
     */
    public class MenuItem{
        public int menuId;
        public SR text;
        public int iconId;

        public MenuItem(@MenuId int menuId, @NonNull SR text, int iconId) {
            this.menuId = menuId;
            this.text = text;
            this.iconId = iconId;
        }
    }
}
