// Stand-in for org.appspot.apprtc.AppRTCAudioManager (AppRTC's audio routing, not served here):
// it routes call audio through android.media.AudioManager (communication mode, speakerphone on or
// off) and restores the previous routing on stop; no Bluetooth or wired-headset handling.
package org.appspot.apprtc;

import android.content.Context;
import android.media.AudioManager;

import java.util.EnumSet;
import java.util.Set;

public class AppRTCAudioManager {
    public enum AudioDevice {
        SPEAKER_PHONE, EARPIECE
    }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final AudioManager mAudioManager;
    private AudioManagerEvents mEvents;
    private boolean mRunning;
    private int mSavedMode;
    private boolean mSavedSpeakerphoneOn;

    private AppRTCAudioManager(Context context) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    public void start(AudioManagerEvents events) {
        if (mRunning) return;
        mRunning = true;
        mEvents = events;
        mSavedMode = mAudioManager.getMode();
        mSavedSpeakerphoneOn = mAudioManager.isSpeakerphoneOn();
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        reportDevice();
    }

    public void setSpeakerphoneOn(boolean on) {
        mAudioManager.setSpeakerphoneOn(on);
        reportDevice();
    }

    public void stop() {
        if (!mRunning) return;
        mRunning = false;
        mEvents = null;
        mAudioManager.setSpeakerphoneOn(mSavedSpeakerphoneOn);
        mAudioManager.setMode(mSavedMode);
    }

    private void reportDevice() {
        if (mEvents != null) {
            // This stub always reports both devices as available, whatever is plugged in. AppRTC's
            // manager reports only the devices it detects.
            mEvents.onAudioDeviceChanged(
                    mAudioManager.isSpeakerphoneOn() ? AudioDevice.SPEAKER_PHONE : AudioDevice.EARPIECE,
                    EnumSet.allOf(AudioDevice.class));
        }
    }
}
