package co.galtefen.alsma.data.socket;

import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.data.models.device.UpdateBadgeData;
import co.galtefen.alsma.data.models.media_chat.MediaChatCommand;
import co.galtefen.alsma.data.models.media_chat.MediaChatNewParticipant;
import co.galtefen.alsma.data.models.media_chat.MediaChatUpdateParts;
import co.galtefen.alsma.data.models.media_chat.MediaChatVideo;

import java.util.Locale;

/**
 * The server's socket events. Each is emitted under its name in lower case (e.g. "chat_message")
 * and its "data" is parsed into the given class; null means the data is not read.
 */
public enum SocketMessageType {
    CHAT_MESSAGE(AlsmChatMessage.class),
    CHAT_DELETE_MESSAGE(AlsmChatMessage.class),
    /**
     * A null data class means listeners receive this event with null data.
     */
    CHAT_MESSAGE_INVITE(null),
    CHAT_ACCEPT_INVITE(AlsmChatMessage.class),
    CHAT_UPDATE_PARTS(MediaChatUpdateParts.class),
    MEDIA_CHAT_COMMAND(MediaChatCommand.class),
    MEDIA_CHAT_NEW_PARTICIPANT(MediaChatNewParticipant.class),
    MEDIA_CHAT_VIDEO(MediaChatVideo.class),
    UPDATE_BADGE(UpdateBadgeData.class),
    UPDATE_ONLINE_STATUS(null);

    private final Class<?> mDataClass;

    SocketMessageType(Class<?> dataClass) {
        mDataClass = dataClass;
    }

    String getEventName() {
        return name().toLowerCase(Locale.US);
    }

    Class<?> getDataClass() {
        return mDataClass;
    }
}
