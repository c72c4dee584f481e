/*
 * Binds the flat-feed child row layout, which is a RelativeLayout root holding a quoted-text view
 * and a FrameLayout that includes the structured discussion-board item layout. Seven variables are
 * set through typed setters or setVariable. Each setter stores its value, marks one bit in
 * mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits and pushes
 * only the changed values into the included child binding. The parent quoted message is the only
 * variable that drives this layout's own view, setting the quoted text's visibility and content.
 * Invalidation, pending-binding checks and the lifecycle owner are passed down to the child so
 * both bindings stay in step.
 */
package co.galtefen.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class ItemDiscussionBoardFlatFeedChildBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ItemDiscussionBoardStructuredBinding childBinding;
    @NonNull
    public final FrameLayout childContainer;
    /**
     * Pending-change bits: 1 child binding changed, 2 isShowTextOnImage, 4 parentQuotedMessage, 8
     * replyListener, 16 title, 32 attachment, 64 message, 128 noReply, 256 rebind everything.
     * Reads and writes happen under this object's monitor.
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
    @NonNull
    public final AbsTextView quotedText;
    @Nullable
    private boolean mNoReply;
    @Nullable
    private AlsmChatMessage mParentQuotedMessage;

    public ItemDiscussionBoardFlatFeedChildBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of one observable local field matches onFieldChange, where localFieldId 0 is
        // the included child binding.
        super(bindingComponent, root, 1);
        // invalidateAll below narrows this to the single 256 bit, and every mask tested in
        // executeBindings contains that bit.
        this.mDirtyFlags = -1;
        // Four slots are mapped: 0 the root, 1 quotedText, 2 childContainer, and 3 the binding of
        // the layout that sIncludes places inside slot 2.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.childBinding = (ItemDiscussionBoardStructuredBinding) bindings[3];
        // Registering the child routes its change notifications into onFieldChange and ties its
        // execution to executeBindingsOn at the end of each pass.
        this.setContainedBinding(this.childBinding);
        this.childContainer = (FrameLayout) bindings[2];
        this.childContainer.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.quotedText = (AbsTextView) bindings[1];
        this.quotedText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ItemDiscussionBoardFlatFeedChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiscussionBoardFlatFeedChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no container layout params; bind then checks
        // the root's tag before mapping.
        return ItemDiscussionBoardFlatFeedChildBinding.bind(inflater.inflate(R.layout.item_discussion_board_flat_feed_child, null, false), bindingComponent);
    }

    @NonNull
    public static ItemDiscussionBoardFlatFeedChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiscussionBoardFlatFeedChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_discussion_board_flat_feed_child, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemDiscussionBoardFlatFeedChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDiscussionBoardFlatFeedChildBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted, so a view from another layout throws
        // instead of being cast into the wrong slots.
        if (!"layout/item_discussion_board_flat_feed_child_0".equals(view.getTag())) throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new ItemDiscussionBoardFlatFeedChildBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because the 256 bit alone already makes every variable push
            // and the quoted-text update run.
            this.mDirtyFlags = 256;
        }
        // The child is invalidated too, so its own views refresh even though this pass only
        // forwards the values.
        this.childBinding.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
        }
        // Reports pending work while the child still has unbound changes, even when this binding's
        // flags are clear.
        if (this.childBinding.hasPendingBindings()) return true;
        return false;
    }

    /**
     * Returns false for variable IDs this layout does not declare, so a caller can try other
     * bindings. The two boolean variables must be passed as non-null Booleans, because the cast
     * unboxes them.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.isShowTextOnImage:
                this.setIsShowTextOnImage((boolean) variable);
                break;
            case BR.parentQuotedMessage:
                this.setParentQuotedMessage((AlsmChatMessage) variable);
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
        // Every setter follows the same order: store the value, set its bit under the lock, notify
        // observers, then request a rebind. Several setters called before the next pass share one
        // executeBindings run.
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

    public void setParentQuotedMessage(@Nullable AlsmChatMessage ParentQuotedMessage) {
        this.mParentQuotedMessage = ParentQuotedMessage;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        this.notifyPropertyChanged(BR.parentQuotedMessage);
        super.requestRebind();
    }

    @Nullable
    public AlsmChatMessage getParentQuotedMessage() {
        return this.mParentQuotedMessage;
    }

    public void setReplyListener(@Nullable DiscussionBoardMessageViewHolder.IMessageActionListener ReplyListener) {
        this.mReplyListener = ReplyListener;
        synchronized (this) {
            this.mDirtyFlags |= 8;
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
            this.mDirtyFlags |= 16;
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
            this.mDirtyFlags |= 32;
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
            this.mDirtyFlags |= 64;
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
            this.mDirtyFlags |= 128;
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
        // Forwarding keeps lifecycle-aware values in the included layout tied to the same owner as
        // this row.
        this.childBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeChildBinding((ItemDiscussionBoardStructuredBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object change (BR._all) of the child marks bit 1. No mask in executeBindings
     * tests bit 1; the child still rebinds through executeBindingsOn.
     */
    private boolean onChangeChildBinding(ItemDiscussionBoardStructuredBinding ChildBinding, int fieldId) {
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
            // Copying the flags and clearing them under the lock means a setter called during this
            // pass marks its bit for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Fields are read once into locals, so each value is pushed consistently even if a setter
        // runs mid-pass.
        boolean isShowTextOnImage = this.mIsShowTextOnImage;
        AlsmChatMessage parentQuotedMessage = this.mParentQuotedMessage;
        DiscussionBoardMessageViewHolder.IMessageActionListener replyListener = this.mReplyListener;
        Spannable title = this.mTitle;
        AlsmChatAttachment attachment = this.mAttachment;
        AlsmChatMessage message = this.mMessage;
        int parentQuotedMessageQuoteTextViewAndroidVisibilityParentQuotedMessageNull = 0;
        String parentQuotedMessageMessage = null;
        boolean parentQuotedMessageNull = false;
        boolean noReply = this.mNoReply;
        int quotedTextVisibility = 0;

        // Runs when parentQuotedMessage changed (bit 4) or everything is invalidated (0x100).
        // Example: setParentQuotedMessage(null) gives 0x004 & 0x104 != 0, so the quoted text
        // becomes GONE with null text. A non-null message gives VISIBLE and its getMessage() text.
        if ((dirtyFlags & 0x104L) != 0) {
            // read parentQuotedMessage == null
            parentQuotedMessageNull = (parentQuotedMessage) == (null);
            if ((dirtyFlags & 0x104L) != 0) {
                if (parentQuotedMessageNull) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            // read parentQuotedMessage == null ? View.GONE : View.VISIBLE
            parentQuotedMessageQuoteTextViewAndroidVisibilityParentQuotedMessageNull = ((parentQuotedMessageNull) ? (View.GONE) : (View.VISIBLE));

            // read parentQuotedMessage == null ? null : parentQuotedMessage.getMessage()
            if (!parentQuotedMessageNull) {
                parentQuotedMessageMessage = parentQuotedMessage.getMessage();
            }
            quotedTextVisibility = parentQuotedMessageQuoteTextViewAndroidVisibilityParentQuotedMessageNull;
        }
        // Each child setter runs only when its own bit or 0x100 is set. Example: after setTitle
        // only, dirtyFlags is 0x010, so 0x010 & 0x110 != 0 calls childBinding.setTitle, while
        // 0x010 & 0x104 is 0 and leaves quotedText untouched.
        if ((dirtyFlags & 0x110L) != 0) {
            this.childBinding.setTitle(title);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.childBinding.setIsShowTextOnImage(isShowTextOnImage);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            this.childBinding.setReplyListener(replyListener);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.childBinding.setAttachment(attachment);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.childBinding.setNoReply(noReply);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.childBinding.setMessage(message);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            // Visibility and text are applied together so a hidden quote never keeps stale text
            // from an earlier message.
            this.quotedText.setVisibility(quotedTextVisibility);
            TextViewBindingAdapter.setText(this.quotedText, parentQuotedMessageMessage);
        }
        // Runs the child's pending bindings now, after the forwarded values are in place, rather
        // than waiting for its own rebind.
        this.executeBindingsOn(childBinding);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Declares that the view in slot 2 (childContainer) includes
        // item_discussion_board_structured, whose binding fills slot 3.
        sIncludes.setIncludes(2, new String[]{"item_discussion_board_structured"}, new int[]{3}, new int[]{R.layout.item_discussion_board_structured});
        sViewsWithIds = null;
    }
}
