/*
 * Binds one carousel indicator layout: a FrameLayout root holding a number text view and a second
 * view that is tinted and shown only while the indicator is checked. Each setter stores its value,
 * ORs its own bit into mDirtyFlags under the object lock and requests a rebind. executeBindings
 * then takes and clears those bits in one locked step and rewrites only the views whose inputs
 * changed. The checked state chooses both the number's text color (selected or default) and
 * whether the second view is visible. Instances come from the static inflate and bind methods,
 * which all end in the constructor.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;
import co.galtefen.R;

public class ItemCarouselDefaultIndicatorBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView number;
    @Nullable
    private String mNumberText;
    @Nullable
    private int mDefaultTextColor;
    @Nullable
    private int mSelectedTextColor;
    @Nullable
    private boolean mIsChecked;

    public ItemCarouselDefaultIndicatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.number = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[1];
        this.number.setTag(null);
        // Links the root view to this binding; invalidateAll then replaces the all-ones initial
        // flag value with the single "all" bit, so the first executeBindings sets every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone is enough because every mask tested in
                // executeBindings (0x1e, 0x14, 0x18, 0x11) includes it, so each view is rewritten.
                mDirtyFlags = 0x10l;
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
        // An id this layout does not declare returns false and changes nothing. The int and
        // boolean casts unbox, so null for those three variables throws NullPointerException, and
        // a wrong type throws ClassCastException.
        boolean variableSet = true;
        if (BR.numberText == variableId) {
            setNumberText((String) variable);
        }
        else if (BR.defaultTextColor == variableId) {
            setDefaultTextColor((int) variable);
        }
        else if (BR.selectedTextColor == variableId) {
            setSelectedTextColor((int) variable);
        }
        else if (BR.isChecked == variableId) {
            setIsChecked((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNumberText(@Nullable String NumberText) {
        this.mNumberText = NumberText;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(BR.numberText);
        super.requestRebind();
    }
    @Nullable
    public String getNumberText() {
        return this.mNumberText;
    }
    public void setDefaultTextColor(int DefaultTextColor) {
        this.mDefaultTextColor = DefaultTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(BR.defaultTextColor);
        super.requestRebind();
    }
    public int getDefaultTextColor() {
        return this.mDefaultTextColor;
    }
    public void setSelectedTextColor(int SelectedTextColor) {
        this.mSelectedTextColor = SelectedTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x4l;
        }
        notifyPropertyChanged(BR.selectedTextColor);
        super.requestRebind();
    }
    public int getSelectedTextColor() {
        return this.mSelectedTextColor;
    }
    public void setIsChecked(boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized(this) {
            mDirtyFlags |= 0x8l;
        }
        notifyPropertyChanged(BR.isChecked);
        super.requestRebind();
    }
    public boolean getIsChecked() {
        return this.mIsChecked;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so the switch has no cases and every change report
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step, so a setter running during binding
        // keeps its bit for a later pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String numberText = mNumberText;
        int defaultTextColor = mDefaultTextColor;
        int selectedTextColor = mSelectedTextColor;
        boolean isChecked = mIsChecked;
        int viewVISIBLEMboundView2IntValue = 0;
        int textColorIsCheckedSelectedTextColorDefaultTextColor = 0;

        // A change to either color, the checked state or the all bit recomputes the two derived
        // values; a change only to numberText (0x1) skips this block.
        if ((dirtyFlags & 0x1eL) != 0) {
            if ((dirtyFlags & 0x1eL) != 0) {
                if(isChecked) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(isChecked) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // Example: isChecked true with selectedTextColor S and defaultTextColor D gives S
                // here and VISIBLE below; false gives D and GONE.
                textColorIsCheckedSelectedTextColorDefaultTextColor = ((isChecked) ? (selectedTextColor) : (defaultTextColor));

            viewVISIBLEMboundView2IntValue = ((isChecked) ? (View.VISIBLE) : (View.GONE));
        }
        // The second view's tint follows selectedTextColor only, so it is reapplied just when that
        // color changes or on a full rebind; setIsChecked alone (0x8) skips it.
        if ((dirtyFlags & 0x14L) != 0) {
                co.galtefen.alsma.presentation.other.BindingAdapters.setTint(this.mboundView2, selectedTextColor);
        }
        // Visibility is recomputed above for any color change but written only when isChecked or
        // the all bit is dirty.
        if ((dirtyFlags & 0x18L) != 0) {
                this.mboundView2.setVisibility(viewVISIBLEMboundView2IntValue);
        }
        // Worked pass for setIsChecked(true): flags 0x8 match 0x1e and 0x18, so the color and
        // visibility are written, while 0x14 and 0x11 do not match, so the tint and text stay as
        // they were.
        if ((dirtyFlags & 0x1eL) != 0) {
                co.galtefen.alsma.presentation.other.BindingAdapters.setTextColor(this.number, textColorIsCheckedSelectedTextColorDefaultTextColor);
        }
        // The number's text is rewritten only for a numberText change or a full rebind.
        if ((dirtyFlags & 0x11L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.number, numberText);
        }
    }

    @NonNull
    public static ItemCarouselDefaultIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCarouselDefaultIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCarouselDefaultIndicatorBinding>inflate(inflater, R.layout.item_carousel_default_indicator, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCarouselDefaultIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCarouselDefaultIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_carousel_default_indicator, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCarouselDefaultIndicatorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCarouselDefaultIndicatorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Refuses a view not inflated from this layout by comparing its tag with the expected
        // layout tag; any other tag, null included, throws RuntimeException.
        if (!"layout/item_carousel_default_indicator_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCarouselDefaultIndicatorBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): numberText
        flag 1 (0x2L): defaultTextColor
        flag 2 (0x4L): selectedTextColor
        flag 3 (0x8L): isChecked
        flag 4 (0x10L): all
        flag 5 (0x20L): text color, not checked
        flag 6 (0x40L): text color, checked
        flag 7 (0x80L): indicator visibility, not checked
        flag 8 (0x100L): indicator visibility, checked
      flag mapping end*/
}
