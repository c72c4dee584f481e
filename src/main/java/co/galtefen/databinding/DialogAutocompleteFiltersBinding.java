/*
 * Fills the RecyclerView in a FrameLayout-rooted dialog layout from three nullable variables: an
 * item decoration, a layout manager and an adapter. Each setter stores its value, ORs one bit into
 * mDirtyFlags under the object lock and requests a rebind. executeBindings then takes and clears
 * those bits and applies only what changed. invalidateAll sets a bit that every mask in
 * executeBindings includes, so a full pass reapplies all three values. Instances come from the
 * static inflate and bind methods, and bind rejects any view without this layout's tag.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.utils.binding.RecyclerViewBindingAdapter;

public class DialogAutocompleteFiltersBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final FrameLayout container;
    /**
     * Holds the decoration applied on the last pass that touched decorations. It goes to
     * setItemDecorations beside the new value and is overwritten only after that call.
     */
    private RecyclerView.ItemDecoration mOldDecoration;
    @NonNull
    public final RecyclerView list;
    /**
     * Pending-change bits are 1 for decoration, 2 for layout manager, 4 for adapter and 8 for full
     * invalidation. The constructor's invalidateAll replaces the all-ones start value with 8.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private RecyclerView.ItemDecoration mDecoration;
    @Nullable
    private RecyclerView.LayoutManager mLayoutManager;
    @Nullable
    private android.support.v7.widget.RecyclerView.Adapter mAdapter;

    public DialogAutocompleteFiltersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Index 0 is the FrameLayout and index 1 is the RecyclerView. Their tags are cleared once
        // both are held in fields.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag((Object) null);
        this.list = (RecyclerView) bindings[1];
        this.list.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of ORing replaces any single-variable bits. Bit 8 alone is enough
            // because each mask in executeBindings contains it.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * An unlisted id returns false and changes nothing. A listed id with a value of the wrong type
     * fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.decoration == variableId) {
            this.setDecoration((RecyclerView.ItemDecoration) variable);
        } else if (BR.layoutManager == variableId) {
            this.setLayoutManager((RecyclerView.LayoutManager) variable);
        } else if (BR.adapter == variableId) {
            this.setAdapter((RecyclerView.Adapter) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setDecoration(@Nullable RecyclerView.ItemDecoration Decoration) {
        this.mDecoration = Decoration;
        // The bit is set under the lock so it cannot be lost between the read and the clear in
        // executeBindings.
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.decoration);
        super.requestRebind();
    }

    @Nullable
    public RecyclerView.ItemDecoration getDecoration() {
        return this.mDecoration;
    }

    public void setLayoutManager(@Nullable RecyclerView.LayoutManager LayoutManager) {
        this.mLayoutManager = LayoutManager;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.layoutManager);
        super.requestRebind();
    }

    @Nullable
    public RecyclerView.LayoutManager getLayoutManager() {
        return this.mLayoutManager;
    }

    public void setAdapter(@Nullable android.support.v7.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Nullable
    public android.support.v7.widget.RecyclerView.Adapter getAdapter() {
        return this.mAdapter;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and the clear happen under one lock. A setter that runs during this
            // pass sets a fresh bit and gets another pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        RecyclerView.ItemDecoration Decoration = this.mDecoration;
        RecyclerView.LayoutManager LayoutManager = this.mLayoutManager;
        android.support.v7.widget.RecyclerView.Adapter Adapter = this.mAdapter;
        // Mask 9 is decoration or full, 10 is layout manager or full, and 12 is adapter or full.
        // After setAdapter alone the flags are 4, so only the adapter is reapplied; after
        // invalidateAll they are 8 and all three are.
        long dirtyFlagsSet9 = dirtyFlags & 9L;
        long dirtyFlagsSet10 = dirtyFlags & 10L;
        if ((dirtyFlags & 12L) != 0L) {
            this.list.setAdapter(Adapter);
        }

        if (dirtyFlagsSet9 != 0L) {
            RecyclerViewBindingAdapter.setItemDecorations(this.list, this.mOldDecoration, Decoration);
        }

        if (dirtyFlagsSet10 != 0L) {
            this.list.setLayoutManager(LayoutManager);
        }

        // The decoration is saved only after setItemDecorations has used the old value, so the
        // next change passes this one as the previous decoration.
        if (dirtyFlagsSet9 != 0L) {
            this.mOldDecoration = Decoration;
        }

    }

    @NonNull
    public static DialogAutocompleteFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAutocompleteFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogAutocompleteFiltersBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_autocomplete_filters, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogAutocompleteFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAutocompleteFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_autocomplete_filters, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static DialogAutocompleteFiltersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAutocompleteFiltersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws a RuntimeException that names the tag found.
        if (!"layout/dialog_autocomplete_filters_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new DialogAutocompleteFiltersBinding(bindingComponent, view);
        }
    }

    /**
     * The constructor passes 0 observed fields, so there is never a field change to act on.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
