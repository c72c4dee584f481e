package co.galtefen.alsma.presentation.dialog.base;

import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import co.galtefen.alsma.presentation.router.IRouter;

/**
 * Dialog that hands its result to a callback and closes.
 */
public abstract class AbsDialog extends DialogFragment {

    private IRouter mCallback;

    public void setCallback(IRouter callback) {
        mCallback = callback;
    }

    /**
     * Delivers the result, null meaning cancelled, and dismisses the dialog.
     */
    @SuppressWarnings("unchecked")
    protected void onData(@Nullable Object data) {
        // With no callback set the result is dropped, but the dialog still closes.
        if (mCallback != null) {
            mCallback.onData(data);
        }
        dismiss();
    }
}
