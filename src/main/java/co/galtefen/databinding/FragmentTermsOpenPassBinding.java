/*
 * Binds the join layout. The constructor maps its eight tagged views into fields, clears their
 * tags and marks the binding dirty. executeBindings fills only the fixed texts: the cancel button,
 * the code label and the code field's hint. The title, agreement label and agree button get no
 * text here. One dirty bit, read and cleared under the object's lock, tells invalidateAll,
 * hasPendingBindings and executeBindings whether a rebind is due. The static inflate and bind
 * methods accept only a root tagged with this layout.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import co.galtefen.R;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsEditText;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

/**
 * Binding of the join screen: title, code field, agreement switch and the agree and cancel
 * buttons. The fragment fills the texts that depend on the community; no variables.
 */
public class FragmentTermsOpenPassBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    public final AbsTextView agreeBtn;
    @NonNull
    public final AbsTextView agreeLabel;
    @NonNull
    public final CheckBox agreeSwitch;
    @NonNull
    public final AbsTextView cancelBtn;
    @NonNull
    public final AbsEditText codeEdit;
    @NonNull
    public final AbsTextView codeLabel;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final AbsTextView title;
    /**
     * All bits set, so the binding is pending from construction until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentTermsOpenPassBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 bound views. The casts below expect the root at index 0, then at 1 to 7 the title,
        // code label, code field, switch, agreement label, agree button and cancel button. A view
        // of another type at an index fails its cast here.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.agreeBtn = (AbsTextView) bindings[6];
        this.agreeBtn.setTag(null);
        this.agreeLabel = (AbsTextView) bindings[5];
        this.agreeLabel.setTag(null);
        this.agreeSwitch = (CheckBox) bindings[4];
        this.agreeSwitch.setTag(null);
        this.cancelBtn = (AbsTextView) bindings[7];
        this.cancelBtn.setTag(null);
        this.codeEdit = (AbsEditText) bindings[3];
        this.codeEdit.setTag(null);
        this.codeLabel = (AbsTextView) bindings[2];
        this.codeLabel.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (AbsTextView) bindings[1];
        this.title.setTag(null);
        // Attaches this binding to the root once every bound view's tag has been cleared.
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen under one lock. An invalidateAll during the writes below
            // sets the bit again, so its request reaches a later rebind.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Only these three views get fixed resources. They are rewritten on each
            // invalidate-all pass, replacing whatever text or hint they held before.
            BindingAdapters.setText(this.cancelBtn, SR.cancel_text);
            BindingAdapters.setText(this.codeLabel, SR.code_text);
            // The code field gets the same string as its label, shown as a hint while the field is
            // empty.
            BindingAdapters.setHint(this.codeEdit, SR.code_text);
        }
    }

    @NonNull
    public static FragmentTermsOpenPassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTermsOpenPassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil with this layout's id. The inflated view is added to root
        // only when attachToRoot is true.
        return DataBindingUtil.<FragmentTermsOpenPassBinding>inflate(inflater, R.layout.fragment_terms_open_pass, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTermsOpenPassBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTermsOpenPassBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then relies on bind's tag check.
        return bind(inflater.inflate(R.layout.fragment_terms_open_pass, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTermsOpenPassBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTermsOpenPassBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views from other layouts before the constructor casts their children to the
        // eight expected types.
        if (!"layout/fragment_terms_open_pass_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTermsOpenPassBinding(bindingComponent, view);
    }
    /* flag mapping
        0x1L: invalidate all
    flag mapping end*/
}
