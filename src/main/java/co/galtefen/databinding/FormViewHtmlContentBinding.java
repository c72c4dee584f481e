/*
 * Binds a name and a ViewState onto a RelativeLayout form item that holds a title row, an
 * AbsEditText between two separators, and a WebView. viewState decides which group is shown:
 * ViewState.VIEW shows only the web view and hides the title layout, the edit text and both
 * separators, and any other state, null included, does the reverse. The setters mark bits in
 * mDirtyFlags under the lock and request a rebind; executeBindings takes those bits and updates
 * only the visibility group or the title text they touch. Every view except the root is also a
 * public field that callers can use directly.
 */
package co.galtefen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.BR;
import co.galtefen.R;

public class FormViewHtmlContentBinding extends android.databinding.ViewDataBinding {

    /**
     * Only the image view is looked up by id, and it goes into slot 7 after the seven bound views;
     * the layout has no included layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 7);
    }

    @NonNull
    public final android.view.View bottomSeparator;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsEditText editText;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView title;
    @NonNull
    public final android.widget.RelativeLayout titleLayout;
    @NonNull
    public final android.view.View topSeparator;
    @NonNull
    public final android.webkit.WebView webview;
    /**
     * Starts with every bit set, and invalidateAll in the constructor then narrows it to the full
     * bit 0x4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private java.lang.String mName;
    @Nullable
    private co.galtefen.alsma.data.model.ViewState mViewState;

    public FormViewHtmlContentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // Eight slots: 0 to 6 hold the tagged views and 7 holds the image view found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.bottomSeparator = (android.view.View) bindings[4];
        this.bottomSeparator.setTag(null);
        this.editText = (co.galtefen.alsma.presentation.view.text.AbsEditText) bindings[5];
        this.editText.setTag(null);
        // The image's tag is left as it is; the image is not bound to any variable, and
        // executeBindings never updates it.
        this.image = (android.widget.ImageView) bindings[7];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[3];
        this.title.setTag(null);
        this.titleLayout = (android.widget.RelativeLayout) bindings[2];
        this.titleLayout.setTag(null);
        this.topSeparator = (android.view.View) bindings[1];
        this.topSeparator.setTag(null);
        this.webview = (android.webkit.WebView) bindings[6];
        this.webview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full bit, and both masks in executeBindings include it (0x6 for
            // visibility and 0x5 for the title).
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown BR id returns false, and a value of the wrong type fails on its cast.
        boolean variableSet = true;
        if (BR.name == variableId) {
            setName((java.lang.String) variable);
        }
        else if (BR.viewState == variableId) {
            setViewState((co.galtefen.alsma.data.model.ViewState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.name);
        super.requestRebind();
    }
    @Nullable
    public java.lang.String getName() {
        return mName;
    }
    /**
     * viewState uses bit 0x2, and a change to it resets the visibility of all five affected views
     * but leaves the title text untouched.
     */
    public void setViewState(@Nullable co.galtefen.alsma.data.model.ViewState ViewState) {
        this.mViewState = ViewState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewState);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.model.ViewState getViewState() {
        return mViewState;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String name = mName;
        co.galtefen.alsma.data.model.ViewState viewState = mViewState;
        boolean viewStateIsView = false;
        boolean viewStateIsNotView = false;
        int viewStateIsViewViewVISIBLEViewGONE = 0;
        int viewStateIsNotViewViewVISIBLEViewGONE = 0;

        // 0x6 means the viewState bit or the full bit; the state is compared once, and both
        // visibility values are derived from that one result.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null state skips equals and leaves viewStateIsView false, so it is handled
                // like any state other than VIEW: null gives webview GONE and the four editing
                // views VISIBLE.
                if (viewState != null) {
                    // read viewState.equals(ViewState.VIEW)
                    viewStateIsView = viewState.equals(co.galtefen.alsma.data.model.ViewState.VIEW);
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(viewStateIsView) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // the web view is shown only in view mode, the editing views only outside of it
                viewStateIsViewViewVISIBLEViewGONE = ((viewStateIsView) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                viewStateIsNotView = !viewStateIsView;
            if((dirtyFlags & 0x6L) != 0) {
                if(viewStateIsNotView) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                viewStateIsNotViewViewVISIBLEViewGONE = ((viewStateIsNotView) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // One value is always VISIBLE and the other GONE, so after a pass the editing group and
        // the web view are never shown at the same time.
        if ((dirtyFlags & 0x6L) != 0) {
            this.bottomSeparator.setVisibility(viewStateIsNotViewViewVISIBLEViewGONE);
            this.editText.setVisibility(viewStateIsNotViewViewVISIBLEViewGONE);
            this.titleLayout.setVisibility(viewStateIsNotViewViewVISIBLEViewGONE);
            this.topSeparator.setVisibility(viewStateIsNotViewViewVISIBLEViewGONE);
            this.webview.setVisibility(viewStateIsViewViewVISIBLEViewGONE);
        }
        // 0x5 means the name bit or the full bit; a null name is passed to the adapter as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, name);
        }
    }
    @NonNull
    public static FormViewHtmlContentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewHtmlContentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with this layout, which builds the binding for the inflated
        // root.
        return android.databinding.DataBindingUtil.<FormViewHtmlContentBinding>inflate(inflater, co.galtefen.R.layout.form_view_html_content, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FormViewHtmlContentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewHtmlContentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then bind checks the root's tag.
        return bind(inflater.inflate(co.galtefen.R.layout.form_view_html_content, null, false), bindingComponent);
    }
    @NonNull
    public static FormViewHtmlContentBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewHtmlContentBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view not inflated from form_view_html_content, or one with a null tag, is rejected
        // with a RuntimeException.
        if (!"layout/form_view_html_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FormViewHtmlContentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): viewState
        flag 2 (0x4L): null
        flag 3 (0x8L): viewState is not VIEW
        flag 4 (0x10L): viewState is VIEW
        flag 5 (0x20L): negated check, viewState is VIEW
        flag 6 (0x40L): negated check, viewState is not VIEW
    flag mapping end*/
}
