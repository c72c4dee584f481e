/*
 * Describes a mosaic tile that carries a header, a list of link entries and two colors given as
 * strings. Its grid placement (start column, start row, spans) and proportions are read through
 * int getters that turn an unset value into -1, while the layout side can fill in default spans
 * and proportions through the setters. Colors are parsed once on first access and cached in
 * transient fields, with a fallback when the string is empty or cannot be parsed.
 */
package co.galtefen.alsma.data.model;

import android.databinding.BaseObservable;
import android.graphics.Color;
import android.text.TextUtils;

import java.util.List;

import timber.log.Timber;

public class LinksItem extends BaseObservable implements IMosaicableItem, IExploreListModel {
    public final static String NAME = "links_item";
    private Integer left;
    private Integer top;
    private Integer rows;
    private Integer cols;
    /**
     * Both start at -1, which the getters pass through unchanged to mean that no proportion has
     * been set yet.
     */
    private int h_proportion = -1;
    private int v_proportion = -1;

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
        return v_proportion;
    }

    @Override
    public int getHorizontalProportion() {
        return h_proportion;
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
    public String getId() {
        return null;
    }

    @Override
    public String getItemId() {
        return null;
    }

    private List<MosaicLinkItem> links;
    public List<MosaicLinkItem> getLinks() {
        return links;
    }

    private String header;
    private String font_color;
    private String bg_color;
    private transient Integer __parsedFontColor;
    private transient Integer __parsedBgColor;


    public int getFontColor() {
        if(__parsedFontColor == null) {
            __parsedFontColor = parseColor(font_color, Color.BLACK);
        }
        return __parsedFontColor;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot read; that is logged and
     * the default returned, while a null or empty string returns the default without trying to
     * parse at all.
     */
    private int parseColor(String colorUrl, int defaultColor) {
        try {
            return TextUtils.isEmpty(colorUrl) ? defaultColor : Color.parseColor(colorUrl);
        } catch (IllegalArgumentException e) {
            Timber.e(e, "Can't parse color '%s'", colorUrl);
            return defaultColor;
        }
    }

    public int getBgColor() {
        if(__parsedBgColor == null) {
            // Cached after the first call, so the parsed value, or the fallback, is reused and
            // bg_color is not read again.
            __parsedBgColor = parseColor(bg_color, 0xFEC601);
        }
        return __parsedBgColor;
    }

    @Override
    public void setDefaultOccupiedRows(int occupiedRows) {
        rows = occupiedRows;
    }

    @Override
    public void setVerticalProportion(int v_proportion) {
        this.v_proportion = v_proportion;
    }

    @Override
    public void setHorizontalProportion(int h_proportion) {
        this.h_proportion = h_proportion;
    }

    @Override
    public void setDefaultOccupiedColumns(int occupiedColumns) {
        cols = occupiedColumns;
    }

    public String getHeader() {
        return header;
    }
}
