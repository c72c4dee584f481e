// Stand-in for org.webrtc.VideoRenderer (the WebRTC media engine, not served here): the type of a
// sink for video frames. The stand-in engine produces no frames.
package org.webrtc;

public class VideoRenderer {
    /**
     * Empty here; WebRTC's Callbacks declares renderFrame(I420Frame).
     */
    public interface Callbacks {
    }
}
