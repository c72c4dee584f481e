/*
 * Wraps the app's Retrofit HTTP services in RxJava Observables and Singles. Each public call takes
 * the current session and seance ids from SessionManager and runs on the io scheduler where one is
 * set. It routes failures through NetworkErrorParser so subscribers get an ApiError when the error
 * body can be parsed. Some calls also check the returned settings for context, language or
 * start-screen changes, and they announce local effects as IChange events on a shared
 * PublishSubject. The constructor must run before anything else, including the static
 * getUrlForFile helpers, because it builds the Gson, the Retrofit client, every service proxy and
 * the static base addresses.
 */
package co.galtefen.alsma.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import co.galtefen.alsma.data.deserializer.AdIdeaJsonDeserializer;
import co.galtefen.alsma.data.deserializer.AlignDeserializer;
import co.galtefen.alsma.data.deserializer.BooleanTypeDeserializer;
import co.galtefen.alsma.data.deserializer.ExploreListModelDeserializer;
import co.galtefen.alsma.data.deserializer.FieldStyleDeserializer;
import co.galtefen.alsma.data.deserializer.RealmStringDeserializer;
import co.galtefen.alsma.data.deserializer.ViewTypeDeserializer;
import co.galtefen.alsma.data.error.ApiError;
import co.galtefen.alsma.data.error.NetworkErrorParser;
import co.galtefen.alsma.data.error.data.ErrorDataDeserializer;
import co.galtefen.alsma.data.error.data.IErrorData;
import co.galtefen.alsma.data.model.IExploreListModel;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.model.TermsAndCondsData;
import co.galtefen.alsma.data.model.ad.IAdIdea;
import co.galtefen.alsma.data.model.change.AgendaGroupChange;
import co.galtefen.alsma.data.model.change.AppSettingsChange;
import co.galtefen.alsma.data.model.change.Change;
import co.galtefen.alsma.data.model.change.ChatGroupChange;
import co.galtefen.alsma.data.model.change.IChange;
import co.galtefen.alsma.data.model.change.NetworkChange;
import co.galtefen.alsma.data.model.change.ReadMessageChange;
import co.galtefen.alsma.data.model.form.data.model.BooleanFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.FieldOptionsDataCollection;
import co.galtefen.alsma.data.model.form.data.model.FieldOptionsFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.ImageFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.JsonElementFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.LabeledFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.StringFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.base.IFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.base.ILabeledFormDataModelItem;
import co.galtefen.alsma.data.model.form.data.model.base.ITextFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.deserializers.BooleanDataModelSerializer;
import co.galtefen.alsma.data.model.form.data.model.deserializers.ExploreAccessItemDeserializer;
import co.galtefen.alsma.data.model.form.data.model.deserializers.FieldOptionsDataModelDeserializer;
import co.galtefen.alsma.data.model.form.data.model.deserializers.ImageFormDataModelDeserializer;
import co.galtefen.alsma.data.model.form.data.model.deserializers.JsonElementDataModelSerializer;
import co.galtefen.alsma.data.model.form.data.model.deserializers.LabelDataModelParser;
import co.galtefen.alsma.data.model.form.data.model.deserializers.LabeledDataModelItemParser;
import co.galtefen.alsma.data.model.form.data.model.deserializers.StringDataModelSerializer;
import co.galtefen.alsma.data.model.form.data.model.deserializers.StringMultilocaleDatContainerDeserializer;
import co.galtefen.alsma.data.model.form.data.model.deserializers.TextDataModelDeserializer;
import co.galtefen.alsma.data.model.form.data.model.deserializers.TextLocaleDataModelDeserializer;
import co.galtefen.alsma.data.model.form.data.model.multilangual.StringMultilocaleDataContainer;
import co.galtefen.alsma.data.model.form.data.model.multilangual.TextLocaleFormDataModel;
import co.galtefen.alsma.data.model.form.field.FormFieldModel;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.form.style.ad.TextAlign;
import co.galtefen.alsma.data.model.view.IViewTypeFactory;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.data.models.device.UpdateBadgeData;
import co.galtefen.alsma.data.models.media_chat.MediaChatMessage;
import co.galtefen.alsma.data.models.media_chat.MediaMessageType;
import co.galtefen.alsma.data.models.schedule.AlsmParticipantsResponse;
import co.galtefen.alsma.data.models.schedule.AlsmRequestSchedule;
import co.galtefen.alsma.data.request.AuthUserService;
import co.galtefen.alsma.data.request.ChatService;
import co.galtefen.alsma.data.request.FileService;
import co.galtefen.alsma.data.request.InstanceService;
import co.galtefen.alsma.data.request.LocationService;
import co.galtefen.alsma.data.request.MediaChatService;
import co.galtefen.alsma.data.request.ScheduleService;
import co.galtefen.alsma.data.request.UpdateResourcesService;
import co.galtefen.alsma.data.request.UserService;
import co.galtefen.alsma.data.request.ViewService;
import co.galtefen.alsma.data.request.models.CreateGroupRequest;
import co.galtefen.alsma.data.request.models.DownloadMenuRequest;
import co.galtefen.alsma.data.request.models.ExploreRequest;
import co.galtefen.alsma.data.request.models.GetViewsByContextRequest;
import co.galtefen.alsma.data.request.models.SubmitActivityRequest;
import co.galtefen.alsma.data.request.models.SubmitRequest;
import co.galtefen.alsma.data.response.AddressByCoordinatesResponse;
import co.galtefen.alsma.data.response.BaseResponse;
import co.galtefen.alsma.data.response.ChatGroupEditResponse;
import co.galtefen.alsma.data.response.ChatGroupsResponse;
import co.galtefen.alsma.data.response.ChatMessagesResponse;
import co.galtefen.alsma.data.response.CheckAndGetAddressResponse;
import co.galtefen.alsma.data.response.ContextModelResponse;
import co.galtefen.alsma.data.response.CreateChatGroupResponse;
import co.galtefen.alsma.data.response.DownloadDictionaryItemsResponse;
import co.galtefen.alsma.data.response.DownloadMenuResponse2;
import co.galtefen.alsma.data.response.DownloadViewsAssembleResponse;
import co.galtefen.alsma.data.response.EnterNetworkResponse;
import co.galtefen.alsma.data.response.ExploreAccessItem;
import co.galtefen.alsma.data.response.FormViewExploreResponse;
import co.galtefen.alsma.data.response.GetBadgeItemsResponse;
import co.galtefen.alsma.data.response.GetViewsByContextResponse;
import co.galtefen.alsma.data.response.InstancePreferences;
import co.galtefen.alsma.data.response.JoinCommunityResponse;
import co.galtefen.alsma.data.response.LanguagesResourcesUpdateResponse;
import co.galtefen.alsma.data.response.LoginResponse;
import co.galtefen.alsma.data.response.MediaChatResponse;
import co.galtefen.alsma.data.response.PersonsResponse;
import co.galtefen.alsma.data.response.RegisterBatchResponse;
import co.galtefen.alsma.data.response.ScheduleDelete;
import co.galtefen.alsma.data.response.ScheduleResponse;
import co.galtefen.alsma.data.response.SessionResponse;
import co.galtefen.alsma.data.response.StartSeanceResponse;
import co.galtefen.alsma.data.response.SubmitResponse;
import co.galtefen.alsma.data.response.SwitchUserInNetworkResponse;
import co.galtefen.alsma.data.response.TextResourcesUpdateResponse;
import co.galtefen.alsma.data.response.TimeZoneDictResponse;
import co.galtefen.alsma.data.response.ViewInfoResponse2;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;
import co.galtefen.alsma.data.response.base.BaseMapExploreResponse;
import co.galtefen.alsma.data.response.base.IAppSettingsResponse;
import co.galtefen.alsma.data.response.base.IInitialViewIdChangedResponse;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.data.utils.Preferences;
import co.galtefen.alsma.data.utils.RequestParamsBuilder;
import co.galtefen.alsma.utils.RealmString;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * One Retrofit instance backs all the service proxies below, and they all share the same Gson and
 * error parser. Only mLanguageId and the two subjects change after construction.
 */
public class AlsmApi {
    public static final String TAG = "co.galtefen.alsma.data.AlsmApi";

    public static final String FILE = "file";

    public static final String SEANCE_ID = "seance_id";

    private static final String KEY_START_SCREEN_ID = "START_SCREEN_ID";

    /**
     * Static, so each new AlsmApi overwrites it for every instance and for the static URL helpers.
     */
    private static String mBaseUrl;

    /**
     * Base URL plus "api/": the Retrofit base address and the prefix of thumbnail URLs. Like
     * mBaseUrl it is static and holds whatever the last constructor call stored.
     */
    private static String mAddress;

    /**
     * Event bus for local data changes. Send events through publishChange and read them through
     * getDataChangesObservable. Because it is a PublishSubject, a subscriber only sees changes
     * published after it subscribes.
     */
    private PublishSubject<IChange> mDataChangesSubject = PublishSubject.create();

    /**
     * Exposed by preferencesChanges(); it replays nothing to late subscribers.
     */
    private PublishSubject<InstancePreferences> mPreferencesChangesSubject = PublishSubject.create();

    private final Gson mGson;

    private AuthUserService mAuthService;

    private FileService mFileService;

    private InstanceService mInstanceService;

    private UpdateResourcesService mUpdateResourcesService;

    private final NetworkErrorParser mNetworkErrorParser;

    private ChatService mChatService;

    private MediaChatService mMediaChatService;

    private ScheduleService mScheduleService;

    private ViewService mViewService;

    private LocationService mLocationService;

    private UserService mUserService;

    /**
     * Language the app currently uses. checkSettings compares each response's language id against
     * it; while it is null the language comparison is skipped entirely.
     */
    private Long mLanguageId;

    //these number is magic
    private static final int MAGIC_WEB_PARAMETER = 1;

    /**
     * Pattern with a numeric zone offset (the Z letter prints an RFC 822 offset such as +0000).
     */
    public static final String DATE_TIME_TIMESTAMP = "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * Set this whenever the UI language changes; otherwise checkSettings sees a mismatch and
     * raises an AppSettingsChange on the next settings-checked response.
     */
    public void setLanguageId(Long id) {
        mLanguageId = id;
    }

    /**
     * Unlike DATE_TIME_TIMESTAMP, the Z here is quoted, so it is printed as the literal character
     * and no offset is computed.
     */
    public static final String DATE_TIME_TIMESTAMP_GMT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    public static final String THUMB_URL_BASE_SUB = "file/thumb/";

    public static final String SESSION_ID = "session_id";

    /**
     * Resolves to "?session_id=", so callers append only the id value.
     */
    public static final String SESSION_ID_PARAM = "?" + SESSION_ID + "=";

    public AlsmApi(String baseUrl, IViewTypeFactory viewTypeFactory) {
        // Both static addresses are written before Retrofit is built, so the baseUrl(mAddress)
        // call below sees the new value.
        mBaseUrl = baseUrl;
        mAddress = baseUrl + "api/";
        // Written into a static field of ExploreRequest, so this value is shared by all
        // ExploreRequest objects.
        ExploreRequest.sApiVersion = "8.1.10";

        // With LongSerializationPolicy.STRING, any long this Gson serializes becomes a JSON
        // string, e.g. 42L is written as "42". The type adapters let interface-typed fields (view
        // types, field styles, form data models, error maps) be built into concrete classes while
        // parsing. The same Gson is used by Retrofit, the error parser and the manual parsing in
        // this class, so they all read the same way.
        mGson = new GsonBuilder()
                .setLongSerializationPolicy(LongSerializationPolicy.STRING)
                .registerTypeAdapter(IViewType.class, new ViewTypeDeserializer(viewTypeFactory))
                .registerTypeAdapter(IFieldStyle.class, new FieldStyleDeserializer())
                .registerTypeAdapter(RealmString.class, new RealmStringDeserializer())
                .registerTypeAdapter(IAdIdea.class, new AdIdeaJsonDeserializer())
                .registerTypeAdapter(IExploreListModel.class, new ExploreListModelDeserializer())
                .registerTypeAdapter(TextAlign.Align.class, new AlignDeserializer())
                .registerTypeAdapter(ITextFormDataModel.class, new TextDataModelDeserializer())
                .registerTypeAdapter(StringFormDataModel.class, new StringDataModelSerializer())
                .registerTypeAdapter(BooleanFormDataModel.class, new BooleanDataModelSerializer())
                .registerTypeAdapter(JsonElementFormDataModel.class, new JsonElementDataModelSerializer())
                .registerTypeAdapter(ILabeledFormDataModelItem.class, new LabeledDataModelItemParser())
                .registerTypeAdapter(LabeledFormDataModel.class, new LabelDataModelParser())
                .registerTypeAdapter(ImageFormDataModel.class, new ImageFormDataModelDeserializer())
                .registerTypeAdapter(StringMultilocaleDataContainer.class, new StringMultilocaleDatContainerDeserializer())
                .registerTypeAdapter(TextLocaleFormDataModel.class, new TextLocaleDataModelDeserializer())
                .registerTypeAdapter(FieldOptionsDataCollection.class, new FieldOptionsDataModelDeserializer())
                .registerTypeAdapter(new TypeToken<Map<String, IErrorData>>(){}.getType(),
                        new ErrorDataDeserializer())
                .registerTypeAdapter(Boolean.class, new BooleanTypeDeserializer())
                .registerTypeAdapter(ExploreAccessItem.class, new ExploreAccessItemDeserializer())
                .create();

        // Both timeouts are 40 seconds. The logging interceptor is set to Level.NONE, so it writes
        // nothing.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mAddress)
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(new OkHttpClient.Builder()
                        .readTimeout(40, TimeUnit.SECONDS)
                        .connectTimeout(40, TimeUnit.SECONDS)
                        .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                        .build())
                .build();
        // Each create() returns a proxy whose methods issue HTTP calls under mAddress and return
        // Rx types through the RxJava call adapter.
        mAuthService = retrofit.create(AuthUserService.class);
        mInstanceService = retrofit.create(InstanceService.class);
        mUpdateResourcesService = retrofit.create(UpdateResourcesService.class);
        mChatService = retrofit.create(ChatService.class);
        mMediaChatService = retrofit.create(MediaChatService.class);
        mScheduleService = retrofit.create(ScheduleService.class);
        mViewService = retrofit.create(ViewService.class);
        mFileService = retrofit.create(FileService.class);
        mLocationService = retrofit.create(LocationService.class);
        mUserService = retrofit.create(UserService.class);

        // Built with the shared Gson so that error bodies go through the same custom
        // deserializers, including the Map<String, IErrorData> adapter.
        mNetworkErrorParser = new NetworkErrorParser(mGson);
    }

    /**
     * Package-private access to the configured Gson, for other classes in this package that need
     * the same adapters.
     */
    Gson getGson() {
        return mGson;
    }

    public String getApiUrl() {
        return mAddress;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    //region error parsing

    private <T, E extends ApiError> Observable.Transformer<T, T> withErrorParsing(Class<E> errorClass) {
        // Turns any upstream error into the parsed ApiError subtype when the parser recognises it,
        // and otherwise re-emits the original throwable. Callers compose it last so that
        // exceptions thrown in earlier doOnNext side effects are also handled.
        return observable ->
                observable.onErrorResumeNext(
                        throwable -> Observable.error(parseOrPassError(throwable, errorClass))
                );
    }

    /**
     * Single counterpart of withErrorParsing with the same pass-through rule.
     */
    private <T, E extends ApiError> Single.Transformer<T, T> withErrorParsingSingle(Class<E> errorClass) {
        return observable ->
                observable.onErrorResumeNext(
                        throwable -> Single.error(parseOrPassError(throwable, errorClass))
                );
    }

    private <E extends ApiError> Throwable parseOrPassError(Throwable throwable, Class<E> errorClass) {
        // The parser returns an optional result; an empty result means the throwable is returned
        // unchanged, so no error is ever swallowed.
        return mNetworkErrorParser.parseNetworkError(throwable, errorClass).orElse(throwable);
    }

    //endregion

    public Observable<StartSeanceResponse> startSeance(boolean doSettingsCheck) {
        // Sends the current time as a timestamp string along with the session and network ids. On
        // success the side effects run in order: mark the seance active, store the new seance id,
        // possibly clear caches, then the settings check. Any change the settings check publishes
        // therefore already sees the new seance id.
        return mAuthService.seanceStart(DateTimeUtils.timestampToString(System.currentTimeMillis())
                , SessionManager.getSessionId()
                , SessionManager.getCurrentNetworkId())
                .subscribeOn(Schedulers.io())
                .doOnNext(response -> AlsmSDK.getInstance().setSeanceActive(true))
                .doOnNext(response -> {
                    // Later calls read this id through SessionManager.getSeanceId(), so it must be
                    // stored before anything else reacts to the response.
                    SessionManager.setCurrentSeanceId(response.seance_id);
                    //clear cache if nessesary
                    if(response.supported_assembly_views_updated) {
                        // The whole cache is cleared first, and then the specific contexts are
                        // invalidated when the server lists any; a null list skips only the second
                        // step.
                        AlsmSDK.getInstance().clearCache();
                        if(response.view_cache_contexts != null) {
                            AlsmSDK.getInstance().invalidateCachesForContexts(response.view_cache_contexts);
                        }
                    }
                })
                .compose(withSettingsCheck(true, doSettingsCheck))
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<StartSeanceResponse> endSeance() {
        // No subscribeOn here, so the request runs on whatever scheduler the caller subscribes on.
        // Success marks the seance inactive and clears the stored seance id, so later calls send a
        // null seance id.
        return mAuthService.seanceEnd(DateTimeUtils.timestampToString(System.currentTimeMillis()), SessionManager.getSessionId())
                .doOnNext(response -> AlsmSDK.getInstance().setSeanceActive(false))
                .doOnNext(response -> {
                    SessionManager.setCurrentSeanceId(null);
                })
                .compose(withErrorParsing(ApiError.class));
    }

    public Single<InstancePreferences.InstancePreferencesUpdateModel> getInstancePreferences() {
        // The response model is passed through as is; nothing is cached or published here.
        return mInstanceService.getInstancePreferences(SessionManager.getSessionId(), SessionManager.getSeanceId())
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class));
    }

    public Single<TermsAndCondsData> getTermsAndCondsData(@Nullable String lang) {
        // The flatMap only unwraps termsAndCondsData from the response. A null lang is passed to
        // the service unchanged.
        return mInstanceService.getTermsAndConds(SessionManager.getSessionId(), lang, SessionManager.getSeanceId())
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class))
                .flatMap((termsAndCondsResponse) -> Single.just(termsAndCondsResponse.termsAndCondsData));
    }

    public Observable<BaseResponse> registerInstance(String orgName, String dbName, String adminName, String adminPhone, String adminEmail, String language, @Nullable String inviteCode) {
        // MAGIC_WEB_PARAMETER is sent as the last argument to both registration calls. Only the
        // session-independent fields are sent: no session or seance id.
        return mInstanceService.registerInstance(orgName, dbName, adminName, adminPhone, adminEmail, language, inviteCode, MAGIC_WEB_PARAMETER)
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<RegisterBatchResponse> registerInstanceBatch(String orgName, String dbName, String adminName, String adminPhone, String adminEmail, String language, @Nullable String inviteCode) {
        // Same arguments as registerInstance, but the response is read as a RegisterBatchResponse.
        return mInstanceService.registerInstanceBatch(orgName, dbName, adminName, adminPhone, adminEmail, language, inviteCode, MAGIC_WEB_PARAMETER)
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<LoginResponse> checkUserExistence(@NonNull String email) {
        //TODO refactoring: maybe delete email arg

        return mAuthService.createUserExistence(
                email,
                SessionManager.getSessionId(),
                SessionManager.getSeanceId())
                .doOnNext(response -> {
                    // Mutates the shared account object held by AlsmSDK; nothing here calls
                    // saveAccount, so the change is held in memory only.
                    AlsmUser account = AlsmSDK.getInstance().getAccount();
                    account.setEmail(response.userEmail);
                    account.setName(response.userName);
                    account.setImageUrl(response.avatar_url);
                    // Builds the avatar initials from at most two words of the name. Splitting on
                    // single spaces yields empty tokens for repeated spaces, which the length
                    // check skips. For example, "Ab  Cd Ef" gives the tokens "Ab", "", "Cd", "Ef"
                    // and the result "AC"; a one-word name gives one letter.
                    String[] tokens = account.getName().split(" ");
                    String result = "";
                    for (String token : tokens) {
                        if(token.length() != 0) {
                            result += token.charAt(0);
                            // correct condition if there are 3 or more words in user name
                            if (result.length() == 2) break;
                        }
                    }
                    account.setAvaLine(result);
                })
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<SessionResponse> createSession() {
        // Sends only the instance id; no session or seance id is added.
        return mAuthService.createNewSession(SessionManager.getInstanceId()).subscribeOn(Schedulers.io())
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<BaseResponse> registerDeviceToken() {
        // The platform is sent as the fixed string "android"; the token is read from Preferences
        // under "device_token".
        return mAuthService.registerDeviceToken(SessionManager.getSessionId(), "android",
                Preferences.getString("device_token"), SessionManager.getSeanceId())
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<BaseResponse> setOnlineStatus() {
        // Unlike most calls, this one sends a JSON body containing only the session id.
        final JsonObject params = new JsonObject();
        params.addProperty(SESSION_ID, SessionManager.getSessionId());

        return mAuthService.setOnlineStatus(params)
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<BaseResponse> authenticate(String password) {
        // The settings check runs before the account update, so any context or language change is
        // published before the person id is stored.
        return mAuthService.authenticate(SessionManager.getSessionId(), password, SessionManager.getSeanceId())
                .subscribeOn(Schedulers.io())
                .compose(withSettingsCheck(true, true))
                .doOnNext(response -> {
                    // The person id is stored and saved before the online-status call fires. That
                    // call is a separate, detached subscription: its result is ignored, its errors
                    // are only logged, and it does not delay or fail the authenticate stream.
                    AlsmSDK.getInstance().getAccount().setId(response.personId);
                    AlsmSDK.getInstance().saveAccount();
                })
                .doOnNext(auth -> AlsmSDK.getInstance().getApi().setOnlineStatus()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {},
                                e -> Timber.e(e, "Error set online status")))
                .compose(withErrorParsing(ApiError.class));
    }

    public Single<EnterNetworkResponse> networkEnter(String networkId) {
        // Error parsing is composed before doOnSuccess, so the start screen is set and the
        // NetworkChange is published only after a successful response.
        return mAuthService.networkEnter(SessionManager.getSessionId(), SessionManager.getSeanceId(), networkId)
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class))
                .doOnSuccess(response -> {
                    // The start screen is recorded in the registration flow before listeners are
                    // told about the network switch.
                    AlsmaRegisterFlow.getInstance().setStartScreenId(response.getViewId());
                    publishChange(new NetworkChange(networkId));
                });
    }

    public Observable<BaseResponse> signUp(String userName, String userEmail,
                                           String userPassword, String lang, @Nullable String inviteCode) {
        // Runs the settings check with both context checking and publishing on. It has no
        // subscribeOn, so the caller's scheduler is used.
        return mAuthService.signUp(SessionManager.getSessionId(), userName, userEmail, userPassword, lang, inviteCode, SessionManager.getSeanceId())
                .compose(withSettingsCheck(true, true))
                .compose(withErrorParsing(ApiError.class));
    }

    public Single<BaseResponse> resetPassword(String userEmail) {
        // Sends the email with the session and seance ids; nothing is changed locally.
        return mAuthService.resetPassword(SessionManager.getSessionId(), userEmail, SessionManager.getSeanceId())
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class));
    }


    //region auth


    public Observable<BaseResponse> logout() {
        // After the server logout, if a network is selected, the network stack is cleared and the
        // default network is entered. The stream then emits that EnterNetworkResponse instead of
        // the logout response, and it also carries that call's side effects (start screen,
        // NetworkChange).
        return mAuthService.logout(SessionManager.getSessionId(), Preferences.getString("device_token"), SessionManager.getSeanceId())
                .flatMap((baseResponse) -> {
                    // With no current network, the logout response is emitted unchanged and no
                    // network call is made.
                    if(SessionManager.getCurrentNetworkId() != null) {
                        SessionManager.clearNetworksStack();
                        return networkEnter(SessionManager.getDefaultNetwork()).toObservable();
                    }
                    return Observable.just(baseResponse);
                })
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<JoinCommunityResponse> joinCommunity(@Nullable String community, @Nullable String password, @Nullable String invite) {
        // All three arguments may be null and are passed as they are. On success the person id is
        // saved to the account before the settings check runs.
        return mAuthService.joinCommunity(SessionManager.getSessionId(), community, SessionManager.getSeanceId(), password, invite)
                .doOnNext(response -> {
                    AlsmSDK.getInstance().getAccount().setId(response.personId);
                    AlsmSDK.getInstance().saveAccount();

                    // The start screen is replaced only when the server returns a view id, so an
                    // earlier value survives a null one.
                    if (response.view_id != null) {
                        AlsmaRegisterFlow.getInstance().setStartScreenId(response.view_id);
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(withSettingsCheck(true, true))
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<BaseResponse> checkCommunityPwd(@Nullable String password) {
        // A plain check call: the response is returned as is and nothing is stored.
        return mAuthService.checkCommunityPwd(SessionManager.getSessionId(), password, SessionManager.getSeanceId())
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsing(ApiError.class));
    }

    //endregion

    //region schedule

    public void notifyScheduleGroupAddChange(String scheduleId, Long groupId, boolean includeSubEvents) {
        // Publishes only when sub-events are included; otherwise nothing is announced.
        if(includeSubEvents) {
            // The numeric group id is sent as text, e.g. 17L becomes "17", and null stays null.
            publishChange(new AgendaGroupChange(scheduleId, groupId == null ? null : Long.toString(groupId), true));
        }
    }

    public void notifyScheduleGroupDeleteChange(String scheduleId, String groupId, boolean includeSubEvents) {
        // Only the group id and a false flag go into the change; no schedule id is carried.
        if(includeSubEvents) {
            publishChange(new AgendaGroupChange(null, groupId, false));
        }
    }

    public Observable<ScheduleResponse> saveSchedule(AlsmRequestSchedule rs) {
        // The request object is changed in place: the caller's AlsmRequestSchedule keeps the
        // session id afterwards.
        rs.session_id = SessionManager.getSessionId();
        // A request that already has an id goes to update; otherwise it goes to create. Both emit
        // a ScheduleResponse, and its schedule id is used in the change event.
        return (rs.hasId() ? mScheduleService.updateSchedule(rs) : mScheduleService.createSchedule(rs))
                .doOnNext(response -> {
                    notifyScheduleGroupAddChange(rs.getId(), response.mSchedule.getScheduleId(), rs.getIncludeSubEvents());
                })
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<ScheduleResponse> deleteSchedule(Long scheduleId, boolean deleteSubEvents) {
        // Deleting by numeric id publishes no change event, unlike the group-id overload below.
        return mScheduleService.deleteSchedule(ScheduleDelete.create(scheduleId, deleteSubEvents))
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<ScheduleResponse> deleteSchedule(String scheduleGroupId, boolean deleteSubEvents) {
        // After a successful delete, the AgendaGroupChange is published only when deleteSubEvents
        // is true.
        return mScheduleService.deleteSchedule(ScheduleDelete.create(scheduleGroupId, deleteSubEvents))
                .subscribeOn(Schedulers.io())
                .doOnNext(response -> {
                    notifyScheduleGroupDeleteChange(null, scheduleGroupId, deleteSubEvents);
                })
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<ScheduleResponse> getSchedules(long start, long end) {
        // Both range ends are millisecond timestamps turned into strings before sending.
        return mScheduleService.getMySchedule(SessionManager.getSessionId(),
                DateTimeUtils.timestampToString(start), DateTimeUtils.timestampToString(end), SessionManager.getSeanceId())
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<AlsmParticipantsResponse> getParticipants(String id) {
        // Returns the participant list for the given id as the server sends it.
        return mScheduleService.getParticipants(SessionManager.getSessionId(), id, SessionManager.getSeanceId())
                .compose(withErrorParsing(ApiError.class));
    }

    //endregion

    //region resources

    public Observable<TextResourcesUpdateResponse> downloadTextResoursesUpdates(String langTimestamp) {
        // langTimestamp is passed through as given, along with only the seance id and no session
        // id.
        return mUpdateResourcesService.downloadUiTextResourcesUpdate(langTimestamp, SessionManager.getSeanceId())
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<DownloadDictionaryItemsResponse> downloadDictItems(String dictName) {
        // Sends the dictionary name and seance id only.
        return mUpdateResourcesService.downloadDictItems(dictName, SessionManager.getSeanceId())
                .compose(withErrorParsing(ApiError.class));
    }

    public Single<TimeZoneDictResponse> getTimeZones() {
        // Runs on io and parses errors into ApiError; the time-zone data is not cached here.
        return mUpdateResourcesService.getTimeZones(SessionManager.getSessionId(), SessionManager.getSeanceId())
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class));
    }

    public Observable<LanguagesResourcesUpdateResponse> downloadUiLangsUpdate() {
        // The UI-language and data-language downloads below have no subscribeOn and no local side
        // effects.
        return mUpdateResourcesService.downloadUiLangsUpdate(SessionManager.getSessionId(), SessionManager.getSeanceId())
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<LanguagesResourcesUpdateResponse> downloadDataLangsUpdate() {
        return mUpdateResourcesService.downloadDataLangsUpdate(SessionManager.getSessionId(), SessionManager.getSeanceId())
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<Void> sendSettingsUpdateComplete() {
        // Emits Void, so subscribers only learn whether the call succeeded.
        return mUpdateResourcesService.setSettingsUpdateCompleted(SessionManager.getSessionId(), SessionManager.getSeanceId())
                .compose(withErrorParsing(ApiError.class));
    }

    //endregion

    //region chat

    Single<Object> removeParticipantsFromGroup(long groupId, List<String> usersLoginInfo) {
        // Unlike the form-style calls, this sends a JSON body. The participant list is serialized
        // with the shared Gson.
        final JsonObject params = new JsonObject();
        params.add(SESSION_ID, new JsonPrimitive(SessionManager.getSessionId()));
        params.add(SEANCE_ID, new JsonPrimitive(SessionManager.getSeanceId()));
        params.add("group_id", new JsonPrimitive(groupId));
        params.add("participants", mGson.toJsonTree(usersLoginInfo));
        return mChatService.removeParticipants(params).subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class));
    }

    Single<Object> leaveGroup(long groupId) {
        // Only the session id and group id are sent; the seance id is not part of this call.
        return mChatService.leaveGroup(SessionManager.getSessionId(), groupId)
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class));
    }

    public Observable<ChatGroupsResponse> getChatGroups(@Nullable String searchText, @Nullable String groupId, @Nullable Integer offset, @Nullable Integer limit) {
        return getChatGroups(searchText, groupId, offset, limit, null);
    }

    public Observable<ChatGroupsResponse> getChatGroups(@Nullable String searchText,
                                                        @Nullable String groupId,
                                                        @Nullable Integer offset, @Nullable Integer limit,
                                                        @Nullable Boolean withMessage) {
        // A null withMessage stays null, and otherwise it becomes 1 or 0 through boolToInt. After
        // the response, participant details are filled in for the first group, and each group gets
        // the response-wide profile view id and converted dates.
        return mChatService.getGroups(SessionManager.getSessionId(), groupId, searchText, offset, limit, boolToInt(withMessage), SessionManager.getSeanceId())
                .subscribeOn(Schedulers.io())
                .flatMap(response -> getUsers(response))
                .doOnNext(response -> {
                    // The profile view id comes from the response, not from each group, so every
                    // group in one page gets the same value.
                    if (response.chatGroups != null) {
                        for (AlsmChatGroup chat : response.chatGroups) {
                            chat.setProfileViewId(response.on_click_profile_view_id);
                            chat.convertDates();
                        }
                    }
                })
                .compose(withErrorParsing(ApiError.class));
    }

    private Observable<ChatGroupsResponse> getUsers(ChatGroupsResponse response) {
        // A null response or an empty group list is passed through with no extra request.
        if(response == null || response.chatGroups == null || response.chatGroups.isEmpty())
            return Observable.just(response);

        List<String> userIds = new ArrayList<>();
        // Only the first group's participants are looked up. Any other groups keep the participant
        // objects that came with the response.
        for (AlsmUser user : response.chatGroups.get(0).getParticipants()) {
            userIds.add(user.getId());
        }
        // The participants of the first group are replaced with the fetched users, and the
        // original response object is emitted again.
        return getUsersInfo(userIds).toObservable()
                .doOnNext((users) -> response.chatGroups.get(0).setParticipants(users))
                .flatMap((users) -> Observable.just(response));
    }

    public Single<List<AlsmUser>> getUsersInfo(List<String> ids) {
        // Each id becomes one string element of the "persons_ids" JSON array. An empty list sends
        // an empty array.
        final JsonObject params = new JsonObject();
        params.addProperty(SESSION_ID, SessionManager.getSessionId());
        params.addProperty(SEANCE_ID, SessionManager.getSeanceId());
        JsonArray array = new JsonArray();
        Stream.of(ids).forEach(array::add);
        params.add("persons_ids", array);

        return mUserService.getUsersInfo(params)
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class))
                .map(PersonsResponse::getUsers);
    }

    public Observable<List<AlsmUser>> getUsersInfoObservable(List<String> ids) {
        return getUsersInfo(ids)
                .toObservable();
    }

    public Single<AlsmChatGroup> getGroup(String groupId) {
        // Reuses the group list call filtered to a single group id, so it gets the same
        // participant lookup and date conversion. Only the first group of the result is emitted.
        return mChatService.getGroups(SessionManager.getSessionId(), groupId, null, null, null, null, SessionManager.getSeanceId())
                .subscribeOn(Schedulers.io())
                .flatMap(response -> getUsers(response))
                .doOnNext(response -> {
                    if (response.chatGroups != null) {
                        for (AlsmChatGroup chat : response.chatGroups) {
                            chat.setProfileViewId(response.on_click_profile_view_id);
                            chat.convertDates();
                        }
                    }
                })
                .compose(withErrorParsing(ApiError.class))
                .map((response) ->  {
                    // An empty or null group list maps to null instead of an error.
                    if (response.chatGroups != null && !response.chatGroups.isEmpty()) {
                        return response.chatGroups.get(0);
                    }

                    return null;
                })
                .toSingle();
    }

    public Observable<ChatMessagesResponse> getChatMessages(@NonNull Long groupId, @Nullable String msgId, @Nullable String sinceId, @Nullable Integer limit, @Nullable AlsmChatGroup.StreamFeedType streamFeedType) {
        // The feed type is sent as its enum name in lower case, or as null when none is given.
        return mChatService.getMessages(SessionManager.getSessionId(), groupId, msgId, sinceId, limit, SessionManager.getSeanceId(), streamFeedType == null ? null : streamFeedType.name().toLowerCase())
                .subscribeOn(Schedulers.io())
                .doOnNext(response -> {
                    if (response.chatMessages != null) {
                        for (AlsmChatMessage message : response.chatMessages) {
                            message.convertDateCreation();
                            message.getParentsTrail();
                        }
                    }
                })
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<CreateChatGroupResponse> createChatGroup(List<String> ids) {
        return createChatGroup(ids, null);
    }

    public Observable<CreateChatGroupResponse> createChatGroup(List<String> ids, String name) {
        // The new group is published with the literal 0 as the second ChatGroupChange argument;
        // editChatGroup uses 2.
        return mChatService.createGroup(new CreateGroupRequest(SessionManager.getSessionId(), null, ids, name, SessionManager.getSeanceId()))
                .subscribeOn(Schedulers.io())
                .doOnNext(response -> {
                    publishChange(new ChatGroupChange(response.group, 0));
                })
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<ChatGroupEditResponse> editChatGroup(@NonNull Long groupId, @NonNull String name, @Nullable List<IIdentificable> ids) {
        // Participants are turned into JSON by AlsmChatGroup, and group_id is sent as a decimal
        // string.
        final JsonObject params = new JsonObject();
        params.addProperty(SESSION_ID, SessionManager.getSessionId());
        params.addProperty("group_id", Long.toString(groupId));
        params.addProperty("name", name);
        params.add("participants", AlsmChatGroup.convertUsersIdsToJson(ids));

        return mChatService.editGroup(params)
                .subscribeOn(Schedulers.io())
                .doOnNext(response -> {
                    // A change is published only when the response contains at least one group,
                    // and only the first one is used.
                    if (response.getInfo().size() > 0)
                        publishChange(new ChatGroupChange(response.getInfo().get(0), 2));
                })
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<BaseResponse> sendChatMessage(@NonNull AlsmChatMessage message, @Nullable String parentsTrail, @Nullable String attachments) {
        // Writes the message text to the info log.
        Timber.i("sendChatMessage: %s", message.getMessage());

        return mChatService.sendMessage(SessionManager.getSessionId(),
                Long.toString(message.getGroupId()),
                message.getMessage(),
                Long.toString(message.getDeviceTimestamp()),
                message.getGuid(),
                SessionManager.getSeanceId(),
                parentsTrail,
                attachments)
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<BaseResponse> sendMediaChatMessage(@NonNull String groupId, @NonNull String fileId, @NonNull String thumbId,
                                                         @NonNull MediaChatMessage message, @NonNull String guid) {
        // The media message is serialized to a JSON string with the shared Gson, so its long
        // fields become JSON strings. The message type is always sent as "video".
        final String streamMessageBody = mGson.toJson(message);
        return mChatService.sendMediaMessage(SessionManager.getSessionId(),
                groupId,
                fileId,
                thumbId,
                streamMessageBody,
                MediaMessageType.VIDEO.name().toLowerCase(),
                guid)
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsing(ApiError.class));
    }

    public Single<Void> removeChatMessage(AlsmChatMessage message) {
        // Identifies the message by its group id and message id; the Single emits Void on success.
        return mChatService.removeMessage(SessionManager.getSessionId(), message.getGroupId(), message.getId(), SessionManager.getSeanceId())
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class));
    }

    //region chat contacts

    public Single<Void> invitePerson(Long groupId, String personId) {
        // The invite and contact calls below all follow one pattern: session id plus target ids,
        // io scheduler, ApiError parsing, and Void on success. invitePerson is the only one that
        // sends no seance id.
        return mChatService.invitePerson(SessionManager.getSessionId(), groupId, personId)
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class));
    }

    public Single<Void> acceptInvite(Long groupId, String invitedPersonId) {
        return mChatService.acceptInvite(SessionManager.getSessionId(), groupId, invitedPersonId, SessionManager.getSeanceId())
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class));
    }

    public Single<Void> blockInvite(Long groupId, String invitedPersonId) {
        return mChatService.blockInvite(SessionManager.getSessionId(), groupId, invitedPersonId, SessionManager.getSeanceId())
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class));
    }

    public Single<Void> deleteInvite(Long groupId) {
        return mChatService.deleteInvite(SessionManager.getSessionId(), groupId, SessionManager.getSeanceId())
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class));
    }

    public Single<Void> deleteContact(String contactId) {
        return mChatService.deleteContact(SessionManager.getSessionId(), contactId, SessionManager.getSeanceId())
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class));
    }

    public Single<Void> blockContact(String contactId) {
        return mChatService.blockContact(SessionManager.getSessionId(), contactId, SessionManager.getSeanceId())
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class));
    }

    public Single<Void> unblockContact(String contactId) {
        return mChatService.unblockContact(SessionManager.getSessionId(), contactId, SessionManager.getSeanceId())
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class));
    }

    //endregion

    public Single<Void> updateMessage(long messageId, long groupId, String message) {
        // The JsonPrimitive longs are added as JSON numbers directly and are not converted by
        // Gson's string policy.
        final JsonObject params = new JsonObject();
        params.add(SESSION_ID, new JsonPrimitive(SessionManager.getSessionId()));
        params.add(SEANCE_ID, new JsonPrimitive(SessionManager.getSeanceId()));
        params.add("group_id", new JsonPrimitive(groupId));
        params.add("id", new JsonPrimitive(messageId));
        params.add("msg", new JsonPrimitive(message));
        return mChatService.updateMessage(params)
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class));
    }

    public Observable<BaseResponse> readMessages(@NonNull Long groupId, @Nullable List<AlsmChatMessage> messages) {
        // Unlike updateMessage, group_id is sent as a decimal string here. The message ids are
        // built by AlsmChatMessage from a list that may be null.
        final JsonObject params = new JsonObject();
        params.addProperty(SESSION_ID, SessionManager.getSessionId());
        params.addProperty(SEANCE_ID, SessionManager.getSeanceId());
        params.addProperty("group_id", Long.toString(groupId));
        params.add("msgs", AlsmChatMessage.convertMessagesIdsToJson(messages));

        return mChatService.readMessages(params)
                .subscribeOn(Schedulers.io())
                .doOnNext(response -> {
                    // The change carries the count of messages marked read, or 0 when the list is
                    // null.
                    publishChange(new ReadMessageChange(groupId, messages == null ? 0 : messages.size()));
                })
                .compose(withErrorParsing(ApiError.class));
    }
    //endregion

    public Single<SwitchUserInNetworkResponse> switchUserInNetwork(@NonNull String summatorId) {
        // withAppSettingsCheck is composed after error parsing. checkSettings sets
        // isGoingToRestart on the response only when a change was detected and published.
        return mAuthService.userSwitch(SessionManager.getSessionId(), SessionManager.getSeanceId(), summatorId)
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class))
                .compose(withAppSettingsCheck(true, true));
    }

    public Single<MediaChatResponse> createMediaChat(@Nullable String chatId) {
        // A null chatId is sent as is; only the session id goes with it.
        return mMediaChatService.createMediaChat(SessionManager.getSessionId(), chatId)
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class));
    }

    public Observable<BaseResponse> mediaChatOffer(@Nullable String caller, @Nullable String callee) {
        return mMediaChatService.mediaChatOffer(SessionManager.getSessionId(), caller, callee)
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsing(ApiError.class));
    }

    public Single<BaseResponse> userReady(@Nullable String myId, @Nullable String userId) {
        return mMediaChatService.setUserReadyStatus(SessionManager.getSessionId(), myId, userId)
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class));
    }

    public Observable<BaseResponse> userReject(@Nullable String myId, @Nullable String userId) {
        return mMediaChatService.userReject(SessionManager.getSessionId(), myId, userId)
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsing(ApiError.class));
    }

    //region view itself

    Single<? extends IViewType> getViewTypeBySymbolicName(String viewSymbName) {
        // The Single emits only the view-info entity taken from the response wrapper.
        return mViewService.getViewInfoBySymbolicNameSingle(SessionManager.getSessionId(), viewSymbName, null, SessionManager.getSeanceId())
                .map(ViewInfoResponse2::getViewInfoEntity)
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class));
    }

    Single<IViewType> getViewInfoByIdSingle(@NonNull String viewInfoId) {
        // Same as the symbolic-name lookup, but by view id.
        return mViewService.getViewInfoByViewId(SessionManager.getSessionId(), viewInfoId, null, SessionManager.getSeanceId())
                .map(ViewInfoResponse2::getViewInfoEntity)
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsingSingle(ApiError.class));
    }

    //endregion

    @Deprecated
        //use getViewsByContext instead
    Observable<DownloadViewsAssembleResponse> downloadViewsAssemble(@Nullable Long assembly) {
        // Marked deprecated in favour of getViewsByContext. It sends a nullable assembly number.
        return mViewService.downloadViewsAssemble(SessionManager.getSessionId(), assembly, SessionManager.getSeanceId())
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsing(ApiError.class));
    }

    Observable<GetViewsByContextResponse> getViewsByContext(ContextModelResponse currentStateContext) {
        // The builder gets the context and both ids; the response is passed through untouched.
        GetViewsByContextRequest request = GetViewsByContextRequest.newBuilder()
                .setContext(currentStateContext)
                .setSeanceId(SessionManager.getSeanceId())
                .setSessionId(SessionManager.getSessionId())
                .build();
        return mViewService.getViewsByContext(request)
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<Void> notifySuccessViewsAssembleLoadComplete() {
        // No error parsing is composed here, so raw network errors reach the subscriber.
        return mViewService.notifySuccessViewsAssembleLoadComplete(SessionManager.getSessionId(), SessionManager.getSeanceId())
                .subscribeOn(Schedulers.io());
    }

    //region menu

    Observable<List<MenuItem>> downloadViewMenu(DownloadMenuRequest request) {
        // Absent optional request values become null arguments, and the fifth argument is always
        // null. Only the menu item list is emitted.
        return mViewService.downloadViewMenu2(
                SessionManager.getSessionId(),
                request.getSymbolicName().orElse(null),
                request.getViewId().orElse(null),
                request.getPrevMenuItemId().orElse(null),
                null,
                SessionManager.getSeanceId())
                .subscribeOn(Schedulers.io())
                .map(DownloadMenuResponse2::getMenuItems)
                .compose(withErrorParsing(ApiError.class));
    }

    //endregion

    //region submit

    public Single<SubmitResponse> submit(@NonNull SubmitRequest submitRequest) {
        // The ids are written into the caller's request object before it is sent.
        submitRequest.setSessionId(SessionManager.getSessionId());
        submitRequest.setSeanceId(SessionManager.getSeanceId());

        // The settings check runs first, and its AppSettingsChange (if any) is published before
        // the item change event. Error parsing comes last, so failures in either side effect also
        // go through it.
        return mViewService.submit(submitRequest)
                .subscribeOn(Schedulers.io())
                .compose(withAppSettingsCheck(submitRequest.isWithContextCheck(), true))
                .doOnSuccess(response -> publishChange(Change.change(submitRequest.getItemId(), response)))
                .compose(withErrorParsingSingle(ApiError.class));
    }

    public Single<SubmitResponse> submitActivity(@NonNull SubmitActivityRequest submitActivityRequest) {
        submitActivityRequest.setSessionId(SessionManager.getSessionId());
        submitActivityRequest.setSeanceId(SessionManager.getSeanceId());

        // The settings check here never compares context, only language and start screen.
        return mViewService.submitActivity(submitActivityRequest)
                .subscribeOn(Schedulers.io())
                .doOnSuccess(response -> {
                    // Only an activity equal to "delete" publishes an event; isEmpty guards
                    // against a null activity.
                    if(!TextUtils.isEmpty(submitActivityRequest.getActivity())
                            && submitActivityRequest.getActivity().equals("delete")) {
                        publishChange(Change.delete(submitActivityRequest.getItemId()));
                    }
                })
                .compose(withAppSettingsCheck(false, true))
                .compose(withErrorParsingSingle(ApiError.class));
    }

    //endregion

    //region explore

    public <T extends BaseExploreResponse<?>> Single<T> explore(IViewType<T> viewType, ExploreRequest request) {
        // The view type supplies the concrete response class, so the raw body is parsed into
        // exactly that type.
        request.setSessionId(SessionManager.getSessionId());
        request.setSeanceId(SessionManager.getSeanceId());

        // The settings check is composed after error parsing, so it runs only on a parsed,
        // successful response.
        return mViewService.explore(request)
                .subscribeOn(Schedulers.io())
                .compose(withExploreParsing(viewType.provideExploreResponseClass()))
                .compose(withErrorParsingSingle(ApiError.class))
                .compose(withAppSettingsCheck(false, true));
    }

    public <T extends BaseExploreResponse<?>> Single<T> explore(ExploreRequest request, Class classResponse) {
        request.setSessionId(SessionManager.getSessionId());
        request.setSeanceId(SessionManager.getSeanceId());

        // This overload skips both ApiError parsing and the settings check. IO and JSON errors
        // reach the caller unchanged.
        return mViewService.explore(request)
                .subscribeOn(Schedulers.io())
                .compose(withExploreParsing(classResponse));
    }

    public Single<? extends BaseMapExploreResponse<? extends IFormDataModel>> exploreWithModelsResponse(ExploreRequest request, Map<String, FormFieldModel.TypeName> holders) {
        request.setSessionId(SessionManager.getSessionId());
        request.setSeanceId(SessionManager.getSeanceId());

        // The io scheduler performs the HTTP call, and the JSON-to-model mapping below runs on the
        // computation scheduler.
        return mViewService.exploreWithRawResponse(request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(response-> {
                    // Keys are data names; values are their parsed form models, plus
                    // "__field_options" when the server sends it.
                    Map<String, IFormDataModel> modelsMap = new HashMap<>();
                    // Only the first element of the raw data array is read; an empty array throws
                    // here, and that exception flows to the error handling below.
                    JsonObject explore = response.getRawData().getAsJsonArray().get(0).getAsJsonObject();
                    // Field options can declare fields the caller did not know about. Each new
                    // data name is added to the caller's holders map, which is changed in place,
                    // so those fields are parsed in the loop below.
                    if(explore.has("__field_options")){
                        modelsMap.put("__field_options", mGson.fromJson(explore.get("__field_options"), FieldOptionsDataCollection.class));

                        // A data name already in holders keeps its existing type; only null or
                        // unseen names are skipped or added.
                        for(FieldOptionsFormDataModel model : ((FieldOptionsDataCollection)modelsMap.get("__field_options")).getUpdateData()){
                            if(model.getDataName() != null && holders.get(model.getDataName()) == null){
                                FormFieldModel formModel = AlsmSDK.getInstance().fromJson(model.getRawData(), FormFieldModel.class);
                                holders.put(model.getDataName(), formModel.getTypeName());
                            }
                        }
                    }

                    // Each holder whose type has no model class is skipped, so the key is left out
                    // of modelsMap.
                    for(String key : holders.keySet()) {
                        Class modelClass = holders.get(key).getModelClass();
                        if(modelClass != null) {
                            try {
                                // A key missing from the explore object gives Gson a null element,
                                // which it parses to null, so the key maps to null.
                                IFormDataModel dataModel = (IFormDataModel) mGson.fromJson(explore.get(key), modelClass);
                                modelsMap.put(key, dataModel);
                            } catch (JsonSyntaxException e) {
                                // Wrapping the error adds the key and model class to the message.
                                // For example, a bad value under "title" names both "title" and
                                // the class in the error.
                                throw new RuntimeException("Error parsing data '" + key + "' with model " + modelClass.getName() + ".class", e);
                            }

                        }
                    }
                    // The assembled models travel with the ad ideas, access item and languages
                    // taken from the same raw response.
                    return new FormViewExploreResponse(
                            modelsMap,
                            response.getAdIdeas(),
                            response.getExploreAccessItem(),
                            response.getLanguages());
                })
                .compose(withAppSettingsCheck(false, true))
                .compose(withErrorParsingSingle(ApiError.class));
    }

    //endregion

    //region badge

    public Single<GetBadgeItemsResponse> getBadgeItems(String symbolicViewName) {
        // Error parsing is composed before subscribeOn, which only affects where the subscription
        // starts.
        return mViewService.getBadgeItems(SessionManager.getSessionId(), SessionManager.getSeanceId(), symbolicViewName)
                .compose(withErrorParsingSingle(ApiError.class))
                .subscribeOn(Schedulers.io());
    }

    public Single<UpdateBadgeData> listItemOpen(String itemId) {
        return mViewService.listItemOpen(SessionManager.getSessionId(), SessionManager.getSeanceId(), itemId)
                .compose(withErrorParsingSingle(ApiError.class))
                .subscribeOn(Schedulers.io());
    }

    //endregion

    //region location

    public Single<CheckAndGetAddressResponse> getAddressByAddressName(AddressByCoordinatesResponse address, Long fieldId) {
        // The address object is serialized with the shared Gson into "fields".
        final JsonObject params = new JsonObject();
        params.add(SESSION_ID, new JsonPrimitive(SessionManager.getSessionId()));
        params.add(SEANCE_ID, new JsonPrimitive(SessionManager.getSeanceId()));
        params.add("fields", mGson.toJsonTree(address));

        return mLocationService.checkAddress(params)
                .doOnSuccess(response -> response.setCoordinates(address.latitude, address.longitude))
                .subscribeOn(Schedulers.io());
    }

    //endregion

    //region proflile photo

    public Observable<BaseResponse> upload(String file, @Nullable Integer quality) {
        // Each form part is text/plain; quality is added only when given.
        Map<String, RequestBody> params = new HashMap<>();
        params.put(SESSION_ID, RequestParamsBuilder.getTextPlainRequestBody(SessionManager.getSessionId()));
        params.put(SEANCE_ID, RequestParamsBuilder.getTextPlainRequestBody(SessionManager.getSeanceId()));
        if (quality != null) {
            params.put("quality", RequestParamsBuilder.getTextPlainRequestBody(String.valueOf(quality)));
        }

        // No subscribeOn here, so the caller picks the scheduler; the image part is named "file".
        return mFileService.upload(params, RequestParamsBuilder.getImageMultipartBody(file, FILE))
                .compose(withErrorParsing(ApiError.class));
    }

    public Observable<BaseResponse> uploadWithProgress(String file, @Nullable Integer quality, IUploadProgressListener uploadProgressListener) {
        Map<String, RequestBody> params = new HashMap<>();
        params.put(SESSION_ID, RequestParamsBuilder.getTextPlainRequestBody(SessionManager.getSessionId()));
        params.put(SEANCE_ID, RequestParamsBuilder.getTextPlainRequestBody(SessionManager.getSeanceId()));
        if (quality != null) {
            params.put("quality", RequestParamsBuilder.getTextPlainRequestBody(String.valueOf(quality)));
        }

        // Same form fields as upload, but the body reports progress through the listener while it
        // is written.
        return mFileService.upload(params, RequestParamsBuilder.createMultipartBody(file, FILE, uploadProgressListener))
                .subscribeOn(Schedulers.io())
                .compose(withErrorParsing(ApiError.class));
    }

    /**
     * Gets upload progress from the multipart body built by RequestParamsBuilder.
     */
    public interface IUploadProgressListener{
        void onProgressUpdate(double percent);
    }

    public static String getUrlForFile(long fileId, int width, int height) {
        // A fileId of zero or less returns null. For fileId 42, width 100 and height 80, size is
        // "_100x80?session_id=" and the result is mAddress + "file/thumb/42_100x80?session_id=" +
        // the session id.
        return (fileId <= 0) ? null : getUrlForFile(fileId, "_" + width + "x" + height + SESSION_ID_PARAM);
    }

    // size must already end with the session id parameter name; only its value is appended
    public static String getUrlForFile(long fileId, String size) {
        // Reads the static mAddress, so it uses whatever base the last constructed AlsmApi set;
        // the session id is read at call time.
        return mAddress + THUMB_URL_BASE_SUB + fileId + size + SessionManager.getSessionId();
    }

    //endregion

    //region parsing

    private <T extends BaseExploreResponse<?>> Single.Transformer<ResponseBody, T> withExploreParsing(Class<T> responseClass) {
        // The raw body is read as one string (a ResponseBody can be read only once) and parsed
        // with the shared Gson. Any IO or JSON exception becomes an error signal instead of being
        // thrown.
        return single ->
                single.flatMap(body ->
                        {
                            try {
                                return Single.just(mGson.fromJson(body.string(), responseClass));
                            } catch (Exception e) {
                                return Single.error(e);
                            }
                        }
                );
    }

    //endregion

    //region settings

    private <T extends IAppSettingsResponse> Observable.Transformer<T, T> withSettingsCheck(boolean checkLanguageAndViewId, boolean publishChanges) {
        // Observable form of the settings check; it inspects each item without changing it.
        return observable -> observable
                .doOnNext(response -> checkSettings(response, checkLanguageAndViewId, publishChanges));
    }

    private <T extends IAppSettingsResponse> Single.Transformer<T, T> withAppSettingsCheck(boolean checkLanguageAndViewId, boolean publishChanges) {
        // Single form of the settings check, run once on success.
        return single -> single
                .doOnSuccess(response -> checkSettings(response, checkLanguageAndViewId, publishChanges));
    }

    /**
     * Sets a flag when the server context changes, when the server's language id differs from
     * mLanguageId, or when a new start view id differs from the stored one. It publishes one
     * AppSettingsChange only if publishChanges is true. For example, with mLanguageId 1 and a
     * response language 2, the flag is set and one change is published.
     */
    private <T extends IAppSettingsResponse> void checkSettings(T response, boolean checkLanguageAndViewId, boolean publishChanges) {
        Long currentLanguageId = response.getCurrentLanguageId();
        boolean needCallHandleAppSettings = false;

        // check for instance context changes

        if (response instanceof SubmitResponse) {
            // Context checking happens only when asked; setCurrentContext reports whether it
            // treated the context as new.
            if(checkLanguageAndViewId) needCallHandleAppSettings = checkCurrentContextFromResponse(((SubmitResponse) response).getCurrentStateContext());
        }
        if (response instanceof BaseResponse) {
            if(checkLanguageAndViewId) needCallHandleAppSettings = checkCurrentContextFromResponse(((BaseResponse) response).current_state_context);
        }

        //todo move it to AlsmSDK
        // check for language changes

        if (currentLanguageId != null && mLanguageId != null && !currentLanguageId.equals(mLanguageId) && !needCallHandleAppSettings) {
            // The language comparison needs both ids non-null; a null on either side never
            // triggers a change.
            needCallHandleAppSettings = true;
        }

        // check new start screen id
        if (response instanceof IInitialViewIdChangedResponse) {
            // The start-screen comparison is skipped when nothing is stored yet or when the
            // response has no new view id.
            String startScreenId = Preferences.getString(KEY_START_SCREEN_ID);
            String newViewId = ((IInitialViewIdChangedResponse) response).getNewViewId();
            // For example, stored "a" and new "b" sets the flag; stored "a" and new "a" does not.
            if (startScreenId != null && newViewId != null && !startScreenId.equals(newViewId)
                    && !needCallHandleAppSettings) {
                needCallHandleAppSettings = true;
            }
        }

        //todo move it to AlsmSDK
        if (response instanceof SwitchUserInNetworkResponse) {
            ((SwitchUserInNetworkResponse) response).isGoingToRestart = needCallHandleAppSettings && publishChanges;
        }
        // When publishChanges is false, any detected change is dropped here and isGoingToRestart
        // above stays false.
        if (needCallHandleAppSettings && publishChanges) {
            // An empty anonymous subclass is created for each event; it carries no data of its
            // own.
            publishChange(new AppSettingsChange() {});
        }
    }

    public Observable<InstancePreferences> preferencesChanges() {
        // Returns the subject itself, so subscribers only get preferences emitted after they
        // subscribe.
        return mPreferencesChangesSubject;
    }

    //todo move it to AlsmSDK
    private boolean checkCurrentContextFromResponse(ContextModelResponse contextModelResponse) {
        // A null context never counts as a change and is not passed to AlsmSDK.
        return contextModelResponse != null && AlsmSDK.getInstance().setCurrentContext(contextModelResponse);
    }

    //endregion

    Observable<IChange> getDataChangesObservable() {
        // Package-private: returns the subject directly, so a subscriber sees only changes
        // published after it subscribes.
        return mDataChangesSubject;
    }

    void publishChange(IChange change) {
        // onNext runs on the caller's thread, which for most calls here is the io thread running
        // the request's callbacks.
        mDataChangesSubject.onNext(change);
    }

    @Nullable
    private Integer boolToInt(@Nullable Boolean withMessage) {
        // Null stays null, true becomes 1 and false becomes 0.
        if (withMessage == null) return null;
        return withMessage ? 1 : 0;
    }
}
