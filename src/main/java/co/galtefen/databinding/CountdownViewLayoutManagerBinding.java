/*
 * Drives a countdown strip from one observable configuration object. The model supplies the day,
 * hour, minute and second numbers, a timer text, and a slogan line's text, color, gravity and
 * visibility, while the four labels under the numbers come from fixed resources. setViewModel
 * registers for the model's property notifications, and onChangeViewModel turns each notification
 * into one bit of mDirtyFlags plus a rebind request. executeBindings snapshots and clears those
 * bits, calls only the getters whose bits are set and writes only the matching views. The toolbar
 * style tints the root, the countdown flag shows or hides the whole root, and the timer flag shows
 * or hides the inner number row.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.CountDownViewConfiguration;
import co.galtefen.alsma.presentation.resources.SR;

public class CountdownViewLayoutManagerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids of the group frames and divider views that have no bound expression, placed at slots 12
     * to 18 so the public fields can reach them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.days_group, 12);
        sViewsWithIds.put(R.id.view, 13);
        sViewsWithIds.put(R.id.hours_group, 14);
        sViewsWithIds.put(R.id.view1, 15);
        sViewsWithIds.put(R.id.minutes_group, 16);
        sViewsWithIds.put(R.id.view2, 17);
        sViewsWithIds.put(R.id.seconds_group, 18);
    }

    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView countdownText;
    @NonNull
    public final FrameLayout daysGroup;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView daysLabel;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView daysNumber;
    @NonNull
    public final FrameLayout hoursGroup;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView hoursLabel;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView hoursNumber;
    @NonNull
    public final FrameLayout minutesGroup;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView minutesLabel;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView minutesNumber;
    @NonNull
    public final FrameLayout secondsGroup;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView secondsLabel;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView secondsNumber;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView sloganText;
    @NonNull
    public final View view;
    @NonNull
    public final View view1;
    @NonNull
    public final View view2;
    /**
     * Root of the strip: its visibility follows countdownVisible and its background tint follows
     * the toolbar style's color.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Inner row whose visibility follows timerVisible, independent of the root's visibility.
     */
    @NonNull
    private final LinearLayout mboundView2;
    /**
     * Observed model; notifications from it arrive through onFieldChange on local field 0.
     */
    @Nullable
    private CountDownViewConfiguration mViewModel;
    /**
     * Bit 0x1 means a new model or an all-properties change. 0x2 through 0x1000 are one bit per
     * property, in the order tested in onChangeViewModel. 0x2000 is a full refresh. Starting at -1
     * keeps everything dirty until the constructor's invalidateAll sets 0x2000.
     */
    private long mDirtyFlags = -1L;

    public CountdownViewLayoutManagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, slot 0, which setViewModel fills.
        super(bindingComponent, root, 1);
        // Nineteen slots: 0 to 11 hold views with bound expressions, whose tags are cleared below,
        // and 12 to 18 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.countdownText = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[3];
        this.countdownText.setTag(null);
        this.daysGroup = (FrameLayout) bindings[12];
        this.daysLabel = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[5];
        this.daysLabel.setTag(null);
        this.daysNumber = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[4];
        this.daysNumber.setTag(null);
        this.hoursGroup = (FrameLayout) bindings[14];
        this.hoursLabel = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[7];
        this.hoursLabel.setTag(null);
        this.hoursNumber = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[6];
        this.hoursNumber.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.minutesGroup = (FrameLayout) bindings[16];
        this.minutesLabel = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[9];
        this.minutesLabel.setTag(null);
        this.minutesNumber = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[8];
        this.minutesNumber.setTag(null);
        this.secondsGroup = (FrameLayout) bindings[18];
        this.secondsLabel = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[11];
        this.secondsLabel.setTag(null);
        this.secondsNumber = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[10];
        this.secondsNumber.setTag(null);
        this.sloganText = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[1];
        this.sloganText.setTag(null);
        this.view = (View) bindings[13];
        this.view1 = (View) bindings[15];
        this.view2 = (View) bindings[17];
        setRootTag(root);
        // Runs a first pass so the static labels are written and the model-driven views get their
        // defaults (empty text, hidden strip) even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2000 appears in every mask of executeBindings, so a full refresh rereads every
            // getter and rewrites every view. It is also the only bit that writes the four labels.
            mDirtyFlags = 0x2000L;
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
        // 196: viewModel
        if (BR.viewModel == variableId) {
            setViewModel((CountDownViewConfiguration) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CountDownViewConfiguration ViewModel) {
        // Moves the property listener from the previous model to this one, with null only
        // unregistering. This is called before the field is stored, so notifications from the new
        // model are routed through onFieldChange from now on.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is part of every model-driven mask, so a new model refreshes every
            // model-driven view at once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public CountDownViewConfiguration getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((CountDownViewConfiguration) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(CountDownViewConfiguration ViewModel, int fieldId) {
        // Each recognised property id ORs in its own bit and returns true, which lets the base
        // class schedule a rebind. An unrecognised id sets nothing and returns false, so no pass
        // runs for it. _all sets 0x1, the bit shared by every model-driven mask.
        if (fieldId == BR._all) {
            // whole view model
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.countdownVisible) {
            // countdownVisible
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.toolbarStyle) {
            // toolbarStyle
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.sloganOnly) {
            // sloganOnly
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.titleTextColor) {
            // titleTextColor
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.titleText) {
            // titleText
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.titleVisible) {
            // titleVisible
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == BR.timerVisible) {
            // timerVisible
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == BR.timerText) {
            // timerText
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == BR.days) {
            // days
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == BR.hours) {
            // hours
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == BR.minutes) {
            // minutes
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == BR.seconds) {
            // seconds
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Same snapshot-and-clear as elsewhere: a notification arriving mid-pass leaves new bits
        // for the next pass rather than being dropped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDays = null;
        int viewModelToolbarStyleBackgroundColor = 0;
        CountDownViewConfiguration viewModel = mViewModel;
        java.lang.String viewModelHours = null;
        java.lang.String viewModelSeconds = null;
        int viewModelSloganOnlyGravityGravityCENTERHORIZONTAL = 0;
        int viewModelCountdownVisibleBooleanVISIBLEViewVISIBLE = 0;
        int viewModelTimerVisibleBooleanVISIBLEViewVISIBLE = 0;
        boolean viewModelCountdownVisible = false;
        boolean viewModelTimerVisible = false;
        ToolbarLayoutManager.ToolbarStyle viewModelToolbarStyle = null;
        java.lang.String viewModelMinutes = null;
        boolean viewModelSloganOnly = false;
        java.lang.String viewModelTitleText = null;
        java.lang.String viewModelTimerText = null;
        boolean viewModelTitleVisible = false;
        int viewModelTitleTextColor = 0;
        int viewModelTitleVisibleBooleanVISIBLEViewVISIBLE = 0;
        // Each mask joins one property bit with 0x1 (new model) and 0x2000 (full refresh). For
        // example, a seconds notification sets 0x1000: 0x1000 & 0x3001 is nonzero, so getSeconds
        // is read, while masks such as 0x2201 or 0x2401 give zero and those views stay untouched.
        // With a null model the value stays null.
        if ((dirtyFlags & 0x3001L) != 0) {

            if (viewModel != null) {
                // read viewModel.seconds
                viewModelSeconds = viewModel.getSeconds();
            }
        }
        if ((dirtyFlags & 0x2201L) != 0) {

            if (viewModel != null) {
                // read viewModel.days
                viewModelDays = viewModel.getDays();
            }
        }
        if ((dirtyFlags & 0x2011L) != 0) {

            if (viewModel != null) {
                // read viewModel.titleTextColor
                viewModelTitleTextColor = viewModel.getTitleTextColor();
            }
        }
        // Two levels can be missing: a null model or a null style both leave the color at 0, and
        // that 0 is still passed on to setTintBg.
        if ((dirtyFlags & 0x2005L) != 0) {

            // read viewModel.toolbarStyle
            viewModelToolbarStyle = viewModel != null ? viewModel.getToolbarStyle() : null;
            if (viewModelToolbarStyle != null) {
                // read viewModel.toolbarStyle.backgroundColor
                viewModelToolbarStyleBackgroundColor = viewModelToolbarStyle.getBackgroundColor();
            }
        }
        // A null model leaves the flag false, so the whole strip is set to GONE rather than
        // INVISIBLE and takes no space.
        if ((dirtyFlags & 0x2003L) != 0) {

            if (viewModel != null) {
                // read viewModel.countdownVisible
                viewModelCountdownVisible = viewModel.isCountdownVisible();
            }
            if((dirtyFlags & 0x2003L) != 0) {
                if(viewModelCountdownVisible) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


            // read viewModel.countdownVisible ? View.VISIBLE : View.GONE
            viewModelCountdownVisibleBooleanVISIBLEViewVISIBLE = ((viewModelCountdownVisible) ? (View.VISIBLE) : (View.GONE));
        }
        // Only sloganText's visibility depends on titleVisible; false, including with a null
        // model, gives GONE.
        if ((dirtyFlags & 0x2041L) != 0) {

            if (viewModel != null) {
                // read viewModel.titleVisible
                viewModelTitleVisible = viewModel.isTitleVisible();
            }
            if((dirtyFlags & 0x2041L) != 0) {
                if(viewModelTitleVisible) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


            // read viewModel.titleVisible ? View.VISIBLE : View.GONE
            viewModelTitleVisibleBooleanVISIBLEViewVISIBLE = ((viewModelTitleVisible) ? (View.VISIBLE) : (View.GONE));
        }
        // Hides or shows only the inner row mboundView2; the root stays as countdownVisible
        // decides.
        if ((dirtyFlags & 0x2081L) != 0) {

            if (viewModel != null) {
                // read viewModel.timerVisible
                viewModelTimerVisible = viewModel.isTimerVisible();
            }
            if((dirtyFlags & 0x2081L) != 0) {
                if(viewModelTimerVisible) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


            // read viewModel.timerVisible ? View.VISIBLE : View.GONE
            viewModelTimerVisibleBooleanVISIBLEViewVISIBLE = ((viewModelTimerVisible) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x2401L) != 0) {

            if (viewModel != null) {
                // read viewModel.hours
                viewModelHours = viewModel.getHours();
            }
        }
        if ((dirtyFlags & 0x2021L) != 0) {

            if (viewModel != null) {
                // read viewModel.titleText
                viewModelTitleText = viewModel.getTitleText();
            }
        }
        if ((dirtyFlags & 0x2101L) != 0) {

            if (viewModel != null) {
                // read viewModel.timerText
                viewModelTimerText = viewModel.getTimerText();
            }
        }
        if ((dirtyFlags & 0x2801L) != 0) {

            if (viewModel != null) {
                // read viewModel.minutes
                viewModelMinutes = viewModel.getMinutes();
            }
        }
        // true puts the slogan at START, false gives CENTER; a null model reads false and so gives
        // CENTER.
        if ((dirtyFlags & 0x2009L) != 0) {

            if (viewModel != null) {
                // read viewModel.sloganOnly
                viewModelSloganOnly = viewModel.isSloganOnly();
            }
            if((dirtyFlags & 0x2009L) != 0) {
                if(viewModelSloganOnly) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


            // read viewModel.sloganOnly ? Gravity.START : Gravity.CENTER
            viewModelSloganOnlyGravityGravityCENTERHORIZONTAL = ((viewModelSloganOnly) ? (android.view.Gravity.START) : (android.view.Gravity.CENTER));
        }
        // countdownText shows timerText, under the same mask 0x2101 used for reading that value,
        // so the write always pairs with a fresh read.
        if ((dirtyFlags & 0x2101L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.countdownText, viewModelTimerText);
        }
        // The label texts come from fixed SR resources rather than the model, so they are written
        // only on a full refresh and never on a model notification.
        if ((dirtyFlags & 0x2000L) != 0) {

            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.daysLabel, SR.days_text);
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.hoursLabel, SR.hours_text);
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.minutesLabel, SR.minutes_text);
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.secondsLabel, SR.seconds_text);
        }
        if ((dirtyFlags & 0x2201L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.daysNumber, viewModelDays);
        }
        if ((dirtyFlags & 0x2401L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.hoursNumber, viewModelHours);
        }
        // Root visibility from countdownVisible. Because it is the root, GONE here hides the
        // labels, numbers and slogan too.
        if ((dirtyFlags & 0x2003L) != 0) {

            this.mboundView0.setVisibility(viewModelCountdownVisibleBooleanVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x2005L) != 0) {

            // The tint follows the toolbar style's background color; it is rewritten only when the
            // style, the model or a full refresh is flagged.
            co.galtefen.alsma.presentation.other.BindingAdapters.setTintBg(this.mboundView0, viewModelToolbarStyleBackgroundColor);
        }
        if ((dirtyFlags & 0x2081L) != 0) {

            this.mboundView2.setVisibility(viewModelTimerVisibleBooleanVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x2801L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.minutesNumber, viewModelMinutes);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondsNumber, viewModelSeconds);
        }
        if ((dirtyFlags & 0x2009L) != 0) {

            this.sloganText.setGravity(viewModelSloganOnlyGravityGravityCENTERHORIZONTAL);
        }
        // Slogan color comes from titleTextColor; a null model passes 0.
        if ((dirtyFlags & 0x2011L) != 0) {

            co.galtefen.alsma.presentation.other.BindingAdapters.setTextColor(this.sloganText, viewModelTitleTextColor);
        }
        if ((dirtyFlags & 0x2021L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.sloganText, viewModelTitleText);
        }
        // titleVisible drives sloganText, since the slogan line is the view that shows titleText.
        if ((dirtyFlags & 0x2041L) != 0) {

            this.sloganText.setVisibility(viewModelTitleVisibleBooleanVISIBLEViewVISIBLE);
        }
    }

    @NonNull
    public static CountdownViewLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CountdownViewLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CountdownViewLayoutManagerBinding) DataBindingUtil.<CountdownViewLayoutManagerBinding>inflate(inflater, co.galtefen.R.layout.countdown_view_layout_manager, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CountdownViewLayoutManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CountdownViewLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check applies here
        // as well.
        return bind(inflater.inflate(co.galtefen.R.layout.countdown_view_layout_manager, null, false), bindingComponent);
    }

    @NonNull
    public static CountdownViewLayoutManagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CountdownViewLayoutManagerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted; any other view, including one
        // with no tag, throws.
        if (!"layout/countdown_view_layout_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CountdownViewLayoutManagerBinding(bindingComponent, view);
    }
}
