// Stand-in for EasyImage's pl.aprilapps.easyphotopicker.EasyImage (not served here), an image
// picker. The chooser offers the document picker and the camera; the picked image is copied into
// a file in the app's cache folder and handed to the callback. The camera returns its preview
// bitmap, so no file provider is needed.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class EasyImage {
    public enum ImageSource {
        DOCUMENTS, CAMERA
    }

    private static final int REQUEST_PICK = 0x3A7C;
    /** The type of the pick in progress, handed back with its result. */
    private static int sType;

    private EasyImage() {
    }

    public static void openChooserWithDocuments(Fragment fragment, String chooserTitle, int type) {
        sType = type;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(pick, chooserTitle);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        fragment.startActivityForResult(chooser, REQUEST_PICK);
    }

    /** Results of other requests, and cancelled picks, are ignored. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callbacks) {
        // Cancelled picks call nothing here; EasyImage reports them to onCanceled.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ImageSource source = data.getData() != null ? ImageSource.DOCUMENTS : ImageSource.CAMERA;
        File file = new File(activity.getCacheDir(), "EasyImage_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (source == ImageSource.DOCUMENTS) {
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    if (in == null) {
                        throw new IOException("Cannot read " + data.getData());
                    }
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } else {
                Bitmap bitmap = data.getParcelableExtra("data");
                if (bitmap == null) {
                    throw new IOException("The camera returned no image");
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException | RuntimeException e) {
            callbacks.onImagePickerError(e, source, sType);
            return;
        }
        callbacks.onImagePicked(file, source, sType);
    }
}
