/*
 * Data model for a banner or video tile that sits on a grid, shows an image, reacts to taps and
 * may require sign-in. Grid position and size come from nullable fields and are reported as -1
 * when absent. The click reaction is derived from the url, the view id and the styles, then cached
 * after first use.
 */
package co.galtefen.alsma.data.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.form.style.NeedAuth;

import com.annimon.stream.Stream;
import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.List;

public class BannerItem implements IMosaicableItem, IExploreListModel, IImaginable, IClickable, IAuthenticable {

    /**
     * Boxed so that a missing value can be told apart from zero; the getters below map null to -1.
     */
    private Integer rows;
    private Integer cols;
    private Integer top;
    private Integer left;

    /**
     * -1 means no proportion has been set yet.
     */
    private int v_proportion = -1;
    private int h_proportion = -1;

    private String item_id;
    private String img_id;
    private String img_url;
    private String url;
    private String on_click_view_id;

    private JsonElement context;

    private List<IFieldStyle> styles;

    /**
     * Matches both the banner and the video item type strings.
     */
    public static boolean isBannerItem(String type) {
        return type.equals("banner_item") || type.equals("video_item");
    }

    @Override
    public int getOccupiedRows() {
        return rows == null ? -1 : rows;
    }

    @Override
    public int getOccupiedColumns() {
        return cols == null ? -1 : cols;
    }

    @Override
    public int startRow() {
        return top == null ? -1 : top;
    }

    @Override
    public int startSpan() {
        return left == null ? -1 : left;
    }

    @Override
    public int getVerticalProportion() {
        return v_proportion;
    }

    @Override
    public int getHorizontalProportion() {
        return h_proportion;
    }

    @Override
    public String getItemId() {
        return getId();
    }

    @Override
    public @Nullable JsonElement getContext() {
        return context;
    }

    @Override
    public String getId() {
        return item_id;
    }

    @Override
    public @Nullable String getImageId() {
        return img_id;
    }

    @Override
    public @Nullable String getImageUrl() {
        return img_url;
    }

    @Override
    public @NonNull ImageType getImageType() {
        return ImageType.AS_IS;
    }

    @Override
    public void setVerticalProportion(int proportion) {
        v_proportion = proportion;
    }

    @Override
    public void setHorizontalProportion(int proportion) {
        h_proportion = proportion;
    }

    /**
     * Transient, so serialization skips it; getClickReaction builds it lazily and reuses it
     * afterwards.
     */
    private transient IClickable.ClickReaction clickReaction;

    @Override
    public IClickable.ClickReaction getClickReaction() {
        // A view id wins over the url; ClickReaction.newInstance uses the url prefix to pick the
        // reaction.
        if (clickReaction == null)
            clickReaction = IClickable.ClickReaction.newInstance(url, on_click_view_id, needAuth());
        return clickReaction;
    }

    public List<IFieldStyle> getStyles() {
        // Empty list when no styles were given, so callers such as needAuth can iterate without a
        // null check.
        return styles == null ? Collections.emptyList() : styles;
    }

    @Override
    public void setDefaultOccupiedRows(int defaultOccupiedRows) {
        // Overwrites any row count that came with the data, not only a missing one.
        this.rows = defaultOccupiedRows;
    }

    @Override
    public void setDefaultOccupiedColumns(int defaultOccupiedColumns) {
        this.cols = defaultOccupiedColumns;
    }

    @Override
    public boolean isWithoutContext() {
        return false;
    }

    @Override
    public boolean needAuth() {
        // True as soon as any style is a NeedAuth instance; with no styles the result is false.
        return Stream.of(getStyles()).filter(style -> style instanceof NeedAuth).findFirst().isPresent();
    }
}
