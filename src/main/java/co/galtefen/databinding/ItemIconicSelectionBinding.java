/*
 * Binds one choice row: the item's name goes into the text view, and its active state both checks
 * that text view and selects the whole row layout. setItem stores the item, sets its dirty bit
 * under the object lock and asks for a rebind. Later, executeBindings takes and clears the bits
 * and writes the views only when the item bit or the invalidate-all bit is set. The image view is
 * exposed but never written here, and instances come from the inflate and bind factories, which
 * both end in the constructor.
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
import co.galtefen.alsma.data.model.IconicSelectionItem;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

/**
 * Binding of one choice of an iconic selection: its icon (loaded by the holder) and its name,
 * checked when the choice is the active one.
 */
public class ItemIconicSelectionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    public final ImageView image;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AbsTextView mboundView2;
    @Nullable
    private IconicSelectionItem mItem;
    /**
     * Dirty bits, matching the flag mapping at the end: 0x1 is the item, 0x2 is invalidate all. It
     * starts with every bit set, and the constructor's invalidateAll narrows it to 0x2 so the
     * first pass writes every view.
     */
    private long mDirtyFlags = -1L;

    public ItemIconicSelectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the three bound views from their binding tags into slots: 0 is the row layout,
        // 1 is the image, 2 is the name text. There are no includes and no views found only by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (AbsTextView) bindings[2];
        this.mboundView2.setTag(null);
        // Runs after each bound view's tag has been cleared, so the root now carries this binding
        // instead of its layout tag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x2 alone already makes executeBindings write every
            // view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit counts, including an item change that has not been written yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than item returns false, so callers can tell the variable is not part of
        // this layout. A value of the wrong type fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((IconicSelectionItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable IconicSelectionItem Item) {
        // The field is written before the bit is set, so a pass that sees the bit also sees the
        // new item.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public IconicSelectionItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A setter that runs after this sets its bit
        // again and requests another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IconicSelectionItem item = mItem;
        // 0x3 is item 0x1 plus invalidate all 0x2. Example: a null item gives null text, an
        // unchecked text view and an unselected row.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean active = item != null && item.isActive();
            TextViewBindingAdapter.setText(this.mboundView2, item == null ? null : item.getName());
            this.mboundView2.setChecked(active);
            this.mboundView0.setSelected(active);
        }
    }

    @NonNull
    public static ItemIconicSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemIconicSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemIconicSelectionBinding>inflate(inflater, R.layout.item_iconic_selection, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemIconicSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemIconicSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the root to bind, which checks
        // its tag.
        return bind(inflater.inflate(R.layout.item_iconic_selection, null, false), bindingComponent);
    }

    @NonNull
    public static ItemIconicSelectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemIconicSelectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry this layout's root tag; any other view fails with a RuntimeException
        // that names the tag it found.
        if (!"layout/item_iconic_selection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemIconicSelectionBinding(bindingComponent, view);
    }
    /* flag mapping
        0x1L: item
        0x2L: invalidate all
    flag mapping end*/
}
