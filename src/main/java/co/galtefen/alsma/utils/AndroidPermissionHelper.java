/*
 * Requests fine and coarse location access from the user through the support library, and inspects
 * the answer that the activity passes back. askForPermission tags the request with
 * PERMISSIONS_CODE. onRequestPermissionsResult ignores any other code; for a matching one it walks
 * the permission and grant arrays in parallel and reports each refused SEND_SMS entry to the
 * optional error router with a null payload.
 */
package co.galtefen.alsma.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import co.galtefen.alsma.presentation.router.IRouter;

public class AndroidPermissionHelper {

    /**
     * Request code shared by both methods; the result handler acts only when the callback carries
     * this value.
     */
    public static final int PERMISSIONS_CODE = 123;

    // If you add new permissions, please modify method onRequestPermissionsResult()
    public static void askForPermission(Activity activity) {

        String[] permissions =
                {android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION};
        ActivityCompat.requestPermissions(activity, permissions, PERMISSIONS_CODE);
    }

    // Always check request code before call this method, because of different requestCode may be
    // passed here, but you may not process other codes
    @SuppressWarnings("unused")
    public static void onRequestPermissionsResult(Context context,
                                                  int requestCode,
                                                  String[] permissions,
                                                  int[] grantResults,
                                                  IRouter errorRouter) {
        if (requestCode == PERMISSIONS_CODE) {
            // permissions and grantResults are parallel arrays from the system callback, so index
            // i of each refers to the same permission.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int result = grantResults[i];
                if (permission.equals(android.Manifest.permission.SEND_SMS) && (result != PackageManager.PERMISSION_GRANTED)) {
                    // With a null router a refusal is ignored; otherwise onData is called once for
                    // each refused entry that matches.
                    if(errorRouter != null) {
                        errorRouter.onData(null);
                    }
                }
            }
        }
    }
}
