/*
 * Payload exchanged over data channels. Its type says whether a peer started or stopped speaking,
 * or whether the message carries the top-users list, and data is an optional list of ids. The
 * no-argument constructor lets Gson build instances from JSON.
 */
package co.galtefen.alsma.webrtc.call.data_channel;

import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public class DataChannelMessage {

    public enum Type {
        speaking("speaking"),
        stoppedSpeaking("stoppedSpeaking"),
        topUsers("topUsers");

        private String mTypeName;

        Type(String typeName) {
            mTypeName = typeName;
        }

        @Override
        public String toString() {
            return mTypeName;
        }
    }

    private Type type;
    private java.util.List<String> data;

    public DataChannelMessage(Type type, @Nullable java.util.List<String> data) {
        this.type = type;
        this.data = data;
    }

    public DataChannelMessage() {}

    public Type getType() {
        return type;
    }

    public List<String> getData() {
        // Speaking and stoppedSpeaking messages are built with null data, which is returned here
        // as an empty list, so callers need no null check.
        return data == null ? Collections.emptyList() : data;
    }
}
