/*
 * The package-private constructor lets only classes in this package build one, and the fields
 * never change after that.
 */
package co.galtefen.alsma.data.socket;

/**
 * One socket event: its type, the user it is addressed to and its parsed data.
 */
public class SocketResponse {

    private final SocketMessageType mEvent;
    private final String mUserId;
    private final Object mData;

    SocketResponse(SocketMessageType event, String userId, Object data) {
        mEvent = event;
        mUserId = userId;
        mData = data;
    }

    public SocketMessageType getEvent() {
        return mEvent;
    }

    public String getUserId() {
        return mUserId;
    }

    public Object getData() {
        return mData;
    }

    @Override
    public String toString() {
        // Data that implements SocketData is logged in its short form; other data is logged by its
        // own toString, or as "null".
        return "SocketResponse{" + mEvent + ", user " + mUserId + ", "
                + (mData instanceof SocketData ? ((SocketData) mData).toStringShort() : mData) + "}";
    }
}
