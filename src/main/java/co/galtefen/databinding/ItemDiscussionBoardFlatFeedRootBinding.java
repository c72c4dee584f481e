/*
 * Binds the flat-feed root row layout, which is a RelativeLayout root whose FrameLayout includes
 * the structured root item layout. It adds no views of its own to bind. Six variables are set
 * through typed setters or setVariable, and each marks one bit in mDirtyFlags and requests a
 * rebind. executeBindings then clears those bits and forwards only the changed values to the
 * included child binding before running it. Invalidation, pending-binding checks and the lifecycle
 * owner are passed to the child as well.
 */
package co.galtefen.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.models.chat.AlsmChatAttachment;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.presentation.adapter.chat.structured.view_holders.DiscussionBoardMessageViewHolder;

public class ItemDiscussionBoardFlatFeedRootBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ItemDiscussionBoardStructuredRootBinding childBinding;
    @NonNull
    public final FrameLayout childContainer;
    /**
     * Pending-change bits: 1 child binding changed, 2 isShowTextOnImage, 4 replyListener, 8 title,
     * 16 attachment, 32 message, 64 noReply, 128 rebind everything. The bit values differ from the
     * child-row binding, so masks cannot be copied between the two.
     */
    private long mDirtyFlags;
    @Nullable
    private AlsmChatAttachment mAttachment;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private boolean mIsShowTextOnImage;
    @Nullable
    private AlsmChatMessage mMessage;
    @Nullable
    private DiscussionBoardMessageViewHolder.IMessageActionListener mReplyListener;
    @Nullable
    private Spannable mTitle;
    @Nullable
    private boolean mNoReply;

    public ItemDiscussionBoardFlatFeedRootBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable local field, the included child binding, handled as localFieldId 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        // invalidateAll below replaces this with the single 128 bit, which every mask in
        // executeBindings contains.
        this.mDirtyFlags = -1;
        // Three slots are mapped: 0 the root, 1 childContainer, and 2 the binding of the layout
        // included inside slot 1.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.childBinding = (ItemDiscussionBoardStructuredRootBinding) bindings[2];
        // Registering the child sends its change notifications to onFieldChange and lets
        // executeBindingsOn drive it.
        this.setContainedBinding(this.childBinding);
        this.childContainer = (FrameLayout) bindings[1];
        this.childContainer.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ItemDiscussionBoardFlatFeedRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiscussionBoardFlatFeedRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent; bind then verifies the root's layout tag.
        return ItemDiscussionBoardFlatFeedRootBinding.bind(inflater.inflate(R.layout.item_discussion_board_flat_feed_root, null, false), bindingComponent);
    }

    @NonNull
    public static ItemDiscussionBoardFlatFeedRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiscussionBoardFlatFeedRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_discussion_board_flat_feed_root, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemDiscussionBoardFlatFeedRootBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiscussionBoardFlatFeedRootBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws before any slot is cast.
        if (!"layout/item_discussion_board_flat_feed_root_0".equals(view.getTag())) throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new ItemDiscussionBoardFlatFeedRootBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // The 128 bit alone makes every forwarding step in executeBindings run.
            this.mDirtyFlags = 128;
        }
        this.childBinding.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
        }
        // True also while the included binding has unbound changes of its own.
        if (this.childBinding.hasPendingBindings()) return true;
        return false;
    }

    /**
     * Unknown IDs, including any this layout does not declare, return false. Boolean variables
     * must arrive as non-null Booleans because the cast unboxes them.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.isShowTextOnImage:
                this.setIsShowTextOnImage((boolean) variable);
                break;
            case BR.replyListener:
                this.setReplyListener((DiscussionBoardMessageViewHolder.IMessageActionListener) variable);
                break;
            case BR.title:
                this.setTitle((Spannable) variable);
                break;
            case BR.attachment:
                this.setAttachment((AlsmChatAttachment) variable);
                break;
            case BR.message:
                this.setMessage((AlsmChatMessage) variable);
                break;
            case BR.noReply:
                this.setNoReply((boolean) variable);
                break;
            default:
                return false;
        }
        return true;
    }

    public void setIsShowTextOnImage(boolean IsShowTextOnImage) {
        // Setter order is store value, set bit under the lock, notify observers, request rebind.
        // Calls made before the next pass are coalesced into one executeBindings run.
        this.mIsShowTextOnImage = IsShowTextOnImage;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        this.notifyPropertyChanged(BR.isShowTextOnImage);
        super.requestRebind();
    }

    public boolean getIsShowTextOnImage() {
        return this.mIsShowTextOnImage;
    }

    public void setReplyListener(@Nullable DiscussionBoardMessageViewHolder.IMessageActionListener ReplyListener) {
        this.mReplyListener = ReplyListener;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        this.notifyPropertyChanged(BR.replyListener);
        super.requestRebind();
    }

    @Nullable
    public DiscussionBoardMessageViewHolder.IMessageActionListener getReplyListener() {
        return this.mReplyListener;
    }

    public void setTitle(@Nullable Spannable Title) {
        this.mTitle = Title;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        this.notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Nullable
    public Spannable getTitle() {
        return this.mTitle;
    }

    public void setAttachment(@Nullable AlsmChatAttachment Attachment) {
        this.mAttachment = Attachment;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        this.notifyPropertyChanged(BR.attachment);
        super.requestRebind();
    }

    @Nullable
    public AlsmChatAttachment getAttachment() {
        return this.mAttachment;
    }

    public void setMessage(@Nullable AlsmChatMessage Message) {
        this.mMessage = Message;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        this.notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Nullable
    public AlsmChatMessage getMessage() {
        return this.mMessage;
    }

    public void setNoReply(boolean NoReply) {
        this.mNoReply = NoReply;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        this.notifyPropertyChanged(BR.noReply);
        super.requestRebind();
    }

    public boolean getNoReply() {
        return this.mNoReply;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included layout on the same lifecycle owner as this row.
        this.childBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeChildBinding((ItemDiscussionBoardStructuredRootBinding) object, fieldId);
        }
        return false;
    }

    /**
     * A whole-object change (BR._all) of the child sets bit 1. No mask below tests it, and the
     * child is still run through executeBindingsOn.
     */
    private boolean onChangeChildBinding(ItemDiscussionBoardStructuredRootBinding ChildBinding, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock lets setters called during this pass
            // mark their bits for the following pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean isShowTextOnImage = this.mIsShowTextOnImage;
        DiscussionBoardMessageViewHolder.IMessageActionListener replyListener = this.mReplyListener;
        Spannable title = this.mTitle;
        AlsmChatAttachment attachment = this.mAttachment;
        AlsmChatMessage message = this.mMessage;
        boolean noReply = this.mNoReply;

        // Each value is forwarded only when its own bit or 0x80 is set. Example: setMessage alone
        // leaves dirtyFlags at 0x20, so only 0x20 & 0xa0 is non-zero and only
        // childBinding.setMessage runs.
        if ((dirtyFlags & 0x88L) != 0) {
            this.childBinding.setTitle(title);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.childBinding.setReplyListener(replyListener);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.childBinding.setAttachment(attachment);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            this.childBinding.setIsShowTextOnImage(isShowTextOnImage);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.childBinding.setNoReply(noReply);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.childBinding.setMessage(message);
        }
        // Executes the child's pending bindings right after the forwarded values are set.
        this.executeBindingsOn(childBinding);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Declares that the view in slot 1 (childContainer) includes
        // item_discussion_board_structured_root, whose binding fills slot 2.
        sIncludes.setIncludes(1, new String[]{"item_discussion_board_structured_root"}, new int[]{2}, new int[]{R.layout.item_discussion_board_structured_root});
        sViewsWithIds = null;
    }
}
