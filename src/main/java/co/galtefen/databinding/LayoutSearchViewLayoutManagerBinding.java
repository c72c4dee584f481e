/*
 * Binds a search bar layout to two boolean flags and a SearchViewConfiguration object. It keeps
 * view visibility, the content-type icon, the filter tint and the filter's checked state in step
 * with those inputs, and routes three button clicks back to the configuration's events listener.
 * Setters, and change notifications from the observed configuration, only OR bits into mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits and writes just the
 * views whose inputs changed. Bit 0x200 marks a full refresh: invalidateAll sets it from the
 * constructor, and it is the only pass that attaches click listeners and sets the cancel text and
 * search hint.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;
import co.galtefen.R;

/**
 * Implements the Listener interface so the three OnClickListener objects built in the constructor
 * can call back into _internalCallbackOnClick, each with its own source id.
 */
public class LayoutSearchViewLayoutManagerBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by resource id rather than by binding tag, each mapped to its slot in the
     * bindings array: search_btn to 8 and predefined_filters_container to 9. These two are the
     * only views whose tags the constructor does not clear.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.search_btn, 8);
        sViewsWithIds.put(R.id.predefined_filters_container, 9);
    }
    // views
    @NonNull
    public final android.widget.ImageView addBtn;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView cancel;
    @NonNull
    public final android.widget.ImageView cancelSearchButton;
    @NonNull
    public final android.widget.ImageView contentViewType;
    @NonNull
    public final co.galtefen.alsma.presentation.view.CheckableImageView filter;
    /**
     * Slot 0, the layout root. It is private, and its visibility follows the configuration's hided
     * and alwaysHidden values.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout predefinedFiltersContainer;
    @NonNull
    public final android.widget.HorizontalScrollView predefinedFiltersScrollingContainer;
    @NonNull
    public final android.widget.ImageView searchBtn;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsEditText searchTextArea;
    // variables
    @Nullable
    private boolean mHasPredefined;
    @Nullable
    private boolean mIsCancelIconVisible;
    @Nullable
    private co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration mSearchConfiguration;
    // dirty flags
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * The count 1 passed to super is the number of observable objects this binding can watch. Slot
     * 0 holds the search configuration, registered in setSearchConfiguration and dispatched in
     * onFieldChange.
     */
    public LayoutSearchViewLayoutManagerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings walks the root view and fills a 10-entry array, indices 0 to 9, using
        // binding tags plus the ids in sViewsWithIds. The casts below depend on those index
        // assignments.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.addBtn = (android.widget.ImageView) bindings[1];
        // Clearing the tag after lookup removes the binding marker from each tagged view.
        // searchBtn and predefinedFiltersContainer were found by id, so they keep their tags.
        this.addBtn.setTag(null);
        this.cancel = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[7];
        this.cancel.setTag(null);
        this.cancelSearchButton = (android.widget.ImageView) bindings[5];
        this.cancelSearchButton.setTag(null);
        this.contentViewType = (android.widget.ImageView) bindings[2];
        this.contentViewType.setTag(null);
        this.filter = (co.galtefen.alsma.presentation.view.CheckableImageView) bindings[3];
        this.filter.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.predefinedFiltersContainer = (android.widget.LinearLayout) bindings[9];
        this.predefinedFiltersScrollingContainer = (android.widget.HorizontalScrollView) bindings[6];
        this.predefinedFiltersScrollingContainer.setTag(null);
        this.searchBtn = (android.widget.ImageView) bindings[8];
        this.searchTextArea = (co.galtefen.alsma.presentation.view.text.AbsEditText) bindings[4];
        this.searchTextArea.setTag(null);
        // Stores this binding on the root view's tag.
        setRootTag(root);
        // listeners
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Starts with the full-refresh bit, so the first executeBindings fills every view and
        // attaches the listeners.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x200 rather than ORing it in. Every view block in executeBindings
     * tests a mask containing 0x200, so all of them run. Bit map: 0x1 is the configuration; 0x2
     * hasPredefined; 0x4 isCancelIconVisible; 0x8, 0x10, 0x20, 0x40, 0x80 and 0x100 are the
     * configuration fields hided, alwaysHidden, hasAddButton, currentContentType, filtersState and
     * hasFiltersButton.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set, from a setter or field change until executeBindings
     * clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by BR id and returns false for ids this layout does not declare, so callers can
     * tell the variable was ignored. The two flag variables are cast to boolean, so they must
     * arrive as non-null Booleans.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.hasPredefined == variableId) {
            setHasPredefined((boolean) variable);
        }
        else if (BR.isCancelIconVisible == variableId) {
            setIsCancelIconVisible((boolean) variable);
        }
        else if (BR.searchConfiguration == variableId) {
            setSearchConfiguration((co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the value, set its dirty bit under the lock,
     * notify property listeners, then request a rebind. Bit 0x2 drives only the scroll container
     * and search field visibility.
     */
    public void setHasPredefined(boolean HasPredefined) {
        this.mHasPredefined = HasPredefined;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hasPredefined);
        super.requestRebind();
    }
    public boolean getHasPredefined() {
        return mHasPredefined;
    }

    /**
     * Bit 0x4 drives only the visibility of cancelSearchButton.
     */
    public void setIsCancelIconVisible(boolean IsCancelIconVisible) {
        this.mIsCancelIconVisible = IsCancelIconVisible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isCancelIconVisible);
        super.requestRebind();
    }
    public boolean getIsCancelIconVisible() {
        return mIsCancelIconVisible;
    }

    /**
     * updateRegistration moves slot 0's change listener to the new object, so later field changes
     * on it reach onFieldChange. Bit 0x1 then makes every configuration-derived view recompute.
     * Null is accepted: the root then shows, the add, filter and content-type views are GONE, the
     * tint is default_filters_tint and the filter is unchecked.
     */
    public void setSearchConfiguration(@Nullable co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration SearchConfiguration) {
        updateRegistration(0, SearchConfiguration);
        this.mSearchConfiguration = SearchConfiguration;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.searchConfiguration);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration getSearchConfiguration() {
        return mSearchConfiguration;
    }

    /**
     * Only slot 0 exists, so any other slot returns false and triggers no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchConfiguration((co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration) object, fieldId);
        }
        return false;
    }
    /**
     * Maps the configuration's changed property to its own dirty bit and returns true so a rebind
     * follows. BR._all, a whole-object change, sets 0x1 and so refreshes every
     * configuration-derived view. Unknown field ids return false and leave the flags untouched.
     */
    private boolean onChangeSearchConfiguration(co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration SearchConfiguration, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.hided) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.alwaysHidden) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.hasAddButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.currentContentType) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.filtersState) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.hasFiltersButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots the flags and zeroes them under the lock. A setter running during this pass
     * therefore sets fresh bits for the next pass instead of being lost. Field values are then
     * copied into locals, and each block runs only when its mask hits a dirty bit.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hasPredefined = mHasPredefined;
        boolean isCancelIconVisible = mIsCancelIconVisible;
        co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration searchConfiguration = mSearchConfiguration;
        int scrollingContainerVisibility = 0;
        int searchTextAreaVisibility = 0;
        int cancelSearchButtonVisibility = 0;
        int addBtnVisibility = 0;
        boolean filtersState = false;
        co.galtefen.alsma.presentation.resources.CR filtersTint = null;
        int contentViewTypeVisibility = 0;
        int iconRes = 0;
        int filterVisibility = 0;
        boolean hided = false;
        boolean hidden = true;
        int rootLayoutVisibility = 0;

        // Mask 0x202 means a full refresh or a hasPredefined change. The two views swap: true
        // shows the predefined filters scroller and hides the text field, and false does the
        // reverse.
        if ((dirtyFlags & 0x202L) != 0) {
            if (hasPredefined) {
                    dirtyFlags |= 0x20000L | 0x8000000L;
            }
            else {
                    dirtyFlags |= 0x10000L | 0x4000000L;
            }
            // read hasPredefined ? View.VISIBLE : View.GONE
            scrollingContainerVisibility = ((hasPredefined) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read hasPredefined ? View.GONE : View.VISIBLE
            searchTextAreaVisibility = ((hasPredefined) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Mask 0x204 means a full refresh or a change to isCancelIconVisible, which maps straight
        // to VISIBLE or GONE for the cancel icon.
        if ((dirtyFlags & 0x204L) != 0) {
            if (isCancelIconVisible) {
                    dirtyFlags |= 0x800000L;
            }
            else {
                    dirtyFlags |= 0x400000L;
            }
            // read isCancelIconVisible ? View.VISIBLE : View.GONE
            cancelSearchButtonVisibility = ((isCancelIconVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Mask 0x3f9 is 0x1 plus every bit from 0x8 to 0x200, covering all inputs that come from
        // the configuration. The nested reads are skipped when only the two boolean flags changed.
        if ((dirtyFlags & 0x3f9L) != 0) {

            // Mask 0x221 means a full refresh, a hasAddButton change or a replaced configuration.
            // With a null configuration hasAddButton stays false and the button is GONE.
            if ((dirtyFlags & 0x221L) != 0) {
                boolean hasAddButton = false;
                if (searchConfiguration != null) {
                    // read searchConfiguration.isHasAddButton()
                    hasAddButton = searchConfiguration.isHasAddButton();
                }
                if (hasAddButton) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
                // read searchConfiguration.isHasAddButton() ? View.VISIBLE : View.GONE
                addBtnVisibility = ((hasAddButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // filtersState sets both the tint and the checked state of the filter view. True gives
            // colorSynergy and checked; false gives default_filters_tint and unchecked.
            if ((dirtyFlags & 0x281L) != 0) {
                if (searchConfiguration != null) {
                    // read searchConfiguration.isFiltersState()
                    filtersState = searchConfiguration.isFiltersState();
                }
                if (filtersState) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
                // read searchConfiguration.isFiltersState() ? CR.colorSynergy : CR.default_filters_tint
                filtersTint = ((filtersState) ? (co.galtefen.alsma.presentation.resources.CR.colorSynergy) : (co.galtefen.alsma.presentation.resources.CR.default_filters_tint));
            }

            // A null content type, from a null configuration or a null getter result, leaves
            // iconRes at 0 and makes the view GONE. Otherwise the view shows the type's icon
            // resource.
            if ((dirtyFlags & 0x241L) != 0) {
                co.galtefen.alsma.presentation.controllers.delegate.content.ContentTypeDelegate.ContentType currentContentType = null;
                if (searchConfiguration != null) {
                    // read searchConfiguration.getCurrentContentType()
                    currentContentType = searchConfiguration.getCurrentContentType();
                }
                if (currentContentType != null) {
                    // read currentContentType.getIconRes()
                    iconRes = currentContentType.getIconRes();
                }
                if (currentContentType != null) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
                // read currentContentType != null ? View.VISIBLE : View.GONE
                contentViewTypeVisibility = ((currentContentType != null) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Mask 0x301 means a full refresh, a hasFiltersButton change or a replaced
            // configuration. hasFiltersButton alone decides whether the filter button is VISIBLE
            // or GONE.
            if ((dirtyFlags & 0x301L) != 0) {
                boolean hasFiltersButton = false;
                if (searchConfiguration != null) {
                    // read searchConfiguration.isHasFiltersButton()
                    hasFiltersButton = searchConfiguration.isHasFiltersButton();
                }
                if (hasFiltersButton) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
                // read searchConfiguration.isHasFiltersButton() ? View.VISIBLE : View.GONE
                filterVisibility = ((hasFiltersButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Mask 0x219 means a full refresh, an alwaysHidden or hided change, or a replaced
            // configuration. When hided is false this sets 0x4000, which gates the alwaysHidden
            // read below.
            if ((dirtyFlags & 0x219L) != 0) {
                if (searchConfiguration != null) {
                    // read searchConfiguration.isHided()
                    hided = searchConfiguration.isHided();
                }
                if (hided) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }

        // isAlwaysHidden() is only read when the view is not already hided
        boolean alwaysHidden = ((dirtyFlags & 0x4000L) != 0 && searchConfiguration != null) ? searchConfiguration.isAlwaysHidden() : false;
        // hidden starts true, so hided true gives GONE without reading alwaysHidden; otherwise
        // alwaysHidden decides. Example: hided false and alwaysHidden true gives GONE, while both
        // false, or a null configuration, gives VISIBLE.
        if ((dirtyFlags & 0x219L) != 0) {
            if (!hided) {
                hidden = alwaysHidden;
            }
            if (hidden) {
                    dirtyFlags |= 0x2000000L;
            }
            else {
                    dirtyFlags |= 0x1000000L;
            }
            // read (searchConfiguration.isHided() || searchConfiguration.isAlwaysHidden()) ? View.GONE : View.VISIBLE
            rootLayoutVisibility = ((hidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Parts that do not depend on any variable are set only on a full refresh: the click
        // listeners on addBtn, contentViewType and filter, and the cancel label and search hint
        // through BindingAdapters.
        if ((dirtyFlags & 0x200L) != 0) {
            this.addBtn.setOnClickListener(mCallback1);
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.cancel, co.galtefen.alsma.presentation.resources.SR.cancel_text);
            this.contentViewType.setOnClickListener(mCallback2);
            this.filter.setOnClickListener(mCallback3);
            co.galtefen.alsma.presentation.other.BindingAdapters.setHint(this.searchTextArea, co.galtefen.alsma.presentation.resources.SR.search_text);
        }
        // The write blocks reuse the masks of the blocks that computed their values, so a view is
        // only written when its value was just recomputed. Otherwise the default locals would
        // overwrite it.
        if ((dirtyFlags & 0x221L) != 0) {
            this.addBtn.setVisibility(addBtnVisibility);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            this.cancelSearchButton.setVisibility(cancelSearchButtonVisibility);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            this.contentViewType.setVisibility(contentViewTypeVisibility);
            this.contentViewType.setImageResource(iconRes);
        }
        // Tint and checked state are written together because both come from the same filtersState
        // read.
        if ((dirtyFlags & 0x281L) != 0) {
            co.galtefen.alsma.presentation.other.BindingAdapters.setTint(this.filter, filtersTint);
            this.filter.setChecked(filtersState);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.filter.setVisibility(filterVisibility);
        }
        if ((dirtyFlags & 0x219L) != 0) {
            this.rootLayout.setVisibility(rootLayoutVisibility);
        }
        // Written last, but from values computed in the first block, so the order among these
        // writes does not matter.
        if ((dirtyFlags & 0x202L) != 0) {
            this.predefinedFiltersScrollingContainer.setVisibility(scrollingContainerVisibility);
            this.searchTextArea.setVisibility(searchTextAreaVisibility);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mSearchConfiguration into a local once, so the null check and the
        // listener call use the same reference. A click does nothing when the configuration or its
        // events listener is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration searchConfiguration = mSearchConfiguration;
                // searchConfiguration != null
                if (searchConfiguration != null) {
                    // read searchConfiguration.eventsListener
                    co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration.EventsListener eventsListener = searchConfiguration.getEventsListener();
                    // read searchConfiguration.eventsListener != null
                    if (eventsListener != null) {
                        // read searchConfiguration.eventsListener.onAddClick()
                        eventsListener.onAddClick();
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration searchConfiguration = mSearchConfiguration;
                // searchConfiguration != null
                if (searchConfiguration != null) {
                    // read searchConfiguration.eventsListener
                    co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration.EventsListener eventsListener = searchConfiguration.getEventsListener();
                    // read searchConfiguration.eventsListener != null
                    if (eventsListener != null) {
                        // read searchConfiguration.eventsListener.onFiltersClick()
                        eventsListener.onFiltersClick();
                    }
                }
                break;
            }
            // Only the content-type click passes the clicked view on to the listener. The add and
            // filter callbacks take no arguments.
            case 2: {
                // localize variables for thread safety
                co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration searchConfiguration = mSearchConfiguration;
                // searchConfiguration != null
                if (searchConfiguration != null) {
                    // read searchConfiguration.eventsListener
                    co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration.EventsListener eventsListener = searchConfiguration.getEventsListener();
                    // read searchConfiguration.eventsListener != null
                    if (eventsListener != null) {
                        // read searchConfiguration.eventsListener.onContentTypeClick(view)
                        eventsListener.onContentTypeClick(callbackArg_0);
                    }
                }
                break;
            }
        }
    }
	
	/**
	 * Delegates to the overload below with DataBindingUtil's default component.
	 */
	@NonNull
	public static LayoutSearchViewLayoutManagerBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
	    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * DataBindingUtil.inflate inflates the layout into parent, attaching it when attachToParent is
	 * true, and returns the binding for it. The cast relies on that layout mapping to this class.
	 */
	@NonNull
	public static LayoutSearchViewLayoutManagerBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
	    return (LayoutSearchViewLayoutManagerBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, co.galtefen.R.layout.layout_search_view_layout_manager, parent, attachToParent, bindingComponent);
	}
	/**
	 * Inflates with no parent, using the default component.
	 */
	@NonNull
	public static LayoutSearchViewLayoutManagerBinding inflate(@NonNull LayoutInflater inflater) {
	    return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Inflating with a null parent means the root element's layout_ attributes are not resolved
	 * against any container. The result is then bound directly.
	 */
	@NonNull
	public static LayoutSearchViewLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
	    return bind(inflater.inflate(co.galtefen.R.layout.layout_search_view_layout_manager, null, false), bindingComponent);
	}
	@NonNull
	public static LayoutSearchViewLayoutManagerBinding bind(@NonNull View view) {
	    return bind(view, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Rejects any view whose tag does not equal the layout's expected tag, with a RuntimeException
	 * naming the actual tag. A matching view gets a new binding, which starts fully dirty through
	 * its constructor.
	 */
	@NonNull
	public static LayoutSearchViewLayoutManagerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
	    if (!"layout/layout_search_view_layout_manager_0".equals(view.getTag())) {
	        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	    }
	    return new LayoutSearchViewLayoutManagerBinding(bindingComponent, view);
	}
}
