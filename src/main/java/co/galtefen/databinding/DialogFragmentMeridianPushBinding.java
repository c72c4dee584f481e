/*
 * Binds a dialog to a nullable MeridianPushDialogViewModel; its RelativeLayout root holds a title
 * and two text views, open and close. setViewModel stores the model, sets bit 1 in mDirtyFlags
 * under the lock and requests a rebind, while invalidateAll sets bit 2. When either bit is set,
 * executeBindings reads the title and hasOpen from the model. From hasOpen it derives the open
 * view's visibility and the close view's text. The open view's own text is set only on a full
 * pass.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.model.MeridianPushDialogViewModel;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class DialogFragmentMeridianPushBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that are found by id instead of by binding tag. buttons_container lands at index
     * 4 and, unlike the other views, keeps its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout buttonsContainer;
    @NonNull
    public final AbsTextView close;
    @NonNull
    public final AbsTextView open;
    @NonNull
    public final AbsTextView titleText;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Bit 1 means the view model changed and bit 2 means full invalidation. The constructor
     * replaces the all-ones start value with 2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private MeridianPushDialogViewModel mViewModel;

    static {
        sViewsWithIds.put(R.id.buttons_container, 4);
    }

    public DialogFragmentMeridianPushBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The five slots are 0 for the RelativeLayout root, 1 for the title, 2 for open, 3 for
        // close and 4 for the buttons container.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.buttonsContainer = (LinearLayout) bindings[4];
        this.close = (AbsTextView) bindings[3];
        this.close.setTag((Object) null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.open = (AbsTextView) bindings[2];
        this.open.setTag((Object) null);
        this.titleText = (AbsTextView) bindings[1];
        this.titleText.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((MeridianPushDialogViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable MeridianPushDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // The bit is set under the lock so it cannot be lost between the read and the clear in
        // executeBindings.
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public MeridianPushDialogViewModel getViewModel() {
        return this.mViewModel;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are taken and cleared together, so a setViewModel call made during the pass
            // triggers a new pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        MeridianPushDialogViewModel ViewModel = this.mViewModel;
        String viewModelTitle = null;
        // Mask 3 means the model changed or everything is invalid. dirtyFlagsSet6 holds only the
        // full-invalidation bit 2.
        long dirtyFlagsSet3 = dirtyFlags & 3L;
        int viewModelHasOpenViewGONE = 0;
        SR viewModelHasOpenOpenText = null;
        long dirtyFlagsSet6 = dirtyFlags & 2L;
        if (dirtyFlagsSet3 != 0L) {
            boolean viewModelHasOpen = false;
            // With a null model the title stays null and hasOpen stays false. The dialog then
            // shows no title, hides open and labels close with SR.ok_btn_text.
            if (ViewModel != null) {
                viewModelTitle = ViewModel.getTitle();
                viewModelHasOpen = ViewModel.hasOpen();
            }

            if (dirtyFlagsSet3 != 0L) {
                if (viewModelHasOpen) {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 4L;
                    dirtyFlags |= 16L;
                }
            }

            // When hasOpen is true, open is VISIBLE and close shows SR.close_text. When it is
            // false, open is GONE and close shows SR.ok_btn_text.
            viewModelHasOpenViewGONE = viewModelHasOpen ? View.VISIBLE : View.GONE;
            viewModelHasOpenOpenText = viewModelHasOpen ? SR.close_text : SR.ok_btn_text;
        }

        if ((dirtyFlagsSet3 & dirtyFlags) != 0L) {
            BindingAdapters.setText(this.close, viewModelHasOpenOpenText);
            this.open.setVisibility(viewModelHasOpenViewGONE);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }

        // The open label does not depend on the model. It is applied only on a full pass such as
        // the first one, not after later setViewModel calls.
        if (dirtyFlagsSet6 != 0L) {
            BindingAdapters.setText(this.open, SR.open_text);
        }

    }

    @NonNull
    public static DialogFragmentMeridianPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogFragmentMeridianPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogFragmentMeridianPushBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_meridian_push, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogFragmentMeridianPushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogFragmentMeridianPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_fragment_meridian_push, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static DialogFragmentMeridianPushBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogFragmentMeridianPushBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws a RuntimeException that names the tag found.
        if (!"layout/dialog_fragment_meridian_push_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new DialogFragmentMeridianPushBinding(bindingComponent, view);
        }
    }

    /**
     * The constructor passes 0 observed fields, so there is never a field change to handle.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
