/*
 * Models a rich list entry with multi-line titles and briefs, an image, an online flag,
 * activities, sublines, optional coordinates and a mosaic grid placement. Display text is derived
 * lazily: titles are joined into one cached string, falling back to the joined briefs, and the
 * map-facing brand name reuses that title. Grid placement and proportions are nullable Integers
 * read as -1 when absent, and the proportion setters clamp their input. The item can also travel
 * through a Parcel, where the fixed write order in writeToParcel must be mirrored by the Parcel
 * constructor.
 */
package co.galtefen.alsma.data.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import co.galtefen.BR;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.models.view.AlsmaActivity;

import com.annimon.stream.Stream;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StructuredListItem extends BaseObservable implements IPickable,
        IClickable, ICoordinatable, IMosaicableItem, IExploreListModel, IImaginable, Parcelable {
    public final static String NAME = "structured_item";

    private String id;
    private List<String> titles;
    private List<String> briefs;
    private String ava_line;
    private String img_id;
    private String img_url;
    private ImageType image_type;
    private String item_id;
    private Boolean unread;
    private Boolean online_indicator;
    private GeoItem geo;

    private String on_click_view_id;

    private List<SublineItem> sublines;
    private List<AlsmaActivity> activities;
    @Override
    public boolean hasCoordinates() {
        // Coordinates count only when a geo item is present and reports itself valid; lat and lon
        // return 0 when geo is missing, so check this first.
        return geo != null && geo.isValid();
    }

    @Override
    public double lat() {
        return  geo == null ? 0 : geo.getLatitude();
    }

    @Override
    public double lon() {
        return  geo == null ? 0 : geo.getLongitude();
    }

    @Override
    public String getBrandName() {
        return getTitle();
    }

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public String getItemId() {
        // item_id wins when set; a null or empty one falls back to id.
        return TextUtils.isEmpty(item_id) ? getId() : item_id;
    }


    public boolean isUnread() {
        // A null unread flag is treated as false.
        return unread != null && unread;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Cache for getTitle; transient so it is excluded from serialization, and never reset once
     * filled.
     */
    private transient String titleSingle;

    public String getTitle() {
        if (titleSingle == null) {
            // Each title is trimmed, a null title adds nothing, and a newline goes in only once
            // the builder already holds text: [" A ", null, "B"] becomes "A\n\nB", while ["", "B"]
            // becomes just "B" because the empty first entry leaves the builder empty.
            if (titles != null && !titles.isEmpty()) {
                StringBuilder builder = Stream.of(getTitles())
                        .collect(StringBuilder::new, (sb, title) -> {
                            if (sb.length() > 0) {
                                sb.append('\n');
                            }
                            sb.append(title == null ? "" : title.trim());
                        });
                titleSingle = builder.toString();
            } else { // no titles: fall back to the briefs
                // With no titles the joined briefs stand in; that is at worst an empty string,
                // never null, so the cache is filled either way.
                titleSingle = getBrief();
            }
        }
        return titleSingle;
    }

    public List<String> getTitles() {
        return titles == null ? Collections.emptyList() : titles;
    }

    public List<String> getBriefs() {
        return briefs == null ? Collections.emptyList() : briefs;
    }

    private transient String briefsSingle;

    public String getBrief() {
        if (briefsSingle == null) {
            // Same joining rule as the titles; an absent briefs list yields an empty string, which
            // is cached like any other result.
            StringBuilder builder = Stream.of(getBriefs())
                    .collect(StringBuilder::new, (sb, title) -> {
                        if (sb.length() > 0) {
                            sb.append('\n');
                        }
                        sb.append(title == null ? "" : title.trim());
                    });
            briefsSingle = builder.toString();
        }
        return briefsSingle;
    }

    @Nullable
    @Override
    public String getImageId() {
        return img_id;
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return img_url;
    }

    public Boolean getOnlineIndicator() {
        return online_indicator;
    }

    public String getOnClickViewId() {
        return on_click_view_id;
    }

    @NonNull
    @Override
    public ImageType getImageType() {
        return image_type == null ? ImageType.AS_IS :  image_type;
    }

    public String getPlaceholderLetters() {
        return ava_line;
    }

    public List<AlsmaActivity> getActivities() {
        // May return null; hasActivity checks for both null and empty.
        return activities;
    }

    public boolean hasActivity() {
        return activities != null && !activities.isEmpty();
    }

    public List<SublineItem> getSublines() {
        return sublines;
    }

    /**
     * Selection state kept out of serialization; setPicked also notifies bindings through the
     * picked property id.
     */
    private transient boolean picked = false;

    @Override
    @Bindable
    public boolean isPicked() {
        return picked;
    }

    @Override
    public void setPicked(boolean picked) {
        this.picked = picked;
        // data binding id of the picked property
        notifyPropertyChanged(BR.picked);
    }

    @Override
    public void clearPick() {picked = false;}

    @Override
    public int getOccupiedRows() {
        return rows == null ? -1 : rows;
    }

    @Override
    public int getOccupiedColumns() {
        return cols == null ? -1 : cols;
    }



    @Override
    public int getVerticalProportion() {
        return v_proportion == null ? -1 : v_proportion;
    }

    @Override
    public int getHorizontalProportion() {
        return h_proportion == null ? -1 : h_proportion;
    }

    @Override
    public void setDefaultOccupiedRows(int occupiedRows) {
        rows = occupiedRows;
    }

    @Override
    public void setDefaultOccupiedColumns(int occupiedColumns) {
        cols = occupiedColumns;
    }

    @Override
    public void setHorizontalProportion(int proportion) {
        if(proportion > 100) {
            h_proportion = 100;
        } else if(proportion < 0) {
            h_proportion = -1;
        } else {
            h_proportion = proportion;
        }
    }

    @Override
    public void setVerticalProportion(int proportion) {
        // Same clamping as the horizontal proportion.
        if(proportion > 100) {
            v_proportion = 100;
        } else if(proportion < 0) {
            v_proportion = -1;
        }else {
            v_proportion = proportion;
        }
    }

    @Override
    public int startRow() {
        return top == null ? -1 : top;
    }

    @Override
    public int startSpan() {
        return left == null ? -1 : left;
    }


    private Integer left;
    private Integer top;
    private Integer rows;
    private Integer cols;

    /**
     * Null means not provided; the getters report -1 in that case.
     */
    private Integer h_proportion;
    private Integer v_proportion;


    private transient ClickReaction clickReaction;

    @Override
    public ClickReaction getClickReaction() {
        if(clickReaction == null) {
            clickReaction = ClickReaction.newInstance(null, on_click_view_id, false);
        }
        return clickReaction;
    }

    @Override
    public JsonElement getContext() {
        return context;
    }

    private JsonElement context;

    /**
     * Appends to any styles already present, creating the list on first use; the argument must not
     * be null.
     */
    public void putStyles(@NonNull List<IFieldStyle> styles) {
        if(this.styles == null) {
            this.styles = new ArrayList<>();
        }
        this.styles.addAll(styles);
    }

    public List<IFieldStyle> getStyles() {
        // With no styles yet, a fresh empty list is returned on each call, so adding to it stores
        // nothing on the item; putStyles is the way to add.
        return styles == null ? new ArrayList<>() : styles;
    }

    /**
     * Transient, so it is excluded from serialization and filled only through putStyles.
     */
    private transient List<IFieldStyle> styles;

    @Override
    public boolean isWithoutContext() {
        return false;
    }


    public StructuredListItem(String id, List<String> titles) {
        this.id = id;
        this.titles = titles;
    }
    public StructuredListItem() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misaligns every later read. Each nullable Integer is preceded by a flag byte, 0 for
     * null and 1 when an int follows.
     */
    protected StructuredListItem(Parcel in) {
        id = in.readString();
        titles = in.createStringArrayList();
        img_id = in.readString();
        img_url = in.readString();
        item_id = in.readString();
        ava_line = in.readString();
        briefs = in.createStringArrayList();
        on_click_view_id=in.readString();
        // 0 = null, 1 = true, otherwise false
        byte ti = in.readByte();
        online_indicator = ti==0?null:ti==1;
        if (in.readByte() == 0) {
            cols = null;
        } else {
            cols = in.readInt();
        }
        if (in.readByte() == 0) {
            rows = null;
        } else {
            rows = in.readInt();
        }
        if (in.readByte() == 0) {
            top = null;
        } else {
            top = in.readInt();
        }
        if (in.readByte() == 0) {
            left = null;
        } else {
            left = in.readInt();
        }
        if (in.readByte() == 0) {
            h_proportion = null;
        } else {
            h_proportion = in.readInt();
        }
        if (in.readByte() == 0) {
            v_proportion = null;
        } else {
            v_proportion = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeStringList(titles);
        dest.writeString(img_id);
        dest.writeString(img_url);
        dest.writeString(item_id);
        dest.writeString(ava_line);
        dest.writeStringList(briefs);
        dest.writeString(on_click_view_id);
        // Encodes the nullable Boolean in one byte: null as 0, true as 1, false as 2, matching the
        // reader, where any other non-zero value means false.
        dest.writeByte((byte) (online_indicator==null?0:online_indicator?1:2));
        // cols, rows, top, left, h_proportion and v_proportion follow in this order, each written
        // as a presence byte followed by the int when present.
        if (cols == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cols);
        }
        if (rows == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(rows);
        }
        if (top == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(top);
        }
        if (left == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(left);
        }
        if (h_proportion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(h_proportion);
        }
        if (v_proportion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(v_proportion);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<StructuredListItem> CREATOR = new Parcelable.Creator<StructuredListItem>() {
        @Override
        public StructuredListItem createFromParcel(Parcel in) {
            return new StructuredListItem(in);
        }

        @Override
        public StructuredListItem[] newArray(int size) {
            return new StructuredListItem[size];
        }
    };

    /**
     * Equality compares only id, img_id, img_url, item_id, online_indicator, activities and
     * styles; titles, briefs and grid placement do not take part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StructuredListItem item = (StructuredListItem) o;

        if (id != null ? !id.equals(item.id) : item.id != null) return false;
        if (img_id != null ? !img_id.equals(item.img_id) : item.img_id != null) return false;
        if (img_url != null ? !img_url.equals(item.img_url) : item.img_url != null) return false;
        if (item_id != null ? !item_id.equals(item.item_id) : item.item_id != null) return false;
        if (online_indicator != null ? !online_indicator.equals(item.online_indicator) : item.online_indicator != null)
            return false;
        if (activities != null ? !activities.equals(item.activities) : item.activities != null)
            return false;
        return styles != null ? styles.equals(item.styles) : item.styles == null;

    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual 31 multiplier, a null field
        // contributing 0, so items that are equal hash equally.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (img_id != null ? img_id.hashCode() : 0);
        result = 31 * result + (img_url != null ? img_url.hashCode() : 0);
        result = 31 * result + (item_id != null ? item_id.hashCode() : 0);
        result = 31 * result + (online_indicator != null ? online_indicator.hashCode() : 0);
        result = 31 * result + (activities != null ? activities.hashCode() : 0);
        result = 31 * result + (styles != null ? styles.hashCode() : 0);
        return result;
    }
}
