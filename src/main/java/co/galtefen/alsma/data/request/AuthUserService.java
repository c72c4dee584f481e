/*
 * Retrofit definitions for authentication and session endpoints, one POST per method. Most are
 * form-encoded, sending each @Field parameter as a form field under its key; setOnlineStatus posts
 * a JSON body instead. Calls return RxJava Observables or Singles, so no request goes out until
 * subscription. Most calls carry session_id and seance_id alongside their own data. Retrofit
 * leaves out @Field values that are null, which is what the @Nullable parameters rely on.
 */
package co.galtefen.alsma.data.request;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.response.AuthUserResponse;
import co.galtefen.alsma.data.response.BaseResponse;
import co.galtefen.alsma.data.response.CheckUserResponse;
import co.galtefen.alsma.data.response.EnterNetworkResponse;
import co.galtefen.alsma.data.response.JoinCommunityResponse;
import co.galtefen.alsma.data.response.SessionResponse;
import co.galtefen.alsma.data.response.StartSeanceResponse;
import co.galtefen.alsma.data.response.SwitchUserInNetworkResponse;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Single;

public interface AuthUserService {

    /**
     * Not form-encoded: the JsonObject is sent as the request body.
     */
    @POST("/api/user/set_online_status")
    Observable<BaseResponse> setOnlineStatus(@Body JsonObject fcmData);

    /**
     * Sends client_dt exactly as the caller formatted it, together with the session and network
     * ids.
     */
    @FormUrlEncoded
    @POST("/api/auth/seance_start")
    Observable<StartSeanceResponse> seanceStart(@Field("client_dt") String clientDt,
                                                @Field("session_id") String sessionId,
                                                @Field("network_id") String networkId);

    /**
     * Shares StartSeanceResponse with seanceStart and sends no network_id or seance_id field.
     */
    @FormUrlEncoded
    @POST("/api/auth/seance_end")
    Observable<StartSeanceResponse> seanceEnd(@Field("client_dt") String clientDt,
                                                @Field("session_id") String sessionId);

    /**
     * The only call here that sends no session_id, just the instance id.
     */
    @FormUrlEncoded
    @POST("/api/auth/create_session")
    Observable<SessionResponse> createNewSession(@Field("instance_id") String instanceId);

    /**
     * Posts to check_username, and the answer is parsed as a CheckUserResponse.
     */
    @FormUrlEncoded
    @POST("/api/auth/check_username")
    Observable<CheckUserResponse> createUserExistence(@Field("username") String username,
                                                      @Field("session_id") String sessionId,
                                                      @Field("seance_id") String seanceId);
    /**
     * The keys firstName and lastName are camel case, unlike the snake_case keys elsewhere, and
     * are sent exactly as written.
     */
    @FormUrlEncoded
    @POST("/api/auth/signup")
    Observable<BaseResponse> signUp(@Field("session_id") String sessionId,
                                    @Field("firstName") String firstName,
                                    @Field("lastName") String lastName,
                                    @Field("email") String email,
                                    @Field("password") String password,
                                    @Field("community_password") String communityPassword,
                                    @Field("seance_id") String seanceId);

    /**
     * A null communityPassword is omitted from the form rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("/api/auth/check_community_pwd")
    Observable<BaseResponse> checkCommunityPwd(@Field("session_id") String sessionId,
                                               @Field("community_password") @Nullable String communityPassword,
                                               @Field("seance_id") String seanceId);

    @FormUrlEncoded
    @POST("/api/auth/authenticateUser")
    Observable<AuthUserResponse> authenticate(@Field("session_id") String sessionId,
                                              @Field("password") String password,
                                              @Field("seance_id") String seanceId);

    /**
     * accountId is always expected. communityPassword and networkId are dropped from the form when
     * null.
     */
    @FormUrlEncoded
    @POST("/api/auth/join_community")
    Observable<JoinCommunityResponse> joinCommunity(@Field("session_id") String sessionId,
                                                    @Field("community_password") @Nullable String communityPassword,
                                                    @Field("seance_id") String seanceId,
                                                    @Field("account_id") String accountId,
                                                    @Field("network_id") @Nullable String networkId);

    @FormUrlEncoded
    @POST("/api/user/register_device_token")
    Observable<BaseResponse> registerDeviceToken(@Field("session_id") String sessionId,
                                                 @Field("device_type") String deviceType,
                                                 @Field("device_token") String deviceToken,
                                                 @Field("seance_id") String seanceId);

    /**
     * With a null deviceToken, only session_id and seance_id are posted.
     */
    @FormUrlEncoded
    @POST("/api/auth/logout")
    Observable<BaseResponse> logout(@Field("session_id") String sessionId,
                                                  @Field("device_token") @Nullable String deviceToken,
                                                  @Field("seance_id") String seanceId);

    /**
     * From here on, methods return Single, which emits one response or an error, instead of
     * Observable.
     */
    @FormUrlEncoded
    @POST("/api/auth/resetpassword")
    Single<BaseResponse> resetPassword(@Field("session_id") String sessionId,
                                                  @Field("email") String email,
                                                  @Field("seance_id") String seanceId);

    @FormUrlEncoded
    @POST("/api/auth/network_enter")
    Single<EnterNetworkResponse> networkEnter(@Field("session_id") String sessionId,
                                              @Field("seance_id") String seanceId,
                                              @Field("network_id") String networkId);

    /**
     * Sends account_id to network_switch, and the reply is parsed as a
     * SwitchUserInNetworkResponse.
     */
    @FormUrlEncoded
    @POST("/api/auth/network_switch")
    Single<SwitchUserInNetworkResponse> userSwitch(@Field("session_id") String sessionId,
                                              @Field("seance_id") String seanceId,
                                              @Field("account_id") String accountId);

}
