/*
 * Binds the form_view_list_type layout. It holds seven views found through binding tags and stores
 * eleven values that callers set through setters or setVariable. Each setter records its own bit
 * in mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * lock, derives visibilities and other values, and touches only the views whose inputs changed.
 * Bit 0x800 means "everything": invalidateAll sets it from the constructor, so the first pass
 * applies every value and also runs the one-time RecyclerView setup. Instances come from the
 * static inflate and bind factories, which check the root view's tag.
 */
package co.galtefen.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.galtefen.BR;
import co.galtefen.R;

public class FormViewListTypeBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings has nothing to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map: every view is reached by its binding tag, as slots 0 to 6 of the array the
     * constructor reads.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView mandatory;
    @NonNull
    public final android.widget.TextView mandatoryLeftLabel;
    /**
     * Root RelativeLayout, held only so its lookup tag can be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * ImageView in slot 3: hasAdd drives its visibility and addClickListener receives its clicks.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView title;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView titleView;
    @NonNull
    public final android.support.v7.widget.RecyclerView valuesList;

    // views
    @Nullable
    private android.support.v7.widget.RecyclerView.ItemDecoration mOldItemDecoration;
    // variables
    @Nullable
    private boolean mHasLeftLabel;
    @Nullable
    private boolean mIsMandatory;
    @Nullable
    private String mTitle;
    @Nullable
    private android.graphics.drawable.Drawable mTitleImagePlaceholder;
    @Nullable
    private android.support.v7.widget.RecyclerView.ItemDecoration mItemDecoration;
    @Nullable
    private android.view.View.OnClickListener mAddClickListener;
    @Nullable
    private android.support.v7.widget.RecyclerView.Adapter mAdapter;
    @Nullable
    private co.galtefen.alsma.presentation.media.ImageData mTitleLeftImage;
    @Nullable
    private boolean mHasAdd;
    @Nullable
    private co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager.ToolbarStyle mToolbarStyle;
    @Nullable
    private boolean mHasTitle;


    /**
     * One bit per variable, in setter order from 0x1 (hasLeftLabel) to 0x400 (hasTitle); 0x800
     * forces a full rebind. It starts as -1L (all bits set) until the constructor's invalidateAll
     * narrows it to 0x800.
     */
    private long mDirtyFlags = -1L;

    /**
     * Wires the views to their slots, then schedules the first full bind; the setters only work
     * once this has run.
     */
    public FormViewListTypeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // 7 is the number of tagged views in the layout, slots 0 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mandatory = (android.widget.TextView) bindings[2];
        // Clears the tag that was used to find the view, so the tag is free for other uses.
        this.mandatory.setTag(null);
        this.mandatoryLeftLabel = (android.widget.TextView) bindings[5];
        this.mandatoryLeftLabel.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.title = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[4];
        this.title.setTag(null);
        this.titleView = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[1];
        this.titleView.setTag(null);
        this.valuesList = (android.support.v7.widget.RecyclerView) bindings[6];
        this.valuesList.setTag(null);

        // Marks the root as belonging to this binding, and bind() looks for that mark.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces any pending bits with 0x800 alone. Every mask tested in executeBindings
        // includes 0x800, so every view is refreshed; for example 0x801 & 0x800 is nonzero.
        synchronized (this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matches the setters and executeBindings, so a bit set on another thread is seen
        // here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a BR id to its typed setter and returns false for ids this layout does not
     * declare. For the boolean ids, the cast unboxes the value, so passing null throws
     * NullPointerException; a value of the wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.hasLeftLabel == variableId) {
            setHasLeftLabel((boolean) variable);
        }
        else if (BR.isMandatory == variableId) {
            setIsMandatory((boolean) variable);
        }
        else if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.titleImagePlaceholder == variableId) {
            setTitleImagePlaceholder((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.itemDecoration == variableId) {
            setItemDecoration((android.support.v7.widget.RecyclerView.ItemDecoration) variable);
        }
        else if (BR.addClickListener == variableId) {
            setAddClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((android.support.v7.widget.RecyclerView.Adapter) variable);
        }
        else if (BR.titleLeftImage == variableId) {
            setTitleLeftImage((co.galtefen.alsma.presentation.media.ImageData) variable);
        }
        else if (BR.hasAdd == variableId) {
            setHasAdd((boolean) variable);
        }
        else if (BR.toolbarStyle == variableId) {
            setToolbarStyle((co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager.ToolbarStyle) variable);
        }
        else if (BR.hasTitle == variableId) {
            setHasTitle((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same steps: store the value, set its dirty bit under the lock,
     * notify observers of the BR property, then request a rebind. Here the bit is 0x1, and
     * hasLeftLabel feeds the title, mandatory, mandatoryLeftLabel and titleView visibilities.
     */
    public void setHasLeftLabel(boolean HasLeftLabel) {
        this.mHasLeftLabel = HasLeftLabel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasLeftLabel);
        super.requestRebind();
    }
    public boolean getHasLeftLabel() {
        return mHasLeftLabel;
    }
    /**
     * Bit 0x2; together with hasLeftLabel it chooses between mandatory and mandatoryLeftLabel.
     */
    public void setIsMandatory(boolean IsMandatory) {
        this.mIsMandatory = IsMandatory;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isMandatory);
        super.requestRebind();
    }
    public boolean getIsMandatory() {
        return mIsMandatory;
    }
    /**
     * Bit 0x4; the same text goes to both title and titleView.
     */
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Nullable
    public String getTitle() {
        return mTitle;
    }
    /**
     * Bit 0x8; used as the fallback drawable in the titleView start-image call.
     */
    public void setTitleImagePlaceholder(@Nullable android.graphics.drawable.Drawable TitleImagePlaceholder) {
        this.mTitleImagePlaceholder = TitleImagePlaceholder;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.titleImagePlaceholder);
        super.requestRebind();
    }
    @Nullable
    public android.graphics.drawable.Drawable getTitleImagePlaceholder() {
        return mTitleImagePlaceholder;
    }
    /**
     * Bit 0x10; the value is handed to the decoration adapter along with the previously applied
     * decoration.
     */
    public void setItemDecoration(@Nullable android.support.v7.widget.RecyclerView.ItemDecoration ItemDecoration) {
        this.mItemDecoration = ItemDecoration;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.itemDecoration);
        super.requestRebind();
    }
    @Nullable
    public android.support.v7.widget.RecyclerView.ItemDecoration getItemDecoration() {
        return mItemDecoration;
    }
    /**
     * Bit 0x20; set as the click listener of the slot-3 ImageView.
     */
    public void setAddClickListener(@Nullable android.view.View.OnClickListener AddClickListener) {
        this.mAddClickListener = AddClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.addClickListener);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getAddClickListener() {
        return mAddClickListener;
    }
    /**
     * Bit 0x40; set directly on valuesList.
     */
    public void setAdapter(@Nullable android.support.v7.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Nullable
    public android.support.v7.widget.RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }
    /**
     * Bit 0x80; the image loaded as titleView's start drawable.
     */
    public void setTitleLeftImage(@Nullable co.galtefen.alsma.presentation.media.ImageData TitleLeftImage) {
        this.mTitleLeftImage = TitleLeftImage;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.titleLeftImage);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.media.ImageData getTitleLeftImage() {
        return mTitleLeftImage;
    }
    /**
     * Bit 0x100; the slot-3 ImageView is VISIBLE when this is true and GONE otherwise.
     */
    public void setHasAdd(boolean HasAdd) {
        this.mHasAdd = HasAdd;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.hasAdd);
        super.requestRebind();
    }
    public boolean getHasAdd() {
        return mHasAdd;
    }
    /**
     * Bit 0x200; only its background is read, and it goes onto titleView.
     */
    public void setToolbarStyle(@Nullable co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager.ToolbarStyle ToolbarStyle) {
        this.mToolbarStyle = ToolbarStyle;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.toolbarStyle);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager.ToolbarStyle getToolbarStyle() {
        return mToolbarStyle;
    }
    /**
     * Bit 0x400; combined with hasLeftLabel to decide titleView visibility.
     */
    public void setHasTitle(boolean HasTitle) {
        this.mHasTitle = HasTitle;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.hasTitle);
        super.requestRebind();
    }
    public boolean getHasTitle() {
        return mHasTitle;
    }

    /**
     * No observable fields are registered, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Takes a snapshot of the flags and resets them under the lock, then copies every value into a
     * local. A setter that runs during this pass therefore sets fresh bits for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hasLeftLabel = mHasLeftLabel;
        boolean isMandatory = mIsMandatory;
        java.lang.String title = mTitle;
        android.graphics.drawable.Drawable titleImagePlaceholder = mTitleImagePlaceholder;
        android.support.v7.widget.RecyclerView.ItemDecoration itemDecoration = mItemDecoration;
        android.view.View.OnClickListener addClickListener = mAddClickListener;
        android.support.v7.widget.RecyclerView.Adapter adapter = mAdapter;
        co.galtefen.alsma.presentation.media.ImageData titleLeftImage = mTitleLeftImage;
        boolean hasAdd = mHasAdd;
        co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager.ToolbarStyle toolbarStyle = mToolbarStyle;
        boolean hasTitle = mHasTitle;

        int mandatoryLeftLabelAndroidGoneMandatoryLeftLabelAndroidVisible = 0;
        int mandatoryAndroidGoneMandatoryAndroidVisible = 0;
        int titleAndroidGoneMandatoryAndroidVisible = 0;
        int mboundView3AndroidGoneMboundView3AndroidVisible = 0;
        android.graphics.drawable.Drawable toolbarStyleBackground = null;
        int titleViewAndroidGoneMandatoryAndroidVisible = 0;

        // Runs on a full rebind or when hasLeftLabel changed; title is shown only when there is a
        // left label.
        if ((dirtyFlags & 0x801L) != 0) {


                if ((dirtyFlags & 0x801L) != 0) {
                    if (hasLeftLabel) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                    // read hasLeftLabel ? View.VISIBLE : View.GONE
                    titleAndroidGoneMandatoryAndroidVisible = ((hasLeftLabel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x803 covers the full rebind, hasLeftLabel and isMandatory, because both outputs
        // depend on both values. For example, isMandatory=true and hasLeftLabel=false gives
        // mandatory VISIBLE and mandatoryLeftLabel GONE. When isMandatory is false, both are GONE.
        if ((dirtyFlags & 0x803L) != 0) {


                if ((dirtyFlags & 0x803L) != 0) {
                    if (isMandatory) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000000L;
                    }
                }
                    // read isMandatory && !hasLeftLabel ? View.VISIBLE : View.GONE
                    mandatoryAndroidGoneMandatoryAndroidVisible = ((isMandatory && !hasLeftLabel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read isMandatory && hasLeftLabel ? View.VISIBLE : View.GONE
                    mandatoryLeftLabelAndroidGoneMandatoryLeftLabelAndroidVisible = ((isMandatory && hasLeftLabel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x900 covers the full rebind or a change to hasAdd.
        if ((dirtyFlags & 0x900L) != 0) {


                if ((dirtyFlags & 0x900L) != 0) {
                    if (hasAdd) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                    // read hasAdd ? View.VISIBLE : View.GONE
                    mboundView3AndroidGoneMboundView3AndroidVisible = ((hasAdd) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0xa00 covers the full rebind or a change to toolbarStyle. A null style leaves the
        // background null.
        if ((dirtyFlags & 0xa00L) != 0) {


                    // read toolbarStyle.getBackground()
                    if (toolbarStyle != null) {
                        toolbarStyleBackground = toolbarStyle.getBackground();
                    }
        }
        // Mask 0xc01 covers the full rebind, hasLeftLabel and hasTitle. For example, hasTitle=true
        // with hasLeftLabel=true gives titleView GONE while title shows, so a left label moves the
        // title text from titleView to title.
        if ((dirtyFlags & 0xc01L) != 0) {


                if ((dirtyFlags & 0x801L) != 0) {
                    if (hasLeftLabel) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                if ((dirtyFlags & 0xc01L) != 0) {
                    if (hasTitle) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // read hasTitle && !hasLeftLabel ? View.VISIBLE : View.GONE
                    titleViewAndroidGoneMandatoryAndroidVisible = ((hasTitle && !hasLeftLabel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Both mandatory views are updated under the same mask that computed them, so they never
        // disagree.
        if ((dirtyFlags & 0x803L) != 0) {

                this.mandatory.setVisibility(mandatoryAndroidGoneMandatoryAndroidVisible);
                this.mandatoryLeftLabel.setVisibility(mandatoryLeftLabelAndroidGoneMandatoryLeftLabelAndroidVisible);
        }
        if ((dirtyFlags & 0x820L) != 0) {

                this.mboundView3.setOnClickListener(addClickListener);
        }
        if ((dirtyFlags & 0x900L) != 0) {

                this.mboundView3.setVisibility(mboundView3AndroidGoneMboundView3AndroidVisible);
        }
        // Mask 0x804 covers the full rebind or a title change; a null title goes to both views as
        // is.
        if ((dirtyFlags & 0x804L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.title, title);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x801L) != 0) {

                this.title.setVisibility(titleAndroidGoneMandatoryAndroidVisible);
        }
        if ((dirtyFlags & 0xa00L) != 0) {

                android.databinding.adapters.ViewBindingAdapter.setBackground(this.titleView, toolbarStyleBackground);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

                this.titleView.setVisibility(titleViewAndroidGoneMandatoryAndroidVisible);
        }
        // Mask 0x888 covers the full rebind, the placeholder (0x8) and titleLeftImage (0x80). The
        // size dimension is read from resources on each such pass.
        if ((dirtyFlags & 0x888L) != 0) {

            co.galtefen.alsma.utils.binding.CustomDataBindingAdapter.loadableDrawableStart(this.titleView, titleLeftImage, this.titleView.getResources().getDimension(R.dimen.form_item_title_image_size), titleImagePlaceholder);
        }
        if ((dirtyFlags & 0x840L) != 0) {

                this.valuesList.setAdapter(adapter);
        }
        // Runs only when 0x800 is set, that is on the first pass or after invalidateAll. Nested
        // scrolling is switched off only when the build SDK is 21 or higher.
        if ((dirtyFlags & 0x800L) != 0) {

                this.valuesList.setHasFixedSize(false);
            if (getBuildSdkInt() >= 21) {

                    this.valuesList.setNestedScrollingEnabled(false);
            }
        }
        if ((dirtyFlags & 0x810L) != 0) {

                // Passes the previously applied decoration next to the new one, so the adapter can
                // swap the old one out.
                co.galtefen.alsma.utils.binding.RecyclerViewBindingAdapter.setItemDecorations(this.valuesList, mOldItemDecoration, itemDecoration);
        }
        if ((dirtyFlags & 0x810L) != 0) {
            // This must come after the call above. Updating it earlier would pass the new
            // decoration as the old one.
            mOldItemDecoration = itemDecoration;
        }
    }
    /**
     * Uses the default binding component and delegates to the full overload.
     */
    public static FormViewListTypeBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FormViewListTypeBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates form_view_list_type into root, or attaches it there, and returns the binding
        // created for it.
        return android.databinding.DataBindingUtil.<FormViewListTypeBinding>inflate(inflater, co.galtefen.R.layout.form_view_list_type, root, attachToRoot, bindingComponent);
    }
    public static FormViewListTypeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FormViewListTypeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout params from a parent are not applied, then checks
        // the tag through bind.
        return bind(inflater.inflate(co.galtefen.R.layout.form_view_list_type, null, false), bindingComponent);
    }
    public static FormViewListTypeBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag is "layout/form_view_list_type_0". Any other tag, including
     * null, throws RuntimeException with that tag in the message.
     */
    public static FormViewListTypeBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/form_view_list_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FormViewListTypeBinding(bindingComponent, view);
    }
}
