package co.galtefen.alsma.data.models.media_chat;

/**
 * Type of a media chat message, sent in lower case.
 */
public enum MediaMessageType {
    /**
     * Sent as the lower-case name, so renaming this constant changes the wire value.
     */
    VIDEO
}
