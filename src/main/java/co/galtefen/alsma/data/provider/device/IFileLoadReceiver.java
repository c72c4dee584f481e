package co.galtefen.alsma.data.provider.device;

/**
 * Told when a DownloadManager download has finished.
 */
public interface IFileLoadReceiver {

    /**
     * downloadId is the id DownloadManager.enqueue returned for that download.
     */
    void onFileLoadComplete(long downloadId);
}
