package co.galtefen.alsma.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files on the device: copies, sizes and the app's pictures folder.
 */
public class FileUtils {

    private static final long MEGABYTE = 1024 * 1024;

    /**
     * Writes the stream to the file and closes the stream.
     */
    public static void copyToFile(InputStream in, File file) throws IOException {
        // Both streams are closed when done, even on failure; the caller must not use in
        // afterwards.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Deletes the files of the folder, and of the folders in it; the folders themselves stay.
     */
    public static void deleteAllFilesInFolder(File folder) {
        File[] files = folder.listFiles();
        // listFiles gives null when the path is missing, not a folder or unreadable.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteAllFilesInFolder(file);
            } else {
                // A file that fails to delete is skipped without notice.
                file.delete();
            }
        }
    }

    /**
     * A new, empty file for a picture in the app's pictures folder.
     */
    public static File getCameraPicturesLocation(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // Internal storage is used when external storage is not available.
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // createTempFile adds a unique part to the name, so two calls in one millisecond still get
        // different files.
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
    }

    public static boolean isSizeMoreOrEqualThan(File file, int megabytes) {
        // The product is a long, so large counts do not overflow: 5 means 5,242,880 bytes or more.
        return file.length() >= megabytes * MEGABYTE;
    }

    /**
     * Copies the picked document into the app's cache, under its own name, and returns the copy.
     */
    public static File pickedExistingPicture(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        File dir = new File(context.getCacheDir(), "picked");
        // Result is not checked; a missing folder surfaces as an IOException when the copy opens
        // its file.
        dir.mkdirs();
        // A picked file with the same name overwrites the earlier copy.
        File file = new File(dir, displayName(context, uri));
        copyToFile(in, file);
        return file;
    }

    private static String displayName(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // Only the last path element of the name is kept; with no name at all, a time-based one is
        // made.
        return name == null ? "file_" + System.currentTimeMillis() : new File(name).getName();
    }
}
