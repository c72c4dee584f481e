/*
 * Binds a user record and a subtitle string onto a chat request row: the title view shows the
 * user's name and the subtitle view shows the given text, while the image and spacer views are
 * only exposed as references. Each setter stores its value, sets one bit in mDirtyFlags and asks
 * for a rebind. executeBindings later takes and clears those bits and pushes only the affected
 * values into the views. Instances come from the static inflate and bind methods, and these check
 * the root view's layout tag before the binding is built.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.models.AlsmUser;

public class ChatUserNewRequestLayoutBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings has nothing to merge in.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no bound expression to their slots in the bindings array, which
     * is how image and space end up at slots 3 and 4.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.space, 4);
    }

    @NonNull
    public final ImageView image;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView subtitle;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView title;
    @NonNull
    public final Space space;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private AlsmUser mUser;
    @Nullable
    private CharSequence mSubTitleText;
    /**
     * Bit 0x1 marks a new user, 0x2 a new subtitle text and 0x4 a full refresh. Starting at -1
     * keeps every bit set until the constructor's invalidateAll narrows the value to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ChatUserNewRequestLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root, 1 and 2 are title and subtitle, and 3 and 4 come from
        // sViewsWithIds. The setTag(null) calls below clear the markers that were used to locate
        // the bound views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.space = (Space) bindings[4];
        this.subtitle = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[2];
        this.subtitle.setTag(null);
        this.title = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        // Forces a first pass, so title and subtitle are filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them. 0x4 falls in both masks that
            // executeBindings tests (0x5 and 0x6), so both views are rewritten.
            mDirtyFlags = 0x4L;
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
        // 191: user, 168: subTitleText
        if (BR.user == variableId) {
            setUser((AlsmUser) variable);
        } else if (BR.subTitleText == variableId) {
            setSubTitleText((CharSequence) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The user is kept as a plain field, not an observed one, so later changes inside the user
     * object show only after setUser or invalidateAll runs again.
     */
    public void setUser(@Nullable AlsmUser User) {
        this.mUser = User;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Nullable
    public AlsmUser getUser() {
        return mUser;
    }

    public void setSubTitleText(@Nullable CharSequence SubTitleText) {
        this.mSubTitleText = SubTitleText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.subTitleText);
        super.requestRebind();
    }

    @Nullable
    public CharSequence getSubTitleText() {
        return mSubTitleText;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a setter that runs during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = null;
        CharSequence subTitleText = mSubTitleText;
        AlsmUser user = mUser;
        // Mask 0x5 means a new user or a full refresh. For example, after only setSubTitleText the
        // flags are 0x2, this test fails and the title is left as it was. A null user leaves
        // userName null, and that null is written to the title.
        if ((dirtyFlags & 0x5L) != 0) {

            if (user != null) {
                // read user.name
                userName = user.getName();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, subTitleText);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, userName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static ChatUserNewRequestLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatUserNewRequestLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ChatUserNewRequestLayoutBinding) DataBindingUtil.<ChatUserNewRequestLayoutBinding>inflate(inflater, co.galtefen.R.layout.chat_user_new_request_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatUserNewRequestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatUserNewRequestLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check applies here
        // as well.
        return bind(inflater.inflate(co.galtefen.R.layout.chat_user_new_request_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ChatUserNewRequestLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatUserNewRequestLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted; any other view, including one
        // with no tag, throws.
        if (!"layout/chat_user_new_request_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatUserNewRequestLayoutBinding(bindingComponent, view);
    }
}
