/*
 * Message composer that can show a recipient chip at the start of its text. The chip is the first
 * user's name plus a space, covered by a ComposerRecipientSpan. The chip's length is never stored:
 * getRecicpientSpanOffset recomputes it from the first user's name, so mUsers and the text must
 * agree. Selection changes push the caret past the chip, and getMessageText strips the chip from
 * the returned text. clearRecipientSpan removes the chip's characters but leaves mUsers as it is.
 */
package co.galtefen.alsma.presentation.view.text;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.spans.ComposerRecipientSpan;

import java.util.ArrayList;
import java.util.List;

public class ChatComposerEditText extends AbsEditText {

    private List<AlsmUser> mUsers = new ArrayList<>();

    public ChatComposerEditText(@NonNull Context context) {
        super(context);
        init();
    }

    public ChatComposerEditText(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setHintCompat(SR.type_a_message_here);
    }

    /**
     * Replaces any previous recipient: both the list and the chip are cleared before the new chip
     * is built.
     */
    public void addSingle(AlsmUser linearUserEntity) {
        mUsers.clear();
        clearRecipientSpan();
        mUsers.add(linearUserEntity);
        updateSpans();
    }

    /**
     * Appends without clearing; a chip is inserted at the front only when none is shown yet.
     */
    public void add(AlsmUser user) {

        mUsers.add(user);

        updateSpans();
    }

    public void clear() {
        mUsers.clear();
        setText(null);
        updateSpans();
    }

    private void clearRecipientSpan() {
        Editable text = getEditableText();
        if (text.length() > 0) {
            int end = text.length();
            ComposerRecipientSpan[] spans = text.getSpans(0, end, ComposerRecipientSpan.class);
            // Each span's characters are deleted along with it. For example, a chip over "Ann " at
            // 0..4 removes four characters and shifts the message left.
            for (ComposerRecipientSpan span : spans) {
                int start = text.getSpanStart(span);
                end = text.getSpanEnd(span);
                text.removeSpan(span);
                text.replace(start, end, "");
            }
        }
    }

    public void notifyDeletePressed() {
        int selectionStart = getSelectionStart();
        // Only a caret inside the chip removes it. With the name "Ann" the offset is 4, so a
        // selection start of 0 to 3 clears the chip.
        if (selectionStart < getRecicpientSpanOffset()) {
            clearRecipientSpan();
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Keeps the caret out of the chip: any selection at or before the chip's end moves to that
        // end, or to the text length if the text is shorter.
        if (hasRecipientSpan() && selStart <= getRecicpientSpanOffset()) {
            int length = getText().length();
            int target = getRecicpientSpanOffset() < length ? getRecicpientSpanOffset() : length;
            Selection.setSelection(getText(), target);
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    private int getRecicpientSpanOffset() {
        // Name length plus the trailing space, so "Ann" gives 4. With no users it is 0.
        return mUsers.isEmpty() ? 0 : mUsers.get(0).getName().length() + 1;
    }

    public boolean hasRecipientSpan() {
        Editable text = getEditableText();
        boolean result = false;
        if (text.length() > 0) {
            int end = text.length();
            ComposerRecipientSpan[] spans = text.getSpans(0, end, ComposerRecipientSpan.class);
            result = spans.length > 0;
        }

        return result;
    }

    private void updateSpans() {
        // Only the first user ever becomes a chip. While a chip exists, nothing is inserted.
        if (mUsers.isEmpty() || hasRecipientSpan()) {
            return;
        }

        String msg = mUsers.get(0).getName().concat(" ");
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);


        ComposerRecipientSpan recipientSpan = new ComposerRecipientSpan(getContext(), getTypeface());


        builder.setSpan(recipientSpan, 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        getEditableText().insert(0, builder);
        // Moves the selection end to just after the chip, so typing continues after it.
        extendSelection(msg.length());
    }

    public String getMessageText() {

        if (hasRecipientSpan()) {
            String recipientSpanAsString = getText().toString();
            int recicpientSpanOffset = getRecicpientSpanOffset();
            // Text no longer than the offset holds only the chip. For example, "Ann " with offset
            // 4 returns "" instead of calling substring past the end.
            boolean empty = recipientSpanAsString.length() <= recicpientSpanOffset;
            return empty ? "" : getText().toString().substring(hasRecipientSpan() ? getRecicpientSpanOffset() : 0);
        } else {
            return getText().toString().substring(0);
        }
    }

    public List<AlsmUser> getUsers() {
        return mUsers;
    }
}
