/*
 * Binds the forgot-password layout to three variables (a back click listener, an email string and
 * a send click listener) and applies a set of fixed texts and styles. Each setter stores its
 * value, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * the bits under the object's lock and updates only the views whose bits are set. Instances come
 * from the static inflate and bind methods, which check the root view's tag before constructing.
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
import android.widget.ImageView;

import co.galtefen.BR;
import co.galtefen.alsma.presentation.view.AbsToolbar;
import co.galtefen.alsma.presentation.view.scrollable_layout.MatchableScrollView;
import co.galtefen.alsma.presentation.view.text.AbsEditText;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class ActivityForgotPasswordBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final ImageView backArrow;
    @NonNull
    public final AbsEditText emailView;
    @NonNull
    public final MatchableScrollView scrollableView;
    @NonNull
    public final AbsTextView title;
    @NonNull
    public final AbsToolbar toolbar;
    @NonNull
    private final AbsTextView mboundView3;
    @NonNull
    private final AbsTextView mboundView5;
    @NonNull
    private final AbsTextView mboundView6;
    @NonNull
    private final AbsTextView mboundView7;
    @NonNull
    private final AbsTextView mboundView9;
    // variables
    @Nullable
    private View.OnClickListener mBackClickListener;
    @Nullable
    private String mEmail;
    @Nullable
    private View.OnClickListener mSendClickListener;

    /**
     * Bits are 0x1 for the back listener, 0x2 for the email, 0x4 for the send listener and 0x8 for
     * a full refresh. Starting at -1 marks everything dirty until the constructor's invalidateAll
     * replaces it with 0x8.
     */
    private long mDirtyFlags = -1;

    public ActivityForgotPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten views are mapped by index: 0 is the scroll root, 1 the toolbar, 2 the back arrow,
        // and so on. Each view's tag is cleared once it is captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.backArrow = (ImageView) bindings[2];
        this.backArrow.setTag(null);
        this.emailView = (AbsEditText) bindings[8];
        this.emailView.setTag(null);
        this.mboundView3 = (AbsTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (AbsTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (AbsTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (AbsTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (AbsTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.scrollableView = (MatchableScrollView) bindings[0];
        this.scrollableView.setTag(null);
        this.title = (AbsTextView) bindings[4];
        this.title.setTag(null);
        this.toolbar = (AbsToolbar) bindings[1];
        this.toolbar.setTag(null);
        // Tags the root with this binding and schedules the first full bind; without
        // invalidateAll, the fixed texts would never be set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone already makes executeBindings refresh
            // every view: each mask it tests includes that bit.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the gap between a setter call and the next
     * executeBindings.
     */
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
        // Returns false for any variable id this layout does not declare, so callers can tell the
        // id was ignored.
        boolean variableSet = true;
        if (BR.backClickListener == variableId) {
            setBackClickListener((View.OnClickListener) variable);
        } else if (BR.email == variableId) {
            setEmail((String) variable);
        } else if (BR.sendClickListener == variableId) {
            setSendClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * notifyPropertyChanged informs observers of this binding itself. requestRebind schedules
     * executeBindings instead of running it now.
     */
    public void setBackClickListener(@Nullable View.OnClickListener BackClickListener) {
        this.mBackClickListener = BackClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.backClickListener);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getBackClickListener() {
        return mBackClickListener;
    }

    public void setEmail(@Nullable String Email) {
        this.mEmail = Email;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.email);
        super.requestRebind();
    }

    @Nullable
    public String getEmail() {
        return mEmail;
    }

    public void setSendClickListener(@Nullable View.OnClickListener SendClickListener) {
        this.mSendClickListener = SendClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.sendClickListener);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getSendClickListener() {
        return mSendClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the super constructor was given zero), so changes
        // arrive only through the setters.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and resets the flags under the lock. A setter running during the update marks
        // its bit again and triggers another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener backClickListener = mBackClickListener;
        java.lang.String email = mEmail;
        android.view.View.OnClickListener sendClickListener = mSendClickListener;

        // 0x9 means back listener or full refresh. The listener goes on both the arrow and the
        // back label, so tapping either one fires it.
        if ((dirtyFlags & 0x9L) != 0) {

            this.backArrow.setOnClickListener(backClickListener);
            this.mboundView3.setOnClickListener(backClickListener);
        }
        // 0xc means send listener or full refresh; only the send button gets this listener.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView9.setOnClickListener(sendClickListener);
        }
        // The texts, hint, button selector and toolbar colour come from fixed resources, so they
        // are set only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            co.galtefen.alsma.presentation.other.BindingAdapters.setHint(this.emailView, co.galtefen.alsma.presentation.resources.SR.type_here);
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.mboundView3, co.galtefen.alsma.presentation.resources.SR.back_text);
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.mboundView5, co.galtefen.alsma.presentation.resources.SR.forgot_text);
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.mboundView6, co.galtefen.alsma.presentation.resources.SR.enter_your_email_text);
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.mboundView7, co.galtefen.alsma.presentation.resources.SR.email_adr_text);
            co.galtefen.alsma.presentation.other.BindingAdapters.setBackgroundStateList(this.mboundView9, co.galtefen.alsma.presentation.other.ButtonColorStateListsGenerator.provideLoginRoundedButtonSelector(this.getRoot().getContext()));
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.mboundView9, co.galtefen.alsma.presentation.resources.SR.send_pass_text);
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.title, co.galtefen.alsma.presentation.resources.SR.reset_password);
            co.galtefen.alsma.presentation.other.BindingAdapters.setViewBackground(this.toolbar, co.galtefen.alsma.presentation.resources.CR.colorPrimary);
        }
        // 0xa means email or full refresh. For example, setEmail sets 0x2, and the next pass
        // updates only the edit text.
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.emailView, email);
        }
    }

    /**
     * Uses the process-wide default DataBindingComponent.
     */
    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityForgotPasswordBinding>inflate(inflater, co.galtefen.R.layout.activity_forgot_password,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the inflated view goes straight to bind, which validates its tag.
        return bind(inflater.inflate(co.galtefen.R.layout.activity_forgot_password, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityForgotPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForgotPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout's root carries this tag; any view without it is rejected with an exception
        // showing the tag it had.
        if (!"layout/activity_forgot_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForgotPasswordBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): backClickListener
        flag 1 (0x2L): email
        flag 2 (0x4L): sendClickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
