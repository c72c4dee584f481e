/*
 * Binds one chat attachment row: nine views are looked up from the inflated root, and three
 * variables (a show-text-on-image flag, a reply listener and the attachment) fill them. Each
 * setter stores its value, sets that variable's bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears the mask under the lock and updates only the view
 * properties whose inputs changed. It shows either a picture with its overlay or a file box with
 * title and size, depending on whether the attachment type is GRAPHICS. A click on the root view
 * goes through mCallback to _internalCallbackOnClick, which passes the current attachment to the
 * reply listener. The static inflate and bind methods build an instance only for a root view that
 * carries this layout's tag.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.galtefen.BR;

public class ItemChatAttachmentBinding extends ViewDataBinding implements OnClickListener.Listener {


    /**
     * Null because the layout has no included layouts and no views that are known only by id, so
     * mapBindings finds every view from its tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final FrameLayout attachmentContainer;
    @NonNull
    public final ImageView attachmentIcon;
    @NonNull
    public final ImageView attachmentPic;
    /**
     * Root row: it is hidden when the attachment is null and is the only view that receives the
     * click callback.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Overlay view shown and hidden together with attachmentPic, only for GRAPHICS attachments.
     */
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView picName;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView picSize;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView size;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView title;
    // variables
    @Nullable
    private boolean mIsShowTextOnImage;
    /**
     * Setting this marks bit 0x2, but no view property depends on that bit. The click handler
     * reads the field when the click happens, so a listener set later still gets clicks.
     */
    @Nullable
    private co.galtefen.alsma.presentation.adapter.chat.structured.view_holders.DiscussionBoardMessageViewHolder.IMessageActionListener mReplyListener;
    @Nullable
    private co.galtefen.alsma.data.models.chat.AlsmChatAttachment mAttachment;

    /**
     * One callback with source id 1. It is attached to the root once, on a full rebind, and reads
     * the current variables on each click.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    // dirty flag
    private long mDirtyFlags = -1;

    public ItemChatAttachmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // 9 is the view count. Each index in the returned array is the slot of the view cast from
        // it below, so the indices and casts must match the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.attachmentContainer = (android.widget.FrameLayout) bindings[1];
        // Clears the tag that mapBindings used to locate this view, which frees the tag for other
        // use.
        this.attachmentContainer.setTag(null);
        this.attachmentIcon = (android.widget.ImageView) bindings[2];
        this.attachmentIcon.setTag(null);
        this.attachmentPic = (android.widget.ImageView) bindings[5];
        this.attachmentPic.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.picName = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[7];
        this.picName.setTag(null);
        this.picSize = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[8];
        this.picSize.setTag(null);
        this.size = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[4];
        this.size.setTag(null);
        this.title = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[3];
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x8 alone. Every mask tested in executeBindings
                // (0x9, 0xc, 0x8) contains 0x8, so the next pass refreshes every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed. There are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so a caller setting variables
        // generically can tell they were ignored.
        boolean variableSet = true;
        if (BR.isShowTextOnImage == variableId) {
            // The value must be a non-null Boolean, because unboxing a null throws
            // NullPointerException.
            setIsShowTextOnImage((boolean) variable);
        }
        else if (BR.replyListener == variableId) {
            setReplyListener((co.galtefen.alsma.presentation.adapter.chat.structured.view_holders.DiscussionBoardMessageViewHolder.IMessageActionListener) variable);
        }
        else if (BR.attachment == variableId) {
            setAttachment((co.galtefen.alsma.data.models.chat.AlsmChatAttachment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Order: store the field, set bit 0x1 under the lock, notify observers, then schedule
     * executeBindings. Several setter calls before the pass merge into one update.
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
    public void setAttachment(@Nullable co.galtefen.alsma.data.models.chat.AlsmChatAttachment Attachment) {
        this.mAttachment = Attachment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.attachment);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.models.chat.AlsmChatAttachment getAttachment() {
        return mAttachment;
    }

    /**
     * No observable fields are registered, so changes inside the attachment object show only after
     * setAttachment or invalidateAll is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock. A setter that runs during the pass sets
        // its bit for the next pass, so the change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied once so the whole pass works from one consistent set of values.
        boolean isShowTextOnImage = mIsShowTextOnImage;
        co.galtefen.alsma.presentation.adapter.chat.structured.view_holders.DiscussionBoardMessageViewHolder.IMessageActionListener replyListener = mReplyListener;
        co.galtefen.alsma.data.models.chat.AlsmChatAttachment attachment = mAttachment;
        int attachmentContainerVisibility = 0;
        int textOnImageVisibility = 0;
        int rootVisibility = 0;
        int graphicsVisibility = 0;
        java.lang.String attachmentFileSize = null;
        java.lang.String attachmentFile = null;
        boolean attachmentIsGraphics = false;
        co.galtefen.alsma.data.models.chat.AlsmChatAttachment.TypeGroup attachmentType = null;

        // 0x9 means the text-on-image flag changed or a full rebind is pending.
        if ((dirtyFlags & 0x9L) != 0) {
                if (isShowTextOnImage) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                // read isShowTextOnImage ? View.VISIBLE : View.GONE
                textOnImageVisibility = isShowTextOnImage ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // 0xc means the attachment changed or a full rebind is pending, and every
        // attachment-derived value is recomputed together.
        if ((dirtyFlags & 0xcL) != 0) {

                // read attachment == null
                boolean attachmentIsNull = (attachment) == (null);

                if((dirtyFlags & 0xcL) != 0) {
                        if(attachmentIsNull) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                }

                // With a null attachment the file name, size and type stay null, so the text views
                // below are set to null.
                if (attachment != null) {
                    // read attachment.FileName
                    attachmentFile = attachment.getFileName();
                    // read attachment.Type
                    attachmentType = attachment.getType();
                    // read attachment.FileSize
                    attachmentFileSize = attachment.getFileSize();
                }
                // read attachment == null ? View.GONE : View.VISIBLE
                rootVisibility = attachmentIsNull ? android.view.View.GONE : android.view.View.VISIBLE;
                // A null type counts as not GRAPHICS, so the file box is shown rather than the
                // picture.
                if(attachmentType != null) {
                    // read attachment.Type == GRAPHICS
                    attachmentIsGraphics = attachmentType.equals(co.galtefen.alsma.data.models.chat.AlsmChatAttachment.TypeGroup.GRAPHICS);
                }

                if((dirtyFlags & 0xcL) != 0) {
                        if(attachmentIsGraphics) {
                                dirtyFlags |= 0x20L;
                                        dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                                        dirtyFlags |= 0x400L;
                        }
                }

                    // read attachment.Type == GRAPHICS ? View.VISIBLE : View.GONE
                    graphicsVisibility = attachmentIsGraphics ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read attachment.Type == GRAPHICS ? View.GONE : View.VISIBLE
                    attachmentContainerVisibility = attachmentIsGraphics ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        // All attachment-dependent views are written in one block, so the picture set and the
        // file-box set are never half-updated.
        if ((dirtyFlags & 0xcL) != 0) {
            this.attachmentContainer.setVisibility(attachmentContainerVisibility);
            // The icon adapter receives the attachment even when it is null.
            co.galtefen.alsma.presentation.other.BindingAdapters.setAttacment(this.attachmentIcon, attachment);
            this.attachmentPic.setVisibility(graphicsVisibility);
            this.mboundView0.setVisibility(rootVisibility);
            this.mboundView6.setVisibility(graphicsVisibility);
            // The picture captions and the file-box title and size get the same two strings;
            // visibility decides which pair the user sees.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.picName, attachmentFile);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.picSize, attachmentFileSize);
            this.size.setVisibility(attachmentContainerVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.size, attachmentFileSize);
            this.title.setVisibility(attachmentContainerVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, attachmentFile);
        }
        // The callback never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback);
        }
        // Caption visibility depends only on the flag, not on the attachment type or on whether
        // the picture is shown.
        if ((dirtyFlags & 0x9L) != 0) {
            this.picName.setVisibility(textOnImageVisibility);
            this.picSize.setVisibility(textOnImageVisibility);
        }
    }
        // callback impls
        @Override
        public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
            // localize variables for thread safety
            co.galtefen.alsma.data.models.chat.AlsmChatAttachment attachment = mAttachment;
            // sourceId is not checked because mCallback is this binding's only callback.
            boolean replyListenerJavaLangObjectNull = false;
            co.galtefen.alsma.presentation.adapter.chat.structured.view_holders.DiscussionBoardMessageViewHolder.IMessageActionListener replyListener = mReplyListener;

            // With no listener the click does nothing. A null attachment is passed to the listener
            // as is.
            replyListenerJavaLangObjectNull = (replyListener) != (null);
            if (replyListenerJavaLangObjectNull) {
                replyListener.onAttachmentClick(attachment);
            }
        }
    @NonNull
    public static ItemChatAttachmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default binding component. The view is built with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatAttachmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so bind must find this layout's tag on the new root.
        return bind(inflater.inflate(co.galtefen.R.layout.item_chat_attachment, null, false), bindingComponent);
    }
    @NonNull
    public static ItemChatAttachmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatAttachmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates the layout and returns this binding class for
        // it.
        return android.databinding.DataBindingUtil.<ItemChatAttachmentBinding>inflate(inflater, co.galtefen.R.layout.item_chat_attachment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemChatAttachmentBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatAttachmentBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view with any other tag, or with no tag, throws a RuntimeException instead of having
        // the wrong views cast.
        if (!"layout/item_chat_attachment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChatAttachmentBinding(bindingComponent, view);
    }
}
