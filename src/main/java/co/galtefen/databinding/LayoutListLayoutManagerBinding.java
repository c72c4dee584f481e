/*
 * Configures a RecyclerView, which is the layout's root, from two inputs. The first is a
 * ListConfiguration that supplies padding, item decorations, a layout manager, clip-to-padding and
 * a nested flag; the second is a separate adapter. Each setter raises one dirty bit (0x1 for the
 * configuration, 0x2 for the adapter, with 0x4 as full refresh) and requests a rebind.
 * executeBindings clears the bits, reads the configuration's getters only when the configuration
 * changed, and sets the adapter only when the adapter changed. The decorations applied by the
 * previous pass are kept in a field so that the next pass can hand both the old list and the new
 * list to the decoration adapter.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;
import co.galtefen.alsma.presentation.fragment.list.ListConfiguration;

import java.util.List;

public class LayoutListLayoutManagerBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView list;
    // variables
    @Nullable
    private android.support.v7.widget.RecyclerView.Adapter mListAdapter;
    @Nullable
    private co.galtefen.alsma.presentation.fragment.list.ListConfiguration mListConfiguration;
    // status bit map fields
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Starts out null, so the first configuration pass gives setItemDecorations a null old list.
     */
    private List<android.support.v7.widget.RecyclerView.ItemDecoration> mOldListConfigurationItemDecorations;

    /**
     * Slot 0 of the mapped views is the root RecyclerView itself.
     */
    public LayoutListLayoutManagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.list = (android.support.v7.widget.RecyclerView) bindings[0];
        this.list.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Full refresh uses 0x4 here because the two variables take bits 0x1 and 0x2.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A value of the wrong type for either id throws ClassCastException. An unknown id returns
     * false and changes nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.listConfiguration == variableId) {
                setListConfiguration((ListConfiguration) variable);
            }
            else if (BR.listAdapter == variableId) {
                setListAdapter((RecyclerView.Adapter) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Raises bit 0x1. The configuration's getters are read on the next pass, not here.
     * onFieldChange ignores the object, so changes made inside the same instance are applied only
     * when this setter or invalidateAll runs again.
     */
    public void setListConfiguration(@Nullable ListConfiguration ListConfiguration) {
        this.mListConfiguration = ListConfiguration;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listConfiguration);
        super.requestRebind();
    }
    @Nullable
    public ListConfiguration getListConfiguration() {
        return mListConfiguration;
    }
    /**
     * Bit 0x2 leads only to setAdapter, so swapping adapters leaves the layout manager, padding
     * and decorations as they are.
     */
    public void setListAdapter(@Nullable android.support.v7.widget.RecyclerView.Adapter ListAdapter) {
        this.mListAdapter = ListAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listAdapter);
        super.requestRebind();
    }
    @Nullable
    public android.support.v7.widget.RecyclerView.Adapter getListAdapter() {
        return mListAdapter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags atomically, so concurrent setters schedule the next pass
        // instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        co.galtefen.alsma.presentation.fragment.list.ListConfiguration listConfiguration = mListConfiguration;
        android.support.v7.widget.RecyclerView.Adapter listAdapter = mListAdapter;
        // These defaults apply when listConfiguration is null: no padding, no decorations, no
        // layout manager, clip-to-padding off and nested false.
        android.graphics.Rect listConfigurationPadding = null;
        java.util.List<android.support.v7.widget.RecyclerView.ItemDecoration> listConfigurationItemDecorations = null;
        boolean listConfigurationIsNestedList = false;
        android.support.v7.widget.RecyclerView.LayoutManager listConfigurationLayoutManager = null;
        boolean listConfigurationIsClipToPadding = false;

        // 0x5 is 0x4 | 0x1, so the configuration is read only when it changed or on a full
        // refresh.
        if ((dirtyFlags & 0x5L) != 0) {


            if (listConfiguration != null) {
                // read listConfiguration.padding
                listConfigurationPadding = listConfiguration.getPadding();
                // read listConfiguration.itemDecorations
                listConfigurationItemDecorations = listConfiguration.getItemDecorations();
            }
            if (listConfiguration != null) {
                // read listConfiguration.isNested
                listConfigurationIsNestedList = listConfiguration.isNested();
                // read listConfiguration.layoutManager
                listConfigurationLayoutManager = listConfiguration.getLayoutManager();
            }
            if (listConfiguration != null) {
                // read listConfiguration.isClipToPadding
                listConfigurationIsClipToPadding = listConfiguration.isClipToPadding();
            }


            // read !listConfiguration.isNested
            listConfigurationIsNestedList = !listConfigurationIsNestedList;
        }
        // By this point listConfigurationIsNestedList holds the negated flag. A nested list gets
        // fixed size and nested scrolling turned off, while a plain list gets both turned on. With
        // a null configuration both values end up true.
        if ((dirtyFlags & 0x5L) != 0) {
            this.list.setClipToPadding(listConfigurationIsClipToPadding);
            this.list.setHasFixedSize(listConfigurationIsNestedList);
            // Receives the decorations applied by the last pass together with the new ones. The
            // field that holds the old list is updated only after this call.
            co.galtefen.alsma.utils.binding.RecyclerViewBindingAdapter.setItemDecorations(this.list, mOldListConfigurationItemDecorations, listConfigurationItemDecorations);
            // A null configuration passes a null layout manager and null padding straight through.
            this.list.setLayoutManager(listConfigurationLayoutManager);
            co.galtefen.alsma.utils.binding.CustomDataBindingAdapter.setPadding(this.list, listConfigurationPadding);
            // getBuildSdkInt reads the device's SDK level, so devices below API 21 skip the
            // nested-scrolling call.
            if(getBuildSdkInt() >= 21) {
                this.list.setNestedScrollingEnabled(listConfigurationIsNestedList);
            }
        }
        // 0x6 is 0x4 | 0x2. With flags 0x1, 0x1 & 0x6 = 0 and the current adapter stays, while a
        // null adapter is passed through as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.list.setAdapter(listAdapter);
        }
            // The list is saved only in a pass that applied decorations. An adapter-only pass
            // therefore keeps the old list, which still matches what the view holds.
            if((dirtyFlags & 0x5L) != 0) {
        mOldListConfigurationItemDecorations = listConfigurationItemDecorations;
            }
    }
    @NonNull
    public static LayoutListLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutListLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutListLayoutManagerBinding>inflate(inflater, co.galtefen.R.layout.layout_list_layout_manager, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutListLayoutManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutListLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(co.galtefen.R.layout.layout_list_layout_manager, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutListLayoutManagerBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutListLayoutManagerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root that lacks this exact layout tag, including a view with a null tag.
        if (!"layout/layout_list_layout_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutListLayoutManagerBinding(bindingComponent, view);
    }
}
