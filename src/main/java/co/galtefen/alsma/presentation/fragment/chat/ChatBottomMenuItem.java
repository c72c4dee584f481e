/*
 * Pairs a bottom-menu label with an action that takes a chat message. Both are set once in the
 * constructor and only read after that.
 */
package co.galtefen.alsma.presentation.fragment.chat;

import co.galtefen.alsma.data.models.chat.AlsmChatMessage;

import rx.functions.Action1;

public class ChatBottomMenuItem {

    private CharSequence mText;
    private Action1<AlsmChatMessage> mMessageAction;

    public ChatBottomMenuItem(CharSequence text, Action1<AlsmChatMessage> action) {
        mText = text;
        mMessageAction = action;
    }

    public CharSequence getText() {
        return mText;
    }

    public Action1<AlsmChatMessage> getAction() {
        return mMessageAction;
    }
}
