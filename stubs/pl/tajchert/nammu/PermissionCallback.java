// Stand-in for Nammu's pl.tajchert.nammu.PermissionCallback (not served here): the answer to
// Nammu.askForPermission.
package pl.tajchert.nammu;

public interface PermissionCallback {
    void permissionGranted();

    void permissionRefused();
}
