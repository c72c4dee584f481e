/*
 * Models one menu entry read from server data, carrying ids, a name, normal and selected icons, a
 * target view and link, a type marker and a list of field styles. Entries form a tree: a parent
 * collects children through addChild, and callers walk them through the stream or list accessors
 * or check isLeaf. Styles drive extra behavior, with the first BadgeStyle supplying a badge and
 * any NeedAuth style marking the entry as requiring authentication. Icon descriptors are built
 * lazily and cached in transient fields.
 */
package co.galtefen.alsma.data.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.form.style.BadgeStyle;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.form.style.NeedAuth;
import co.galtefen.alsma.data.model.view.type.IViewType;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuItem implements IContextItem, IAuthenticable {
    private boolean side_menu;
    private long id;
    private String icon_id;
    private String icon_url;
    private long name_tr_id;
    private String name;
    private String selected_icon_id;
    private String selected_icon_url;
    private boolean active;
    private Type type_name;
    private IViewType view_info;
    private long view_id;
    private String link;
    private transient IImaginable.Stub __images;
    private transient IImaginable.Stub __selectedImages;

    public boolean isHidden() {
        // Compares type_name directly, so an entry with no type counts as not hidden.
        return type_name == Type.HIDDEN;
    }

    public boolean isLanguage() {
        return type_name == Type.LANGUAGE;
    }

    @NonNull
    public Type getTypeName() {
        // Never null: an entry whose type is absent reports UNKNOWN.
        return type_name == null ? Type.UNKNOWN : type_name;
    }

    /**
     * The serialized names map server strings onto HIDDEN and LANGUAGE; UNKNOWN carries no
     * serialized name and serves as the null fallback in getTypeName.
     */
    public enum Type {
        @SerializedName("hidden_default")
        HIDDEN,
        @SerializedName("langs_selector")
        LANGUAGE,
        UNKNOWN //default fallback
    }

    public String getSymbolicName() {
        return symbolic_name;
    }

    private String symbolic_name;


    public long getId() {
        return id;
    }

    public long getViewId() {
        return view_id;
    }

    public long getNameTrId() {
        return name_tr_id;
    }

    public IViewType getViewInfo() {
        return view_info;
    }

    public String getName() {
        return name;
    }


    public boolean isActive() {
        return active;
    }

    public String getIconId() {
        return icon_id;
    }


    public String getSelectedIconId() {
        return selected_icon_id;
    }

    public boolean isSideMenu() {
        return side_menu;
    }


    private boolean is_default_menu_item;
    private JsonElement context;

    @Override
    public JsonElement getContext() {
        return context;
    }

    @NonNull
    public IImaginable getSelectedIcon() {
        // Built once from the selected icon id and URL, always with the AS_IS image type, and the
        // same stub is returned on later calls.
        if (__selectedImages == null) {
            __selectedImages = new IImaginable.Stub(selected_icon_id, selected_icon_url, ImageType.AS_IS);
        }
        return __selectedImages;
    }

    @NonNull
    public IImaginable getIcon() {
        if (__images == null) {
            __images = new IImaginable.Stub(icon_id, icon_url, ImageType.AS_IS);
        }
        return __images;
    }

    public boolean isDefaultMenuItem() {
        return is_default_menu_item;
    }

    private List<IFieldStyle> styles;

    public List<IFieldStyle> getStyles() {
        return styles == null ? Collections.EMPTY_LIST : styles;
    }

    /**
     * The child list is created on first use, so an entry that never gets a child keeps it null;
     * duplicates are not filtered.
     */
    public void addChild(MenuItem child) {
        if(mChildren == null) {
            mChildren = new ArrayList<>();
        }
        mChildren.add(child);
    }

    public Stream<MenuItem> getChildrenStream() {
        // Returns an empty stream instead of failing when no child was ever added.
        return mChildren == null ? Stream.empty() :  Stream.of(mChildren);
    }

    /**
     * Takes the first BadgeStyle in style order; the Optional is empty when there is none.
     */
    public Optional<BadgeStyle> getBadgeStyle() {
        return Stream.of(getStyles())
                .filter(style -> style instanceof BadgeStyle)
                .map(style -> (BadgeStyle) style)
                .findFirst();
    }

    /**
     * Unlike getChildrenStream, this returns null for an entry that has no children.
     */
    @Nullable
    public List<MenuItem> getChildrenList() {
        return mChildren;
    }

    private List<MenuItem> mChildren;

    /**
     * An entry is a leaf when no child list exists or the list has been emptied.
     */
    public boolean isLeaf() {
        return mChildren == null || mChildren.isEmpty();
    }

    private String parent_id;
    @Nullable
    public String getParentId() {
        return parent_id;
    }

    @Override
    public boolean needAuth() {
        return Stream.of(getStyles())
                .filter(style -> style instanceof NeedAuth)
                .findFirst()
                .isPresent();
    }

    @Nullable
    public String getLink() {
        return link;
    }

    @Override
    public boolean isWithoutContext() {
        return false;
    }
}
