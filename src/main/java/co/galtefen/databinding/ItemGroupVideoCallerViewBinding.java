/*
 * Binds a caller row made of a FrameLayout root, an ImageView and a WidgetCallerAvatar exposed as
 * userImage, driven by one Boolean variable that shows or hides the ImageView. The setter and
 * invalidateAll only record bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock and applies the visibility. The static inflate and bind
 * methods are the entry points, and bind refuses views whose tag is not this layout's.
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

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.webrtc.ui.widget.WidgetCallerAvatar;

public class ItemGroupVideoCallerViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    public final WidgetCallerAvatar userImage;
    @Nullable
    private Boolean mIsFrameVisible;
    /**
     * Bit 1 marks isFrameVisible as changed and bit 2 asks for a full rebind; the constructor's
     * invalidateAll replaces this starting value with 2.
     */
    private long mDirtyFlags = -1L;

    public ItemGroupVideoCallerViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout has three views, each at a fixed array index, with userImage at index 2 as
        // listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.userImage = (WidgetCallerAvatar) bindings[2];
        // Associates this binding with the root view so it can be looked up from the view later.
        this.setRootTag(root);
        // Forces the first pass to apply the visibility even if setIsFrameVisible is never called.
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

    /**
     * Any id other than isFrameVisible returns false, so the caller can tell the variable is not
     * part of this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.isFrameVisible == variableId) {
            this.setIsFrameVisible((Boolean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Only stores the value and sets bit 1; the ImageView changes on the next executeBindings, not
     * here.
     */
    public void setIsFrameVisible(@Nullable Boolean IsFrameVisible) {
        this.mIsFrameVisible = IsFrameVisible;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.isFrameVisible);
        super.requestRebind();
    }

    @Nullable
    public Boolean getIsFrameVisible() {
        return this.mIsFrameVisible;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags in one locked step, so setter calls made during binding stay
        // pending for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Boolean IsFrameVisible = this.mIsFrameVisible;
        int visibility = 0;
        // Either the variable bit or the full-rebind bit (mask 3) triggers the update. safeUnbox
        // turns null into false, so null or FALSE gives 8 (GONE) and TRUE gives 0 (VISIBLE).
        if ((dirtyFlags & 3L) != 0L) {
            if (ViewDataBinding.safeUnbox(IsFrameVisible)) {
                visibility = 0;
                if ((dirtyFlags & 3L) != 0L) {
                    dirtyFlags |= 8L;
                }
            } else {
                visibility = 8;
                if ((dirtyFlags & 3L) != 0L) {
                    dirtyFlags |= 4L;
                }
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            this.mboundView1.setVisibility(visibility);
        }

    }

    @NonNull
    public static ItemGroupVideoCallerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGroupVideoCallerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemGroupVideoCallerViewBinding) DataBindingUtil.inflate(inflater, R.layout.item_group_video_caller_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemGroupVideoCallerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGroupVideoCallerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_group_video_caller_view, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ItemGroupVideoCallerViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGroupVideoCallerViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or any view without this exact tag, fails here with a
        // RuntimeException.
        if (!"layout/item_group_video_caller_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemGroupVideoCallerViewBinding(bindingComponent, view);
        }
    }

    /**
     * No observable fields are registered, because the super constructor was given 0, so there is
     * never anything to react to.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_image, 2);
    }
}
