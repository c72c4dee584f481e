/*
 * Retrofit endpoint declarations for fetching view data through explore calls, loading view info
 * and menus, submitting form data and activity, and updating badges. Retrofit builds the
 * implementation at run time and returns RxJava 1 Single or Observable values, so nothing is sent
 * until the caller subscribes. JSON-body methods carry the session and seance ids inside the
 * request object, while form and query methods take them as separate arguments. Many overloads
 * share the explore path and differ only in how parameters are encoded and whether the reply is
 * parsed.
 */
package co.galtefen.alsma.data.request;

import co.galtefen.alsma.data.models.device.UpdateBadgeData;
import co.galtefen.alsma.data.request.models.ExploreRequest;
import co.galtefen.alsma.data.request.models.GetViewsByContextRequest;
import co.galtefen.alsma.data.request.models.SubmitActivityRequest;
import co.galtefen.alsma.data.request.models.SubmitRequest;
import co.galtefen.alsma.data.request.models.TreeExploreRequest;
import co.galtefen.alsma.data.response.DownloadMenuResponse2;
import co.galtefen.alsma.data.response.DownloadViewsAssembleResponse;
import co.galtefen.alsma.data.response.ExploreRawResponse;
import co.galtefen.alsma.data.response.GetBadgeItemsResponse;
import co.galtefen.alsma.data.response.GetViewsByContextResponse;
import co.galtefen.alsma.data.response.SubmitResponse;
import co.galtefen.alsma.data.response.ViewInfoResponse2;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Single;

public interface ViewService {
    /**
     * Получение данных для отображения.
     */
    @POST("/api/view/explore")
    Single<ResponseBody> explore(@Body TreeExploreRequest request);

    /**
     * The ExploreRequest is serialized into the JSON body by the configured converter, and the
     * reply is left as a raw ResponseBody for the caller to parse.
     */
    @POST("/api/view/explore")
    Single<ResponseBody> explore(@Body ExploreRequest request);

    /**
     * Same request as the overload above, but the configured converter parses the reply into
     * ExploreRawResponse instead of returning the raw body.
     */
    @POST("/api/view/explore")
    Single<ExploreRawResponse> exploreWithRawResponse(@Body ExploreRequest request);

    /**
     * Form-encoded variant: the arguments are sent as url-encoded fields, and Retrofit leaves out
     * any field whose argument is null.
     */
    @FormUrlEncoded
    @POST("/api/view/explore")
    Observable<ResponseBody> explore(@Field("session_id") String sessionId,
                                     @Field("selector_id") Long selectorId,
                                     @Field("seance_id") String seanceId);

    /**
     * Paged variant: page and limit choose the slice of results for the item; a null page or limit
     * drops that field from the form.
     */
    @FormUrlEncoded
    @POST("/api/view/explore")
    Observable<ResponseBody> explore(@Field("session_id") String sessionId,
                                     @Field("selector_id") Long selectorId,
                                     @Field("item_id") Long itemId,
                                     @Field("page") Integer pageNumber,
                                     @Field("limit") Integer numberInPage,
                                     @Field("seance_id") String seanceId);

    /**
     * Despite its name, this returns an unparsed ResponseBody; selector_id carries a symbolic view
     * name string rather than a numeric id.
     */
    @FormUrlEncoded
    @POST("/api/view/explore")
    Observable<ResponseBody> exploreWithRawResponse(@Field("session_id") String sessionId,
                                                    @Field("selector_id") String viewSymbolicName,
                                                    @Field("seance_id") String seanceId);

    /**
     * String-typed counterpart of the item overload, with no paging fields.
     */
    @FormUrlEncoded
    @POST("/api/view/explore")
    Observable<ResponseBody> explore(@Field("session_id") String sessionId,
                                     @Field("selector_id") String viewSymbolicName,
                                     @Field("item_id") String itemId,
                                     @Field("seance_id") String seanceId);

    /**
     * Search variant returning a Single; search_value carries the user's query along with the
     * paging fields.
     */
    @FormUrlEncoded
    @POST("/api/view/explore")
    Single<ResponseBody> explore(@Field("session_id") String sessionId,
                                 @Field("selector_id") Long selectorId,
                                 @Field("item_id") Long itemId,
                                 @Field("search_value") String search,
                                 @Field("page") Integer pageNumber,
                                 @Field("limit") Integer numberInPage,
                                 @Field("seance_id") String seanceId);

    /**
     * Загрузка витрины
     */
    @Deprecated
    @GET("/api/instance/download_views/")
    Observable<DownloadViewsAssembleResponse> downloadViewsAssemble(@Query("session_id") String sessionId,
                                                                    @Query("language_id") Long languageId,
                                                                    @Query("seance_id") String seanceId);

    /**
     * Reports to the server that the view assembly download has finished; the reply is typed Void,
     * so no model is read from it.
     */
    @GET("/api/instance/assembly_views_update_completed/")
    Observable<Void> notifySuccessViewsAssembleLoadComplete(@Query("session_id") String sessionId,
                                                            @Query("seance_id") String seanceId);

    /**
     * Looks up view info by its id; the sibling method below uses the symbolic name (view_sn)
     * against the same path.
     */
    @GET("/api/view/get_view_info")
    Single<ViewInfoResponse2> getViewInfoByViewId(@Query("session_id") String sessionId,
                                                  @Query("view_id") String viewId,
                                                  @Query("language_id") Long languageId,
                                                  @Query("seance_id") String seanceId);

    /**
     * Same path as the method above but keyed by view_sn; the two methods differ only in which
     * query parameter identifies the view.
     */
    @GET("/api/view/get_view_info")
    Single<ViewInfoResponse2> getViewInfoBySymbolicNameSingle(@Query("session_id") String sessionId,
                                                              @Query("view_sn") String viewSn,
                                                              @Query("language_id") Long languageId,
                                                              @Query("seance_id") String seanceId);

    /**
     * Null query arguments are left out of the URL, so a caller can send only view_sn or only
     * view_id, and omit prev_menu_item_id for the top menu.
     */
    @GET("/api/view/download_view_menu")
    Observable<DownloadMenuResponse2> downloadViewMenu2(@Query("session_id") String sessionId,
                                                        @Query("view_sn") String viewSn,
                                                        @Query("view_id") String viewId,
                                                        @Query("prev_menu_item_id") String prevMenuItemId,
                                                        @Query("language_id") Long languageId,
                                                        @Query("seance_id") String seanceId);

    /**
     * Метод отправки данных на сервер.
     */
    @POST("/api/view/submit")
    Single<SubmitResponse> submit(@Body SubmitRequest request);

    /**
     * Overload for a caller that has already built the JSON body itself, for example with a shape
     * SubmitRequest does not model.
     */
    @POST("/api/view/submit")
    Observable<SubmitResponse> submit(@Body JsonObject jsonBody);

    @POST("/api/view/submit_activity")
    Single<SubmitResponse> submitActivity(@Body SubmitActivityRequest request);

    /**
     * JSON-object counterpart of submitActivity, for bodies assembled by hand.
     */
    @POST("/api/view/submit_activity")
    Observable<SubmitResponse> submitActivity(@Body JsonObject jsonBody);


    /**
     * Получение серии представлений на заданном элементе контекста
     */
    @POST("/api/instance/get_views_by_context/")
    Observable<GetViewsByContextResponse> getViewsByContext(@Body GetViewsByContextRequest request);

    /**
     * Reports that a menu item was opened, and receives UpdateBadgeData in return.
     */
    @FormUrlEncoded
    @POST("/api/view/list_item_open")
    Single<UpdateBadgeData> listItemOpen(@Field("session_id") String sessionId,
                         @Field("seance_id") String seanceId,
                         @Field("item_id") String menuItemId);

    /**
     * Fetches badge items, filtered on the server by the given badge style value.
     */
    @GET("/api/view/get_badge_items")
    Single<GetBadgeItemsResponse> getBadgeItems(@Query("session_id") String sessionId,
                                     @Query("seance_id") String seanceId,
                                     @Query("menu_badge_style_value") String menuBadgeStyleValue);
}
