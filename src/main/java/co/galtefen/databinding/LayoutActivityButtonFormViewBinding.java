/*
 * Binds a tappable row made of a root LinearLayout, one ImageView and one text view. The root gets
 * a click listener. The image gets a placeholder drawable, image data and a visibility flag, and
 * the text view gets a string. Each of the five setters stores its value, sets its own dirty bit
 * and requests a rebind. executeBindings takes and clears the bits under the lock and writes only
 * the views whose inputs changed. No observable is registered, so new values arrive only through
 * the setters or setVariable.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class LayoutActivityButtonFormViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ImageView image;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final AbsTextView textView;
    /**
     * Pending-change bits: 0x1 click listener, 0x2 placeholder, 0x4 image data, 0x8 text, 0x10
     * image visibility, 0x20 full refresh; guarded by synchronized (this).
     */
    private long mDirtyFlags;
    @Nullable
    private View.OnClickListener mClickListener;
    @Nullable
    private Drawable mImagePlaceholder;
    @Nullable
    private boolean mIsImageVisible;
    @Nullable
    private ImageData mImage;
    @Nullable
    private String mText;

    public LayoutActivityButtonFormViewBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observable slots: nothing is watched for property changes, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Three views: the root at index 0, the image at 1, the text view at 2.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, LayoutActivityButtonFormViewBinding.sIncludes, LayoutActivityButtonFormViewBinding.sViewsWithIds);
        this.image = (ImageView)mapBindings[1];
        this.image.setTag(null);
        (this.root = (LinearLayout)mapBindings[0]).setTag(null);
        this.textView = (AbsTextView)mapBindings[2];
        this.textView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the full-refresh bit 0x20, which is part of every mask in executeBindings,
            // so all views are rewritten on the next pass.
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Returns false only for an unknown id. A null value for isImageVisible throws
        // NullPointerException when the Boolean is unboxed, and a value of the wrong type fails
        // its cast.
        boolean b = true;
        if (BR.clickListener == variableId) {
            this.setClickListener((View.OnClickListener)variable);
        }
        else if (BR.imagePlaceholder == variableId) {
            this.setImagePlaceholder((Drawable)variable);
        }
        else if (BR.image == variableId) {
            this.setImage((ImageData)variable);
        }
        else if (BR.text == variableId) {
            this.setText((String)variable);
        }
        else {
            if (BR.isImageVisible != variableId) {
                b = false;
                return b;
            }
            this.setIsImageVisible((Boolean)variable);
        }
        return b;
    }

    public void setClickListener(@Nullable final View.OnClickListener clickListener) {
        LayoutActivityButtonFormViewBinding.this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClickListener() {
        return LayoutActivityButtonFormViewBinding.this.mClickListener;
    }

    public void setImagePlaceholder(@Nullable final Drawable imagePlaceholder) {
        LayoutActivityButtonFormViewBinding.this.mImagePlaceholder = imagePlaceholder;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.imagePlaceholder);
        super.requestRebind();
    }

    @Nullable
    public Drawable getImagePlaceholder() {
        return LayoutActivityButtonFormViewBinding.this.mImagePlaceholder;
    }

    public void setImage(@Nullable final ImageData image) {
        LayoutActivityButtonFormViewBinding.this.mImage = image;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(BR.image);
        super.requestRebind();
    }

    @Nullable
    public ImageData getImage() {
        return LayoutActivityButtonFormViewBinding.this.mImage;
    }

    public void setText(@Nullable final String text) {
        LayoutActivityButtonFormViewBinding.this.mText = text;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    @Nullable
    public String getText() {
        return LayoutActivityButtonFormViewBinding.this.mText;
    }

    /**
     * Stored as a primitive, so before any call it is false; the first pass after invalidateAll
     * then hides the image with GONE.
     */
    public void setIsImageVisible(final boolean isImageVisible) {
        LayoutActivityButtonFormViewBinding.this.mIsImageVisible = isImageVisible;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(BR.isImageVisible);
        super.requestRebind();
    }

    public boolean getIsImageVisible() {
        return LayoutActivityButtonFormViewBinding.this.mIsImageVisible;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock, so bits set by a concurrent setter are
            // kept for the next pass.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final View.OnClickListener mClickListener = LayoutActivityButtonFormViewBinding.this.mClickListener;
        final Drawable mImagePlaceholder = LayoutActivityButtonFormViewBinding.this.mImagePlaceholder;
        final ImageData mImage = LayoutActivityButtonFormViewBinding.this.mImage;
        final String mText = LayoutActivityButtonFormViewBinding.this.mText;
        final boolean isImageVisible = LayoutActivityButtonFormViewBinding.this.mIsImageVisible;
        // Stays VISIBLE (0) unless the flag is false, which gives GONE (8).
        int imageVisibility = 0;
        if ((mDirtyFlags & 0x30L) != 0x0L) {
            if ((mDirtyFlags & 0x30L) != 0x0L) {
                if (isImageVisible) {
                    // 0x80 and 0x40 only record the branch taken in this local copy; they are
                    // never written back or tested afterwards.
                    mDirtyFlags |= 0x80L;
                }
                else {
                    mDirtyFlags |= 0x40L;
                }
            }
            if (!isImageVisible) {
                imageVisibility = 8;
            }
        }
        // Order on the image view: the placeholder drawable is set first, then visibility, then
        // the image data. When placeholder and image both change in one pass, setImageData is the
        // last call on the view.
        if ((mDirtyFlags & 0x22L) != 0x0L) {
            ImageViewBindingAdapter.setImageDrawable(this.image, mImagePlaceholder);
        }
        if ((mDirtyFlags & 0x30L) != 0x0L) {
            this.image.setVisibility(imageVisibility);
        }
        if ((mDirtyFlags & 0x24L) != 0x0L) {
            // Passes mImage to the app's own adapter even when it is null.
            BindingAdapters.setImageData(this.image, mImage);
        }
        if ((mDirtyFlags & 0x21L) != 0x0L) {
            // The listener goes on the whole root, so a click anywhere in the row reaches it; null
            // clears it.
            this.root.setOnClickListener(mClickListener);
        }
        if ((mDirtyFlags & 0x28L) != 0x0L) {
            TextViewBindingAdapter.setText(this.textView, mText);
        }
    }

    @NonNull
    public static LayoutActivityButtonFormViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutActivityButtonFormViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (LayoutActivityButtonFormViewBinding)DataBindingUtil.inflate(inflater, R.layout.layout_activity_button_form_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutActivityButtonFormViewBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutActivityButtonFormViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and binds the new root
        // through bind.
        return bind(inflater.inflate(R.layout.layout_activity_button_form_view, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutActivityButtonFormViewBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutActivityButtonFormViewBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout, and also a root already bound, because the
        // constructor cleared its tag.
        if (!"layout/layout_activity_button_form_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutActivityButtonFormViewBinding(bindingComponent, view);
    }
}
