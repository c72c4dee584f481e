// Stand-in for org.webrtc.DataChannel (the WebRTC media engine, not served here). The stand-in
// engine has no network transport: a channel opens with its peer connection, accepts what is sent
// while open and closes with it.
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    /**
     * No CONNECTING or CLOSING as in WebRTC, so channels start open.
     */
    public enum State {
        OPEN, CLOSED
    }

    private final int mId;
    private State mState = State.OPEN;
    private Observer mObserver;

    public DataChannel(int id) {
        mId = id;
    }

    public int id() {
        return mId;
    }

    public State state() {
        return mState;
    }

    public void registerObserver(Observer observer) {
        mObserver = observer;
    }

    public void unregisterObserver() {
        mObserver = null;
    }

    public boolean send(Buffer buffer) {
        return mState == State.OPEN;
    }

    public void close() {
        if (mState == State.CLOSED) return;
        mState = State.CLOSED;
        if (mObserver != null) mObserver.onStateChange();
    }

    public void dispose() {
        mObserver = null;
    }
}
