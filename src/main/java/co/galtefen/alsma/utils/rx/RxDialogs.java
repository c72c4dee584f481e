/*
 * Wraps an Android AlertDialog in a Single that emits which way it was closed: RESULT_POSITIVE,
 * RESULT_NEGATIVE or RESULT_CANCEL. The dialog is built and shown only when the Single is
 * subscribed, so it must be subscribed on a thread that can show UI. Unsubscribing dismisses it.
 */
package co.galtefen.alsma.utils.rx;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.Nullable;

import rx.Single;
import rx.SingleSubscriber;
import rx.subscriptions.Subscriptions;

@SuppressWarnings("unused")
public class RxDialogs {
    public static final int RESULT_CANCEL = -1;
    public static final int RESULT_POSITIVE = 0;
    public static final int RESULT_NEGATIVE = 1;

    public static Single<Integer> alarmDialog(Context context, CharSequence messageId, @Nullable CharSequence yesId, @Nullable CharSequence noId, boolean withCancel) {

        return Single
                .create((SingleSubscriber<? super Integer> subscriber) -> {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    builder.setMessage(messageId);

                    // A null label leaves that button out. With both labels null and withCancel
                    // false, the user has no way to close the dialog and the Single never emits.
                    if (yesId != null)
                        builder.setPositiveButton(yesId, (dialogInterface, i) -> {
                            // The unsubscribed check stops a result from reaching a caller that
                            // has already disposed. The dialog is still dismissed either way.
                            if (!subscriber.isUnsubscribed())
                                subscriber.onSuccess(RESULT_POSITIVE);

                            dialogInterface.dismiss();
                        });

                    if (noId != null)
                        builder.setNegativeButton(noId, (dialogInterface, i) -> {
                            if (!subscriber.isUnsubscribed())
                                subscriber.onSuccess(RESULT_NEGATIVE);

                            dialogInterface.dismiss();
                        });

                    builder.setCancelable(withCancel);

                    // Only a cancelable dialog gets a cancel listener, for example for the back
                    // key. Button clicks call dismiss rather than cancel, so they do not also emit
                    // RESULT_CANCEL.
                    if (withCancel)
                        builder.setOnCancelListener(dialogInterface -> {
                            if (!subscriber.isUnsubscribed())
                                subscriber.onSuccess(RESULT_CANCEL);
                        });

                    AlertDialog dialog = builder.create();

                    dialog.show();

                    // Added after show so that unsubscribing from the Single dismisses the dialog
                    // if it is still open.
                    subscriber.add(Subscriptions.create(dialog::dismiss));
                });
    }
}
