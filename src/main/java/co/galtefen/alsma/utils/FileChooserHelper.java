/*
 * Asks for storage and camera permissions, then starts either a document picker or a camera
 * capture from a fragment. The host must pass its activity results to handleActivityResult, which
 * turns a successful result into a File for IFileChooserResults. The same TakePictureDelegate both
 * starts the photo and reads its result. When a permission is refused, nothing happens and no
 * callback fires.
 */
package co.galtefen.alsma.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.IOException;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

public class FileChooserHelper {

    /**
     * One delegate instance is created with the helper, so dispatchTakePhotoIntent and
     * handleResult run on the same object.
     */
    private TakePictureDelegate mTakePictureDelegate;
    @NonNull
    private final IFileChooserResults mCallback;

    public FileChooserHelper(@NonNull IFileChooserResults callback) {
        mCallback = callback;
        mTakePictureDelegate = new TakePictureDelegate();
    }

    public void openFileChooser(final Fragment fragment, final boolean isImage) {
        // Both permissions are requested even when only picking a file. The chooser starts only
        // from the granted callback.
        Nammu.askForPermission(fragment.getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public void permissionGranted() {
                try {
                    Intent intent = createChooserIntent(isImage);
                    // 7460 is the request code that handleActivityResult later sends to the
                    // document branch.
                    fragment.startActivityForResult(intent, 7460);
                } catch (IOException e) {
                    mCallback.onError(e);
                }
            }

            @Override
            public void permissionRefused() {

            }
        });
    }

    public void openCamera(final Fragment fragment) {
        Nammu.askForPermission(fragment.getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public void permissionGranted() {
                try {
                    mTakePictureDelegate.dispatchTakePhotoIntent(fragment);
                } catch (IOException e) {
                    mCallback.onError(e);
                }
            }

            @Override
            public void permissionRefused() {

            }
        });
    }

    /**
     * Other request codes and non-OK results, such as a cancel, are ignored, so the host can pass
     * every result through here. Codes 7458 and 7457 are also handled, though this class itself
     * starts only 7460 and the camera request.
     */
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if ((requestCode == 7460
                || requestCode == 7458
                || requestCode == TakePictureDelegate.REQUEST_TAKE_PHOTO
                || requestCode == 7457)
                && resultCode == Activity.RESULT_OK) {
            if (requestCode == TakePictureDelegate.REQUEST_TAKE_PHOTO) {
                File photoFile = mTakePictureDelegate.handleResult(activity, requestCode, true);
                // If the delegate returns no file, the caller gets no callback at all.
                if (photoFile != null) {
                    mCallback.onOk(photoFile);
                }
            }
            else if (requestCode == 7458) {
                onPictureReturnedFromGallery(data, activity, mCallback);
            }
            else if (requestCode == 7457) {
                onPictureReturnedFromDocuments(data, activity, mCallback);
            }
            else {
                // Reached for 7460, the chooser started by openFileChooser, and read the same way
                // as 7457.
                onPictureReturnedFromDocuments(data, activity, mCallback);
            }
        }
    }

    private static Intent createChooserIntent(boolean isImage) throws IOException {
        Intent intent;
        intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(isImage ? "image/*" : "*/*");
        if (isImage) {
            String[] extraMimeTypes = {"image/*", "video/*"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, extraMimeTypes);
        }
        return intent;
    }

    /**
     * Any exception while reading the picked item goes to onError instead of crashing. This
     * includes a null data intent, which fails on getData.
     */
    private static void onPictureReturnedFromDocuments(Intent data, Activity activity, IFileChooserResults callback) {
        try {
            callback.onOk(FileUtils.pickedExistingPicture(activity, data.getData()));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    private static void onPictureReturnedFromGallery(Intent data, Activity activity, IFileChooserResults callback) {
        try {
            callback.onOk(FileUtils.pickedExistingPicture(activity, data.getData()));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /**
     * onOk receives the picked or captured file; onError receives the exception from building the
     * intent, starting the camera or reading the pick.
     */
    public interface IFileChooserResults {
        void onOk(File file);
        void onError(Exception e);
    }
}
