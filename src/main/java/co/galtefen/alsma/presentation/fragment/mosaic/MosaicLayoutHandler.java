/*
 * Builds the RecyclerView setup for a mosaic grid from a mosaicable view type, keeping only its
 * column count and its top and side padding, which are treated as percentages of a width.
 * provideViewHolderFactory maps each model (links, banner or structured list item) to a view type
 * code and turns that code back into a holder. provideListConfiguration builds a
 * MosaicLayoutManager whose span lookup reads each loaded item's occupied columns and rows and,
 * when enabled, its start cell. It also adds an item decoration and list padding that together
 * split the side padding between list edges and items.
 */
package co.galtefen.alsma.presentation.fragment.mosaic;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.Config;
import co.galtefen.alsma.data.model.BannerItem;
import co.galtefen.alsma.data.model.IMosaicableItem;
import co.galtefen.alsma.data.model.LinksItem;
import co.galtefen.alsma.data.model.MosaicViewColumn;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.ad.BaseAdIdea;
import co.galtefen.alsma.data.model.ad.CarouselAdIdea;
import co.galtefen.alsma.data.model.ad.ImageAdIdea;
import co.galtefen.alsma.data.model.form.style.ad.FullWidthStyle;
import co.galtefen.alsma.data.model.form.style.ad.HeaderTopStyle;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IViewHolderFactory;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.BannerViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.MosaicHorizontalViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.MosaicLinksViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.MosaicSimpleViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.MosaicVerticalViewHolder;
import co.galtefen.alsma.presentation.fragment.list.ListConfiguration;
import co.galtefen.alsma.utils.DeviceUtils;

import com.annimon.stream.Stream;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MosaicLayoutHandler {

    //region Fields
    int mColumnAmount;


    private final float mTopPadding;
    private final float mSidePadding;
    //endregion

    //region Constructor
    public static MosaicLayoutHandler create(IViewType<?> viewType) {
        // Rejects non-mosaicable types; only the size of the column list is used, so its entries
        // do not affect the layout.
        if (!viewType.isMosaicable()) {
            throw new IllegalArgumentException("Can't create MosaicLayoutHandler for not mosaicable view type");
        }
        List<MosaicViewColumn> viewColumns = viewType.getMosaicViewsColumns();
        return new MosaicLayoutHandler(viewColumns, viewType.getTopMargin(), viewType.getInnerMargin());
    }

    public MosaicLayoutHandler(List<MosaicViewColumn> mosaicViewsColumns, float topPadding, float sidePadding) {
        // An empty column list gives zero columns, which the span lookup then uses both as the
        // column clamp and as the full-row width.
        mColumnAmount = mosaicViewsColumns.size();
        mTopPadding = topPadding;
        mSidePadding = sidePadding;
    }

    public float getTopPadding() {
        return mTopPadding;
    }

    public float getSidePadding() {
        return mSidePadding;
    }
    //endregion

    //region Methods
    //region Access
    public int getColumnAmount() {
        return mColumnAmount;
    }
    //endregion

    public IViewHolderFactory<BaseViewHolder<? extends Object>, Object> provideViewHolderFactory() {
        return new IViewHolderFactory<BaseViewHolder<? extends Object>, Object>() {

            // These codes share one integer space with the holder classes' getViewType values;
            // provideViewHolder tests those holder types first, so a matching value would be
            // routed to them instead of to the links holder.
            private static final int LINKS_VERTICAL = 1;
            private static final int LINKS_HORIZONTAL = 2;

            @Override
            public int getViewType(Object model) {
                if (model instanceof LinksItem) {
                    int result;
                    LinksItem linksItem = (LinksItem) model;

                    // Only a strictly wider item counts as horizontal, so a square 2x2 item gets
                    // the vertical links holder.
                    if (linksItem.getOccupiedColumns() > linksItem.getOccupiedRows()) {
                        result = LINKS_HORIZONTAL;
                    } else {
                        result = LINKS_VERTICAL;
                    }
                    return result;

                } else if (model instanceof BannerItem) {
                    return BannerViewHolder.getViewType();

                } else if (model instanceof StructuredListItem) {
                    StructuredListItem listItem = (StructuredListItem) model;

                    int vp = listItem.getVerticalProportion();
                    int hp = listItem.getHorizontalProportion();

                    // A vertical proportion above 70 wins whatever the horizontal one is: vp 80
                    // and hp 90 gives simple, vp 40 and hp 60 gives horizontal, vp 50 and hp 50
                    // gives vertical.
                    if (vp > 70) {
                        return MosaicSimpleViewHolder.getViewType();
                    } else if (hp > vp) {
                        return MosaicHorizontalViewHolder.getViewType();
                    } else {
                        return MosaicVerticalViewHolder.getViewType();
                    }
                }
                //don't remove, for detect new model types
                throw new IllegalArgumentException("Unknown model " + model.getClass().getName());
            }

            @Override
            public BaseViewHolder<? extends Object> provideViewHolder(ViewGroup parent, int viewType) {
                if (viewType == BannerViewHolder.getViewType()) {
                    return BannerViewHolder.newInstance(parent);
                } else if (viewType == MosaicVerticalViewHolder.getViewType()) {
                    return MosaicVerticalViewHolder.newInstance(parent);
                } else if (viewType == MosaicHorizontalViewHolder.getViewType()) {
                    return MosaicHorizontalViewHolder.newInstance(parent);
                } else if (viewType == MosaicSimpleViewHolder.getViewType()) {
                    return MosaicSimpleViewHolder.newInstance(parent);
                } else if (viewType == LINKS_HORIZONTAL) {
                    return MosaicLinksViewHolder.newInstance(parent, LINKS_HORIZONTAL);
                } else if (viewType == LINKS_VERTICAL) {
                    return MosaicLinksViewHolder.newInstance(parent, LINKS_VERTICAL);
                }
                // Any code not produced by getViewType yields null rather than an exception.
                return null;
            }
        };
    }

    public ListConfiguration provideListConfiguration(Context context) {
        MosaicLayoutManager mosaicLayoutManager = new MosaicLayoutManager(getColumnAmount(), 1, 0.8729447f);
        // The lookup returns null when the adapter is not a ListEndlessAdapter, leaving that case
        // to MosaicLayoutManager.
        mosaicLayoutManager.setSpanSizeLookup((position, recyclerView) -> {
            if (recyclerView.getAdapter() instanceof ListEndlessAdapter) {
                ListEndlessAdapter adapter = (ListEndlessAdapter) recyclerView.getAdapter();
                // Positions at or past the loaded count have no item to read, so they get a
                // full-width, one-row span.
                if (position >= adapter.getLoadedAmount()) {
                    return new MosaicLayoutManager.SpanSize(mColumnAmount, 1);
                }

                Object item = adapter.getItem(position);
                // Carousel and image ads take every column with a row value of -1, whose handling
                // is left to MosaicLayoutManager.
                if (item instanceof CarouselAdIdea || item instanceof ImageAdIdea) {
                    return new MosaicLayoutManager.SpanSize(mColumnAmount, -1);
                } else if (item instanceof IMosaicableItem) {
                    IMosaicableItem mosaicableItem = (IMosaicableItem) item;

                    int column = mosaicableItem.getOccupiedColumns();
                    int row = mosaicableItem.getOccupiedRows();

                    // Columns are clamped to 1..mColumnAmount and rows to at least 1; with 4
                    // columns, an item reporting 6 columns and 0 rows becomes 4x1.
                    if (column <= 0) {
                        column = 1;
                    }
                    if (column > mColumnAmount) {
                        column = mColumnAmount;
                    }
                    if (row <= 0) {
                        row = 1;
                    }

                    MosaicLayoutManager.SpanSize spanSize = new MosaicLayoutManager.SpanSize(column, row);

                    // In fixed mode the item's own start row and start span pin its cell, and a
                    // missing value is passed on as -1.
                    if (Config.mosaicFixedEnabled()) {
                        Integer y = mosaicableItem.startRow();
                        Integer x = mosaicableItem.startSpan();

                        // start row is 1-based
                        if (y != null) {
                            y -= 1;
                        }

                        // keep the item inside the available columns
                        if (x != null) {
                            // When the item would overflow, x becomes mColumnAmount - column,
                            // which is never negative since column was clamped; with 4 columns, a
                            // 2-wide item at x 3 moves to x 2 and fills spans 2 and 3.
                            if (x >= mColumnAmount || x + column > mColumnAmount) {
                                x -= (x + column) - mColumnAmount;
                            }
                        }

                        spanSize.setExactlyPosition(y == null ? -1 : y, x == null ? -1 : x);
                    }
                    return spanSize;
                }
                // Loaded items that are neither ads nor mosaicable fill a whole row.
                return new MosaicLayoutManager.SpanSize(mColumnAmount, 1);
            }
            return null;
        });

        // Padding values are percentages of the screen width, so the list padding scales with the
        // device.
        int screenWidth = DeviceUtils.getScreenSize(context).x;
        // Half the side padding becomes list padding and the decoration adds the other half to
        // every item side, so edges and gaps between neighbours both end up at the full side
        // padding.
        float widthPercent = mSidePadding / 2;
        // The decoration already adds half the side padding above each item, so only the rest of
        // the top padding goes to the list. For example, top 5 and side 4 on a 1080 px screen
        // gives 21 px left and right and 32 px top, floored at zero.
        float heightPercent = mTopPadding < widthPercent ? 0 : mTopPadding - widthPercent;

        return ListConfiguration.builder()
                .setLayoutManager(mosaicLayoutManager)
                .setItemDecorations(new MosaicItemDecoration(context, mSidePadding))
                .setPadding(new Rect(
                        (int) (widthPercent * screenWidth / 100),
                        (int) (heightPercent * screenWidth / 100),
                        (int) (widthPercent * screenWidth / 100),
                        0))
                .build();
    }
    //endregion

    protected static class MosaicItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Half the given side padding, later read as a percentage of the RecyclerView width rather
         * than as a fixed size.
         */
        float margin;
        /**
         * Positions are only ever added to these sets, so a position stays marked even if a
         * different item is later bound there.
         */
        private Set<Integer> fullWidthPositions = new HashSet<>();
        private Set<Integer> noTopMarginPositions = new HashSet<>();

        public MosaicItemDecoration(Context context, float marginInDps) {
            margin = marginInDps / 2;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int verticalSpace;

            // Offsets are applied only under MosaicLayoutManager; with any other layout manager
            // outRect is left untouched.
            if (!(parent.getLayoutManager() instanceof MosaicLayoutManager)) return;

            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter instanceof ListEndlessAdapter) {
                int position = parent.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                ListEndlessAdapter listEndlessAdapter = (ListEndlessAdapter) adapter;
                // Unloaded positions keep whatever outRect already holds, so they get no spacing.
                if (position >= listEndlessAdapter.getLoadedAmount()) {
                    return;
                }
                if (listEndlessAdapter.getItems() != null) {
                    Object item = listEndlessAdapter.getItem(position);
                    // A FullWidthStyle ad loses all four offsets and a HeaderTopStyle ad loses
                    // only its top offset.
                    if (item instanceof BaseAdIdea) {
                        Stream.of(((BaseAdIdea) item).getStyles())
                                .filter(style -> style instanceof FullWidthStyle || style instanceof HeaderTopStyle)
                                .forEach(style -> {
                                    if (style instanceof FullWidthStyle) fullWidthPositions.add(position);
                                    else noTopMarginPositions.add(position);
                                });
                    }
                }
            }

            // The position is read again here because the earlier one is scoped to the
            // ListEndlessAdapter branch; with other adapters both sets stay empty.
            int position = parent.getChildAdapterPosition(view);

            if (margin > 0) {
                // A margin of 2 on a 1080 px wide list gives 21 px per side; a positive margin
                // never rounds below 1 px, while zero or negative margins are cast as they are.
                verticalSpace = (int) ((margin * parent.getWidth()) / 100);
                verticalSpace = Math.max(verticalSpace, 1);
            } else {
                verticalSpace = (int) margin;
            }

            verticalSpace = fullWidthPositions.contains(position) ? 0 : verticalSpace;

            outRect.right = verticalSpace;
            outRect.left = verticalSpace;

            outRect.bottom = verticalSpace;
            // Each side gets the same space, so two adjacent items are separated by twice that
            // value.
            outRect.top = noTopMarginPositions.contains(position) ? 0 : verticalSpace;
        }
    }
}
