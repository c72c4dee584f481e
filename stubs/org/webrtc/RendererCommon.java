// Stand-in for org.webrtc.RendererCommon (the WebRTC renderer's shared types, not served here).
package org.webrtc;

public class RendererCommon {
    public interface RendererEvents {
    }

    public enum ScalingType {
        SCALE_ASPECT_FIT
    }
}
