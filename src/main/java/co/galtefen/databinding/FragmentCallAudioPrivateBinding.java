/*
 * Gives typed references to the private audio call layout's caller avatar, title, subtitle and
 * big-button widget, with no bound variables. The views are found by id in the constructor, either
 * after inflate or when bind is given an inflated root carrying this layout's tag. executeBindings
 * has no view updates to perform.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.webrtc.ui.widget.BigButtonsWidget;
import co.galtefen.alsma.webrtc.ui.widget.WidgetCallerAvatar;

public class FragmentCallAudioPrivateBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Assigns slots 1 to 4 to the four id-found views; slot 0 stays for the root layout, located
     * through its tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.call_image, 1);
        sViewsWithIds.put(R.id.call_title, 2);
        sViewsWithIds.put(R.id.call_subtitle, 3);
        sViewsWithIds.put(R.id.bigButtons, 4);
    }

    /**
     * All ones until the constructor's invalidateAll sets it to 0x1, the single bit used.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final BigButtonsWidget bigButtons;
    @NonNull
    public final WidgetCallerAvatar callImage;
    @NonNull
    public final AbsTextView callSubtitle;
    @NonNull
    public final AbsTextView callTitle;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public FragmentCallAudioPrivateBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The indexes read below must equal those in the static block; a mismatch makes a cast
        // throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.bigButtons = (BigButtonsWidget) bindings[4];
        this.callImage = (WidgetCallerAvatar) bindings[1];
        this.callSubtitle = (AbsTextView) bindings[3];
        this.callTitle = (AbsTextView) bindings[2];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root's tag once it has been mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports a pending pass until executeBindings first runs and zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared, so every id returns true and nothing is kept.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Nothing observable is bound, so no change is ever handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Only resets the flags; no view takes a bound value.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentCallAudioPrivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCallAudioPrivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates fragment_call_audio_private under the given parent and returns the binding
        // DataBindingUtil builds for it.
        return (FragmentCallAudioPrivateBinding) DataBindingUtil.<FragmentCallAudioPrivateBinding>inflate(inflater, R.layout.fragment_call_audio_private, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCallAudioPrivateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCallAudioPrivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then bind checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_call_audio_private, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCallAudioPrivateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCallAudioPrivateBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException for a view from any other layout, before the constructor's casts
        // run.
        if (!"layout/fragment_call_audio_private_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCallAudioPrivateBinding(bindingComponent, view);
    }
}
