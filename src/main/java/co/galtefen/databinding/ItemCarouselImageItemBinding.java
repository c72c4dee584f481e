/*
 * Binds a carousel image cell: the root ImageView gets one click callback, and a click forwards
 * the current item to the current click listener. setItem and setClickListener only store their
 * value, set a dirty bit and request a rebind. executeBindings attaches the callback only on a
 * full rebind (bit 0x4), because the callback reads both fields at click time rather than copying
 * them into the view. The static inflate and bind methods create instances after checking the
 * root's layout tag.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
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

public class ItemCarouselImageItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Single click callback with source id 1; it calls back into _internalCallbackOnClick on this
     * binding.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @NonNull
    public final android.widget.ImageView image;
    @Nullable
    private co.galtefen.alsma.data.model.ad.CarouselAdIdea.CarouselAdIdeaItem mItem;
    @Nullable
    private co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener mClickListener;

    public ItemCarouselImageItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The ImageView is both the root and the only bound view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.image = (android.widget.ImageView) bindings[0];
        this.image.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so it already exists when the first executeBindings
        // attaches it.
        mCallback6 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests, so only this full invalidation
                // attaches the click callback.
                mDirtyFlags = 0x4l;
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
        // Routes the item and clickListener ids to their setters; any other id returns false. A
        // value of the wrong type throws ClassCastException, while null is accepted for both.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((co.galtefen.alsma.data.model.ad.CarouselAdIdea.CarouselAdIdeaItem) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable co.galtefen.alsma.data.model.ad.CarouselAdIdea.CarouselAdIdeaItem Item) {
        this.mItem = Item;
        // Bit 0x1 does not match the 0x4 mask, so setting an item changes no view; the new item is
        // picked up at the next click.
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.model.ad.CarouselAdIdea.CarouselAdIdeaItem getItem() {
        return this.mItem;
    }
    public void setClickListener(@Nullable co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener ClickListener) {
        this.mClickListener = ClickListener;
        // Likewise 0x2 leaves the view untouched; the callback reads mClickListener when the image
        // is clicked.
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener getClickListener() {
        return this.mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        co.galtefen.alsma.data.model.ad.CarouselAdIdea.CarouselAdIdeaItem item = mItem;
        co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener clickListener = mClickListener;

        // Only a full rebind reattaches the callback; item or listener changes alone pass through
        // without touching the view.
        if ((dirtyFlags & 0x4L) != 0) {
                this.image.setOnClickListener(mCallback6);
        }
    }

    /**
     * Runs on each click of the image. sourceId is not consulted, since 1 is the only source
     * created here. Both fields are read at click time, so a listener set after binding still
     * receives the click.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener clickListener = mClickListener;
        co.galtefen.alsma.data.model.ad.CarouselAdIdea.CarouselAdIdeaItem item = mItem;
        // With no listener the click is dropped; the item is passed even when null, so the
        // listener must accept null.
        if(clickListener != null) {
                clickListener.onItemClick(item);
        }
    }

    @NonNull
    public static ItemCarouselImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCarouselImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCarouselImageItemBinding>inflate(inflater, R.layout.item_carousel_image_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCarouselImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCarouselImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_carousel_image_item, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCarouselImageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCarouselImageItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Refuses, with RuntimeException, any view whose tag differs from this layout's tag,
        // including an untagged one.
        if (!"layout/item_carousel_image_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCarouselImageItemBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
      flag mapping end*/
}
