/*
 * Wraps Nammu's callback-based permission request in an RxJava Single. It emits true when
 * permission is granted and a PermissionException when it is refused. Nothing is asked until the
 * Single is subscribed, and each subscription asks again.
 */
package co.galtefen.alsma.utils;

import android.app.Activity;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class PermissionsUtil {
    public static Single<Boolean> requestPermissions(final Activity primaryActivity, final String... permissions) {
        return Single.<Boolean>create(subscriber -> {
            Nammu.askForPermission(primaryActivity, permissions, new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    // The isUnsubscribed check keeps a late callback from reaching a subscriber
                    // that has already left.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onSuccess(true);
                    }
                }

                @Override
                public void permissionRefused() {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new PermissionException("Please grant permissions"));
                    }
                }
            });
        })
        .subscribeOn(AndroidSchedulers.mainThread());
    }

    public static class PermissionException extends Exception {
        public PermissionException(String s) {
            super(s);
        }

        /**
         * Skips recording the stack, so the exception is cheap to create but shows no trace in
         * logs.
         */
        @Override
        public synchronized Throwable fillInStackTrace() {
            return this;
        }
    }
}
