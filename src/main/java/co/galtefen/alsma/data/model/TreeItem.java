/*
 * An observable node of a tree shown as a list, holding id, parent id, name, path, depth level, a
 * JSON context and an optional click target view id. Data arrives in the snake_case fields. The
 * transient fields hold view state: collapsed, picked, the row type and the cached click reaction.
 * Their setters push changes to data binding through notifyPropertyChanged. The TYPE_ constants
 * are the values used for typeInList, which starts as TYPE_PARENT_CLOSED_BOTTOM.
 */
package co.galtefen.alsma.data.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import co.galtefen.BR;

import com.google.gson.JsonElement;

public class TreeItem extends BaseObservable implements IClickable, ITreeItem, IPickable {
    private String id;
    private String parent_id;
    private String name;
    private String path;
    private int level;

    private String tree_item_id;

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_ITEM_TOP = 1;
    public static final int TYPE_ITEM_MIDDLE = 2;
    public static final int TYPE_ITEM_BOTTOM = 3;

    public static final int TYPE_PARENT_OPEN_CHILDREN = 4;

    public static final int TYPE_PARENT_OPEN = 5;
    public static final int TYPE_PARENT_CLOSED = 6;

    public static final int TYPE_PARENT_CLOSED_TOP = 7;
    public static final int TYPE_PARENT_CLOSED_MIDDLE = 8;
    public static final int TYPE_PARENT_CLOSED_BOTTOM = 9;

    public static final int TYPE_PARENT_OPEN__CHILDREN_ROOT = 10;
    public static final int TYPE_PARENT_OPEN_NO_CHILDREN_ROOT = 11;

    private JsonElement context;

    /**
     * Transient, so Java serialization and, by default, Gson both leave it out. It starts as not
     * collapsed.
     */
    private transient boolean collapsed = false;
    @Bindable
    public boolean isCollapsed() {
        return collapsed;
    }
    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        // data binding id of the collapsed property
        notifyPropertyChanged(BR.collapsed);
    }

    /**
     * Default row shape until setTypeInList is called.
     */
    private transient int typeInList = TYPE_PARENT_CLOSED_BOTTOM;

    @Bindable
    public int getTypeInList() {
        return typeInList;
    }
    public void setTypeInList(int typeInList) {
        this.typeInList = typeInList;
        // BR._all notifies every bound property, not only typeInList.
        notifyPropertyChanged(BR._all);
    }

    /**
     * Unlike picked and collapsed, this field is not transient, so serializers keep it with the
     * item.
     */
    private boolean selected;

    private boolean with_children;
    private String on_click_view_id;
    private transient ClickReaction clickReaction;

    @Override
    public String getItemId() {
        return getId();
    }

    @Override
    @NonNull
    public String getId() {
        return id;
    }

    public String getParentId() {
        return parent_id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getLevel() {
        return level;
    }

    public boolean isWithChildren() {
        return with_children;
    }

    @Override
    @NonNull
    public String getTreeItemId() {
        return tree_item_id;
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // data binding id of the selected property
        notifyPropertyChanged(BR.selected);
    }

    public String getOnClickViewId() {
        return on_click_view_id;
    }

    private transient boolean picked = false;
    @Override
    @Bindable
    public boolean isPicked() {
        return picked;
    }
    @Override
    public void setPicked(boolean pPicked) {
        picked = pPicked;
        // data binding id of the picked property
        notifyPropertyChanged(BR.picked);
    }

    @Override
    public void clearPick() {
        // Resets picked without a change notification, so bound views are not told of it.
        picked = false;
    }

    public TreeItem() {
    }

    /**
     * Sets only the depth; every other field keeps its default.
     */
    public TreeItem(int level) {
        this.level = level;
    }

    @NonNull
    @Override
    public ClickReaction getClickReaction() {
        // Built on the first call and cached. A null or empty on_click_view_id gives
        // ClickReaction.none(); otherwise the result is a reaction built from 0 and that view id.
        // Changing on_click_view_id afterwards does not alter the cached reaction.
        if (clickReaction == null)
            clickReaction = TextUtils.isEmpty(on_click_view_id) ? ClickReaction.none() : new ClickReaction(0, on_click_view_id);
        return clickReaction;
    }

    @Override
    public JsonElement getContext() {
        return context;
    }

    @Override
    public boolean isWithoutContext() {
        // Returns false whether or not context is set.
        return false;
    }
}
