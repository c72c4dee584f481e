/*
 * Binds the location_form_view layout: the constructor pulls eight views out of the inflated tree
 * by index. A bitmask of dirty flags then records which inputs changed, so executeBindings touches
 * only those views. Bit 0x1 marks an isMandatory change and bit 0x2 marks a full refresh. Setters
 * only mark their bit and request a rebind. executeBindings later reads and clears the flags under
 * the object's lock, then sets the action button text and the mandatory label's visibility.
 */
package co.galtefen.databinding;

import android.view.View;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.SR;

public class LocationFormViewBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the slot in the bindings array for views found only by ID; slots 0 to 2 hold the views
     * the constructor reads and resets the tag on, so these indexes start at 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.action_button_layout, 6);
        sViewsWithIds.put(R.id.arrow_button, 7);
    }
    // views
    @android.support.annotation.NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView actionButton;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout actionButtonLayout;
    @android.support.annotation.NonNull
    public final android.widget.ImageView arrowButton;
    @android.support.annotation.NonNull
    public final android.widget.ImageView image;
    @android.support.annotation.NonNull
    public final android.widget.TextView mandatory;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout rootLayout;
    @android.support.annotation.NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView title;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout titleLayout;
    // variables
    @android.support.annotation.Nullable
    private boolean mIsMandatory;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 straight
     * away.
     */
    private long mDirtyFlags = -1L;

    public LocationFormViewBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent,
                                   @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks root and fills an 8-slot array: the root, mandatory and action button land at 0 to
        // 2, and the ID-only views land at the indexes given in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.actionButton = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[2];
        this.actionButton.setTag(null);
        this.actionButtonLayout = (android.widget.LinearLayout) bindings[6];
        this.arrowButton = (android.widget.ImageView) bindings[7];
        this.image = (android.widget.ImageView) bindings[4];
        this.mandatory = (android.widget.TextView) bindings[1];
        this.mandatory.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[5];
        this.titleLayout = (android.widget.RelativeLayout) bindings[3];
        // Stores this binding on root so the library can find it again from the view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets both the button text and the
        // label visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x2 is the full-refresh bit, and the 0x3 checks in
            // executeBindings also treat it as a visibility change, so no other bit is needed.
            mDirtyFlags = 0x2l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x1 from setIsMandatory, means executeBindings still has work
            // to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only isMandatory is known here; other ids return false so the caller can tell the
        // variable is not part of this layout. A null value throws when unboxed to boolean.
        if (BR.isMandatory == variableId) {
            setIsMandatory((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value before setting bit 0x1, so executeBindings, which reads the field after
     * taking the flags, sees the new value.
     */
    public void setIsMandatory(boolean IsMandatory) {
        this.mIsMandatory =IsMandatory;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        // Notifies observers of this binding, then schedules executeBindings instead of updating
        // the view right away.
        notifyPropertyChanged(BR.isMandatory);
        super.requestRebind();
    }
    public boolean getIsMandatory() {
        return mIsMandatory;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so changes that arrive during this pass set
        // fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isMandatory = mIsMandatory;
        int isMandatoryInt40 = 0;

        // 0x3 matches either an isMandatory change (0x1) or a full refresh (0x2). The 0x8 and 0x4
        // bits only record the chosen branch in the local copy, and nothing reads them afterwards.
        if ((dirtyFlags & 0x3l) != 0)
        {
                if((dirtyFlags & 0x3l) != 0)
                {
                    if(isMandatory)
                    {
                        dirtyFlags |= 0x8l;
                    }
                    else
                    {
                        dirtyFlags |= 0x4l;
                    }
                }
                // Example: true gives VISIBLE; false gives INVISIBLE, which hides the label but
                // keeps its space in the layout.
                isMandatoryInt40 = isMandatory ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        // The button text never varies, so it is set only on a full refresh (0x2) and not when
        // isMandatory changes.
        if ((dirtyFlags & 0x2l) != 0) {
            BindingAdapters.setText(this.actionButton, SR.select_on_map_btn);
        }
        if ((dirtyFlags & 0x3l) != 0) {
            this.mandatory.setVisibility(isMandatoryInt40);
        }
    }
    @android.support.annotation.NonNull
    public static LocationFormViewBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        // These overloads inflate with no parent and pass the view to bind, which checks the root
        // tag.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static LocationFormViewBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(co.galtefen.R.layout.location_form_view, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static LocationFormViewBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static LocationFormViewBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout, optionally attach it to root, and build the
        // binding.
        return android.databinding.DataBindingUtil.<LocationFormViewBinding>inflate(inflater, co.galtefen.R.layout.location_form_view, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static LocationFormViewBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static LocationFormViewBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, such as another layout's root,
        // throws before a binding is built.
        if (!"layout/location_form_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LocationFormViewBinding(bindingComponent, view);
    }
    /**
     * Nothing here is observed, so field-change notices never mark anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
