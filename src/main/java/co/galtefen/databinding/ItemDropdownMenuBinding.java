/*
 * Binds one dropdown-menu row, a single checkable text view, to a content-type item and a checked
 * flag. Each setter stores its value, ORs a bit into the dirty mask and requests a rebind.
 * executeBindings then takes and clears the mask and applies text and start icon when the item
 * changed, the checked state when checked changed, and the colors only on full rebind.
 */
package co.galtefen.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.galtefen.BR;

public class ItemDropdownMenuBinding extends ViewDataBinding {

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
    private final co.galtefen.alsma.presentation.view.text.AbsTextView mboundView0;
    // variables
    @Nullable
    private boolean mChecked;
    @Nullable
    private co.galtefen.alsma.presentation.controllers.delegate.content.ContentTypeDelegate.ContentType mItem;
    // Dirty flags: 0x1 item, 0x2 checked, 0x4 a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Maps the single root view from slot 0, clears its binding tag, stores this binding on the
     * root and raises the full-rebind flag 0x4.
     */
    public ItemDropdownMenuBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone meets all three masks in executeBindings (0x5, 0x6, 0x4), so
                // everything is reapplied.
                mDirtyFlags = 0x4L;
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
        if (BR.item == variableId) {
            setItem((co.galtefen.alsma.presentation.controllers.delegate.content.ContentTypeDelegate.ContentType) variable);
        }
        else if (BR.checked == variableId) {
            setChecked((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1; the item is read only in executeBindings, so repeated sets before one frame cost a
     * single pass.
     */
    public void setItem(@Nullable co.galtefen.alsma.presentation.controllers.delegate.content.ContentTypeDelegate.ContentType Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.controllers.delegate.content.ContentTypeDelegate.ContentType getItem() {
        return mItem;
    }
    /**
     * Bit 0x2 drives only the view's checked state.
     */
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }
    public boolean getChecked() {
        return mChecked;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so any set made during this pass flags the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        co.galtefen.alsma.presentation.controllers.delegate.content.ContentTypeDelegate.ContentType item = mItem;
        boolean checked = mChecked;
        java.lang.CharSequence contentTypeText = null;
        int contentTypeIconRes = 0;

        if ((dirtyFlags & 0x5L) != 0) {
                // A null item leaves the text null and the icon resource 0, and both are still
                // passed on to the view.
                if (item != null) {
                    contentTypeText = item.getText();
                    contentTypeIconRes = item.getIconRes();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, contentTypeText);
                // The icon size comes from a dimension resource read through the view's own
                // resources, as pixels.
                co.galtefen.alsma.utils.binding.CustomDataBindingAdapter.setDrawableStart(this.mboundView0, contentTypeIconRes, this.mboundView0.getResources().getDimension(co.galtefen.R.dimen.item_dialog_content_type_image_size));
        }
        if ((dirtyFlags & 0x6L) != 0) {
                this.mboundView0.setChecked(checked);
        }
        // The color settings do not depend on either variable, so they run only on full rebind;
        // each takes the same two color resources.
        if ((dirtyFlags & 0x4L) != 0) {
                co.galtefen.alsma.presentation.other.BindingAdapters.setTintWithChecked(this.mboundView0, co.galtefen.alsma.presentation.resources.CR.item_dropdown_text_color, co.galtefen.alsma.presentation.resources.CR.colorPrimary);
                co.galtefen.alsma.presentation.other.BindingAdapters.setTextColor(this.mboundView0, co.galtefen.alsma.presentation.resources.CR.item_dropdown_text_color, co.galtefen.alsma.presentation.resources.CR.colorPrimary);
        }
    }
    @NonNull
    public static ItemDropdownMenuBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDropdownMenuBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemDropdownMenuBinding)android.databinding.DataBindingUtil.<ItemDropdownMenuBinding>inflate(inflater, co.galtefen.R.layout.item_dropdown_menu, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDropdownMenuBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDropdownMenuBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(co.galtefen.R.layout.item_dropdown_menu, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDropdownMenuBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDropdownMenuBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_dropdown_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDropdownMenuBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
