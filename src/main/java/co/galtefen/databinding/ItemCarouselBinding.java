/*
 * Binds a carousel card: a ViewPager and ConstraintLayout exposed for outside use, plus an
 * indicator container and a bar view styled from an observable CarouselContainerStyle and a plain
 * isNoIndicator flag. setStyle registers a listener on the style at local slot 0, so later
 * property changes on that object reach onFieldChange and onChangeStyle, which set one bit per
 * property and return true to request a rebind. Bits are 0x1 whole style, 0x2 isNoIndicator, 0x4
 * containerBgColor, 0x8 noBarStyle, 0x10 lineColor and 0x20 full rebind. executeBindings ORs these
 * into masks so each view property is recomputed only when one of its inputs changed.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.adapter.holder.carousel.CarouselContainerStyle;

public class ItemCarouselBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraint_layout, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    /**
     * Begins with all bits set and invalidateAll narrows it to 0x20; bits 0x40/0x80 and
     * 0x100/0x200 only record which branch isNoIndicator and noBarStyle took.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private CarouselContainerStyle mStyle;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayout;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    @NonNull
    public final co.galtefen.alsma.presentation.view.AbsCardView root;
    @NonNull
    public final android.widget.LinearLayout selectIndicatorContainer;
    @Nullable
    private boolean mIsNoIndicator;

    public ItemCarouselBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, which setStyle uses for the style at local field id
        // 0.
        super(bindingComponent, root, 1);
        // Five slots: root card 0, indicator container 1 and bar view 2 by tag, constraintLayout 3
        // and viewPager 4 through the id table, which is why those two keep their tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.constraintLayout = (android.support.constraint.ConstraintLayout) bindings[3];
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.root = (co.galtefen.alsma.presentation.view.AbsCardView) bindings[0];
        this.root.setTag(null);
        this.selectIndicatorContainer = (android.widget.LinearLayout) bindings[1];
        this.selectIndicatorContainer.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[4];
        // This is the View parameter, not the root field that holds the card from index 0.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings, so the first pass sets both
                // visibilities and both tints.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false; isNoIndicator and style each go to their own setter.
        boolean variableSet = true;
        // variable id of "isNoIndicator"
        if (BR.isNoIndicator == variableId) {
            setIsNoIndicator((Boolean) variable);
        }
        // variable id of "style"
        else if (BR.style == variableId) {
            setStyle((CarouselContainerStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsNoIndicator(boolean isNoIndicator) {
        this.mIsNoIndicator = isNoIndicator;
        synchronized(this) {
            // Only the indicator visibility depends on this bit, through mask 0x22.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isNoIndicator);
        super.requestRebind();
    }
    public boolean getIsNoIndicator() {
        return mIsNoIndicator;
    }
    public void setStyle(@Nullable CarouselContainerStyle Style) {
        // Moves the change listener from the earlier style object to this one, so only the current
        // style's property changes cause rebinding.
        updateRegistration(0, Style);
        this.mStyle = Style;
        synchronized(this) {
            // Bit 0x1 counts as a change to every style property, so all three style-driven blocks
            // rerun.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }
    @Nullable
    public CarouselContainerStyle getStyle() {
        return mStyle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other id returns false and no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeStyle((CarouselContainerStyle) object, fieldId);
        }
        return false;
    }
    /**
     * Each known property sets its own bit and returns true so a rebind follows; a change to any
     * other property of the style returns false and is ignored.
     */
    private boolean onChangeStyle(CarouselContainerStyle Style, int fieldId) {
        switch (fieldId) {
            // whole style changed
            case BR._all:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
            // container background color
            case BR.containerBgColor:
                {
                    // Read back through mask 0x25, so only the indicator container's tint is
                    // redone.
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
            // bar style
            case BR.noBarStyle:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
            // line color
            case BR.lineColor:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step, so listener callbacks arriving mid-pass set bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isNoIndicator = mIsNoIndicator;
        int selectIndicatorContainerAndroidVisibilityBackgroundTintColorContainerBgColor = 0;
        int mboundView2AndroidBackgroundTintLineColor = 0;
        boolean androidVisibility = false;
        boolean androidVisibilityBooleanTrueViewVISIBLEViewGONE = false;
        co.galtefen.alsma.presentation.adapter.holder.carousel.CarouselContainerStyle style = mStyle;

        // Mask 0x22 is isNoIndicator or full rebind; the indicator is the only view this flag
        // drives.
        if ((dirtyFlags & 0x22L) != 0) {

            if((dirtyFlags & 0x22L) != 0) {
                if(isNoIndicator) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }


        // 0x3d is every style-related bit plus full rebind (0x1|0x4|0x8|0x10|0x20); each inner
        // block narrows it to the one property it reads. A null style leaves both colors 0 and
        // noBarStyle false.
        if ((dirtyFlags & 0x3dL) != 0) {


                // 0x29 is whole style, noBarStyle or full rebind. The value is read and then
                // negated, so a null style ends as true and the bar stays visible.
                if((dirtyFlags & 0x29L) != 0) {
                        if(style != null) {
                            // read style.noBarStyle
                            androidVisibility = style.isNoBarStyle();
                        }
                    if((dirtyFlags & 0x29L) != 0) {
                        if(androidVisibility) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read !style.noBarStyle
                        androidVisibility = !androidVisibility;
                }


                // 0x31 is whole style, lineColor or full rebind; the color feeds the bar view's
                // background tint.
                if((dirtyFlags & 0x31L) != 0) {
                        if(style != null) {
                            // read style.lineColor
                            mboundView2AndroidBackgroundTintLineColor = style.getLineColor();
                        }
                }


                // 0x25 is whole style, containerBgColor or full rebind; the color feeds the
                // indicator container's background tint.
                if((dirtyFlags & 0x25L) != 0) {
                        if(style != null) {
                            // read style.containerBgColor
                            selectIndicatorContainerAndroidVisibilityBackgroundTintColorContainerBgColor = style.getContainerBgColor();
                        }
                }
        }
        // Example: the style fires only noBarStyle=true, snapshot 0x8. Only the 0x29 block
        // matches: the value negates to false and the bar goes GONE, while the 0x31, 0x22 and 0x25
        // blocks are skipped.
        if ((dirtyFlags & 0x29L) != 0) {

                // !style.noBarStyle ? View.VISIBLE : View.GONE
                androidVisibilityBooleanTrueViewVISIBLEViewGONE = androidVisibility ? true : false;
                this.mboundView2.setVisibility(androidVisibilityBooleanTrueViewVISIBLEViewGONE ? View.VISIBLE : View.GONE);
        }
        // Runs separately from the visibility block, so a lineColor change (0x10) retints the bar
        // without touching its visibility.
        if ((dirtyFlags & 0x31L) != 0) {

            co.galtefen.alsma.presentation.other.BindingAdapters.setTintBg(this.mboundView2, mboundView2AndroidBackgroundTintLineColor);
        }
        // The same local is reused here with the opposite sense: true, meaning no indicator, hides
        // the container with GONE.
        if ((dirtyFlags & 0x22L) != 0) {

                // isNoIndicator ? View.GONE : View.VISIBLE
                androidVisibilityBooleanTrueViewVISIBLEViewGONE = isNoIndicator ? true : false;
                this.selectIndicatorContainer.setVisibility(androidVisibilityBooleanTrueViewVISIBLEViewGONE ? View.GONE : View.VISIBLE);
        }
        // A null style passes 0 here, the default left in the local.
        if ((dirtyFlags & 0x25L) != 0) {

            co.galtefen.alsma.presentation.other.BindingAdapters.setTintBg(this.selectIndicatorContainer, selectIndicatorContainerAndroidVisibilityBackgroundTintColorContainerBgColor);
        }
    }

    @NonNull
    public static ItemCarouselBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ItemCarouselBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCarouselBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ItemCarouselBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCarouselBinding bind(@NonNull android.view.View view) {
        return ItemCarouselBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCarouselBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCarouselBinding>inflate(inflater, co.galtefen.R.layout.item_carousel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCarouselBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root tag through bind.
        return bind(inflater.inflate(co.galtefen.R.layout.item_carousel, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCarouselBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; any other view throws, and the message
        // carries the tag it found.
        if (!"layout/item_carousel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCarouselBinding(bindingComponent, view);
    }
}
