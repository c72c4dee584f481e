/*
 * A compound chat input bar that inflates its own layout and links a text area, a clear button, a
 * send button, an attachment button and an attachment widget to one IComposerCallbacks listener.
 * Text edits, attachment changes and upload completion each recompute whether send is enabled and
 * whether clear is visible. With no attachment shown, non-blank text enables send; with one shown,
 * only a finished upload does. Callers set the listener, hand in a file through setFile, route
 * upload progress through getProgressListener and report completion with setUploadDone.
 */
package co.galtefen.alsma.presentation.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.galtefen.R;
import co.galtefen.alsma.data.AlsmApi;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.ChatComposerEditText;
import co.galtefen.alsma.utils.FileUtils;

import java.io.File;

public class ChatComposer extends RelativeLayout {
    /**
     * Tints that setEnableSendMessage applies to the send icon for its enabled and disabled
     * states.
     */
    private static final int sEnabledColor = Color.parseColor("#2580e5");
    private static final int sDisabledColor = Color.parseColor("#e6e6e6");

    private ChatComposerEditText mEditText;
    private View mClearBtn;
    private ImageView mSendBtn;
    private View  mAttachmentBtn;
    private AttachmentWidget mAttachmentWidget;
    private IComposerCallbacks mListener;
    /**
     * Set by addUser, and passed to onSendClick only while the text area still holds a recipient
     * span.
     */
    private AlsmChatMessage mMessage;
    /**
     * Assigned only when setFile accepts a file below the size threshold, and reset to null by
     * clear().
     */
    private File mFile;
    /**
     * Set by setUploadDone and read again in afterTextChanged, so later text edits keep the
     * attachment-based send state.
     */
    private boolean isUploadDone = false;

    public ChatComposer(@NonNull Context context) {
        super(context);
        init();
    }

    public ChatComposer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatComposer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChatComposer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setSendListener(IComposerCallbacks listener) {
        mListener = listener;
    }

    /**
     * Every constructor calls this. The send button starts disabled so nothing can be sent before
     * a text change or an upload enables it.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.chat_composer, this);

        mEditText = (ChatComposerEditText) findViewById(R.id.composer_text_area);
        mClearBtn = findViewById(R.id.clear_btn);
        mSendBtn = (ImageView) findViewById(R.id.send_btn);
        mSendBtn.setEnabled(false);
        mAttachmentBtn = findViewById(R.id.attachment_btn);
        mAttachmentWidget = (AttachmentWidget) findViewById(R.id.attachment_widget);

        mClearBtn.setOnClickListener(view -> clear());
        mSendBtn.setOnClickListener(view -> {
           // The body is trimmed, and the message from addUser becomes null if the user deleted
           // its span from the text.
           if (mListener != null) mListener.onSendClick(mEditText.hasRecipientSpan() ? mMessage : null, mEditText.getMessageText().trim());
        });
        mAttachmentBtn.setOnClickListener(view -> {
            if (mListener != null) mListener.onAddAttachmentClick();
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            // lastLength is captured in beforeTextChanged so a deletion can be detected
            // afterwards: going from 5 to 4 characters calls notifyDeletePressed.
            int lastLength = 0;
            int lastLines = mEditText.getLineCount();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLength = s.length();
                lastLines = mEditText.getLineCount();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-apply the current line spacing so the text layout gets recomputed
                float lineSpacingExtra = mEditText.getLineSpacingExtra();
                float lineSpacingMultiplier = mEditText.getLineSpacingMultiplier();
                mEditText.setLineSpacing(0, 1);
                mEditText.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() < lastLength) {
                    mEditText.notifyDeletePressed();
                }

                boolean isAttachmentShown = mAttachmentWidget.getVisibility() == View.VISIBLE;
                // While an attachment is visible only the upload flag counts, so typing text never
                // enables send while an upload is pending.
                setEnableSendMessage((!isAttachmentShown && mEditText.getMessageText().trim().length() > 0) || (isAttachmentShown && isUploadDone));
                // Clear stays visible while an attachment is shown, even when the text is blank.
                setEnableClear(s.toString().trim().length() > 0 || isAttachmentShown);
            }
        });
    }

    /**
     * Resets the text, the attachment and both buttons, then reports this through onClear.
     */
    public void clear() {
        clearText();
        mAttachmentWidget.setVisibility(GONE);
        setEnableClear(false);
        setEnableSendMessage(false);
        mFile = null;
        if(mListener != null) mListener.onClear();
    }

    public void setEnableSendMessage(boolean enable){
        // Acts only when the state flips, so the color filter is reapplied just on a real change.
        if (mSendBtn.isEnabled() != enable) {
            mSendBtn.setEnabled(enable);
            mSendBtn.setColorFilter(enable ? sEnabledColor : sDisabledColor);
        }
    }

    public void setText(String text) {
        mEditText.clear();
        mEditText.setText(text);
    }

    public String getMessageText(){
        return mEditText.getMessageText().trim();
    }

    public void clearText(){
        mEditText.clear();
    }

    public void setEnableClear(boolean enable){
        // INVISIBLE rather than GONE keeps the button's space in the layout when it is hidden.
        mClearBtn.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    /**
     * Keeps the message for the send callback and inserts its author into the text area as a
     * recipient via addSingle.
     */
    public void addUser(AlsmChatMessage message) {
        mMessage = message;
        mEditText.addSingle(message.getAuthor());
    }

    /**
     * The widget always shows the file. A file at or above the threshold of 100, as measured by
     * FileUtils, shows an error instead of being kept in mFile. Send enablement is not changed
     * here; it waits for setUploadDone or the next text change.
     */
    public void setFile(@NonNull File file) {

        mAttachmentWidget.setModel(new AttachmentWidget.Model(file));

        if (FileUtils.isSizeMoreOrEqualThan(file, 100)) {
            mAttachmentWidget.onUploadError(SR.file_upload_toobig);
        } else {
            mFile = file;
        }

        mAttachmentWidget.setVisibility(VISIBLE);
        setEnableClear(true);
    }

    /**
     * The attachment widget itself is returned, so upload progress is reported straight to it.
     */
    public AlsmApi.IUploadProgressListener getProgressListener() {
        return mAttachmentWidget;
    }

    /**
     * Stores the flag for later text changes and applies the same rule as afterTextChanged right
     * away. For example, with an attachment shown, setUploadDone(true) enables send even when the
     * text is empty.
     */
    public void setUploadDone(boolean isDone) {
        isUploadDone = isDone;
        boolean isAttachmentShown = mAttachmentWidget.getVisibility() == View.VISIBLE;
        setEnableSendMessage((!isAttachmentShown && mEditText.getMessageText().trim().length() > 0) || (isAttachmentShown && isDone));
    }

    public void onUploadError(String message) {
        mAttachmentWidget.onUploadError(message);
    }

    /**
     * onSendClick receives the recipient message or null, plus the trimmed text.
     */
    public interface IComposerCallbacks {
        void onSendClick(@Nullable AlsmChatMessage user, String messageBody);
        void onAddAttachmentClick();
        void onClear();
    }
}
