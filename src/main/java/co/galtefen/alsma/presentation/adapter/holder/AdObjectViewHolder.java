/*
 * Wraps one inner view holder, picked by the kind of model inside an ObjectAdIdea, and gives its
 * root view the ad background and margins. getViewType maps each inner holder's type to a small
 * sequential id kept in a shared static map, and newInstance reads that map back to build the
 * matching inner holder. getViewType must therefore run for a type before newInstance is called
 * with its id. Click listeners and binding pass straight through to the inner holder, while
 * pick-mode calls do nothing.
 */
package co.galtefen.alsma.presentation.adapter.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.model.BannerItem;
import co.galtefen.alsma.data.model.IExploreListModel;
import co.galtefen.alsma.data.model.LinksItem;
import co.galtefen.alsma.data.model.ListItem;
import co.galtefen.alsma.data.model.ad.ObjectAdIdea;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IBindableHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IPickViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.BannerViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.MosaicLinksViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener;
import co.galtefen.alsma.presentation.view.DividerItemDecoration;
import co.galtefen.alsma.utils.ResourcesUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class AdObjectViewHolder extends BaseViewHolder<ObjectAdIdea> implements
        IPickViewHolder,
        DividerItemDecoration.INoRequireDividerHolder {
    /**
     * Keys are the ids handed out by getViewType and values are the inner holders' own view types.
     * The map is created on the first getViewType call and shared by every instance.
     */
    private static SparseIntArray sIdsMap;
    /**
     * Source of those ids; incrementAndGet makes the first one 1.
     */
    private static AtomicInteger sNextId;

    private final RecyclerView.ViewHolder mViewHolder;

    public static AdObjectViewHolder newInstance(final ViewGroup parent, final int viewType) {
        // A viewType never returned by getViewType is absent from the map, so get yields 0; unless
        // an inner type equals 0, the exception below is then thrown.
        final int typeId = sIdsMap.get(viewType);
        BaseViewHolder<?> vh = null;

        if (typeId == BannerViewHolder.getViewType()) {
            vh = BannerViewHolder.newInstance(parent);
        } else if (typeId == ListItemViewHolder.getViewType()) {
            vh = ListItemViewHolder.newInstance(parent);
        } else if (typeId == MosaicLinksViewHolder.getViewType()) {
            vh = MosaicLinksViewHolder.newInstance(parent, 2);
        } else if (typeId == StructuredListViewHolder.getViewType()) {
            vh = StructuredListViewHolder.newInstance(parent);
        }

        if (vh == null) {
            throw new IllegalArgumentException("Unknown viewholder type error. Type " + typeId);
        }

        return new AdObjectViewHolder(vh);
    }

    public AdObjectViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder) {
        super(viewHolder.itemView);
        mViewHolder = viewHolder;

        final Context context = viewHolder.itemView.getContext();
        viewHolder.itemView.setBackgroundDrawable(ResourcesUtils.getDrawableCompat(context, R.drawable.ad_serp_view_bg));

        // The cast assumes the inner root already has margin-capable layout params, and the
        // margins are written into that same object.
        final ViewGroup.MarginLayoutParams lp = ((ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams());
        lp.topMargin = lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.item_ad_idea_vert_margin);
        lp.leftMargin = lp.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.item_ad_idea_side_margin);
    }

    @Override
    public void setClickListener(@Nullable final IClickableClickListener clickListener) {
        // Listeners reach the inner holder only when it is a BaseViewHolder; otherwise they are
        // dropped.
        if (mViewHolder instanceof BaseViewHolder) {
            final BaseViewHolder vh = (BaseViewHolder) mViewHolder;
            vh.setClickListener(clickListener);
        }
    }

    @Override
    public void setActivityClickListener(@Nullable final IActivityClickListener activityClickListener) {
        if (mViewHolder instanceof BaseViewHolder) {
            final BaseViewHolder vh = (BaseViewHolder) mViewHolder;
            vh.setActivityClickListener(activityClickListener);
        }
    }

    /**
     * Binds the wrapped model rather than the ad idea itself, and requires the inner holder to
     * implement IBindableHolder.
     */
    @Override
    public void bind(final ObjectAdIdea item) {
        ((IBindableHolder) mViewHolder).bind(item.getItem());
    }

    public static int getViewType(final ObjectAdIdea adIdea) {
        if (sIdsMap == null) {
            sIdsMap = new SparseIntArray();
            sNextId = new AtomicInteger();
        }
        // Banner, list and links items get their matching holders; any other model falls through
        // to the structured list holder.
        final IExploreListModel item = adIdea.getItem();
        int viewTypeId;
        if (item instanceof BannerItem) {
            viewTypeId = BannerViewHolder.getViewType();
        } else if (item instanceof ListItem) {
            viewTypeId = ListItemViewHolder.getViewType();
        } else if (item instanceof LinksItem) {
            viewTypeId = MosaicLinksViewHolder.getViewType();
        } else {
            viewTypeId = StructuredListViewHolder.getViewType();
        }

        // Reuses the id already given to this inner type. For example, a first banner gets id 1
        // and a later list item gets id 2; a second banner finds its value at index 0, and keyAt
        // turns that index back into id 1.
        int id = sIdsMap.indexOfValue(viewTypeId);
        if (id < 0) {
            id = sNextId.incrementAndGet();
            sIdsMap.put(id, viewTypeId);
        } else {
            id = sIdsMap.keyAt(id);
        }
        return id;
    }

    /**
     * Lets an adapter tell whether a view type came from this class; it returns false before any
     * getViewType call.
     */
    public static boolean isViewType(final int viewType) {
        return sIdsMap != null && sIdsMap.indexOfKey(viewType) >= 0;
    }

    /**
     * Pick mode has no effect on ad rows, so both pick methods ignore their arguments.
     */
    @Override
    public void setIsPickMode(final boolean isPicked) {
    }

    @Override
    public void setPickableViewClickListener(final IPickableClickListener clickListener) {
    }
}
