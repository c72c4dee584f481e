/*
 * Tree row that takes its image from stored id and url fields, always as AS_IS, and builds its
 * display title and brief by joining lists of strings, each trimmed, with newlines. Both joined
 * strings are computed on the first request and then kept, so later changes to the lists are not
 * reflected. The line-type constants and the fix flag are transient view state, and setLineType
 * pushes the line type to data binding.
 */
package co.galtefen.alsma.data.model;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.BR;

import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.List;

public class StructuredTreeItem extends TreeItem implements IImaginable {

    private List<String> briefs;
    private String img_id;
    private String img_url;
    private String mBrief;
    private String mTitle;
    private List<String> titles;

    @NonNull
    public String getBrief() {
        // Join trace: briefs ["  a ", null, "b"] gives "a\n\nb", with the null entry becoming an
        // empty line. A newline is added only once the builder is non-empty, so leading entries
        // that trim to empty vanish with no separator.
        if (mBrief == null)
            mBrief = Stream.of(getBriefs())
                    .collect(StringBuilder::new, (b, s) -> {
                        if (b.length() > 0) b.append('\n');
                        b.append(s == null ? "" : s.trim());
                    })
                    .toString();
        return mBrief;
    }

    @NonNull
    public String getTitle() {
        // Falls back to the brief when titles is null or empty, and caches whichever string it
        // builds, so that choice is fixed at the first call.
        if (mTitle == null)
            if (titles == null || titles.isEmpty())
                mTitle = getBrief();
            else
                mTitle = Stream.of(getTitles())
                        .collect(StringBuilder::new, (b, s) -> {
                            if (b.length() > 0) b.append('\n');
                            b.append(s == null ? "" : s.trim());
                        })
                        .toString();
        return mTitle;
    }

    @Override
    @Nullable
    public String getImageId() {
        return img_id;
    }

    @Override
    @Nullable
    public String getImageUrl() {
        return img_url;
    }

    @Override
    @NonNull
    public ImageType getImageType() {
        return ImageType.AS_IS;
    }

    /**
     * Never returns null; a missing list reads as an empty immutable list.
     */
    public List<String> getBriefs() {
        return briefs == null ? Collections.emptyList() : briefs;
    }

    public List<String> getTitles() {
        return titles == null ? Collections.emptyList() : titles;
    }

    /**
     * Values accepted by setLineType; mLineType starts at HIDE_ALL_LINES.
     */
    public static final int HIDE_ALL_LINES = 0;
    public static final int SHOW_LEFT_VERTICAL_LINE = 1;
    public static final int SHOW_LEFT_VERTICAL_AND_HORIZONTAL_LINES = 2;
    public static final int SHOW_UPPER_LEFT_AND_HORIZONTAL_LINES = 3;
    public static final int SHOW_VERTICAL_LINE = 4;
    public static final int SHOW_VERTICAL_AND_HORIZONTAL_LINES = 5;
    public static final int SHOW_UPPER_LEFT_HORIZONTAL_AND_VERTICAL_LINES = 6;
    private transient boolean mLineMissFix = false;

    public void setLineType(int pLineType) {
        mLineType = pLineType;
        // data binding id of the lineType property
        notifyPropertyChanged(BR.lineType);
    }

    @Bindable
    public int getLineType() {
        return mLineType;
    }

    /**
     * Transient like mLineMissFix, so serializers that honour the modifier leave it out and a
     * rebuilt item starts at HIDE_ALL_LINES.
     */
    private transient int mLineType = HIDE_ALL_LINES;

    public boolean shouldFixLine() {
        return mLineMissFix;
    }

    public void setFixLine(boolean pLineMissFix) {
        mLineMissFix = pLineMissFix;
    }
}
