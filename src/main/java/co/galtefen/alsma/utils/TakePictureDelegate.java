package co.galtefen.alsma.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Takes a photo with the camera app into a new file of the app's pictures folder. The file is
 * shared with the camera through the app's FileProvider ("<package>.fileprovider").
 */
public class TakePictureDelegate {

    /**
     * The request code that FileChooserHelper.handleActivityResult takes as a camera result.
     */
    static final int REQUEST_TAKE_PHOTO = 7459;

    private File mPhotoFile;

    public void dispatchTakePhotoIntent(Fragment fragment) throws IOException {
        Context context = fragment.getContext();
        // The file is kept so that handleResult can find what the camera wrote into it.
        mPhotoFile = FileUtils.getCameraPicturesLocation(context);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", mPhotoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These flags let the camera app write to the FileProvider uri, which it could not reach
        // otherwise.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * The photo of the last request once it was taken, else null.
     */
    public File handleResult(Activity activity, int requestCode, boolean resultOk) {
        File photo = mPhotoFile;
        // A length of 0 means the camera wrote nothing, and also covers a missing file. The file
        // is then kept for a later call.
        if (photo == null || photo.length() == 0) {
            return null;
        }
        // The file is cleared only once it is returned, so each photo is handed out once.
        mPhotoFile = null;
        return photo;
    }
}
