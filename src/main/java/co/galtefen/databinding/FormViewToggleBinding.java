/*
 * Binds the form toggle layout's switch, two title views and value view to six settable values:
 * title, title image and placeholder, on/off state, toolbar style and whether a title is shown.
 * Each setter stores its value, sets one bit in mDirtyFlags under the object lock and asks for a
 * rebind. executeBindings later takes and clears those bits and updates only the views that depend
 * on them. Toggling the switch flows back through switchWidgetCheckedListener into setState, so
 * the value text follows the user's choice. Instances come from the static inflate and bind
 * factories, which check the layout's root tag.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class FormViewToggleBinding extends ViewDataBinding  {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because all five views are found through their binding tags rather than by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final Switch switchWidget;
    @NonNull
    public final AbsTextView toggleViewTitleInEditMode;
    @NonNull
    public final AbsTextView toggleViewTitleInViewMode;
    @NonNull
    public final AbsTextView toggleViewValueInViewMode;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * Switch value, dirty bit 0x4; shown both as the checked state and as true or false text.
     */
    @Nullable
    private boolean mState;
    @Nullable
    private ImageData mTitleLeftImage;
    /**
     * Dirty bit 0x20; picks the edit-mode title gravity and decides whether the toolbar background
     * is applied.
     */
    @Nullable
    private boolean mHasTitle;
    @Nullable
    private String mTitle;
    @Nullable
    private ToolbarLayoutManager.ToolbarStyle mToolbarStyle;
    @Nullable
    private Drawable mTitleImagePlaceholder;
    /**
     * Bits: 0x1 title, 0x2 placeholder, 0x4 state, 0x8 left image, 0x10 toolbar style, 0x20
     * has-title, 0x40 full rebind. It starts as all ones, and the constructor's invalidateAll
     * replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;

    public FormViewToggleBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root layout, 1 the edit-mode title, 2 the switch, 3 the view-mode title
        // and 4 the view-mode value. A slot holding the wrong view type makes its cast throw
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchWidget = (Switch) bindings[2];
        this.switchWidget.setTag(null);
        this.toggleViewTitleInEditMode = (AbsTextView) bindings[1];
        this.toggleViewTitleInEditMode.setTag(null);
        this.toggleViewTitleInViewMode = (AbsTextView) bindings[3];
        this.toggleViewTitleInViewMode.setTag(null);
        this.toggleViewValueInViewMode = (AbsTextView) bindings[4];
        this.toggleViewValueInViewMode.setTag(null);
        setRootTag(root);
        // Queues a first full pass, so every view gets its initial value even if no setter is ever
        // called.
        invalidateAll();
    }

    /**
     * Overwrites the flags instead of OR-ing. Every mask tested in executeBindings contains 0x40,
     * except the derived background bit, so one pass refreshes all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any bit is still waiting for executeBindings to clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a BR id to its typed setter and returns false for unknown ids. A wrong value type
     * throws ClassCastException, and a null for state or hasTitle throws NullPointerException when
     * unboxed.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.title == variableId) {
                setTitle((String) variable);
            }
            else if (BR.titleImagePlaceholder == variableId) {
                setTitleImagePlaceholder((Drawable) variable);
            }
            else if (BR.state == variableId) {
                setState((Boolean) variable);
            }
            else if (BR.titleLeftImage == variableId) {
                setTitleLeftImage((ImageData) variable);
            }
            else if (BR.toolbarStyle == variableId) {
                setToolbarStyle((ToolbarLayoutManager.ToolbarStyle) variable);
            }
            else if (BR.hasTitle == variableId) {
                setHasTitle((Boolean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * All six setters follow the same order: store the field, mark the bit under the lock, notify
     * observers, then schedule a rebind, so the later pass reads the new value. This one uses bit
     * 0x1, which refreshes both title views.
     */
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Nullable
    public String getTitle() {
        return mTitle;
    }
    /**
     * Bit 0x2; used only as the placeholder handed to the title image loader.
     */
    public void setTitleImagePlaceholder(@Nullable final Drawable TitleImagePlaceholder) {
        this.mTitleImagePlaceholder = TitleImagePlaceholder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.titleImagePlaceholder);
        super.requestRebind();
    }
    @Nullable
    public Drawable getTitleImagePlaceholder() {
        return mTitleImagePlaceholder;
    }
    /**
     * Bit 0x4; also called by the switch listener when the user toggles the switch.
     */
    public void setState(final boolean State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }
    public boolean getState() {
        return mState;
    }
    public void setTitleLeftImage(@Nullable ImageData TitleLeftImage) {
        this.mTitleLeftImage = TitleLeftImage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.titleLeftImage);
        super.requestRebind();
    }
    @Nullable
    public ImageData getTitleLeftImage() {
        return mTitleLeftImage;
    }
    /**
     * Bit 0x10; its background reaches the root layout only while hasTitle is true.
     */
    public void setToolbarStyle(@Nullable ToolbarLayoutManager.ToolbarStyle ToolbarStyle) {
        this.mToolbarStyle = ToolbarStyle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.toolbarStyle);
        super.requestRebind();
    }
    @Nullable
    public ToolbarLayoutManager.ToolbarStyle getToolbarStyle() {
        return mToolbarStyle;
    }
    public void setHasTitle(final boolean HasTitle) {
        this.mHasTitle = HasTitle;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.hasTitle);
        super.requestRebind();
    }
    public boolean getHasTitle() {
        return mHasTitle;
    }

    /**
     * No observable fields are bound, so a field change never causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step. A setter that runs while the views are
        // updating then marks a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        android.graphics.drawable.Drawable titleImagePlaceholder = mTitleImagePlaceholder;
        boolean state = mState;
        co.galtefen.alsma.presentation.media.ImageData titleLeftImage = mTitleLeftImage;
        co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager.ToolbarStyle toolbarStyle = mToolbarStyle;
        boolean hasTitle = mHasTitle;
        SR stateText = null;
        int titleGravity = 0;
        android.graphics.drawable.Drawable rootBackground = null;

        // Example: setState(true) leaves bit 0x4 set, so the text becomes SR.true_text and bit
        // 0x400 is recorded. With false, the text is SR.false_text and the bit is 0x200.
        if ((dirtyFlags & 0x44L) != 0) {
            if((dirtyFlags & 0x44L) != 0) {
                if(state) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                stateText = state ? SR.true_text : SR.false_text;
        }
        // Bits 0x800 and 0x1000 record hasTitle false or true for the background. Bits 0x80 and
        // 0x100 do the same for gravity, but only when hasTitle or a full rebind is dirty.
        if ((dirtyFlags & 0x70L) != 0) {
            if((dirtyFlags & 0x60L) != 0) {
                if(hasTitle) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x70L) != 0) {
                if(hasTitle) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x60L) != 0) {
                // Example: hasTitle false gives END | CENTER_VERTICAL, so the edit-mode title sits
                // at the end side; true gives START | CENTER_VERTICAL.
                titleGravity = ((hasTitle) ? (android.view.Gravity.START) : (android.view.Gravity.END)) | android.view.Gravity.CENTER_VERTICAL;
            }
        }
        // the toolbar background is only applied while a title is shown
        if ((dirtyFlags & 0x1000L) != 0 && toolbarStyle != null) {
            rootBackground = toolbarStyle.getBackground();
        }
        // Without a title, the background is cleared even if a toolbar style is set. When none of
        // bits 0x10, 0x20 and 0x40 is dirty, the root is not touched, so the value goes unused.
        if ((dirtyFlags & 0x70L) == 0 || !hasTitle) {
            rootBackground = null;
        }

        if ((dirtyFlags & 0x70L) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, rootBackground);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchWidget, state);
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.toggleViewValueInViewMode, stateText);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The inverse listener is attached only on a full rebind, so it is set at creation and
            // again after each invalidateAll.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchWidget, (CompoundButton.OnCheckedChangeListener)null, (switchWidgetCheckedListener));
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // The same title text goes to both the edit-mode and view-mode titles.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.toggleViewTitleInEditMode, title);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.toggleViewTitleInViewMode, title);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.toggleViewTitleInEditMode.setGravity(titleGravity);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            // Runs for bits 0x2, 0x8 or 0x40. Both title views get the start image at the size
            // from form_item_title_image_size, with the placeholder passed along.
            co.galtefen.alsma.utils.binding.CustomDataBindingAdapter.loadableDrawableStart(this.toggleViewTitleInEditMode, titleLeftImage, this.toggleViewTitleInEditMode.getResources().getDimension(R.dimen.form_item_title_image_size), titleImagePlaceholder);
            co.galtefen.alsma.utils.binding.CustomDataBindingAdapter.loadableDrawableStart(this.toggleViewTitleInViewMode, titleLeftImage, this.toggleViewTitleInViewMode.getResources().getDimension(R.dimen.form_item_title_image_size), titleImagePlaceholder);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener switchWidgetCheckedListener = new InverseBindingListener() {
        // Reads the switch's new checked value and writes it back through setState. That marks bit
        // 0x4, so the value text is rebound to match.
        @Override
        public void onChange() {
            boolean checked = switchWidget.isChecked();
            boolean oldValue = mState;
            FormViewToggleBinding.this.setState(checked);
        }
    };
    /**
     * Same as the four-argument overload, using the default binding component.
     */
    @NonNull
    public static FormViewToggleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewToggleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FormViewToggleBinding)DataBindingUtil.<FormViewToggleBinding>inflate(inflater, R.layout.form_view_toggle, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FormViewToggleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewToggleBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then lets bind verify the root tag.
        return bind(inflater.inflate(R.layout.form_view_toggle, null, false), bindingComponent);
    }
    @NonNull
    public static FormViewToggleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewToggleBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view lacking this layout's root tag with RuntimeException before the
        // constructor's casts run.
        if (!"layout/form_view_toggle_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FormViewToggleBinding(bindingComponent, view);
    }
}
