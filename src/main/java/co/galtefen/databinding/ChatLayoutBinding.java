/*
 * Binds the chat screen's views to eight screen-state values and forwards some of them into two
 * included child bindings, the toolbar holder and the new-request header. Each setter stores its
 * value, sets one bit in mDirtyFlags and schedules a rebind. executeBindings later takes and
 * clears those bits under a lock, recomputes visibilities only for the variables whose bits are
 * set, updates the matching views, and then runs both child bindings. invalidateAll sets the
 * all-views bit, and the constructor calls it so that the first pass applies every value.
 * Instances come from the static inflate and bind methods, which require the root view's layout
 * tag.
 */
package co.galtefen.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.galtefen.BR;

public class ChatLayoutBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots, one per bound view. Slot 0, the root, contains the two included layouts,
        // which are placed into slots 11 and 12 in the order of the name array.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar_layout_manager", "chat_user_new_request_layout"},
            new int[] {11, 12},
            new int[] {co.galtefen.R.layout.layout_toolbar_layout_manager,
                co.galtefen.R.layout.chat_user_new_request_layout});
        // Views that have an id but no binding expression are found by id and go into slots 13 to
        // 15. The constructor never clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.galtefen.R.id.message_box_divider, 13);
        sViewsWithIds.put(co.galtefen.R.id.add_people_notification, 14);
        sViewsWithIds.put(co.galtefen.R.id.list, 15);
    }
    // views
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView acceptBtn;
    @NonNull
    public final android.view.View acceptDeclineDevider;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView addPeopleNotification;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView chatMessagesIndicator;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView deleteBtn;
    @NonNull
    public final android.widget.ImageView editCancel;
    @NonNull
    public final android.widget.ImageView editOk;
    @NonNull
    public final android.widget.ImageView expandMore;
    @NonNull
    public final android.widget.Button joinCallButton;
    @NonNull
    public final co.galtefen.alsma.presentation.view.AbsRecyclerView list;
    @NonNull
    public final co.galtefen.alsma.presentation.view.ChatComposer messageBox;
    @NonNull
    public final android.view.View messageBoxDivider;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.Space middleSpace;
    @Nullable
    public final co.galtefen.databinding.ChatUserNewRequestLayoutBinding newRequestLayout;
    @Nullable
    public final co.galtefen.databinding.LayoutToolbarLayoutManagerBinding toolbarHolder;
    // variables
    @Nullable
    private boolean mAcceptDeclineVisibility;
    @Nullable
    private boolean mNewContactHeaderVisibility;
    @Nullable
    private co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager.ToolbarConfiguration mToolbarConfig;
    @Nullable
    private boolean mEditMode;
    @Nullable
    private co.galtefen.alsma.data.models.AlsmUser mUser;
    @Nullable
    private boolean mHasCall;
    @Nullable
    private CharSequence mSubTitleText;
    @Nullable
    private int mNotificationCount;
    /**
     * Bit field of pending work. 0x1 and 0x2 mark whole-binding changes reported by
     * newRequestLayout and toolbarHolder. 0x4 through 0x200 are one bit per variable in
     * declaration order, from acceptDeclineVisibility (0x4) to notificationCount (0x200). 0x400
     * means refresh everything. Starting at -1L sets every bit until the constructor's
     * invalidateAll narrows it to 0x400.
     */
    private long mDirtyFlags = -1L;

    public ChatLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observed local fields, which matches the two cases handled in
        // onFieldChange.
        super(bindingComponent, root, 2);
        // Walks the view tree once and fills a 16-slot array using the indices set up above. Every
        // cast below depends on those indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.acceptBtn = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[6];
        // Views reached through binding expressions have their tags cleared here, while the
        // id-only views in slots 13 to 15 keep theirs.
        this.acceptBtn.setTag(null);
        this.acceptDeclineDevider = (android.view.View) bindings[4];
        this.acceptDeclineDevider.setTag(null);
        this.addPeopleNotification = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[14];
        this.chatMessagesIndicator = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[9];
        this.chatMessagesIndicator.setTag(null);
        this.deleteBtn = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[7];
        this.deleteBtn.setTag(null);
        this.editCancel = (android.widget.ImageView) bindings[2];
        this.editCancel.setTag(null);
        this.editOk = (android.widget.ImageView) bindings[1];
        this.editOk.setTag(null);
        this.expandMore = (android.widget.ImageView) bindings[8];
        this.expandMore.setTag(null);
        this.joinCallButton = (android.widget.Button) bindings[10];
        this.joinCallButton.setTag(null);
        this.list = (co.galtefen.alsma.presentation.view.AbsRecyclerView) bindings[15];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageBox = (co.galtefen.alsma.presentation.view.ChatComposer) bindings[3];
        this.messageBox.setTag(null);
        this.messageBoxDivider = (android.view.View) bindings[13];
        this.middleSpace = (android.widget.Space) bindings[5];
        this.middleSpace.setTag(null);
        // The included bindings are taken from slots 12 and 11, as placed there by sIncludes.
        this.newRequestLayout = (co.galtefen.databinding.ChatUserNewRequestLayoutBinding) bindings[12];
        setContainedBinding(this.newRequestLayout);
        this.toolbarHolder = (co.galtefen.databinding.LayoutToolbarLayoutManagerBinding) bindings[11];
        setContainedBinding(this.toolbarHolder);
        // Links the root view to this binding, then schedules the first full pass through
        // invalidateAll.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x400 is part of every mask
                // tested in executeBindings.
                mDirtyFlags = 0x400L;
        }
        // The children are fully invalidated as well, so their next pass also repaints everything.
        toolbarHolder.invalidateAll();
        newRequestLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarHolder.hasPendingBindings()) {
            return true;
        }
        if (newRequestLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Maps a BR variable id to its typed setter and returns false for ids this layout does not
     * declare. Passing null for one of the boolean or int variables throws NullPointerException on
     * unboxing, while the object-typed variables accept null.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.acceptDeclineVisibility == variableId) {
            setAcceptDeclineVisibility((boolean) variable);
        }
        else if (BR.newContactHeaderVisibility == variableId) {
            setNewContactHeaderVisibility((boolean) variable);
        }
        else if (BR.toolbarConfig == variableId) {
            setToolbarConfig((co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager.ToolbarConfiguration) variable);
        }
        else if (BR.editMode == variableId) {
            setEditMode((boolean) variable);
        }
        else if (BR.user == variableId) {
            setUser((co.galtefen.alsma.data.models.AlsmUser) variable);
        }
        else if (BR.hasCall == variableId) {
            setHasCall((boolean) variable);
        }
        else if (BR.subTitleText == variableId) {
            setSubTitleText((CharSequence) variable);
        }
        else if (BR.notificationCount == variableId) {
            setNotificationCount((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter here follows one pattern: store the value, set its own dirty bit under the
     * lock, notify observers of the property, and schedule a rebind. Bits from several setter
     * calls can therefore collect before one executeBindings pass handles them together.
     */
    public void setAcceptDeclineVisibility(boolean AcceptDeclineVisibility) {
        this.mAcceptDeclineVisibility = AcceptDeclineVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.acceptDeclineVisibility);
        super.requestRebind();
    }
    public boolean getAcceptDeclineVisibility() {
        return mAcceptDeclineVisibility;
    }
    /**
     * Controls only the visibility of newRequestLayout's root view.
     */
    public void setNewContactHeaderVisibility(boolean NewContactHeaderVisibility) {
        this.mNewContactHeaderVisibility = NewContactHeaderVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.newContactHeaderVisibility);
        super.requestRebind();
    }
    public boolean getNewContactHeaderVisibility() {
        return mNewContactHeaderVisibility;
    }
    /**
     * The configuration, null included, is passed on to toolbarHolder unchanged in
     * executeBindings.
     */
    public void setToolbarConfig(@Nullable co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager.ToolbarConfiguration ToolbarConfig) {
        this.mToolbarConfig = ToolbarConfig;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.toolbarConfig);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager.ToolbarConfiguration getToolbarConfig() {
        return mToolbarConfig;
    }
    /**
     * When true, editOk and editCancel become visible; when false, both are GONE.
     */
    public void setEditMode(boolean EditMode) {
        this.mEditMode = EditMode;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.editMode);
        super.requestRebind();
    }
    public boolean getEditMode() {
        return mEditMode;
    }
    /**
     * No view of this layout shows the user; executeBindings hands it to newRequestLayout.
     */
    public void setUser(@Nullable co.galtefen.alsma.data.models.AlsmUser User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.models.AlsmUser getUser() {
        return mUser;
    }
    /**
     * Only joinCallButton's visibility depends on this value.
     */
    public void setHasCall(boolean HasCall) {
        this.mHasCall = HasCall;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.hasCall);
        super.requestRebind();
    }
    public boolean getHasCall() {
        return mHasCall;
    }
    /**
     * Forwarded to newRequestLayout rather than shown by a view of this layout.
     */
    public void setSubTitleText(@Nullable CharSequence SubTitleText) {
        this.mSubTitleText = SubTitleText;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.subTitleText);
        super.requestRebind();
    }
    @Nullable
    public CharSequence getSubTitleText() {
        return mSubTitleText;
    }
    /**
     * Drives both the unread indicator's text and whether the indicator is shown.
     */
    public void setNotificationCount(int NotificationCount) {
        this.mNotificationCount = NotificationCount;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.notificationCount);
        super.requestRebind();
    }
    public int getNotificationCount() {
        return mNotificationCount;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarHolder.setLifecycleOwner(lifecycleOwner);
        newRequestLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNewRequestLayout((co.galtefen.databinding.ChatUserNewRequestLayoutBinding) object, fieldId);
            case 1 :
                return onChangeToolbarHolder((co.galtefen.databinding.LayoutToolbarLayoutManagerBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-binding change (BR._all) sets bit 0x1 and returns true to ask for a rebind.
     * Changes to single properties of the child return false.
     */
    private boolean onChangeNewRequestLayout(co.galtefen.databinding.ChatUserNewRequestLayoutBinding NewRequestLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for newRequestLayout, but the bit set is 0x2.
     */
    private boolean onChangeToolbarHolder(co.galtefen.databinding.LayoutToolbarLayoutManagerBinding ToolbarHolder, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // sets a fresh bit and triggers its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so every view updated in this pass sees the
        // same value.
        boolean acceptDeclineVisibility = mAcceptDeclineVisibility;
        boolean newContactHeaderVisibility = mNewContactHeaderVisibility;
        co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager.ToolbarConfiguration toolbarConfig = mToolbarConfig;
        boolean editMode = mEditMode;
        co.galtefen.alsma.data.models.AlsmUser user = mUser;
        boolean hasCall = mHasCall;
        java.lang.CharSequence subTitleText = mSubTitleText;
        int notificationCount = mNotificationCount;
        int acceptDeclinecoacceptDeclinecovisibility = 0;
        int newContactHeadercoacceptDeclinecovisibility = 0;
        int emptyChatcoUicoacceptDeclinecovisibility = 0;
        java.lang.String displayValue = null;
        int callcovisibility = 0;
        int valueInInt = 0;
        int notificationscoUicoacceptDeclinecovisibility = 0;
        boolean emptyChatValueInInt = false;

        // Each block tests its variable's bit together with 0x400, so a full invalidation
        // recomputes every derived value. When acceptDeclineVisibility is true, the accept and
        // delete buttons, divider and middle space become VISIBLE and the message box becomes
        // GONE; when false, the reverse applies.
        if ((dirtyFlags & 0x404) != 0) {
                if (acceptDeclineVisibility) {
                        dirtyFlags |= 0x4000;
                        dirtyFlags |= 0x100000;
                } else {
                        dirtyFlags |= 0x2000;
                        dirtyFlags |= 0x80000;
                }
            acceptDeclinecoacceptDeclinecovisibility = ((acceptDeclineVisibility) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            emptyChatcoUicoacceptDeclinecovisibility = ((acceptDeclineVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x408) != 0) {
                if (newContactHeaderVisibility) {
                        dirtyFlags |= 0x1000;
                } else {
                        dirtyFlags |= 0x800;
                }
            newContactHeadercoacceptDeclinecovisibility = ((newContactHeaderVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The local named callcovisibility comes from editMode, not from hasCall. It feeds
        // editCancel and editOk.
        if ((dirtyFlags & 0x420) != 0) {
                if (editMode) {
                        dirtyFlags |= 0x10000;
                } else {
                        dirtyFlags |= 0x8000;
                }
            callcovisibility = ((editMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The local named valueInInt holds the visibility derived from hasCall, and only
        // joinCallButton uses it.
        if ((dirtyFlags & 0x480) != 0) {
                if (hasCall) {
                        dirtyFlags |= 0x40000;
                } else {
                        dirtyFlags |= 0x20000;
                }
            valueInInt = ((hasCall) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The count supplies both text and visibility. For example, 0 gives the text 0 but hides
        // both the indicator and expandMore, while 5 gives the text 5 and shows both.
        if ((dirtyFlags & 0x600) != 0) {


            displayValue = java.lang.String.valueOf(notificationCount);


            emptyChatValueInInt = notificationCount == 0;
            if((dirtyFlags & 0x600) != 0) {
                if(emptyChatValueInInt) {
                        dirtyFlags |= 0x400000;
                }
                else {
                        dirtyFlags |= 0x200000;
                }
            }
            if(emptyChatValueInInt) {
                    notificationscoUicoacceptDeclinecovisibility = android.view.View.GONE;
            }
            else {
                    notificationscoUicoacceptDeclinecovisibility = android.view.View.VISIBLE;
            }
        }
        // The button labels are constants, so they are set only on a full invalidation.
        if ((dirtyFlags & 0x400) != 0) {
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.acceptBtn, co.galtefen.alsma.presentation.resources.SR.accept_chat_text);
            co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.deleteBtn, co.galtefen.alsma.presentation.resources.SR.delete_chat_text);
        }
        if ((dirtyFlags & 0x404) != 0) {
            this.acceptBtn.setVisibility(emptyChatcoUicoacceptDeclinecovisibility);
            this.acceptDeclineDevider.setVisibility(emptyChatcoUicoacceptDeclinecovisibility);
            this.deleteBtn.setVisibility(emptyChatcoUicoacceptDeclinecovisibility);
            this.messageBox.setVisibility(acceptDeclinecoacceptDeclinecovisibility);
            this.middleSpace.setVisibility(emptyChatcoUicoacceptDeclinecovisibility);
        }
        if ((dirtyFlags & 0x600) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.chatMessagesIndicator, displayValue);
            this.chatMessagesIndicator.setVisibility(notificationscoUicoacceptDeclinecovisibility);
            this.expandMore.setVisibility(notificationscoUicoacceptDeclinecovisibility);
        }
        if ((dirtyFlags & 0x420) != 0) {
            this.editCancel.setVisibility(callcovisibility);
            this.editOk.setVisibility(callcovisibility);
        }
        if ((dirtyFlags & 0x480) != 0) {
            this.joinCallButton.setVisibility(valueInInt);
        }
        // The user and subtitle are pushed into the included request layout, where its own
        // bindings display them.
        if ((dirtyFlags & 0x440) != 0) {
            this.newRequestLayout.setUser(user);
        }
        if ((dirtyFlags & 0x500) != 0) {
            this.newRequestLayout.setSubTitleText(subTitleText);
        }
        // The header is shown or hidden by setting the visibility of the child binding's root
        // view.
        if ((dirtyFlags & 0x408) != 0) {
            this.newRequestLayout.getRoot().setVisibility(newContactHeadercoacceptDeclinecovisibility);
        }
        if ((dirtyFlags & 0x410) != 0) {
            this.toolbarHolder.setToolbarConfiguration(toolbarConfig);
        }
        // The children run after values have been pushed into them, so the user, subtitle and
        // toolbar configuration appear in this same pass. Running the children first would defer
        // those values to a later pass.
        executeBindingsOn(toolbarHolder);
        executeBindingsOn(newRequestLayout);
    }
    @NonNull
    public static ChatLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ChatLayoutBinding>inflate(inflater, co.galtefen.R.layout.chat_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChatLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(co.galtefen.R.layout.chat_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ChatLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/chat_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatLayoutBinding(bindingComponent, view);
    }
}
