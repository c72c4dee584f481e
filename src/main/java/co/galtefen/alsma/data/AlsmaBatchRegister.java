/*
 * Registers the app instance with the server, turns the single batch response into local state,
 * then emits the instance id. registerBatch chains the steps in a fixed order. It saves the
 * instance id, sets up the session and instance preferences, starts the seance and checks the
 * required app version, then stores dictionaries and translations, builds the UI string resources,
 * refreshes cached views when needed and preloads them. createSession fills mInstancePreferences
 * and createResources reads it, so the steps can't be reordered. Results are written to
 * Preferences, SessionManager, the AlsmSDK singleton and the Realm database.
 */
package co.galtefen.alsma.data;

import android.Manifest;
import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.error.RequiredUpdateError;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.data.models.ui_texts.LanguageResourceUpdatePackage;
import co.galtefen.alsma.data.models.ui_texts.StringResource;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.data.resources.StringResourcesImpl;
import co.galtefen.alsma.data.response.InstancePreferences;
import co.galtefen.alsma.data.response.RegisterBatchResponse;
import co.galtefen.alsma.data.response.SessionResponse;
import co.galtefen.alsma.data.response.StartSeanceResponse;
import co.galtefen.alsma.data.utils.AppVersionCheckUtil;
import co.galtefen.alsma.data.utils.Preferences;
import co.galtefen.alsma.meridian.MeridianProvider;
import co.galtefen.alsma.utils.LocaleUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.tajchert.nammu.Nammu;

import rx.Observable;

import timber.log.Timber;

class AlsmaBatchRegister {

    /**
     * Fixed values sent to the registration endpoint to describe the client platform.
     */
    private static final String OS_NAME = "android";
    private static final String ENVIRONMENT = "native";
    private static final String UI_PLATFORM_PHONE = "phone";
    private static final String UI_PLATFORM_TABLET = "tablet";
    /**
     * Keys for values stored through Preferences; changing a key orphans the value already saved
     * under it.
     */
    private static final String KEY_INSTANCE_ID = "INSTANCE_ID";
    private static final String KEY_START_SCREEN_ID = "START_SCREEN_ID";
    private static final String KEY_DID_REGESTERED_INSTANCE = "didRegisteredInstance";
    private final String mPreprodInstanceId;
    private final String mProductVersionID;
    private final boolean mIsTablet;
    private final String mAppVersionName;

    private final AlsmSDK mSdk;
    private final AlsmApi mApi;

    /**
     * Set in createSession and read later by createResources; it stays null until the chain has
     * passed createSession.
     */
    private InstancePreferences mInstancePreferences;

    /**
     * Matches the literal placeholder {%paramName%} in server texts.
     */
    private Pattern mPattern1 = Pattern.compile("\\{%paramName%\\}");
    /**
     * Matches {%paramName0%} through {%paramName9%}; only one digit is allowed, so {%paramName10%}
     * is left unchanged.
     */
    private Pattern mPattern2 = Pattern.compile("\\{%paramName[0-9]%\\}");

    public AlsmaBatchRegister(String productVersionId,
                              String appVersionName, boolean isTablet,
                              String preprodInstanceId)
    {
        // Takes the API from the SDK singleton, so AlsmSDK must be set up before this object is
        // built.
        mSdk = AlsmSDK.getInstance();
        mApi = mSdk.getApi();
        mAppVersionName = appVersionName;
        mIsTablet = isTablet;
        mProductVersionID = productVersionId;
        mPreprodInstanceId = preprodInstanceId;
    }

    /**
     * Nothing runs until subscription. The stream emits the saved instance id once every step
     * succeeds, or an error such as RequiredUpdateError that stops the remaining steps.
     */
    public Observable<String> registerBatch(Context context) {
        // The UI platform follows mIsTablet, and the language follows the device's default locale.
        Observable<RegisterBatchResponse> observable = mApi.registerInstanceBatch(
                mProductVersionID,
                mPreprodInstanceId,
                mIsTablet ? UI_PLATFORM_TABLET : UI_PLATFORM_PHONE,
                ENVIRONMENT,
                OS_NAME,
                LocaleUtils.getLocaleId(Locale.getDefault()),
                null);

        return observable.doOnNext(response -> {
            // The flag records whether the server returned an instance id; the id itself goes to
            // both SessionManager and Preferences.
            Preferences.saveBoolean(KEY_DID_REGESTERED_INSTANCE, response.instanceId != null);
            SessionManager.saveInstanceId(response.instanceId);
            setInstanceId(response.instanceId);
        })
            .flatMap(registerBatchResponse -> createSession(registerBatchResponse, context))
            .flatMap(this::afterCreateSession)
            .flatMap(response -> this.getResources(response, context))
            .flatMap(response -> this.checkCache())
            .flatMap((b) -> {
                // When checkCache reports the cache as stale, views for the current context are
                // fetched again; otherwise the chain continues with false, and preloadViews runs
                // in both cases.
                if (b)
                    return mSdk.getViewsByContext(SessionManager.getCurrentContext());
                else
                    return Observable.just(false);
            })
            .flatMap((response) -> this.preloadViews())
                .flatMap(aBoolean -> Observable.just(SessionManager.getInstanceId()))
        ;
    }

    private Observable<Boolean> preloadViews()
    {
        // Wraps the synchronous loadViews call and always emits true.
        return Observable.fromCallable(() -> {
            mSdk.loadViews();

            return true;
        });
    }


    /**
     * Reads the create-session part of the batch response; no new request goes to the server.
     */
    private Observable<RegisterBatchResponse> createSession(RegisterBatchResponse response, Context context) {

        Observable<SessionResponse> observable = Observable.just(response)
                .map(RegisterBatchResponse::getCreateSession)
                .doOnError(e -> Timber.e(e, "createSessionIfNeed: " + e.getMessage()));

        return observable
                .map(createSessionResponse -> {
                    // clear(true) resets SDK state before the new session id, network and context
                    // are saved, so values from an earlier session don't carry over.
                    AlsmSDK.getInstance().clear(true);
                    SessionManager.saveSessionId(createSessionResponse.sessionId);
                    SessionManager.addNetworkToStack(createSessionResponse.current_state_context.getNetworkId());
                    mSdk.setCurrentContext(createSessionResponse.current_state_context);
                    setStartScreenId(createSessionResponse.view_id);
                    return true;
                })
                .flatMap(map -> Observable.just(response.getDownloadSettingsUpdate()))

                .map(instancesPrefs -> {
                    // Kept on the field because createResources needs it further down the chain.
                    mInstancePreferences = instancesPrefs;

                    final MeridianProvider meridianUtils = App.getApplication(context).getAppComponent().getMeridianUtils();
                    final String meridianAppKey = mInstancePreferences.getMeridianAppKey();
                    // A null Meridian key disables it. With a key it is initialized, then either
                    // starts monitoring if fine location permission is already granted, or asks
                    // for that permission.
                    if (meridianAppKey == null) {
                        meridianUtils.disable(context);
                    } else {
                        meridianUtils.init(meridianAppKey);
                        if (Nammu.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            meridianUtils.startMonitoring(context);
                        } else {
                            meridianUtils.requestPermission(meridianAppKey);
                        }
                    }

                    // The tracker id changes only when the preferences carry one; otherwise the
                    // previous tracker stays.
                    if (mInstancePreferences.getGoogleAnalyticsId() != null) {
                        App.getApplication(context).getAppComponent().getGoogleServicesAnalytics()
                                .setTrackerId(mInstancePreferences.getGoogleAnalyticsId());
                    }


                    //insert preferences to base
                    AlsmSDK.getInstance().getDatabase().saveInstancePreferences().call(instancesPrefs);
                    // Emits the original batch response so the next step can read its other parts.
                    return response;
                });

    }

    /**
     * Saves user ids and the seance id from the seance part of the response, marks the seance
     * active, then checks the app version.
     */
    private Observable<RegisterBatchResponse> afterCreateSession(RegisterBatchResponse response) {

        Observable<StartSeanceResponse> observable = Observable.just(response)
                .map(RegisterBatchResponse::getSeanceStart)
                .doOnNext(seanceResponse -> saveUserIds(seanceResponse))
                .doOnNext(seanceResponse -> SessionManager.setCurrentSeanceId(seanceResponse.seance_id));

        return observable
                .flatMap(seanceResponse -> {
                    // The seance is marked active before the version check, so the flag stays set
                    // even when the check below ends the chain.
                    AlsmSDK.getInstance().setSeanceActive(true);

                    // A required update becomes RequiredUpdateError, which skips every later step
                    // of registerBatch.
                    if (AppVersionCheckUtil.checkIfRequiredToUpdateApp(seanceResponse, mAppVersionName))
                        return Observable.error(new RequiredUpdateError(mAppVersionName, seanceResponse.androidVersion));
                    return Observable.just(seanceResponse);
                })
                .flatMap(seanceResponse -> {
                    // Terms and conditions are replaced only when the server flags settings as
                    // updated and sends terms data; replaceRecord leaves that record as the only
                    // row in its table.
                    if (seanceResponse.settings_updated) {
                        if (response.getTermsAndConds() != null) {
                            if (response.getTermsAndConds().termsAndCondsData != null) {
                                mSdk.getDatabase().replaceRecord(response.getTermsAndConds().termsAndCondsData);
                            }
                        }
                    }
                    return  Observable.just(response);
                });
    }

    /**
     * Stores dictionaries and translations, updates language flags, builds the string resources,
     * tells the server the update is complete, then re-emits the original response.
     */
    private Observable<RegisterBatchResponse> getResources(RegisterBatchResponse response, Context context) {

        final Observable<RegisterBatchResponse> responseObservable = Observable.just(response)
                .doOnNext(registerBatchResponse -> {
                    // Each list goes through insertRecords, so a null list is skipped and rows are
                    // upserted by primary key.
                    mSdk.getDatabase().insertRecords(registerBatchResponse.getDownloadDictItems().emlList);
                    mSdk.getDatabase().insertRecords(registerBatchResponse.getDownloadDictItems().colorsList);
                    mSdk.getDatabase().insertRecords(registerBatchResponse.getDownloadDictItems().langsList);
                    mSdk.getDatabase().insertRecords(registerBatchResponse.getDownloadDictItems().msiAlertTypes);
                    mSdk.getDatabase().insertRecords(registerBatchResponse.getDownloadDictItems().msiTypes);
                    mSdk.getDatabase().insertRecords(registerBatchResponse.getDownloadDictItems().timeZones);

                    Realm realm = Realm.getDefaultInstance();
                    try {
                        // All translations are filtered and normalized by processTranslations and
                        // written in one transaction.
                        realm.executeTransaction(realm12 -> processTranslations(Stream.of(registerBatchResponse.getUiTextsUpdatePackage()))
                                    .forEach(realm12::copyToRealmOrUpdate));

                        // Iterates over the stored languages, including those just inserted from
                        // langsList.
                        Stream.of(realm.where(LangsEntity.class).findAll())
                                .forEach(langsEntity -> {
                                    // Without a language update package, no language flag changes.
                                    if(registerBatchResponse.getDataLangsUpdatePackage()==null) return;
                                    // Each language gets its own transaction, and the entity is
                                    // managed, so the setter writes straight to the database. For
                                    // language id 5 with a package of id 5 and type NEW, its
                                    // data-language flag becomes true, and REMOVE makes it false;
                                    // any other type, or no matching package, leaves it unchanged.
                                    realm.executeTransaction(realm1 -> Stream.of(registerBatchResponse.getDataLangsUpdatePackage())
                                            .filter(languageResourceUpdatePackage -> languageResourceUpdatePackage.getId()==langsEntity.getId())
                                            .findFirst()
                                            .ifPresent(languageResourceUpdatePackage -> {
                                                LanguageResourceUpdatePackage.Type type = languageResourceUpdatePackage.getType();
                                                if (type != null) {
                                                    switch (type){
                                                        case NEW:
                                                            langsEntity.setDataLanguage(true);
                                                            break;
                                                        case REMOVE:
                                                            langsEntity.setDataLanguage(false);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            }));

                                });

                    }finally {
                        realm.close();
                    }

                })
                .doOnNext(registerBatchResponse -> createResources(context));

        // The completion call is sent only after the storing and createResources have finished,
        // because both run in doOnNext before this flatMap.
        return responseObservable
                .flatMap(registerBatchResponse -> mApi.sendSettingsUpdateComplete())
                .flatMap(o -> Observable.just(response));
    }

    /**
     * Drops invalid resources. For example, id 12 and language 3 give the primary key "123"; a
     * language id of two or more digits is set off by "_", so id 1 with language 23 gives "1_23"
     * and the keys never collide.
     */
    private Stream<StringResource> processTranslations(Stream<StringResource> translations){
        // isValidResource drops bad entries; each kept resource then gets its primary key, and its
        // text is rewritten into format-string form.
        return translations
                .filter(StringResource::isValidResource)
                .map(stringResource -> {
                    stringResource.setPrimaryId("" + stringResource.getId() + (stringResource.getLanguageId() < 10 ? "" : "_") + stringResource.getLanguageId());
                    // Example: "Hello {%paramName1%}, from {%paramName2%}" does not match the
                    // first pattern, and the second turns it into "Hello %s, from %s".
                    Matcher matcher1 = mPattern1.matcher(stringResource.getText());
                    if (matcher1.find()) {
                        stringResource.setText(matcher1.replaceAll("%s"));
                        Timber.i("Changed parameters to '%s'", stringResource.getText());
                    }

                    Matcher matcher2 = mPattern2.matcher(stringResource.getText());
                    if (matcher2.find()) {
                        stringResource.setText(matcher2.replaceAll("%s"));
                        Timber.i("Changed parameters to '%s'", stringResource.getText());
                    }

                    // Each "<br>" becomes a line break.
                    if (stringResource.getText().contains("<br>")) {
                        stringResource.setText(stringResource.getText().replaceAll("<br>", "\n"));
                    }
                    return stringResource;
                });
    }

    /**
     * Chooses the language to show, sets the SDK locale and supported languages, and installs the
     * string resources on the application.
     */
    @WorkerThread
    private void createResources(Context context) {
        List<LangsEntity> langs;

        Realm realm = Realm.getDefaultInstance();
        try {
            langs = realm.copyFromRealm(realm.where(LangsEntity.class).findAll());

            // mInstancePreferences must already be set by createSession, which runs earlier in
            // registerBatch.
            Long defaultUiLanguageId = mInstancePreferences.getDefaultUiLanguageId();

            // Only a language with a non-empty short code can match an id.
            Optional<LangsEntity> currentLang = findLanguage(langs, mInstancePreferences.getCurrentLangId());
            Optional<LangsEntity> defaultUiLang = defaultUiLanguageId == null ? Optional.empty() : findLanguage(langs, defaultUiLanguageId);

            // When the current language id matches nothing usable, the first stored language is
            // taken instead; with no languages stored, currentLang stays empty.
            if (!currentLang.isPresent()) {
                currentLang = langs.isEmpty() ? Optional.empty() : Optional.ofNullable(langs.isEmpty() ? null : langs.get(0));
            }

            List<StringResource> currLangStringResources = currentLang.map(langsEntity -> getStringResources(realm, langsEntity)).orElse(null);
            List<StringResource> defLangStringResources = defaultUiLang.map(langsEntity -> getStringResources(realm, langsEntity)).orElse(null);


            // The default UI language is tried only when currentLang is empty; a fallback first
            // language without a short code makes this empty without trying the default.
            Optional<LangsEntity> presentedLanguage = currentLang.or(() -> defaultUiLang)
                    .filter(langsEntity -> !TextUtils.isEmpty(langsEntity.getShortCode()));

            if (presentedLanguage.isPresent()) {
                LangsEntity langsEntity = presentedLanguage.get();
                final String shortCode = langsEntity.getShortCode();
                Locale locale = new Locale(shortCode);
                // The SDK locale changes only when the language's short code differs from the id
                // of the device's default locale.
                if (!shortCode.equals(LocaleUtils.getLocaleId(Locale.getDefault()))) {
                    mSdk.setLocale(locale);
                }
                mSdk.setCurrentLanguage(langsEntity);
            }

            mSdk.setSupportedLanguages(langs);

            // With neither list present, EMPTY is installed; otherwise StringResourcesImpl
            // receives both lists, either of which can be null.
            IStringResources stringResources = (currLangStringResources == null && defLangStringResources == null)
                    ? IStringResources.EMPTY
                    : new StringResourcesImpl(context, currLangStringResources, defLangStringResources);
            App.getApplication(context).setStringResources(stringResources);
        }finally {
            realm.close();
        }

    }

    /**
     * Copies every stored translation for that language into a detached list, so the list stays
     * valid after realm closes.
     */
    private List<StringResource> getStringResources(final Realm realm, final LangsEntity langsEntity) {
        return Stream.of(realm.where(StringResource.class)
                .equalTo(StringResource.ItemRow.language_id.name(), langsEntity.getId())
                .findAll())
                .map(realm::copyFromRealm)
                .collect(ArrayList::new, List::add);
    }

    /**
     * Returns the first language with that id and a non-empty short code, or empty if there is
     * none.
     */
    private Optional<LangsEntity> findLanguage(List<LangsEntity> langs, long currentLangId) {
        return Stream.of(langs)
                .filter(langs1 -> !TextUtils.isEmpty(langs1.getShortCode()) && langs1.getId() == currentLangId)
                .findFirst();
    }

    /**
     * Calls shouldUpdateCache at subscription time rather than when the chain is built.
     */
    private Observable<Boolean> checkCache() {
        return Observable.fromCallable(() -> {
            return mSdk.shouldUpdateCache();
        });
    }

    private void setInstanceId(String instanceId) {
        Preferences.saveString(KEY_INSTANCE_ID, instanceId);

    }

    public void setStartScreenId(String id) {
        Preferences.saveString(KEY_START_SCREEN_ID, id);
    }

    public String getStartScreenId() {
        return Preferences.getString(KEY_START_SCREEN_ID);
    }

    /**
     * Ids are saved only when both are non-zero; otherwise the stored values stay as they were.
     */
    private void saveUserIds(StartSeanceResponse seanceResponse) {
        if (seanceResponse.userId != 0 && seanceResponse.personId != 0) {
            SessionManager.saveUserId(seanceResponse.userId);
            SessionManager.savePersonaId(seanceResponse.personId);
        }
    }
}
