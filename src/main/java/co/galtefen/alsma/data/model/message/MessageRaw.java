/*
 * Wraps a Firebase push message by taking the alert text from its data map and parsing the JSON
 * string under the data key into an IMessage with the Gson it is given.
 */
package co.galtefen.alsma.data.model.message;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

public class MessageRaw {

    private static final String KEY_DATA = "data";
    private static final String KEY_ALERT = "alert";
    /**
     * Data section of message
     */
    private IMessage data;
    /**
     * Alert section of message
     */
    private String alert;

    public MessageRaw(RemoteMessage rm, Gson gson) throws JsonSyntaxException {
        final Map<String, String> mData = rm.getData();
        // A missing key leaves alert null.
        alert = mData.get(KEY_ALERT);
        // Gson can only build the interface IMessage if this Gson has an adapter for it. Malformed
        // JSON throws JsonSyntaxException out of the constructor, and a missing data entry gives
        // null.
        data  = gson.fromJson(mData.get(KEY_DATA), IMessage.class);
    }

    public IMessage getData() {
        return data;
    }

    public String getAlert() {
        return alert;
    }
}
