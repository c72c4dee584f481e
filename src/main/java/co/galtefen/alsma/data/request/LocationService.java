package co.galtefen.alsma.data.request;

import co.galtefen.alsma.data.response.CheckAndGetAddressResponse;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Single;

/**
 * Checks an address picked on the map. The JSON body carries session_id, seance_id and the
 * address parts under "fields".
 */
public interface LocationService {

    /**
     * The body is a raw JsonObject, so the caller builds the whole request, including the session
     * fields.
     */
    @POST("/api/location/check_address")
    Single<CheckAndGetAddressResponse> checkAddress(@Body JsonObject request);
}
