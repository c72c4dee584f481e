/*
 * Binds one editable list row: two EditText fields for an item's label and value, a remove
 * ImageView, and a plain View whose visibility follows the label's. Setters and item property
 * callbacks record what changed as bits in mDirtyFlags and request a rebind. executeBindings later
 * reads and clears those bits and pushes only the affected values into the views. Text typed into
 * either field flows back to the item through the two inverse listeners. A click on the minus icon
 * reaches _internalCallbackOnClick, which passes the current item to the remove listener.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.galtefen.BR;
import co.galtefen.alsma.data.model.form.data.model.multilangual.ILocaleLabeledFormDataItem;
import co.galtefen.alsma.presentation.fragment.universal.form.ListFormView;
import co.galtefen.alsma.presentation.other.BindingAdapters;

public class FormViewListItemEditableBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Attached to the label field as its text watcher during the first full bind; each edit is
     * written to the item with setLabel. While no item is set, edits are dropped. mItem is copied
     * to a local first, so the null check and the call see the same reference.
     */
    private InverseBindingListener labelTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String labelTextString = TextViewBindingAdapter.getTextString(label);
            ILocaleLabeledFormDataItem item = mItem;
            if (item != null) {
                item.setLabel(labelTextString);
            }
        }
    };
    public final EditText label;
    /**
     * Works the same way for text1, writing each edit to the item with setValue.
     */
    private InverseBindingListener text1TextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text1TextString = TextViewBindingAdapter.getTextString(text1);
            ILocaleLabeledFormDataItem item = mItem;
            if (item != null) {
                item.setValue(text1TextString);
            }
        }
    };

    /**
     * Bits: 0x1 is a new item or all item properties changed, 0x2 the remove listener, 0x4
     * noLabel, 0x8 label, 0x10 value, 0x20 the first full bind. The starting value of -1 is
     * replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private ILocaleLabeledFormDataItem mItem;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private ListFormView.EditableListItemViewHolder.RemoveClickListener mRemoveListener;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final View mboundView1;
    @NonNull
    public final ImageView minus;
    public final EditText text1;

    public FormViewListItemEditableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, id 0, which setItem uses for the item.
        super(bindingComponent, root, 1);
        // Collects the 5 views of the layout by index: 0 is the root, 1 minus, 2 label, 3 text1,
        // and 4 the plain View. Each view's tag is then cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.label = (EditText) bindings[2];
        this.label.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[4];
        this.mboundView1.setTag(null);
        this.minus = (android.widget.ImageView) bindings[1];
        this.minus.setTag(null);
        this.text1 = (EditText) bindings[3];
        this.text1.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to _internalCallbackOnClick when the minus icon is clicked.
        mCallback8 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked because setters can change the flags while executeBindings takes and clears them.
        synchronized (this) {
            mDirtyFlags = 0x20L;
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

    /**
     * Returns false for ids this layout does not declare, so callers can tell that the variable
     * was not taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((ILocaleLabeledFormDataItem) variable);
        } else if (BR.removeListener == variableId) {
            setRemoveListener((ListFormView.EditableListItemViewHolder.RemoveClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable ILocaleLabeledFormDataItem Item) {
        // Registers the item as observed field 0, so its property changes arrive in onFieldChange.
        // The item is then read again on the next bind.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public ILocaleLabeledFormDataItem getItem() {
        return mItem;
    }

    /**
     * The listener is not observed; it is only stored and flagged, and it is read when a click
     * happens.
     */
    public void setRemoveListener(@Nullable ListFormView.EditableListItemViewHolder.RemoveClickListener RemoveListener) {
        this.mRemoveListener = RemoveListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.removeListener);
        super.requestRebind();
    }

    @Nullable
    public ListFormView.EditableListItemViewHolder.RemoveClickListener getRemoveListener() {
        return mRemoveListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((ILocaleLabeledFormDataItem) object, fieldId);
        }
        return false;
    }

    /**
     * Maps an item property id to its dirty bit and returns true so a rebind is scheduled. For
     * example, BR.label sets 0x8, and the next pass rereads only getLabel and resets only the
     * label text. Unknown ids return false and change nothing.
     */
    private boolean onChangeItem(ILocaleLabeledFormDataItem Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.noLabel) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.label) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.value) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock, so any change made after this point sets
        // fresh bits for the next pass rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        co.galtefen.alsma.data.model.form.data.model.multilangual.ILocaleLabeledFormDataItem itemValue = mItem;
        int itemValueNoLabelViewGONEViewVISIBLE = 0;
        java.lang.String itemValueValue = null;
        java.lang.String itemValueLabel = null;
        ListFormView.EditableListItemViewHolder.RemoveClickListener removeListener = mRemoveListener;

        // 0x3d covers every bit that depends on the item, plus the full-bind bit. A change to the
        // remove listener alone (0x2) skips reading the item entirely.
        if ((dirtyFlags & 0x3dL) != 0) {


            // 0x31 means a new item, a value change or the full bind. A noLabel change alone (0x4)
            // misses both this mask and 0x29, so only visibility is updated.
            if (((dirtyFlags & 0x31L) != 0)) {

                if (itemValue != null) {
                    // read item.value
                    itemValueValue = itemValue.getValue();
                }
            }
            if (((dirtyFlags & 0x29L) != 0)) {

                if (itemValue != null) {
                    // read item.label
                    itemValueLabel = itemValue.getLabel();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    // read item.noLabel
                    boolean itemValueNoLabel = false;
                // With no item, noLabel counts as false, so the views stay VISIBLE and both texts
                // are set to null.
                if (itemValue != null) {
                    itemValueNoLabel = itemValue.isNoLabel();
                }
                if((dirtyFlags & 0x25L) != 0) {
                    if(itemValueNoLabel) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read ItemNoLabelViewGONEViewVISIBLE
                    itemValueNoLabelViewGONEViewVISIBLE = (itemValueNoLabel) ? View.GONE : View.VISIBLE;
            }
        }

        // Only the full bind carries 0x20, so the hints, text watchers and click listener are
        // attached once rather than on every change.
        if ((dirtyFlags & 0x20L) != 0) {

            BindingAdapters.setHint(this.label, co.galtefen.alsma.presentation.resources.SR.label_text);
            TextViewBindingAdapter.setTextWatcher(this.label, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, labelTextAttrChanged);
            this.minus.setOnClickListener(mCallback8);
            BindingAdapters.setHint(this.text1, co.galtefen.alsma.presentation.resources.SR.type_here);
            TextViewBindingAdapter.setTextWatcher(this.text1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, text1TextAttrChanged);
        }
        // GONE hides the label and the plain View together and removes both from layout; VISIBLE
        // shows them again.
        if ((dirtyFlags & 0x25L) != 0) {

            this.label.setVisibility(itemValueNoLabelViewGONEViewVISIBLE);
            this.mboundView1.setVisibility(itemValueNoLabelViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.label, itemValueLabel);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.text1, itemValueValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The item and listener are read at click time, so the latest setter values are used.
        // Without a listener the click does nothing. The item is passed on even when it is null.
        co.galtefen.alsma.data.model.form.data.model.multilangual.ILocaleLabeledFormDataItem item = mItem;
        // remove_listener != null
        boolean remove_listenerJavaLangObjectNull = false;
        // remove_listener
        ListFormView.EditableListItemViewHolder.RemoveClickListener removeListener = mRemoveListener;



        remove_listenerJavaLangObjectNull = (removeListener) != (null);
        if (remove_listenerJavaLangObjectNull) {




            removeListener.onRemoveClick(item);
        }
    }
    @NonNull
    public static FormViewListItemEditableBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the other inflate and bind overloads without a
        // component parameter do the same.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewListItemEditableBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FormViewListItemEditableBinding>inflate(inflater, co.galtefen.R.layout.form_view_list_item_editable, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FormViewListItemEditableBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewListItemEditableBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, which checks the root tag.
        return bind(inflater.inflate(co.galtefen.R.layout.form_view_list_item_editable, null, false), bindingComponent);
    }
    @NonNull
    public static FormViewListItemEditableBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewListItemEditableBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from form_view_list_item_editable carries this tag; any other view
        // throws rather than being mapped with wrong indices.
        if (!"layout/form_view_list_item_editable_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FormViewListItemEditableBinding(bindingComponent, view);
    }
}
