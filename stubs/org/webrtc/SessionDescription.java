// Stand-in for org.webrtc.SessionDescription (the WebRTC media engine, not served here):
// an SDP text with its type.
package org.webrtc;

import java.util.Locale;

public class SessionDescription {
    public enum Type {
        /**
         * No PRANSWER, unlike WebRTC.
         */
        OFFER, ANSWER;

        public static Type fromCanonicalForm(String canonical) {
            return Type.valueOf(Type.class, canonical.toUpperCase(Locale.US));
        }
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
