/*
 * Runs the app's start-up sequence through a singleton that initialize creates and getInstance
 * returns. prepareApplication works on local data: if Realm is empty it loads the bundled
 * translations and languages, on first launch it copies bundled view caches, and it installs
 * string resources for the device locale. register then chains instance registration, session
 * creation, the start-seance call, preference updates, dictionary and text downloads, time zones,
 * locale setup, the cache check and view preloading into one Rx stream. downloadResourcesIfNeed
 * reads mIsEmpty, which stays false until prepareApplication has run. createResources reads
 * mInstancePreferences, which updatePreferences sets earlier in the same chain.
 */
package co.galtefen.alsma.data;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.error.ApiError;
import co.galtefen.alsma.data.error.RequiredUpdateError;
import co.galtefen.alsma.data.models.ui_texts.EmlEntity;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.data.models.ui_texts.LanguageResourceUpdatePackage;
import co.galtefen.alsma.data.models.ui_texts.MsiAlertTypeEntity;
import co.galtefen.alsma.data.models.ui_texts.MsiColorEntity;
import co.galtefen.alsma.data.models.ui_texts.MsiTypeEntity;
import co.galtefen.alsma.data.models.ui_texts.StringResource;
import co.galtefen.alsma.data.resources.ColorResourcesWrapper;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.data.resources.StringResourcesImpl;
import co.galtefen.alsma.data.response.InstancePreferences;
import co.galtefen.alsma.data.response.StartSeanceResponse;
import co.galtefen.alsma.data.utils.AppVersionCheckUtil;
import co.galtefen.alsma.data.utils.Preferences;
import co.galtefen.alsma.meridian.MeridianProvider;
import co.galtefen.alsma.utils.FileUtils;
import co.galtefen.alsma.utils.LocaleUtils;
import co.galtefen.alsma.utils.ResourcesUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.BiConsumer;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.tajchert.nammu.Nammu;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AlsmaRegisterFlow {
	public static final String TAG = AlsmaRegisterFlow.class.getCanonicalName();

	/**
	 * Preferences keys for the stored instance id, start screen id and the product version id the
	 * instance was registered for.
	 */
	private static final String KEY_INSTANCE_ID = "INSTANCE_ID";
	private static final String KEY_START_SCREEN_ID = "START_SCREEN_ID";
	private static final String PRODUCT_ID = "PRODUCT_ID_KEY";


	/**
	 * When this key has no value the app is treated as a first launch, and handleFirstStartUpdate
	 * resets the view cache folder.
	 */
	private static final String KEY_PREVIOUS_APP_VERSION = "PREVIOUS_APP_VERSION";

	/**
	 * Both patterns are replaced by "%s" in processTranslations; the second matches exactly one
	 * digit, so "{%paramName3%}" matches but "{%paramName12%}" does not.
	 */
	private Pattern mPattern1 = Pattern.compile("\\{%paramName%\\}");
	private Pattern mPattern2 = Pattern.compile("\\{%paramName[0-9]%\\}");
	private final String mAppVersionName;

	/**
	 * Holds the instance made by initialize; getInstance returns null until initialize has been
	 * called.
	 */
	public static class Holder {
		public static AlsmaRegisterFlow HOLDER_INSTANCE;
	}

	private  InstancePreferences mInstancePreferences;
	private  AlsmApi mApi;
	private final AlsmSDK mAlsmSDK;
	private String mProductVersionID;
	private String mPreprodInstanceId;
	/**
	 * Dictionary names that downloadResourcesIfNeed passes one by one to downloadDictItems.
	 */
	private ArrayList<String> mDictionaries;
	private final AlsmaBatchRegister mBatchRegister;
	private final boolean mIsTablet;
	/**
	 * Set after a successful prepareApplication so later calls skip the preparation steps unless
	 * they ask for a refresh.
	 */
	private boolean mPrepareDone;
	/**
	 * When true, afterCreatingSessionFlow downloads terms and conditions once and clears the flag.
	 */
	private boolean mUpdateTerms;
	/**
	 * Snapshot of whether Realm was empty when prepareApplication last ran; it also forces every
	 * download branch in downloadResourcesIfNeed.
	 */
	private boolean mIsEmpty;

	public static void initialize(Context context, String productVersionID, String appVersionName, boolean isTablet) {
		Holder.HOLDER_INSTANCE = new AlsmaRegisterFlow(context, productVersionID, appVersionName, isTablet);
	}

	public static AlsmaRegisterFlow getInstance() {
		return Holder.HOLDER_INSTANCE;
	}

	/**
	 * AlsmSDK.getInstance() must already return an instance here, because getApi is called on it
	 * directly.
	 */
	public AlsmaRegisterFlow(Context context, String productVersionID, String appVersionName, boolean isTablet) {
		mAppVersionName = appVersionName;
		mIsTablet = isTablet;
		mApi = AlsmSDK.getInstance().getApi();
		mAlsmSDK = AlsmSDK.getInstance();
		mDictionaries = new ArrayList<>();
		mDictionaries.add("eml");
		mDictionaries.add("msi_alert_types");
		mDictionaries.add("msi_types");
		mDictionaries.add("langs_list");
		mDictionaries.add("colors");
		mProductVersionID = productVersionID;
		mPreprodInstanceId = context.getString(R.string.preprod_instance_id);
		mBatchRegister = new AlsmaBatchRegister(mProductVersionID, mAppVersionName, mIsTablet, mPreprodInstanceId);

	}

	/**
	 * Realm emptiness is read synchronously on the calling thread before the chain is built. For
	 * example, a first call on an empty database runs fillDatabase, handleFirstStartUpdate and
	 * preInstallStrings in that order. A later call with isRefreshing false returns
	 * Single.just(true) without touching the data.
	 */
	public Single<Boolean> prepareApplication(Context context, boolean isRefreshing) {

		Realm realm = Realm.getDefaultInstance();
		try {
			mIsEmpty = realm.isEmpty();
		} finally {
			realm.close();
		}

		Single<Boolean> flow = Single.just(true);
		// A refresh reruns the version check and string installation, and fills the database only
		// if it is empty again.
		if (!mPrepareDone || isRefreshing) {
			if (mIsEmpty) {
				flow = flow.flatMap(aBoolean -> fillDatabase(context));
			}
			// subscribeOn affects the whole chain, so the Realm work and raw-resource reads happen
			// on a new thread.
			flow = flow.flatMap(aBoolean -> handleFirstStartUpdate(context))
					.flatMap(aBoolean -> preInstallStrings(context))
					.subscribeOn(Schedulers.newThread());
		}

		// The flag is set only on success, so a failed preparation is attempted again on the next
		// call.
		return flow.doOnSuccess(aBoolean -> mPrepareDone = true);
	}

	/**
	 * On first launch the assemble folder is emptied and refilled from bundled resources. Copy
	 * errors are logged and swallowed so that start-up continues. The current version name is
	 * saved on every run.
	 */
	private Single<Boolean> handleFirstStartUpdate(Context context) {
		return Single.fromCallable(() -> {
			String previousAppVersion = Preferences.getString(KEY_PREVIOUS_APP_VERSION, null);
			if (previousAppVersion == null) {
				File assembleFolder = mAlsmSDK.getAndCreateViewsAssembleFilesFolder();
				FileUtils.deleteAllFilesInFolder(assembleFolder);
				try {
					getHashesAndCopyResourcesToFolder(context, "keys_hashes", assembleFolder);
				} catch (Exception exception) {
					Timber.e(exception, "Error in copying cache");
				}
			} else if (previousAppVersion.equals(mAppVersionName)) {
				// Maybe we need to clear cache folder only for appVersion different from app version
				// on previous start

			}
			Preferences.saveString(KEY_PREVIOUS_APP_VERSION, mAppVersionName);
			return true;
		});
	}

	/**
	 * Reads a raw JSON resource holding a list of hash strings. Each hash names a raw resource
	 * "views_data_by_context_<hash>"; for example hash "ab12" is copied to a file named
	 * views_data_by_context_ab12 in the folder. A missing hashes resource or a null list copies
	 * nothing.
	 */
	private void getHashesAndCopyResourcesToFolder(Context context, String hashesFileName, File assembleFolder) throws Exception {
		int hashesFileId = ResourcesUtils.getResourceId(context, ResourcesUtils.ResourceType.raw, hashesFileName);
		if (hashesFileId <= 0) {
			return;
		}

		InputStream inputStream  = context.getResources().openRawResource(hashesFileId);
		Reader reader = new InputStreamReader(inputStream, "UTF-8");
		JsonReader jsonReader = new JsonReader(reader);
		List<String> hashesFileNames = mApi.getGson().fromJson(jsonReader, new TypeToken<List<String>>(){}.getType());
		if (hashesFileNames == null) {
			return;
		}

		for (String hash : hashesFileNames) {
			String rawFileName = String.format(Locale.US, "views_data_by_context_%s", hash);
			findAndCopyResourceToFolder(context, rawFileName, assembleFolder);
		}
	}

	/**
	 * An id of zero or less means the resource does not exist, so a hash without a bundled file is
	 * skipped.
	 */
	private void findAndCopyResourceToFolder(Context context, String rawFileName, File assembleFolder) throws Exception {
		int fileId = ResourcesUtils.getResourceId(context, ResourcesUtils.ResourceType.raw, rawFileName);
		if (fileId <= 0) {
			return;
		}

		InputStream inputStream  = context.getResources().openRawResource(fileId);
		File outputFile = new File(assembleFolder, rawFileName);
		FileUtils.copyToFile(inputStream, outputFile);
	}

	/**
	 * A stored product id that differs from the current one clears SDK data first. With no
	 * instance id or a changed product, the stream only registers and emits true, and the full
	 * session chain waits for a later call. Otherwise it runs session, preferences, downloads,
	 * time zones, resources, cache check and preload in sequence.
	 */
	public Observable<Boolean> register(Context context) {

		if (!mProductVersionID.equals(Preferences.getString(PRODUCT_ID, ""))) {
			mAlsmSDK.clear(true);
		}

		String instanceId = Preferences.getString(KEY_INSTANCE_ID);
		if (TextUtils.isEmpty(instanceId) || !mProductVersionID.equals(Preferences.getString(PRODUCT_ID, ""))) {
			return registerInstanceIfNeed(instanceId, context).map(instanceId1 -> true);
		} else {
			return registerInstanceIfNeed(instanceId, context)
					.flatMap(instanceId1 -> createSessionIfNeed(context))
					.onErrorResumeNext(throwable -> {
						// An ApiError while creating a session leads to a full re-registration and
						// a new session; any other error ends the stream.
						if (throwable instanceof ApiError) {
							return reCreateSession(context);
						}
						return Observable.error(throwable);
					})
					.flatMap(aBoolean -> afterCreatingSessionFlow(context))
					.observeOn(Schedulers.newThread())
					.flatMap(this::downloadResourcesIfNeed)
					.observeOn(AndroidSchedulers.mainThread())
					.flatMap(aBoolean -> downloadTimeZonesIfNeed())
					.observeOn(Schedulers.newThread())
					.doOnNext(aBoolean -> createResources(context))
					.flatMap(aBoolean -> checkCache())
					.flatMap(aBoolean -> {
						// Views for the current context are fetched only when checkCache reports
						// that the cache should be updated; preloadViews runs either way.
						if (aBoolean){
							return mAlsmSDK.getViewsByContext(SessionManager.getCurrentContext());
						}
						return Observable.just(false);
					})
					.flatMap(aBoolean -> preloadViews());
		}
	}

	/**
	 * Stores the terms data in the database and passes the original response through. Errors are
	 * logged and replaced by that same response, so a failed terms download never stops the
	 * start-up chain.
	 */
	private Observable<StartSeanceResponse> downloadTermsAndConds(StartSeanceResponse response) {
		return mApi.getTermsAndCondsData(null).flatMap(termsAndCondsData -> {
			// save terms and conditions to db
			AlsmSDK.getInstance().getDatabase().replaceRecord(termsAndCondsData);
			return Single.just(response);
		}).doOnError(throwable -> Timber.e(throwable, "downloadTermsAndConds: "))
				.onErrorReturn(throwable -> response)
				.toObservable();
	}

	/**
	 * Drops invalid rows and rewrites each remaining row in place before it is stored, both for
	 * bundled and for downloaded texts. For example, "Hi {%paramName%},<br>bye" becomes "Hi
	 * %s,\nbye".
	 */
	private Stream<StringResource> processTranslations(Stream<StringResource> resources) {
		return resources.filter(StringResource::isValidResource)
				.map(item -> {
					// The primary key joins id and language id, for example id 12 with language 3
					// gives "123". A language id of two or more digits is set off by "_", so id 1
					// with language 23 gives "1_23" and no two rows share a key.
					item.setPrimaryId("" + item.getId() + (item.getLanguageId() < 10 ? "" : "_") + item.getLanguageId());
					// The two patterns are applied one after the other; find only decides whether
					// to rewrite and log.
					Matcher m = mPattern1.matcher(item.getText());
					if (m.find()) {
						item.setText(m.replaceAll("%s"));
						Timber.i("Changed parameters to '%s'", item.getText());
					}
					Matcher m2 = mPattern2.matcher(item.getText());
					if (m2.find()) {
						item.setText(m2.replaceAll("%s"));
						Timber.i("Changed parameters to '%s'", item.getText());
					}
					if (item.getText().contains("<br>")) {
						item.setText(item.getText().replaceAll("<br>", "\n"));
					}
					return item;
				});
	}

	/**
	 * The whole import runs in one transaction, so the translations and the language list are
	 * committed together or not at all.
	 */
	private Single<Boolean> fillDatabase(Context context) {
		Gson gson = new Gson();

		return Single.fromCallable(() -> {
			Realm realm = Realm.getDefaultInstance();
			try {
				realm.beginTransaction();

				InputStream in = context.getResources().openRawResource(R.raw.ui_tr);
				JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));

				// Parse the dictionary, row by row, to avoid out of memory errors on large dictionaries:
				reader.beginArray();
				// Adapts the JsonReader to an Iterator so that rows are parsed lazily. An
				// IOException in hasNext is rethrown unchecked, which fails the Single.
				Stream<StringResource> stream = processTranslations(Stream.of(new Iterator<StringResource>() {
					@Override
					public boolean hasNext() {
						try {
							return reader.hasNext();
						} catch (IOException e) {
							throw new RuntimeException("Error reading from " + "ui_tr.json", e);
						}
					}

					@Override
					public StringResource next() {
						// Each call parses exactly one array element and relies on hasNext having
						// been checked first.
						return gson.fromJson(reader, StringResource.class);
					}
				}));
				// forEach drains the iterator, so the reader is past the last element when
				// endArray is called; that call must come after this line.
				stream.forEach(realm::copyToRealmOrUpdate);

				reader.endArray();
				reader.close();

				JsonReader languagesReader = new JsonReader(new InputStreamReader(context.getResources().openRawResource(R.raw.languages), "UTF-8"));
				List<LangsEntity> languages = gson.fromJson(languagesReader, new TypeToken<List<LangsEntity>>(){}.getType());
				// A null result, for an empty languages file, skips the insert instead of passing
				// null to Realm.
				if (languages != null) {
					realm.copyToRealmOrUpdate(languages);
				}
				realm.commitTransaction();
			} finally {
				// If anything threw before commit, the open transaction is cancelled so no partial
				// import remains, and Realm is always closed.
				if (realm.isInTransaction()) {
					realm.cancelTransaction();
				}
				realm.close();
			}
			return true;
		});

	}


	/**
	 * Looks up the device-locale language and English by short_code and builds string resources
	 * with the English strings as the second set. For example, a French device with no "fr" row
	 * but an English row gets a null current list and the English list. When neither language is
	 * found, IStringResources.EMPTY is installed.
	 */
	private Single<Boolean> preInstallStrings(Context context) {
		return Single.fromCallable(() -> {
			final String localeId = LocaleUtils.getLocaleId(Locale.getDefault());
			final String enLocaleId = LocaleUtils.getLocaleId(Locale.ENGLISH);

			Realm realm = Realm.getDefaultInstance();
			Optional<LangsEntity> currentLanguage;
			Optional<LangsEntity> englishLanguage;
			try {
				currentLanguage = Optional.ofNullable(realm.where(LangsEntity.class).equalTo("short_code", localeId).findFirst());
				englishLanguage = Optional.ofNullable(realm.where(LangsEntity.class).equalTo("short_code", enLocaleId).findFirst());
				List<StringResource> currentStrings = currentLanguage
						.map(l -> getStringResources(realm, l))
						.orElse(null);
				List<StringResource> englishStrings = englishLanguage.map(l -> getStringResources(realm, l))
						.orElse(null);

				IStringResources stringResources = (currentStrings == null && englishStrings == null) ? IStringResources.EMPTY :
						new StringResourcesImpl(context, currentStrings, englishStrings);
				App.getApplication(context).setStringResources(stringResources);
			} finally {
				realm.close();
			}
			return true;
		});
	}

	/**
	 * fromCallable defers shouldUpdateCache until subscription, so it runs on the thread the chain
	 * is currently on.
	 */
	private Observable<Boolean> checkCache() {
		return Observable.fromCallable(mAlsmSDK::shouldUpdateCache);
	}

	private Observable<Boolean> preloadViews() {
		return Observable.fromCallable(() -> {
			mAlsmSDK.loadViews();
			return true;
		});
	}

	/**
	 * Selects the UI language and installs locale, current language, supported languages and
	 * strings on the SDK and the application. The default UI language from instance preferences
	 * supplies the second string set.
	 */
	@WorkerThread
	private void createResources(Context context) {
		Realm realm = Realm.getDefaultInstance();
		try {
			List<LangsEntity> languages = realm.copyFromRealm(
					realm.where(LangsEntity.class).findAll()
			);

			Long defaultUiLang = mInstancePreferences.getDefaultUiLanguageId();

			// The language id comes from the session context when there is one, otherwise from
			// instance preferences. A non-numeric context id makes parseLong throw, which fails
			// the register chain.
			long langId = (SessionManager.getCurrentContext() == null) ? mInstancePreferences.getCurrentLangId() : Long.parseLong(SessionManager.getCurrentContext().getLangId());
			Optional<LangsEntity> currentLanguage = findLanguage(languages, langId);

			Optional<LangsEntity> defaultUiLanguage = defaultUiLang == null ? Optional.empty() : findLanguage(languages, defaultUiLang);

			// Without a match, the first stored language is used; an empty table leaves the
			// current language empty.
			if (!currentLanguage.isPresent()) {
				currentLanguage = languages.isEmpty() ? Optional.empty() :
						Optional.ofNullable(languages.isEmpty() ? null : languages.get(0));
			}

			List<StringResource> currentStrings = currentLanguage
					.map(l -> getStringResources(realm, l))
					.orElse(null);

			List<StringResource> englishStrings = defaultUiLanguage
					.map(l -> getStringResources(realm, l))
					.orElse(null);

			// The locale comes from the current language, or from the default UI language when
			// there is no current one, and it is set only if the chosen language has a non-empty
			// short code. For example, short code "de" gives new Locale("de").
			Optional<LangsEntity> temp = currentLanguage.or(() -> defaultUiLanguage);



			Optional<LangsEntity> l = temp.filter(lang -> !TextUtils.isEmpty(lang.getShortCode()));

			if (l.isPresent()){

				LangsEntity entity = l.get();
				String shortCode = entity.getShortCode();
				Locale locale = new Locale(shortCode);

				String id = LocaleUtils.getLocaleId(Locale.getDefault());

				mAlsmSDK.setLocale(locale);
				mAlsmSDK.setCurrentLanguage(entity);


			}

			// Runs even when the list is empty, so the SDK always receives the table's current
			// contents.
			mAlsmSDK.setSupportedLanguages(languages);

			IStringResources stringResources = (currentStrings == null && englishStrings == null) ? IStringResources.EMPTY :
					new StringResourcesImpl(context, currentStrings, englishStrings);
			App.getApplication(context).setStringResources(stringResources);

		} finally {
			realm.close();
		}
	}

	/**
	 * Copies each managed row out of Realm so the returned list stays usable after the caller
	 * closes its instance.
	 */
	private List<StringResource> getStringResources(Realm realm, LangsEntity language) {
		List<StringResource> items = Stream.of(realm.where(StringResource.class)
				.equalTo(StringResource.ItemRow.language_id.name(), language.getId())
				.findAll())
				.map(realm::copyFromRealm)
				.collect(ArrayList::new, (BiConsumer<ArrayList<StringResource>, StringResource>) ArrayList::add);
		return items;
	}

	/**
	 * Only languages with a non-empty short code can match, and the first one with the given id is
	 * returned.
	 */
	private Optional<LangsEntity> findLanguage(List<LangsEntity> languages, long langId) {
		return Stream.of(languages)
				.filter(lang -> !TextUtils.isEmpty(lang.getShortCode()) && lang.getId() == langId)
				.findFirst();
	}

	// Registers the instance on the server unless an instance id for the current product is already stored.
	private Observable<String> registerInstanceIfNeed(String instanceId, Context context) {
		if (TextUtils.isEmpty(instanceId)
				|| !mProductVersionID.equals(Preferences.getString(PRODUCT_ID, ""))){
			return mBatchRegister.registerBatch(context)
					.doOnNext(s -> Preferences.saveString(PRODUCT_ID, mProductVersionID))
					.doOnError(throwable -> Timber.e(throwable, "registerInstanceIfNeed: "));
		} else {
			return Observable.just(instanceId);
		}
	}

	/**
	 * Creates a session only when no session id is stored; otherwise it emits false. A new session
	 * clears SDK data before it saves the session id, pushes the network, sets the current context
	 * and stores the start screen id.
	 */
	private Observable<Boolean> createSessionIfNeed(Context context) {
		if (SessionManager.getSessionId() == null){
			return mApi.createSession()
					.doOnError(throwable -> Timber.e(throwable, "createSessionIfNeed: " + throwable.getMessage()))
					.map(createSessionResponse -> {
						AlsmSDK.getInstance().clear(true);
						SessionManager.saveSessionId(createSessionResponse.sessionId);
						SessionManager.addNetworkToStack(createSessionResponse.current_state_context.getNetworkId());
						mAlsmSDK.setCurrentContext(createSessionResponse.current_state_context);
						setStartScreenId(createSessionResponse.view_id);

						return true;
					}).map(aBoolean -> null);
		} else {
			return Observable.just(false);
		}
	}

	/**
	 * On an ApiError it re-creates the session and calls startSeance again. retry(3) then
	 * resubscribes the whole upstream up to three more times on any error. After that it saves
	 * user ids, fails with RequiredUpdateError when the app version is too old, downloads terms if
	 * needed, and updates preferences.
	 */
	private Observable<StartSeanceResponse> afterCreatingSessionFlow(Context context){
		return mApi.startSeance(false)
				.onErrorResumeNext(throwable -> {
			if (throwable instanceof ApiError){
				return reCreateSession(context).flatMap(aBoolean ->
						mApi.startSeance(false));
			}
			return Observable.error(throwable);
		})
		.retry(3)
		.doOnNext(this::saveUserIds)
				.flatMap(startSeanceResponse -> {
					if (AppVersionCheckUtil.checkIfRequiredToUpdateApp(startSeanceResponse, mAppVersionName)) {
						return Observable.error(new RequiredUpdateError(mAppVersionName, startSeanceResponse.androidVersion));
					} else {
						return Observable.just(startSeanceResponse);
					}
				})
				.flatMap(startSeanceResponse -> {
					// Terms are downloaded when the flag is set or when the server reports updated
					// settings.
					if (mUpdateTerms || startSeanceResponse.settings_updated) {
						mUpdateTerms = false;
						return downloadTermsAndConds(startSeanceResponse);
					} else {
						return Observable.just(startSeanceResponse);
					}
				})

				.flatMap(startSeanceResponse -> updatePreferences(context, startSeanceResponse));
	}

	/**
	 * Both ids must be non-zero; for example userId 5 with personId 0 saves neither.
	 */
	private void saveUserIds(StartSeanceResponse response){
		if (response.userId != 0 && response.personId != 0){
			SessionManager.saveUserId(response.userId);
			SessionManager.savePersonaId(response.personId);
		}
		return;
	}

	/**
	 * Preferences are fetched from the API when no default preferences are stored, or when there
	 * is no current network and the server reports updated settings. Otherwise the settings
	 * embedded in the start-seance response are used.
	 */
	private Observable<StartSeanceResponse> updatePreferences(Context context, StartSeanceResponse startSeanceResponse) {
		boolean refreshPreferences = InstanceManager.getDefaultPreferences() == null
				|| (SessionManager.getCurrentNetworkId() == null && startSeanceResponse.settings_updated);

		Observable<InstancePreferences.InstancePreferencesUpdateModel> prefCall = refreshPreferences ?
				mApi.getInstancePreferences().toObservable() : Observable.just(startSeanceResponse.settings);
		return prefCall.map(instancePreferencesUpdateModel -> {
			InstancePreferences defaultInstance = InstanceManager.getDefaultPreferences();
			ColorResourcesWrapper colorResourcesWrapper;
			// Three cases. With stored defaults and response settings, the current instance is
			// updated. With defaults only, it is also updated, and a Realm copy of the defaults is
			// used if no current instance results. Without defaults, the model is converted
			// directly and colour resources are reset to null.
			if (defaultInstance != null && startSeanceResponse.settings != null) {
				InstanceManager.updateCurrentInstance(instancePreferencesUpdateModel);
				mInstancePreferences = InstanceManager.getCurrentInstancePreferences();
				colorResourcesWrapper = new ColorResourcesWrapper(mInstancePreferences);
				App.getApplication(context).updateColorResources(colorResourcesWrapper);
			} else if (defaultInstance != null) {
				InstanceManager.updateCurrentInstance(instancePreferencesUpdateModel);
				mInstancePreferences = InstanceManager.getCurrentInstancePreferences();
				if (mInstancePreferences == null) {
					mInstancePreferences = Realm.getDefaultInstance().copyFromRealm(defaultInstance);
				}
				colorResourcesWrapper = new ColorResourcesWrapper(mInstancePreferences);
				App.getApplication(context).updateColorResources(colorResourcesWrapper);
			} else {
				mInstancePreferences = instancePreferencesUpdateModel.toInstancePreferences();
				App.getApplication(context).updateColorResources(null);
			}



			// Last fallback: a detached copy of the stored defaults, so later steps have a
			// non-null object.
			if (mInstancePreferences == null) {
				mInstancePreferences = InstanceManager.getDefaultPreferences();
				mInstancePreferences = Realm.getDefaultInstance().copyFromRealm(mInstancePreferences);
			}

			// A refreshed set becomes the new defaults, so the next start can use the response
			// settings instead.
			if (refreshPreferences) {
				InstanceManager.setDefaultInstancePreferences(mInstancePreferences);
			}

			// Logo and side-menu images are fetched ahead into Glide's cache without being
			// displayed.
			if (mInstancePreferences.getTitleLogo() != null) {
				Glide.with(context)
						.load(mInstancePreferences.getTitleLogo())
						.downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
			}

			if (InstanceManager.getCurrentInstancePreferences() != null
					&& InstanceManager.getCurrentInstancePreferences().getSideMenuImage() != null) {
				Glide.with(context)
						.load(InstanceManager.getCurrentInstancePreferences().getSideMenuImage())
						.downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
			}

			MeridianProvider meridian = App.getApplication(context).getAppComponent().getMeridianUtils();
			String meridianKey = mInstancePreferences.getMeridianAppKey();
			// A null key disables Meridian. Otherwise Meridian is initialised, and it starts
			// monitoring when fine location permission is granted or asks for permission when it
			// is not.
			if (meridianKey == null) {
				meridian.disable(context);
			} else {
				meridian.init(meridianKey);

				if (Nammu.checkPermission("android.permission.ACCESS_FINE_LOCATION")) {
					meridian.startMonitoring(context);
				} else {
					meridian.requestPermission(meridianKey);
				}
			}

			String analyticsTrackerId = mInstancePreferences.getGoogleAnalyticsId();
			if (analyticsTrackerId != null) {
				App.getApplication(context).getAppComponent().getGoogleServicesAnalytics().setTrackerId(analyticsTrackerId);
			}
			return startSeanceResponse;
		})
				.flatMap(response -> {
					// After a refresh, the server is told the settings update is complete before
					// the response is passed on.
					if (refreshPreferences) {
						return mApi.sendSettingsUpdateComplete().flatMap(aVoid -> Observable.just(response));
					} else {
						return Observable.just(response);
					}
				});
	}


	/**
	 * Clears SDK data and the stored instance id, so the call to registerInstanceIfNeed with null
	 * always registers again before a session is requested.
	 */
	private Observable<Boolean> reCreateSession(Context context){
		mAlsmSDK.clear(true);
		Preferences.saveString(KEY_INSTANCE_ID, null);
		return registerInstanceIfNeed(null, context)
				.flatMap(s -> createSessionIfNeed(context));
	}

	/**
	 * The flatMap defers getTimeZones until subscription. Errors are logged and replaced by an
	 * empty list, so this step always emits true.
	 */
	private Observable<Boolean> downloadTimeZonesIfNeed(){
		return Observable.just(true).flatMap(aBoolean -> mAlsmSDK.getTimeZones()).onErrorResumeNext(
				throwable ->  {Timber.e(throwable);
					return Observable.just(new ArrayList<>());
				}).map(timeZones -> true);
	}

	/**
	 * Builds a chain that starts from Observable.just(true) and appends up to three download steps
	 * and a final completion call. For example, with filled tables, mIsEmpty false and only
	 * supported_ui_langs_updated set, it runs downloadUiLangsUpdate and then
	 * sendSettingsUpdateComplete.
	 */
	private Observable<Boolean> downloadResourcesIfNeed(StartSeanceResponse response){
		Observable<Boolean> requestHolder = Observable.just(true);
		boolean loadData = false;

		// True when any of the five dictionary tables has no rows, which forces a dictionary and
		// text download.
		boolean hasEmlUpdates = mAlsmSDK.getDatabase().getRecordsList(EmlEntity.class).isEmpty()
				|| mAlsmSDK.getDatabase().getRecordsList(MsiAlertTypeEntity.class).isEmpty()
				|| mAlsmSDK.getDatabase().getRecordsList(MsiTypeEntity.class).isEmpty()
				|| mAlsmSDK.getDatabase().getRecordsList(LangsEntity.class).isEmpty()
				|| mAlsmSDK.getDatabase().getRecordsList(MsiColorEntity.class).isEmpty();

		if (mIsEmpty || response.uiTextUpdated || hasEmlUpdates) {
			loadData = true;
			// Each dictionary response is inserted as it arrives. count waits for all five before
			// the text update package is requested with the current session id.
			requestHolder = requestHolder.flatMap(aBoolean -> Observable.from(mDictionaries)
					.flatMap(mApi::downloadDictItems)
					.observeOn(Schedulers.newThread())
					.doOnNext(downloadDictionaryItemsResponse -> mAlsmSDK.getDatabase().insertRecords(downloadDictionaryItemsResponse.getCurrentDict())))
					.count()
					.flatMap(integer -> mApi.downloadTextResoursesUpdates(SessionManager.getSessionId()))
					.observeOn(Schedulers.newThread())
					.doOnNext(response1 -> {
						// A response without an update package leaves the stored texts unchanged.
						if (response1.ui_texts_update_package == null) {
							return;
						}
						Realm realm = Realm.getDefaultInstance();
						try {
							realm.executeTransaction(realm1 -> {
								Stream<StringResource> stream = processTranslations(Stream.of(response1.ui_texts_update_package));

								stream.forEach(realm1::copyToRealmOrUpdate);
							});
						} finally {
							realm.close();
						}
					}).map(aBoolean -> true);

		}

		if (mIsEmpty || response.supported_ui_langs_updated){
			loadData = true;
			// The UI language response is only awaited; its content is mapped to true and not
			// stored here.
			requestHolder = requestHolder.flatMap(aBoolean -> mApi.downloadUiLangsUpdate())
					.map(dataLangsUpdateResponse -> true);
		}

		if (mIsEmpty || response.supported_data_langs_updated){
			loadData = true;
			requestHolder = requestHolder
					.flatMap(aBoolean -> mApi.downloadDataLangsUpdate())
					.observeOn(Schedulers.newThread())
					.doOnNext(dataLangsUpdateResponse -> {

						Realm realm2 = Realm.getDefaultInstance();

						try {
							// Each stored language with a matching package entry is updated in its
							// own transaction: NEW marks it as a data language and REMOVE unmarks
							// it. Other types and languages without an entry stay unchanged.
							Stream.of(realm2.where(LangsEntity.class).findAll())
									.forEach(language -> {
										if (dataLangsUpdateResponse.data_langs_update_package == null) {
											return;
										}
										realm2.executeTransaction(realm1 -> Stream.of(dataLangsUpdateResponse.data_langs_update_package)
												.filter(lrup -> lrup.getId() == language.getId())
												.findFirst()
												.ifPresent(lrup -> {
															LanguageResourceUpdatePackage.Type type = lrup.getType();
															if (type != null) {
																switch (type) {
																	case NEW:
																		language.setDataLanguage(true);
																		break;

																	case REMOVE:
																		language.setDataLanguage(false);
																		break;

																	default:
																		break;
																}
															}
														}
												));
									});
						} finally {
							realm2.close();
						}
					}).map(aBoolean -> true);
		}

		// The completion call is sent only when at least one download step was added.
		if (loadData) {
			requestHolder = requestHolder.flatMap(aBoolean ->
					mApi.sendSettingsUpdateComplete()).map(resp -> true);
		}

		return requestHolder;
	}

	private void setInstanceId(String instanceId){
		Preferences.saveString(KEY_INSTANCE_ID, instanceId);
	}

	/**
	 * Stored from createSessionIfNeed; getStartScreenId reads the same Preferences key.
	 */
	public void setStartScreenId(String startScreenId) {
		Preferences.saveString(KEY_START_SCREEN_ID, startScreenId);
	}

	public String getStartScreenId() {
		return Preferences.getString(KEY_START_SCREEN_ID);
	}
}
