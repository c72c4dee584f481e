/*
 * Shows one row of the structured tree through a data binding layout. The item, its click, pick,
 * explore and collapse listeners and the selection mode are all handed to the binding as
 * variables. bind sets the item, loads its image with Glide and indents the icon container by
 * level, then forces the pending bindings to run. Static binding adapters used by the layout set a
 * start margin and choose the expand or collapse icon from the row's type in list, which
 * StructuredTreeAdapter computes.
 */
package co.galtefen.alsma.presentation.adapter.tree;

import android.content.res.Resources;
import android.databinding.BindingAdapter;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.galtefen.R;
import co.galtefen.alsma.data.model.StructuredTreeItem;
import co.galtefen.alsma.data.model.TreeItem;
import co.galtefen.alsma.presentation.adapter.base2.adapter.pick.BasePickableViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.utils.Clearable;
import co.galtefen.databinding.ItemStructuredTreeViewHolderBinding;

import com.bumptech.glide.Glide;

public class StructuredTreeViewHolder extends BasePickableViewHolder<StructuredTreeItem> implements Clearable{

    @NonNull
    private final ItemStructuredTreeViewHolderBinding mBinding;

    /**
     * Inflates without attaching to the parent, since RecyclerView adds the item view itself.
     */
    public static StructuredTreeViewHolder newInstance(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new StructuredTreeViewHolder(ItemStructuredTreeViewHolderBinding
                .inflate(inflater, parent, false));
    }

    private StructuredTreeViewHolder(@NonNull ItemStructuredTreeViewHolderBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
        // Holders start outside selection mode, and the layout can reach this holder through its
        // variable.
        mBinding.setSelectionMode(false);
        mBinding.setHolder(this);
    }

    @Override
    public void setPickableViewClickListener(IPickableClickListener pickClickListener) {
        mBinding.setPickClickListener(pickClickListener);
    }

    @Override
    public void setIsPickMode(boolean isPick) {
        mBinding.setSelectionMode(isPick);
    }

    @Override
    public void setActivityClickListener(IActivityClickListener listener) {

    }

    public void setExploreMoreClickListener(IExploreMoreClickListener listener) {
        mBinding.setExploreListener(listener);
    }

    /**
     * StructuredTreeAdapter sets this listener on each holder it creates; the layout reads it from
     * the binding.
     */
    public void setCollapseClickListener(ToggleCollapseClickListener listener) {
        mBinding.setToggleListener(listener);
    }

    @Override
    public void setClickListener(IClickableClickListener listener) {
        mBinding.setItemClickListener(listener);
    }

    @Override
    public void bind(StructuredTreeItem itemData) {
        mBinding.setTreeItem(itemData);
        // The placeholder shows until the image arrives, and dontAnimate turns off the transition
        // when the image replaces it.
        Glide.with(mBinding.getRoot().getContext())
                .load(ImageData.ofImaginable(itemData))
                .placeholder(R.drawable.ic_brand_placeholder)
                .dontAnimate()
                .fitCenter()
                .into(mBinding.image);


        Resources resources = mBinding.getRoot().getResources();
        // The indent grows by one dimension step for each level below 1: level 1 gives 0, and
        // level 3 gives twice the step.
        final int margin = (itemData.getLevel() - 1) * resources.getDimensionPixelSize(
                R.dimen.item_structured_tree_level_start_margin);
        final ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams)
                mBinding.iconContainer.getLayoutParams());
        marginLayoutParams.setMarginStart(margin);
        // Reassigning the params makes the view lay out again with the new margin.
        mBinding.iconContainer.setLayoutParams(marginLayoutParams);
        // Runs the bindings now rather than on the next frame, so a recycled row shows this item's
        // values at once.
        mBinding.executePendingBindings();
    }

    /**
     * Lets the layout set a start margin from a float dimension, rounded to whole pixels.
     */
    @BindingAdapter("android:layout_marginStart")
    public static void setStartMargin(View view, float margin) {
        final ViewGroup.MarginLayoutParams marginLayoutParams =
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams());
        marginLayoutParams.setMarginStart(Math.round(margin));
        view.setLayoutParams(marginLayoutParams);
    }

    /**
     * Types 4, 5 and 10 show the expanded icon and 6 to 9 the collapsed icon. Every other type
     * hides the image with GONE so it takes no space.
     */
    @BindingAdapter("typeInList")
    public static void provideItemImageResource(ImageView container, StructuredTreeItem treeItem) {
        Resources resources = container.getResources();
        int img;
        switch (treeItem.getTypeInList()) {
            case 4:
            case 5:
            case 10:
                img = R.drawable.ic_struct_tree_root_expanded;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                img = R.drawable.ic_struct_tree_root_collapsed;
                break;
            default:
                img = 0;
        }

        if (img == 0) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            container.setImageResource(img);
            container.requestLayout();
        }
    }

    /**
     * Converts dp to pixels by the density ratio to the 160 dpi baseline and truncates: 10 dp at
     * 480 dpi gives 30 px.
     */
    private static int convertDpToPixel(float dp, Resources mResources){
        DisplayMetrics metrics = mResources.getDisplayMetrics();
        return (int) (dp * (metrics.densityDpi / 160f));
    }

    /**
     * True only when the flag is set and the item exists and has children.
     */
    public static boolean hasActionView(TreeItem treeItem, boolean extra) {
        return extra && treeItem != null && treeItem.isWithChildren();
    }

    /**
     * Detaches the binding from its views.
     */
    @Override
    public void clear() {
        mBinding.unbind();
    }

    /**
     * Implemented by StructuredTreeAdapter, which maps the holder back to its adapter position.
     */
    public interface ToggleCollapseClickListener {
        void onToggleCollapseClick(StructuredTreeViewHolder holder);
    }
}
