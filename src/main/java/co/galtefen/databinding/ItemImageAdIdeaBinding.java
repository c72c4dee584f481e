/*
 * Binds an image ad card so that a tap on the card root passes the current ad to a click listener.
 * The constructor wraps a callback with source id 1, and the invalidate-all pass installs it on
 * the card. After that, setItem and setClickListener only record values and dirty bits, because
 * _internalCallbackOnClick reads both fields at the moment of the tap. No view content is written
 * from the ad; the image view is exposed to callers. The inflate and bind factories check the
 * layout and then call the constructor.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.ad.ImageAdIdea;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.view.AbsCardView;

/**
 * Binding of an image ad card; the holder loads the image, a click on the card goes to the
 * click listener with the ad.
 */
public class ItemImageAdIdeaBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    public final ImageView image;
    @NonNull
    public final AbsCardView root;
    @Nullable
    private ImageAdIdea mItem;
    @Nullable
    private IClickableClickListener mClickListener;
    /**
     * Created once in the constructor with source id 1; each tap on the card arrives at
     * _internalCallbackOnClick with that id.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Dirty bits: 0x1 item, 0x2 click listener, 0x4 invalidate all. All bits are set until the
     * constructor's invalidateAll narrows them to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ItemImageAdIdeaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two bound views: slot 0 is the card root, slot 1 is the image.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.root = (AbsCardView) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Built after the views are mapped and before invalidateAll, so the first binding pass has
        // a listener object to install.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the only bit that executeBindings acts on.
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
        // Returns false for any id other than item and clickListener; a value of the wrong type
        // fails the cast.
        if (BR.item == variableId) {
            setItem((ImageAdIdea) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((IClickableClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable ImageAdIdea Item) {
        // No view is updated from the ad; the next tap simply reads this field.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public ImageAdIdea getItem() {
        return mItem;
    }

    public void setClickListener(@Nullable IClickableClickListener ClickListener) {
        // Takes effect on the next tap without any view change, since the callback reads this
        // field when clicked.
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Nullable
    public IClickableClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a setter running afterwards sets its bit
        // again and requests a new pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImageAdIdea item = mItem;
        IClickableClickListener clickListener = mClickListener;
        // Only the invalidate-all pass attaches the listener. Because the callback object never
        // changes, later item or listener changes leave the card's listener as it is.
        if ((dirtyFlags & 0x4L) != 0) {
            this.root.setOnClickListener(mCallback1);
        }
    }

    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Source id 1 is the card callback; any other id does nothing.
        switch (sourceId) {
            case 1: {
                IClickableClickListener clickListener = mClickListener;
                ImageAdIdea item = mItem;
                // With no listener set, the tap is ignored. A null item is still passed to a
                // listener that is set.
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
                break;
            }
        }
    }

    @NonNull
    public static ItemImageAdIdeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemImageAdIdeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout through DataBindingUtil using the given component, optionally into
        // root.
        return DataBindingUtil.<ItemImageAdIdeaBinding>inflate(inflater, R.layout.item_image_ad_idea, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemImageAdIdeaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemImageAdIdeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then relies on bind to check the root
        // tag.
        return bind(inflater.inflate(R.layout.item_image_ad_idea, null, false), bindingComponent);
    }

    @NonNull
    public static ItemImageAdIdeaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemImageAdIdeaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, throwing a RuntimeException
        // that shows the tag found.
        if (!"layout/item_image_ad_idea_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemImageAdIdeaBinding(bindingComponent, view);
    }
    /* flag mapping
        0x1L: item
        0x2L: clickListener
        0x4L: invalidate all
    flag mapping end*/
}
