// Stand-in for org.webrtc.PeerConnection (the WebRTC media engine, not served here): only the
// ICE server description that the app builds.
package org.webrtc;

import java.util.Collections;
import java.util.List;

public class PeerConnection {
    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        public static class Builder {
            private final String mUri;
            private String mUsername = "";
            private String mPassword = "";

            private Builder(String uri) {
                mUri = uri;
            }

            public Builder setUsername(String username) {
                mUsername = username;
                return this;
            }

            public Builder setPassword(String password) {
                mPassword = password;
                return this;
            }

            /**
             * Unlike the WebRTC builder, this stub has no TLS certificate policy or hostname
             * setters, so every server it builds carries only the URL, user name and password.
             */
            public IceServer createIceServer() {
                return new IceServer(Collections.singletonList(mUri), mUsername, mPassword);
            }
        }
    }
}
