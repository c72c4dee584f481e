/*
 * Reacts to the DownloadManager download-complete broadcast by opening the downloaded file in
 * another app. onReceive passes the download id to the id overload, which queries DownloadManager
 * for that download's status, local URI and MIME type. Only a successful download with a local URI
 * goes on to the Uri overload. That overload builds an ACTION_VIEW intent with a read grant; if no
 * installed app handles it, a Play Store app search for the MIME subtype opens instead.
 * getFilePathFromUri turns content and file URIs into a filesystem path.
 */
package co.galtefen.alsma.data.provider.device;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import co.galtefen.alsma.utils.DeviceUtils;

import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;

public class FileLoadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            openDownloadedAttachment(context, downloadId);
        }
    }

    private void openDownloadedAttachment(final Context context, final long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // An id with no matching row leaves the cursor empty, so nothing is opened; the cursor is
        // closed in both cases.
        if (cursor.moveToFirst()) {
            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String downloadLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String downloadMimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            // Failed or pending downloads, and those without a local file, are ignored without any
            // message.
            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL && downloadLocalUri != null) {
                openDownloadedAttachment(context, Uri.parse(downloadLocalUri), downloadMimeType);
            }
        }
        cursor.close();
    }

    private void openDownloadedAttachment(final Context context, Uri attachmentUri, final String attachmentMimeType) {
        if(attachmentUri!=null) {
            // A file URI is replaced by the path that getFilePathFromUri returns before the intent
            // is built.
            if("file".equals(attachmentUri.getScheme())){
                File file = new File(attachmentUri.getPath());
                attachmentUri = Uri.parse(getFilePathFromUri(context, attachmentUri));
            }

            Intent openAttachmentIntent = new Intent(Intent.ACTION_VIEW);
            openAttachmentIntent.setDataAndType(attachmentUri, attachmentMimeType);
            // NEW_TASK is needed because this context belongs to a receiver, not an activity. The
            // read grant lets the chosen viewer app read the URI.
            openAttachmentIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

            // Checked first so that an unhandled type leads to the store search. The catch still
            // turns an ActivityNotFoundException into a toast.
            if (DeviceUtils.hasIntentHandlers(context, openAttachmentIntent)) {
                try {
                    context.startActivity(openAttachmentIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Unuble to open file", Toast.LENGTH_LONG).show();
                }
            } else {
                // No installed app handles this type: offer a Play Store search for one
                MediaType mediaType = attachmentMimeType != null ? MediaType.parse(attachmentMimeType) : null;
                // Example: for application/pdf the subtype is pdf, so the search query is q=pdf.
                // With a null MIME type, or one okhttp's MediaType.parse rejects, the query is
                // empty.
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(String.format(
                                        Locale.US,
                                        "https://play.google.com/store/search?q=%s&c=apps",
                                        mediaType != null ? mediaType.subtype() : ""
                                    )
                                )
                        );
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(viewIntent);
            }
        }
    }

    /**
     * Content URIs are resolved by querying their DATA column through the ContentResolver. File
     * URIs give the absolute path of their path part. Any other scheme returns null.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String filePath = null;
        if ("content".equals(uri.getScheme())) {
            String[] projection = { MediaStore.Files.FileColumns.DATA };
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, projection, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            filePath = cursor.getString(columnIndex);
            cursor.close();
        }
        else if ("file".equals(uri.getScheme())) {
            filePath = new File(uri.getPath()).getAbsolutePath();
        }
        return filePath;
    }
}
