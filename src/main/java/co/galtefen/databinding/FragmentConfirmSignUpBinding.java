/*
 * Binds the confirm-sign-up screen's views: a toolbar with a back text and arrow, fixed labels, a
 * message text and a finish button. Callers set two click listeners and a message, and each setter
 * records a dirty bit and requests a rebind. executeBindings later applies only the pieces whose
 * bits are set. Bit 8 stands for a full refresh that also writes the fixed strings, toolbar color
 * and button background, and the constructor sets it through invalidateAll so the first pass fills
 * everything. Instances come from the inflate and bind factories, which require the root view to
 * carry this layout's tag.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.other.ButtonColorStateListsGenerator;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class FragmentConfirmSignUpBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit mask of pending work: 1 is the finish listener, 2 the back listener, 4 the message and 8
     * a full refresh. It is read and written only inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private View.OnClickListener mFinishClickListener;
    @Nullable
    private View.OnClickListener mBackClickListener;
    @Nullable
    private CharSequence mMessage;
    @NonNull
    public final AbsTextView back;
    @NonNull
    public final ImageView backArrow;
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AbsTextView mboundView4;
    @NonNull
    private final AbsTextView mboundView5;
    @NonNull
    private final AbsTextView mboundView6;
    @NonNull
    private final AbsTextView mboundView7;

    public FragmentConfirmSignUpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's 8 views into an array by binding index; both lookup tables are
        // null, so every view is found by its binding tag.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.back = (AbsTextView)bindings[3];
        this.back.setTag((Object)null);
        this.backArrow = (ImageView)bindings[2];
        this.backArrow.setTag((Object)null);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.mboundView4 = (AbsTextView)bindings[4];
        this.mboundView4.setTag((Object)null);
        this.mboundView5 = (AbsTextView)bindings[5];
        this.mboundView5.setTag((Object)null);
        this.mboundView6 = (AbsTextView)bindings[6];
        this.mboundView6.setTag((Object)null);
        this.mboundView7 = (AbsTextView)bindings[7];
        this.mboundView7.setTag((Object)null);
        this.toolbar = (RelativeLayout)bindings[1];
        this.toolbar.setTag((Object)null);
        // Stores this binding on the root view so a later lookup of the root finds this instance.
        this.setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings writes the texts, colors and
        // listeners.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the flags, because bit 8 alone already makes every branch
            // of executeBindings run: each mask (9, 10, 12 and 8) contains it.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, until executeBindings has taken the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Generic entry point keyed by BR ids; returns false for an id this layout does not declare,
     * so the caller can tell the variable was ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.finishClickListener == variableId) {
            this.setFinishClickListener((View.OnClickListener)variable);
        } else if (BR.backClickListener == variableId) {
            this.setBackClickListener((View.OnClickListener)variable);
        } else if (BR.message == variableId) {
            this.setMessage((CharSequence)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setFinishClickListener(@Nullable View.OnClickListener FinishClickListener) {
        // The field is written before the flag is set, so the rebind that this flag triggers reads
        // the new listener.
        this.mFinishClickListener = FinishClickListener;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.finishClickListener);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getFinishClickListener() {
        return this.mFinishClickListener;
    }

    public void setBackClickListener(@Nullable View.OnClickListener BackClickListener) {
        this.mBackClickListener = BackClickListener;
        synchronized(this) {
            // Bit 2 selects the listener update for both the back text and the back arrow.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.backClickListener);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getBackClickListener() {
        return this.mBackClickListener;
    }

    public void setMessage(@Nullable CharSequence Message) {
        this.mMessage = Message;
        synchronized(this) {
            // Bit 4 selects only the message text: flags of 4 give 4 & 12 = 4, while 4 & 10 and 4
            // & 8 are 0, so the listeners and fixed labels are left alone.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Nullable
    public CharSequence getMessage() {
        return this.mMessage;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking a snapshot and clearing it under the lock means a setter called during
            // binding sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        View.OnClickListener finishClickListener = this.mFinishClickListener;
        View.OnClickListener backClickListener = this.mBackClickListener;
        CharSequence message = this.mMessage;
        // Each mask combines a variable's own bit with the full-refresh bit: 9 = 1|8 for the
        // finish listener, 12 = 4|8 for the message and 10 = 2|8 for back.
        long dirtyFlagsFinishClickListener = dirtyFlags & 9L;
        long dirtyFlagsMessage = dirtyFlags & 12L;
        if ((dirtyFlags & 10L) != 0L) {
            // The back text and the arrow share one listener, so both are updated together.
            this.back.setOnClickListener(backClickListener);
            this.backArrow.setOnClickListener(backClickListener);
        }

        if ((dirtyFlags & 8L) != 0L) {
            // Fixed labels, the toolbar color and the finish button's selector background depend
            // on no variable, so they are written only on a full refresh.
            BindingAdapters.setText(this.back, SR.back_text);
            BindingAdapters.setText(this.mboundView4, SR.sign_up_menu_text);
            BindingAdapters.setText(this.mboundView5, SR.confirm_text);
            BindingAdapters.setBackgroundStateList(this.mboundView7, ButtonColorStateListsGenerator.provideLoginRoundedButtonSelector(this.getRoot().getContext()));
            BindingAdapters.setText(this.mboundView7, SR.finish_text);
            BindingAdapters.setViewBackground(this.toolbar, CR.colorPrimary);
        }

        if (dirtyFlagsMessage != 0L) {
            TextViewBindingAdapter.setText(this.mboundView6, message);
        }

        if (dirtyFlagsFinishClickListener != 0L) {
            // The finish listener goes on the view at index 7, the one that also gets the finish
            // text and the rounded button background.
            this.mboundView7.setOnClickListener(finishClickListener);
        }

    }

    @NonNull
    public static FragmentConfirmSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentConfirmSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentConfirmSignUpBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_confirm_sign_up, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentConfirmSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentConfirmSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind so the tag check
        // applies here too.
        View view = inflater.inflate(R.layout.fragment_confirm_sign_up, (ViewGroup)null, false);
        return bind(view, bindingComponent);
    }

    @NonNull
    public static FragmentConfirmSignUpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentConfirmSignUpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view that was not inflated from this layout, such as another layout's root,
        // before the constructor casts the mapped views.
        if (!"layout/fragment_confirm_sign_up_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentConfirmSignUpBinding(bindingComponent, view);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor received 0 observed fields, so no field change ever triggers a
        // rebind here.
        return false;
    }
}
