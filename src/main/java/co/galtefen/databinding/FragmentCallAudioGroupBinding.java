/*
 * Gives typed references to the group audio call layout's member list, title, subtitle and button
 * widget, with no bound variables or expressions. The views are looked up by id through
 * sViewsWithIds when a binding is built by the inflate or bind factories. The dirty-flag methods
 * track only one pending first pass, and that pass updates nothing.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.webrtc.ui.widget.BigButtonsWidget;

public class FragmentCallAudioGroupBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the mapBindings array. Slot 0, the root layout, is found by
     * its tag instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.group_members_list, 1);
        sViewsWithIds.put(R.id.call_title, 2);
        sViewsWithIds.put(R.id.call_subtitle, 3);
        sViewsWithIds.put(R.id.bigButtons, 4);
    }

    /**
     * Starts as all ones; the constructor's invalidateAll replaces it with 0x1, the only bit this
     * binding uses.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final BigButtonsWidget bigButtons;
    @NonNull
    public final TextView callSubtitle;
    @NonNull
    public final TextView callTitle;
    @NonNull
    public final RecyclerView groupMembersList;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public FragmentCallAudioGroupBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot numbers used in these casts must match those put into sViewsWithIds in the
        // static block, or a cast fails.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.bigButtons = (BigButtonsWidget) bindings[4];
        this.callSubtitle = (TextView) bindings[3];
        this.callTitle = (TextView) bindings[2];
        this.groupMembersList = (RecyclerView) bindings[1];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single bit used here, replacing any earlier value.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from creation until the first executeBindings clears bit 0x1.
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
     * No variables exist, so nothing is stored and every id is reported as accepted.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields, so this is always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Only clears the pending bits, since no view depends on a bound value.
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
    public static FragmentCallAudioGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCallAudioGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates fragment_call_audio_group under the given parent and returns the binding
        // DataBindingUtil creates for it.
        return (FragmentCallAudioGroupBinding) DataBindingUtil.<FragmentCallAudioGroupBinding>inflate(inflater, R.layout.fragment_call_audio_group, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCallAudioGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCallAudioGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_call_audio_group, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCallAudioGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCallAudioGroupBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view not inflated from fragment_call_audio_group lacks this tag and is rejected with
        // RuntimeException before any cast.
        if (!"layout/fragment_call_audio_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCallAudioGroupBinding(bindingComponent, view);
    }
}
