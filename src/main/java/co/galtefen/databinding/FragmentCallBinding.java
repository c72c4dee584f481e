/*
 * Connects the call screen layout to six fields. Four of them are nullable Boolean visibility
 * switches, and two are click listeners. Each visibility setter stores its value, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes a snapshot of those bits and
 * clears them under the object lock. It then turns each Boolean into VISIBLE or GONE and applies
 * it only to the views whose bit was set. The bind and inflate factories check the root view's
 * layout tag before running the constructor. The constructor maps every view into a slot array and
 * forces one full rebind.
 */
package co.galtefen.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.BR;
import co.galtefen.R;

public class FragmentCallBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slots 1 to 4 are absent
     * from this table and are filled from view tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bigButtons, 5);
        sViewsWithIds.put(R.id.smallButtons, 6);
        sViewsWithIds.put(R.id.noAnswerButtons, 7);
        sViewsWithIds.put(R.id.btn_call_back_header, 8);
        sViewsWithIds.put(R.id.lbl_call_name, 9);
        sViewsWithIds.put(R.id.btn_call_chat_header, 10);
        sViewsWithIds.put(R.id.btn_call_switch, 11);
    }
    // views
    @Nullable
    public final android.view.View bigButtons;
    /**
     * The header views and lblCallName get slots but no binding expressions, so executeBindings
     * never touches them.
     */
    @NonNull
    public final android.support.v7.widget.AppCompatImageView btnCallBackHeader;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView btnCallChatHeader;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView btnCallSwitch;
    @NonNull
    public final android.widget.ImageView callImage;
    @NonNull
    public final android.widget.TextView callSubtitle;
    @NonNull
    public final android.widget.TextView callTitle;
    @NonNull
    public final android.widget.TextView lblCallName;
    @NonNull
    public final android.widget.TextView lblCallTime;
    @Nullable
    public final android.view.View noAnswerButtons;
    @Nullable
    public final android.view.View smallButtons;
    // variables
    @Nullable
    private java.lang.Boolean mNoAnswerVisibility;
    /**
     * Each visibility variable is a nullable Boolean; null is unboxed to false when bindings run.
     */
    @Nullable
    private java.lang.Boolean mBigButtonVisibility;
    @Nullable
    private android.view.View.OnClickListener mDeclineClickListener;
    @Nullable
    private android.view.View.OnClickListener mAnswerClickListener;
    @Nullable
    private java.lang.Boolean mCallPictureVisiblility;
    @Nullable
    private java.lang.Boolean mSmallButtonsVisibility;

    // bits 0x1-0x20 mark changed variables, 0x40 marks a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The inflated root itself, taken from slot 0.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    /**
     * Requires a root whose tag has already been checked by bind, or set by DataBindingUtil. The 0
     * passed to super means no observable fields are watched.
     */
    public FragmentCallBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // Twelve slots cover the root at 0 plus indexes 1 to 11. The casts below assume the layout
        // puts those view types at those slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.bigButtons = (android.view.View) bindings[5];
        this.btnCallBackHeader = (android.support.v7.widget.AppCompatImageView) bindings[8];
        this.btnCallChatHeader = (android.support.v7.widget.AppCompatImageView) bindings[10];
        this.btnCallSwitch = (android.support.v7.widget.AppCompatImageView) bindings[11];
        this.callImage = (android.widget.ImageView) bindings[2];
        // Views found through their lookup tag have that tag cleared once they are stored.
        this.callImage.setTag(null);
        this.callSubtitle = (android.widget.TextView) bindings[4];
        this.callSubtitle.setTag(null);
        this.callTitle = (android.widget.TextView) bindings[3];
        this.callTitle.setTag(null);
        this.lblCallName = (android.widget.TextView) bindings[9];
        this.lblCallTime = (android.widget.TextView) bindings[1];
        this.lblCallTime.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noAnswerButtons = (android.view.View) bindings[7];
        this.smallButtons = (android.view.View) bindings[6];
        // Ties this binding to the root view so the root can later be mapped back to it.
        setRootTag(root);
        // Replaces the all-ones initial flags with only the full-rebind bit, so the first
        // executeBindings updates every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are shared with setters and executeBindings, which may run on other threads,
        // so every read and write takes this lock.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any flag bit is set, whether from a setter or a full invalidation, until
     * executeBindings clears them.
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
     * Routes a generic variable id from BR to its typed setter; a value of the wrong type fails
     * the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.noAnswerVisibility == variableId) {
            setNoAnswerVisibility((java.lang.Boolean) variable);
        }
        else if (BR.bigButtonVisibility == variableId) {
            setBigButtonVisibility((java.lang.Boolean) variable);
        }
        else if (BR.declineClickListener == variableId) {
            setDeclineClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.answerClickListener == variableId) {
            setAnswerClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.callPictureVisiblility == variableId) {
            setCallPictureVisiblility((java.lang.Boolean) variable);
        }
        else if (BR.smallButtonsVisibility == variableId) {
            setSmallButtonsVisibility((java.lang.Boolean) variable);
        }
        else {
            // An unknown id leaves state untouched and reports false to the caller.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value, marks bit 0x1, notifies observers of the property, then schedules a
     * rebind. The noAnswerButtons view changes only when executeBindings runs.
     */
    public void setNoAnswerVisibility(@Nullable java.lang.Boolean NoAnswerVisibility) {
        this.mNoAnswerVisibility = NoAnswerVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.noAnswerVisibility);
        super.requestRebind();
    }
    @Nullable
    public java.lang.Boolean getNoAnswerVisibility() {
        return mNoAnswerVisibility;
    }

    public void setBigButtonVisibility(@Nullable java.lang.Boolean BigButtonVisibility) {
        this.mBigButtonVisibility = BigButtonVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.bigButtonVisibility);
        super.requestRebind();
    }
    @Nullable
    public java.lang.Boolean getBigButtonVisibility() {
        return mBigButtonVisibility;
    }

    /**
     * Only stores the listener. It sets no dirty bit and asks for no rebind.
     */
    public void setDeclineClickListener(@Nullable android.view.View.OnClickListener DeclineClickListener) {
        this.mDeclineClickListener = DeclineClickListener;
    }
    @Nullable
    public android.view.View.OnClickListener getDeclineClickListener() {
        return mDeclineClickListener;
    }

    public void setAnswerClickListener(@Nullable android.view.View.OnClickListener AnswerClickListener) {
        this.mAnswerClickListener = AnswerClickListener;
    }
    @Nullable
    public android.view.View.OnClickListener getAnswerClickListener() {
        return mAnswerClickListener;
    }

    /**
     * Marks bit 0x10. When this property is applied, it drives four views at once.
     */
    public void setCallPictureVisiblility(@Nullable java.lang.Boolean CallPictureVisiblility) {
        this.mCallPictureVisiblility = CallPictureVisiblility;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.callPictureVisiblility);
        super.requestRebind();
    }
    @Nullable
    public java.lang.Boolean getCallPictureVisiblility() {
        return mCallPictureVisiblility;
    }

    public void setSmallButtonsVisibility(@Nullable java.lang.Boolean SmallButtonsVisibility) {
        this.mSmallButtonsVisibility = SmallButtonsVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.smallButtonsVisibility);
        super.requestRebind();
    }
    @Nullable
    public java.lang.Boolean getSmallButtonsVisibility() {
        return mSmallButtonsVisibility;
    }

    /**
     * Runs in two phases. It first computes a visibility for each group whose bit or the
     * full-rebind bit is set, then applies those values to views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and clearing the flags together means a setter racing with this pass
        // marks a fresh bit. That bit causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.Boolean noAnswerVisibility = mNoAnswerVisibility;
        java.lang.Boolean bigButtonVisibility = mBigButtonVisibility;
        java.lang.Boolean callPictureVisiblility = mCallPictureVisiblility;
        // Each local starts at 0 but is only applied under the same mask that computed it, so the
        // default never reaches a view.
        int callImageAndroidVisibilityViewVISIBLEViewGONE = 0;
        int noAnswerButtonsAndroidVisibilityViewGONEViewVISIBLE = 0;
        java.lang.Boolean smallButtonsVisibility = mSmallButtonsVisibility;
        int lblCallTimeAndroidVisibilityViewGONEViewVISIBLE = 0;
        int bigButtonsAndroidVisibilityViewGONEViewVISIBLE = 0;
        int smallButtonsAndroidVisibilityViewGONEViewVISIBLE = 0;

        // Mask 0x41 fires on a noAnswerVisibility change (0x1) or a full rebind (0x40). After
        // invalidateAll sets 0x40, all four groups below run.
        if ((dirtyFlags & 0x41L) != 0) {



                // read noAnswerVisibility == true
                boolean noAnswerVisibilityTrue = ViewDataBinding.safeUnbox(noAnswerVisibility);
            if((dirtyFlags & 0x41L) != 0) {
                if(noAnswerVisibilityTrue) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read noAnswerVisibility == true ? View.VISIBLE : View.GONE
                noAnswerButtonsAndroidVisibilityViewGONEViewVISIBLE = ((noAnswerVisibilityTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x42L) != 0) {



                // read bigButtonVisibility == true
                boolean bigButtonVisibilityTrue = ViewDataBinding.safeUnbox(bigButtonVisibility);
            if((dirtyFlags & 0x42L) != 0) {
                if(bigButtonVisibilityTrue) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                // read bigButtonVisibility == true ? View.VISIBLE : View.GONE
                bigButtonsAndroidVisibilityViewGONEViewVISIBLE = ((bigButtonVisibilityTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x50 covers callPictureVisiblility (0x10) plus a full rebind.
        if ((dirtyFlags & 0x50L) != 0) {



                // read callPictureVisiblility == true
                boolean callPictureVisiblilityTrue = ViewDataBinding.safeUnbox(callPictureVisiblility);
            if((dirtyFlags & 0x50L) != 0) {
                if(callPictureVisiblilityTrue) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
                // read callPictureVisiblility == true ? View.VISIBLE : View.GONE
                callImageAndroidVisibilityViewVISIBLEViewGONE = ((callPictureVisiblilityTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read callPictureVisiblility == true ? View.GONE : View.VISIBLE
                lblCallTimeAndroidVisibilityViewGONEViewVISIBLE = ((callPictureVisiblilityTrue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x60L) != 0) {



                // read smallButtonsVisibility == true
                boolean smallButtonsVisibilityTrue = ViewDataBinding.safeUnbox(smallButtonsVisibility);
            if((dirtyFlags & 0x60L) != 0) {
                if(smallButtonsVisibilityTrue) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                // read smallButtonsVisibility == true ? View.VISIBLE : View.GONE
                smallButtonsAndroidVisibilityViewGONEViewVISIBLE = ((smallButtonsVisibilityTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Apply phase: each view is updated under the same mask that computed its value.
        if ((dirtyFlags & 0x42L) != 0) {

            this.bigButtons.setVisibility(bigButtonsAndroidVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // The image, subtitle and title share a single computed value, so they always show or
            // hide together.
            this.callImage.setVisibility(callImageAndroidVisibilityViewVISIBLEViewGONE);
            this.callSubtitle.setVisibility(callImageAndroidVisibilityViewVISIBLEViewGONE);
            this.callTitle.setVisibility(callImageAndroidVisibilityViewVISIBLEViewGONE);
            this.lblCallTime.setVisibility(lblCallTimeAndroidVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.noAnswerButtons.setVisibility(noAnswerButtonsAndroidVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.smallButtons.setVisibility(smallButtonsAndroidVisibilityViewGONEViewVISIBLE);
        }
    }

    /**
     * Uses the default binding component from DataBindingUtil.
     */
    @NonNull
    public static FragmentCallBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCallBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding for its root, which this
        // casts to this class.
        return (FragmentCallBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_call, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCallBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCallBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind so the root tag
        // check still applies.
        return bind(inflater.inflate(R.layout.fragment_call, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCallBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCallBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout tag for this layout; any other view, including one with a
        // null tag, makes bind throw a RuntimeException.
        if (!"layout/fragment_call_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCallBinding(bindingComponent, view);
    }

    /**
     * No observable fields are registered, so no field change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
