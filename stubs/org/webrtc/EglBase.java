// Stand-in for org.webrtc.EglBase (the WebRTC renderer's GL context, not served here): the shared
// render context that a peer connection client hands to its renderers.
package org.webrtc;

public class EglBase {
    public interface Context {
    }
}
