package co.galtefen.alsma.webrtc.ui.call_fragments;

/**
 * A video call screen with several remote views, which it assigns to users itself.
 */
public interface IComplexRenderer extends IRendererProvider {

    /**
     * Called when a user's video starts or stops; hasVideo tells which.
     */
    void updateRenderer(String userId, boolean hasVideo);
}
