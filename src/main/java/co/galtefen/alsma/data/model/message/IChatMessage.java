/*
 * Message kind for chat, tagged by the action string "chat_msg".
 */
package co.galtefen.alsma.data.model.message;

public interface IChatMessage extends IMessage {
    String ACTION_CHAT = "chat_msg";

    String getChatGroupId();
}
