/*
 * Binds the item_mosaic_menu_overflow_item layout, a LinearLayout with an ImageView and an
 * AbsTextView, to a single AlsmaActivity. setItem sets a dirty bit and requests a rebind.
 * executeBindings then passes the item's icon name to the image adapter and its symbolic name to
 * the text adapter. On a full invalidation it also tints the text view's drawables with a fixed
 * color resource. There is no click handling and no observed field, so the views change only
 * through setItem or invalidateAll.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.models.view.AlsmaActivity;

public class ItemMosaicMenuOverflowItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final co.galtefen.alsma.presentation.view.text.AbsTextView mboundView2;
    // variables
    @Nullable
    private AlsmaActivity mItem;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemMosaicMenuOverflowItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, which is why setItem never calls updateRegistration and
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // All three views are tagged, so no id map is needed; the array holds root, image and text
        // at indices 0 to 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so a full invalidation re-reads the item as well
                // as applying the tint.
                mDirtyFlags = 0x2L;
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
        // Any other variable id returns false without casting.
        if (BR.item == variableId) {
            setItem((AlsmaActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable AlsmaActivity Item) {
        // Changes made inside the item are not observed; they reach the views only through another
        // setItem or invalidateAll.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public AlsmaActivity getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is never a change to react to, so this always returns
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setItem that runs during binding mark 0x1 again for
            // the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemIconSn = null;
        co.galtefen.alsma.data.models.view.AlsmaActivity item = mItem;
        java.lang.String itemSymbolicName = null;

        // 0x3 is the item bit plus the full bit. Example: flags 0x1 & 0x3 = 1, so both names are
        // read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both strings stay null and are still passed to the two adapters
                // below.
                if (item != null) {
                    // read item.iconSn
                    itemIconSn = item.getIconSn();
                    // read item.symbolicName
                    itemSymbolicName = item.getSymbolicName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            co.galtefen.alsma.presentation.other.BindingAdapters.setSublineIcon(this.mboundView1, itemIconSn);
            co.galtefen.alsma.presentation.other.BindingAdapters.setTextSymbolic(this.mboundView2, itemSymbolicName);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The tint is a constant color resource, so it is applied only on full invalidation
            // (0x2); a setItem alone (0x1) skips it.
            co.galtefen.alsma.utils.binding.CustomDataBindingAdapter.setDrawableTint(this.mboundView2, getColorFromResource(mboundView2, R.color.colorSynergy));
        }
    }
    @NonNull
    public static ItemMosaicMenuOverflowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMosaicMenuOverflowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemMosaicMenuOverflowItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_mosaic_menu_overflow_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMosaicMenuOverflowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMosaicMenuOverflowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_mosaic_menu_overflow_item, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMosaicMenuOverflowItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMosaicMenuOverflowItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root view whose tag differs from this layout's tag, or is null, throws a
        // RuntimeException before construction.
        if (!"layout/item_mosaic_menu_overflow_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMosaicMenuOverflowItemBinding(bindingComponent, view);
    }
}
