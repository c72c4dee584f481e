/*
 * Binds the search_bar_layout, whose top level is several root views rather than one tree, so the
 * constructor takes an array of roots and maps five views from them. It holds one variable,
 * seachConfig, but no view update uses it. The setter only stores the value, and executeBindings
 * just clears the dirty flags. The static entry points are the two attaching inflate methods,
 * which hand the layout to DataBindingUtil.
 */
package co.galtefen.databinding;

import android.view.View;

import co.galtefen.BR;

public class SearchBarLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by ID; all five mapped views are found by tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView addBtn;
    @android.support.annotation.NonNull
    public final android.view.View addBtnArea;
    @android.support.annotation.NonNull
    public final android.widget.ImageView mapButton;
    @android.support.annotation.NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsEditText search;
    @android.support.annotation.NonNull
    public final android.widget.ImageView searchBtn;
    // variables
    @android.support.annotation.Nullable
    private co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration mSeachConfig;

    /**
     * Set to every bit, then invalidateAll makes it 0x2; setSeachConfig never changes it, but
     * onChangeSeachConfig can add 0x1.
     */
    private long mDirtyFlags = -1L;

    public SearchBarLayoutBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent,
                                  @android.support.annotation.NonNull View[] roots) {
        // The last argument reserves one observable field slot, which onFieldChange refers to as
        // id 0.
        super(bindingComponent, roots[0], 1);
        // Maps the five views across all roots into slots 0 to 4.
        final Object[] bindings = mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds);
        this.addBtn = (android.widget.ImageView) bindings[0];
        this.addBtn.setTag(null);
        this.addBtnArea = (android.view.View) bindings[1];
        this.addBtnArea.setTag(null);
        this.mapButton = (android.widget.ImageView) bindings[4];
        this.mapButton.setTag(null);
        this.search = (co.galtefen.alsma.presentation.view.text.AbsEditText) bindings[3];
        this.search.setTag(null);
        this.searchBtn = (android.widget.ImageView) bindings[2];
        this.searchBtn.setTag(null);
        // Stores this binding on every root so it can be found from any of them.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2l;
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller knows the variable is not part of this layout.
        if (BR.seachConfig == variableId) {
            setSeachConfig((co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: it sets no dirty bit, sends no notification, requests no rebind and
     * registers nothing for change notices.
     */
    public void setSeachConfig(@android.support.annotation.Nullable co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration SeachConfig) {
        this.mSeachConfig = SeachConfig;
    }
    @android.support.annotation.Nullable
    public co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration getSeachConfig() {
        return mSeachConfig;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags; there are no view updates to make.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSeachConfig((co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSeachConfig(co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration SeachConfig, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true, which tells the
        // library to rebind; a notice for a single property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    @android.support.annotation.NonNull
    public static SearchBarLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static SearchBarLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout, optionally attach it to root, and build the
        // binding from its roots.
        return android.databinding.DataBindingUtil.<SearchBarLayoutBinding>inflate(inflater, co.galtefen.R.layout.search_bar_layout, root, attachToRoot, bindingComponent);
    }
}
