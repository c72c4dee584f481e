// Stand-in for EasyImage's pl.aprilapps.easyphotopicker.DefaultCallback (not served here): what
// EasyImage.handleActivityResult reports. A cancelled pick reports nothing.
package pl.aprilapps.easyphotopicker;

import java.io.File;

public abstract class DefaultCallback {

    public abstract void onImagePickerError(Exception e, EasyImage.ImageSource source, int type);

    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);
}
