// Stand-in for org.appspot.apprtc.util.MirrorSurfaceViewRenderer (AppRTC's video view, not served
// here): the stand-in SurfaceViewRenderer that remembers whether it was initialised.
package org.appspot.apprtc.util;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public class MirrorSurfaceViewRenderer extends SurfaceViewRenderer {
    private boolean mInitialized;

    public MirrorSurfaceViewRenderer(Context context) {
        super(context);
    }

    public MirrorSurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        super.init(sharedContext, events);
        mInitialized = true;
    }

    @Override
    public void release() {
        super.release();
        mInitialized = false;
    }

    public boolean isInitialized() {
        return mInitialized;
    }
}
