/*
 * Binds a carousel text cell: a LinearLayout root holding a subject text view and a description
 * text view, both filled from one item. setItem stores the item, sets bit 0x1 under the lock and
 * requests a rebind. executeBindings then reads the item's subject and description, hides the
 * subject view when the subject is empty and writes both texts. The click listener is kept only as
 * a field with a getter and takes no part in binding. Instances come from the static inflate and
 * bind methods, which check the root's layout tag.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;
import co.galtefen.R;

public class ItemCarouselTextItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final co.galtefen.alsma.presentation.view.text.AbsTextView mboundView2;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView text;
    @Nullable
    private co.galtefen.alsma.data.model.ad.CarouselAdIdea.CarouselAdIdeaItem mItem;
    @Nullable
    private co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener mClickListener;

    public ItemCarouselTextItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects three views: the root at 0, the subject view at 1 and the description view at
        // 2; the casts below follow that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.text = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[1];
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the all bit; together with item's 0x1 it makes up 0x5, the only mask
                // used, so a full rebind rewrites both texts and the visibility.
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
        // Routes the item and clickListener ids; any other id returns false and changes nothing.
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
        // Only stores the listener: no dirty bit is set, no rebind or change notification follows,
        // and executeBindings never reads it.
        this.mClickListener = ClickListener;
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
            // Pending bits are taken and cleared in one locked step, so a setItem during binding
            // leaves its bit for a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        co.galtefen.alsma.data.model.ad.CarouselAdIdea.CarouselAdIdeaItem item = mItem;
        boolean stringUtilsIsEmptyItemSubject = false;
        java.lang.String itemDescription = null;
        java.lang.String itemSubject = null;
        int viewGONETextIntValue = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            // A null item leaves subject and description null, which hides the subject view and
            // writes null to both texts.
            if(item != null) {
                // read item.subject
                itemSubject = item.getSubject();
                // read item.description
                itemDescription = item.getDescription();
            }


            // read stringUtilsIsEmptyItemSubject
            stringUtilsIsEmptyItemSubject = android.text.TextUtils.isEmpty(itemSubject);
            // isEmpty is true for a null or zero-length subject; bits 0x10 and 0x8 record the
            // empty and non-empty branch, as the flag mapping lists.
            if ((dirtyFlags & 0x5L) != 0) {
                if(stringUtilsIsEmptyItemSubject) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // Example: subject "" with description "Sale" gives GONE, so only the description view
            // shows "Sale"; subject "New" gives VISIBLE, and both lines show.
            if((dirtyFlags & 0x5L) != 0) {
                // read stringUtilsIsEmptyItemSubject ? View.GONE : View.VISIBLE
                viewGONETextIntValue = ((stringUtilsIsEmptyItemSubject) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // All three writes share one mask, so they are never applied separately, and the
        // visibility is set before the subject text.
        if ((dirtyFlags & 0x5L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemDescription);
                this.text.setVisibility(viewGONETextIntValue);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.text, itemSubject);
        }
    }

    @NonNull
    public static ItemCarouselTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCarouselTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCarouselTextItemBinding>inflate(inflater, R.layout.item_carousel_text_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCarouselTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCarouselTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then checked by bind.
        return bind(inflater.inflate(R.layout.item_carousel_text_item, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCarouselTextItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCarouselTextItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's tag, null included, throws RuntimeException.
        if (!"layout/item_carousel_text_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCarouselTextItemBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
        flag 3 (0x8L): text.visibility
        flag 4 (0x10L): text.visibility
      flag mapping end*/
}
