// Stand-in for Realm Java 3.3's io.realm.log.RealmLog (not served here): debug messages to logcat.
package io.realm.log;

import android.util.Log;

public final class RealmLog {

    private RealmLog() {
    }

    public static void debug(String message, Object... args) {
        Log.d("REALM", args.length == 0 ? message : String.format(message, args));
    }
}
