/*
 * Binds four values onto a layout with a FrameLayout root and one AbsTextView child: a click
 * listener for the root, text for the child, and an image with a placeholder drawn at the start of
 * that text. Each setter stores its value, sets its own bit in mDirtyFlags under the object lock
 * and requests a rebind. executeBindings later takes and clears those bits and pushes to the views
 * only the values whose bits are set, while the bit set by invalidateAll makes the next pass push
 * every value. The static inflate and bind methods build an instance either from a fresh inflation
 * of form_view_chat_activity or from a view already inflated from it.
 */
package co.galtefen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.BR;
import co.galtefen.R;

public class FormViewChatActivityBinding extends android.databinding.ViewDataBinding {

    /**
     * Both lookup tables are null because the layout has no included layouts and no views found
     * only by id, so mapBindings fills its slots from the two bound views alone.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final co.galtefen.alsma.presentation.view.text.AbsTextView mboundView1;
    // variables
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    @Nullable
    private android.graphics.drawable.Drawable mImagePlaceholder;
    @Nullable
    private co.galtefen.alsma.presentation.media.ImageData mImage;
    @Nullable
    private java.lang.CharSequence mText;

    /**
     * The third super argument is the number of observed fields, zero here, because none of the
     * variables is watched for its own property changes; that is why onFieldChange can always
     * return false.
     */
    public FormViewChatActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills two slots from the layout's tags: slot 0 is the root FrameLayout and
        // slot 1 is the text view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tags only served to locate the views for mapBindings, so they are cleared once the
        // views are found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Ends with a full invalidation so that the first pass pushes all four values, including
        // ones that are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the one bit that no setter uses, and every mask in executeBindings (0x11,
            // 0x18, 0x16) includes it, so this single bit forces every view update.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means a setter or invalidateAll has run since the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR id: an id this layout does not declare returns false, so the caller can
        // tell the value was not taken, and a value of the wrong type fails on its cast.
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.imagePlaceholder == variableId) {
            setImagePlaceholder((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.image == variableId) {
            setImage((co.galtefen.alsma.presentation.media.ImageData) variable);
        }
        else if (BR.text == variableId) {
            setText((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the value, mark its bit under the lock, notify
     * observers of this binding, then schedule a rebind, so the view itself changes later, in
     * executeBindings.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }
    public void setImagePlaceholder(@Nullable android.graphics.drawable.Drawable ImagePlaceholder) {
        this.mImagePlaceholder = ImagePlaceholder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.imagePlaceholder);
        super.requestRebind();
    }
    @Nullable
    public android.graphics.drawable.Drawable getImagePlaceholder() {
        return mImagePlaceholder;
    }
    /**
     * Setting the image marks 0x4, and the next pass reloads the start drawable together with the
     * current placeholder.
     */
    public void setImage(@Nullable co.galtefen.alsma.presentation.media.ImageData Image) {
        this.mImage = Image;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.image);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.media.ImageData getImage() {
        return mImage;
    }
    public void setText(@Nullable java.lang.CharSequence Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }
    @Nullable
    public java.lang.CharSequence getText() {
        return mText;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared in one locked step, so a setter that runs during this pass
        // sets fresh bits for the next pass and none of its change is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals once, so every update in this pass uses the same values.
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.CharSequence text = mText;
        android.graphics.drawable.Drawable imagePlaceholder = mImagePlaceholder;
        co.galtefen.alsma.presentation.media.ImageData image = mImage;

        // 0x11 means the clickListener bit or the full bit; a null listener is passed on as it is.
        if ((dirtyFlags & 0x11L) != 0) {
            this.mboundView0.setOnClickListener(clickListener);
        }
        // 0x18 means the text bit or the full bit.
        if ((dirtyFlags & 0x18L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, text);
        }
        // 0x16 covers imagePlaceholder (0x2), image (0x4) and the full bit (0x10), so a change to
        // either value calls the adapter with both. For example, setImagePlaceholder alone gives
        // 0x2, and 0x2 & 0x16 = 0x2, so the current image is loaded again with the new
        // placeholder. The size is read in pixels from the dimension resource on each pass.
        if ((dirtyFlags & 0x16L) != 0) {
            co.galtefen.alsma.utils.binding.CustomDataBindingAdapter.loadableDrawableStart(this.mboundView1, image, this.mboundView1.getResources().getDimension(R.dimen.form_item_title_image_size), imagePlaceholder);
        }
    }
    /**
     * Delegates to the four-argument form with the default binding component.
     */
    @NonNull
    public static FormViewChatActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewChatActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FormViewChatActivityBinding>inflate(inflater, co.galtefen.R.layout.form_view_chat_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FormViewChatActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewChatActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then bind checks the new root's tag.
        return bind(inflater.inflate(co.galtefen.R.layout.form_view_chat_activity, null, false), bindingComponent);
    }
    @NonNull
    public static FormViewChatActivityBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewChatActivityBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from form_view_chat_activity carries this tag; any other view,
        // including one whose tag is null, is rejected with a RuntimeException before a binding is
        // built.
        if (!"layout/form_view_chat_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FormViewChatActivityBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): imagePlaceholder
        flag 2 (0x4L): image
        flag 3 (0x8L): text
        flag 4 (0x10L): null
    flag mapping end*/
}
