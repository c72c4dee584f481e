/*
 * Binds one media list row to a MediaItem, a delete-mode flag and three click listeners, over a
 * container frame, a media indicator image, an action image and an id-mapped image. Each setter
 * stores its value, sets one bit in mDirtyFlags under the instance lock and asks for a rebind.
 * executeBindings later copies and clears those bits and updates only the views whose inputs
 * changed. Item presence, media type and delete mode reach the views as visibility, while the
 * listeners are read only when a click arrives in _internalCallbackOnClick. Instances come from
 * the static inflate and bind factories, which require the layout's root tag.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.MediaItem;
import co.galtefen.alsma.data.model.MediaType;
import co.galtefen.alsma.presentation.adapter.base2.adapter.delete.IDeleteViewClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IMediaContainerClickListener;

/**
 * Implements OnClickListener.Listener so the two OnClickListener objects built in the constructor
 * send clicks back here with source ids 1 and 2.
 */
public class ItemMediaListBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the view with id image to binding slot 3, so mapBindings stores it there by id; the
     * other three views fill slots 0 to 2 by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Public so callers can load pictures into it directly; no step in executeBindings touches
     * this view.
     */
    @NonNull
    public final ImageView image;
    @NonNull
    private final FrameLayout mContainerView;
    @NonNull
    private final ImageView mMediaView;
    @NonNull
    private final ImageView mActionView;
    /**
     * Container callback with source id 1; mCallback28 is the action view callback with source id
     * 2. Both stay fixed for the life of the binding.
     */
    @Nullable
    private final View.OnClickListener mCallback27;
    @Nullable
    private final View.OnClickListener mCallback28;
    @Nullable
    private co.galtefen.alsma.data.model.MediaItem mItem;
    @Nullable
    private co.galtefen.alsma.presentation.adapter.listener.IMediaContainerClickListener mMediaClickListener;
    @Nullable
    private co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener mClickListener;
    @Nullable
    private boolean mDeleteMode;
    @Nullable
    private co.galtefen.alsma.presentation.adapter.base2.adapter.delete.IDeleteViewClickListener mDelClickListener;
    /**
     * Bits: 0x1 item, 0x2 media click listener, 0x4 click listener, 0x8 delete mode, 0x10 delete
     * click listener, 0x20 full invalidation; executeBindings uses bits from 0x40 up only on its
     * local copy. Starts at all ones until the constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 3);
    }

    public ItemMediaListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 reserves one observed-object slot, the one setItem registers under local
        // field id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[3];
        this.mContainerView = (FrameLayout) bindings[0];
        this.mContainerView.setTag(null);
        this.mMediaView = (ImageView) bindings[1];
        this.mMediaView.setTag(null);
        this.mActionView = (ImageView) bindings[2];
        this.mActionView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 1);
        mCallback28 = new OnClickListener(this, 2);
        // Sets the full-invalidation bit so the first pass attaches both click callbacks and
        // writes both visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including listener bits that change no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((co.galtefen.alsma.data.model.MediaItem) variable);
        } else if (BR.mediaClickListener == variableId) {
            setMediaClickListener((co.galtefen.alsma.presentation.adapter.listener.IMediaContainerClickListener) variable);
        } else if (BR.clickListener == variableId) {
            setClickListener((co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener) variable);
        } else if (BR.deleteMode == variableId) {
            // A null value here throws NullPointerException on unboxing, because the stored field
            // is a primitive boolean.
            setDeleteMode((Boolean) variable);
        } else if (BR.delClickListener == variableId) {
            setDelClickListener((co.galtefen.alsma.presentation.adapter.base2.adapter.delete.IDeleteViewClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable co.galtefen.alsma.data.model.MediaItem Item) {
        // Moves the observer in slot 0 from the old item to the new one, so change notices from
        // the item reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x1 makes the next pass recompute the media view visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public co.galtefen.alsma.data.model.MediaItem getItem() {
        return mItem;
    }

    public void setMediaClickListener(@Nullable co.galtefen.alsma.presentation.adapter.listener.IMediaContainerClickListener MediaClickListener) {
        this.mMediaClickListener = MediaClickListener;
        synchronized (this) {
            // Bit 0x2 changes no view, since executeBindings has no step for it; the listener is
            // read only when the container is clicked. The same holds for bits 0x4 and 0x10.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mediaClickListener);
        super.requestRebind();
    }

    @Nullable
    public co.galtefen.alsma.presentation.adapter.listener.IMediaContainerClickListener getMediaClickListener() {
        return mMediaClickListener;
    }

    public void setClickListener(@Nullable co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Nullable
    public co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener getClickListener() {
        return mClickListener;
    }

    public void setDeleteMode(boolean DeleteMode) {
        this.mDeleteMode = DeleteMode;
        synchronized (this) {
            // Bit 0x8 makes the next pass recompute the action view visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.deleteMode);
        super.requestRebind();
    }

    public boolean getDeleteMode() {
        return mDeleteMode;
    }

    public void setDelClickListener(@Nullable co.galtefen.alsma.presentation.adapter.base2.adapter.delete.IDeleteViewClickListener DelClickListener) {
        this.mDelClickListener = DelClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.delClickListener);
        super.requestRebind();
    }
    
    @Nullable
    public co.galtefen.alsma.presentation.adapter.base2.adapter.delete.IDeleteViewClickListener getDelClickListener() {
        return mDelClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the registered item, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0: {
                return onChangeItem((co.galtefen.alsma.data.model.MediaItem) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeItem(co.galtefen.alsma.data.model.MediaItem Item, int fieldId) {
        // Only a change notified for all properties marks the item dirty; a notice for a single
        // named property returns false and leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setter called during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaItem item = mItem;
        co.galtefen.alsma.presentation.adapter.listener.IMediaContainerClickListener mediaClickListener = mMediaClickListener;
        co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener clickListener = mClickListener;
        boolean deleteMode = mDeleteMode;
        MediaType mediaType = null;
        co.galtefen.alsma.presentation.adapter.base2.adapter.delete.IDeleteViewClickListener delClickListener = mDelClickListener;
        boolean itemIsNull = false;
        int actionViewVisibility = 0;
        boolean notVideo = false;
        int mediaViewVisibility = 0;

        // Mask 0x21 means the item changed or everything was invalidated. Bit 0x40 marks a
        // non-null item and gates the media type read below.
        if ((dirtyFlags & 0x21L) != 0) {
            itemIsNull = item == null;
            if (itemIsNull) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
        }
        if ((dirtyFlags & 0x28L) != 0) {
            if (deleteMode) {
                dirtyFlags |= 0x200L;
            } else {
                dirtyFlags |= 0x100L;
            }
            // the delete button is shown only in delete mode
            actionViewVisibility = deleteMode ? View.VISIBLE : View.GONE;
        }
        // Reached only for a non-null item, so mediaType stays null when the item is missing.
        if ((dirtyFlags & 0x40L) != 0) {
            if (item != null) {
                mediaType = item.getMediaType();
            }
            notVideo = mediaType != MediaType.VIDEO;
            if (notVideo) {
                dirtyFlags |= 0x800L;
            } else {
                dirtyFlags |= 0x400L;
            }
        }
        // The indicator stays visible only for VIDEO or VIDEO_SERVICE. For VIDEO, notVideo is
        // false and bit 0x800 is never set, so this is false; for VIDEO_SERVICE, 0x800 is set but
        // the type test fails; for any other type, a null media type included, both tests pass and
        // the value is true.
        boolean notVideoOrService = (dirtyFlags & 0x800L) != 0 && mediaType != MediaType.VIDEO_SERVICE;
        // A null item never sets 0x40, so the value is forced false and hiding then rests on
        // itemIsNull alone.
        if ((dirtyFlags & 0x40L) == 0 || !notVideo) {
            notVideoOrService = false;
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // the media indicator is hidden for a missing item and for non-video media
            boolean hideMediaView = itemIsNull || notVideoOrService;
            if (hideMediaView) {
                dirtyFlags |= 0x2000L;
            } else {
                dirtyFlags |= 0x1000L;
            }
            mediaViewVisibility = hideMediaView ? View.GONE : View.VISIBLE;
        }
        // Only a full invalidation attaches the callbacks, because they never change and look up
        // the current listeners when fired.
        if ((dirtyFlags & 0x20L) != 0) {
            this.mContainerView.setOnClickListener(mCallback27);
            this.mActionView.setOnClickListener(mCallback28);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // Visibility is written only when its inputs changed, so a pass started by a listener
            // setter alone touches no view.
            this.mMediaView.setVisibility(mediaViewVisibility);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.mActionView.setVisibility(actionViewVisibility);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is the container and source 2 the action view; any other id does nothing. The
        // item is passed on as is, null included.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                IClickableClickListener clickListener = mClickListener;
                MediaItem item = mItem;
                IMediaContainerClickListener mediaClickListener = mMediaClickListener;

                // the media listener takes precedence over the plain click listener
                if (mediaClickListener == null) {
                    if (clickListener != null) {
                        clickListener.onItemClick(item);
                    }
                } else {
                    mediaClickListener.onMediaContainerClick(item);
                }
            }
            break;
            case 2: {
                // localize variables for thread safety
                IDeleteViewClickListener delClickListener = mDelClickListener;
                MediaItem item = mItem;

                boolean delClickListenerNotNull = (delClickListener != null);

                // With no delete listener set, a tap on the action view does nothing.
                if (delClickListenerNotNull) {
                    delClickListener.onDeleteClick(item);
                }
            }
            break;
        }
    }
    @NonNull
    public static ItemMediaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMediaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemMediaListBinding)DataBindingUtil.<ItemMediaListBinding>inflate(inflater, R.layout.item_media_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMediaListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMediaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the tag and binds the new
        // root.
        return bind(inflater.inflate(R.layout.item_media_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMediaListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMediaListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other view, or one with no tag, fails
        // with RuntimeException before a binding is built.
        if (!"layout/item_media_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMediaListBinding(bindingComponent, view);
    }
}
