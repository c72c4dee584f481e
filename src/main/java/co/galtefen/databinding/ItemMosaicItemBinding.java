/*
 * Binds the item_mosaic_item layout, a root RelativeLayout holding an ImageView and an
 * AbsTextView, to a StructuredListItem and a click listener. Each setter records a dirty bit and
 * requests a rebind. executeBindings takes and clears those bits under the object lock, then
 * writes the item's title into the text view and, on a full invalidation, attaches the root click
 * callback. A root click arrives at _internalCallbackOnClick, which hands the current item to the
 * current listener. The item is observed in field slot 0, so its change notifications also mark it
 * dirty. The static inflate and bind factories check the root view's tag before constructing.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;

public class ItemMosaicItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The image view has an id but no bound expression, so this map is the only way
        // mapBindings puts it in slot 2; slots 0 and 1 are the root and the text view.
        sViewsWithIds.put(R.id.image, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    private final co.galtefen.alsma.presentation.view.text.AbsTextView mboundView1;
    // variables
    @Nullable
    private IClickableClickListener mItemClickListener;
    @Nullable
    private StructuredListItem mItem;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback46;

    public ItemMosaicItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable-field slot, which setItem fills at index 0.
        super(bindingComponent, root, 1);
        // The 3 sizes the array to the three views, indices 0 to 2, which the casts below read.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.image = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback46 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so a full invalidation leaves only 0x4; that bit is
                // inside the 0x5 mask, so the title is re-read as well.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // For any other id the method casts nothing and returns false, so the caller knows the
        // variable does not belong to this layout.
        if (BR.item == variableId) {
            setItem((StructuredListItem) variable);
        }
        else if (BR.itemClickListener == variableId) {
            setItemClickListener((IClickableClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable StructuredListItem Item) {
        // Moves the observer in slot 0 from the old item to this one. Changes on the old item stop
        // triggering rebinds, and null clears the slot.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public StructuredListItem getItem() {
        return mItem;
    }
    public void setItemClickListener(@Nullable IClickableClickListener ItemClickListener) {
        // The listener is not observed. The click callback reads this field when the click
        // happens, so a new listener applies without re-touching any view.
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }
    @Nullable
    public IClickableClickListener getItemClickListener() {
        return mItemClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((StructuredListItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(StructuredListItem Item, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change marks the item dirty. Any other field id returns false,
            // so no rebind follows it.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setter that runs during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        co.galtefen.alsma.data.model.StructuredListItem item = mItem;
        co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener itemClickListener = mItemClickListener;

        // 0x5 is the item bit plus the full bit. After only setItemClickListener the flags are
        // 0x2, and 0x2 & 0x5 = 0, so the text is left as is.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item itemTitle stays null, and that null is what the text adapter
                // receives.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // This runs only on full invalidation because the callback object never changes after
            // construction.
            this.mboundView0.setOnClickListener(mCallback46);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        StructuredListItem item = mItem;
        // itemClickListener
        IClickableClickListener itemClickListener = mItemClickListener;
        // itemClickListener != null
        boolean itemClickListenerJavaLangObjectNull = false;
        // itemClickListener
        IClickableClickListener itemClickListenerJavaLangObjectNull1 = null;



        // If the listener is null the click is dropped. A null item is passed on unchanged to a
        // non-null listener.
        itemClickListenerJavaLangObjectNull = (itemClickListener) != (null);
        if (itemClickListenerJavaLangObjectNull) {




            itemClickListenerJavaLangObjectNull1 = itemClickListener;
            itemClickListenerJavaLangObjectNull1.onItemClick(item);
        }
    }
    @NonNull
    public static ItemMosaicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMosaicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemMosaicItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_mosaic_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMosaicItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMosaicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.item_mosaic_item, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMosaicItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMosaicItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root tag, including a null tag, throws a
        // RuntimeException rather than being bound.
        if (!"layout/item_mosaic_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMosaicItemBinding(bindingComponent, view);
    }
}
