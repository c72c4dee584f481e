/*
 * Pushes seven settable values onto the single AbsTextView that is this layout's root: click
 * listener, visibility, text, gravity, start and end drawables, and enabled state. Each setter
 * records its value, sets its own bit in mDirtyFlags under the instance lock and requests a
 * rebind. executeBindings then takes and clears the mask and applies only the values whose bits
 * are set. Bit 0x80 means a full refresh: invalidateAll sets it, every check includes it, and it
 * alone applies the fixed tint and text colours. The static inflate and bind methods build
 * instances from a new or existing view whose tag names this layout.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class LayoutTextToolbarViewBinding extends ViewDataBinding {
    /**
     * Both static tables are null because the layout has no included layouts and no views that are
     * looked up by id only, and mapBindings receives them as they are.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final AbsTextView toolbarRightEdit;
    // variables
    @Nullable
    private View.OnClickListener mClickListener;
    /**
     * These fields hold Java defaults until a setter runs, and the constructor's full refresh
     * pushes them anyway. Visibility 0 equals View.VISIBLE, gravity 0 becomes CENTER_VERTICAL
     * alone, enabled false disables the view, and the drawable helpers receive 0.
     */
    @Nullable
    private int mDrawableEnd;
    @Nullable
    private boolean mEnabled;
    @Nullable
    private CharSequence mText;
    @Nullable
    private int mDrawableStart;
    @Nullable
    private int mGravity;
    @Nullable
    private int mVisibility;
    // dirty flag
    private long mDirtyFlags = -1L;

    public LayoutTextToolbarViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // With one slot the array holds only the root, so toolbarRightEdit is the layout's root
        // view. Its layout tag is cleared, and setRootTag then ties this binding to the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.toolbarRightEdit = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[0];
        this.toolbarRightEdit.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so a freshly built binding pushes every value, defaults
        // included, without any setter call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough here: every check in executeBindings includes 0x80, so
            // any bits set earlier would add nothing.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The mask is read under the same lock the setters use, so a bit set on another thread
            // is seen. It stays non-zero from construction until the first pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.visibility == variableId) {
            setVisibility((Integer) variable);
        }
        else if (BR.text == variableId) {
            setText((CharSequence) variable);
        }
        else if (BR.gravity == variableId) {
            setGravity((Integer) variable);
        }
        else if (BR.drawableEnd == variableId) {
            setDrawableEnd((Integer) variable);
        }
        else if (BR.enabled == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (BR.drawableStart == variableId) {
            setDrawableStart((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the value, set its own bit under the lock, notify
     * property observers, then ask for a rebind. Bits from several setters accumulate until the
     * next pass clears them.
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
    public void setVisibility(int Visibility) {
        this.mVisibility = Visibility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.visibility);
        super.requestRebind();
    }
    public int getVisibility() {
        return mVisibility;
    }
    public void setText(@Nullable CharSequence Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }
    @Nullable
    public CharSequence getText() {
        return mText;
    }
    public void setGravity(int Gravity) {
        this.mGravity = Gravity;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.gravity);
        super.requestRebind();
    }
    public int getGravity() {
        return mGravity;
    }
    public void setDrawableEnd(int DrawableEnd) {
        this.mDrawableEnd = DrawableEnd;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.drawableEnd);
        super.requestRebind();
    }
    public int getDrawableEnd() {
        return mDrawableEnd;
    }
    public void setEnabled(boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }
    public boolean getEnabled() {
        return mEnabled;
    }
    public void setDrawableStart(int DrawableStart) {
        this.mDrawableStart = DrawableStart;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.drawableStart);
        super.requestRebind();
    }
    public int getDrawableStart() {
        return mDrawableStart;
    }
    @Override
    protected void executeBindings() {
        // The mask is copied and cleared in one locked step, so a setter that runs during this
        // pass sets a fresh bit and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        int visibility = mVisibility;
        java.lang.CharSequence text = mText;
        int gravity = mGravity;
        int gravityCenterVertical = 0;
        int drawableEnd = mDrawableEnd;
        boolean enabled = mEnabled;
        int drawableStart = mDrawableStart;

        // CENTER_VERTICAL is always ORed in, so a caller's value only adds to it:
        // setGravity(Gravity.END) gives END | CENTER_VERTICAL, and the default 0 gives
        // CENTER_VERTICAL alone. Mask 0x88 is the gravity bit 0x08 plus the full-refresh bit 0x80.
        if ((dirtyFlags & 0x88L) != 0) {
            // read (gravity) | (android.view.Gravity.CENTER_VERTICAL)
            gravityCenterVertical = (gravity) | (android.view.Gravity.CENTER_VERTICAL);
        }

        // Each check pairs one variable bit with 0x80. After only setEnabled, the mask is 0x20:
        // 0x20 & 0xA0 is non-zero, so enabled is applied, while 0x20 & 0x88 is zero, so gravity is
        // left alone.
        if ((dirtyFlags & 0xA0L) != 0) {
            this.toolbarRightEdit.setEnabled(enabled);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.toolbarRightEdit.setGravity(gravityCenterVertical);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            this.toolbarRightEdit.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarRightEdit, text);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // constant tint and text colors, applied only on a full rebind
            co.galtefen.alsma.presentation.other.BindingAdapters.setTint(this.toolbarRightEdit, co.galtefen.alsma.presentation.resources.CR.toolbar_content_color);
            // The first and third state colours come from CR.toolbar_content_color and the second
            // from a parsed colour literal. None depends on a variable, so no setter reaches this
            // branch.
            co.galtefen.alsma.presentation.other.BindingAdapters.setTextColorsState(this.toolbarRightEdit, co.galtefen.alsma.presentation.resources.CR.toolbar_content_color, Color.parseColor("#FF999999"), co.galtefen.alsma.presentation.resources.CR.toolbar_content_color);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            this.toolbarRightEdit.setVisibility(visibility);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            // Drawables go through static helpers on TextToolbarView. The 0x90 and 0xC0 masks keep
            // end and start independent, so changing one does not reapply the other.
            co.galtefen.alsma.presentation.fragment.toolbar.view.TextToolbarView.setDrawableEnd(this.toolbarRightEdit, drawableEnd);
        }
        if ((dirtyFlags & 0xC0L) != 0) {
            co.galtefen.alsma.presentation.fragment.toolbar.view.TextToolbarView.setDrawableStart(this.toolbarRightEdit, drawableStart);
        }
    }
    @NonNull
    public static LayoutTextToolbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutTextToolbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutTextToolbarViewBinding)DataBindingUtil.<LayoutTextToolbarViewBinding>inflate(inflater, R.layout.layout_text_toolbar_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutTextToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutTextToolbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the layout tag is checked as for
        // any other view.
        return bind(inflater.inflate(R.layout.layout_text_toolbar_view, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutTextToolbarViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutTextToolbarViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag names this layout is accepted. Any other view, including one with
        // no tag, gets a RuntimeException naming the tag it had.
        if (!"layout/layout_text_toolbar_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutTextToolbarViewBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): visibility
        flag 2 (0x4L): text
        flag 3 (0x8L): gravity
        flag 4 (0x10L): drawableEnd
        flag 5 (0x20L): enabled
        flag 6 (0x40L): drawableStart
        flag 7 (0x80L): null
    flag mapping end*/
}
