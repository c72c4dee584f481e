package co.galtefen.alsma.data.error;

import co.galtefen.alsma.data.error.data.IErrorData;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Error answered by the server: the HTTP status and the parsed error body.
 */
public class ApiError extends RuntimeException {

    private final int mStatus;
    private final ErrorBody mBody;

    /**
     * The body must not be null, because its message is read before any field is set. Subclasses
     * need a public constructor of this shape, since NetworkErrorParser builds them by reflection.
     */
    public ApiError(int status, ErrorBody body) {
        super(body.errorMessage);
        mStatus = status;
        mBody = body;
    }

    /**
     * Null when the body holds no data under the key.
     */
    public IErrorData getErrorData(String key) {
        return mBody.data == null ? null : mBody.data.get(key);
    }

    public Long getErrorId() {
        return mBody.errorId;
    }

    public String getErrorMessage() {
        return mBody.errorMessage;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * JSON body of an error answer: {"error_id": 12, "error": "text", "data": {...}}.
     */
    public static class ErrorBody {
        @SerializedName("error_id")
        Long errorId;
        @SerializedName("error")
        String errorMessage;
        Map<String, IErrorData> data;
    }
}
