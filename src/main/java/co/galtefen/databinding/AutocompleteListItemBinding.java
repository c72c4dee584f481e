/*
 * Holds an autocomplete list row's views, the root LinearLayout plus the text and subline views,
 * and two variables, an AutocompleteListItem and an IClickableClickListener. text and subline are
 * located through a static id map and exposed as public fields. Both setters only store their
 * values. The dirty bits cover just the item's field-change callback (0x1) and a full refresh
 * (0x4), and executeBindings clears them without writing to any view.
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
import android.widget.LinearLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.AutocompleteListItem;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class AutocompleteListItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final AbsTextView subline;
    @NonNull
    public final AbsTextView text;

    @Nullable
    private AutocompleteListItem mItem;
    @Nullable
    private IClickableClickListener mClickListener;
    private long mDirtyFlags = -1L;

    static {
        // Sends text to slot 1 and subline to slot 2 of the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.text, 1);
        sViewsWithIds.put(R.id.subline, 2);
    }

    @SuppressWarnings("unused")
    public AutocompleteListItemBinding(@NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // The 1 reserves one observed-field slot, localFieldId 0, which onFieldChange routes to
        // onChangeItem.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; text and subline were found by id, so their tags are
        // left as they are.
        this.mboundView0.setTag(null);
        this.subline = (AbsTextView) bindings[2];
        this.text = (AbsTextView) bindings[1];
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with the full-refresh bit 0x4, discarding a pending 0x1.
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
        // Returns false for an unknown variable id; a value of the wrong type throws
        // ClassCastException.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((AutocompleteListItem) variable);
        } else if (BR.clickListener == variableId) {
            setClickListener((IClickableClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable AutocompleteListItem item) {
        // Stores the item only: no bit is set, no change is notified and no rebind is requested,
        // so hasPendingBindings does not change.
        this.mItem = item;
    }

    @Nullable
    public AutocompleteListItem getItem() {
        return mItem;
    }

    public void setClickListener(@Nullable IClickableClickListener clickListener) {
        // Stores the listener only, with no dirty bit or rebind.
        this.mClickListener = clickListener;
    }

    @Nullable
    public IClickableClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is handled; any other localFieldId returns false and marks nothing.
        switch (localFieldId) {
            case 0:
                return onChangeItem((AutocompleteListItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(AutocompleteListItem Item, int fieldId) {
        switch (fieldId) {
            // Only the BR._all id sets bit 0x1 and returns true; any other fieldId returns false
            // and leaves the flags alone.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so hasPendingBindings reports false
        // afterwards; no view is written to in this pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static AutocompleteListItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AutocompleteListItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates autocomplete_list_item through DataBindingUtil with the given parent and attach
        // choice, then casts the returned binding.
        return (AutocompleteListItemBinding) DataBindingUtil.inflate(inflater,
                co.galtefen.R.layout.autocomplete_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AutocompleteListItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AutocompleteListItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the root to bind for the tag
        // check.
        return bind(inflater.inflate(co.galtefen.R.layout.autocomplete_list_item, null, false),
                bindingComponent);
    }

    @NonNull
    public static AutocompleteListItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AutocompleteListItemBinding bind(@NonNull final View view,
            @Nullable final DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // A root whose tag is not exactly "layout/autocomplete_list_item_0", including a null tag,
        // throws RuntimeException instead of being bound.
        if (!"layout/autocomplete_list_item_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new AutocompleteListItemBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
