/*
 * Shows a title text view inside a LinearLayout that also holds a separate buttons container, and
 * binds five variables to that text view: title text, placeholder drawable, left image, toolbar
 * style and a has-title flag. Each setter stores its value, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock, then
 * updates only the view properties whose inputs changed. The static inflate and bind factories
 * create instances, and bind rejects any view whose tag is not this layout's.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.binding.CustomDataBindingAdapter;

public class FormViewRadioControlBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the buttons container's id to slot 2, so mapBindings puts that view in bindings[2] even
     * though no value is bound to it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout controlButtonsLayout;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final AbsTextView toolbar;
    @Nullable
    private boolean mHasTitle;
    @Nullable
    private String mTitle;
    @Nullable
    private Drawable mTitleImagePlaceholder;
    @Nullable
    private ToolbarLayoutManager.ToolbarStyle mToolbarStyle;
    @Nullable
    private ImageData mTitleLeftImage;
    /**
     * Bit layout: 0x1 title, 0x2 placeholder, 0x4 left image, 0x8 toolbar style, 0x10 hasTitle,
     * 0x20 full invalidation; it starts at -1 (all bits set) until the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.control_buttons_layout, 2);
    }

    public FormViewRadioControlBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills three slots: index 0 is the root layout, 1 the title text view and 2 the buttons
        // container.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.controlButtonsLayout = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (AbsTextView) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Makes the first binding pass apply every property, including ones whose variables are
        // still null or false.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is in every mask that executeBindings tests (0x28, 0x21, 0x30, 0x26), so this
            // bit alone makes every update block run.
            mDirtyFlags = 0x20;
        }
        requestRebind();
    }

    /**
     * Nothing else is consulted because this binding owns no included child bindings; any set bit
     * means work is pending.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an unknown id so the caller can tell it was not handled; a value of the
     * wrong type throws ClassCastException, and a null value for hasTitle throws
     * NullPointerException when it is unboxed.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.title: {
                setTitle((String) variable);
                return true;
            }
            case BR.titleImagePlaceholder: {
                setTitleImagePlaceholder((Drawable) variable);
                return true;
            }
            case BR.titleLeftImage: {
                setTitleLeftImage((ImageData) variable);
                return true;
            }
            case BR.toolbarStyle: {
                setToolbarStyle((ToolbarLayoutManager.ToolbarStyle) variable);
                return true;
            }
            case BR.hasTitle: {
                setHasTitle((Boolean) variable);
                return true;
            }
        }
        return false;
    }

    /**
     * Each setter follows the same order: store the value, set its dirty bit under the lock,
     * notify observers, then schedule a rebind that reads the stored value.
     */
    public void setTitle(@Nullable String Title) {

        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public void setTitleImagePlaceholder(@Nullable Drawable titleImagePlaceholder) {

        this.mTitleImagePlaceholder = titleImagePlaceholder;
        synchronized (this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(BR.titleImagePlaceholder);
        super.requestRebind();
    }

    @Nullable
    public Drawable getTitleImagePlaceholder() {
        return mTitleImagePlaceholder;
    }

    public void setTitleLeftImage(@Nullable ImageData titleLeftImage) {

        this.mTitleLeftImage = titleLeftImage;
        synchronized (this) {
            mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(BR.titleLeftImage);
        super.requestRebind();
    }

    @Nullable
    public ImageData getTitleLeftImage() {
        return mTitleLeftImage;
    }

    public void setToolbarStyle(@Nullable ToolbarLayoutManager.ToolbarStyle ToolbarStyle) {

        this.mToolbarStyle = ToolbarStyle;
        synchronized (this) {
            mDirtyFlags |= 0x8;
        }
        notifyPropertyChanged(BR.toolbarStyle);
        super.requestRebind();
    }

    @Nullable
    public ToolbarLayoutManager.ToolbarStyle getToolbarStyle() {
        return mToolbarStyle;
    }

    public void setHasTitle(boolean HasTitle) {

        this.mHasTitle = HasTitle;
        synchronized (this) {
            mDirtyFlags |= 0x10;
        }
        notifyPropertyChanged(BR.hasTitle);
        super.requestRebind();
    }

    public boolean getHasTitle() {
        return mHasTitle;
    }

    /**
     * The superclass was given zero observable slots, so no field change ever arrives here and no
     * rebind is triggered from it.
     */
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags in one locked step means a setter that runs during this
        // pass sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;
        Drawable titleImagePlaceholder = mTitleImagePlaceholder;
        ImageData titleLeftImage = mTitleLeftImage;
        Drawable toolbarStyleGetBackground = null;
        ToolbarLayoutManager.ToolbarStyle toolbarStyle = mToolbarStyle;
        int hasTitleVisibility = 0;
        boolean hasTitle = mHasTitle;

        // 0x28 means the style changed (0x8) or a full invalidation (0x20); a null style leaves
        // the background null, which removes the toolbar's background.
        if ((dirtyFlags & 0x28L) != 0) {

            if (toolbarStyle != null) {
                // read toolbarStyle.background
                toolbarStyleGetBackground = toolbarStyle.getBackground();
            }
        }

        // For example, hasTitle false gives View.GONE, so the toolbar takes no space, and true
        // gives View.VISIBLE.
        if ((dirtyFlags & 0x30L) != 0) {

            if ((dirtyFlags & 0x30L) != 0) {
                if (hasTitle) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            // read hasTitle ? View.VISIBLE : View.GONE
            hasTitleVisibility = ((hasTitle) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x28L) != 0) {
            ViewBindingAdapter.setBackground(this.toolbar, toolbarStyleGetBackground);
        }
        // 0x21 is the title bit 0x1 plus the full-invalidation bit 0x20.
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.toolbar, title);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.toolbar.setVisibility(hasTitleVisibility);
        }
        // 0x26 combines the placeholder bit (0x2), the image bit (0x4) and 0x20, because one
        // adapter call takes both the image and its placeholder; the image size is read from a
        // dimension resource on each call.
        if ((dirtyFlags & 0x26L) != 0) {
            CustomDataBindingAdapter.loadableDrawableStart(this.toolbar, titleLeftImage, this.toolbar.getResources().getDimension(R.dimen.form_item_title_image_size), titleImagePlaceholder);
        }
    }

    @NonNull
    public static FormViewRadioControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FormViewRadioControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FormViewRadioControlBinding) DataBindingUtil.<FormViewRadioControlBinding>inflate(inflater, R.layout.form_view_radio_control, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FormViewRadioControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FormViewRadioControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the layout tag
        // check still applies.
        return bind(inflater.inflate(R.layout.form_view_radio_control, null, false), bindingComponent);
    }

    @NonNull
    public static FormViewRadioControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FormViewRadioControlBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // A view inflated from any other layout fails this check and throws a RuntimeException
        // before the constructor runs.
        if (!"layout/form_view_radio_control_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FormViewRadioControlBinding(bindingComponent, view);
    }
}
