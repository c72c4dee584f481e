package co.galtefen.alsma.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /api/auth/create_session: the new session id, its state context and start view.
 */
public class SessionResponse extends BaseResponse {

    @SerializedName("session_id")
    public String sessionId;

    /**
     * No SerializedName, so the JSON key is the field name view_id.
     */
    public String view_id;
}
