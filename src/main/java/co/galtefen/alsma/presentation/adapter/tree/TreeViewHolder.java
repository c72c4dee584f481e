package co.galtefen.alsma.presentation.adapter.tree;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.galtefen.R;
import co.galtefen.alsma.data.model.TreeItem;
import co.galtefen.alsma.presentation.adapter.base2.adapter.pick.BasePickableViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener;
import co.galtefen.alsma.presentation.view.text.FontsHelper;
import co.galtefen.alsma.utils.Clearable;
import co.galtefen.databinding.ItemHierarchyViewHolderBinding;

/**
 * Row of a tree: the node's name with an expand or collapse icon for nodes with children, a pick
 * control in selection mode and an explore button for nodes with children there.
 */
public class TreeViewHolder extends BasePickableViewHolder<TreeItem> implements Clearable {

    private final ItemHierarchyViewHolderBinding mBinding;

    public static TreeViewHolder newInstance(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new TreeViewHolder(ItemHierarchyViewHolderBinding.inflate(inflater, parent, false));
    }

    private TreeViewHolder(ItemHierarchyViewHolderBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
        // Starts outside selection mode, so the pick control and explore button stay hidden until
        // setIsPickMode is called.
        mBinding.setSelectionMode(false);
        // The toggle click hands back this holder, so it must be set before any click.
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
        // a tree row has no activity views
    }

    @Override
    public void setClickListener(IClickableClickListener listener) {
        mBinding.setItemClickListener(listener);
    }

    public void setExploreMoreClickListener(IExploreMoreClickListener listener) {
        mBinding.setExploreListener(listener);
    }

    public void setCollapseClickListener(ToggleCollapseClickListener listener) {
        mBinding.setToggleListener(listener);
    }

    @Override
    public void bind(TreeItem item) {
        mBinding.setTreeItem(item);
        mBinding.executePendingBindings();
    }

    @Override
    public void clear() {
        // Detaches the binding from its views; after this the row no longer updates.
        mBinding.unbind();
    }

    /**
     * The explore button shows only in selection mode, for nodes with children.
     */
    public static boolean hasActionView(TreeItem treeItem, boolean selectionMode) {
        return selectionMode && treeItem != null && treeItem.isWithChildren();
    }

    /**
     * Nodes with children show whether they are open; leaves show no icon.
     */
    public static void provideItemImageResource(ImageView icon, TreeItem treeItem) {
        int img;
        // A null item is treated as a leaf, so its icon is hidden.
        switch (treeItem == null ? TreeItem.TYPE_ITEM : treeItem.getTypeInList()) {
            case TreeItem.TYPE_PARENT_OPEN_CHILDREN:
            case TreeItem.TYPE_PARENT_OPEN:
            case TreeItem.TYPE_PARENT_OPEN__CHILDREN_ROOT:
            case TreeItem.TYPE_PARENT_OPEN_NO_CHILDREN_ROOT:
                img = R.drawable.ic_struct_tree_root_expanded;
                break;
            case TreeItem.TYPE_PARENT_CLOSED:
            case TreeItem.TYPE_PARENT_CLOSED_TOP:
            case TreeItem.TYPE_PARENT_CLOSED_MIDDLE:
            case TreeItem.TYPE_PARENT_CLOSED_BOTTOM:
                img = R.drawable.ic_struct_tree_root_collapsed;
                break;
            // Leaves and any other type get no icon; 0 is used as no resource, as Android resource
            // ids are never 0.
            default:
                img = 0;
        }
        // GONE rather than INVISIBLE, so a leaf's name takes the icon's space.
        if (img == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(img);
        }
    }

    /**
     * Outside selection mode, where a tap on a node with children opens or closes it, such nodes
     * are set in bold.
     */
    public static Typeface provideTypeface(Context context, TreeItem treeItem, boolean selectionMode) {
        // In selection mode all nodes use the regular face, since a tap there picks rather than
        // opens.
        boolean bold = !selectionMode && treeItem != null && treeItem.isWithChildren();
        // The font is looked up by the name held in the bold or regular string resource.
        return FontsHelper.getTypeFace(context, context.getString(bold ? R.string.bold : R.string.regular));
    }

    public interface ToggleCollapseClickListener {
        void onToggleCollapseClick(TreeViewHolder holder);
    }
}
