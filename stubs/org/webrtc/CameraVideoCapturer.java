// Stand-in for org.webrtc.CameraVideoCapturer (the WebRTC camera source, not served here).
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
    /** Receives camera events; the stand-in capturer reports none. */
    interface CameraEventsHandler {
    }

    void switchCamera();
}
