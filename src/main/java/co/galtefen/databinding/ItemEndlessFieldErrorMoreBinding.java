/*
 * Drives the load-more row of a list that shows a field message. The row shows a ProgressBar while
 * modeProgress is true; otherwise it shows an AbsTextView holding the message string. Each setter
 * stores its value, ORs in its own dirty bit and requests a rebind. executeBindings takes the
 * pending bits and touches only the views whose inputs changed, or every view after invalidateAll.
 * Instances come from the static inflate and bind methods, which check the layout tag first.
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
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

/**
 * Binding of the load-more row of a list with a field message: a progress bar while loading,
 * otherwise the message.
 */
public class ItemEndlessFieldErrorMoreBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView1;
    @NonNull
    private final AbsTextView mboundView2;
    /**
     * False by default, so before any setter runs the message view is visible and the progress bar
     * is gone.
     */
    private boolean mModeProgress;
    /**
     * May be null; executeBindings passes null straight to the text adapter.
     */
    @Nullable
    private String mMessage;
    /**
     * Bits: 0x1 is modeProgress, 0x2 is message and 0x4 is a full refresh. -1L marks all of them
     * until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ItemEndlessFieldErrorMoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array slots follow the tags: 0 is the root, 1 is the progress bar and 2 is the
        // message view.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AbsTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full refresh needs only 0x4, since both masks in executeBindings contain it.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.modeProgress == variableId) {
            // Unboxing means the passed value must be a non-null Boolean.
            setModeProgress((Boolean) variable);
        }
        else if (BR.message == variableId) {
            // A non-String value throws ClassCastException here rather than being ignored.
            setMessage((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModeProgress(boolean ModeProgress) {
        this.mModeProgress = ModeProgress;
        // ORed in, so bits set by earlier calls that have not been bound yet are kept.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.modeProgress);
        super.requestRebind();
    }

    public boolean getModeProgress() {
        return mModeProgress;
    }

    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized (this) {
            // Only bit 0x2: a message change rewrites the text but leaves visibility as it was.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Nullable
    public String getMessage() {
        return mMessage;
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
            // Clearing inside the lock makes hasPendingBindings false once the pending work has
            // been taken.
            mDirtyFlags = 0;
        }
        boolean modeProgress = mModeProgress;
        String message = mMessage;
        // Mask 0x5 is modeProgress or a full refresh. The two views always get opposite
        // visibility, so exactly one of them shows: with modeProgress true, the bar is VISIBLE and
        // the text is GONE.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView1.setVisibility(modeProgress ? View.VISIBLE : View.GONE);
            this.mboundView2.setVisibility(modeProgress ? View.GONE : View.VISIBLE);
        }
        // Mask 0x6 is message or a full refresh. For example, setMessage("x") gives flags 0x2, so
        // only this branch runs.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, message);
        }
    }

    @NonNull
    public static ItemEndlessFieldErrorMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEndlessFieldErrorMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemEndlessFieldErrorMoreBinding>inflate(inflater, R.layout.item_endless_field_error_more, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemEndlessFieldErrorMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEndlessFieldErrorMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflation; the root is wrapped only after bind checks its tag.
        return bind(inflater.inflate(R.layout.item_endless_field_error_more, null, false), bindingComponent);
    }

    @NonNull
    public static ItemEndlessFieldErrorMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEndlessFieldErrorMoreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Guards against wrapping a view from another layout. A mismatched or missing tag throws
        // with the tag printed.
        if (!"layout/item_endless_field_error_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemEndlessFieldErrorMoreBinding(bindingComponent, view);
    }
    /* flag mapping
        0x1L: modeProgress
        0x2L: message
        0x4L: invalidate all
    flag mapping end*/
}
