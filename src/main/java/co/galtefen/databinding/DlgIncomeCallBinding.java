/*
 * Binds an incoming-call layout. Two click listeners go onto the answer and decline image buttons,
 * a boolean decides whether activeCallView is shown, and two text views get fixed labels. Each
 * setter stores its value, sets one bit in mDirtyFlags under the object lock and requests a
 * rebind. executeBindings then takes and clears the bits and updates only the matching views. Bit
 * 0x8 marks a full refresh and belongs to every mask, so the first pass after construction applies
 * all of them. callsContainer and incomingCallView are exposed but receive no bound values.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.webrtc.ui.widget.IncomingCallAvatarView;

public class DlgIncomeCallBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.calls_container, 6);
        sViewsWithIds.put(R.id.incoming_call_view, 7);
    }
    // views
    @NonNull
    public final IncomingCallAvatarView activeCallView;
    @NonNull
    public final ImageView answerBtn;
    @NonNull
    public final AbsTextView answerText;
    @NonNull
    public final LinearLayout callsContainer;
    @NonNull
    public final ImageView declineBtn;
    @NonNull
    public final AbsTextView declineText;
    @NonNull
    public final IncomingCallAvatarView incomingCallView;
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    @Nullable
    private View.OnClickListener mDeclineClickListener;
    @Nullable
    private View.OnClickListener mAnswerClickListener;
    /**
     * A primitive, so it starts false. On the first pass activeCallView is therefore GONE until
     * setHasOngoingCall(true) is applied.
     */
    @Nullable
    private boolean mHasOngoingCall;
    private long mDirtyFlags = -1L;

    public DlgIncomeCallBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 slots: indexes 0 to 5 hold the bound views and 6 to 7 the two views from the id table
        // above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.activeCallView = (IncomingCallAvatarView) bindings[1];
        this.activeCallView.setTag(null);
        this.answerBtn = (ImageView) bindings[4];
        this.answerBtn.setTag(null);
        this.answerText = (AbsTextView) bindings[5];
        this.answerText.setTag(null);
        this.callsContainer = (LinearLayout) bindings[6];
        this.declineBtn = (ImageView) bindings[2];
        this.declineBtn.setTag(null);
        this.declineText = (AbsTextView) bindings[3];
        this.declineText.setTag(null);
        this.incomingCallView = (IncomingCallAvatarView) bindings[7];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 is inside every mask used in
                // executeBindings (0xc, 0xa, 0x9).
                mDirtyFlags = 0x8L;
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
        // Unknown ids return false and leave every field unchanged. hasOngoingCall arrives as a
        // Boolean and is unboxed for the setter.
        boolean variableSet = true;
        if (BR.declineClickListener == variableId) {
            setDeclineClickListener((View.OnClickListener) variable);
        }
        else if (BR.answerClickListener == variableId) {
            setAnswerClickListener((View.OnClickListener) variable);
        }
        else if (BR.hasOngoingCall == variableId) {
            setHasOngoingCall((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeclineClickListener(@Nullable View.OnClickListener declineClickListener) {
        this.mDeclineClickListener = declineClickListener;
        // Set under the lock that executeBindings uses to take and clear flags, so a change made
        // during a pass waits for the next one.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.declineClickListener);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getDeclineClickListener() {
        return mDeclineClickListener;
    }
    public void setAnswerClickListener(@Nullable View.OnClickListener answerClickListener) {
        this.mAnswerClickListener = answerClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.answerClickListener);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getAnswerClickListener() {
        return mAnswerClickListener;
    }
    /**
     * The bit is set and a rebind requested even when the value is unchanged.
     */
    public void setHasOngoingCall(boolean hasOngoingCall) {
        this.mHasOngoingCall = hasOngoingCall;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.hasOngoingCall);
        super.requestRebind();
    }
    public boolean getHasOngoingCall() {
        return mHasOngoingCall;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen in one locked step, so setters called during the pass schedule
        // a new pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener declineClickListener = mDeclineClickListener;
        View.OnClickListener answerClickListener = mAnswerClickListener;
        boolean hasOngoingCall = mHasOngoingCall;

        // The default 0 equals View.VISIBLE, but it is never applied: the same 0xc mask guards
        // both computing this value and calling setVisibility.
        int hasOngoingCallViewVISIBLEViewGONE = 0;

        // 0xc is the hasOngoingCall bit 0x4 plus 0x8. Example: setHasOngoingCall(true) alone gives
        // flags 0x4; 0x4 & 0xc != 0, so the visibility becomes VISIBLE. Meanwhile 0x4 & 0xa and
        // 0x4 & 0x9 are 0, so both listeners are left untouched.
        if ((dirtyFlags & 0xcL) != 0) {
            dirtyFlags |= hasOngoingCall ? 0x20L : 0x10L;

            hasOngoingCallViewVISIBLEViewGONE = hasOngoingCall ? View.VISIBLE : View.GONE;
        }
        // The labels depend on no settable value, so they are set only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            BindingAdapters.setText(this.answerText, SR.rtc_call_answer);
            BindingAdapters.setText(this.declineText, SR.rtc_call_decline);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // 0xa is the answer bit 0x2 plus 0x8. A null listener removes the click handler, and a
            // non-null one also makes the button clickable.
            this.answerBtn.setOnClickListener(answerClickListener);
        }
        // 0x9 is the decline bit 0x1 plus 0x8.
        if ((dirtyFlags & 0x9L) != 0) {
            this.declineBtn.setOnClickListener(declineClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // GONE rather than INVISIBLE, so activeCallView takes no space in the ConstraintLayout
            // when there is no ongoing call.
            this.activeCallView.setVisibility(hasOngoingCallViewVISIBLEViewGONE);
        }
    }


    @NonNull
    public static co.galtefen.databinding.DlgIncomeCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static co.galtefen.databinding.DlgIncomeCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout with the given parent and creates this binding.
        return (co.galtefen.databinding.DlgIncomeCallBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, co.galtefen.R.layout.dlg_income_call, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static co.galtefen.databinding.DlgIncomeCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static co.galtefen.databinding.DlgIncomeCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, which checks the root tag.
        return bind(inflater.inflate(co.galtefen.R.layout.dlg_income_call, null, false), bindingComponent);
    }
    @NonNull
    public static co.galtefen.databinding.DlgIncomeCallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static co.galtefen.databinding.DlgIncomeCallBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, or one with no tag, throws a
        // RuntimeException.
        if (!"layout/dlg_income_call_0".equals(view.getTag())) {throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new co.galtefen.databinding.DlgIncomeCallBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No object is observed (the constructor passes 0), so there is no field change to handle.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): declineClickListener
        flag 1 (0x2L): answerClickListener
        flag 2 (0x4L): hasOngoingCall
        flag 3 (0x8L): null
        flag 4 (0x10L): hasOngoingCall ? View.VISIBLE : View.GONE
        flag 5 (0x20L): hasOngoingCall ? View.VISIBLE : View.GONE
    flag mapping end*/
}
