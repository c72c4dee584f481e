// Stand-in for com.valrorio.meridian.requests.MeridianRequest (the Meridian SDK's request base,
// not served here): a request answered on the main thread unless cancelled first.
package com.valrorio.meridian.requests;

import android.os.Handler;
import android.os.Looper;

public abstract class MeridianRequest {
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Receives each page of a paged response, then onComplete. */
    public interface PageListener extends Listener<Object> {
        void onComplete();
    }

    public interface ErrorListener {
        void onError(Throwable error);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mCancelled;

    public void sendRequest() {
        mHandler.post(() -> {
            if (!mCancelled) deliver();
        });
    }

    public void cancel() {
        mCancelled = true;
    }

    protected abstract void deliver();
}
