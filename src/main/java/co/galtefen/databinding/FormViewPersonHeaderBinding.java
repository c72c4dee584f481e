/*
 * Binds the form_view_person_header layout, which declares no variables. It gives named access to
 * eight child views found by id, and to the root ConstraintLayout. The static id map assigns each
 * child id a slot from 1 to 8, and the constructor reads the views from those slots.
 * executeBindings only clears the dirty flags, so a rebind changes nothing on screen. Instances
 * come from the inflate and bind factories, which check the root's tag.
 */
package co.galtefen.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.galtefen.R;

public class FormViewPersonHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; it is filled by the static block below,
     * which runs once when the class is loaded.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    @NonNull
    public final android.widget.ImageView actiivty;
    @NonNull
    public final android.view.View activitiesBorder;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView boldLine;
    @NonNull
    public final android.widget.ImageView chatActivity;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final co.galtefen.alsma.presentation.view.CheckableImageView onlineIndicator;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView subLine;
    @NonNull
    public final android.view.View subSeparator;
    @NonNull
    public final android.widget.ImageView userImage;

    static {
        sViewsWithIds.put(R.id.user_image, 1);
        sViewsWithIds.put(R.id.online_indicator, 2);
        sViewsWithIds.put(R.id.bold_line, 3);
        sViewsWithIds.put(R.id.sub_line, 4);
        sViewsWithIds.put(R.id.activities_border, 5);
        sViewsWithIds.put(R.id.chat_activity, 6);
        sViewsWithIds.put(R.id.sub_separator, 7);
        sViewsWithIds.put(R.id.actiivty, 8);
    }


    /**
     * 0x1 is the only bit in use, set by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FormViewPersonHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // 9 slots: the root at 0 plus the eight ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.actiivty = (android.widget.ImageView) bindings[8];
        this.activitiesBorder = (android.view.View) bindings[5];
        this.boldLine = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[3];
        this.chatActivity = (android.widget.ImageView) bindings[6];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Only the root's tag is cleared, because the children are found by id and not by tag.
        this.mboundView0.setTag(null);
        this.onlineIndicator = (co.galtefen.alsma.presentation.view.CheckableImageView) bindings[2];
        this.subLine = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[4];
        this.subSeparator = (android.view.View) bindings[7];
        this.userImage = (android.widget.ImageView) bindings[1];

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

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until the first executeBindings clears the flag.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist, yet this returns true for any id and ignores the value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this always reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FormViewPersonHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FormViewPersonHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FormViewPersonHeaderBinding>inflate(inflater, co.galtefen.R.layout.form_view_person_header, root, attachToRoot, bindingComponent);
    }
    public static FormViewPersonHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FormViewPersonHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the tag in bind.
        return bind(inflater.inflate(co.galtefen.R.layout.form_view_person_header, null, false), bindingComponent);
    }
    public static FormViewPersonHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Requires the tag "layout/form_view_person_header_0" on the view, otherwise throws
     * RuntimeException naming the tag found.
     */
    public static FormViewPersonHeaderBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/form_view_person_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FormViewPersonHeaderBinding(bindingComponent, view);
    }
}
