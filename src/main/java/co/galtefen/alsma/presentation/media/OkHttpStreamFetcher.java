/*
 * Glide calls loadData for one blocking request, keeps the response body and its byte stream open
 * while it decodes, and then calls cleanup to close both. The call is kept in a volatile field so
 * that cancel, which can come from another thread, sees the call that loadData created.
 */
package co.galtefen.alsma.presentation.media;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Streams an image over OkHttp, sending the URL's headers with the request.
 */
class OkHttpStreamFetcher implements DataFetcher<InputStream> {

    private final Call.Factory mClient;
    private final GlideUrl mUrl;
    private volatile Call mCall;
    private ResponseBody mResponseBody;
    private InputStream mStream;

    OkHttpStreamFetcher(Call.Factory client, GlideUrl url) {
        mClient = client;
        mUrl = url;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(mUrl.toStringUrl());
        for (Map.Entry<String, String> header : mUrl.getHeaders().entrySet()) {
            requestBuilder.addHeader(header.getKey(), header.getValue());
        }
        mCall = mClient.newCall(requestBuilder.build());
        // Blocks until the response arrives; a cancel during this wait makes execute throw an
        // IOException.
        Response response = mCall.execute();
        mResponseBody = response.body();
        // The body is stored before this check, so cleanup still closes it when the request fails,
        // for example with a 404.
        if (!response.isSuccessful() || mResponseBody == null) {
            throw new IOException("Request failed with code: " + response.code());
        }
        mStream = mResponseBody.byteStream();
        return mStream;
    }

    @Override
    public void cleanup() {
        try {
            if (mStream != null) {
                mStream.close();
            }
        } catch (IOException e) {
            // ignored
        }
        if (mResponseBody != null) {
            mResponseBody.close();
        }
        // Both fields are cleared so that a second cleanup closes nothing twice.
        mStream = null;
        mResponseBody = null;
    }

    @Override
    public String getId() {
        // The cache key leaves out the headers, so one image is cached once whatever the session.
        return mUrl.getCacheKey();
    }

    @Override
    public void cancel() {
        // The volatile field is read once into a local. A cancel that comes before loadData has
        // set the call finds null and does nothing.
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }
}
