/*
 * Turns click events from the call buttons widget into calls on an ICallControlCallbacks.
 * initCallbacks subscribes to the event stream and maps each event to one callback, with toggled
 * events passing true or false. onDestroy ends the subscription and drops the callbacks.
 * initCallbacks has to run before onDestroy, because onDestroy unsubscribes the stored
 * subscription.
 */
package co.galtefen.alsma.webrtc.ui.call_fragments;

import co.galtefen.alsma.webrtc.ui.widget.CallButtonsWidgetEvents;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class ButtonsCallbackHandler
{
    private ICallControlCallbacks mCallbacks;
    private Subscription mSubscription;

    public ButtonsCallbackHandler(ICallControlCallbacks callbacks)
    {
        mCallbacks = callbacks;
    }

    public void initCallbacks(Observable<CallButtonsWidgetEvents> eventsObservable)
    {
        // Under Rx rules an error ends this subscription. The error is only logged, so later
        // clicks are no longer delivered.
        mSubscription = eventsObservable
                .subscribe(callButtonsWidgetEvents -> {
                    Timber.v("Click: %s", "on next received");

                    switch (callButtonsWidgetEvents)
                    {
                        case END:
                            mCallbacks.onHangUp();
                            break;
                        case MUTE:
                            mCallbacks.onMute(true);
                            break;
                        case UNMUTE:
                            mCallbacks.onMute(false);
                            break;
                        case VIDEO_ON:
                            mCallbacks.onVideo(true);
                            break;
                        case VIDEO_OFF:
                            mCallbacks.onVideo(false);
                            break;
                        case ADD:
                            mCallbacks.onAddParticipants();
                            break;
                        case SPEAKER_OFF:
                            mCallbacks.onSpeaker(false);
                            break;
                        case SPEAKER_ON:
                            mCallbacks.onSpeaker(true);
                            break;
                        case SWITCH_VIDEO:
                            // Camera switching is forwarded only when the callbacks also implement
                            // ICallVideoCallbacks; otherwise the event is ignored.
                            if(mCallbacks instanceof ICallVideoCallbacks)
                                ((ICallVideoCallbacks) mCallbacks).onSwitchVideo();
                            break;
                    }
                }, throwable -> Timber.e(throwable, "Error in callbacks"));

    }

    public void onDestroy()
    {
        // Unsubscribing before clearing the field means no event can reach the callbacks after
        // they are set to null.
        mSubscription.unsubscribe();
        mCallbacks = null;
    }
}
