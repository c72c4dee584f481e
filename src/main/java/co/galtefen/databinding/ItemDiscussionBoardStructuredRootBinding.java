/*
 * Connects a chat-message row's views to six bound variables. Each setter stores its value, ORs a
 * bit into a shared dirty mask and requests a rebind; executeBindings later takes and clears that
 * mask and refreshes only the views whose inputs changed. Message text, deletion state and read
 * state drive the body, the removed-message views and the unread indicator, while noReply hides
 * the reply link and also suppresses the indicator. Attachment, reply listener and text-on-image
 * values are handed to an included attachment binding, which is invalidated, queried and executed
 * together with this one. Clicks on the reply link and the avatar come back through one callback
 * that switches on a numeric source id.
 */
package co.galtefen.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.galtefen.BR;

/**
 * Implements the click listener interface so that both view callbacks route into
 * _internalCallbackOnClick with their own source id.
 */
public class ItemDiscussionBoardStructuredRootBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots; the root at index 0 includes the attachment layout, and its binding
        // lands in slot 8, which matches the cast in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"item_chat_attachment"},
            new int[] {8},
            new int[] {co.galtefen.R.layout.item_chat_attachment});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    public final co.galtefen.databinding.ItemChatAttachmentBinding attachment;
    @NonNull
    public final android.view.View indicator;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView messageField;
    @NonNull
    public final android.widget.ImageView messageRemovedIcon;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView messageTitle;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView removedMessageText;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView reply;
    @NonNull
    public final android.widget.ImageView userAvatar;
    // variables
    @Nullable
    private co.galtefen.alsma.data.models.chat.AlsmChatAttachment mAttachment;
    /**
     * Primitive, so it starts false and can never hold null; setVariable unboxes into it.
     */
    @Nullable
    private boolean mIsShowTextOnImage;
    @Nullable
    private co.galtefen.alsma.data.models.chat.AlsmChatMessage mMessage;
    @Nullable
    private boolean mNoReply;
    /**
     * Receives both reply and avatar clicks; while it is null, those clicks do nothing.
     */
    @Nullable
    private co.galtefen.alsma.presentation.adapter.chat.structured.view_holders.DiscussionBoardMessageViewHolder.IMessageActionListener mReplyListener;
    @Nullable
    private android.text.Spannable mTitle;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    // Dirty flags: 0x1-0x20 mark the variables, 0x40 a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Reads the views out of the inflated root, registers the included attachment binding as
     * contained so it is rebound with this one, and raises the full-rebind flag.
     */
    public ItemDiscussionBoardStructuredRootBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot order is fixed by the layout: 0 root, 1 indicator, 2 avatar, 3 reply, 4 title, 5
        // body, 6 removed icon, 7 removed text, 8 attachment binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.attachment = (co.galtefen.databinding.ItemChatAttachmentBinding) bindings[8];
        setContainedBinding(this.attachment);
        this.indicator = (android.view.View) bindings[1];
        // Clears the binding tag that mapBindings just read, now that the view is held in a field.
        this.indicator.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageField = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[5];
        this.messageField.setTag(null);
        this.messageRemovedIcon = (android.widget.ImageView) bindings[6];
        this.messageRemovedIcon.setTag(null);
        this.messageTitle = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[4];
        this.messageTitle.setTag(null);
        this.removedMessageText = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[7];
        this.removedMessageText.setTag(null);
        this.reply = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[3];
        this.reply.setTag(null);
        this.userAvatar = (android.widget.ImageView) bindings[2];
        this.userAvatar.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        // listeners
        mCallback21 = new OnClickListener(this, 2);
        // mCallback21 carries source id 2 for the reply link and mCallback20 carries id 1 for the
        // avatar; _internalCallbackOnClick switches on these ids.
        mCallback20 = new OnClickListener(this, 1);
        // Replaces the all-ones initial mask with only 0x40, so the first executeBindings
        // refreshes every view once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x40 alone meets every mask tested in
                // executeBindings (0x41, 0x42, 0x44, 0x48, 0x50, 0x60, 0x70), so all bindings
                // rerun.
                mDirtyFlags = 0x40L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        attachment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included attachment binding also counts, because executeBindings
        // runs it as well.
        if (attachment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isShowTextOnImage == variableId) {
            setIsShowTextOnImage((boolean) variable);
        }
        else if (BR.replyListener == variableId) {
            setReplyListener((co.galtefen.alsma.presentation.adapter.chat.structured.view_holders.DiscussionBoardMessageViewHolder.IMessageActionListener) variable);
        }
        else if (BR.title == variableId) {
            setTitle((android.text.Spannable) variable);
        }
        else if (BR.attachment == variableId) {
            setAttachment((co.galtefen.alsma.data.models.chat.AlsmChatAttachment) variable);
        }
        else if (BR.message == variableId) {
            setMessage((co.galtefen.alsma.data.models.chat.AlsmChatMessage) variable);
        }
        else if (BR.noReply == variableId) {
            setNoReply((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the value, OR its bit under the lock, notify
     * observers, then schedule a rebind. Values are read only later by executeBindings, so several
     * sets before one frame coalesce into a single pass.
     */
    public void setIsShowTextOnImage(boolean IsShowTextOnImage) {
        this.mIsShowTextOnImage = IsShowTextOnImage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isShowTextOnImage);
        super.requestRebind();
    }
    public boolean getIsShowTextOnImage() {
        return mIsShowTextOnImage;
    }
    /**
     * Bit 0x2 only reaches the attachment binding; the reply and avatar listeners are set once,
     * and they look up mReplyListener at click time.
     */
    public void setReplyListener(@Nullable co.galtefen.alsma.presentation.adapter.chat.structured.view_holders.DiscussionBoardMessageViewHolder.IMessageActionListener ReplyListener) {
        this.mReplyListener = ReplyListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.replyListener);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.adapter.chat.structured.view_holders.DiscussionBoardMessageViewHolder.IMessageActionListener getReplyListener() {
        return mReplyListener;
    }
    /**
     * Bit 0x4 refreshes the title text and nothing else.
     */
    public void setTitle(@Nullable android.text.Spannable Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Nullable
    public android.text.Spannable getTitle() {
        return mTitle;
    }
    /**
     * Bit 0x8 is only forwarded to the included attachment binding.
     */
    public void setAttachment(@Nullable co.galtefen.alsma.data.models.chat.AlsmChatAttachment Attachment) {
        this.mAttachment = Attachment;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.attachment);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.models.chat.AlsmChatAttachment getAttachment() {
        return mAttachment;
    }
    /**
     * Bit 0x10 recomputes the body text, the deletion visibilities and the unread indicator.
     */
    public void setMessage(@Nullable co.galtefen.alsma.data.models.chat.AlsmChatMessage Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.models.chat.AlsmChatMessage getMessage() {
        return mMessage;
    }
    /**
     * Bit 0x20 recomputes the reply visibility and also the indicator, because the indicator stays
     * hidden whenever noReply is true.
     */
    public void setNoReply(boolean NoReply) {
        this.mNoReply = NoReply;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.noReply);
        super.requestRebind();
    }
    public boolean getNoReply() {
        return mNoReply;
    }

    /**
     * Passes the owner on to the included binding too, so both follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        attachment.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the mask and clears it in one locked step; a setter that runs during this pass
        // sets a fresh bit for the next pass instead of having it lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isShowTextOnImage = mIsShowTextOnImage;
        co.galtefen.alsma.presentation.adapter.chat.structured.view_holders.DiscussionBoardMessageViewHolder.IMessageActionListener replyListener = mReplyListener;
        android.text.Spannable title = mTitle;
        co.galtefen.alsma.data.models.chat.AlsmChatAttachment attachment = mAttachment;
        co.galtefen.alsma.data.models.chat.AlsmChatMessage message = mMessage;
        boolean noReply = mNoReply;
        java.lang.String messageMessage = null;
        boolean messageIsDeleted = false;
        int messageFieldAndroidVisibilityMessageFieldVisibilityVISIBLEMessageFieldVisibilityGONE = 0;
        int messageRemovedIconAndroidVisibilityRemovedIconVisibilityVISIBLEMessageRemovedIconVisibilityGONE = 0;
        int indicatorAndroidVisibilityHasReadIndicatorVisibilityVISIBLEIndicatorVisibilityGONE = 0;
        boolean messageIsUnread = false;
        boolean showIndicator = false;
        int noReplyVISIBLEGONE = 0;

        // 0x70 covers message, noReply and full rebind, which are exactly the inputs of the
        // indicator.
        if ((dirtyFlags & 0x70L) != 0) {
            // 0x50 means message or full rebind; a null message leaves the text null and isDeleted
            // false, so the body shows and the removed views are gone.
            if((dirtyFlags & 0x50L) != 0) {
                if (message != null) {
                    // read message
                    messageMessage = message.getMessage();
                    messageIsDeleted = message.isDeleted();
                }
                if(messageIsDeleted) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }

                // read message.isDeleted() ? View.GONE : View.VISIBLE
                messageFieldAndroidVisibilityMessageFieldVisibilityVISIBLEMessageFieldVisibilityGONE = ((messageIsDeleted) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read message.isDeleted() ? View.VISIBLE : View.GONE
                messageRemovedIconAndroidVisibilityRemovedIconVisibilityVISIBLEMessageRemovedIconVisibilityGONE = ((messageIsDeleted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                // read message != null ? !message.isRead() : true
                messageIsUnread = (message != null) ? !message.isRead() : true;
            if((dirtyFlags & 0x70L) != 0) {
                // An unread message marks 0x1000 in this local copy, and that bit is what lets the
                // next block compute !noReply.
                if(messageIsUnread) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // 0x60 means noReply or full rebind; for example, noReply false gives VISIBLE for the
        // reply link and true gives GONE.
        if((dirtyFlags & 0x60L) != 0) {
            if(noReply) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }

                // read !noReply ? View.VISIBLE : View.GONE
                noReplyVISIBLEGONE = ((!noReply) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs only when the message was found unread during this pass; 0x1000 is set only in the
        // local copy, never in mDirtyFlags.
        if((dirtyFlags & 0x1000L) != 0) {
            if((dirtyFlags & 0x60L) != 0) {
                if(noReply) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                // read !noReply
                showIndicator = !noReply;
        }
        if((dirtyFlags & 0x70L) != 0) {

                // read messageIsUnread ? !noReply : false
                showIndicator = ((messageIsUnread) ? (showIndicator) : (false));
            if((dirtyFlags & 0x70L) != 0) {
                if(showIndicator) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

                // read showIndicator ? View.VISIBLE : View.INVISIBLE
                indicatorAndroidVisibilityHasReadIndicatorVisibilityVISIBLEIndicatorVisibilityGONE = ((showIndicator) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Each attachment input is forwarded only when its own bit or the full-rebind bit is set.
        if ((dirtyFlags & 0x42L) != 0) {
                this.attachment.setReplyListener(replyListener);
        }
        if ((dirtyFlags & 0x48L) != 0) {
                this.attachment.setAttachment(attachment);
        }
        if ((dirtyFlags & 0x41L) != 0) {
                this.attachment.setIsShowTextOnImage(isShowTextOnImage);
        }
        if ((dirtyFlags & 0x70L) != 0) {
                this.indicator.setVisibility(indicatorAndroidVisibilityHasReadIndicatorVisibilityVISIBLEIndicatorVisibilityGONE);
        }
        // The removed icon and the removed text share one visibility value, so they show and hide
        // together, always opposite to the body.
        if ((dirtyFlags & 0x50L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.messageField, messageMessage);
                this.messageField.setVisibility(messageFieldAndroidVisibilityMessageFieldVisibilityVISIBLEMessageFieldVisibilityGONE);
                this.messageRemovedIcon.setVisibility(messageRemovedIconAndroidVisibilityRemovedIconVisibilityVISIBLEMessageRemovedIconVisibilityGONE);
                this.removedMessageText.setVisibility(messageRemovedIconAndroidVisibilityRemovedIconVisibilityVISIBLEMessageRemovedIconVisibilityGONE);
        }
        if ((dirtyFlags & 0x44L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.messageTitle, title);
        }
        // Static texts and the two click listeners are set only on full rebind, because they do
        // not depend on any variable.
        if ((dirtyFlags & 0x40L) != 0) {
                co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.removedMessageText, co.galtefen.alsma.presentation.resources.SR.stream_erasedmsg);
                co.galtefen.alsma.presentation.other.BindingAdapters.setText(this.reply, co.galtefen.alsma.presentation.resources.SR.reply);
                this.reply.setOnClickListener(mCallback21);
                this.userAvatar.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0x60L) != 0) {
                this.reply.setVisibility(noReplyVISIBLEGONE);
        }
        // Applies whatever the forwarded setters marked in the included binding within this same
        // pass, rather than waiting for its own scheduled rebind.
        executeBindingsOn(this.attachment);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        co.galtefen.alsma.data.models.chat.AlsmChatMessage message = mMessage;
        // Both fields are read at click time, so a click reports the message bound now, which may
        // be null.
        co.galtefen.alsma.presentation.adapter.chat.structured.view_holders.DiscussionBoardMessageViewHolder.IMessageActionListener replyListener = mReplyListener;

        // Source id 2 is the reply link and 1 is the avatar; any other id does nothing.
        switch(sourceId) {
            case 2: {
                if (replyListener != null) {
                    replyListener.onReplyClick(message);
                }
                break;
            }
            case 1: {
                if (replyListener != null) {
                    replyListener.onUserAvatarClick(message);
                }
                break;
            }
        }
    }
    @NonNull
    public static ItemDiscussionBoardStructuredRootBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiscussionBoardStructuredRootBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemDiscussionBoardStructuredRootBinding)android.databinding.DataBindingUtil.<ItemDiscussionBoardStructuredRootBinding>inflate(inflater, co.galtefen.R.layout.item_discussion_board_structured_root, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDiscussionBoardStructuredRootBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiscussionBoardStructuredRootBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(co.galtefen.R.layout.item_discussion_board_structured_root, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDiscussionBoardStructuredRootBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiscussionBoardStructuredRootBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_discussion_board_structured_root_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiscussionBoardStructuredRootBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
