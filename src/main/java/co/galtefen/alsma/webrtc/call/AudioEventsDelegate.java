/*
 * Owns one AppRTCAudioManager per instance. The constructor creates and starts it,
 * setSpeakerEnabled toggles the speakerphone, and stop() shuts it down.
 */
package co.galtefen.alsma.webrtc.call;

import android.content.Context;

import org.appspot.apprtc.AppRTCAudioManager;

import timber.log.Timber;

class AudioEventsDelegate {
    private AppRTCAudioManager mAudioManager = null;

    AudioEventsDelegate(Context context) {
        prepareAudio(context);
    }

    private void prepareAudio(Context context){
        mAudioManager = AppRTCAudioManager.create(context);

        Timber.d("Starting the audio manager...");
        // The callback is empty, so notifications about audio device changes are ignored here.
        mAudioManager.start((audioDevice, availableAudioDevices) -> {});
    }

    void setSpeakerEnabled(boolean enabled) {
        mAudioManager.setSpeakerphoneOn(enabled);
    }

    void stop() {
        if (mAudioManager != null)
            mAudioManager.stop();
    }
}
