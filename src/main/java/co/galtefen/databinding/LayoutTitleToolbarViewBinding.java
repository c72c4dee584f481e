/*
 * Fills a two-line title block from three settable values: a click listener on the root
 * LinearLayout, a title in the first AbsTextView and a subtitle in the second. Setters record a
 * value, set its bit in mDirtyFlags under the instance lock and request a rebind. executeBindings
 * takes and clears the mask and updates only the views whose bits are set, with 0x8 forcing all of
 * them. The subtitle view is hidden with GONE whenever the subtitle is null or empty. Instances
 * come from the static inflate and bind methods, which check the root's layout tag.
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

import co.galtefen.BR;
import co.galtefen.R;

public class LayoutTitleToolbarViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final co.galtefen.alsma.presentation.view.text.AbsTextView mboundView1;
    @NonNull
    private final co.galtefen.alsma.presentation.view.text.AbsTextView mboundView2;
    // variables
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    @Nullable
    private java.lang.CharSequence mTitle;
    /**
     * Title and subtitle start null, so the first pass clears both texts and hides the subtitle
     * view.
     */
    @Nullable
    private java.lang.CharSequence mSubTitle;
    // dirty flag
    private long mDirtyFlags = -1L;

    public LayoutTitleToolbarViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root LinearLayout and slots 1 and 2 are the two text views; the casts
        // below depend on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-refresh bit, and every check in executeBindings includes it.
            mDirtyFlags = 0x8L;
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
        // Unknown ids return false, and a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.title == variableId) {
            setTitle((CharSequence) variable);
        }
        else if (BR.subTitle == variableId) {
            setSubTitle((CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its value, sets its bit under the lock, notifies observers and requests a
     * rebind. Bits accumulate until the next pass clears them.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }
    public void setTitle(@Nullable CharSequence Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Nullable
    public CharSequence getTitle() {
        return mTitle;
    }
    public void setSubTitle(@Nullable CharSequence SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.subTitle);
        super.requestRebind();
    }
    @Nullable
    public CharSequence getSubTitle() {
        return mSubTitle;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step keeps setter calls made during the pass for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.CharSequence title = mTitle;
        java.lang.CharSequence subTitle = mSubTitle;
        int boundView2VISIBLEBoundView2GONE = 0;

        // Mask 0xC is the subtitle bit 0x4 plus 0x8. TextUtils.isEmpty treats null and "" alike,
        // so both hide the subtitle: setSubTitle("") gives GONE, while setSubTitle("Draft") gives
        // VISIBLE.
        if ((dirtyFlags & 0xCL) != 0) {
            // read TextUtils.isEmpty(subTitle)
            boolean boundView2BoundView2GONETextUtilsIsEmptySubTitle = android.text.TextUtils.isEmpty(subTitle);
            if ((dirtyFlags & 0xCL) != 0) {
                if (boundView2BoundView2GONETextUtilsIsEmptySubTitle) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE
            boundView2VISIBLEBoundView2GONE = boundView2BoundView2GONETextUtilsIsEmptySubTitle ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        if ((dirtyFlags & 0x9L) != 0) {
            // The listener goes on the root LinearLayout rather than on either text view.
            this.mboundView0.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xAL) != 0) {
            // Title changes (mask 0xA) touch only the first text view, and its visibility is never
            // changed here, even for an empty title.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        if ((dirtyFlags & 0xCL) != 0) {
            // Text and visibility share the 0xC check, so the subtitle's text and its shown or
            // hidden state are always updated together.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, subTitle);
            this.mboundView2.setVisibility(boundView2VISIBLEBoundView2GONE);
        }
    }
    @NonNull
    public static LayoutTitleToolbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutTitleToolbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil; the overloads without a component use the default one.
        return (LayoutTitleToolbarViewBinding)DataBindingUtil.<LayoutTitleToolbarViewBinding>inflate(inflater, R.layout.layout_title_toolbar_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutTitleToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutTitleToolbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes through bind, so the layout tag is checked.
        return bind(inflater.inflate(R.layout.layout_title_toolbar_view, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutTitleToolbarViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutTitleToolbarViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not name this layout, reporting the tag that was found.
        if (!"layout/layout_title_toolbar_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutTitleToolbarViewBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): title
        flag 2 (0x4L): subTitle
        flag 3 (0x8L): null
        flag 4 (0x10L): TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
