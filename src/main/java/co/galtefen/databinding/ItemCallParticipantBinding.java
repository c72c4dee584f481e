/*
 * Binds a call participant row to two nullable variables: an AlsmUser whose name fills callerName,
 * and a Boolean that shows or removes callerFrame. Each setter ORs its own bit into mDirtyFlags
 * (0x1 frame flag, 0x2 user) and requests a rebind, while invalidateAll sets 0x4 for a full pass.
 * executeBindings snapshots and clears the flags under the lock, then updates only the views whose
 * inputs changed. callerAvatar is exposed as a public field, but no variable here is bound to it.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.models.AlsmUser;

public class ItemCallParticipantBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // callerAvatar is located by its id through this table, landing at index 3, and unlike the
        // tagged views its tag is not cleared in the constructor.
        sViewsWithIds.put(R.id.caller_avatar, 3);
    }

    /**
     * Starts with all bits set; bit 0x1 is isFrameVisible, 0x2 is user, 0x4 is a full rebind, and
     * 0x8/0x10 only record which frame branch was taken.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private AlsmUser mUser;
    @NonNull
    public final android.widget.ImageView callerFrame;
    @NonNull
    public final android.widget.TextView callerName;
    @NonNull
    public final co.galtefen.alsma.webrtc.ui.widget.WidgetCallerAvatar callerAvatar;
    @Nullable
    private Boolean mIsFrameVisible;

    public ItemCallParticipantBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: root LinearLayout 0, callerFrame 1 and callerName 2 from their binding tags,
        // callerAvatar 3 from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.callerAvatar = (co.galtefen.alsma.webrtc.ui.widget.WidgetCallerAvatar) bindings[3];
        this.callerFrame = (android.widget.ImageView) bindings[1];
        this.callerFrame.setTag(null);
        this.callerName = (android.widget.TextView) bindings[2];
        this.callerName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4, which matches both the 0x5 and 0x6 masks, so the next pass rewrites
                // the frame and the name.
                mDirtyFlags = 0x4L;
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
        // Each known id goes to its own setter; any other id returns false so the caller knows
        // this layout does not hold it.
        boolean variableSet = true;
        // variable id of "isFrameVisible"
        if (BR.isFrameVisible == variableId) {
            setIsFrameVisible((Boolean) variable);
        }
        // variable id of "user"
        else if (BR.user == variableId) {
            setUser((AlsmUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsFrameVisible(@Nullable Boolean isFrameVisible) {
        this.mIsFrameVisible = isFrameVisible;
        // ORed under the lock so a pending user change (0x2) is kept alongside this one.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isFrameVisible);
        super.requestRebind();
    }
    @Nullable
    public Boolean getIsFrameVisible() {
        return mIsFrameVisible;
    }
    public void setUser(@Nullable AlsmUser User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Nullable
    public AlsmUser getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step; a setter called during the pass sets bits for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isFrameVisible = mIsFrameVisible;
        boolean isFrameVisibleBoolean = false;
        co.galtefen.alsma.data.models.AlsmUser user = mUser;
        boolean androidIsVisible = false;
        java.lang.String userName = null;

        // Mask 0x5 is frame flag or full rebind. safeUnbox turns a null Boolean into false, so an
        // unset flag removes the frame with GONE rather than hiding it.
        if ((dirtyFlags & 0x5L) != 0) {


                isFrameVisibleBoolean = ViewDataBinding.safeUnbox(isFrameVisible);
            if((dirtyFlags & 0x5L) != 0) {
                if(isFrameVisibleBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                androidIsVisible = isFrameVisibleBoolean ? true : false;
        }
        // Mask 0x6 is user or full rebind; a null user leaves userName null, which clears the
        // caller name text.
        if ((dirtyFlags & 0x6L) != 0) {


                if (user != null) {
                    // read user.name
                    userName = user.getName();
                }
        }
        // Example: after only setIsFrameVisible(true) the snapshot is 0x1, so this block shows the
        // frame while the 0x6 block is skipped and the name stays as it was.
        if ((dirtyFlags & 0x5L) != 0) {

                // isFrameVisible ? View.VISIBLE : View.GONE
                this.callerFrame.setVisibility(androidIsVisible ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.callerName, userName);
        }
    }

    @NonNull
    public static ItemCallParticipantBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ItemCallParticipantBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCallParticipantBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ItemCallParticipantBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCallParticipantBinding bind(@NonNull android.view.View view) {
        return ItemCallParticipantBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCallParticipantBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCallParticipantBinding>inflate(inflater, co.galtefen.R.layout.item_call_participant, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCallParticipantBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the root tag through bind.
        return bind(inflater.inflate(co.galtefen.R.layout.item_call_participant, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCallParticipantBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; any other view throws a RuntimeException
        // that includes the tag it found.
        if (!"layout/item_call_participant_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCallParticipantBinding(bindingComponent, view);
    }
}
