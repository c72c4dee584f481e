/*
 * Creates a camera VideoCapturer on first request and caches it. The Camera2 API is used when the
 * device supports it, with Camera1 as the fallback. Lookup tries front-facing cameras before any
 * others.
 */
package co.galtefen.alsma.webrtc.call;

import android.content.Context;
import android.support.annotation.Nullable;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.VideoCapturer;

import timber.log.Timber;

class VideoCapturerProvider {

    private VideoCapturer mCapturer;

    @Nullable
    VideoCapturer getVideoCapturer(Context context){
        // Only a non-null capturer is reused; a failed lookup leaves the field null, so the next
        // call searches again.
        if (mCapturer != null) return mCapturer;
        CameraEnumerator enumerator;
        if (Camera2Enumerator.isSupported(context)) {
            Timber.d("Creating capturer using camera 2 API");
            enumerator = new Camera2Enumerator(context);
        } else {
            // The true argument makes Camera1 frames capture to a texture.
            enumerator = new Camera1Enumerator(true);

        }
        mCapturer = createCameraCapturer(enumerator);
        return mCapturer;
    }

    @Nullable
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();
        Timber.d("looking for front facing cameras");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Timber.d("Creating front facing camera");
                // No camera events handler is attached.
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }
        Timber.d("Looking for other cameras");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                Timber.d("Creating other camera");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }
        return null;
    }
}
