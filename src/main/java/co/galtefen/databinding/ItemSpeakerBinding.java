/*
 * Holds references to a speaker item layout: an image and a name text inside a FrameLayout, with
 * no variables or expressions bound to them. The two child views are found through their ids in
 * sViewsWithIds rather than through binding tags. The rebind cycle of invalidateAll,
 * hasPendingBindings and executeBindings only sets and clears a flag and never changes a view.
 * Callers therefore fill the image and the name through the public fields. Instances come from the
 * inflate and bind overloads, which check the root's layout tag.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.galtefen.R;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class ItemSpeakerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to its slot in the array mapBindings returns; slots 1 and 2 match the casts
        // in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_speaker_image, 1);
        sViewsWithIds.put(R.id.item_speaker_name, 2);
    }

    // views
    @NonNull
    public final ImageView itemSpeakerImage;
    @NonNull
    public final AbsTextView itemSpeakerName;
    @NonNull
    private final FrameLayout rootLayout;
    // variables
    private long dirtyFlags = -1L;

    public ItemSpeakerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemSpeakerImage = (ImageView) bindings[1];
        // Only the root's tag is cleared; the children are located by id and keep their tags.
        this.itemSpeakerName = (AbsTextView) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there are no variables to track separately.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // The value is ignored and every id is reported as set, since this class stores no
        // variables.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flag is the whole pass: hasPendingBindings then returns false, and no
            // view is updated.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemSpeakerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSpeakerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemSpeakerBinding)DataBindingUtil.<ItemSpeakerBinding>inflate(inflater, R.layout.item_speaker, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSpeakerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so the caller must add the returned root view.
        return bind(inflater.inflate(R.layout.item_speaker, null, false), bindingComponent);
    }

    @NonNull
    public static ItemSpeakerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSpeakerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, makes bind throw a RuntimeException.
        if (!"layout/item_speaker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSpeakerBinding(bindingComponent, view);
    }
}
