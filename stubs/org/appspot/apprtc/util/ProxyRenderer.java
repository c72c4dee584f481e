// Stand-in for org.appspot.apprtc.util.ProxyRenderer (AppRTC's renderer switch, not served here):
// a video sink that stands for its current target renderer, which can be changed at any time.
package org.appspot.apprtc.util;

import org.webrtc.VideoRenderer;

public class ProxyRenderer<T extends VideoRenderer.Callbacks> implements VideoRenderer.Callbacks {
    private T mTarget;

    public synchronized void setTarget(T target) {
        mTarget = target;
    }

    public synchronized T getTarget() {
        return mTarget;
    }
}
