/*
 * Binds the password screen: the email and title texts, fixed labels, hint, colors, the sign-in
 * button background, the forgot and sign-in click listeners, a scroll-size listener and top
 * padding. Each setter ORs its own bit into mDirtyFlags and requests a rebind. executeBindings
 * takes and clears the bits under the lock and refreshes only the views whose mask matches. The
 * constructor leaves bit 0x40 set so the first pass applies everything. Instances come from the
 * static inflate and bind methods for R.layout.fragment_password.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.other.ButtonColorStateListsGenerator;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.scrollable_layout.MatchableScrollView;
import co.galtefen.alsma.presentation.view.scrollable_layout.OnSizeChangeListener;
import co.galtefen.alsma.presentation.view.text.AbsEditText;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class FragmentPasswordBinding extends ViewDataBinding {

    @SuppressWarnings("unused")
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The header container is found by resource id at slot 7, so it is the only view whose tag
        // is not cleared.
        sViewsWithIds.put(R.id.passwordHeaderContainer, 7);
    }
    
    /**
     * Bits: 0x1 scroll listener, 0x2 forgot listener, 0x4 email, 0x8 sign-in listener, 0x10 title
     * text, 0x20 status bar height and 0x40 full rebind. The initial -1 is replaced by 0x40 in the
     * constructor.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final AbsTextView emailView;
    @NonNull
    public final AbsTextView forgotPassword;
    @NonNull
    private final AbsTextView mboundView2;
    @NonNull
    public final AbsTextView next;
    @NonNull
    public final AbsEditText password;
    @NonNull
    public final LinearLayout passwordHeaderContainer;
    @NonNull
    public final MatchableScrollView scrollableView;
    @NonNull
    public final AbsTextView username;
    @Nullable
    private OnSizeChangeListener mScrollListener;
    @Nullable
    private View.OnClickListener mForgotClickListener;
    @Nullable
    private String mEmail;
    @Nullable
    private View.OnClickListener mSignInClickListener;
    @Nullable
    private CharSequence mTitleText;
    @Nullable
    private int mStatusBarHeight;

    public FragmentPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
                // Fills 8 slots, with 0 as the scroll view root. The casts rely on each view's
                // position in the layout.
                final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.emailView = (AbsTextView) bindings[3];
        this.emailView.setTag(null);
        this.forgotPassword = (AbsTextView) bindings[6];
        this.forgotPassword.setTag(null);
        this.mboundView2 = (AbsTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.next = (AbsTextView) bindings[5];
        this.next.setTag(null);
        this.password = (AbsEditText) bindings[4];
        this.password.setTag(null);
        this.passwordHeaderContainer = (LinearLayout) bindings[7];
        this.scrollableView = (MatchableScrollView) bindings[0];
        this.scrollableView.setTag(null);
        this.username = (AbsTextView) bindings[1];
        this.username.setTag(null);
        // The root tag is set before the first full rebind is queued.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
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
        if (BR.scrollListener == variableId) {
            setScrollListener((OnSizeChangeListener) variable);
        }
        else if (BR.forgotClickListener == variableId) {
            setForgotClickListener((View.OnClickListener) variable);
        }
        else if (BR.email == variableId) {
            setEmail((String) variable);
        }
        else if (BR.signInClickListener == variableId) {
            setSignInClickListener((View.OnClickListener) variable);
        }
        else if (BR.titleText == variableId) {
            setTitleText((CharSequence) variable);
        }
        else if (BR.statusBarHeight == variableId) {
            setStatusBarHeight((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setScrollListener(@Nullable OnSizeChangeListener ScrollListener) {
        this.mScrollListener = ScrollListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.scrollListener);
        super.requestRebind();
    }
    @Nullable
    public OnSizeChangeListener getScrollListener() {
        return mScrollListener;
    }
    public void setForgotClickListener(@Nullable View.OnClickListener ForgotClickListener) {
        this.mForgotClickListener = ForgotClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.forgotClickListener);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getForgotClickListener() {
        return mForgotClickListener;
    }
    public void setEmail(@Nullable String Email) {
        this.mEmail = Email;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.email);
        super.requestRebind();
    }
    @Nullable
    public String getEmail() {
        return mEmail;
    }
    public void setSignInClickListener(@Nullable View.OnClickListener SignInClickListener) {
        this.mSignInClickListener = SignInClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.signInClickListener);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getSignInClickListener() {
        return mSignInClickListener;
    }
    /**
     * The title text is shown in the username view, through mask 0x50.
     */
    public void setTitleText(@Nullable CharSequence TitleText) {
        this.mTitleText = TitleText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.titleText);
        super.requestRebind();
    }
    @Nullable
    public CharSequence getTitleText() {
        return mTitleText;
    }
    public void setStatusBarHeight(int statusBarHeight) {
        this.mStatusBarHeight = statusBarHeight;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.statusBarHeight);
        super.requestRebind();
    }
    public int getStatusBarHeight() {
        return mStatusBarHeight;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing inside one lock keeps any bit set by a concurrent setter from being
        // dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnSizeChangeListener scrollListener = mScrollListener;
        View.OnClickListener forgotClickListener = mForgotClickListener;
        String email = mEmail;
        View.OnClickListener signInClickListener = mSignInClickListener;
        CharSequence titleText = mTitleText;
        int statusBarHeight = mStatusBarHeight;

        if ((dirtyFlags & 0x44L) != 0) {

            // A null email is handed to TextViewBindingAdapter.setText unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.emailView, email);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.forgotPassword.setOnClickListener(forgotClickListener);
        }
        // Labels, hint, colors and the button background depend on no variable and so refresh only
        // on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {

            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.forgotPassword, SR.forgot_text);
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.mboundView2, SR.password_text);
            co.galtefen.alsma.presentation.other.BindingAdapters.setBackgroundStateList(this.next, ButtonColorStateListsGenerator.provideLoginRoundedButtonSelector(getRoot().getContext()));
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.next, SR.sign_in_btn_text);
            co.galtefen.alsma.presentation.other.BindingAdapters.setTextColor(this.next, CR.toolbar_content_color);


            co.galtefen.alsma.presentation.other.BindingAdapters.setHint(this.password, SR.type_here);
        }
        // The sign-in listener is attached to the next view. The forgot listener above goes on
        // forgotPassword.
        if ((dirtyFlags & 0x48L) != 0) {

            this.next.setOnClickListener(signInClickListener);
        }
        // 0x60 is the height bit 0x20 plus 0x40. An unset height is 0, giving zero top padding.
        if ((dirtyFlags & 0x60L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.scrollableView, statusBarHeight);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.scrollableView.setSizeChangeListener(scrollListener);
        }
        // Runs when the title text bit 0x10 or the full-rebind bit is set.
        if ((dirtyFlags & 0x50L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.username, titleText);
        }
    }
    @NonNull
    public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentPasswordBinding)android.databinding.DataBindingUtil
            .<FragmentPasswordBinding>inflate(inflater, R.layout.fragment_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent, then verifies the root tag in bind.
        return bind(inflater.inflate(R.layout.fragment_password, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentPasswordBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; otherwise a RuntimeException reports
        // the tag that was found.
        if (!"layout/fragment_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPasswordBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
