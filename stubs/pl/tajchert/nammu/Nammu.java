// Stand-in for Nammu's pl.tajchert.nammu.Nammu (not served here), a runtime-permission helper.
// Checks ask the Android context; askForPermission answers at once when everything is granted,
// else asks the system and answers when the activity hands the result to onRequestPermissionsResult.
package pl.tajchert.nammu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Nammu {
    /** Request codes start here and stay in the 16 bits that FragmentActivity allows. */
    private static final int FIRST_REQUEST_CODE = 0x7A00;

    private static Context sContext;
    private static final Map<Integer, PermissionCallback> sPending = new HashMap<>();
    private static int sNextRequestCode = FIRST_REQUEST_CODE;

    private Nammu() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean checkPermission(String permission) {
        return hasPermission(sContext, permission);
    }

    public static boolean hasPermission(Activity activity, String permission) {
        return hasPermission((Context) activity, permission);
    }

    private static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void askForPermission(Activity activity, String permission, PermissionCallback callback) {
        askForPermission(activity, new String[]{permission}, callback);
    }

    public static void askForPermission(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.permissionGranted();
            return;
        }
        int requestCode;
        synchronized (sPending) {
            requestCode = sNextRequestCode;
            sNextRequestCode = sNextRequestCode == 0xFFFF ? FIRST_REQUEST_CODE : sNextRequestCode + 1;
            sPending.put(requestCode, callback);
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
    }

    /** Results of requests that Nammu did not make are ignored. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback;
        synchronized (sPending) {
            callback = sPending.remove(requestCode);
        }
        if (callback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.permissionGranted();
        } else {
            callback.permissionRefused();
        }
    }
}
