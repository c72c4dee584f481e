/*
 * Binds one row of a tree list: a ConstraintLayout root holding a checkbox, an icon, an action
 * button and a text view, fed by a TreeItem, a TreeViewHolder, a selection-mode flag and four
 * click listeners. Each setter stores its value, sets its own bit in mDirtyFlags and requests a
 * rebind. executeBindings then recomputes only those view properties whose masks include a changed
 * bit. The TreeItem is also observed, so a change to its picked property alone refreshes just the
 * checkbox's checked state. Clicks go through four numbered callbacks into
 * _internalCallbackOnClick, which reads the current listener at click time.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.TreeItem;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener;
import co.galtefen.alsma.presentation.adapter.tree.IExploreMoreClickListener;
import co.galtefen.alsma.presentation.adapter.tree.TreeViewHolder;
import co.galtefen.alsma.presentation.adapter.tree.TreeViewHolder.ToggleCollapseClickListener;
import co.galtefen.alsma.presentation.view.CheckableImageView;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

/**
 * Implements the callback listener interface so that the numbered OnClickListener relays can route
 * clicks back into this binding.
 */
public class ItemHierarchyViewHolderBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView button1;
    @NonNull
    public final CheckableImageView checkbox;
    /**
     * The click relays are created once in the constructor, and the number given to each picks the
     * branch in _internalCallbackOnClick: mCallback42 is 1 (root), 43 is 2 (checkbox), 44 is 3
     * (icon) and 45 is 4 (button1).
     */
    @Nullable
    private final View.OnClickListener mCallback43;
    @Nullable
    private final View.OnClickListener mCallback42;
    @Nullable
    private final View.OnClickListener mCallback44;
    @Nullable
    private final View.OnClickListener mCallback45;
    @NonNull
    public final ImageView icon;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AbsTextView mboundView4;
    /**
     * The bits are 1 treeItem or any of its properties, 2 exploreListener, 4 toggleListener, 8
     * pickClickListener, 16 holder, 32 selectionMode, 64 itemClickListener, 128 the item's picked
     * property and 256 a full rebind. invalidateAll in the constructor replaces this starting
     * value with 256.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private IExploreMoreClickListener mExploreListener;
    @Nullable
    private ToggleCollapseClickListener mToggleListener;
    @Nullable
    private TreeItem mTreeItem;
    @Nullable
    private IPickableClickListener mPickClickListener;
    @Nullable
    private TreeViewHolder mHolder;
    @Nullable
    private boolean mSelectionMode;
    @Nullable
    private IClickableClickListener mItemClickListener;

    public ItemHierarchyViewHolderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observable slot, which setTreeItem uses for the item.
        super(bindingComponent, root, 1);
        // The layout has five views, each at a fixed index, and none is looked up by id.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.button1 = (ImageView) bindings[3];
        this.button1.setTag(null);
        this.checkbox = (CheckableImageView) bindings[1];
        this.checkbox.setTag(null);
        this.icon = (ImageView) bindings[2];
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (AbsTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.setRootTag(root);
        this.mCallback43 = new OnClickListener(this, 2);
        this.mCallback42 = new OnClickListener(this, 1);
        this.mCallback44 = new OnClickListener(this, 3);
        this.mCallback45 = new OnClickListener(this, 4);
        // Sets bit 256, so the first pass attaches the click relays and computes every property.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 256L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Unknown ids return false, so the caller can tell the variable is not part of this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.exploreListener == variableId) {
            this.setExploreListener((IExploreMoreClickListener) variable);
        } else if (BR.toggleListener == variableId) {
            this.setToggleListener((ToggleCollapseClickListener) variable);
        } else if (BR.treeItem == variableId) {
            this.setTreeItem((TreeItem) variable);
        } else if (BR.pickClickListener == variableId) {
            this.setPickClickListener((IPickableClickListener) variable);
        } else if (BR.holder == variableId) {
            this.setHolder((TreeViewHolder) variable);
        } else if (BR.selectionMode == variableId) {
            this.setSelectionMode((Boolean) variable);
        } else if (BR.itemClickListener == variableId) {
            this.setItemClickListener((IClickableClickListener) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Bit 2 is in mask 291, so a new exploreListener can show or hide button1. It does not
     * re-attach click relays, because they read this field at click time.
     */
    public void setExploreListener(@Nullable IExploreMoreClickListener ExploreListener) {
        this.mExploreListener = ExploreListener;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.exploreListener);
        super.requestRebind();
    }

    @Nullable
    public IExploreMoreClickListener getExploreListener() {
        return this.mExploreListener;
    }

    /**
     * Bit 4 is in no executeBindings mask, so this value is used only when the icon is clicked.
     */
    public void setToggleListener(@Nullable ToggleCollapseClickListener ToggleListener) {
        this.mToggleListener = ToggleListener;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(BR.toggleListener);
        super.requestRebind();
    }

    @Nullable
    public ToggleCollapseClickListener getToggleListener() {
        return this.mToggleListener;
    }

    /**
     * Registers the item in observable slot 0 before storing it, replacing any earlier
     * registration there. Later property changes on this item then arrive in onFieldChange.
     */
    public void setTreeItem(@Nullable TreeItem TreeItem) {
        this.updateRegistration(0, TreeItem);
        this.mTreeItem = TreeItem;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.treeItem);
        super.requestRebind();
    }

    @Nullable
    public TreeItem getTreeItem() {
        return this.mTreeItem;
    }

    /**
     * Bit 8 is in no executeBindings mask, so this listener is read only when the checkbox is
     * clicked.
     */
    public void setPickClickListener(@Nullable IPickableClickListener PickClickListener) {
        this.mPickClickListener = PickClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(BR.pickClickListener);
        super.requestRebind();
    }

    @Nullable
    public IPickableClickListener getPickClickListener() {
        return this.mPickClickListener;
    }

    /**
     * Bit 16 is in no executeBindings mask; the holder is only passed to the toggle listener on an
     * icon click.
     */
    public void setHolder(@Nullable TreeViewHolder Holder) {
        this.mHolder = Holder;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(BR.holder);
        super.requestRebind();
    }

    @Nullable
    public TreeViewHolder getHolder() {
        return this.mHolder;
    }

    /**
     * Bit 32 feeds the checkbox visibility, the label typeface and button1's visibility.
     */
    public void setSelectionMode(boolean SelectionMode) {
        this.mSelectionMode = SelectionMode;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(BR.selectionMode);
        super.requestRebind();
    }

    public boolean getSelectionMode() {
        return this.mSelectionMode;
    }

    /**
     * Bit 64 is in no executeBindings mask; the listener is read only on a root click.
     */
    public void setItemClickListener(@Nullable IClickableClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }

    @Nullable
    public IClickableClickListener getItemClickListener() {
        return this.mItemClickListener;
    }

    /**
     * Only slot 0, the tree item, is ever registered, so any other slot is ignored.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeTreeItem((TreeItem) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * A change to every property (_all) marks the whole item dirty with bit 1. A change to picked
     * marks only bit 128, which reaches only checkbox.setChecked through mask 385. Any other
     * property returns false and causes no rebind. For example, when the picked property flips,
     * 128 is set and the next pass runs setChecked alone, leaving the name, icon and typeface
     * untouched.
     */
    private boolean onChangeTreeItem(TreeItem TreeItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else if (fieldId == BR.picked) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        boolean treeItemPicked = false;
        boolean exploreListenerGetExploreVar = false;
        boolean treeViewHolderDoesShowExploreMoreVar = false;
        long dirtyFlags;
        // Takes and clears the flags in one locked step, so setter calls made during binding set
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        IExploreMoreClickListener exploreListener = this.mExploreListener;
        ToggleCollapseClickListener toggleListener = this.mToggleListener;
        TreeItem treeItem = this.mTreeItem;
        IPickableClickListener pickClickListener = this.mPickClickListener;
        TreeViewHolder holder = this.mHolder;
        boolean selectionMode = this.mSelectionMode;
        IClickableClickListener itemClickListener = this.mItemClickListener;

        // Mask 291 is 256|32|2|1, so button1's visibility depends on the item, exploreListener and
        // selectionMode. Bit 4096 records a non-null listener and gates the hasActionView call
        // below.
        if ((dirtyFlags & 291L) != 0L) {
            exploreListenerGetExploreVar = exploreListener != null;
            if ((dirtyFlags & 291L) != 0L) {
                if (exploreListenerGetExploreVar) {
                    dirtyFlags |= 4096L;
                } else {
                    dirtyFlags |= 2048L;
                }
            }
        }

        String treeItemName = null;
        // Mask 417 covers both item reads: 385 (256|128|1) for picked and 257 (256|1) for the
        // name. A null item gives picked false and name null.
        if ((dirtyFlags & 417L) != 0L) {
            if ((dirtyFlags & 385L) != 0L) {
                treeItemPicked = treeItem != null ? treeItem.isPicked() : false;
            }

            if ((dirtyFlags & 257L) != 0L) {
                treeItemName = treeItem != null ? treeItem.getName() : null;
            }
        }

        int checkboxVisibility = 0;
        Typeface typeface = null;
        // Mask 289 (256|32|1) ties the typeface to the item and selectionMode. The checkbox's
        // visibility, under mask 288 (256|32), depends on selectionMode alone: VISIBLE in
        // selection mode and GONE otherwise.
        if ((dirtyFlags & 289L) != 0L) {
            if ((dirtyFlags & 288L) != 0L) {
                if (selectionMode) {
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 512L;
                }
            }

            typeface = TreeViewHolder.provideTypeface(this.getRoot().getContext(), treeItem, selectionMode);
            if ((dirtyFlags & 288L) != 0L) {
                checkboxVisibility = selectionMode ? View.VISIBLE : View.GONE;
            }
        }

        int exploreListenerGetExploreButtonVisibility = 0;
        // hasActionView runs only when a non-null exploreListener was found above; with no
        // listener the call is skipped.
        if ((dirtyFlags & 4096L) != 0L) {
            if ((dirtyFlags & 288L) != 0L) {
                if (selectionMode) {
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 512L;
                }
            }

            treeViewHolderDoesShowExploreMoreVar = TreeViewHolder.hasActionView(treeItem, selectionMode);
        }

        // button1 is VISIBLE only when exploreListener is non-null and hasActionView returns true.
        // For example, if selectionMode becomes true with a listener set, bit 32 hits mask 291,
        // 4096 is set and hasActionView(item, true) decides button1. The checkbox also turns
        // VISIBLE and the typeface is recomputed, while setChecked (mask 385) is skipped.
        if ((dirtyFlags & 291L) != 0L) {
            if (!exploreListenerGetExploreVar) {
                treeViewHolderDoesShowExploreMoreVar = false;
            }

            if ((dirtyFlags & 291L) != 0L) {
                if (treeViewHolderDoesShowExploreMoreVar) {
                    dirtyFlags |= 16384L;
                } else {
                    dirtyFlags |= 8192L;
                }
            }

            exploreListenerGetExploreButtonVisibility = treeViewHolderDoesShowExploreMoreVar ? View.VISIBLE : View.GONE;
        }

        // The relays are attached only on a full rebind. Because they read the listener fields at
        // click time, later listener changes need no re-attach.
        if ((dirtyFlags & 256L) != 0L) {
            this.button1.setOnClickListener(this.mCallback45);
            this.checkbox.setOnClickListener(this.mCallback43);
            this.icon.setOnClickListener(this.mCallback44);
            this.mboundView0.setOnClickListener(this.mCallback42);
        }

        if ((dirtyFlags & 291L) != 0L) {
            this.button1.setVisibility(exploreListenerGetExploreButtonVisibility);
        }

        if ((dirtyFlags & 288L) != 0L) {
            this.checkbox.setVisibility(checkboxVisibility);
        }

        if ((dirtyFlags & 385L) != 0L) {
            this.checkbox.setChecked(treeItemPicked);
        }

        if ((dirtyFlags & 257L) != 0L) {
            // The icon image and the label follow the item through bit 1 or a full rebind; a
            // picked-only change never reaches them.
            TreeViewHolder.provideItemImageResource(this.icon, treeItem);
            TextViewBindingAdapter.setText(this.mboundView4, treeItemName);
        }

        if ((dirtyFlags & 289L) != 0L) {
            this.mboundView4.setTypeface(typeface);
        }

    }

    /**
     * Runs when a view with one of the four relays is clicked. Source 1 (root) calls
     * itemClickListener.onItemClick with the item, 2 (checkbox) calls
     * pickClickListener.onPickableViewClick with the item, 3 (icon) calls
     * toggleListener.onToggleCollapseClick with the holder, and 4 (button1) calls
     * exploreListener.exploreMoreClick with the item. A null listener makes the click do nothing,
     * while a null item or holder is passed on as is.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        TreeItem treeItem1;
        IClickableClickListener itemClickListener1;
        TreeItem treeItem2;
        IPickableClickListener pickClickListener2;
        TreeViewHolder holder3;
        ToggleCollapseClickListener toggleListener3;
        TreeItem treeItem4;
        IExploreMoreClickListener exploreListener4;
        boolean javaLangObjectNullCutokenviewonitemclicktreeitemVar1;
        boolean javaLangObjectNullCutokenviewonpickableviewclicktreeitemVar2;
        boolean javaLangObjectNullCutokenviewontogglecollapseclicktreeviewholderVar3;
        boolean javaLangObjectNullCutokenviewonexploremoreclicktreeitemVar4;

        switch (sourceId) {
            case 1:
                itemClickListener1 = this.mItemClickListener;
                treeItem1 = this.mTreeItem;
                javaLangObjectNullCutokenviewonitemclicktreeitemVar1 = itemClickListener1 != null;
                if (javaLangObjectNullCutokenviewonitemclicktreeitemVar1) {
                    itemClickListener1.onItemClick(treeItem1);
                }

                return;
            case 2:
                treeItem2 = this.mTreeItem;
                pickClickListener2 = this.mPickClickListener;
                javaLangObjectNullCutokenviewonpickableviewclicktreeitemVar2 = pickClickListener2 != null;
                if (javaLangObjectNullCutokenviewonpickableviewclicktreeitemVar2) {
                    pickClickListener2.onPickableViewClick(treeItem2);
                }

                return;
            case 3:
                holder3 = this.mHolder;
                toggleListener3 = this.mToggleListener;
                javaLangObjectNullCutokenviewontogglecollapseclicktreeviewholderVar3 = toggleListener3 != null;
                if (javaLangObjectNullCutokenviewontogglecollapseclicktreeviewholderVar3) {
                    toggleListener3.onToggleCollapseClick(holder3);
                }

                return;
            case 4:
                treeItem4 = this.mTreeItem;
                exploreListener4 = this.mExploreListener;
                javaLangObjectNullCutokenviewonexploremoreclicktreeitemVar4 = exploreListener4 != null;
                if (javaLangObjectNullCutokenviewonexploremoreclicktreeitemVar4) {
                    exploreListener4.exploreMoreClick(treeItem4);
                }
            default:
        }
    }

    @NonNull
    public static ItemHierarchyViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHierarchyViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemHierarchyViewHolderBinding) DataBindingUtil.inflate(inflater, R.layout.item_hierarchy_view_holder, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHierarchyViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHierarchyViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent and checks its root tag through bind.
        return bind(inflater.inflate(R.layout.item_hierarchy_view_holder, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ItemHierarchyViewHolderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHierarchyViewHolderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's fails here with a RuntimeException rather than
        // yielding a wrong binding.
        if (!"layout/item_hierarchy_view_holder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemHierarchyViewHolderBinding(bindingComponent, view);
        }
    }
}
