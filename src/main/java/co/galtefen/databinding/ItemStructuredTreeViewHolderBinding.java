/*
 * Connects one row of the item_structured_tree_view_holder layout to a StructuredTreeItem, its
 * holder, a selection-mode flag and three click listeners. Each setter stores its value, ORs a bit
 * into a shared dirty mask and requests a rebind. executeBindings later takes and clears that mask
 * and rewrites only the views whose bits are set. The tree item is observed, so picked and
 * lineType changes it reports set narrower bits that refresh just the checkbox state or the
 * connector lines. The line type picks which of four connector line views are visible and where
 * the left line starts, while clicks on the root, checkbox and icon all go through one dispatcher
 * that reads the current fields at click time.
 */
package co.galtefen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.galtefen.BR;
import co.galtefen.R;

/**
 * Each click listener made in the constructor calls back into this class with its own source id,
 * which _internalCallbackOnClick turns into the matching listener call.
 */
public class ItemStructuredTreeViewHolderBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag, with their slot in the bindings array: the
     * icon container goes to slot 9 and the image to slot 10.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon_container, 9);
        sViewsWithIds.put(R.id.image, 10);
    }
    // views
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView briefTextView;
    @NonNull
    public final co.galtefen.alsma.presentation.view.CheckableImageView checkbox;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.support.constraint.ConstraintLayout iconContainer;
    @NonNull
    public final android.view.View iconHorizontalLine;
    @NonNull
    public final android.view.View iconLeftVerticalLine;
    @NonNull
    public final android.view.View iconUpperLeftVerticalLine;
    @NonNull
    public final android.view.View iconVerticalLine;
    @NonNull
    public final android.widget.ImageView image;
    /**
     * Root ConstraintLayout of the row; it gets the item click listener and, unlike the other
     * views, is kept private.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView titleTextView;
    // variables
    @Nullable
    private co.galtefen.alsma.presentation.adapter.tree.StructuredTreeViewHolder.ToggleCollapseClickListener mToggleListener;
    /**
     * Observed item, registered as local field 0 so its property changes reach onFieldChange.
     */
    @Nullable
    private co.galtefen.alsma.data.model.StructuredTreeItem mTreeItem;
    @Nullable
    private co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener mPickClickListener;
    /**
     * Read only when the icon is clicked, where it is handed to the toggle listener.
     */
    @Nullable
    private co.galtefen.alsma.presentation.adapter.tree.StructuredTreeViewHolder mHolder;
    @Nullable
    private boolean mSelectionMode;
    @Nullable
    private co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener mItemClickListener;
    @Nullable
    private co.galtefen.alsma.presentation.adapter.tree.IExploreMoreClickListener mExploreListener;

    /**
     * Pending-work mask: 0x1 item, 0x4 toggle listener, 0x8 pick listener, 0x10 holder, 0x20
     * selection mode, 0x40 item listener, 0x80 picked, 0x100 line type, 0x200 full rebind. It
     * starts at -1 so hasPendingBindings reports work until the constructor's invalidateAll
     * narrows it to 0x200.
     */
    private long mDirtyFlags = -1L;
    /**
     * Source ids are 1 for mCallback3 (root), 2 for mCallback4 (checkbox) and 3 for mCallback5
     * (icon), matching the cases in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ItemStructuredTreeViewHolderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable fields this binding tracks; only the tree item, at
        // local id 0, uses it.
        super(bindingComponent, root, 1);
        // Collects 11 views into slots 0 to 10: tagged views by their binding tag, and slots 9 and
        // 10 through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.briefTextView = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[8];
        // Clears the binding tag the layout used to mark each view; iconContainer and image are
        // found by id, so their tags are left as they are.
        this.briefTextView.setTag(null);
        this.checkbox = (co.galtefen.alsma.presentation.view.CheckableImageView) bindings[1];
        this.checkbox.setTag(null);
        this.icon = (android.widget.ImageView) bindings[3];
        this.icon.setTag(null);
        this.iconContainer = (android.support.constraint.ConstraintLayout) bindings[9];
        this.iconHorizontalLine = (android.view.View) bindings[2];
        this.iconHorizontalLine.setTag(null);
        this.iconLeftVerticalLine = (android.view.View) bindings[5];
        this.iconLeftVerticalLine.setTag(null);
        this.iconUpperLeftVerticalLine = (android.view.View) bindings[6];
        this.iconUpperLeftVerticalLine.setTag(null);
        this.iconVerticalLine = (android.view.View) bindings[4];
        this.iconVerticalLine.setTag(null);
        this.image = (android.widget.ImageView) bindings[10];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTextView = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[7];
        this.titleTextView.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit so the first executeBindings fills every view and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is assigned rather than ORed because every mask executeBindings tests
                // contains it, so it alone redraws everything; it is also the only bit that
                // attaches click listeners.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock the setters use, so a bit set on another thread is
        // seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a variable id to its typed setter and returns false for ids this layout does
        // not declare. A value of the wrong type throws ClassCastException from the cast, and a
        // null selectionMode throws NullPointerException when unboxed.
        boolean variableSet = true;
        if (BR.exploreListener == variableId) {
            setExploreListener((co.galtefen.alsma.presentation.adapter.tree.IExploreMoreClickListener) variable);
        }
        else if (BR.toggleListener == variableId) {
            setToggleListener((co.galtefen.alsma.presentation.adapter.tree.StructuredTreeViewHolder.ToggleCollapseClickListener) variable);
        }
        else if (BR.treeItem == variableId) {
            setTreeItem((co.galtefen.alsma.data.model.StructuredTreeItem) variable);
        }
        else if (BR.pickClickListener == variableId) {
            setPickClickListener((co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener) variable);
        }
        else if (BR.holder == variableId) {
            setHolder((co.galtefen.alsma.presentation.adapter.tree.StructuredTreeViewHolder) variable);
        }
        else if (BR.selectionMode == variableId) {
            setSelectionMode((boolean) variable);
        }
        else if (BR.itemClickListener == variableId) {
            setItemClickListener((co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference: unlike the other setters it sets no dirty bit, sends no property
     * notification and requests no rebind.
     */
    public void setExploreListener(@Nullable co.galtefen.alsma.presentation.adapter.tree.IExploreMoreClickListener ExploreListener) {
        this.mExploreListener = ExploreListener;
    }
    @Nullable
    public co.galtefen.alsma.presentation.adapter.tree.IExploreMoreClickListener getExploreListener() {
        return mExploreListener;
    }
    /**
     * Clicks read mToggleListener when they happen, so the new value applies to the next icon
     * click; the 0x4 bit only starts a rebind pass.
     */
    public void setToggleListener(@Nullable co.galtefen.alsma.presentation.adapter.tree.StructuredTreeViewHolder.ToggleCollapseClickListener ToggleListener) {
        this.mToggleListener = ToggleListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.toggleListener);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.adapter.tree.StructuredTreeViewHolder.ToggleCollapseClickListener getToggleListener() {
        return mToggleListener;
    }
    public void setTreeItem(@Nullable co.galtefen.alsma.data.model.StructuredTreeItem TreeItem) {
        // Moves the change observer from the previous item to this one, or drops it for null, so
        // later picked or lineType notifications arrive at onFieldChange with local id 0.
        updateRegistration(0, TreeItem);
        this.mTreeItem = TreeItem;
        synchronized(this) {
            // Bit 0x1 is in every item mask (0x381, 0x281, 0x301, 0x201), so a new item refreshes
            // text, icon, checkbox state and lines.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.treeItem);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.model.StructuredTreeItem getTreeItem() {
        return mTreeItem;
    }
    public void setPickClickListener(@Nullable co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener PickClickListener) {
        // Like the toggle listener, this one is read at click time, here for checkbox clicks.
        this.mPickClickListener = PickClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.pickClickListener);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener getPickClickListener() {
        return mPickClickListener;
    }
    public void setHolder(@Nullable co.galtefen.alsma.presentation.adapter.tree.StructuredTreeViewHolder Holder) {
        // The holder is read only by the icon click, which passes it to the toggle listener.
        this.mHolder = Holder;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.holder);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.adapter.tree.StructuredTreeViewHolder getHolder() {
        return mHolder;
    }
    public void setSelectionMode(boolean SelectionMode) {
        this.mSelectionMode = SelectionMode;
        synchronized(this) {
            // Bit 0x20 falls under mask 0x220, so only the checkbox visibility is recomputed.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.selectionMode);
        super.requestRebind();
    }
    public boolean getSelectionMode() {
        return mSelectionMode;
    }
    public void setItemClickListener(@Nullable co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            // Read at click time for root clicks; the 0x40 bit only starts a rebind pass.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener getItemClickListener() {
        return mItemClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the tree item, is observed; any other id returns false, meaning no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTreeItem((co.galtefen.alsma.data.model.StructuredTreeItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTreeItem(co.galtefen.alsma.data.model.StructuredTreeItem TreeItem, int fieldId) {
        // An all-properties notice marks the whole item dirty, the same as setting a new item.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.picked) {
            synchronized(this) {
                    // A picked change touches only the checkbox's checked state, through mask
                    // 0x281.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.lineType) {
            synchronized(this) {
                    // A lineType change touches only the line visibilities and the left line
                    // margin, through mask 0x301.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Any other property id returns false and causes no rebind; title and brief are read again
        // only when bit 0x1 or 0x200 is set.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the mask in one locked step, so a setter running during this pass
            // sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals so the whole pass works on one set of values even if a
        // setter swaps one meanwhile.
        co.galtefen.alsma.presentation.adapter.tree.StructuredTreeViewHolder.ToggleCollapseClickListener toggleListener = mToggleListener;
        co.galtefen.alsma.data.model.StructuredTreeItem treeItem = mTreeItem;
        co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener pickClickListener = mPickClickListener;
        co.galtefen.alsma.presentation.adapter.tree.StructuredTreeViewHolder holder = mHolder;
        boolean selectionMode = mSelectionMode;
        co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener itemClickListener = mItemClickListener;
        java.lang.String treeItemBrief;
        java.lang.String treeItemTitle;
        boolean treeItemPicked;
        boolean treeItemLineTypeInt1;
        int treeItemLineType;
        boolean treeItemLineTypeNotInt6;
        boolean treeItemLineTypeInt0;
        float leftLineStartMargin;

        // 0x381 covers the full-rebind, item, picked and line-type bits; if none is set, every
        // item-derived local takes its default and no item view is written below.
        if ((dirtyFlags & 0x381L) != 0) {
            // read treeItem.pickedFlag
            treeItemPicked = (dirtyFlags & 0x281L) != 0 && treeItem != null ? treeItem.isPicked() : false;
            if ((dirtyFlags & 0x301L) != 0) {
                // read treeItem.lineType
                treeItemLineType = treeItem != null ? treeItem.getLineType() : 0;
                treeItemLineTypeNotInt6 = treeItemLineType != 6;
                treeItemLineTypeInt0 = treeItemLineType == 0;
                treeItemLineTypeInt1 = treeItemLineType == 1;
                // From here the code ORs extra bits above 0x200 into the local dirtyFlags only;
                // each records which side of a test was taken, so later expressions can skip
                // checks already settled. For example, 0x400000 means the type is not 0, which the
                // type-3 test below relies on.
                if ((dirtyFlags & 0x301L) != 0) {
                    if (treeItemLineTypeNotInt6) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
                if ((dirtyFlags & 0x301L) != 0) {
                    if (treeItemLineTypeInt0) {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x40000000L;
                    }
                }
                if ((dirtyFlags & 0x301L) != 0) {
                    if (treeItemLineTypeInt1) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // Type 1 uses the fixed start margin dimension; every other type, including a null
                // item, uses the regular one, read from resources in pixels.
                if (treeItemLineTypeInt1) {
                    leftLineStartMargin = iconLeftVerticalLine.getResources().getDimension(R.dimen.item_structured_tree_left_line_start_margin_fixed);
                }
                else {
                    leftLineStartMargin = iconLeftVerticalLine.getResources().getDimension(R.dimen.item_structured_tree_left_line_start_margin);
                }
            }
            else {
                // Reached when only picked changed; these defaults are never applied, because the
                // line views are written only under 0x301.
                leftLineStartMargin = 0.0F;
                treeItemLineType = 0;
                treeItemLineTypeNotInt6 = false;
                treeItemLineTypeInt0 = false;
                treeItemLineTypeInt1 = false;
            }
            // Title and brief are read only for a full rebind or a new item; a picked or line-type
            // change leaves them null and the text views untouched.
            if ((dirtyFlags & 0x201L) != 0 && treeItem != null) {
                // read treeItem.title
                treeItemTitle = treeItem.getTitle();
                // read treeItem.brief
                treeItemBrief = treeItem.getBrief();
            }
            else {
                treeItemBrief = null;
                treeItemTitle = null;
            }
        }
        else {
            treeItemBrief = null;
            treeItemTitle = null;
            treeItemPicked = false;
            treeItemLineTypeInt1 = false;
            treeItemLineType = 0;
            treeItemLineTypeNotInt6 = false;
            treeItemLineTypeInt0 = false;
            leftLineStartMargin = 0.0F;
        }

        // read selectionMode ? View.VISIBLE : View.GONE
        int checkboxVisibility;
        if ((dirtyFlags & 0x220L) != 0) {
            if ((dirtyFlags & 0x220L) != 0) {
                if (selectionMode) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
            // With selection mode off the checkbox is GONE, so it takes no layout space.
            checkboxVisibility = selectionMode ? View.VISIBLE : View.GONE;
        }
        else {
            // 0 equals View.VISIBLE but is never applied here, since checkbox visibility is
            // written only under 0x220.
            checkboxVisibility = 0;
        }

        // the upper left line is shown only for line types 3 and 6
        boolean hideUpperLeftLine = (dirtyFlags & 0x2000000000L) != 0 && treeItemLineType != 3;
        // 0x400000 means the type is not 0, so this reduces to type == 3.
        boolean treeItemLineTypeInt3 = (dirtyFlags & 0x400000L) != 0 && treeItemLineType == 3;

        boolean treeItemLineTypeInt0OrInt1;
        if ((dirtyFlags & 0x301L) != 0) {
            // The 0x10000 and 0x100000 bits set below mean the type is neither 0 nor 1, and later
            // tests depend on them.
            treeItemLineTypeInt0OrInt1 = treeItemLineTypeInt0 || treeItemLineTypeInt1;
            if ((dirtyFlags & 0x301L) != 0) {
                if (treeItemLineTypeInt0OrInt1) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000L;
                }
            }
        }
        else {
            treeItemLineTypeInt0OrInt1 = false;
        }

        int upperLeftLineVisibility;
        boolean treeItemLineTypeInt0OrInt3;
        if ((dirtyFlags & 0x301L) != 0) {
            treeItemLineTypeInt0OrInt3 = treeItemLineTypeInt0 || treeItemLineTypeInt3;
            // Type 6 keeps the upper-left line visible.
            if (!treeItemLineTypeNotInt6) {
                hideUpperLeftLine = false;
            }
            if ((dirtyFlags & 0x301L) != 0) {
                if (treeItemLineTypeInt0OrInt3) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x301L) != 0) {
                if (hideUpperLeftLine) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
            // For type 3 hideUpperLeftLine is false, so the line is VISIBLE; for type 5 it is
            // true, so GONE.
            upperLeftLineVisibility = hideUpperLeftLine ? View.GONE : View.VISIBLE;
        }
        else {
            upperLeftLineVisibility = 0;
            treeItemLineTypeInt0OrInt3 = false;
        }

        // 0x100000 means neither 0 nor 1, so this is type == 2.
        boolean treeItemLineTypeInt2 = (dirtyFlags & 0x100000L) != 0 && treeItemLineType == 2;
        // 0x50000 is set when the type is outside {0,1} or outside {0,3}; type 4 is outside both,
        // so this reduces to type == 4.
        boolean treeItemLineTypeInt4 = (dirtyFlags & 0x50000L) != 0 && treeItemLineType == 4;

        // the horizontal line is hidden for line types 0, 1 and 4
        int horizontalLineVisibility;
        boolean treeItemLineTypeUpToInt2;
        boolean treeItemLineTypeInt0Int3OrInt4;
        if ((dirtyFlags & 0x301L) != 0) {
            boolean hideHorizontalLine = treeItemLineTypeInt0OrInt1 || treeItemLineTypeInt4;
            treeItemLineTypeInt0Int3OrInt4 = treeItemLineTypeInt0OrInt3 || treeItemLineTypeInt4;
            treeItemLineTypeUpToInt2 = treeItemLineTypeInt0OrInt1 || treeItemLineTypeInt2;
            if ((dirtyFlags & 0x301L) != 0) {
                if (hideHorizontalLine) {
                        dirtyFlags |= 0x8000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000L;
                }
            }
            if ((dirtyFlags & 0x301L) != 0) {
                if (treeItemLineTypeInt0Int3OrInt4) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0x301L) != 0) {
                if (treeItemLineTypeUpToInt2) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            // For example, type 2 leaves the horizontal line VISIBLE while type 4 makes it GONE.
            horizontalLineVisibility = hideHorizontalLine ? View.GONE : View.VISIBLE;
        }
        else {
            horizontalLineVisibility = 0;
            treeItemLineTypeUpToInt2 = false;
            treeItemLineTypeInt0Int3OrInt4 = false;
        }

        // 0x100000000 means the type is not 0, 3 or 4, so this is type == 6.
        boolean treeItemLineTypeInt6 = (dirtyFlags & 0x100000000L) != 0 && treeItemLineType == 6;
        if ((dirtyFlags & 0x4000L) != 0) {
            // 0x4000 means the type is not 0, 1 or 2; checking type == 3 again here gives the same
            // result as before and feeds the vertical-line test.
            treeItemLineTypeInt3 = treeItemLineType == 3;
        }

        // the vertical line is hidden for line types 0 to 3
        int verticalLineVisibility;
        boolean treeItemLineTypeInt0Int3Int4OrInt6;
        if ((dirtyFlags & 0x301L) != 0) {
            boolean hideVerticalLine = treeItemLineTypeUpToInt2 || treeItemLineTypeInt3;
            // Gathers the types that hide the left line, {0,3,4,6}; the 0x1000000 bit set below
            // records the opposite.
            treeItemLineTypeInt0Int3Int4OrInt6 = treeItemLineTypeInt0Int3OrInt4 || treeItemLineTypeInt6;
            if ((dirtyFlags & 0x301L) != 0) {
                if (hideVerticalLine) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x301L) != 0) {
                if (treeItemLineTypeInt0Int3Int4OrInt6) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            verticalLineVisibility = hideVerticalLine ? View.GONE : View.VISIBLE;
        }
        else {
            treeItemLineTypeInt0Int3Int4OrInt6 = false;
            verticalLineVisibility = 0;
        }

        // the left vertical line is hidden for line types 0, 3, 4, 5 and 6
        boolean hideLeftVerticalLine = (dirtyFlags & 0x1000000L) != 0 && treeItemLineType == 5;
        int leftVerticalLineVisibility;
        if ((dirtyFlags & 0x301L) != 0) {
            if (treeItemLineTypeInt0Int3Int4OrInt6) {
                hideLeftVerticalLine = true;
            }
            if ((dirtyFlags & 0x301L) != 0) {
                if (hideLeftVerticalLine) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            // Type 1 is neither in {0,3,4,6} nor 5, so its left line is VISIBLE. A type outside 0
            // to 6, such as 7, shows the horizontal, vertical and left lines and hides the
            // upper-left one.
            leftVerticalLineVisibility = hideLeftVerticalLine ? View.GONE : View.VISIBLE;
        }
        else {
            leftVerticalLineVisibility = 0;
        }

        // Text and icon are refreshed on a new item or a full rebind; provideItemImageResource
        // gets the item itself, which may be null.
        if ((dirtyFlags & 0x201L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.briefTextView, treeItemBrief);
            co.galtefen.alsma.presentation.adapter.tree.StructuredTreeViewHolder.provideItemImageResource(this.icon, treeItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, treeItemTitle);
        }
        // Listeners are attached only on a full rebind because the callbacks read fields at click
        // time, so the listener setters need not attach them again.
        if ((dirtyFlags & 0x200L) != 0) {
            this.checkbox.setOnClickListener(mCallback4);
            this.icon.setOnClickListener(mCallback5);
            this.mboundView0.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            this.checkbox.setVisibility(checkboxVisibility);
        }
        // The checked state follows picked on a new item, a picked change or a full rebind.
        if ((dirtyFlags & 0x281L) != 0) {
            this.checkbox.setChecked(treeItemPicked);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // All four line views and the left line margin are written together whenever the type
            // may have changed.
            this.iconHorizontalLine.setVisibility(horizontalLineVisibility);
            this.iconLeftVerticalLine.setVisibility(leftVerticalLineVisibility);
            co.galtefen.alsma.presentation.adapter.tree.StructuredTreeViewHolder.setStartMargin(this.iconLeftVerticalLine, leftLineStartMargin);
            this.iconUpperLeftVerticalLine.setVisibility(upperLeftLineVisibility);
            this.iconVerticalLine.setVisibility(verticalLineVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int _sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // itemClickListener
        co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener itemClickListener = mItemClickListener;
        // treeItem
        co.galtefen.alsma.data.model.StructuredTreeItem treeItem = mTreeItem;
        // pickClickListener
        co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener pickClickListener = mPickClickListener;
        // holder
        co.galtefen.alsma.presentation.adapter.tree.StructuredTreeViewHolder holder = mHolder;
        // toggleListener
        co.galtefen.alsma.presentation.adapter.tree.StructuredTreeViewHolder.ToggleCollapseClickListener toggleListener = mToggleListener;
        // toggleListener != null
        boolean toggleListenerJavaLangObjectNull = false;
        // itemClickListener != null
        boolean itemClickListenerJavaLangObjectNull = false;
        // pickClickListener != null
        boolean pickClickListenerJavaLangObjectNull = false;



        // Source id 1 is the root, 2 the checkbox and 3 the icon; each case calls its listener
        // only when it is non-null, so a click before a listener is set does nothing.
        switch(_sourceId) {
            case 1: {
                // itemClickListener != null
                itemClickListenerJavaLangObjectNull = (itemClickListener) != (null);
                if (itemClickListenerJavaLangObjectNull) {
                    // Passes the current item, which is null if none has been set.
                    itemClickListener.onItemClick(treeItem);
                }
                break;
            }
            case 2: {
                // pickClickListener != null
                pickClickListenerJavaLangObjectNull = (pickClickListener) != (null);
                if (pickClickListenerJavaLangObjectNull) {
                    pickClickListener.onPickableViewClick(treeItem);
                }
                break;
            }
            case 3: {
                // toggleListener != null
                toggleListenerJavaLangObjectNull = (toggleListener) != (null);
                if (toggleListenerJavaLangObjectNull) {
                    // The toggle listener gets the holder rather than the item, and it is null if
                    // setHolder was never called.
                    toggleListener.onToggleCollapseClick(holder);
                }
                break;
            }
        }
    }
    @NonNull
    public static ItemStructuredTreeViewHolderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemStructuredTreeViewHolderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent and attach flag, so parent layout
        // params apply.
        return android.databinding.DataBindingUtil.<ItemStructuredTreeViewHolderBinding>inflate(inflater, co.galtefen.R.layout.item_structured_tree_view_holder, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemStructuredTreeViewHolderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemStructuredTreeViewHolderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, then checks the root
        // through bind.
        return bind(inflater.inflate(co.galtefen.R.layout.item_structured_tree_view_holder, null, false), bindingComponent);
    }
    @NonNull
    public static ItemStructuredTreeViewHolderBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemStructuredTreeViewHolderBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/item_structured_tree_view_holder_0"; any other view
        // fails with a RuntimeException that shows the tag it actually has.
        if (!"layout/item_structured_tree_view_holder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemStructuredTreeViewHolderBinding(bindingComponent, view);
    }
}
