/*
 * Binds the login screen's views to the values set on this object: fixed texts, hint, colors and
 * the button background, two click listeners, a scroll-size listener, top padding and the
 * visibility of the sign-up row. Each setter stores its value, ORs its own bit into mDirtyFlags
 * and asks for a rebind. executeBindings later takes and clears those bits under the object lock
 * and updates only the views whose bits are set. The constructor sets bit 0x40, so the first pass
 * applies every binding once. The static inflate and bind methods are the ways to obtain an
 * instance tied to R.layout.fragment_login.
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
import co.galtefen.alsma.data.response.InstancePreferences;
import co.galtefen.alsma.presentation.other.ButtonColorStateListsGenerator;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.scrollable_layout.MatchableScrollView;
import co.galtefen.alsma.presentation.view.scrollable_layout.OnSizeChangeListener;
import co.galtefen.alsma.presentation.view.text.AbsEditText;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class FragmentLoginBinding extends ViewDataBinding {

    @SuppressWarnings("unused")
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    /**
     * One bit per input: 0x1 scroll listener, 0x2 next listener, 0x8 sign-up listener, 0x10
     * preferences, 0x20 status bar height and 0x40 for a full rebind. It starts at -1, with all
     * bits set, until the constructor's invalidateAll narrows it to 0x40.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final AbsTextView forgotPassword;
    @NonNull
    public final AbsTextView header;
    @NonNull
    private final AbsTextView mboundView2;
    @NonNull
    public final AbsTextView newToLabel;
    @NonNull
    public final AbsTextView next;
    @NonNull
    public final MatchableScrollView scrollableView;
    @NonNull
    public final LinearLayout signUp;
    @NonNull
    public final AbsTextView signUpLabel;
    @NonNull
    public final AbsEditText usernameView;
    @Nullable
    private OnSizeChangeListener mScrollListener;
    @Nullable
    private CharSequence mNewToText;
    @Nullable
    private View.OnClickListener mNextClickListener;
    @Nullable
    private View.OnClickListener mSignUpClickListener;
    @Nullable
    private InstancePreferences mPreferences;
    @Nullable
    private int mStatusBarHeight;

    /**
     * The super call passes 0 because no observable fields are watched, which is also why
     * onFieldChange has nothing to handle.
     */
    public FragmentLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
                // mapBindings walks the root's hierarchy and fills a 9-slot array indexed by each
                // view's binding position, 0 being the scroll view root. The casts below depend on
                // those positions matching the layout.
                final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.forgotPassword = (AbsTextView) bindings[5];
        // The views' tags are cleared here so that they no longer hold their binding markers.
        this.forgotPassword.setTag(null);
        this.header = (AbsTextView) bindings[1];
        this.header.setTag(null);
        this.mboundView2 = (AbsTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.newToLabel = (AbsTextView) bindings[7];
        this.newToLabel.setTag(null);
        this.next = (AbsTextView) bindings[4];
        this.next.setTag(null);
        this.scrollableView = (MatchableScrollView) bindings[0];
        this.scrollableView.setTag(null);
        this.signUp = (LinearLayout) bindings[6];
        this.signUp.setTag(null);
        this.signUpLabel = (AbsTextView) bindings[8];
        this.signUpLabel.setTag(null);
        this.usernameView = (AbsEditText) bindings[3];
        this.usernameView.setTag(null);
        // The root is tagged with this binding, and then invalidateAll queues the first full pass.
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
        else if (BR.nextClickListener == variableId) {
            setNextClickListener((View.OnClickListener) variable);
        }
        else if (BR.newToText == variableId) {
            setNewToText((CharSequence) variable);
        }
        else if (BR.signUpClickListener == variableId) {
            setSignUpClickListener((View.OnClickListener) variable);
        }
        else if (BR.preferences == variableId) {
            setPreferences((InstancePreferences) variable);
        }
        else if (BR.statusBarHeight == variableId) {
            // The unboxing cast throws NullPointerException if variable is null.
            setStatusBarHeight((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: this sets bit 0x1, so the next pass passes 0x41 and reattaches the listener to
     * scrollableView. It skips the other blocks unless their bits are also set.
     */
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
    public void setNextClickListener(@Nullable View.OnClickListener NextClickListener) {
        this.mNextClickListener = NextClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.nextClickListener);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getNextClickListener() {
        return mNextClickListener;
    }
    /**
     * Only stores the value. It sets no dirty bit, sends no notification and requests no rebind.
     */
    public void setNewToText(@Nullable CharSequence NewToText) {
        this.mNewToText = NewToText;
    }
    @Nullable
    public CharSequence getNewToText() {
        return mNewToText;
    }
    public void setSignUpClickListener(@Nullable View.OnClickListener SignUpClickListener) {
        this.mSignUpClickListener = SignUpClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.signUpClickListener);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getSignUpClickListener() {
        return mSignUpClickListener;
    }
    public void setPreferences(@Nullable InstancePreferences preferences) {
        this.mPreferences = preferences;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.preferences);
        super.requestRebind();
    }
    @Nullable
    public InstancePreferences getPreferences() {
        return mPreferences;
    }
    /**
     * Sets bit 0x20, so the next pass reapplies top padding to scrollableView.
     */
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
        // Clearing inside the lock means a setter called during this pass sets a fresh bit and
        // gets a later pass, rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnSizeChangeListener scrollListener = mScrollListener;
        View.OnClickListener nextClickListener = mNextClickListener;
        View.OnClickListener signUpClickListener = mSignUpClickListener;
        InstancePreferences preferences = mPreferences;
        int statusBarHeight = mStatusBarHeight;
        boolean preferencesIsSignupFeature = false;
        int preferencesIsSignupFeatureViewVISIBLEViewGONE = 0;

        // 0x50 is the preferences bit 0x10 plus the full-rebind bit 0x40.
        if ((dirtyFlags & 0x50L) != 0) {



                // With null preferences the flag stays false, so the sign-up row becomes GONE.
                if (preferences != null) {
                    // read Preferences.isSignupFeature()
                    preferencesIsSignupFeature = preferences.isSignupFeature();
                }
            // Marks the chosen branch in the local snapshot only: 0x100 for the sign-up feature
            // and 0x80 for none. mDirtyFlags stays cleared.
            if ((dirtyFlags & 0x50L) != 0) {
                if (preferencesIsSignupFeature) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read preferences.isSignupFeature() ? View.VISIBLE : View.GONE
                preferencesIsSignupFeatureViewVISIBLEViewGONE = ((preferencesIsSignupFeature) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Static texts, hint, colors and the button background depend on no variable, so they run
        // only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {

            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.forgotPassword, SR.forgot_text);
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.header, SR.sign_in_text);
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.mboundView2, SR.email_adr_text);
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.newToLabel, SR.new_member_link_text);
            // The selector is built from the root view's context on every full rebind.
            co.galtefen.alsma.presentation.other.BindingAdapters.setBackgroundStateList(this.next, ButtonColorStateListsGenerator.provideLoginRoundedButtonSelector(getRoot().getContext()));
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.next, SR.next_text);
            co.galtefen.alsma.presentation.other.BindingAdapters.setTextColor(this.next, CR.toolbar_content_color);


            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.signUpLabel, SR.sign_up_mod_text);
            co.galtefen.alsma.presentation.other.BindingAdapters.setHint(this.usernameView, SR.type_here);
        }
        // 0x42 is the next-listener bit plus the full-rebind bit; a null listener is passed
        // through to setOnClickListener as-is.
        if ((dirtyFlags & 0x42L) != 0) {

            this.next.setOnClickListener(nextClickListener);
        }
        // 0x60 covers the status bar height bit 0x20. An unset height is the int default 0, so the
        // padding becomes 0.
        if ((dirtyFlags & 0x60L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.scrollableView, statusBarHeight);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.scrollableView.setSizeChangeListener(scrollListener);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // Example: preferences whose isSignupFeature() returns true give VISIBLE; false or
            // null preferences give GONE.
            this.signUp.setVisibility(preferencesIsSignupFeatureViewVISIBLEViewGONE);
        }
        // Uses 0x48, the sign-up listener bit 0x8 plus 0x40. The listener goes on signUpLabel, not
        // on the signUp container.
        if ((dirtyFlags & 0x48L) != 0) {

            this.signUpLabel.setOnClickListener(signUpClickListener);
        }
    }
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentLoginBinding)android.databinding.DataBindingUtil
            .<FragmentLoginBinding>inflate(inflater, R.layout.fragment_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.fragment_login, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentLoginBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of R.layout.fragment_login must carry this exact tag. A view from any other
        // layout, or one without the tag, is rejected with RuntimeException.
        if (!"layout/fragment_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoginBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
