/*
 * Message kind for media chat, tagged by the action string "media_chat".
 */
package co.galtefen.alsma.data.model.message;

public interface IMediaMessage extends IMessage {
    String ACTION_MEDIA_CHAT = "media_chat";

    String getChatGroupID();
}
