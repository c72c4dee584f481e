/*
 * Binds a calendar activity button layout to one observable view model. The model's background
 * goes on the clickable area, its icon and name text go on an image and a text view, and its
 * dropDown flag shows or hides a second image. setViewModel registers the model in observer slot
 * 0, so later property notifications reach onFieldChange, which maps each property id to its own
 * bit in mDirtyFlags. executeBindings takes and clears those bits and re-reads only the properties
 * whose masks match. Bits 0x1 (whole model) and 0x20 (full refresh) are in every mask, so
 * replacing the model or invalidating refreshes all four views.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class FormViewCalendarActivityButtonBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final LinearLayout clickableArea;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final AbsTextView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    // variables
    @Nullable
    private CalendarActivityButtonView.CalendarActivityButtonViewModel mViewModel;
    /**
     * Starts with every bit set, then the constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public FormViewCalendarActivityButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the number of observed objects, matching the single slot 0 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        // 5 is the size of the returned array, one slot per bound view at indexes 0 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.clickableArea = (LinearLayout) bindings[1];
        this.clickableArea.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AbsTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit and belongs to all four update masks (0x31, 0x25,
                // 0x23, 0x29), so all views are refreshed.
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
        boolean variableSet = true;
        // viewModel is the only variable; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((CalendarActivityButtonView.CalendarActivityButtonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CalendarActivityButtonView.CalendarActivityButtonViewModel viewModel) {
        // Moves the property listener from the previous model to this one before the field is
        // replaced, so notifications from the old model stop reaching onFieldChange. Passing null
        // only unregisters.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x1 is the whole-model bit, so a new model re-reads every property.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public CalendarActivityButtonView.CalendarActivityButtonViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Slot 0 is the only one; anything
        // else returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel ViewModel, int fieldId) {
        // BR._all means any property may have changed, and 0x1 is in all masks. A true return
        // makes the library schedule a rebind, while property ids not listed here return false and
        // cause none.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.background) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.icon) {
            // Example: an icon notification sets 0x4. In executeBindings, 0x4 & 0x25 != 0 re-reads
            // and sets the icon, while 0x4 & 0x23, 0x4 & 0x29 and 0x4 & 0x31 are 0, so the other
            // views keep their values.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.nameText) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.dropDown) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model is null. Each is written to its view only under the
        // same mask that re-reads it, so an unread default never overwrites a view.
        int viewModelDropDownViewVISIBLEViewGONE = 0;
        boolean viewModelDropDown = false;
        Drawable viewModelIcon = null;
        Drawable viewModelBackground = null;
        // Read once, so the whole pass uses one model even if setViewModel runs meanwhile.
        co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel viewModel = mViewModel;
        java.lang.String viewModelNameText = null;

        // 0x3f covers all six property and refresh bits; with none set, no property is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is full refresh 0x20, dropDown 0x10 and whole model 0x1.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dropDown
                        viewModelDropDown = viewModel.isDropDown();
                    }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelDropDown) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModelDropDown ? View.VISIBLE : View.GONE
                    viewModelDropDownViewVISIBLEViewGONE = ((viewModelDropDown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x25 is full refresh 0x20, icon 0x4 and whole model 0x1.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.icon
                        viewModelIcon = viewModel.getIcon();
                    }
            }
            // 0x23 is full refresh 0x20, background 0x2 and whole model 0x1.
            if ((dirtyFlags & 0x23L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.background
                        viewModelBackground = viewModel.getBackground();
                    }
            }
            // 0x29 is full refresh 0x20, nameText 0x8 and whole model 0x1.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameText
                        viewModelNameText = viewModel.getNameText();
                    }
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // A null background clears whatever background clickableArea had.
            ViewBindingAdapter.setBackground(this.clickableArea, viewModelBackground);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, viewModelIcon);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelNameText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // GONE rather than INVISIBLE, so the hidden image takes no room in the row.
            this.mboundView4.setVisibility(viewModelDropDownViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static FormViewCalendarActivityButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewCalendarActivityButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout with the given parent and creates this binding.
        return (FormViewCalendarActivityButtonBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.form_view_calendar_activity_button, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FormViewCalendarActivityButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewCalendarActivityButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.form_view_calendar_activity_button, null, false), bindingComponent);
    }
    @NonNull
    public static FormViewCalendarActivityButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewCalendarActivityButtonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, or a RuntimeException is thrown before any
        // binding is created.
        if (!"layout/form_view_calendar_activity_button_0".equals(view.getTag())) {throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FormViewCalendarActivityButtonBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel._all
        flag 1 (0x2L): viewModel.background
        flag 2 (0x4L): viewModel.icon
        flag 3 (0x8L): viewModel.nameText
        flag 4 (0x10L): viewModel.dropDown
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModelDropDown ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModelDropDown ? View.VISIBLE : View.GONE
    flag mapping end*/
    static {
        // Both tables are null: this layout has no included layouts and no views looked up by id
        // alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
}
