package co.galtefen.alsma.data.models.media_chat;

/**
 * Signalling message of a call, sent from one participant (local id) to another (remote id).
 */
public interface IMediaChatMessage {

    /**
     * For a received message, the local id is the sender's, not this user's.
     */
    String getLocalId();

    String getRemoteId();

    String getData();

    String getSid();
}
