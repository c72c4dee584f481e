/*
 * Holds one page of the image list: a root FrameLayout and a public ImageView, with a FileItem
 * variable called item. setItem stores the item, marks bit 0x1 and requests a rebind.
 * executeBindings reads the stored item but writes nothing to either view, so the image is left to
 * code that holds the public image field. The static inflate and bind methods create instances
 * only for views that carry this layout's root tag.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.FileItem;

/**
 * Binding of one page of the image list; the holder loads the file's image.
 */
public class ItemFileListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Public, so the code that owns the binding can load content into the image.
     */
    @NonNull
    public final ImageView image;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Null until setItem or setVariable supplies an item; null is accepted.
     */
    @Nullable
    private FileItem mItem;
    /**
     * Bits: 0x1 means item changed and 0x2 means refresh all. -1L keeps the binding pending until
     * its first pass.
     */
    private long mDirtyFlags = -1L;

    public ItemFileListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two tagged views: the root is at slot 0 and the image at slot 1, even though the fields
        // are assigned in the other order.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        // Clears the binding tag from the image after mapping, which frees the view tag.
        this.image.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone marks a full refresh; it replaces, rather than adds to, any pending bits.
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
        // Item is the only variable this layout declares. Any other id returns false, and a value
        // that is not a FileItem throws ClassCastException.
        if (BR.item == variableId) {
            setItem((FileItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable FileItem Item) {
        this.mItem = Item;
        // The lock guards mDirtyFlags against executeBindings, which reads and resets it under the
        // same monitor.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that item changed; the views themselves change only
        // in executeBindings.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public FileItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so a field change is never handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pending bits are taken and cleared atomically, so hasPendingBindings is false after
        // this pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FileItem item = mItem;
    }

    @NonNull
    public static ItemFileListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFileListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemFileListBinding>inflate(inflater, R.layout.item_file_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFileListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFileListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then hands the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.item_file_list, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFileListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFileListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only roots tagged layout/item_file_list_0 pass; anything else, including a null tag,
        // throws a RuntimeException.
        if (!"layout/item_file_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFileListBinding(bindingComponent, view);
    }
    /* flag mapping
        0x1L: item
        0x2L: invalidate all
    flag mapping end*/
}
