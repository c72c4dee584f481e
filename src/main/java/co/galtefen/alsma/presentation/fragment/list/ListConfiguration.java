/*
 * Immutable settings for a RecyclerView, assembled through the nested Builder obtained from
 * builder(). These settings are the layout manager, the item decorations, the scroll listener, the
 * padding and the nested flag.
 */
package co.galtefen.alsma.presentation.fragment.list;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ListConfiguration {

    private RecyclerView.LayoutManager mLayoutManager;
    private List<RecyclerView.ItemDecoration> mItemDecorations;
    private RecyclerView.OnScrollListener mScrollListener;
    private boolean clipToPadding = false;
    /**
     * May be null when the builder never set it; the Rect is held by reference.
     */
    private Rect padding;
    private boolean nested;

    protected ListConfiguration(Builder builder) {
        mLayoutManager = builder.mLayoutManager;
        // Decorations are never null after construction; a missing list becomes an empty immutable
        // list.
        mItemDecorations = builder.mItemDecorations == null ? Collections.emptyList() : builder.mItemDecorations;
        nested = builder.nested;
        padding = builder.padding;
        mScrollListener = builder.mScrollListener;
    }

    public boolean isClipToPadding() {
        return clipToPadding;
    }

    public Rect getPadding() {
        return padding;
    }

    public static Builder builder() {
        return new Builder();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public List<RecyclerView.ItemDecoration> getItemDecorations() {
        return mItemDecorations;
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return mScrollListener;
    }

    public boolean isNested() {
        return nested;
    }

    /**
     * Has no public constructor; obtain it through ListConfiguration.builder().
     */
    public static final class Builder {
        protected RecyclerView.LayoutManager mLayoutManager;
        protected List<RecyclerView.ItemDecoration> mItemDecorations;
        protected RecyclerView.OnScrollListener mScrollListener;
        protected boolean nested;
        protected Rect padding;

        protected Builder() {}

        public Builder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            mLayoutManager = layoutManager;
            return this;
        }
        /**
         * The list is stored as given, not copied, so later changes to the caller's list show
         * through.
         */
        public Builder setItemDecorations(List<RecyclerView.ItemDecoration> itemDecoration) {
            mItemDecorations = itemDecoration;
            return this;
        }
        public Builder setItemDecorations(RecyclerView.ItemDecoration... itemDecoration) {
            // Arrays.asList returns a fixed-size list, so adding to or removing from
            // getItemDecorations() throws UnsupportedOperationException.
            mItemDecorations = Arrays.asList(itemDecoration);
            return this;
        }

        public Builder setNested(boolean nested) {
            this.nested = nested;
            return this;
        }

        public Builder setScrollListener(RecyclerView.OnScrollListener scrollListener) {
            mScrollListener = scrollListener;
            return this;
        }

        public ListConfiguration build() {
            // Each setter may be skipped; only the decorations get a non-null default here.
            if (mItemDecorations == null) mItemDecorations = Collections.emptyList();
            return new ListConfiguration(this);
        }

        public Builder setPadding(Rect padding) {
            this.padding = padding;
            return this;
        }
    }
}
