/*
 * executeJobNow enqueues the download at once. scheduleJob stores the url, the headers as JSON and
 * the folder in the job extras. onRunJob reads them back and calls executeJobNow. When that throws
 * NetworkError, onRunJob returns RESCHEDULE, so the job library tries again under the
 * connected-network requirement.
 */
package co.galtefen.alsma.data.service;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.URLUtil;

import co.galtefen.alsma.data.error.NetworkError;
import co.galtefen.alsma.utils.NetworkUtil;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Downloads a file through the DownloadManager into a public folder (Downloads by default). A
 * download that cannot start for lack of network is scheduled as this job and runs once the
 * device is connected.
 */
public class DownloadFileJob extends Job {

    public static final String TAG = "DownloadFileJob";

    /**
     * These are the extras keys; scheduleJob writes under them and onRunJob reads under the same
     * keys.
     */
    private static final String KEY_URL = "url";
    private static final String KEY_HEADERS = "headers";
    private static final String KEY_DIR_TYPE = "dir_type";

    /**
     * Throws NetworkError without a connection.
     *
     * @return the DownloadManager id of the download
     */
    public static long executeJobNow(Application application, String url,
                                     @Nullable Map<String, String> headers, @Nullable String dirType) {
        // This is checked first; the NetworkError it throws is what onRunJob turns into a
        // reschedule.
        if (!NetworkUtil.isConnected(application)) {
            throw new NetworkError(new IOException("No network connection"));
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(dirType == null ? Environment.DIRECTORY_DOWNLOADS : dirType,
                        URLUtil.guessFileName(url, null, null));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addRequestHeader(header.getKey(), header.getValue());
            }
        }
        return ((DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    public static void scheduleJob(String url, @Nullable Map<String, String> headers, @Nullable String dirType) {
        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putString(KEY_URL, url);
        // Null headers serialize to the text "null", which fromJson in onRunJob reads back as
        // null, so the no-headers case survives the round trip.
        extras.putString(KEY_HEADERS, new Gson().toJson(headers));
        extras.putString(KEY_DIR_TYPE, dirType);
        // The job runs between 1 ms and one hour after scheduling, and only once connected,
        // because the requirement is enforced.
        new JobRequest.Builder(TAG)
                .setExecutionWindow(1, TimeUnit.HOURS.toMillis(1))
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setRequirementsEnforced(true)
                .setExtras(extras)
                .build()
                .schedule();
    }

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        PersistableBundleCompat extras = params.getExtras();
        // The TypeToken keeps the generic Map<String, String> type that Gson needs to rebuild the
        // header map.
        Map<String, String> headers = new Gson().fromJson(extras.getString(KEY_HEADERS, null),
                new TypeToken<Map<String, String>>() {}.getType());
        try {
            executeJobNow((Application) getContext().getApplicationContext(),
                    extras.getString(KEY_URL, null), headers, extras.getString(KEY_DIR_TYPE, null));
            return Result.SUCCESS;
        } catch (NetworkError e) {
            // Only a lost connection is retried; any other exception from the DownloadManager
            // propagates out of onRunJob.
            return Result.RESCHEDULE;
        }
    }
}
