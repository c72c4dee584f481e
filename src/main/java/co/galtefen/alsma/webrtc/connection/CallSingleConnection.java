/*
 * Holds the state of one remote peer connection: its proxy renderer, signaling parameters and
 * signaling client, plus ICE-connected and remote-render flags. Instances are made through Builder
 * and ordered by creation time, so sorting puts the oldest connection first. Whether video shows
 * is kept in the renderer view's visibility rather than in a field.
 */
package co.galtefen.alsma.webrtc.connection;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.Collections;
import java.util.List;

import org.appspot.apprtc.AppRTCClient;
import org.appspot.apprtc.util.MirrorSurfaceViewRenderer;
import org.appspot.apprtc.util.ProxyRenderer;
import org.webrtc.VideoRenderer;

public class CallSingleConnection implements Comparable<CallSingleConnection> {
    private final ProxyRenderer<MirrorSurfaceViewRenderer> remoteProxyRenderer;
    private final AppRTCClient.SignalingParameters signalingParameters;
    private final AppRTCClient appRTCClient;

    private boolean isIceConnected;
    private boolean isRemoteRender;

    /**
     * Set once at construction and read only by compareTo.
     */
    private long creationTime;

    /**
     * Builder performs no checks, so any value it was not given stays null or false here.
     */
    private CallSingleConnection(Builder builder) {
        remoteProxyRenderer = builder.remoteProxyRenderer;
        signalingParameters = builder.signalingParameters;
        appRTCClient = builder.appRTCClient;
        isRemoteRender = builder.isRemoteRender;
        creationTime = System.currentTimeMillis();
    }

    /**
     * Wraps the single renderer in an immutable one-element list.
     */
    public List<VideoRenderer.Callbacks> getRemoteRenderers() {
        return Collections.singletonList(remoteProxyRenderer);
    }

    public boolean isIceConnected() {
        return isIceConnected;
    }

    public void setIceConnected(boolean iceConnected) {
        isIceConnected = iceConnected;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public ProxyRenderer<MirrorSurfaceViewRenderer> getRemoteProxyRenderer() {
        return remoteProxyRenderer;
    }

    public AppRTCClient.SignalingParameters getSignalingParameters() {
        return signalingParameters;
    }

    public AppRTCClient getAppRTCClient() {
        return appRTCClient;
    }

    /**
     * GONE also removes the view from layout. isVideoEnabled reads this same visibility back, so
     * it reflects any other code that changes the view.
     */
    public void setVideoEnable(boolean visible) {
        remoteProxyRenderer.getTarget().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isVideoEnabled() {
        return remoteProxyRenderer.getTarget().getVisibility() == View.VISIBLE;
    }

    public boolean isRemoteRender() {
        return isRemoteRender;
    }

    public void setRemoteRender(boolean remoteRender) {
        isRemoteRender = remoteRender;
    }

    @Override
    public int compareTo(@NonNull CallSingleConnection o) {
        return Long.compare(creationTime, o.creationTime);
    }

    /**
     * Each setter returns the builder for chaining, and build may be called without setting every
     * value.
     */
    public final static class Builder {
        private ProxyRenderer remoteProxyRenderer;
        private AppRTCClient.SignalingParameters signalingParameters;
        private AppRTCClient appRTCClient;
        private boolean isRemoteRender;

        private Builder() {
        }

        public Builder remoteProxyRenderer(ProxyRenderer remoteProxyRenderer) {
            this.remoteProxyRenderer = remoteProxyRenderer;
            return this;
        }

        public Builder signalingParameters(AppRTCClient.SignalingParameters signalingParameters) {
            this.signalingParameters = signalingParameters;
            return this;
        }

        public Builder appRTCClient(AppRTCClient appRTCClient) {
            this.appRTCClient = appRTCClient;
            return this;
        }

        public Builder isRemoteRender(boolean isRemoteRender) {
            this.isRemoteRender = isRemoteRender;
            return this;
        }

        public CallSingleConnection build() {
            return new CallSingleConnection(this);
        }
    }
}
