/*
 * Wraps another RequestBody and reports the running count of bytes written, together with the
 * total length, to a listener while OkHttp streams the body. Type and length are delegated to the
 * wrapped body, and writing goes through a counting sink that calls the listener after each chunk
 * reaches the real sink.
 */
package co.galtefen.alsma.data.request.models;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import timber.log.Timber;

// Object for updating progress
public class ProgressRequestBody extends RequestBody {

    private final RequestBody mRequestBody;
    private final ProgressListener mListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
        mRequestBody = requestBody;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    /**
     * A failure to compute the length is logged and reported as -1, OkHttp's value for an unknown
     * length, rather than aborting the upload.
     */
    @Override
    public long contentLength() throws IOException {
        try {
            return mRequestBody.contentLength();
        } catch (Exception e) {
            Timber.e(e);
        }
        return -1;
    }

    /**
     * A fresh CountingSink is made on each call, so the count restarts at zero if the body is
     * written again. The final flush pushes buffered bytes through the counter, so the last
     * progress report reaches the full size before the method returns.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        CountingSink countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        mRequestBody.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        /**
         * Bytes are counted only after the delegate write succeeds, so a failed write does not
         * advance progress. The listener runs on the writing thread and gets the length recomputed
         * on every chunk, which is -1 if that fails.
         */
        @Override
        public void write(@NonNull Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            mListener.onRequestProgress(bytesWritten, contentLength());
        }
    }

    /**
     * Receives cumulative bytes written and the total length, which may be -1.
     */
    public interface ProgressListener {
        void onRequestProgress(long bytesWritten, long contentLength);
    }
}
