/*
 * Shows a titled tile holding a grid of links. The outer holder owns a nested RecyclerView whose
 * LinksAdapter lists a LinksItem's links, capped at the number of rows that fit. A layout-change
 * listener divides the list's inner height by a fixed row height and passes the cap to the
 * adapter. The adapter then posts an UpdateAdapterTask to refresh itself. bind gives the item to
 * the adapter and recolors the tile background and the title underline layers in place. Grids with
 * two columns also get LinksDecoration, which adds a gap between the columns.
 */
package co.galtefen.alsma.presentation.adapter.holder.mosaic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.data.model.LinksItem;
import co.galtefen.alsma.data.model.MosaicLinkItem;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IBindableHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.databinding.ItemMosaicLinksItemBinding;

import java.lang.ref.WeakReference;
import java.util.List;

public class MosaicLinksViewHolder extends BaseViewHolder<LinksItem> {


    private TextView mTitle;
    private final LinksAdapter mAdapter;

    public static MosaicLinksViewHolder newInstance(ViewGroup viewGroup, int columnsCount){
        return new MosaicLinksViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_mosaic_links, viewGroup, false), columnsCount);
    }

    private MosaicLinksViewHolder(View itemView, int columnsCount) {
        super(itemView);
        // The layout uses the platform ids android.R.id.title and android.R.id.list for the title
        // and the grid.
        mTitle = (TextView) itemView.findViewById(android.R.id.title);
        RecyclerView recycler = (RecyclerView) itemView.findViewById(android.R.id.list);
        GridLayoutManager layoutManager = new GridLayoutManager(recycler.getContext(), columnsCount);
        // Children are kept rather than recycled when the grid detaches.
        layoutManager.setRecycleChildrenOnDetach(false);
        mAdapter = new LinksAdapter();
        recycler.setLayoutManager(layoutManager);
        // Adapter changes do not change the grid's own size, so updates don't force it to be
        // measured again.
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(true);
        recycler.setAdapter(mAdapter);
        // Added only for two columns, because the decoration treats even positions as the left
        // column and odd positions as the right.
        if(columnsCount == 2) {
            recycler.addItemDecoration(new LinksDecoration(itemView.getContext()));
        }

        int childHeight = itemView.getResources().getDimensionPixelSize(R.dimen.item_mosaic_links_item_height);
        // Runs on every layout change of the grid. Example: a height of 300 with 20 padding leaves
        // 280. With a row height of 90, integer division gives 3 rows, and 2 columns give a cap of
        // 6. Partial rows are dropped.
        recycler.addOnLayoutChangeListener((v, left, top, right, bottom, oL, oT, oR, oB) -> {
            int maxChildHeight = recycler.getHeight() - recycler.getPaddingTop() - recycler.getPaddingBottom();
            mAdapter.setMaxItemsCount(maxChildHeight / childHeight * columnsCount);
        });
    }

    @Override
    public void setClickListener(IClickableClickListener listener) {
        mAdapter.setClickableClickListener(listener);
    }

    @Override
    public void setActivityClickListener(IActivityClickListener clickListener) {
    }

    @Override
    public void bind(LinksItem item) {
        Resources res = mTitle.getResources();
        // The adapter keeps the whole LinksItem so its holders receive it as their parent item.
        mAdapter.setItems(item);
        mTitle.setText(item.getHeader());
        mTitle.setTextColor(item.getFontColor());

        // mutate separates this drawable's state, so the recolor does not reach other views built
        // from the same resource.
        Drawable background = itemView.getBackground();
        if(background != null && background instanceof LayerDrawable) {
            background.mutate();
            for (int i = 0; i < ((LayerDrawable) background).getNumberOfLayers(); i++) {
                // Only the layer with id links_bg_solid takes the item's background color, and
                // only if that layer is a GradientDrawable.
                if(((LayerDrawable) background).getId(i) == R.id.links_bg_solid) {
                    Drawable layer = ((LayerDrawable) background).getDrawable(i);
                    if (layer != null && layer instanceof GradientDrawable) {
                        ((GradientDrawable) layer).setColor(item.getBgColor());
                        layer.invalidateSelf();
                    }
                }
            }
        }

        Drawable titleBg = mTitle.getBackground();
        if (titleBg != null && titleBg instanceof LayerDrawable) {
            titleBg.mutate();
            for (int i = 0; i < ((LayerDrawable) titleBg).getNumberOfLayers(); i++) {
                if(((LayerDrawable) titleBg).getId(i) == R.id.title_view) {
                    Drawable layer = ((LayerDrawable) titleBg).getDrawable(i);
                    if (layer != null && layer instanceof GradientDrawable) {
                        // The fraction is scaled against a base of 256. For example, 50% gives an
                        // alpha of 128. This alpha is applied to the font color, so the underline
                        // matches the title text but is more transparent.
                        int alpha = (int) res.getFraction(R.fraction.item_links_title_underline_transparency, 0, 256);
                        int color = ColorUtils.setAlphaComponent(item.getFontColor(), alpha);
                        int width = res.getDimensionPixelSize(R.dimen.item_mosaic_links_title_underline_width);

                        ((GradientDrawable) layer).setStroke(width, color);
                        layer.invalidateSelf();
                    }
                }
            }
        }
    }

    public static int getViewType() {return R.layout.item_mosaic_links;}

    /**
     * One link cell. The click listener is fixed when the cell is created. The parent item is
     * reset by the adapter on each bind.
     */
    static class LinksViewHolder extends RecyclerView.ViewHolder implements IBindableHolder<MosaicLinkItem>{
        private final ItemMosaicLinksItemBinding mBinding;

        public LinksViewHolder(ItemMosaicLinksItemBinding binding, IClickableClickListener clickListener, LinksItem parent) {
            super(binding.getRoot());
            this.mBinding = binding;
            mBinding.setParentItem(parent);
            mBinding.setClickListener(clickListener);
        }

        @Override
        public void bind(MosaicLinkItem item) {
            mBinding.setItem(item);
            mBinding.executePendingBindings();
        }
    }

    static class LinksAdapter extends RecyclerView.Adapter<LinksViewHolder>{

        private List<MosaicLinkItem> items;
        private IClickableClickListener mClickableClickListener;
        /**
         * MAX_VALUE means no cap until the first layout measures the grid.
         */
        private int maxItemsCount = Integer.MAX_VALUE;
        private RecyclerView mRecyclerView;
        /**
         * One runnable is reused, so removeCallbacks in onDetachedFromRecyclerView can cancel a
         * refresh that is still pending.
         */
        private final Runnable updateRunnable = new UpdateAdapterTask(this);
        private LinksItem mLinksItem;

        public LinksAdapter() {}

        public void setItems(LinksItem links){
            this.items = links.getLinks();
            // The parent item is handed to each holder when it is bound.
            mLinksItem = links;
            notifyDataSetChanged();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Kept so setMaxItemsCount has a view to post the refresh on.
            mRecyclerView = recyclerView;
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mRecyclerView = null;
            recyclerView.removeCallbacks(updateRunnable);
        }

        /**
         * Returns whether the cap changed. The refresh is posted only on a change, which stops
         * layout and refresh from repeating each other. Posting also runs the refresh after the
         * current layout pass instead of inside it.
         */
        public boolean setMaxItemsCount(int value){
            if(maxItemsCount != value) {
                maxItemsCount = value;
                mRecyclerView.post(updateRunnable);
                return true;
            }
            return false;
        }

        public void setClickableClickListener(IClickableClickListener clickableClickListener) {
            this.mClickableClickListener = clickableClickListener;
        }

        @Override
        public LinksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Holders created before setItems receive a null parent. onBindViewHolder sets the
            // current one.
            return new LinksViewHolder(ItemMosaicLinksItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false), mClickableClickListener, mLinksItem);
        }

        @Override
        public void onBindViewHolder(LinksViewHolder holder, int position) {
            MosaicLinkItem item = items.get(position);
            // Reset on each bind because a recycled holder may still hold an earlier LinksItem.
            holder.mBinding.setParentItem(mLinksItem);
            holder.bind(item);
        }

        @Override
        public int getItemCount() {
            // Returns the smaller of the link count and the cap. For example, 10 links with a cap
            // of 6 show 6.
            if(items == null) return 0;
            return items.size() > maxItemsCount ? maxItemsCount : items.size();
        }
    }

    private static class UpdateAdapterTask implements Runnable {
        /**
         * A weak reference, so a posted task that has not run yet does not keep the adapter alive.
         */
        private final WeakReference<RecyclerView.Adapter> mAdapter;

        public UpdateAdapterTask(RecyclerView.Adapter adapter) {
            mAdapter = new WeakReference<>(adapter);
        }

        @Override
        public void run() {
            RecyclerView.Adapter adapter = mAdapter.get();
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    static class LinksDecoration extends RecyclerView.ItemDecoration{

        int betweenMargin;

        public LinksDecoration(Context context) {
            Resources res = context.getResources();
            betweenMargin = res.getDimensionPixelSize(R.dimen.item_mosaic_links_column_between_margin);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Even positions get a right margin and odd positions a left margin. The gap between
            // the two columns is therefore twice betweenMargin.
            if(position % 2 == 0){
                outRect.right = betweenMargin;
            } else {
                outRect.left = betweenMargin;
            }
        }
    }
}
