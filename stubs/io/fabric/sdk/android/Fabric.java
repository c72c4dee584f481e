// Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served here), a crash-reporting service:
// with() starts nothing, so no report leaves the device.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
