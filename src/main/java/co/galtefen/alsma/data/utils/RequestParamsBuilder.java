package co.galtefen.alsma.data.utils;

import android.webkit.MimeTypeMap;

import co.galtefen.alsma.data.AlsmApi;
import co.galtefen.alsma.data.request.models.ProgressRequestBody;

import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the multipart parts of the upload requests.
 */
public class RequestParamsBuilder {

    /**
     * The media type stays null, so a part made with it carries no Content-Type header.
     */
    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain");

    /**
     * A null value is sent as an empty part, so callers can pass optional fields straight through.
     */
    public static RequestBody getTextPlainRequestBody(String value) {
        return RequestBody.create(TEXT_PLAIN, value == null ? "" : value);
    }

    /**
     * The file at the given path as the form part of the given name, typed by its extension.
     */
    public static MultipartBody.Part getImageMultipartBody(String filePath, String partName) {
        File file = new File(filePath);
        // The file is read when the request is written, so it must still exist then.
        return MultipartBody.Part.createFormData(partName, file.getName(), RequestBody.create(mediaType(file), file));
    }

    /**
     * Like getImageMultipartBody, and reports the share of the file written so far, from 0 to 100.
     */
    public static MultipartBody.Part createMultipartBody(String filePath, String partName,
                                                         AlsmApi.IUploadProgressListener listener) {
        // Same part as getImageMultipartBody, with a progress wrapper around the file body.
        File file = new File(filePath);
        // Progress in percent as a double. For example, 512 of 2048 bytes written gives 25.0.
        RequestBody body = new ProgressRequestBody(RequestBody.create(mediaType(file), file),
                (bytesWritten, contentLength) -> listener.onProgressUpdate(bytesWritten * 100.0 / contentLength));
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }

    /**
     * Lower-cases the text after the last dot and looks it up. "photo.JPG" gives "jpg", which is
     * looked up in the platform's MIME table. A name with no dot, or an extension the table
     * doesn't know, gets "application/octet-stream".
     */
    private static MediaType mediaType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }
}
