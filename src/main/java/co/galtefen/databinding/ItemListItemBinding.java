/*
 * Binds one list row that shows a ListItem's name and an icon acting either as a pick checkbox or
 * as a delete button. Setters store a value, set a dirty bit and request a rebind, and the item is
 * also observed so that its own change notices set bits through onFieldChange. executeBindings
 * takes and clears the bits under the lock and updates the label text, icon drawable, icon
 * visibility and checked state only when their bits are set. Row and icon clicks arrive in
 * _internalCallbackOnClick by source id and go to the listener fields as they stand at click time.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.ListItem;
import co.galtefen.alsma.presentation.adapter.base2.adapter.delete.IDeleteViewClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener;

public class ItemListItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The image view has no binding tag, so it is found by id and placed in slot 3 of the
        // bindings array; root, icon and label fill slots 0 to 2.
        sViewsWithIds.put(R.id.image, 3);
    }
    @NonNull
    private final android.widget.LinearLayout root;
    @NonNull
    private final co.galtefen.alsma.presentation.view.CheckableImageView icon;
    @NonNull
    private final co.galtefen.alsma.presentation.view.text.AbsTextView label;
    @NonNull
    public final android.widget.ImageView image;
    // variables
    @Nullable
    private ListItem mItem;
    @Nullable
    private IClickableClickListener mClickListener;
    @Nullable
    private boolean mDeleteMode;
    @Nullable
    private boolean mPickMode;
    @Nullable
    private IPickableClickListener mPickClickListener;
    @Nullable
    private IDeleteViewClickListener mDelClickListener;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener rootClickCallback;
    @Nullable
    private final android.view.View.OnClickListener iconClickCallback;
    private long mDirtyFlags = -1;

    public ItemListItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observer slot, which setItem uses for the item.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.image = (android.widget.ImageView) bindings[3];
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.icon = (co.galtefen.alsma.presentation.view.CheckableImageView) bindings[1];
        this.icon.setTag(null);
        this.label = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[2];
        this.label.setTag(null);
        setRootTag(root);
        // listeners
        this.rootClickCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.iconClickCallback = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x80 belongs to every mask in executeBindings and is the only bit that installs the
            // click listeners.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for ids this layout does not declare. A null value for deleteMode or pickMode
     * throws NullPointerException when unboxed.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((ListItem) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((IClickableClickListener) variable);
        }
        else if (BR.deleteMode == variableId) {
            setDeleteMode((Boolean) variable);
        }
        else if (BR.pickMode == variableId) {
            setPickMode((Boolean) variable);
        }
        else if (BR.pickClickListener == variableId) {
            setPickClickListener((IPickableClickListener) variable);
        }
        else if (BR.delClickListener == variableId) {
            setDelClickListener((IDeleteViewClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ListItem Item) {
        // Moves observer slot 0 to the new item so that its change notices reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public ListItem getItem() {
        return mItem;
    }
    public void setClickListener(@Nullable IClickableClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 appears in no mask in executeBindings. The row callback reads mClickListener
            // when clicked, so a new listener takes effect without any view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Nullable
    public IClickableClickListener getClickListener() {
        return mClickListener;
    }
    public void setDeleteMode(boolean DeleteMode) {
        this.mDeleteMode = DeleteMode;
        synchronized(this) {
            // Bit 0x4 feeds both the icon drawable mask 0x84 and the visibility mask 0x8c.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.deleteMode);
        super.requestRebind();
    }
    public boolean getDeleteMode() {
        return mDeleteMode;
    }
    public void setPickMode(boolean PickMode) {
        this.mPickMode = PickMode;
        synchronized(this) {
            // Bit 0x8 feeds only the visibility mask 0x8c; pick mode never changes the drawable.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.pickMode);
        super.requestRebind();
    }
    public boolean getPickMode() {
        return mPickMode;
    }
    public void setPickClickListener(@Nullable IPickableClickListener PickClickListener) {
        this.mPickClickListener = PickClickListener;
        synchronized(this) {
            // Like the click listener, this bit and 0x20 below are in no mask; the icon callback
            // reads the listener fields at click time.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.pickClickListener);
        super.requestRebind();
    }
    @Nullable
    public IPickableClickListener getPickClickListener() {
        return mPickClickListener;
    }
    public void setDelClickListener(@Nullable IDeleteViewClickListener DelClickListener) {
        this.mDelClickListener = DelClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.delClickListener);
        super.requestRebind();
    }
    @Nullable
    public IDeleteViewClickListener getDelClickListener() {
        return mDelClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the item, is observed, so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ListItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ListItem Item, int fieldId) {
        // BR._all marks the whole item (0x1), which refreshes both the name and the checked state.
        // A picked notice marks 0x40, which mask 0xc1 uses to refresh only the checked state. Any
        // other property id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.picked) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together keeps changes made during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final ListItem item = mItem;
        final IClickableClickListener clickListener = mClickListener;
        Drawable iconDeleteModeIconIcUrlMinusIconAndroidGetDrawableIconContextRDrawableIcUrlMinusIconListItemPickSelector = null;
        // Not final because it is overwritten below to mean pick mode or delete mode when deciding
        // visibility.
        boolean deleteMode = mDeleteMode;
        final boolean pickMode = mPickMode;
        final IPickableClickListener pickClickListener = mPickClickListener;
        final IDeleteViewClickListener delClickListener = mDelClickListener;
        boolean itemIsPicked = false;
        String itemGetName = null;

        int iconVisibility = 0;



        if ((dirtyFlags & 0xc1L) != 0) {



                // A null item leaves the icon unchecked and the label text null.
                if (item != null) {
                    // read item.isPicked()
                    itemIsPicked = item.isPicked();
                }

            if ((dirtyFlags & 0x81L) != 0) {


                    if (item != null) {
                        // read item.getName()
                        itemGetName = item.getName();
                    }
                }
        }
        if ((dirtyFlags & 0x84L) != 0) {




                if ((dirtyFlags & 0x84L) != 0) {
                    if (deleteMode) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // Delete mode shows ic_url_minus; otherwise the pick selector is shown. This block
                // must run before deleteMode is overwritten below, or pick mode would get the
                // minus icon.
                if (deleteMode) {

                    iconDeleteModeIconIcUrlMinusIconAndroidGetDrawableIconContextRDrawableIcUrlMinusIconListItemPickSelector = getDrawableFromResource(icon, R.drawable.ic_url_minus);
                }
                else {

                    iconDeleteModeIconIcUrlMinusIconAndroidGetDrawableIconContextRDrawableIcUrlMinusIconListItemPickSelector = getDrawableFromResource(icon, R.drawable.list_item_pick_selector);
                }
            }
        if ((dirtyFlags & 0x8cL) != 0) {




                if ((dirtyFlags & 0x8cL) != 0) {
                    if (pickMode) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
        }
        // batch finished

        if ((dirtyFlags & 0x400L) != 0) {


                if ((dirtyFlags & 0x84L) != 0) {
                    if (deleteMode) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
        }
        if ((dirtyFlags & 0x8cL) != 0) {

                // the icon is shown in pick mode or in delete mode
                if (pickMode) {
                        deleteMode = true;
                }

                if ((dirtyFlags & 0x8cL) != 0) {
                    if (deleteMode) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // Example: pickMode true and deleteMode false give VISIBLE while the drawable
                // above stays the pick selector; with both false the icon is GONE.
                if (deleteMode) {
                        iconVisibility = View.VISIBLE;
                }
                else {
                        iconVisibility = View.GONE;
                }
        }
        // batch finished

        if ((dirtyFlags & 0x80L) != 0) {

            // Installed only on a full refresh. The callbacks are final and read the current
            // fields at click time, so they never need replacing.
            this.root.setOnClickListener(this.rootClickCallback);
            this.icon.setOnClickListener(this.iconClickCallback);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.icon, iconDeleteModeIconIcUrlMinusIconAndroidGetDrawableIconContextRDrawableIcUrlMinusIconListItemPickSelector);
        }
        if ((dirtyFlags & 0x8cL) != 0) {

            this.icon.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Runs for whole-item changes and for picked notices alike.
            this.icon.setChecked(itemIsPicked);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            TextViewBindingAdapter.setText(this.label, itemGetName);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                IClickableClickListener clickListener = mClickListener;
                ListItem item = mItem;

                // A row click passes the current item, which may be null, to the click listener;
                // with no listener the click does nothing.
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                IDeleteViewClickListener delClickListener = mDelClickListener;
                ListItem item = mItem;
                boolean deleteMode = mDeleteMode;
                IPickableClickListener pickClickListener = mPickClickListener;

                // The mode is read at click time. In delete mode the delete listener is called;
                // otherwise the pick listener is called whatever pickMode holds. A null listener
                // makes the click do nothing.
                if (deleteMode) {
                    if (delClickListener != null) {
                        delClickListener.onDeleteClick(item);
                    }
                }
                else
                {
                    if (pickClickListener != null) {
                        pickClickListener.onPickableViewClick(item);
                    }
                }
                break;
            }
        }
    }
    @NonNull
    public static ItemListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemListItemBinding)DataBindingUtil.<ItemListItemBinding>inflate(inflater, R.layout.item_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind so the layout tag is
        // still checked.
        return bind(inflater.inflate(R.layout.item_list_item, null, false), bindingComponent);
    }
    @NonNull
    public static ItemListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemListItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root view carrying this layout's tag; any other view throws a
        // RuntimeException that includes the tag it found.
        if (!"layout/item_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemListItemBinding(bindingComponent, view);
    }
    /* flag mapping
        0x1L: item
        0x2L: clickListener
        0x4L: deleteMode
        0x8L: pickMode
        0x10L: pickClickListener
        0x20L: delClickListener
        0x40L: item property 140
        0x80L: invalidate all
        0x100L: icon hidden
        0x200L: icon shown
        0x400L: pickMode is false
        0x800L: pickMode is true
        0x1000L: deleteMode is false
        0x2000L: deleteMode is true
    flag mapping end*/
}
