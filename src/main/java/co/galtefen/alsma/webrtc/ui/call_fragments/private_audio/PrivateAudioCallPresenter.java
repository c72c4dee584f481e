/*
 * Builds a ButtonsCallbackHandler for the router and feeds it the view's button events at
 * construction. onDestroy stops that handler before the base presenter is destroyed.
 */
package co.galtefen.alsma.webrtc.ui.call_fragments.private_audio;

import co.galtefen.alsma.webrtc.ui.call_fragments.BasePresenter;
import co.galtefen.alsma.webrtc.ui.call_fragments.ButtonsCallbackHandler;
import co.galtefen.alsma.webrtc.ui.call_fragments.ICallControlCallbacks;

/**
 * Passes the one-to-one audio call's buttons to the router.
 */
class PrivateAudioCallPresenter extends BasePresenter<PrivateAudioCallFragment, ICallControlCallbacks> {
    /**
     * Field initializers run right after super(fragment) returns, so getRouter() is called only
     * once the base constructor has run.
     */
    private final ButtonsCallbackHandler mCallbackHandler = new ButtonsCallbackHandler(getRouter());

    PrivateAudioCallPresenter(PrivateAudioCallFragment fragment) {
        super(fragment);
        mCallbackHandler.initCallbacks(getView().buttonsEvents());
    }

    @Override
    public void onDestroy() {
        mCallbackHandler.onDestroy();
        super.onDestroy();
    }
}
