/*
 * Binds one chosen filter value to a row made of a LinearLayout, an AbsTextView for its name and a
 * public delete ImageView. setItem stores an IFilterParameter, marks bit 0x1 and requests a
 * rebind. executeBindings then writes the item's name into the text view. No listener is set on
 * the delete button here, so code holding the binding must attach one through deleteBtn. Instances
 * come from the static inflate and bind methods, and bind checks the layout tag first.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.filter.IFilterParameter;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

/**
 * Binding of one chosen value of a filter row: its name and a delete button.
 */
public class ItemFiltersFilterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Public so callers can attach the delete action; this class does not touch it after mapping.
     */
    @NonNull
    public final ImageView deleteBtn;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AbsTextView mboundView1;
    /**
     * May be null; the bound name is then null as well.
     */
    @Nullable
    private IFilterParameter mItem;
    /**
     * Bits: 0x1 is the item and 0x2 is a full refresh. -1L means everything is pending at
     * creation.
     */
    private long mDirtyFlags = -1L;

    public ItemFiltersFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three tagged views: slot 0 is the root LinearLayout, slot 1 is the name text and slot 2
        // is the delete button.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.deleteBtn = (ImageView) bindings[2];
        this.deleteBtn.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AbsTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full refresh sets only 0x2; the single mask in executeBindings (0x3) includes it.
            mDirtyFlags = 0x2L;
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
            // Casting to IFilterParameter means a value of another type throws ClassCastException
            // instead of being skipped.
            setItem((IFilterParameter) variable);
        }
        else {
            // Signals that this layout has no variable with the given id.
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable IFilterParameter Item) {
        // Stored before the dirty bit is set, so the rebind that follows sees the new item.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change to observers of this binding itself; the text updates only on the
        // next executeBindings.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public IFilterParameter getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable field is watched, because the super constructor got a count
        // of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags together means a setItem call that lands during the
            // pass marks bit 0x1 again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IFilterParameter item = mItem;
        // 0x3 is item or full refresh. For example, setItem(p) leaves flags 0x1, and 0x1 & 0x3 is
        // nonzero, so the text becomes p.getName(). With a null item, null is written instead of
        // calling getName.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, item == null ? null : item.getName());
        }
    }

    @NonNull
    public static ItemFiltersFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFiltersFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemFiltersFilterBinding>inflate(inflater, R.layout.item_filters_filter, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFiltersFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFiltersFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then sends the root through bind.
        return bind(inflater.inflate(R.layout.item_filters_filter, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFiltersFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFiltersFilterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root from item_filters_filter with the _0 tag. Any other tag throws with
        // the tag in the message.
        if (!"layout/item_filters_filter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFiltersFilterBinding(bindingComponent, view);
    }
    /* flag mapping
        0x1L: item
        0x2L: invalidate all
    flag mapping end*/
}
