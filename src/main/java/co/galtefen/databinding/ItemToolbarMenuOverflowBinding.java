/*
 * Shows a title and an icon on the one text view of the item_toolbar_menu_overflow layout. Each
 * setter stores its value, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits under the lock and writes only the values whose bits are set.
 * invalidateAll sets the full-rebind bit, which counts for both values, and the constructor calls
 * it so the first pass writes the title and the icon. The static inflate and bind methods create
 * instances, and bind accepts only a root view carrying this layout's tag.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class ItemToolbarMenuOverflowBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final AbsTextView textView;
    // variables
    @Nullable
    private Drawable mIcon;
    @Nullable
    private CharSequence mTitle;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemToolbarMenuOverflowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout has no ids or included layouts, so the single expected view is at index 0,
        // which is the root text view itself.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.textView = (AbsTextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        // The first pass therefore writes both values even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 replaces any pending bits, and 0x4 falls inside both masks used in
            // executeBindings, so this one bit makes the next pass apply both the title and the
            // icon.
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
        // An unknown id returns false so the caller can tell the variable is not part of this
        // layout; a value of the wrong type throws ClassCastException at the cast.
        if (BR.title == variableId) {
            setTitle((CharSequence) variable);
        }
        else if (BR.icon == variableId) {
            setIcon((Drawable) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(@Nullable CharSequence Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bits are OR-ed and only cleared by executeBindings, so several setter calls made
            // before the next pass are applied together in that pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Nullable
    public CharSequence getTitle() {
        return mTitle;
    }
    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.icon);
        super.requestRebind();
    }
    @Nullable
    public Drawable getIcon() {
        return mIcon;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither variable is registered for observation, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setter that runs during the pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharSequence titleJava = mTitle;
        Drawable iconJava = mIcon;
        // Example: after invalidateAll, dirtyFlags is 0x4, so 0x4 & 0x5 and 0x4 & 0x6 are both
        // nonzero and both values are written; after only setTitle, dirtyFlags is 0x1, so 0x1 &
        // 0x6 is 0 and the icon is left alone.
        long dirtyFlagsTitle = dirtyFlags & 0x5L;
        long dirtyFlagsIcon = dirtyFlags & 0x6L;
        if ((dirtyFlagsIcon) != 0) {
            // The same drawable is set as both the left and the start drawable of the text view.
            TextViewBindingAdapter.setDrawableLeft(this.textView, iconJava);
            TextViewBindingAdapter.setDrawableStart(this.textView, iconJava);
        }
        if (dirtyFlagsTitle != 0) {
            TextViewBindingAdapter.setText(this.textView, titleJava);
        }
    }
    @NonNull
    public static ItemToolbarMenuOverflowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemToolbarMenuOverflowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemToolbarMenuOverflowBinding)DataBindingUtil.<ItemToolbarMenuOverflowBinding>inflate(inflater, co.galtefen.R.layout.item_toolbar_menu_overflow, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemToolbarMenuOverflowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemToolbarMenuOverflowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the layout tag is checked.
        return bind(inflater.inflate(co.galtefen.R.layout.item_toolbar_menu_overflow, null, false), bindingComponent);
    }
    @NonNull
    public static ItemToolbarMenuOverflowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemToolbarMenuOverflowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's tag; any other view fails here before a binding
        // is created.
        if (!"layout/item_toolbar_menu_overflow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemToolbarMenuOverflowBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): icon
        flag 2 (0x4L): null
    flag mapping end*/
}
