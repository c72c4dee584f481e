/*
 * Binds one language row: a clickable row layout, a checkable image and a name label. Three
 * variables (checked, click listener, name) each set their own bit in mDirtyFlags and ask for a
 * rebind, and bit 0x8 means a full rebind. executeBindings takes and clears the mask and writes
 * only the properties whose inputs changed. The image's constant tint is applied only on a full
 * rebind. The static inflate and bind methods accept only a root view tagged with this layout's
 * tag.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;

import co.galtefen.BR;

public class ItemDataLanguageBinding extends ViewDataBinding {


    /**
     * Null because the layout has no included layouts or id-only views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Gets its checked state from mChecked and a fixed tint from the toolbar content colour.
     */
    @NonNull
    private final co.galtefen.alsma.presentation.view.CheckableImageView mboundView1;
    @NonNull
    private final co.galtefen.alsma.presentation.view.text.AbsTextView mboundView2;
    // variables
    @Nullable
    private boolean mChecked;
    /**
     * Attached to the whole row rather than to the image or the label.
     */
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    @Nullable
    private java.lang.CharSequence mName;
    // dirty flag
    private long mDirtyFlags = -1;

    public ItemDataLanguageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (co.galtefen.alsma.presentation.view.CheckableImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask tested in executeBindings, so the next pass sets every
                // property, including the tint.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.checked == variableId) {
            // The value must be a non-null Boolean, because unboxing a null throws
            // NullPointerException.
            setChecked((boolean) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.name == variableId) {
            setName((java.lang.CharSequence) variable);
        }
        else {
            // Unknown ids are reported with false instead of being stored.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Observers are notified before the rebind is scheduled, and several setters before a pass
     * merge into one update.
     */
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }
    public boolean getChecked() {
        return mChecked;
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }
    public void setName(@Nullable java.lang.CharSequence Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.name);
        super.requestRebind();
    }
    @Nullable
    public java.lang.CharSequence getName() {
        return mName;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a changed CharSequence shows only after setName is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter that races this pass sets its bit for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean checked = mChecked;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.CharSequence name = mName;

        // 0xa means the listener changed or a full rebind is pending. A null listener is passed
        // through as is.
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView0.setOnClickListener(clickListener);
        }
        // The tint never changes, so only a full rebind applies it. Setting the other variables
        // never reapplies it.
        if ((dirtyFlags & 0x8L) != 0) {

                co.galtefen.alsma.presentation.other.BindingAdapters.setTint(this.mboundView1, co.galtefen.alsma.presentation.resources.CR.toolbar_content_color);
        }
        // 0x9 means checked changed or a full rebind is pending.
        if ((dirtyFlags & 0x9L) != 0) {

                this.mboundView1.setChecked(checked);
        }
        // 0xc means the name changed or a full rebind is pending. A null name is passed to the
        // text adapter.
        if ((dirtyFlags & 0xcL) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, name);
        }
    }
    @NonNull
    public static ItemDataLanguageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDataLanguageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks this layout's tag on the new root.
        return bind(inflater.inflate(co.galtefen.R.layout.item_data_language, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDataLanguageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDataLanguageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates the layout and returns this binding class for
        // it.
        return android.databinding.DataBindingUtil.<ItemDataLanguageBinding>inflate(inflater, co.galtefen.R.layout.item_data_language, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDataLanguageBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDataLanguageBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Roots with any other tag, or no tag, are rejected with a RuntimeException before any
        // view is cast.
        if (!"layout/item_data_language_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDataLanguageBinding(bindingComponent, view);
    }
}
