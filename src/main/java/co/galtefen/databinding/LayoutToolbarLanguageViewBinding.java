/*
 * Drives a toolbar element with two alternative children: a boolean picks between showing the
 * langText AbsTextView and the mixed ImageView, a text goes into langText, and a click listener
 * goes on the root RelativeLayout. Setters store a value, set its bit in mDirtyFlags under the
 * instance lock and request a rebind. executeBindings takes and clears the mask and reapplies only
 * what those bits cover, with 0x8 forcing everything. Instances are built by the static inflate
 * and bind methods, which check the root's layout tag.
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

public class LayoutToolbarLanguageViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView langText;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mixed;
    // variables
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    /**
     * Defaults to false, so the first pass shows langText and hides the mixed image.
     */
    @Nullable
    private boolean mIsMixedLanguages;
    @Nullable
    private java.lang.CharSequence mText;
    // dirty flag
    private long mDirtyFlags = -1L;

    public LayoutToolbarLanguageViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root RelativeLayout, slot 1 is the mixed image and slot 2 is the text
        // view; the casts depend on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.langText = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[2];
        this.langText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mixed = (android.widget.ImageView) bindings[1];
        this.mixed.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 marks a full refresh, and each check in executeBindings includes it.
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
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.isMixedLanguages == variableId) {
            // A null Boolean throws NullPointerException while unboxing into the boolean setter.
            setIsMixedLanguages((Boolean) variable);
        }
        else if (BR.text == variableId) {
            setText((CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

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
    /**
     * Sets bit 0x2; both visibilities are recomputed from this one flag on the next pass.
     */
    public void setIsMixedLanguages(boolean IsMixedLanguages) {
        this.mIsMixedLanguages = IsMixedLanguages;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isMixedLanguages);
        super.requestRebind();
    }
    public boolean getIsMixedLanguages() {
        return mIsMixedLanguages;
    }
    public void setText(@Nullable CharSequence Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }
    @Nullable
    public CharSequence getText() {
        return mText;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under one lock, so setters that run during the pass set fresh bits for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        boolean isMixedLanguages = mIsMixedLanguages;
        java.lang.CharSequence text = mText;
        int langTextVISIBLELangTextGONE = 0;
        int mixedVISIBLEMixedGONE = 0;

        // Mask 0xA is the flag bit 0x2 plus 0x8. The two visibilities are always opposite: true
        // gives langText GONE and mixed VISIBLE, false gives the reverse, so exactly one of them
        // shows.
        if ((dirtyFlags & 0xAL) != 0) {
            if ((dirtyFlags & 0xAL) != 0) {
                if (isMixedLanguages) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }


            // read isMixedLanguages ? View.GONE : View.VISIBLE
            langTextVISIBLELangTextGONE = isMixedLanguages ? android.view.View.GONE : android.view.View.VISIBLE;
            // read isMixedLanguages ? View.VISIBLE : View.GONE
            mixedVISIBLEMixedGONE = isMixedLanguages ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Both views are updated in the same block, so they cannot get out of step.
        if ((dirtyFlags & 0xAL) != 0) {
            this.langText.setVisibility(langTextVISIBLELangTextGONE);
            this.mixed.setVisibility(mixedVISIBLEMixedGONE);
        }
        if ((dirtyFlags & 0xCL) != 0) {
            // Text is applied even while langText is hidden, so it is already current when the
            // flag turns false.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.langText, text);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The listener is set on the root RelativeLayout rather than on either child.
            this.mboundView0.setOnClickListener(clickListener);
        }
    }
    @NonNull
    public static LayoutToolbarLanguageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutToolbarLanguageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Overloads without a component fall back to DataBindingUtil's default one.
        return (LayoutToolbarLanguageViewBinding)DataBindingUtil.<LayoutToolbarLanguageViewBinding>inflate(inflater, R.layout.layout_toolbar_language_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutToolbarLanguageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutToolbarLanguageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.layout_toolbar_language_view, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutToolbarLanguageViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutToolbarLanguageViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag does not name this layout gets a RuntimeException carrying the tag it
        // had.
        if (!"layout/layout_toolbar_language_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutToolbarLanguageViewBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): isMixedLanguages
        flag 2 (0x4L): text
        flag 3 (0x8L): null
        flag 4 (0x10L): !isMixedLanguages ? View.VISIBLE : View.GONE
        flag 5 (0x20L): isMixedLanguages ? View.VISIBLE : View.GONE
        flag 6 (0x40L): !isMixedLanguages ? View.GONE : View.VISIBLE
        flag 7 (0x80L): isMixedLanguages ? View.GONE : View.VISIBLE
    flag mapping end*/
}
