/*
 * Binds the sign-up screen's inflated views to four variables: two click listeners, a header title
 * and a status bar height. Each setter stores its value, sets one bit in mDirtyFlags and asks for
 * a rebind. executeBindings later takes and clears those bits under the object's lock and updates
 * only the views whose masks match. Bit 0x10 stands for a full refresh: invalidateAll sets it, and
 * it also applies the fixed texts, hints, colors and backgrounds that no variable drives.
 * Instances come from the static inflate and bind methods, which all end in the constructor.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.other.ButtonColorStateListsGenerator;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.AbsToolbar;
import co.galtefen.alsma.presentation.view.text.AbsEditText;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class FragmentSignupBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings is given null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views found by id rather than by binding tag, each mapped to its slot in the bindings array;
     * the agreement row fills slots 15 to 17, and none of these carry binding expressions.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AbsTextView agreeLabel;
    public final RelativeLayout agreeLayout;
    public final CheckBox agreeSwitch;
    public final AbsTextView back;
    public final ImageView backArrow;
    public final AbsTextView continueBtn;
    public final AbsEditText email;
    public final AbsEditText firstName;
    public final AbsTextView header;
    public final AbsEditText lastName;
    /**
     * Label views with no id, reachable only through their binding slots; executeBindings sets
     * their texts on a full refresh.
     */
    private final AbsTextView mboundView10;
    private final AbsTextView mboundView12;
    private final AbsTextView mboundView6;
    private final AbsTextView mboundView8;
    public final AbsEditText password;
    public final ScrollView scrollableView;
    public final AbsTextView title;
    public final AbsToolbar toolbar;
    /**
     * One bit per pending change: 0x1 back listener, 0x2 title, 0x4 sign-up listener, 0x8 status
     * bar height, 0x10 full refresh. The setters and executeBindings read and write it inside
     * synchronized(this).
     */
    private long mDirtyFlags;
    private View.OnClickListener mBackClickListener;
    private CharSequence mTitleText;
    private View.OnClickListener mSignUpClickListener;
    private int mStatusBarHeight;

    static {
        sViewsWithIds.put(R.id.agree_layout, 15);
        sViewsWithIds.put(R.id.agree_switch, 16);
        sViewsWithIds.put(R.id.agree_label, 17);
    }

    /**
     * The third argument 0 means no observable fields are tracked, which is why onFieldChange
     * returns false for every call.
     */
    public FragmentSignupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;

        // Collects the 18 views (slots 0 to 17) from the inflated tree; slot 0 is the root
        // ScrollView.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.agreeLabel = (AbsTextView) bindings[17];
        this.agreeLayout = (RelativeLayout) bindings[15];
        this.agreeSwitch = (CheckBox) bindings[16];
        this.back = (AbsTextView) bindings[3];
        // Clears the tag that mapBindings used to locate the view; the views found by id in
        // sViewsWithIds skip this step.
        this.back.setTag(null);
        this.backArrow = (ImageView) bindings[2];
        this.backArrow.setTag(null);
        this.continueBtn = (AbsTextView) bindings[14];
        this.continueBtn.setTag(null);
        this.email = (AbsEditText) bindings[11];
        this.email.setTag(null);
        this.firstName = (AbsEditText) bindings[7];
        this.firstName.setTag(null);
        this.header = (AbsTextView) bindings[5];
        this.header.setTag(null);
        this.lastName = (AbsEditText) bindings[9];
        this.lastName.setTag(null);
        this.mboundView10 = (AbsTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (AbsTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView6 = (AbsTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (AbsTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.password = (AbsEditText) bindings[13];
        this.password.setTag(null);
        this.scrollableView = (ScrollView) bindings[0];
        this.scrollableView.setTag(null);
        this.title = (AbsTextView) bindings[4];
        this.title.setTag(null);
        this.toolbar = (AbsToolbar) bindings[1];
        this.toolbar.setTag(null);
        // Links the root view to this binding before the first rebind is requested.
        setRootTag(root);
        // Replaces the -1 set above with the full-refresh bit, so the first executeBindings
        // updates every view, since each mask tested there includes 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because bit 0x10 alone already satisfies every mask in
            // executeBindings.
            mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Routes a variable by its BR id. Unknown ids return false, so a caller can tell the
        // variable is not part of this layout. A value of the wrong type throws
        // ClassCastException, and a null statusBarHeight throws NullPointerException when it is
        // unboxed to int.
        boolean variableSet = true;
        if (BR.backClickListener == variableId) {
            setBackClickListener((View.OnClickListener) variable);
        } else if (BR.titleText == variableId) {
            setTitleText((CharSequence) variable);
        } else if (BR.signUpClickListener == variableId) {
            setSignUpClickListener((View.OnClickListener) variable);
        } else if (BR.statusBarHeight == variableId) {
            setStatusBarHeight((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBackClickListener(@Nullable View.OnClickListener BackClickListener) {
        // The field is written before the dirty bit is set under the lock, so a rebind that sees
        // the bit also reads the new value.
        this.mBackClickListener = BackClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding's own property, then schedules executeBindings; the
        // views themselves are not touched here.
        notifyPropertyChanged(BR.backClickListener);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getBackClickListener() {
        return mBackClickListener;
    }

    public void setTitleText(@Nullable CharSequence TitleText) {
        this.mTitleText = TitleText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.titleText);
        super.requestRebind();
    }

    @Nullable
    public CharSequence getTitleText() {
        return mTitleText;
    }

    public void setSignUpClickListener(@Nullable View.OnClickListener SignUpClickListener) {
        this.mSignUpClickListener = SignUpClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.signUpClickListener);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getSignUpClickListener() {
        return mSignUpClickListener;
    }

    /**
     * Applied as the ScrollView's top padding on the next rebind through bit 0x8.
     */
    public void setStatusBarHeight(int StatusBarHeight) {
        this.mStatusBarHeight = StatusBarHeight;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.statusBarHeight);
        super.requestRebind();
    }

    public int getStatusBarHeight() {
        return mStatusBarHeight;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A setter that runs during this pass sets
        // fresh bits and triggers another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local after the flags are taken, so all the views in this
        // pass see one set of values.
        View.OnClickListener backClickListener = mBackClickListener;
        CharSequence titleText = mTitleText;
        android.view.View.OnClickListener signUpClickListener = mSignUpClickListener;
        int statusBarHeight = mStatusBarHeight;

        // Each mask pairs one variable's bit with the full-refresh bit 0x10: 0x12 for the title,
        // 0x14 for the sign-up listener, 0x18 for the status bar height. Example: after only
        // setTitleText, dirtyFlags is 0x2, so only the header text changes; after invalidateAll it
        // is 0x10 and every block below runs.
        long dirtyFlagsVal16 = dirtyFlags & 0x12L;
        long dirtyFlagsVal20 = dirtyFlags & 0x14L;
        long dirtyFlagsVal24 = dirtyFlags & 0x18L;


        // Fixed content that depends on no variable, so it is applied only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {

            BindingAdapters.setText(this.back, SR.back_text);
            BindingAdapters.setTextColor(this.back, CR.toolbar_content_color);
            BindingAdapters.setTint(this.backArrow, CR.toolbar_content_color);
            // The background selector is built from the root view's context each time this block
            // runs.
            BindingAdapters.setBackgroundStateList(this.continueBtn, ButtonColorStateListsGenerator.provideLoginRoundedButtonSelector(getRoot().getContext()));
            BindingAdapters.setText(this.continueBtn, SR.continue_text);
            BindingAdapters.setTextColor(this.continueBtn, CR.toolbar_content_color);
            BindingAdapters.setHint(this.email, SR.type_here);
            BindingAdapters.setHint(this.firstName, SR.type_here);
            BindingAdapters.setHint(this.lastName, SR.type_here);
            BindingAdapters.setText(this.mboundView10, SR.email_adr_text);
            BindingAdapters.setText(this.mboundView12, SR.password_text);
            BindingAdapters.setText(this.mboundView6, SR.first_name_text);
            BindingAdapters.setText(this.mboundView8, SR.last_name_text);
            BindingAdapters.setHint(this.password, SR.type_here);
            BindingAdapters.setText(this.title, SR.sign_up_menu_text);
            BindingAdapters.setTextColor(this.title, CR.toolbar_content_color);
            BindingAdapters.setViewBackground(this.toolbar, CR.colorPrimary);
        }
        // 0x11 is the back-listener bit plus the full refresh. The back label and the arrow share
        // one listener, so tapping either one triggers the same action.
        if ((dirtyFlags & 0x11L) != 0) {

            this.back.setOnClickListener(backClickListener);
            this.backArrow.setOnClickListener(backClickListener);
        }
        if ((dirtyFlagsVal20) != 0) {

            this.continueBtn.setOnClickListener(signUpClickListener);
        }
        if ((dirtyFlagsVal16) != 0) {

            // The header takes the dynamic title; the separate title view keeps the fixed string
            // set in the full-refresh block.
            TextViewBindingAdapter.setText(this.header, titleText);
        }
        if ((dirtyFlagsVal24) != 0) {

            // The top padding of the root ScrollView follows statusBarHeight; its default of 0 is
            // applied on the first full refresh.
            ViewBindingAdapter.setPaddingTop(this.scrollableView, statusBarHeight);
        }
    }

    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.fragment_signup and creates the binding for it,
        // attaching the view to root when attachToRoot is true.
        return (FragmentSignupBinding) DataBindingUtil.<FragmentSignupBinding>inflate(inflater, R.layout.fragment_signup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container's layout params apply, then checks the root
        // tag in bind.
        return bind(inflater.inflate(R.layout.fragment_signup, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSignupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSignupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout fails here with a
        // RuntimeException that names the tag it found.
        if (!"layout/fragment_signup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSignupBinding(bindingComponent, view);
    }
}
