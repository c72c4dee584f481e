package co.galtefen.alsma.data.model.message;

import android.os.Parcelable;

/**
 * Data of a push message, chosen by its "type"; passed to MainActivity as an intent extra.
 */
public interface IMessage extends Parcelable {
}
