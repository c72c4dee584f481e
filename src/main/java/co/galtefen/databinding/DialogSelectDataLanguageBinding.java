/*
 * Binds a dialog layout with a LinearLayout, a plain View and a RecyclerView. Three optional
 * values (layout manager, item decoration and adapter) go onto the RecyclerView, and fixed
 * background colors go onto the other two views. Each setter stores its value, sets one bit in
 * mDirtyFlags under the object lock and requests a rebind. executeBindings then takes and clears
 * those bits and updates only the views whose bits are set. Bit 0x8 means a full refresh and is
 * part of every mask, so the first pass after construction applies everything.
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
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.utils.binding.RecyclerViewBindingAdapter;

public class DialogSelectDataLanguageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final View mboundView1;
    @NonNull
    private final RecyclerView mboundView2;
    // variables
    @Nullable
    private RecyclerView.LayoutManager mLayoutManager;
    @Nullable
    private RecyclerView.ItemDecoration mItemDecoration;
    @Nullable
    private RecyclerView.Adapter mAdapter;
    // last applied decoration, replaced on the next rebind
    private RecyclerView.ItemDecoration mOldItemDecoration;
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x8, which still
     * matches every mask in executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DialogSelectDataLanguageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observed objects: this binding watches nothing, which is why
        // onFieldChange returns false for every call.
        super(bindingComponent, root, 0);
        // 3 is the size of the returned array, one slot per bound view at indexes 0 to 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks a full refresh, so the first executeBindings applies both backgrounds and all
        // three RecyclerView values even if no setter was called (the values are then null).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The full-refresh bit 0x8 is inside every mask (0xc,
                // 0xa, 0x9), so the individual bits are not needed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller can tell the value
        // was ignored. A value of the wrong type fails on the cast.
        boolean variableSet = true;
        if (BR.layoutManager == variableId) {
            setLayoutManager((RecyclerView.LayoutManager) variable);
        }
        else if (BR.itemDecoration == variableId) {
            setItemDecoration((RecyclerView.ItemDecoration) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((RecyclerView.Adapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        // The bit is set under the same lock that executeBindings uses to take and clear flags, so
        // a change made during a pass is kept for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.layoutManager);
        super.requestRebind();
    }
    @Nullable
    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }
    public void setItemDecoration(@Nullable RecyclerView.ItemDecoration itemDecoration) {
        this.mItemDecoration = itemDecoration;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemDecoration);
        super.requestRebind();
    }
    @Nullable
    public RecyclerView.ItemDecoration getItemDecoration() {
        return mItemDecoration;
    }
    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Nullable
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen in one locked step. Setters running after this point set fresh
        // bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, and the whole pass uses these values even if a setter
        // replaces one meanwhile.
        RecyclerView.LayoutManager layoutManager = mLayoutManager;
        RecyclerView.ItemDecoration itemDecoration = mItemDecoration;
        RecyclerView.Adapter adapter = mAdapter;

        // The backgrounds depend on no settable value, so they are applied only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            BindingAdapters.setViewBackground(this.mboundView0, CR.colorPrimary);
            BindingAdapters.setViewBackground(this.mboundView1, CR.toolbar_content_color);
        }
        // 0xc is the adapter bit 0x4 plus the full-refresh bit 0x8. For example, after setAdapter
        // alone the flags are 0x4; 0x4 & 0xc = 0x4, while 0x4 & 0xa and 0x4 & 0x9 are 0, so only
        // this branch runs.
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView2.setAdapter(adapter);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // 0xa is the decoration bit 0x2 plus 0x8. The helper gets both the decoration stored
            // last time and the new one. mOldItemDecoration changes only after this call, so the
            // helper sees the previous value.
            RecyclerViewBindingAdapter.setItemDecorations(this.mboundView2, mOldItemDecoration, itemDecoration);
        }
        // 0x9 is the layout manager bit 0x1 plus 0x8.
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView2.setLayoutManager(layoutManager);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            mOldItemDecoration = itemDecoration;
        }
    }


    @NonNull
    public static co.galtefen.databinding.DialogSelectDataLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component; DataBindingUtil inflates the layout and creates the
        // binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static co.galtefen.databinding.DialogSelectDataLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (co.galtefen.databinding.DialogSelectDataLanguageBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, co.galtefen.R.layout.dialog_select_data_language, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static co.galtefen.databinding.DialogSelectDataLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static co.galtefen.databinding.DialogSelectDataLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container, then passes
        // through bind for the tag check.
        return bind(inflater.inflate(co.galtefen.R.layout.dialog_select_data_language, null, false), bindingComponent);
    }
    @NonNull
    public static co.galtefen.databinding.DialogSelectDataLanguageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static co.galtefen.databinding.DialogSelectDataLanguageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, or one with no tag, throws
        // instead of being bound.
        if (!"layout/dialog_select_data_language_0".equals(view.getTag())) {throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new co.galtefen.databinding.DialogSelectDataLanguageBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): layoutManager
        flag 1 (0x2L): itemDecoration
        flag 2 (0x4L): adapter
        flag 3 (0x8L): null
    flag mapping end*/
}
