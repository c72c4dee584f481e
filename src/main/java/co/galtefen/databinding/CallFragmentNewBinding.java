/*
 * Binds the call screen layout, switching between a no-answer state and the call container. Twelve
 * views are mapped. Four carry bindings (chatImage, container, noAnswerText, noAnswerButtons), and
 * seven more are found by id and exposed as fields. Of three variables, only noAnswerVisibility
 * sets a dirty bit and requests a rebind; the answer and decline listeners are only stored.
 * executeBindings unboxes that Boolean and gives one visibility to the three no-answer views and
 * the opposite to container. On a full refresh it also sets the no-answer text.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.view.ParticipantsWidget;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.webrtc.ui.widget.NoAnswerButtons;

public class CallFragmentNewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AppCompatImageView btnAddParticipants;
    @NonNull
    public final AppCompatImageView btnCallBackHeader;
    @NonNull
    public final AppCompatImageView btnCallChatHeader;
    @NonNull
    public final ImageView chatImage;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextView lblCallName;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ImageView minimizedView;
    @NonNull
    public final NoAnswerButtons noAnswerButtons;
    @NonNull
    public final AbsTextView noAnswerText;
    @NonNull
    public final ParticipantsWidget participantsWidget;
    @NonNull
    public final ConstraintLayout root;

    @Nullable
    private Boolean mNoAnswerVisibility;
    @Nullable
    private View.OnClickListener mDeclineClickListener;
    @Nullable
    private View.OnClickListener mAnswerClickListener;
    private long mDirtyFlags = -1L;

    static {
        // Views located by id take slots 5 to 11; slots 0 to 4 are filled from the views' own
        // binding markers.
        sViewsWithIds.put(R.id.minimizedView, 5);
        sViewsWithIds.put(R.id.root, 6);
        sViewsWithIds.put(R.id.btn_call_back_header, 7);
        sViewsWithIds.put(R.id.participants_widget, 8);
        sViewsWithIds.put(R.id.lbl_call_name, 9);
        sViewsWithIds.put(R.id.btn_call_chat_header, 10);
        sViewsWithIds.put(R.id.btn_add_participants, 11);
    }

    @SuppressWarnings("unused")
    public CallFragmentNewBinding(@NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Twelve slots: 0 is the root RelativeLayout, 1 to 4 are the bound views, 5 to 11 the
        // id-mapped ones.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes,
                sViewsWithIds);
        this.btnAddParticipants = (AppCompatImageView) bindings[11];
        this.btnCallBackHeader = (AppCompatImageView) bindings[7];
        this.btnCallChatHeader = (AppCompatImageView) bindings[10];
        this.chatImage = (ImageView) bindings[2];
        // Tags are cleared only on the views that take part in bindings; the id-mapped views keep
        // theirs.
        this.chatImage.setTag(null);
        this.container = (FrameLayout) bindings[1];
        this.container.setTag(null);
        this.lblCallName = (TextView) bindings[9];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.minimizedView = (ImageView) bindings[5];
        this.noAnswerButtons = (NoAnswerButtons) bindings[4];
        this.noAnswerButtons.setTag(null);
        this.noAnswerText = (AbsTextView) bindings[3];
        this.noAnswerText.setTag(null);
        this.participantsWidget = (ParticipantsWidget) bindings[8];
        this.root = (ConstraintLayout) bindings[6];
        this.setRootTag(root);
        // The first pass therefore applies both the visibilities and the no-answer text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1 with the full-refresh bit 0x8, which every mask in
            // executeBindings includes.
            mDirtyFlags = 0x8L;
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
        if (BR.noAnswerVisibility == variableId) {
            // The cast accepts null, which executeBindings later treats as false.
            setNoAnswerVisibility((Boolean) variable);
        } else if (BR.declineClickListener == variableId) {
            setDeclineClickListener((View.OnClickListener) variable);
        } else if (BR.answerClickListener == variableId) {
            setAnswerClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNoAnswerVisibility(@Nullable Boolean noAnswerVisibility) {
        this.mNoAnswerVisibility = noAnswerVisibility;
        synchronized (this) {
            // Bit 0x1 makes the next pass recompute all four visibilities.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.noAnswerVisibility);
        super.requestRebind();
    }

    @Nullable
    public Boolean getNoAnswerVisibility() {
        return mNoAnswerVisibility;
    }

    public void setDeclineClickListener(@Nullable View.OnClickListener declineClickListener) {
        this.mDeclineClickListener = declineClickListener;
    }

    @Nullable
    public View.OnClickListener getDeclineClickListener() {
        return mDeclineClickListener;
    }

    public void setAnswerClickListener(@Nullable View.OnClickListener answerClickListener) {
        this.mAnswerClickListener = answerClickListener;
    }

    @Nullable
    public View.OnClickListener getAnswerClickListener() {
        return mAnswerClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields registered there is nothing to react to, so no change is
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags in one locked step; a setter called afterwards sets new
            // bits and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean noAnswerVisibility = mNoAnswerVisibility;
        int chatImageAndroidVisibility = 0;
        boolean noAnswerVisibilityBooleanTrue = false;
        int containerAndroidVisibility = 0;

        // Mask 0x9 is bit 0x1 (noAnswerVisibility) or 0x8 (full refresh); safeUnbox turns a null
        // Boolean into false, so an unset value shows the call container.
        if ((dirtyFlags & 0x9L) != 0) {

                // read noAnswerVisibility.booleanValue()
                noAnswerVisibilityBooleanTrue = android.databinding.ViewDataBinding.safeUnbox(noAnswerVisibility);
            if ((dirtyFlags & 0x9L) != 0) {
                // Bits 0x10 to 0x80 go into the local copy only, marking which side of the two
                // visibility choices below applies; mDirtyFlags is not changed.
                if (noAnswerVisibilityBooleanTrue) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }

                // read android.databinding.ViewDataBinding.safeUnbox(noAnswerVisibility) ? View.VISIBLE : View.INVISIBLE
                chatImageAndroidVisibility = ((noAnswerVisibilityBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read android.databinding.ViewDataBinding.safeUnbox(noAnswerVisibility) ? View.INVISIBLE : View.VISIBLE
                containerAndroidVisibility = ((noAnswerVisibilityBooleanTrue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Example: true gives VISIBLE to chatImage, noAnswerButtons and noAnswerText and INVISIBLE
        // to container; false or null reverses both. INVISIBLE keeps a hidden view's layout space,
        // unlike GONE.
        if ((dirtyFlags & 0x9L) != 0) {

            this.chatImage.setVisibility(chatImageAndroidVisibility);
            this.container.setVisibility(containerAndroidVisibility);
            this.noAnswerButtons.setVisibility(chatImageAndroidVisibility);
            this.noAnswerText.setVisibility(chatImageAndroidVisibility);
        }
        // Bit 0x8 comes only from invalidateAll, so the text is applied on the first pass and
        // after later full invalidations, never on a visibility change alone.
        if ((dirtyFlags & 0x8L) != 0) {

            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.noAnswerText, co.galtefen.alsma.presentation.resources.SR.rtc_call_noanswer);
        }
    }

    @NonNull
    public static CallFragmentNewBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Delegates with the default binding component, keeping the caller's parent and attach
        // choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CallFragmentNewBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot,
            @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate builds call_fragment_new and returns its binding, cast to this
        // type.
        return (CallFragmentNewBinding) DataBindingUtil.inflate(inflater,
                co.galtefen.R.layout.call_fragment_new, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CallFragmentNewBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CallFragmentNewBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root to bind, which
        // checks its tag.
        return bind(inflater.inflate(co.galtefen.R.layout.call_fragment_new, null, false),
                bindingComponent);
    }

    @NonNull
    public static CallFragmentNewBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CallFragmentNewBinding bind(@NonNull final View view,
            @Nullable final DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // Only a root tagged exactly "layout/call_fragment_new_0" is bound; any other tag,
        // including null, throws RuntimeException before the constructor runs.
        if (!"layout/call_fragment_new_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new CallFragmentNewBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): noAnswerVisibility
        flag 3 (0x8L): null
    flag mapping end*/
}
