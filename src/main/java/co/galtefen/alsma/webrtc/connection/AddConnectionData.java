/*
 * Immutable value for one queued connection request: the remote peer id, an optional message and
 * sid, and the remote-render flag. AddConnectionHandler builds it and passes it unchanged to its
 * listener.
 */
package co.galtefen.alsma.webrtc.connection;

import android.support.annotation.Nullable;

public class AddConnectionData {
    private String remoteId;
    @Nullable private String message;
    @Nullable private String sid;
    private boolean isRemoteRender;

    public AddConnectionData(String remoteId, @Nullable String message, @Nullable String sid, boolean isRemoteRender) {
        this.remoteId = remoteId;
        this.message = message;
        this.sid = sid;
        this.isRemoteRender = isRemoteRender;
    }

    public boolean isRemoteRender() {
        return isRemoteRender;
    }

    public String getRemoteId() {
        return remoteId;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    @Nullable
    public String getSid() {
        return sid;
    }
}
