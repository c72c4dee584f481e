/*
 * Read-only mirror of DataChannelMessage with upper-case enum constants whose toString gives the
 * same strings. It has no constructor that takes arguments, so its fields can only be filled by
 * reflection, for example by Gson.
 */
package co.galtefen.alsma.webrtc.call.data_channel;

import java.util.Collections;
import java.util.List;

public class SpeakersMessage {

    enum Type {
        SPEAKING("speaking"),
        STOPPED_SPEAKING("stoppedSpeaking"),
        TOP_USERS("topUsers");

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

    public Type getType() {
        return type;
    }

    public List<String> getData() {
        // Null data is returned as an empty list.
        return data == null ? Collections.emptyList() : data;
    }
}
