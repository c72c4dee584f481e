package co.galtefen.alsma.webrtc.ui.call_fragments;

import co.galtefen.alsma.webrtc.call.RtcCallHandler;

import java.util.List;

import org.appspot.apprtc.util.MirrorSurfaceViewRenderer;

/**
 * A video call screen: it provides the views that show the remote users and the own camera.
 */
public interface IRendererProvider {

    /**
     * Keyed by connection id, not by user id.
     */
    MirrorSurfaceViewRenderer provideRenderer(String connectionId);

    /**
     * Renderers for the given connections.
     */
    List<MirrorSurfaceViewRenderer> provideRenderers(List<RtcCallHandler.ConnectionDetails> connections);

    MirrorSurfaceViewRenderer provideMyRenderer();
}
