package co.galtefen.alsma.data.error;

import com.annimon.stream.Optional;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Turns Retrofit failures into the app's errors: an HTTP error answer becomes the given ApiError
 * class, an I/O failure a NetworkError. Anything else gives an empty Optional.
 */
public class NetworkErrorParser {

    private final Gson mGson;

    public NetworkErrorParser(Gson gson) {
        mGson = gson;
    }

    public <E extends ApiError> Optional<Throwable> parseNetworkError(Throwable throwable, Class<E> errorClass) {
        // I/O failures carry no status, so they never become an ApiError.
        if (throwable instanceof IOException) {
            return Optional.of(new NetworkError(throwable));
        }
        if (!(throwable instanceof HttpException)) {
            return Optional.empty();
        }
        HttpException httpException = (HttpException) throwable;
        ApiError.ErrorBody body = null;
        try {
            // string() reads the whole body and consumes it, so it can be read only once.
            ResponseBody errorBody = httpException.response().errorBody();
            if (errorBody != null) {
                body = mGson.fromJson(errorBody.string(), ApiError.ErrorBody.class);
            }
        } catch (Exception e) {
            // a body that is not an error object leaves only the status
        }
        try {
            // An empty or unreadable body still yields an error with the status, built on an empty
            // body. A subclass without a public (int, ErrorBody) constructor gives an empty
            // Optional.
            return Optional.of(errorClass.getConstructor(int.class, ApiError.ErrorBody.class)
                    .newInstance(httpException.code(), body == null ? new ApiError.ErrorBody() : body));
        } catch (ReflectiveOperationException e) {
            return Optional.empty();
        }
    }
}
