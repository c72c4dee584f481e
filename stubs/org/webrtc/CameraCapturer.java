// Stand-in for the WebRTC engine's camera capturer (not served here): it opens no camera and
// captures nothing; it only tracks which of the enumerator's cameras it stands for.
package org.webrtc;

class CameraCapturer implements CameraVideoCapturer {
    private final CameraEnumerator mEnumerator;
    private String mDeviceName;

    CameraCapturer(CameraEnumerator enumerator, String deviceName) {
        mEnumerator = enumerator;
        mDeviceName = deviceName;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
    }

    @Override
    public void stopCapture() {
    }

    @Override
    public void dispose() {
    }

    /** Moves to the next camera of the device, front and back in turn. */
    @Override
    public void switchCamera() {
        // With one camera this does nothing; WebRTC reports a switch error.
        String[] names = mEnumerator.getDeviceNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(mDeviceName)) {
                mDeviceName = names[(i + 1) % names.length];
                return;
            }
        }
    }
}
