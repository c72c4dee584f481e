package co.galtefen.alsma.utils.binding;

import android.databinding.Observable;

import java.lang.ref.WeakReference;

/**
 * Holds the wrapped callback weakly and unregisters itself from the observable
 * once the wrapped callback has been garbage collected.
 */
public class WeakPropertyChangesCallback extends Observable.OnPropertyChangedCallback {
    /**
     * The observable holds this wrapper strongly, but the wrapped callback only weakly, so the
     * callback's owner can be collected.
     */
    private WeakReference<Observable.OnPropertyChangedCallback> mWeakReference;

    public WeakPropertyChangesCallback(Observable.OnPropertyChangedCallback callback) {
        mWeakReference = new WeakReference<>(callback);
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        Observable.OnPropertyChangedCallback callback = mWeakReference.get();
        if (callback == null) {
            // Cleanup happens lazily, on the first change after collection; with no further
            // changes the wrapper stays registered.
            sender.removeOnPropertyChangedCallback(this);
        } else {
            callback.onPropertyChanged(sender, propertyId);
        }
    }
}
