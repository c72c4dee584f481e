/*
 * Event pairing a socket message type with a chat message. Both are set once in the constructor,
 * without null checks, and are only read afterward.
 */
package co.galtefen.alsma.presentation.fragment.chat.event;

import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.data.socket.SocketMessageType;

public class ChatEvent {

    private SocketMessageType type;
    private AlsmChatMessage message;

    public ChatEvent(SocketMessageType type, AlsmChatMessage message) {
        this.type = type;
        this.message = message;
    }

    public SocketMessageType getType() {
        return type;
    }

    public AlsmChatMessage getMessage() {
        return message;
    }
}
