/*
 * Binds one row of a list form: a RelativeLayout whose click reports the row's item to an
 * OnItemClickListener, an icon drawable, the item's value in text1, and the item's label in a
 * second text view that is hidden when the item has noLabel set. Unlike the other variables, the
 * item is observed: setItem registers it as field 0, and onFieldChange maps each of its property
 * changes to its own dirty bit, so that executeBindings rereads only the property that changed.
 * The click listener is never handed to the view; a single callback is attached once and reads the
 * current listener and item when the click happens.
 */
package co.galtefen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.BR;

/**
 * Implementing the callback's Listener lets mCallback7 route clicks on the root back into
 * _internalCallbackOnClick.
 */
public class FormViewListItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final co.galtefen.alsma.presentation.view.text.AbsTextView mboundView2;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView text1;
    // variables
    @Nullable
    private co.galtefen.alsma.data.model.form.data.model.multilangual.ILocaleLabeledFormDataItem mItem;
    @Nullable
    private co.galtefen.alsma.presentation.fragment.universal.form.ListFormView.ItemsAdapter.OnItemClickListener mClickListener;
    @Nullable
    private android.graphics.drawable.Drawable mIcon;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public FormViewListItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The third super argument, 1, reserves one observed field slot, which the item uses at
        // index 0.
        super(bindingComponent, root, 1);
        // Four slots: 0 is the root, 1 is text1, 2 is the label view and 3 is the icon.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.icon = (android.widget.ImageView) bindings[3];
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.text1 = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[1];
        this.text1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // mCallback7 is built with this binding as its listener and id 1 before invalidateAll
        // runs, so the first pass can attach it to the root.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is the full bit; every mask in executeBindings includes it, and it is the only
            // bit that attaches the root's click callback.
            mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown BR id returns false, and a value of the wrong type fails on its cast.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((co.galtefen.alsma.data.model.form.data.model.multilangual.ILocaleLabeledFormDataItem) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((co.galtefen.alsma.presentation.fragment.universal.form.ListFormView.ItemsAdapter.OnItemClickListener) variable);
        }
        else if (BR.icon == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable co.galtefen.alsma.data.model.form.data.model.multilangual.ILocaleLabeledFormDataItem Item) {
        // updateRegistration ties observation slot 0 to this item, so later property changes of
        // the item reach onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.model.form.data.model.multilangual.ILocaleLabeledFormDataItem getItem() {
        return mItem;
    }
    /**
     * Bit 0x2 triggers no view update, because the click callback reads mClickListener at click
     * time, and a new listener takes effect without a rebind.
     */
    public void setClickListener(@Nullable co.galtefen.alsma.presentation.fragment.universal.form.ListFormView.ItemsAdapter.OnItemClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.fragment.universal.form.ListFormView.ItemsAdapter.OnItemClickListener getClickListener() {
        return mClickListener;
    }
    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.icon);
        super.requestRebind();
    }
    @Nullable
    public android.graphics.drawable.Drawable getIcon() {
        return mIcon;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the item, is observed; any other id returns false, and a false
        // return does not request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((co.galtefen.alsma.data.model.form.data.model.multilangual.ILocaleLabeledFormDataItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(co.galtefen.alsma.data.model.form.data.model.multilangual.ILocaleLabeledFormDataItem Item, int fieldId) {
        // BR._all means the whole item changed, so it marks 0x1 just as setItem does, which
        // rereads value, label and noLabel. A specific property marks only its own bit: value 0x8,
        // noLabel 0x10, label 0x20. Any other property id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.value) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.noLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.label) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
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
        co.galtefen.alsma.data.model.form.data.model.multilangual.ILocaleLabeledFormDataItem item = mItem;
        co.galtefen.alsma.presentation.fragment.universal.form.ListFormView.ItemsAdapter.OnItemClickListener clickListener = mClickListener;
        android.graphics.drawable.Drawable icon = mIcon;
        boolean itemNoLabel = false;
        int itemNoLabelViewGONEViewVISIBLE = 0;
        java.lang.String itemDisplayValue = null;
        java.lang.String itemLabel = null;

        // 0x79 holds every bit that requires reading the item (item, value, noLabel, label, full).
        // If only the icon changed, the bits are 0x4, 0x4 & 0x79 = 0, and the item is not touched
        // at all.
        if ((dirtyFlags & 0x79L) != 0) {


                // Each property is read only when its own bit, the item bit or the full bit is
                // set; a null item leaves value and label null and noLabel false.
                if ((dirtyFlags & 0x49L) != 0) {

                        if (item != null) {
                            // read item.value
                            itemDisplayValue = item.getValue();
                        }
                }
                if ((dirtyFlags & 0x61L) != 0) {

                        if (item != null) {
                            // read item.label
                            itemLabel = item.getLabel();
                        }
                }
                // For example, a noLabel change sets 0x10, and 0x10 & 0x51 is nonzero, so noLabel
                // is reread and the label view is shown or hidden, while the value (mask 0x49) and
                // label (mask 0x61) steps are skipped.
                if ((dirtyFlags & 0x51L) != 0) {

                        if (item != null) {
                            // read item.noLabel
                            itemNoLabel = item.isNoLabel();
                        }
                    if((dirtyFlags & 0x51L) != 0) {
                        if(itemNoLabel) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read item.noLabel ? View.GONE : View.VISIBLE
                        itemNoLabelViewGONEViewVISIBLE = ((itemNoLabel) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // 0x44 means the icon bit or the full bit; a change to the item does not reload the icon.
        if ((dirtyFlags & 0x44L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, icon);
        }
        // The same callback object stays valid for the life of the binding, so attaching it once
        // on a full invalidation is enough.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mboundView0.setOnClickListener(mCallback7);
        }
        // A null item gives noLabel false, so the label view stays VISIBLE.
        if ((dirtyFlags & 0x51L) != 0) {
            this.mboundView2.setVisibility(itemNoLabelViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The label goes through ListItemViewHolder.setLabeledText rather than a plain
            // setText, with null passed on as it is.
            co.galtefen.alsma.presentation.fragment.universal.form.ListFormView.ListItemViewHolder.setLabeledText(this.mboundView2, itemLabel);
        }
        // 0x49 means the item, value or full bit; the item's value becomes the text of text1.
        if ((dirtyFlags & 0x49L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text1, itemDisplayValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // clickListener
        co.galtefen.alsma.presentation.fragment.universal.form.ListFormView.ItemsAdapter.OnItemClickListener clickListener = mClickListener;
        // item
        co.galtefen.alsma.data.model.form.data.model.multilangual.ILocaleLabeledFormDataItem item = mItem;



        // The listener and item are read from the fields at click time, so a click that follows
        // setClickListener or setItem uses the new values without a rebind; with no listener the
        // click is dropped, while a null item is still passed on.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {


            clickListener.onItemClick(item);
        }
    }
    @NonNull
    public static FormViewListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with this layout, which builds the binding for the inflated
        // root.
        return android.databinding.DataBindingUtil.<FormViewListItemBinding>inflate(inflater, co.galtefen.R.layout.form_view_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FormViewListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then bind checks the root's tag.
        return bind(inflater.inflate(co.galtefen.R.layout.form_view_list_item, null, false), bindingComponent);
    }
    @NonNull
    public static FormViewListItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewListItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view not inflated from form_view_list_item, or one with a null tag, is rejected with a
        // RuntimeException.
        if (!"layout/form_view_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FormViewListItemBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): icon
        flag 3 (0x8L): item.value
        flag 4 (0x10L): item.noLabel
        flag 5 (0x20L): item.label
        flag 6 (0x40L): null
        flag 7 (0x80L): item.noLabel ? View.GONE : View.VISIBLE, false branch
        flag 8 (0x100L): item.noLabel ? View.GONE : View.VISIBLE, true branch
    flag mapping end*/
}
