/*
 * Binds a mosaic banner card whose single image forwards clicks, with the current BannerItem, to
 * an IClickableClickListener. Setters store the item or listener, set a dirty bit and request a
 * rebind. executeBindings acts only on a full invalidation, where it attaches the one click
 * callback to the image, and no view shows item data. The constructor reserves no observed slots
 * and setItem registers nothing, so changes inside a BannerItem never start a rebind. The static
 * inflate and bind factories check the layout's root tag before building a binding.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.BannerItem;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;

/**
 * Implements OnClickListener.Listener so the single callback built in the constructor sends clicks
 * back here.
 */
public class ItemMosaicBannerBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so both views are found by binding tag: the card lands in slot 0 and the image in slot
     * 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView image;
    @NonNull
    private final CardView mContainerView;
    /**
     * The only callback, with source id 1, attached to the image rather than the card.
     */
    @Nullable
    private final View.OnClickListener mCallback26;
    @Nullable
    private BannerItem mItem;
    @Nullable
    private IClickableClickListener mClickListener;
    /**
     * Bits: 0x1 item, 0x2 click listener, 0x4 full invalidation. Starts at all ones until
     * invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemMosaicBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed-object slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.mContainerView = (CardView) bindings[0];
        this.mContainerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback26 = new OnClickListener(this, 1);
        // Sets 0x4 so the first pass attaches the click callback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((BannerItem) variable);
        } else if (BR.clickListener == variableId) {
            setClickListener((IClickableClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable BannerItem Item) {
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x1 causes no view update, since executeBindings tests only 0x4; the item is
            // read when the image is clicked. Bit 0x2 in setClickListener behaves the same way.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public BannerItem getItem() {
        return mItem;
    }

    public void setClickListener(@Nullable IClickableClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
        // Always false, because no object is ever registered for observation.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BannerItem Item = mItem;
        IClickableClickListener clickListener = mClickListener;
        // Only a full invalidation attaches the callback; the item and listener are read at click
        // time instead.
        if ((dirtyFlags & 0x4L) != 0) {
            this.image.setOnClickListener(mCallback26);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is not checked because only one callback exists. The item is passed on as is,
        // null included, and a click does nothing while no listener is set.
        IClickableClickListener clickListener = mClickListener;
        BannerItem item = mItem;
        boolean clickListenerNotNull = false;


        clickListenerNotNull = (clickListener != null);


        if (clickListenerNotNull) {


            clickListener.onItemClick(item);
        }
    }

    @NonNull
    public static ItemMosaicBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMosaicBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemMosaicBannerBinding) DataBindingUtil.<ItemMosaicBannerBinding>inflate(inflater, R.layout.item_mosaic_banner, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMosaicBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMosaicBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the tag and binds the new
        // root.
        return bind(inflater.inflate(R.layout.item_mosaic_banner, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMosaicBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMosaicBannerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other view, or one with no tag, fails
        // with RuntimeException before a binding is built.
        if (!"layout/item_mosaic_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMosaicBannerBinding(bindingComponent, view);
    }
}
