/*
 * Lays out a GridAdIdea as a ConstraintLayout grid. bind turns the cumulative column percentages
 * and the row count into vertical and horizontal guidelines, creates a child holder for each child
 * idea, and pins each child between the guidelines named by its dimension. A layout change
 * listener then sets outer margins from the measured width whenever the width changes. Listeners
 * set here are copied into the child holders during bind, clear() is passed on to Clearable
 * children, and nested grid ideas get nested instances of this class.
 */
package co.galtefen.alsma.presentation.adapter.holder;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.model.MediaType;
import co.galtefen.alsma.data.model.ad.CarouselAdIdea;
import co.galtefen.alsma.data.model.ad.GridAdIdea;
import co.galtefen.alsma.data.model.ad.IAdIdea;
import co.galtefen.alsma.data.model.ad.ImageAdIdea;
import co.galtefen.alsma.data.model.ad.ObjectAdIdea;
import co.galtefen.alsma.data.model.ad.SingleItemAdIdea;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.form.style.ad.FullWidthStyle;
import co.galtefen.alsma.data.model.form.style.ad.HeaderTopStyle;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IMediaContainerViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.carousel.CarouselViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IMediaContainerClickListener;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.utils.Clearable;
import co.galtefen.alsma.utils.Utils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class GridItemAdViewHolder extends BaseViewHolder<GridAdIdea> implements Clearable, IMediaContainerViewHolder {
    /**
     * marginPercent is the total side margin as a percent of the width; the constructor halves it.
     */
    public static GridItemAdViewHolder newInstance(final ViewGroup parent, @Mode final int mode, float marginPercent
            , final IExplorableRouter router, final Parameters params) {
        final GridItemAdViewHolder vh = new GridItemAdViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_ad_grid, parent, false),
                mode, marginPercent, router, params);
        return vh;
    }

    private final ConstraintLayout mConstraintLayout;
    private final @Mode int mMode;
    private final float mSideMarginPercent;
    /**
     * The router and the parameters are only handed on to nested grid and single-item holders.
     */
    private IExplorableRouter mRouter;
    private Parameters mInitialParams;
    /**
     * The listener fields are applied to children only in bind, so they must be set before bind to
     * reach the children built there.
     */
    private IClickableClickListener mClickListener;
    private IActivityClickListener mActivityClickListener;
    private IMediaContainerClickListener mMediaContainerClickListener;
    /**
     * Holders of the current children, kept so clear() can reach them; they are replaced on each
     * bind.
     */
    private List<RecyclerView.ViewHolder> mViewHolders;
    /**
     * Width at the last margin pass; 0 makes the next layout recompute margins.
     */
    private int mLastWidth = 0;
    /**
     * Set from the idea's styles in bind: header-top drops the top margin, and full-width drops
     * the left and right margins.
     */
    boolean isHeaderTop = false;
    boolean isFullWidth = false;

    private GridItemAdViewHolder(final View itemView, @Mode final int mode, final float marginPercent
            , final IExplorableRouter router, final Parameters params) {
        super(itemView);

        mRouter = router;
        mInitialParams = params;
        mConstraintLayout = (ConstraintLayout) itemView;
        mMode = mode;
        // Each side uses half of the given percent. A nested grid receives this halved value and
        // halves it again, so 4 becomes 2 here and 1 in a nested grid.
        mSideMarginPercent = marginPercent/2;
        mConstraintLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Layouts that keep the same width are skipped, so margins are recomputed only when
            // the width changes or after bind resets mLastWidth.
            if (mLastWidth == (right - left)) {
                return;
            }
            mLastWidth = right - left;

            ConstraintLayout cl = (ConstraintLayout) v;
            for (int i = 0; i < cl.getChildCount(); i++) {
                final View childView = cl.getChildAt(i);
                // Guidelines are placed by percent and take no margins.
                if (childView instanceof Guideline) {
                    continue;
                }
                final ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) childView.getLayoutParams();
                // For example, mSideMarginPercent 2 and a width of 1000 px give 2 * 1000 / 100 =
                // 20 px per edge.
                final int margin = (int) (mSideMarginPercent*mLastWidth/100.0f);
                // A constraint value of 0 means the edge is attached to the parent, so only outer
                // edges get margins; edges attached to guidelines keep none.
                if (clp.leftToLeft == 0) {
                    clp.leftMargin = isFullWidth ? 0 : margin;
                }
                if (clp.rightToRight == 0) {
                    clp.rightMargin = isFullWidth ? 0 : margin;
                }
                if (clp.topToTop == 0) {
                    clp.topMargin = isHeaderTop ? 0 : margin;
                }
                if (clp.bottomToBottom == 0) {
                    // The bottom margin is kept under both styles.
                    clp.bottomMargin = margin;
                }
                clp.validate();
            }
        });
    }

    @Override
    public void setClickListener(@Nullable final IClickableClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public void setActivityClickListener(@Nullable final IActivityClickListener activityClickListener) {
        mActivityClickListener = activityClickListener;
    }

    @Override
    public void setMediaContainerClickListener(@Nullable final IMediaContainerClickListener mediaContainerClickListener) {
        mMediaContainerClickListener = mediaContainerClickListener;
    }

    @Override
    public void bind(final GridAdIdea item) {
        final Context context = mConstraintLayout.getContext();

        // Only the presence of a FullWidthStyle or a HeaderTopStyle matters; further matches are
        // ignored.
        Optional<IFieldStyle> foundStyle = Stream.of(item.getStyles()).filter(style -> style instanceof FullWidthStyle).findFirst();
        isFullWidth = foundStyle.isPresent();
        foundStyle = Stream.of(item.getStyles()).filter(style -> style instanceof HeaderTopStyle).findFirst();
        isHeaderTop = foundStyle.isPresent();
        // Removes the old guidelines and children, resets the width so the listener redoes
        // margins, and clears the old child holders before dropping them from the list.
        mConstraintLayout.removeAllViews();
        mLastWidth = 0;
        clear();
        if (mViewHolders == null) {
            mViewHolders = new ArrayList<>();
        }
        mViewHolders.clear();

        final int rows = item.getOccupiedRows();
        // With no rows the layout stays empty and no children are created.
        if (rows <= 0) {
            return;
        }

        // In list mode the height is the default row size times the row count; grid mode keeps the
        // height from the layout.
        if (mMode == MODE_LIST) {
            mConstraintLayout.getLayoutParams().height = context.getResources()
                    .getDimensionPixelSize(R.dimen.item_grid_ad_ides_default_row_size) * rows;
        }

        int[] columnsPercentages = item.getColumns();
        if (columnsPercentages == null) {
            // Missing columns mean a single column spanning the full width.
            columnsPercentages = new int[]{100};
        }
        final int[] columns = new int[columnsPercentages.length];

        // One vertical guideline per column, placed at the cumulative percent, marks that column's
        // right edge; columns {30, 70} give guidelines at 0.30 and 1.00.
        for (int i = 0; i < columnsPercentages.length; i++) {
            final Guideline start = new android.support.constraint.Guideline(context);
            start.setId(Utils.generateViewId());
            final ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, 0);
            lp.guidePercent = getPercent(columnsPercentages, i)/100.0f;
            lp.orientation = ConstraintLayout.LayoutParams.VERTICAL;
            mConstraintLayout.addView(start, lp);
            columns[i] = start.getId();
        }

        final int[] rowsIds = new int[rows];
        // Each horizontal guideline marks the bottom of a row, so 3 rows put them at about 0.33,
        // 0.67 and 1.0.
        final float pieceHeight = 1.0f/rows;
        for (int i = 0; i < rows; i++) {
            final Guideline top = new android.support.constraint.Guideline(context);
            top.setId(Utils.generateViewId());
            final ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, 0);
            lp.guidePercent = pieceHeight*(i + 1);
            lp.orientation = ConstraintLayout.LayoutParams.HORIZONTAL;
            mConstraintLayout.addView(top, lp);
            rowsIds[i] = top.getId();
        }

        final List<IAdIdea> children = item.getChildren();
        for (int i = 0; i < children.size(); i++) {
            final IAdIdea idea = children.get(i);
            // Dimensions are read by the same index as children, so there must be an entry for
            // every child. Left and top are cell indices, and width and height are cell counts.
            final GridAdIdea.Dimension d = item.getDimensionsArray().get(i);

            // Child holders are created with this layout as parent, and the layout-params cast
            // below relies on each root carrying ConstraintLayout params.
            final BaseViewHolder<? extends IAdIdea> vh = getView(idea, mConstraintLayout);
            mViewHolders.add(vh);
            vh.setClickListener(mClickListener);
            vh.setActivityClickListener(mActivityClickListener);
            if (vh instanceof IMediaContainerViewHolder) {
                final IMediaContainerViewHolder mvh = (IMediaContainerViewHolder) vh;
                mvh.setMediaContainerClickListener(mMediaContainerClickListener);
            }
            ((BaseViewHolder) vh).bind(idea);
            final View view = vh.itemView;
            view.setId(Utils.generateViewId());
            final ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();

            // Zero width and height mean match-constraint, so the child's size comes entirely from
            // the edges set below.
            lp.height = 0;
            lp.width = 0;

            //position
            if (d.left == 0) {
                lp.leftToLeft = 0;
            } else {
                lp.leftToRight = columns[d.left - 1];
            }

            // With columns {30, 70}, a child at left 1 and width 1 starts right of the 0.30
            // guideline; since 1 + 1 - 1 is the last column index, its right edge attaches to the
            // parent. A child at left 0 and width 1 instead ends left of the 0.30 guideline.
            if (d.left + d.width - 1 == columns.length - 1) {
                lp.rightToRight = 0;
            } else {
                lp.rightToLeft = columns[d.left + d.width - 1];
            }

            if (d.top == 0) {
                lp.topToTop = 0;
            } else {
                lp.topToBottom = rowsIds[d.top - 1];
            }

            // Rows work the same way: the bottom edge attaches to the parent only when the child
            // reaches the last row, and otherwise to the guideline of its last row.
            if (d.top + d.height - 1 == rowsIds.length - 1) {
                lp.bottomToBottom = 0;
            } else {
                lp.bottomToTop = rowsIds[d.top + d.height - 1];
            }

            lp.validate();

            mConstraintLayout.addView(view);
        }
    }

    /**
     * Sums the first toIndex + 1 entries, so {30, 70} with index 1 gives 100.
     */
    private int getPercent(final int[] in, final int toIndex) {
        int res = 0;
        for (int i = 0; i <= toIndex; i++) {
            res += in[i];
        }
        return res;
    }

    /**
     * Chooses the holder by the idea's runtime type; single-item ideas split further on media
     * type, and any other idea throws.
     */
    private BaseViewHolder<? extends IAdIdea> getView(final IAdIdea idea, final ViewGroup parent) {
        if (idea instanceof CarouselAdIdea) {
            return CarouselViewHolder.newInstance(parent, false);
        } else if (idea instanceof ImageAdIdea) {
            return ImageAdViewHolder.newInstance(parent);
        } else if (idea instanceof ObjectAdIdea) {
            // getViewType registers the type in AdObjectViewHolder's static map before newInstance
            // looks it up.
            return AdObjectViewHolder.newInstance(parent, AdObjectViewHolder.getViewType((ObjectAdIdea) idea));
        } else if (idea instanceof GridAdIdea) {
            // A nested grid takes the same mode, router and parameters, but the already halved
            // margin percent.
            return GridItemAdViewHolder.newInstance(parent, mMode, mSideMarginPercent, mRouter, mInitialParams);
        } else if (idea instanceof SingleItemAdIdea) {
            if(((SingleItemAdIdea) idea).getMediaType() == MediaType.VIDEO) {
                return VideoViewHolder.newInstance(parent);
            } else {
                return SingleItemAdIdeaViewHolder.newInstance(parent, mRouter, mInitialParams);
            }
        }
        throw new IllegalArgumentException("Unknown idea " + idea);
    }

    /**
     * Also runs at the start of bind on the previous children.
     */
    @Override
    public void clear() {
        if (mViewHolders != null) {
            Stream.of(mViewHolders).filter(vh -> vh instanceof Clearable).forEach(vh -> ((Clearable)vh).clear());
        }
    }

    /**
     * The layout resource id doubles as the adapter view type.
     */
    public static int getViewType() {
        return R.layout.item_ad_grid;
    }

    /**
     * Lets lint check that mode arguments are MODE_GRID or MODE_LIST; only MODE_LIST changes
     * behaviour, through the fixed height set in bind.
     */
    @IntDef({MODE_GRID, MODE_LIST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    public static final int MODE_GRID = 0;
    public static final int MODE_LIST = 1;

}
