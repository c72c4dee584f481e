/*
 * Binds a single text view to the text of a chat context-menu item. setItem stores the item, sets
 * bit 0x1 in mDirtyFlags and asks for a rebind. executeBindings takes and clears the mask and,
 * when the item changed or a full rebind (0x2) is pending, passes the item's text to
 * BindingAdapters.setText. The static inflate and bind methods accept only a root view tagged with
 * this layout's tag.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;

import co.galtefen.BR;

public class ItemChatMessageContextMenuBinding extends ViewDataBinding {


    /**
     * Null because the layout has no included layouts or id-only views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final co.galtefen.alsma.presentation.view.text.AbsTextView mboundView0;
    // variables
    @Nullable
    private co.galtefen.alsma.presentation.dialog.ChatContextMenu.MenuItem mItem;
    // dirty flag
    private long mDirtyFlags = -1;

    public ItemChatMessageContextMenuBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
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
                // Replaces pending bits with 0x2, which is inside the 0x3 mask, so the text is
                // always rewritten on the next pass.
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
        if (BR.item == variableId) {
            // Any value other than a MenuItem or null throws ClassCastException.
            setItem((co.galtefen.alsma.presentation.dialog.ChatContextMenu.MenuItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable co.galtefen.alsma.presentation.dialog.ChatContextMenu.MenuItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told before the rebind is scheduled, and the view updates on the later
        // pass.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.dialog.ChatContextMenu.MenuItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change to item.text after setItem is not shown until the item
        // is set again or invalidateAll runs.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is taken and cleared under the lock, so a setItem during the pass schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        co.galtefen.alsma.presentation.dialog.ChatContextMenu.MenuItem item = mItem;
        co.galtefen.alsma.presentation.resources.SR itemText = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // read item.text
                itemText = (item != null) ? item.text : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // The adapter gets the raw text value, which can be null.
                co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.mboundView0, itemText);
        }
    }
    @NonNull
    public static ItemChatMessageContextMenuBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatMessageContextMenuBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so bind must find this layout's tag on the root.
        return bind(inflater.inflate(co.galtefen.R.layout.item_chat_message_context_menu, null, false), bindingComponent);
    }
    @NonNull
    public static ItemChatMessageContextMenuBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatMessageContextMenuBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemChatMessageContextMenuBinding>inflate(inflater, co.galtefen.R.layout.item_chat_message_context_menu, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemChatMessageContextMenuBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatMessageContextMenuBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Roots with any other tag, or no tag, are rejected with a RuntimeException.
        if (!"layout/item_chat_message_context_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChatMessageContextMenuBinding(bindingComponent, view);
    }
}
