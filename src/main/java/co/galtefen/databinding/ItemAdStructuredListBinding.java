/*
 * Binds the structured list card layout to a title, a subtitle and two flags that choose between
 * the full top bar and a title-only bar. Each setter for these four variables stores its value,
 * sets its own bit in mDirtyFlags and requests a rebind. invalidateAll sets a separate
 * full-refresh bit. executeBindings takes and clears the bits under a lock, derives visibilities
 * from the current values and updates only the views tied to the set bits. listConfiguration is
 * stored and returned through its setter and getter.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.fragment.list.ListConfiguration;
import co.galtefen.alsma.presentation.view.AbsCardView;
import co.galtefen.alsma.presentation.view.scrollable_layout.CustomScrollView;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class ItemAdStructuredListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 13 of the bindings array hold views that are located by ID and carry no
     * expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.no_top_bar_title_icon, 6);
        sViewsWithIds.put(R.id.card_root, 7);
        sViewsWithIds.put(R.id.content_root, 8);
        sViewsWithIds.put(R.id.title_icon, 9);
        sViewsWithIds.put(R.id.title_underline, 10);
        sViewsWithIds.put(R.id.scroll_container, 11);
        sViewsWithIds.put(R.id.list, 12);
        sViewsWithIds.put(R.id.fields_container, 13);
    }

    // views
    @NonNull
    public final AbsCardView cardRoot;
    @NonNull
    public final ConstraintLayout contentRoot;
    @NonNull
    public final LinearLayout fieldsContainer;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final RelativeLayout noTopBar;
    @NonNull
    public final AbsTextView noTopBarTitle;
    @NonNull
    public final ImageView noTopBarTitleIcon;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final CustomScrollView scrollContainer;
    @NonNull
    public final AbsTextView subtitle;
    @NonNull
    public final AbsTextView title;
    @NonNull
    public final ImageView titleIcon;
    @NonNull
    public final View titleUnderline;
    @NonNull
    public final RelativeLayout topBar;
    // variables
    @Nullable
    private ListConfiguration mListConfiguration;
    @Nullable
    private String mSubtitleText;
    @Nullable
    private boolean mIsNoTopBarAndTitle;
    @Nullable
    private String mTitleText;
    @Nullable
    private boolean mIsNoTopBar;
    // state
    private long mDirtyFlags = -1L;

    public ItemAdStructuredListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots; slots 0 to 5 are the tagged views, and each of them has its tag cleared
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.cardRoot = (AbsCardView) bindings[7];
        this.contentRoot = (ConstraintLayout) bindings[8];
        this.fieldsContainer = (LinearLayout) bindings[13];
        this.list = (RecyclerView) bindings[12];
        this.noTopBar = (RelativeLayout) bindings[1];
        this.noTopBar.setTag(null);
        this.noTopBarTitle = (AbsTextView) bindings[2];
        this.noTopBarTitle.setTag(null);
        this.noTopBarTitleIcon = (ImageView) bindings[6];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.scrollContainer = (CustomScrollView) bindings[11];
        this.subtitle = (AbsTextView) bindings[5];
        this.subtitle.setTag(null);
        this.title = (AbsTextView) bindings[4];
        this.title.setTag(null);
        this.titleIcon = (ImageView) bindings[9];
        this.titleUnderline = (View) bindings[10];
        this.topBar = (RelativeLayout) bindings[3];
        this.topBar.setTag(null);
        setRootTag(root);
        // Schedules the first pass so that both bars and all text views get their initial
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x20 is part of every mask in executeBindings, so this one bit refreshes every
            // view.
            mDirtyFlags = 0x20L;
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
        // Each recognised ID goes to its setter; unboxing happens in the cast to Boolean. Unknown
        // IDs return false.
        boolean variableSet = true;
        if (BR.listConfiguration == variableId) {
            setListConfiguration((ListConfiguration) variable);
        } else if (BR.titleText == variableId) {
            setTitleText((String) variable);
        } else if (BR.subtitleText == variableId) {
            setSubtitleText((String) variable);
        } else if (BR.isNoTopBarAndTitle == variableId) {
            setIsNoTopBarAndTitle((Boolean) variable);
        } else if (BR.isNoTopBar == variableId) {
            setIsNoTopBar((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListConfiguration(@Nullable ListConfiguration listConfiguration) {
        this.mListConfiguration = listConfiguration;
    }

    @Nullable
    public ListConfiguration getListConfiguration() {
        return mListConfiguration;
    }

    public void setTitleText(@Nullable String titleText) {
        this.mTitleText = titleText;
        synchronized (this) {
            // Only the two title views and their visibility depend on this bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.titleText);
        super.requestRebind();
    }

    @Nullable
    public String getTitleText() {
        return mTitleText;
    }

    public void setSubtitleText(@Nullable String subtitleText) {
        this.mSubtitleText = subtitleText;
        synchronized (this) {
            // Only the subtitle view depends on this bit.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.subtitleText);
        super.requestRebind();
    }

    @Nullable
    public String getSubtitleText() {
        return mSubtitleText;
    }

    public void setIsNoTopBarAndTitle(@Nullable boolean isNoTopBarAndTitle) {
        this.mIsNoTopBarAndTitle = isNoTopBarAndTitle;
        synchronized (this) {
            // This flag and isNoTopBar share the bar-visibility block, so a change to either one
            // recomputes both bars.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isNoTopBarAndTitle);
        super.requestRebind();
    }

    @Nullable
    public boolean getIsNoTopBarAndTitle() {
        return mIsNoTopBarAndTitle;
    }

    public void setIsNoTopBar(@Nullable boolean isNoTopBar) {
        this.mIsNoTopBar = isNoTopBar;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isNoTopBar);
        super.requestRebind();
    }

    @Nullable
    public boolean getIsNoTopBar() {
        return mIsNoTopBar;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock lets a setter called during the pass mark itself
            // again rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field instance value
        final String titleText = mTitleText;
        final String subtitleText = mSubtitleText;
        final boolean isNoTopBarAndTitle = mIsNoTopBarAndTitle;
        final boolean isNoTopBar = mIsNoTopBar;

        // These defaults are read only inside blocks whose mask is the same one that recomputes
        // them, so a default is never applied as it stands.
        int titleAndroidVisibility = 0;
        int subtitleAndroidVisibility = 0;
        int noTopBarAndroidVisibility = 0;
        int topBarAndroidVisibility = 0;

        if ((dirtyFlags & 0x22L) != 0) {
            // TextUtils.isEmpty treats both null and "" as empty, so a missing title hides both
            // title views instead of showing a blank line.
            titleAndroidVisibility = TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x24L) != 0) {
            subtitleAndroidVisibility = TextUtils.isEmpty(subtitleText) ? View.GONE : View.VISIBLE;
        }
        // Mask 0x38 combines the two bar flags with full invalidation.
        if ((dirtyFlags & 0x38L) != 0) {
            // the title-only bar replaces the top bar unless the title is hidden as well
            final boolean isVisibleNoTopBar = isNoTopBar && !isNoTopBarAndTitle;
            // Worked cases: isNoTopBar true and isNoTopBarAndTitle false shows the title-only bar
            // and hides the top bar; both false gives the reverse; isNoTopBarAndTitle true hides
            // both bars whatever isNoTopBar is.
            noTopBarAndroidVisibility = isVisibleNoTopBar ? View.VISIBLE : View.GONE;
            // The top bar shows only when both flags are false, so at most one of the two bars is
            // ever visible.
            topBarAndroidVisibility = (isNoTopBar || isNoTopBarAndTitle) ? View.GONE : View.VISIBLE;
        }

        // Visibilities are computed first and applied afterwards, using the same mask, so both
        // bars change in the same pass.
        if ((dirtyFlags & 0x38L) != 0) {
            this.noTopBar.setVisibility(noTopBarAndroidVisibility);
            this.topBar.setVisibility(topBarAndroidVisibility);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // The same text and visibility go to both title views, so switching bars later needs
            // no new title binding.
            TextViewBindingAdapter.setText(this.noTopBarTitle, titleText);
            this.noTopBarTitle.setVisibility(titleAndroidVisibility);
            TextViewBindingAdapter.setText(this.title, titleText);
            this.title.setVisibility(titleAndroidVisibility);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // An empty subtitle is hidden with GONE, which also removes its space from the layout.
            TextViewBindingAdapter.setText(this.subtitle, subtitleText);
            this.subtitle.setVisibility(subtitleAndroidVisibility);
        }
    }

    @NonNull
    public static ItemAdStructuredListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAdStructuredListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Creates the binding through DataBindingUtil for this layout, optionally attaching it to
        // the given parent.
        return (ItemAdStructuredListBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_ad_structured_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAdStructuredListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAdStructuredListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes the root through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_ad_structured_list, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAdStructuredListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAdStructuredListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag names this layout; a view from another layout, or one with no tag,
        // throws instead of being bound.
        if (!"layout/item_ad_structured_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAdStructuredListBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change arrives through the setters
        // instead.
        return false;
    }
}
