/*
 * Binds the terms-and-conditions screen, which nests three included layouts, to a
 * SearchViewConfiguration and a TermsAndCondsData. Bits in mDirtyFlags record what changed. Bits
 * 1, 4 and 8 come from the included bindings, bit 2 from the search configuration or its
 * observable changes, bit 16 from new data and bit 32 from a full refresh. executeBindings takes
 * and clears these bits, works out the visibility of the two included panels from the data's
 * flags, passes the search configuration down and then runs the included bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each forward to all three included bindings as well.
 */
package co.galtefen.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.TermsAndCondsData;
import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.AbsToolbar;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class FragmentTermsAndCondsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout accountsContainer;
    @NonNull
    public final RecyclerView accountsList;
    @NonNull
    public final ImageView backArrow;
    @NonNull
    public final AbsTextView backLabel;
    @NonNull
    public final AbsToolbar bar;
    @NonNull
    public final AbsTextView cancelLabel;
    @Nullable
    public final LayoutSearchViewLayoutManagerBinding search;
    @NonNull
    public final AbsTextView seletLabel;
    @Nullable
    public final FragmentTermsCloseBinding termsClose;
    @Nullable
    public final FragmentTermsOpenPassBinding termsOpenPass;
    @NonNull
    public final AbsTextView titleLabel;
    @NonNull
    public final AbsToolbar toolbar;
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;
    @Nullable
    private SearchViewConfiguration mSearchConfig;
    @Nullable
    private TermsAndCondsData mData;

    static {
        // Thirteen slots in all. Slot 0, the root, includes the close and open-pass layouts into
        // slots 8 and 9, and slot 3, the accounts container, includes the search layout into slot
        // 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"fragment_terms_close", "fragment_terms_open_pass"}, new int[]{8, 9}, new int[]{R.layout.fragment_terms_close, R.layout.fragment_terms_open_pass});
        sIncludes.setIncludes(3, new String[]{"layout_search_view_layout_manager"}, new int[]{10}, new int[]{R.layout.layout_search_view_layout_manager});
        // The back arrow and the list are found by id (slots 11 and 12) and carry no binding
        // expressions, so the constructor leaves their tags alone.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_arrow, 11);
        sViewsWithIds.put(R.id.accounts_list, 12);
    }

    public FragmentTermsAndCondsBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the number of local field ids handled in onFieldChange: 0 termsClose, 1
        // searchConfig, 2 search, 3 termsOpenPass.
        super(bindingComponent, root, 4);
this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.accountsContainer = (RelativeLayout)bindings[3];
        this.accountsContainer.setTag(null);
        this.accountsList = (RecyclerView)bindings[12];
        this.backArrow = (ImageView)bindings[11];
        this.backLabel = (AbsTextView)bindings[2];
        this.backLabel.setTag(null);
        this.bar = (AbsToolbar)bindings[4];
        this.bar.setTag(null);
        this.cancelLabel = (AbsTextView)bindings[5];
        this.cancelLabel.setTag(null);
        this.mboundView0 = (ConstraintLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.search = (LayoutSearchViewLayoutManagerBinding)bindings[10];
        // Makes this binding the container of the included search binding; the two other includes
        // below are handled the same way.
        this.setContainedBinding(this.search);
        this.seletLabel = (AbsTextView)bindings[7];
        this.seletLabel.setTag(null);
        this.termsClose = (FragmentTermsCloseBinding)bindings[8];
        this.setContainedBinding(this.termsClose);
        this.termsOpenPass = (FragmentTermsOpenPassBinding)bindings[9];
        this.setContainedBinding(this.termsOpenPass);
        this.titleLabel = (AbsTextView)bindings[6];
        this.titleLabel.setTag(null);
        this.toolbar = (AbsToolbar)bindings[1];
        this.toolbar.setTag(null);
        this.setRootTag(root);
        // Sets bit 32 and invalidates the three included bindings, so the first pass refreshes
        // everything.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 32 on its own drives every block in executeBindings, because each mask tested
            // there includes it.
            this.mDirtyFlags = 32L;
        }

        // Included bindings keep their own dirty flags, so each one must be invalidated
        // separately; executeBindings then runs them through executeBindingsOn.
        this.termsClose.invalidateAll();
        this.termsOpenPass.invalidateAll();
        this.search.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in any included binding counts as pending here too, since executeBindings
        // runs those bindings at its end.
        if (this.termsClose.hasPendingBindings()) {
            return true;
        } else if (this.termsOpenPass.hasPendingBindings()) {
            return true;
        } else if (this.search.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unknown ids return false; a value of the wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.searchConfig == variableId) {
            this.setSearchConfig((SearchViewConfiguration)variable);
        } else if (BR.data == variableId) {
            this.setData((TermsAndCondsData)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setSearchConfig(@Nullable SearchViewConfiguration SearchConfig) {
        // Moves the observable registered at local id 1 to the new configuration, so later changes
        // to it reach onChangeSearchConfig.
        this.updateRegistration(1, SearchConfig);
        this.mSearchConfig = SearchConfig;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.searchConfig);
        super.requestRebind();
    }

    @Nullable
    public SearchViewConfiguration getSearchConfig() {
        return this.mSearchConfig;
    }

    public void setData(@Nullable TermsAndCondsData Data) {
        // setData does not call updateRegistration, so only another setData or invalidateAll marks
        // bit 16.
        this.mData = Data;
        synchronized(this) {
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Nullable
    public TermsAndCondsData getData() {
        return this.mData;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the same owner on to each included binding as well.
        super.setLifecycleOwner(lifecycleOwner);
        this.termsClose.setLifecycleOwner(lifecycleOwner);
        this.termsOpenPass.setLifecycleOwner(lifecycleOwner);
        this.search.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps a local field id to its handler; ids outside 0 to 3 return false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeTermsClose((FragmentTermsCloseBinding)object, fieldId);
            case 1:
                return this.onChangeSearchConfig((SearchViewConfiguration)object, fieldId);
            case 2:
                return this.onChangeSearch((LayoutSearchViewLayoutManagerBinding)object, fieldId);
            case 3:
                return this.onChangeTermsOpenPass((FragmentTermsOpenPassBinding)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTermsClose(FragmentTermsCloseBinding object, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 1; a change to a single property returns
        // false and leaves the flags alone.
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean onChangeSearchConfig(SearchViewConfiguration object, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
    }

    /**
     * Same rule as the handler above: BR._all sets bit 4, and any other field id is ignored.
     */
    private boolean onChangeSearch(LayoutSearchViewLayoutManagerBinding object, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
    }

    private boolean onChangeTermsOpenPass(FragmentTermsOpenPassBinding object, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;

        boolean dataIsPassword;
        boolean viewVisible;
        boolean passwordPassVisible;
        boolean accountsViewVisible;
        int closeViewVisible;
        int openPassViewVisible ;

        synchronized(this) {
            // Copies and clears the flags under the lock. Bits 64 and up are then set only on this
            // local copy, to record which branches were taken.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SearchViewConfiguration searchConfig = this.mSearchConfig;
        TermsAndCondsData data = this.mData;

        // 48 is the data bit 16 plus the full-refresh bit 32; panel visibility is recomputed only
        // when one of them is set.
        long dirtyFlagsVal8 = dirtyFlags & 48L;
        if (dirtyFlagsVal8 != 0L) {

            boolean dataIsClose = false;
            boolean dataIsOpen = false;
            // With null data both flags stay false, which leaves both included panels GONE.
            if (data != null) {

                dataIsClose = data.isClose();
                dataIsOpen = data.isOpen();
            }
            if ((dirtyFlags & 48L) != 0L) {

                if (dataIsClose) {

                    // 2048 marks close and 1024 marks not close; 512 and 256 below do the same for
                    // open.
                    dirtyFlags |= 2048L;
                } else {

                    dirtyFlags |= 1024L;
                }
            }

            if ((dirtyFlags & 48L) != 0L) {

                if (dataIsOpen) {

                    dirtyFlags |= 512L;
                } else {

                    dirtyFlags |= 256L;
                }
            }

            passwordPassVisible = dataIsOpen;
            accountsViewVisible = dataIsClose;

            // the close layout is shown only when the data is close
            closeViewVisible = dataIsClose ? View.VISIBLE : View.GONE;
        } else {

            closeViewVisible = 0;
            passwordPassVisible = false;
            accountsViewVisible = false;
        }

        // Bit 256 means the data is not open in this pass. Only then is isPassword read, since an
        // open state already makes the open-pass panel visible.
        if ((dirtyFlags & 256L) != 0L && data != null) {

            dataIsPassword = data.isPassword();

        } else {

            dataIsPassword = false;
        }

        long dirtyFlagsVal10 = dirtyFlags & 48L;

        if (dirtyFlagsVal10 != 0L) {

            // After this step dataIsPassword holds isOpen or isPassword.
            if (passwordPassVisible) {

                dataIsPassword = true;
            }

            if ((dirtyFlags & 48L) != 0L) {

                if (dataIsPassword) {

                    dirtyFlags |= 128L;
                } else {

                    dirtyFlags |= 64L;
                }
            }
        } else {

            dataIsPassword = false;
        }

        long dirtyFlagsVal48 = dirtyFlags & 48L;

        if (dirtyFlagsVal48 != 0L) {

            // The flag now holds isOpen, isPassword or isClose. Example: close true, open false
            // and password false give true, so both panels show; all three false give GONE for the
            // open-pass panel.
            dataIsPassword = dataIsPassword ? true : accountsViewVisible;

            if ((dirtyFlags & 48L) != 0L) {

                if (dataIsPassword) {

                    dirtyFlags |= 8192L;
                } else {

                    dirtyFlags |= 4096L;
                }
            }

            viewVisible = dataIsPassword ? true : false;
        } else {

            viewVisible = false;
        }

        // Computed outside the 48 check, but applied to the view only inside that check below.
        openPassViewVisible = (viewVisible) ? View.VISIBLE : View.GONE;

        // Fixed strings and backgrounds depend on no variable, so they are set only on a full
        // refresh.
        if ((dirtyFlags & 32L) != 0L) {

            BindingAdapters.setText(this.backLabel, SR.back_text);
            BindingAdapters.setViewBackground(this.bar, CR.colorPrimary);
            BindingAdapters.setText(this.cancelLabel, SR.cancel_text);
            BindingAdapters.setText(this.seletLabel, SR.select_text);
            BindingAdapters.setText(this.titleLabel, SR.select_account);
            BindingAdapters.setViewBackground(this.toolbar, CR.colorPrimary);
        }

        // 34 is the search-configuration bit 2 plus bit 32; the value, which may be null, is
        // handed to the included search binding.
        if ((dirtyFlags & 34L) != 0L) {

            this.search.setSearchConfiguration(searchConfig);
        }

        // Visibility goes to the roots of the included layouts, not to views of this layout.
        if ((dirtyFlags & 48L) != 0L) {

            this.termsClose.getRoot().setVisibility(closeViewVisible);
            this.termsOpenPass.getRoot().setVisibility(openPassViewVisible );
        }

        // The included bindings run after this pass, so they see the configuration and visibility
        // just set.
        this.executeBindingsOn(this.termsClose);
        this.executeBindingsOn(this.termsOpenPass);
        this.executeBindingsOn(this.search);
    }

    @NonNull
    public static FragmentTermsAndCondsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTermsAndCondsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.fragment_terms_and_conds and creates this binding for
        // it, attaching the view to root when attachToRoot is true.
        return (FragmentTermsAndCondsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_terms_and_conds, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTermsAndCondsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTermsAndCondsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag in bind.
        return bind(inflater.inflate(R.layout.fragment_terms_and_conds, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTermsAndCondsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTermsAndCondsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view fails here with a RuntimeException
        // that names the tag it found.
        if (!"layout/fragment_terms_and_conds_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentTermsAndCondsBinding(bindingComponent, view);
        }
    }
}
