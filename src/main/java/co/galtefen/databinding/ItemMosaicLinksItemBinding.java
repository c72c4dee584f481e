/*
 * Binds the item_mosaic_links_item layout, whose root is a single AbsTextView, to a
 * MosaicLinkItem, its parent LinksItem and a click listener. Setters set separate dirty bits and
 * request a rebind. executeBindings uses those bits to choose which values to re-read: the item's
 * title goes to the text, and the parent's font color goes to both the drawable tint and the text
 * color. The arrow drawables and the click callback are set only on a full invalidation. Only the
 * parent item is observed for change notifications, and a click forwards the current item to the
 * current listener.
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
import co.galtefen.alsma.data.model.LinksItem;
import co.galtefen.alsma.data.model.MosaicLinkItem;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;

public class ItemMosaicLinksItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id-only views and no includes, the root text view is the only binding and sits
        // at index 0.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final co.galtefen.alsma.presentation.view.text.AbsTextView mboundView0;
    // variables
    @Nullable
    private LinksItem mParentItem;
    @Nullable
    private MosaicLinkItem mItem;
    @Nullable
    private IClickableClickListener mClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback19;

    public ItemMosaicLinksItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used by parentItem at index 0; item is never registered.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 alone is enough, because 0x8 is part of both the 0xa and 0x9
                // masks, so title and color are both re-read.
                mDirtyFlags = 0x8L;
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
        if (BR.item == variableId) {
            setItem((MosaicLinkItem) variable);
        }
        else if (BR.parentItem == variableId) {
            setParentItem((LinksItem) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((IClickableClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The item is not observed, so changes made inside it show on screen only when setItem is
     * called again or another rebind re-reads it.
     */
    public void setItem(@Nullable MosaicLinkItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public MosaicLinkItem getItem() {
        return mItem;
    }
    public void setParentItem(@Nullable LinksItem ParentItem) {
        // Moves the slot-0 observer to the new parent. Passing null stops observation and leaves
        // the font color at 0 on the next pass.
        updateRegistration(0, ParentItem);
        this.mParentItem = ParentItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.parentItem);
        super.requestRebind();
    }
    @Nullable
    public LinksItem getParentItem() {
        return mParentItem;
    }
    public void setClickListener(@Nullable IClickableClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Nullable
    public IClickableClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeParentItem((LinksItem) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification marks the parent dirty; any other field id is ignored and
     * returns false.
     */
    private boolean onChangeParentItem(LinksItem ParentItem, int fieldId) {
        switch (fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        co.galtefen.alsma.data.model.LinksItem parentItem = mParentItem;
        co.galtefen.alsma.data.model.MosaicLinkItem item = mItem;
        co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener clickListener = mClickListener;
        // Stays 0 when parentItem is null, and that 0 is still passed to the tint and text-color
        // adapters.
        int parentItemFontColor = 0;

        // 0xa is the item bit 0x2 plus the full bit 0x8. After only setParentItem the flags are
        // 0x1: 0x1 & 0xa = 0, so the title is skipped, while 0x1 & 0x9 = 1 re-reads the color.
        if ((dirtyFlags & 0xaL) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        // 0x9 is the parentItem bit 0x1 plus the full bit 0x8.
        if ((dirtyFlags & 0x9L) != 0) {



                if (parentItem != null) {
                    // read parentItem.fontColor
                    parentItemFontColor = parentItem.getFontColor();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The same arrow resource is set as both the left and the start drawable. Because this
            // only runs on a full invalidation, the drawable must already exist when the tint
            // below is applied.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.mboundView0, getDrawableFromResource(mboundView0, R.drawable.ic_mosaic_link_arrow));
            android.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.mboundView0, getDrawableFromResource(mboundView0, R.drawable.ic_mosaic_link_arrow));
            this.mboundView0.setOnClickListener(mCallback19);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // One color value drives both the drawable tint and the text color, so the arrow and
            // the title always match.
            co.galtefen.alsma.utils.binding.CustomDataBindingAdapter.setDrawableTint(this.mboundView0, parentItemFontColor);
            co.galtefen.alsma.presentation.other.BindingAdapters.setTextColor(this.mboundView0, parentItemFontColor);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, itemTitle);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        IClickableClickListener clickListener = mClickListener;
        // item
        MosaicLinkItem item = mItem;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // clickListener
        IClickableClickListener clickListenerJavaLangObjectNull1 = null;



        // If the listener is null the click is dropped. Otherwise it receives mItem as read at
        // click time, which may be null.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            clickListenerJavaLangObjectNull1 = clickListener;
            clickListenerJavaLangObjectNull1.onItemClick(item);
        }
    }
    @NonNull
    public static ItemMosaicLinksItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMosaicLinksItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemMosaicLinksItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_mosaic_links_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMosaicLinksItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMosaicLinksItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_mosaic_links_item, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMosaicLinksItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMosaicLinksItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view carrying any other tag, including a null one, throws a RuntimeException instead
        // of being bound.
        if (!"layout/item_mosaic_links_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMosaicLinksItemBinding(bindingComponent, view);
    }
}
