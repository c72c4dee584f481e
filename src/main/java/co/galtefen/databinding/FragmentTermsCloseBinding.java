/*
 * Binds the closed-community layout. The constructor maps the three tagged views, clears their
 * tags and marks everything dirty, and executeBindings later writes the two fixed texts through
 * BindingAdapters. A single dirty bit, guarded by the object's lock, keeps invalidateAll,
 * hasPendingBindings and executeBindings agreed on whether a rebind is pending. Every static
 * inflate and bind path ends in a binding whose root carries this layout's tag.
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
import android.widget.LinearLayout;
import co.galtefen.R;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

/**
 * Binding of the closed-community notice: a fixed message and an OK button, no variables.
 */
public class FragmentTermsCloseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AbsTextView mboundView1;
    @NonNull
    public final AbsTextView ok;
    /**
     * Starts with every bit set, so the binding counts as pending from construction. invalidateAll
     * in the constructor then narrows it to the one bit used.
     */
    private long mDirtyFlags = -1L;

    public FragmentTermsCloseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 is the number of bound views. The casts below expect the root at index 0, the message
        // at 1 and the OK button at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each view's tag is cleared once mapped, and setRootTag below then attaches this binding
        // to the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (AbsTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.ok = (AbsTextView) bindings[2];
        this.ok.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock before requestRebind, so a rebind that runs at once
            // already sees it.
            mDirtyFlags = 0x1L;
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
        // No variables: every id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags in one locked step matters here. An invalidateAll
            // arriving during the writes below sets the bit again, so a later rebind handles it
            // instead of it being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The texts depend on nothing that can change, so they are written only when the
            // invalidate-all bit is set: on the first pass and after each invalidateAll.
            BindingAdapters.setText(this.mboundView1, SR.registration_closed_warning_text);
            BindingAdapters.setText(this.ok, SR.ok_btn_text);
        }
    }

    @NonNull
    public static FragmentTermsCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTermsCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil with this layout's id. The inflated view is added to root
        // only when attachToRoot is true.
        return DataBindingUtil.<FragmentTermsCloseBinding>inflate(inflater, R.layout.fragment_terms_close, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTermsCloseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTermsCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, which checks the
        // root's tag.
        return bind(inflater.inflate(R.layout.fragment_terms_close, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTermsCloseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTermsCloseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from any other layout has a different tag, or none. It is rejected here
        // rather than having its children cast to the wrong views.
        if (!"layout/fragment_terms_close_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTermsCloseBinding(bindingComponent, view);
    }
    /* flag mapping
        0x1L: invalidate all
    flag mapping end*/
}
