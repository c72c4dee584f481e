/*
 * Declares the GET calls that fetch updates of texts, languages, dictionaries and time zones.
 * Every call but downloadDictItems sends both session_id and seance_id; downloadDictItems sends
 * only the dictionary name and seance_id. getTimeZones returns a Single, the others an Observable.
 */
package co.galtefen.alsma.data.request;

import co.galtefen.alsma.data.response.DownloadDictionaryItemsResponse;
import co.galtefen.alsma.data.response.LanguagesResourcesUpdateResponse;
import co.galtefen.alsma.data.response.TextResourcesUpdateResponse;
import co.galtefen.alsma.data.response.TimeZoneDictResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Single;

/**
 * Retrofit endpoints for the UI texts, languages, dictionaries and time zones that the app keeps
 * in its database.
 */
public interface UpdateResourcesService {

    /**
     * Fetches the UI texts that changed, as a TextResourcesUpdateResponse.
     */
    @GET("/api/instance/download_ui_texts_update")
    Observable<TextResourcesUpdateResponse> downloadUiTextResourcesUpdate(@Query("session_id") String sessionId,
                                                                          @Query("seance_id") String seanceId);

    /**
     * dict_name is one of the dictionaries the register flow keeps (eml, msi_types, ...).
     */
    @GET("/api/instance/download_dict_items")
    Observable<DownloadDictionaryItemsResponse> downloadDictItems(@Query("dict_name") String dictName,
                                                                  @Query("seance_id") String seanceId);

    /**
     * The only call here that returns a Single, so it gives one response or an error.
     */
    @GET("/api/instance/get_time_zones")
    Single<TimeZoneDictResponse> getTimeZones(@Query("session_id") String sessionId,
                                              @Query("seance_id") String seanceId);

    /**
     * UI languages and data languages come from two endpoints but share the
     * LanguagesResourcesUpdateResponse type.
     */
    @GET("/api/instance/download_ui_langs_update")
    Observable<LanguagesResourcesUpdateResponse> downloadUiLangsUpdate(@Query("session_id") String sessionId,
                                                                       @Query("seance_id") String seanceId);

    @GET("/api/instance/download_data_langs_update")
    Observable<LanguagesResourcesUpdateResponse> downloadDataLangsUpdate(@Query("session_id") String sessionId,
                                                                         @Query("seance_id") String seanceId);

    /**
     * The body type is Void, so callers get no data from the answer, only its completion or an
     * error.
     */
    @GET("/api/instance/settings_update_completed")
    Observable<Void> setSettingsUpdateCompleted(@Query("session_id") String sessionId,
                                                @Query("seance_id") String seanceId);
}
