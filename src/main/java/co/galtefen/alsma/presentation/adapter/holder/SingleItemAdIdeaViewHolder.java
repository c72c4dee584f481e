/*
 * Hosts one ad idea by building a child holder during bind and adding that child's view to this
 * holder's container. A structured list item, unless the ad uses a form view or mixed media, goes
 * to a mosaic holder chosen from its occupied rows and columns. Otherwise the ad's view type or
 * its MIXED media type picks a holder, which is bound to the ad itself. Stored listeners reach
 * only the holders built from the view type, and the MIXED holder gets only the click listener.
 */
package co.galtefen.alsma.presentation.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.model.IExploreListModel;
import co.galtefen.alsma.data.model.MediaType;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.ad.SingleItemAdIdea;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IBindableHolder;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.AdStructuredList.AdStructuredListViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.HtmlContentViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.MixedTypeItemViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.MosaicHorizontalViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.MosaicSimpleViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.MosaicVerticalViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.db_widget.AdSpaceDiscussionBoardWidgetViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.model.view.type.DiscussionBoardViewType;
import co.galtefen.alsma.presentation.model.view.type.FormViewViewType;
import co.galtefen.alsma.presentation.model.view.type.StructuredListViewType;
import co.galtefen.alsma.presentation.router.IExplorableRouter;

public class SingleItemAdIdeaViewHolder extends BaseViewHolder<SingleItemAdIdea> {
    /**
     * The item view cast to ViewGroup; its children are rebuilt on every bind.
     */
    private ViewGroup container;
    private IClickableClickListener mClickListener;
    private IActivityClickListener mActivityClickListener;
    private IExplorableRouter mRouter;
    /**
     * Passed only to AdStructuredListViewHolder.
     */
    private Parameters mInitialParams;


    public static SingleItemAdIdeaViewHolder newInstance(ViewGroup parent, IExplorableRouter router, Parameters params) {
        return new SingleItemAdIdeaViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_single_ad_idea, parent, false), router, params);
    }

    /**
     * The inflated view must be a ViewGroup, or the cast below throws.
     */
    public SingleItemAdIdeaViewHolder(View container, IExplorableRouter router, Parameters params) {
        super(container);
        this.container = (ViewGroup) container;
        this.mRouter = router;
        this.mInitialParams = params;
    }

    @Override
    public void bind(SingleItemAdIdea item) {
        // Clears the children of an earlier bind so a reused holder never stacks two child views.
        container.removeAllViews();
        RecyclerView.ViewHolder viewHolder = null;

        IExploreListModel listItem = item.getItem();

        if (listItem != null && listItem instanceof StructuredListItem && ! (item.getView() instanceof FormViewViewType) && item.getMediaType() != MediaType.MIXED){
            StructuredListItem innerItem = (StructuredListItem) listItem;
            // Hands the ad's styles to the inner item before the mosaic holder binds it.
            innerItem.putStyles(item.getStyles());
            int noneysemantRowCount = innerItem.getOccupiedRows();
            int noneysemantColumnCount = innerItem.getOccupiedColumns();

            // A value of -1 counts as one row or column.
            if (noneysemantRowCount == -1) noneysemantRowCount = 1;
            if (noneysemantColumnCount == -1) noneysemantColumnCount = 1;

            // With 3 columns and 2 rows the layout is horizontal; 1x1 (including -1/-1) is simple;
            // any other shape with rows at least equal to columns, such as 2x2, is vertical. An
            // unset proportion of -1 defaults to 50.
            if (noneysemantColumnCount > noneysemantRowCount) {
                if (innerItem.getHorizontalProportion() == -1) {
                    innerItem.setHorizontalProportion(50);
                }
                viewHolder = MosaicHorizontalViewHolder.newInstance(container);
            }
            else if (noneysemantColumnCount == 1 && noneysemantRowCount == 1) {
                viewHolder = MosaicSimpleViewHolder.newInstance(container);
            }
            else {
                if (innerItem.getVerticalProportion() == -1) {
                    innerItem.setVerticalProportion(50);
                }
                viewHolder = MosaicVerticalViewHolder.newInstance(container);
            }
        }
        else {
            // Other view types, or a null view, add nothing and leave the container empty.
            if(item.getMediaType() == MediaType.VIEW && item.getView() != null) {
                if(item.getView() instanceof StructuredListViewType) {
                    // These holders are bound to the ad itself rather than to its inner item.
                    viewHolder = AdStructuredListViewHolder.newInstance(container, mRouter, mInitialParams);
                    ((AdStructuredListViewHolder)viewHolder).setActivityClickListener(mActivityClickListener);
                    ((AdStructuredListViewHolder)viewHolder).setClickListener(mClickListener);
                    ((IBindableHolder)viewHolder).bind(item);
                    container.addView(viewHolder.itemView);
                }
                else if(item.getView() instanceof FormViewViewType) {
                    viewHolder = HtmlContentViewHolder.newInstance(container, mRouter);
                    ((HtmlContentViewHolder)viewHolder).setActivityClickListener(mActivityClickListener);
                    ((HtmlContentViewHolder)viewHolder).setClickListener(mClickListener);
                    ((IBindableHolder)viewHolder).bind(item);
                    container.addView(viewHolder.itemView);
                }
                else if(item.getView() instanceof DiscussionBoardViewType) {
                    viewHolder = AdSpaceDiscussionBoardWidgetViewHolder.newInstance(container, mRouter);
                    ((AdSpaceDiscussionBoardWidgetViewHolder)viewHolder).setActivityClickListener(mActivityClickListener);
                    ((AdSpaceDiscussionBoardWidgetViewHolder)viewHolder).setClickListener(mClickListener);
                    ((IBindableHolder)viewHolder).bind(item);
                    container.addView(viewHolder.itemView);
                }
            }
            else if(item.getMediaType() == MediaType.MIXED) {
                // A mixed holder gets the click listener but not the activity listener.
                MixedTypeItemViewHolder holder = MixedTypeItemViewHolder.newInstance(container);
                holder.setClickListener(mClickListener);
                holder.bind(item);
                container.addView(holder.itemView);
            }
            // holders of this branch are already bound and attached
            viewHolder = null;
        }

        // Only the mosaic branch reaches this point, and it binds the inner list item rather than
        // the ad.
        if (viewHolder != null) {
            ((IBindableHolder)viewHolder).bind(listItem);
            container.addView(viewHolder.itemView);
        }
    }

    @Override
    public void setClickListener(IClickableClickListener listener) {
        // The listener is only stored; it reaches child holders when the next bind creates them,
        // not the child already shown.
        this.mClickListener = listener;
    }

    @Override
    public void setActivityClickListener(IActivityClickListener listener) {
        mActivityClickListener = listener;
    }

    /**
     * The layout id doubles as the adapter view type.
     */
    public static int getViewType() {
        return R.layout.item_single_ad_idea;
    }
}
