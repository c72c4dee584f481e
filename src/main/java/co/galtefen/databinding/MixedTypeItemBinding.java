/*
 * Binds the mixed_type_item card layout to three variables: the item text, a clickable item and a
 * click listener. Each setter stores its value, sets a dirty bit (0x1 text, 0x2 clickable, 0x4
 * listener), notifies observers and requests a rebind. executeBindings later writes the text, and
 * on a full refresh (0x8) it attaches one shared click callback to the card. That callback reads
 * the current clickable and listener fields at click time, so new values for them take effect
 * without waiting for a rebind.
 */
package co.galtefen.databinding;

import android.view.View;

import co.galtefen.BR;
import co.galtefen.R;

public class MixedTypeItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the image is looked up by ID; the card and text sit at slots 0 and 1, hence index 2
        // here.
        sViewsWithIds.put(R.id.item_image, 2);
    }
    // views
    @android.support.annotation.NonNull
    public final co.galtefen.alsma.presentation.view.AbsCardView card;
    @android.support.annotation.NonNull
    public final android.widget.ImageView itemImage;
    @android.support.annotation.NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView itemText;
    // variables
    @android.support.annotation.Nullable
    private String mItemText;
    @android.support.annotation.Nullable
    private co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener mClickListener;
    /**
     * Passed as-is to the listener on a click; if it was never set, onItemClick receives null.
     */
    @android.support.annotation.Nullable
    private co.galtefen.alsma.data.model.IClickable mClickable;
    // listeners
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener mCallback38;

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public MixedTypeItemBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent,
                                @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills a 3-slot array from root: card at 0, text at 1, image at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.card = (co.galtefen.alsma.presentation.view.AbsCardView) bindings[0];
        this.card.setTag(null);
        this.itemImage = (android.widget.ImageView) bindings[2];
        this.itemText = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[1];
        this.itemText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback38 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Comes after the callback is created because the first executeBindings attaches that
        // callback to the card.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the full-refresh bit; it also matches the 0x9 mask, so a full refresh
            // rewrites the text too.
            mDirtyFlags = 0x8l;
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false; a value of the wrong type for a known id throws
        // ClassCastException from the cast.
        if (BR.itemText == variableId) {
            setItemText((String) variable);
        }
        else if (BR.clickable == variableId) {
            setClickable((co.galtefen.alsma.data.model.IClickable) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 so the next executeBindings rewrites the text view.
     */
    public void setItemText(@android.support.annotation.Nullable String ItemText) {
        this.mItemText = ItemText;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(BR.itemText);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public String getItemText() {
        return mItemText;
    }
    /**
     * Bit 0x2 is never tested in executeBindings; the new item reaches the listener because the
     * click callback reads this field directly.
     */
    public void setClickable(@android.support.annotation.Nullable co.galtefen.alsma.data.model.IClickable Clickable) {
        this.mClickable =Clickable;
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(BR.clickable);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public co.galtefen.alsma.data.model.IClickable getClickable() {
        return mClickable;
    }
    /**
     * As with clickable, bit 0x4 causes no view update; the callback picks up the listener on the
     * next click.
     */
    public void setClickListener(@android.support.annotation.Nullable co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener ClickListener) {
        this.mClickListener =ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4l;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock so that setters called during this pass queue
        // a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemText = mItemText;
        // These two locals are unused in this pass; clicks read the fields themselves.
        co.galtefen.alsma.data.model.IClickable clickable = mClickable;
        co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener clickListener = mClickListener;

        // The callback object is created once and never replaced, so it is attached only on a full
        // refresh.
        if ((dirtyFlags & 0x8l) != 0) {
            this.card.setOnClickListener(mCallback38);
        }
        // 0x9 means a text change (0x1) or a full refresh (0x8). Example: setItemText("A") sets
        // 0x1, 0x1 & 0x9 is nonzero, so the view shows "A"; setClickable alone sets 0x2, 0x2 & 0x9
        // is 0, so the text is left alone.
        if ((dirtyFlags & 0x9l) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemText, itemText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickable
        co.galtefen.alsma.data.model.IClickable clickable = mClickable;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // clickListener
        co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener clickListener = mClickListener;



        // Works on the local copy, so a listener cleared on another thread between this check and
        // the call cannot cause a null dereference.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            // The source id and clicked view are ignored; the listener receives the bound item,
            // which may be null.
            clickListener.onItemClick(clickable);
        }
    }
    @android.support.annotation.NonNull
    public static MixedTypeItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MixedTypeItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the view to bind for the tag check.
        return bind(inflater.inflate(co.galtefen.R.layout.mixed_type_item, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static MixedTypeItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MixedTypeItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MixedTypeItemBinding>inflate(inflater, co.galtefen.R.layout.mixed_type_item, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static MixedTypeItemBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MixedTypeItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for mixed_type_item is accepted; any other view throws before a
        // binding is built.
        if (!"layout/mixed_type_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MixedTypeItemBinding(bindingComponent, view);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
