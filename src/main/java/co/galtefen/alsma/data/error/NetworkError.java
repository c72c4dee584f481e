package co.galtefen.alsma.data.error;

/**
 * The server could not be reached (no connection, timeout, broken stream).
 */
public class NetworkError extends RuntimeException {

    /**
     * The message becomes the cause's toString, as Throwable(Throwable) sets it.
     */
    public NetworkError(Throwable cause) {
        super(cause);
    }
}
