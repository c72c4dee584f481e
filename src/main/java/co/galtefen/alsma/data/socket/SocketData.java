package co.galtefen.alsma.data.socket;

/**
 * Data of a socket message that has its own id on the server.
 */
public interface SocketData {

    /**
     * The object's own id on the server.
     */
    String getRemoteId();

    /**
     * Short form for logs.
     */
    String toStringShort();
}
