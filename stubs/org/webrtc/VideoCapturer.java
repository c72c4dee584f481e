// Stand-in for org.webrtc.VideoCapturer (the WebRTC camera source, not served here).
package org.webrtc;

public interface VideoCapturer {
    void startCapture(int width, int height, int framerate);

    void stopCapture();

    void dispose();
}
