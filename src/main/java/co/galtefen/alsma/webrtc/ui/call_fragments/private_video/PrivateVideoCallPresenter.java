/*
 * Sends the one-to-one video call's button events two ways. A ButtonsCallbackHandler passes them
 * to the router, and a second subscription to the same events shows the own camera renderer on
 * VIDEO_ON and hides it on VIDEO_OFF. onDestroy stops both before the base presenter is destroyed.
 */
package co.galtefen.alsma.webrtc.ui.call_fragments.private_video;

import android.view.View;

import co.galtefen.alsma.webrtc.ui.call_fragments.BasePresenter;
import co.galtefen.alsma.webrtc.ui.call_fragments.ButtonsCallbackHandler;
import co.galtefen.alsma.webrtc.ui.call_fragments.ICallVideoCallbacks;
import co.galtefen.alsma.webrtc.ui.widget.CallButtonsWidgetEvents;

import rx.Subscription;

import timber.log.Timber;

/**
 * Passes the one-to-one video call's buttons to the router, and shows the own camera view while
 * the own video is on.
 */
class PrivateVideoCallPresenter extends BasePresenter<PrivateVideoCallFragment, ICallVideoCallbacks> {
    private final ButtonsCallbackHandler mCallbackHandler = new ButtonsCallbackHandler(getRouter());
    private final Subscription mVideoButtonSubscription;

    PrivateVideoCallPresenter(PrivateVideoCallFragment fragment) {
        super(fragment);
        mCallbackHandler.initCallbacks(getView().buttonEvents());
        // Events other than VIDEO_ON and VIDEO_OFF leave the renderer as it is. An error in the
        // stream is logged with Timber, and that error ends this subscription.
        mVideoButtonSubscription = getView().buttonEvents().subscribe(event -> {
            if (event == CallButtonsWidgetEvents.VIDEO_ON) {
                getView().provideMyRenderer().setVisibility(View.VISIBLE);
            } else if (event == CallButtonsWidgetEvents.VIDEO_OFF) {
                // GONE rather than INVISIBLE also gives the view's space back to the layout.
                getView().provideMyRenderer().setVisibility(View.GONE);
            }
        }, Timber::e);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing first means no later VIDEO_ON or VIDEO_OFF changes the renderer's
        // visibility during teardown.
        mVideoButtonSubscription.unsubscribe();
        mCallbackHandler.onDestroy();
        super.onDestroy();
    }
}
