/*
 * Starts file downloads. DownloadFileJob.executeJobNow runs on an I/O thread with the URL,
 * optional headers and directory type, and its outcome is handled on the main thread. On success
 * the task id is logged. A NetworkError reschedules the same request with
 * DownloadFileJob.scheduleJob, and any other error shows a long toast.
 */
package co.galtefen.alsma.data.provider.device;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import co.galtefen.alsma.data.error.NetworkError;
import co.galtefen.alsma.data.service.DownloadFileJob;
import co.galtefen.alsma.interactor.IDeviceDataProvider;

import java.util.Map;

import javax.inject.Inject;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class DeviceDataProviderImpl implements IDeviceDataProvider, IFileLoadReceiver {

    /**
     * Application context, passed to the download job and used for the toast.
     */
    private final Application mApplication;


    @Inject
    public DeviceDataProviderImpl(Application application) {
        mApplication = application;
    }


    @Override
    public void startLoadFile(@NonNull String url,
                              @Nullable Map<String, String> headers,
                              @Nullable String dirType) {
        // defer delays executeJobNow until subscription, so it runs on the io scheduler. The catch
        // turns a synchronous throw into an error signal that reaches the error callback.
        Single.defer(() -> {
            try {
                return Single.just(DownloadFileJob.executeJobNow(mApplication, url, headers, dirType));
            } catch (Throwable t) {
                return Single.error(t);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                taskId -> Timber.i("Successfully add task to DownloadManager, task id '%s'", taskId),
                error -> {
                    Timber.e(error, "Error loading file with url '%s'", url);
                    if (error instanceof NetworkError) {
                        DownloadFileJob.scheduleJob(url, headers, dirType);
                    } else {
                        Toast.makeText(mApplication, "Can't load file", Toast.LENGTH_LONG).show();
                    }
                }
        );
    }

    @Override
    public void onFileLoadComplete(long downloadId) {

    }
}
