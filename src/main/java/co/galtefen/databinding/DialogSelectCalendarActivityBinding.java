/*
 * Binds a dialog layout made of a LinearLayout holding one RecyclerView, applying a layout
 * manager, an item decoration and an adapter from three nullable variables. Each setter stores its
 * value, ORs a bit into mDirtyFlags under the object lock and requests a rebind. executeBindings
 * takes and clears the bits and reapplies only the matching list properties. invalidateAll sets a
 * bit contained in every mask, so a full pass reapplies all three values. The static inflate and
 * bind methods create instances, and bind rejects views without this layout's tag.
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
import android.widget.LinearLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.utils.binding.RecyclerViewBindingAdapter;

public class DialogSelectCalendarActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RecyclerView mboundView1;
    /**
     * Holds the decoration from the last pass that touched decorations. It goes to
     * setItemDecorations with the new one and is replaced only after that call.
     */
    private RecyclerView.ItemDecoration mOldItemDecoration;
    /**
     * Bit 1 is the layout manager, 2 the item decoration, 4 the adapter and 8 full invalidation.
     * The constructor's invalidateAll replaces the all-ones start value with 8.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private RecyclerView.LayoutManager mLayoutManager;
    @Nullable
    private RecyclerView.ItemDecoration mItemDecoration;
    @Nullable
    private android.support.v7.widget.RecyclerView.Adapter mAdapter;

    public DialogSelectCalendarActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Index 0 is the LinearLayout root and index 1 is the RecyclerView. Both tags are cleared
        // once the views are held in fields.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This replaces any single-variable bits. Bit 8 is enough because each mask in
            // executeBindings includes it.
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
        if (BR.layoutManager == variableId) {
            this.setLayoutManager((RecyclerView.LayoutManager) variable);
        } else if (BR.itemDecoration == variableId) {
            this.setItemDecoration((RecyclerView.ItemDecoration) variable);
        } else if (BR.adapter == variableId) {
            this.setAdapter((RecyclerView.Adapter) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setLayoutManager(@Nullable RecyclerView.LayoutManager LayoutManager) {
        this.mLayoutManager = LayoutManager;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.layoutManager);
        super.requestRebind();
    }

    @Nullable
    public RecyclerView.LayoutManager getLayoutManager() {
        return this.mLayoutManager;
    }

    public void setItemDecoration(@Nullable RecyclerView.ItemDecoration ItemDecoration) {
        this.mItemDecoration = ItemDecoration;
        // The bit is set under the lock so it cannot fall between the read and the clear in
        // executeBindings.
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.itemDecoration);
        super.requestRebind();
    }

    @Nullable
    public RecyclerView.ItemDecoration getItemDecoration() {
        return this.mItemDecoration;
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
            // The read and the clear happen under one lock. A setter that runs during the pass
            // leaves a fresh bit and gets another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        RecyclerView.LayoutManager LayoutManager = this.mLayoutManager;
        RecyclerView.ItemDecoration ItemDecoration = this.mItemDecoration;
        android.support.v7.widget.RecyclerView.Adapter Adapter = this.mAdapter;
        // Mask 9 is layout manager or full, 10 is item decoration or full, and 12 is adapter or
        // full. After setItemDecoration the flags are 2: 2 & 10 = 2 reapplies decorations, while 2
        // & 9 = 0 and 2 & 12 = 0 leave the rest alone.
        long dirtyFlagsSet9 = dirtyFlags & 9L;
        long dirtyFlagsSet10 = dirtyFlags & 10L;
        // The adapter is applied first, then decorations, then the layout manager. A null adapter
        // is handed to the list as it is.
        if ((dirtyFlags & 12L) != 0L) {
            this.mboundView1.setAdapter(Adapter);
        }

        if (dirtyFlagsSet10 != 0L) {
            RecyclerViewBindingAdapter.setItemDecorations(this.mboundView1, this.mOldItemDecoration, ItemDecoration);
        }

        if (dirtyFlagsSet9 != 0L) {
            this.mboundView1.setLayoutManager(LayoutManager);
        }

        // The decoration is saved only after setItemDecorations has used the old value, so the
        // next change sees this one as the previous decoration.
        if (dirtyFlagsSet10 != 0L) {
            this.mOldItemDecoration = ItemDecoration;
        }

    }

    @NonNull
    public static DialogSelectCalendarActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSelectCalendarActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogSelectCalendarActivityBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_select_calendar_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogSelectCalendarActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSelectCalendarActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_select_calendar_activity, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static DialogSelectCalendarActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSelectCalendarActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws a RuntimeException that names the tag found.
        if (!"layout/dialog_select_calendar_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new DialogSelectCalendarActivityBinding(bindingComponent, view);
        }
    }

    /**
     * The constructor passes 0 observed fields, so there is never a field change to act on.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
