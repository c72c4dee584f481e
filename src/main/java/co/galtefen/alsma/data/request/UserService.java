/*
 * Retrofit definition that posts a caller-built JSON body to get_info and parses the reply as a
 * PersonsResponse.
 */
package co.galtefen.alsma.data.request;

import co.galtefen.alsma.data.response.PersonsResponse;

import com.google.gson.JsonElement;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Single;

public interface UserService {
    @POST("/api/user/get_info")
    Single<PersonsResponse> getUsersInfo(@Body JsonElement request);
}
