// Stand-in for com.crashlytics.android.Crashlytics (not served here), the crash-reporting kit that
// the app hands to Fabric.with; it reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
