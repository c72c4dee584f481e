/*
 * Retrofit definitions for registering this app instance and for fetching instance-wide data:
 * terms and conditions, and settings updates. The two register methods post identical form fields
 * to the same endpoint and differ only in the response type the body is parsed into. The GET calls
 * put every parameter in the URL query.
 */
package co.galtefen.alsma.data.request;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.response.BaseResponse;
import co.galtefen.alsma.data.response.InstancePreferences;
import co.galtefen.alsma.data.response.RegisterBatchResponse;
import co.galtefen.alsma.data.response.TermsAndCondsResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Single;

public interface InstanceService {
    /**
     * previous_instance_id is left out of the form when null. web is a primitive int, so it is
     * always sent, as its decimal value.
     */
    @FormUrlEncoded
    @POST("/api/instance/register_instance")
    Observable<BaseResponse> registerInstance(@Field("product_ver_id") String product_ver_id,
                                              @Field("preprod_instance_id") String preprod_instance_id,
                                              @Field("ui_platform") String ui_platform,
                                              @Field("environment") String environment,
                                              @Field("os_name") String os_name,
                                              @Field("system_lang_code") String system_lang_code,
                                              @Field("previous_instance_id") @Nullable String previous_instance_id,
                                              @Field("web") int web);

    /**
     * Same request as registerInstance; the reply is parsed as a RegisterBatchResponse instead of
     * a BaseResponse.
     */
    @FormUrlEncoded
    @POST("/api/instance/register_instance")
    Observable<RegisterBatchResponse> registerInstanceBatch(@Field("product_ver_id") String product_ver_id,
                                              @Field("preprod_instance_id") String preprod_instance_id,
                                              @Field("ui_platform") String ui_platform,
                                              @Field("environment") String environment,
                                              @Field("os_name") String os_name,
                                              @Field("system_lang_code") String system_lang_code,
                                              @Field("previous_instance_id") @Nullable String previous_instance_id,
                                              @Field("web") int web);


    /**
     * A null session, language or seance value is left out of the URL rather than sent empty.
     */
    @GET("/api/instance/terms_and_conds")
    Single<TermsAndCondsResponse> getTermsAndConds(@Query("session_id") String sessionId,
                                                   @Query("language_id") String languageId,
                                                   @Query("seance_id") String seanceId);

    /**
     * The reply is parsed into InstancePreferencesUpdateModel, a type nested in
     * InstancePreferences, not into InstancePreferences itself.
     */
    @GET("/api/instance/download_settings_update")
    Single<InstancePreferences.InstancePreferencesUpdateModel> getInstancePreferences(@Query("session_id") String sessionId,
                                                                  @Query("seance_id") String seanceId);
}
