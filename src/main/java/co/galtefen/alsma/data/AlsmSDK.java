/*
 * Serves as the app-wide entry point that ties the REST client, the local database, the socket
 * client and shared Rx event streams into one singleton reached through Holder. View definitions
 * and menus are looked up in three tiers: maps filled by loadViews from a per-context JSON file on
 * disk, LRU caches filled from network replies, and finally AlsmApi. getViewsByContext writes that
 * file for a context, invalidateCachesForContexts deletes it and records the context as stale in
 * Preferences, and shouldUpdateCache checks that record for SessionManager's current context.
 * Account, unread-count, badge, authentication, locale and string-resource state live in fields
 * and subjects that clear(), logout and the chat methods update. The constructor or initialize
 * must run before getInstance returns a usable object.
 */
package co.galtefen.alsma.data;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import co.galtefen.alsma.data.DAO.TimeZonesDictDAO;
import co.galtefen.alsma.data.error.ApiError;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.model.TimeZoneDictModel;
import co.galtefen.alsma.data.model.change.ChatGroupChange;
import co.galtefen.alsma.data.model.change.IChange;
import co.galtefen.alsma.data.model.form.style.BadgeStyle;
import co.galtefen.alsma.data.model.view.IViewTypeFactory;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.data.models.device.UpdateBadgeData;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.data.request.models.DownloadMenuRequest;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.data.response.AddressByCoordinatesResponse;
import co.galtefen.alsma.data.response.BaseResponse;
import co.galtefen.alsma.data.response.ContextModelResponse;
import co.galtefen.alsma.data.response.CoordinatesByAddressResponse;
import co.galtefen.alsma.data.response.EnterNetworkResponse;
import co.galtefen.alsma.data.response.GetBadgeItemsResponse;
import co.galtefen.alsma.data.response.InstancePreferences;
import co.galtefen.alsma.data.response.JoinCommunityResponse;
import co.galtefen.alsma.data.response.SwitchUserInNetworkResponse;
import co.galtefen.alsma.data.response.ViewCacheResponse;
import co.galtefen.alsma.data.socket.SocketApi;
import co.galtefen.alsma.data.utils.Preferences;
import co.galtefen.alsma.utils.ChatMessageManager;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

import timber.log.Timber;

public class AlsmSDK {

    /**
     * Preferences key holding the set of contexts whose views file was deleted and has not yet
     * been downloaded again.
     */
    private static final String INVALIDATED_CONTEXTS_KEY = "invalidated_contexts";
    public static final String KEY_CHAT = "chat";

    /**
     * File name pattern for a context's views file, with %s replaced by the context hash;
     * invalidateCachesForContexts, getViewsByContext, shouldUpdateCache and loadViews all build
     * names from it, so they must stay in step.
     */
    static final String VIEWS_FILE_BY_CONTEXT = "views_data_by_context_%s";
    static final String HASHES_FILE_NAME = "keys_hashes";
    private static final String VIEWS_DIR = "views";


    /**
     * Public static slot for the singleton; both initialize and the constructor assign it, so the
     * most recently constructed instance is the one getInstance returns.
     */
    public static class Holder {
        public static AlsmSDK HOLDER_INSTANCE;
    }

    private final Context mContext;

    private AlsmApi mApi;
    private final String mBaseURL;
    private AlsmDatabase mDatabase;

    private SocketApi mSocketApi;
    private FileUrProvider mFileUrProvider;

    /**
     * View types keyed by view id, filled from network replies and from menu item view info; with
     * LruCache's default entry size of one, it keeps at most 30 entries.
     */
    private LruCache<String, IViewType<?>> mViewTypeLruCache;
    /**
     * Menu lists keyed by getMenuId(id, prevMenuId), holding at most 10 lists; each stored list
     * holds only parentless items with their children attached.
     */
    private LruCache<String, List<MenuItem>> mMenuLruCache;

    /**
     * Emits true after authenticate or joinCommunity and false from clear; it is a PublishSubject,
     * so subscribers only see events sent after they subscribe.
     */
    private PublishSubject<Boolean> mAuthenticatedSubject = PublishSubject.create();

    /**
     * Starts with IStringResources.EMPTY and replays the latest value, so a new subscriber always
     * gets a value at once.
     */
    private Subject<IStringResources, IStringResources> mStringResourcesSubject = BehaviorSubject.create(IStringResources.EMPTY);
    private Subject<Locale, Locale> mLocaleSubject = PublishSubject.create();

    private Optional<LangsEntity> mCurrentLanguage = Optional.empty();
    /**
     * Kept only in memory and compared by hash in setCurrentContext; SessionManager holds the
     * persisted copy.
     */
    private Optional<ContextModelResponse> mCurrentContext = Optional.empty();
    private List<LangsEntity> mSupportedLanguages = Collections.emptyList();


    /**
     * Views parsed from the current context's file by loadViews; getViewInfoByIdSingle checks this
     * before the LRU cache.
     */
    private Map<String, IViewType<?>> mViewTypeMap = new HashMap<>();
    /**
     * Menu item lists from the views file, keyed by the view_id of the view that owns them;
     * downloadViewMenu may swap an entry for its parentless items.
     */
    private Map<String, List<MenuItem>> mMenuMap = new HashMap<>();


    /**
     * Symbolic name to view id, filled only by processView, so names fetched over the network are
     * not added here.
     */
    private Map<String, String> mViewSymbolicToIdMapper = new HashMap<>();

    /**
     * Replays the latest badge data to new subscribers; fed by listItemOpen and the updateBadge
     * action.
     */
    private BehaviorSubject<UpdateBadgeData> mBadgesSubject = BehaviorSubject.create();
    private PublishSubject<Object> mUpdateAllBadgesSubject = PublishSubject.create();
    /**
     * Each event pairs the affected contexts with a flag; invalidateCachesForContexts always sends
     * true.
     */
    private PublishSubject<Pair<List<ContextModelResponse>, Boolean>> mCacheInvalidationSubject = PublishSubject.create();

    private AlsmUser mAccount;
    private boolean mSeanceActive;
    private TimeZonesDictDAO mTimeZonesDictDAO;

    /**
     * Forwards the server's badge data to badgeUpdates subscribers as a side effect of a
     * successful call.
     */
    public Single<UpdateBadgeData> listItemOpen(String id) {
        return mApi.listItemOpen(id).doOnSuccess(mBadgesSubject::onNext);
    }

    public static void initialize(Context context, String baseURL, IViewTypeFactory viewTypeFactory, String socketBaseUrl) {
        Holder.HOLDER_INSTANCE = new AlsmSDK(context, baseURL, viewTypeFactory, socketBaseUrl);
    }

    /**
     * Returns null until initialize or the constructor has run.
     */
    public static AlsmSDK getInstance() {
        return Holder.HOLDER_INSTANCE;
    }

    /**
     * Setup order matters: mApi and mDatabase must exist before TimeZonesDictDAO is built from
     * them, and the account is read back from Preferences under the key that saveAccount writes.
     */
    public AlsmSDK(Context context, String baseURL, IViewTypeFactory viewTypeFactory, String socketUrl) {

        // Stores the application context, whose lifetime matches the process, instead of the
        // context passed in.
        mContext = context.getApplicationContext();

        Holder.HOLDER_INSTANCE = this;

        mViewTypeLruCache = new LruCache<>(30);
        mMenuLruCache = new LruCache<>(10);

        this.mBaseURL = baseURL;

        mApi = new AlsmApi(baseURL, viewTypeFactory);
        mDatabase = new AlsmDatabase(context);

        SessionManager.initialize();
        InstanceManager.initialize();

        mSocketApi = new SocketApi(socketUrl);


        mAccount = Preferences.getObject(ACCOOUNT_KEY, AlsmUser.class);
        // Falls back to an empty user, so mAccount is never null after construction and
        // isMyAccount can dereference it.
        if (mAccount == null) {
            mAccount = new AlsmUser();
        }

        mTimeZonesDictDAO = new TimeZonesDictDAO(mDatabase, mApi);
    }

    /**
     * Keyed by the type's own id, which is the key getViewInfoByIdSingle looks up.
     */
    private void putViewTypeToCache(IViewType type) {
        mViewTypeLruCache.put(type.getId(), type);
    }

    /**
     * Besides the menu list, each item's non-null view info goes into the view type cache, so
     * opening a view listed in a downloaded menu needs no extra request.
     */
    private void putMenuToCache(String id, String prevMenuId, List<MenuItem> menuItems) {
        mMenuLruCache.put(getMenuId(id, prevMenuId), menuItems);

        Stream.of(menuItems)
                .map(MenuItem::getViewInfo)
                .filter(vi -> vi != null)
                .forEach(this::putViewTypeToCache);

    }

    /**
     * Pops the current network and pushes it straight back, so the SessionManager stack ends as it
     * started and this only peeks at the entry below; the switch itself is left to enterNetwork.
     * Example: stack [A, B] with B current yields A. With nothing below, it falls back to the
     * default network, then to the current context's network id, and may pass null to
     * enterNetwork.
     */
    public Single<EnterNetworkResponse> popNetwork() {
        String previousNetworkId = SessionManager.getCurrentNetworkId();
        SessionManager.popLastNetwork();
        String nextNetwork = SessionManager.getCurrentNetworkId();
        SessionManager.addNetworkToStack(previousNetworkId);
        if (nextNetwork == null) {
            if (SessionManager.getDefaultNetwork() != null) {
                nextNetwork = SessionManager.getDefaultNetwork();
            } else {
                nextNetwork = SessionManager.getCurrentContext() == null ? null : SessionManager.getCurrentContext().getNetworkId();
            }
        }
        return enterNetwork(nextNetwork);
    }

    private List<MenuItem> getMenuItemsFromCache(String id, String prevMenuId) {
        return mMenuLruCache.get(getMenuId(id, prevMenuId));
    }

    /**
     * Builds the menu cache key, e.g. id "42" with prevMenuId "7" gives "42_7"; a null or empty
     * prevMenuId gives just "42".
     */
    private String getMenuId(String id, String prevMenuId){
        return !TextUtils.isEmpty(prevMenuId) ?
                id + "_" + prevMenuId : id;
    }


    private IViewType getViewTypeFromCache(String id) {
        return mViewTypeLruCache.get(id);
    }


    /**
     * Empties both LRU caches and the three disk-loaded maps; the views files stay on disk, so a
     * later loadViews can refill the maps.
     */
    public void clearCache() {
        mViewTypeLruCache.evictAll();
        mMenuLruCache.evictAll();

        mViewTypeMap.clear();
        mMenuMap.clear();
        mViewSymbolicToIdMapper.clear();
    }

    /**
     * Reverse geocodes one position and resolves with the first address. The Geocoder is built
     * when this method is called, while the lookup runs on the io scheduler. An empty result fails
     * the Single through the IndexOutOfBoundsException from get(0), and an IOException is passed
     * through as the error.
     */
    public Single<AddressByCoordinatesResponse> getAddressByCoordinates(double lat, double lon, Long languageId) {
        return Single.just(getGeocoder(languageId))
                .flatMap(geocoder -> {
                    List<Address> addresses;
                    try {
                        addresses = geocoder.getFromLocation(lat, lon, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return Single.error(e);
                    }

                    return Single.just(addresses);
                })
                .flatMap(addresses -> Single.just(addresses.get(0)))
                .subscribeOn(Schedulers.io())
                .flatMap(address -> {
                    AddressByCoordinatesResponse response = new AddressByCoordinatesResponse(address, languageId);
                    // The response carries the requested coordinates, not the ones from the
                    // matched Address.
                    response.latitude = lat;
                    response.longitude = lon;
                    return Single.just(response);
                });
    }

    /**
     * Uses the locale of the supported language whose id matches, otherwise the device default
     * locale. languageId is unboxed for each language compared, so it must be non-null when the
     * supported list is not empty.
     */
    private Geocoder getGeocoder(Long languageId) {
        Geocoder geocoder;
        Optional<LangsEntity> currentLang = Stream.of(getSupportedLanguages())
                .filter(l -> l.getId() == languageId.longValue())
                .findFirst();
        if (currentLang.isPresent()) {
            Locale locale = currentLang.get().getLocale();
            geocoder = locale != null ? new Geocoder(mContext, locale) : new Geocoder(mContext);
        } else {
            geocoder = new Geocoder(mContext);
        }
        return geocoder;
    }

    /**
     * Forward geocodes with the device default locale and keeps only the first match; no match
     * fails the Single through get(0), and an IOException becomes the error.
     */
    public Single<CoordinatesByAddressResponse> getCoordinatesByAddress(String address) {
        return Single.just(new Geocoder(mContext))
                .flatMap(geocoder -> {
                    List<Address> coordinates;
                    try {
                        coordinates = geocoder.getFromLocationName(address, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return Single.error(e);
                    }

                    return Single.just(coordinates);
                })
                .flatMap(coordinates -> Single.just(coordinates.get(0)))
                .subscribeOn(Schedulers.io())
                .flatMap(coordinates -> {
                    CoordinatesByAddressResponse response = new CoordinatesByAddressResponse();
                    response.lat = coordinates.getLatitude();
                    response.lon = coordinates.getLongitude();
                    return Single.just(response);
                });
    }

    /**
     * Returns the views folder under the app's private files dir, creating it on first use; the
     * result of mkdirs is not checked.
     */
    File getAndCreateViewsAssembleFilesFolder() {
        File parent = mContext.getFilesDir();
        File resultDir = new File(parent, VIEWS_DIR);
        if (!resultDir.exists()) {
            resultDir.mkdirs();
        }
        return resultDir;
    }

    /**
     * Notifies subscribers first, then marks the contexts as stale in Preferences, then deletes
     * their views files, so loadViews finds nothing for them until getViewsByContext downloads
     * them again.
     */
    void invalidateCachesForContexts(List<ContextModelResponse> contexts) {

        mCacheInvalidationSubject.onNext(new Pair<>(contexts, true));


        // Copying into a set drops contexts that are equal by ContextModelResponse's equals.
        Set<ContextModelResponse> remove = new HashSet<>(contexts.size());
        remove.addAll(contexts);

        appendInvalidatedContexts(remove);


        Stream.of(contexts)
                .map(ContextModelResponse::getHash)
                .map(hash -> String.format(Locale.US, VIEWS_FILE_BY_CONTEXT, hash))
                .map(name -> new File(getAndCreateViewsAssembleFilesFolder(), name))
                .filter(File::exists)
                .forEach(File::delete);
    }


    /**
     * Downloads the context's views and writes only the first ViewCacheResponse as JSON to that
     * context's file, replacing any old file, then clears the context's stale mark. Any failure,
     * including an empty view cache list, becomes an error wrapped in RuntimeException. The writer
     * is closed in finally on both paths.
     */
    public Observable<Boolean> getViewsByContext(ContextModelResponse context) {
        return mApi.getViewsByContext(context)
                .flatMap(r -> {
                    JsonWriter stringsJsonWriter = null;
                    try {
                        File dir = getAndCreateViewsAssembleFilesFolder();
                        File file = new File(dir, String.format(Locale.US, VIEWS_FILE_BY_CONTEXT, context.getHash()));
                        if (file.exists()) {
                            file.delete();
                        }
                        stringsJsonWriter = new JsonWriter(new PrintWriter(file, "UTF-8"));
                        Type type = ViewCacheResponse.class;
                        mApi.getGson().toJson(r.getViewCache().get(0), type, stringsJsonWriter);

                        //Remember that we already downloaded views from corresponding context
                        Set<ContextModelResponse> invalidatedContexts = getInvalidatedContexts();
                        // A null set means nothing has ever been recorded; contains relies on
                        // ContextModelResponse equality.
                        if (invalidatedContexts != null && invalidatedContexts.contains(context)) {
                            invalidatedContexts.remove(context);
                            updateInvalidatedContexts(invalidatedContexts);
                        }

                    } catch (Exception e) {
                        return Observable.error(new RuntimeException("Error write views assemble to file ", e));
                    } finally {
                        if (stringsJsonWriter != null) {
                            try {
                                stringsJsonWriter.close();
                            } catch (IOException e) {
                                Timber.e(e, "Error close stringsJsonWriter");
                            }
                        }
                    }
                    return Observable.just(true);
                });
    }

    /**
     * The TypeToken keeps the Set element type so Gson-backed Preferences can rebuild
     * ContextModelResponse objects; callers treat null as an empty set.
     */
    Set<ContextModelResponse> getInvalidatedContexts() {
        Type type = new TypeToken<Set<ContextModelResponse>>() {
        }.getType();
        return Preferences.getObject(INVALIDATED_CONTEXTS_KEY, type);
    }


    /**
     * Stores the union of the given contexts and those already recorded, so earlier stale marks
     * are kept.
     */
    void appendInvalidatedContexts(Set<ContextModelResponse> remove) {
        Set<ContextModelResponse> set = new HashSet<>();

        Set<ContextModelResponse> invalidatedContexts = getInvalidatedContexts();

        set.addAll(remove);

        if (invalidatedContexts != null) {
            set.addAll(invalidatedContexts);
        }

        Preferences.saveObject(INVALIDATED_CONTEXTS_KEY, set);
    }

    /**
     * Overwrites the whole stored set; used after removing a context that was downloaded again.
     */
    void updateInvalidatedContexts(Set<ContextModelResponse> set) {
        Preferences.saveObject(INVALIDATED_CONTEXTS_KEY, set);
    }

    /**
     * Backed by a PublishSubject, so events sent before subscription are not replayed.
     */
    public Observable<Pair<List<ContextModelResponse>, Boolean>> getCacheInvalidationEvents() {
        return mCacheInvalidationSubject;
    }

    public Single<EnterNetworkResponse> enterNetwork(String networkId) {
        Single<EnterNetworkResponse> response = mApi.networkEnter(networkId);
        // Results arrive on the Android main thread; the subscribing thread is left to AlsmApi.
        return response.observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * True only when the current context has a hash and a recorded stale context has an equal
     * hash; the built file name serves only as the null check. Matching is by hash, unlike the
     * equals-based removal in getViewsByContext.
     */
    boolean shouldUpdateCache() {
        ContextModelResponse currentContext = SessionManager.getCurrentContext();
        String hash = Optional.ofNullable(currentContext)
                .map(ContextModelResponse::getHash)
                .map(h -> String.format(Locale.US, VIEWS_FILE_BY_CONTEXT, h))
                .orElse(null);
        if (hash == null) {
            return false;
        }
        Set<ContextModelResponse> invalidatedContexts = getInvalidatedContexts();
        boolean result = false;
        if (invalidatedContexts != null) {
            result = Stream.of(invalidatedContexts)
                    .filter(c -> c.getHash().equals(currentContext.getHash()))
                    .findFirst()
                    .isPresent();
        }
        return result;
    }

    /**
     * Clears the three maps first, so a missing context or file leaves them empty rather than
     * stale. Each view is parsed on its own, so one malformed view is logged and skipped while the
     * rest load; a failure reading the file as a whole is logged, and the maps keep whatever was
     * added before it.
     */
    void loadViews() {
        mMenuMap.clear();
        mViewTypeMap.clear();
        mViewSymbolicToIdMapper.clear();

        String fileName = Optional.ofNullable(SessionManager.getCurrentContext())
                .map(ContextModelResponse::getHash)
                .map(h -> String.format(Locale.US, VIEWS_FILE_BY_CONTEXT, h))
                .orElse(null);

        if (fileName == null) {
            return;
        }

        File viewsFilesDir = getAndCreateViewsAssembleFilesFolder();
        File file = new File(viewsFilesDir, fileName);
        if (!file.exists()) {
            return;
        }

        Gson gson = mApi.getGson();
        JsonReader reader = null;
        try {
            InputStream in = new FileInputStream(file);
            // Closing this reader in finally also closes the FileInputStream beneath it.
            reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
            ViewCacheResponse resp = gson.fromJson(reader, ViewCacheResponse.class);
            List<JsonElement> views = resp.getViews();
            for (JsonElement v : views) {
                try {
                    processView(gson.fromJson(v, JsonObject.class), gson);
                } catch (Exception e) {
                    Timber.e(e, "Error read view loop");
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Error read view preload");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public JsonElement convertToJson(Object src) {
        // Uses the API's Gson so the same type adapters apply as for network data.
        return mApi.getGson().toJsonTree(src);
    }

    public <T> T fromJson(JsonElement jsonElement, Class<T> classOf) {
        return mApi.getGson().fromJson(jsonElement, classOf);
    }

    /**
     * Recurses through menus first, so every view_info nested in menu_items is registered before
     * the owning view. A view with menu_items must also have view_id, or getAsString throws and
     * loadViews skips that view. A later view with an existing id or symbolic name overwrites the
     * earlier entry.
     */
    private void processView(JsonObject view, Gson gson) {
        JsonElement menu = view.get("menu_items");
        if (menu != null && menu.isJsonArray()) {
            processMenu(menu.getAsJsonArray(), view.get("view_id").getAsString(), gson);
        }

        IViewType viewType = gson.fromJson(view, IViewType.class);
        mViewTypeMap.put(viewType.getId(), viewType);
        mViewSymbolicToIdMapper.put(viewType.getViewSymbolicName(), viewType.getId());
    }

    /**
     * Registers each item's nested view_info, then parses the whole array as MenuItem objects and
     * stores them, children still flat, under the owning view's id.
     */
    private void processMenu(JsonArray array, String viewId, Gson gson) {

        for (JsonElement w : array) {
            JsonElement viewMenu = w.getAsJsonObject().get("view_info");
            if (viewMenu != null && viewMenu.isJsonObject()) {
                processView(viewMenu.getAsJsonObject(), gson);
            }
        }

        List<MenuItem> menuItems = gson.fromJson(
                array,
                new TypeToken<List<MenuItem>>() {
                }.getType()
        );

        mMenuMap.put(viewId, menuItems);
    }

    /**
     * Only names loaded from disk resolve locally; otherwise the view is fetched by name and
     * cached by id, so the next call with the same name goes to the network again.
     */
    public Single<? extends IViewType> getViewTypeBySymbolicName(String symbolicName) {
        String viewId = mViewSymbolicToIdMapper.get(symbolicName);
        if (!TextUtils.isEmpty(viewId)) {
            return getViewInfoByIdSingle(viewId);
        }

        return mApi.getViewTypeBySymbolicName(symbolicName)
                .doOnSuccess(this::putViewTypeToCache);
    }

    /**
     * Looks in the disk-loaded map, then the LRU cache, then the network, and caches a network
     * result by id. An empty id yields an error Single rather than a thrown exception.
     */
    public Single<IViewType> getViewInfoByIdSingle(@NonNull String viewId) {
        if (TextUtils.isEmpty(viewId)) {
            return Single.error(new IllegalArgumentException("View id must not be null or empty"));
        }

        IViewType viewType = mViewTypeMap.get(viewId);

        if (viewType == null) {
            // check in cache
            viewType = getViewTypeFromCache(viewId);
        }

        if (viewType == null) {
            return mApi.getViewInfoByIdSingle(viewId)
                    .doOnSuccess(this::putViewTypeToCache);
        } else {
            return Single.just(viewType);
        }
    }


    public Observable<IViewType> getViewInfoById(@NonNull String viewId) {
        return getViewInfoByIdSingle(viewId).toObservable();
    }


    /**
     * Uses the view id, or else the symbolic name, as the key together with the previous menu item
     * id. The root menu of a view loaded from disk is used only when a view id is given and there
     * is no previous item.
     */
    public Observable<List<MenuItem>> downloadViewMenu(DownloadMenuRequest request) {
        String id = request.getViewId().orElse(request.getSymbolicName().orElse(null));
        if (TextUtils.isEmpty(id)) {
            return Observable.error(new IllegalArgumentException("downloadViewMenu. id is empty or null"));
        }

        List<MenuItem> menuItems = getMenuItemsFromCache(id,
                request.getPrevMenuItemId().orElse(null));


        // may be this is root menu for view
        if (menuItems == null
                && request.getViewId().isPresent()
                && !request.getPrevMenuItemId().isPresent()) {
            menuItems = mMenuMap.get(request.getViewId().get());
        }

        if (menuItems != null) {
            // Children are attached to their parents in place and only parentless items are
            // returned. A loaded view menu is replaced by its parentless items, so a later call
            // does not attach the same children again.
            List<MenuItem> cachedItems = menuItems;
            // Attaches each child to the first item whose id matches its parentId; children stay
            // in the list, so deeper levels attach too. Example: items 1, 2 (parent "1") and 3
            // (parent "2") give 3 under 2, 2 under 1 and a result of [1]. LRU entries already hold
            // only parentless items, so for them nothing is attached again.
            Stream.of(cachedItems)
                    .filter(mi -> mi.getParentId() != null)
                    .forEach(child -> findAndAddChild(cachedItems, child));

            ArrayList<MenuItem> rootItems = Stream.of(cachedItems)
                    .filter(mi -> mi.getParentId() == null)
                    .collect(ArrayList::new, ArrayList::add);
            if (request.getViewId().isPresent()
                    && mMenuMap.get(request.getViewId().get()) == cachedItems) {
                mMenuMap.put(request.getViewId().get(), rootItems);
            }

            return Observable.just(rootItems);
        }

        return mApi
                .downloadViewMenu(request)
                .<List<MenuItem>>map(menuItemsResponse -> {
                    // Same tree building as the cached path; a child whose parent is not in the
                    // reply is not attached and is dropped with the other non-root items.
                    Stream.of(menuItemsResponse)
                            .filter(mi -> mi.getParentId() != null)
                            .forEach(child -> findAndAddChild(menuItemsResponse, child));

                    return Stream.of(menuItemsResponse)
                            .filter(mi -> mi.getParentId() == null)
                            .collect(ArrayList::new, ArrayList::add);

                })
                .doOnNext(m -> {
                    // When both a symbolic name and a view id are present, the same root list is
                    // cached under both keys with the same previous-item part.
                    request.getSymbolicName().ifPresent(symbol -> putMenuToCache(symbol, request.getPrevMenuItemId().orElse(null), m));
                    request.getViewId().ifPresent(vId -> putMenuToCache(vId, request.getPrevMenuItemId().orElse(null), m));
                });
    }

    /**
     * Find parent menu item and add child
     *
     * @param array     array with possible parent element
     * @param menuChild child menu item for adding to parent
     */
    private void findAndAddChild(List<MenuItem> array, MenuItem menuChild) {
        for (MenuItem parent : array) {
            // Parent ids are numbers turned to text, so parentId must be in the same decimal form;
            // only the first matching parent receives the child.
            if (String.valueOf(parent.getId()).equals(menuChild.getParentId())) {
                parent.addChild(menuChild);
                break;
            }
        }
    }

    private void applyPersonToContextStyle(MenuItem menuItem) {
    }

    public void setLanguageId(long languageId) {
        // Sent to the API client, which presumably applies it to later requests; nothing is stored
        // here.
        mApi.setLanguageId(languageId);
    }

    /**
     * Built once under a class lock on first use; the session id is passed as a method reference,
     * so the provider reads the current id whenever it needs it rather than the one present at
     * creation.
     */
    public FileUrProvider getFileUrProvider() {
        if (mFileUrProvider == null) {
            synchronized (AlsmSDK.class) {
                if (mFileUrProvider == null) {
                    mFileUrProvider = new FileUrProvider(mBaseURL,
                            mApi.getApiUrl(),
                            SessionManager::getSessionId
                    );
                }
            }
        }

        return mFileUrProvider;
    }

    public Observable<IStringResources> getStringResources() {
        return mStringResourcesSubject;
    }

    public void setStringResources(IStringResources stringResources) {
        mStringResourcesSubject.onNext(stringResources);
    }

    public void setCurrentLanguage(LangsEntity lang) {
        // A null language clears the stored language but leaves the API's language id as it was.
        mCurrentLanguage = Optional.ofNullable(lang);

        if (lang != null) {
            setLanguageId(lang.getId());
        }
    }

    /**
     * Returns true only when the stored context changes by hash: a different hash replaces it, and
     * the first non-null context sets it. Example: stored hash "a" and new "b" saves and returns
     * true; new "a" returns false. contextModel must be non-null once a context is stored, or
     * getHash throws.
     */
    public boolean setCurrentContext(ContextModelResponse contextModel) {
        if (mCurrentContext.isPresent() && !contextModel.getHash().equals(mCurrentContext.get().getHash())) {
            mCurrentContext = Optional.ofNullable(contextModel);
            SessionManager.saveCurrentContext(contextModel);
            return true;
        } else if (!mCurrentContext.isPresent() && contextModel != null) {
            mCurrentContext = Optional.ofNullable(contextModel);
            SessionManager.saveCurrentContext(contextModel);
            return true;
        }

        return false;
    }

    public Optional<LangsEntity> getCurrentLanguage() {
        return mCurrentLanguage;
    }

    public List<LangsEntity> getSupportedLanguages() {
        return mSupportedLanguages;
    }

    public void setSupportedLanguages(List<LangsEntity> languagesEntities) {
        this.mSupportedLanguages = languagesEntities;
    }

    public Observable<Locale> locale() {
        // A PublishSubject: subscribers do not receive a locale sent before they subscribe.
        return mLocaleSubject;
    }

    public void setLocale(Locale locale) {
        mLocaleSubject.onNext(locale);
    }

    public void saveAccount() {
        // Persists under the same key the constructor reads, so a cleared id survives a restart.
        Preferences.saveObject(ACCOOUNT_KEY, mAccount);
    }


    public void reCreateDB(Context context) {
        // Only this field is replaced; mTimeZonesDictDAO was built with the earlier database and
        // keeps it.
        mDatabase = new AlsmDatabase(context);
    }

    public Observable<Boolean> authentications() {
        return mAuthenticatedSubject;
    }

    /**
     * An HTTP 401 reply counts as a successful logout; any other error is passed on without
     * clearing local state. On success clear(false) keeps the stored session id.
     */
    public Observable<Boolean> logout() {
        return mApi.logout()
                .map(b -> true)
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof ApiError
                            && ((ApiError) throwable).getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        return Observable.just(Boolean.TRUE);
                    } else {
                        return Observable.error(throwable);
                    }
                })
                .doOnNext((b) -> {
                    clear(false);
                });
    }


    /**
     * Emits the database copy first, then the server copy, which also replaces the stored record.
     * The database read runs when this method is called, not on subscription, because just takes a
     * ready value.
     */
    public Observable<AlsmChatGroup> getStream(String streamId) {
        return Observable.concat(
                Observable
                        .just(getDatabase().getStreamById(streamId))
                        .subscribeOn(AndroidSchedulers.mainThread()),
                getApi()
                        .getGroup(streamId)
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(stream -> getDatabase().replaceRecord(stream))
        ).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits stored messages, then up to 50 from the server, which are inserted into the database.
     * Long.valueOf runs at call time, so a non-numeric streamID throws NumberFormatException at
     * once.
     */
    public Observable<List<AlsmChatMessage>> getMessagesForStream(String streamID) {
        return Observable.concat(
                Observable
                        .just(getDatabase().getMessagesForStream(streamID))
                        .subscribeOn(AndroidSchedulers.mainThread()),
                getApi()
                        .getChatMessages(Long.valueOf(streamID), null, null, 50, null)
                        .subscribeOn(Schedulers.io())
                        .map(r -> r.chatMessages)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(messages -> {
                            if (messages != null) {
                                getDatabase().insertRecords(messages);
                            }
                        })
        );
    }

    public Observable<List<TimeZoneDictModel>> getTimeZones() {
        return mTimeZonesDictDAO.getTimeZoneModels().subscribeOn(AndroidSchedulers.mainThread());
    }

    public TimeZonesDictDAO getTimeZonesDictDAO() {
        return mTimeZonesDictDAO;
    }

    /**
     * Resets the account id and the persona and user ids to 0, optionally drops the session id,
     * saves the account, clears view caches, zeroes the unread count and signals logout. Views
     * files and the stale-context set are left on disk.
     */
    public void clear(boolean clearSession) {
        ChatMessageManager.getInstance().clear();

        mAccount.setId(0L);

        if (clearSession) {
            SessionManager.saveSessionId(null);
        }

        SessionManager.savePersonaId(0L);
        SessionManager.saveUserId(0L);
        saveAccount();
        clearCache();

        mUnreadMessagesCountSubject.onNext(0);
        mAuthenticatedSubject.onNext(false);
    }

    public Observable<BaseResponse> authenticate(String pass) {
        // Signals true for each successful reply; errors do not reach the authentication subject.
        return mApi.authenticate(pass)
                .doOnNext(b -> mAuthenticatedSubject.onNext(true));
    }

    public Observable<JoinCommunityResponse> joinCommunity(@Nullable String communityId, @Nullable String personId, @Nullable String identityCodeStr) {
        return mApi.joinCommunity(communityId, personId, identityCodeStr)
                .doOnNext(b -> mAuthenticatedSubject.onNext(true));
    }

    public Observable<String> itemDataChanges(String itemId) {
        // Never emits or completes.
        return Observable.never();
    }

    public Observable<IChange> dataChanges() {
        return mApi.getDataChangesObservable();
    }

    public Observable<InstancePreferences> preferencesChanges() {
        return mApi.preferencesChanges();
    }

    public Single<SwitchUserInNetworkResponse> switchUserInNetwork(String networkId) {
        return mApi.switchUserInNetwork(networkId);
    }

    public AlsmDatabase getDatabase() {
        return mDatabase;
    }

    public AlsmApi getApi() {
        return mApi;
    }

    public SocketApi getSocketApi() {
        return mSocketApi;
    }

    /**
     * Get the current user account
     */
    public AlsmUser getAccount() {
        return mAccount;
    }

    /**
     * A null user is never the current account.
     */
    public boolean isMyAccount(AlsmUser user) {
        if (user != null) {
            return isMyAccount(user.getIdLong());
        }
        return false;
    }

    public boolean isMyAccount(long id) {
        // Id 0 means no account, so after clear() no id matches, not even 0.
        return (id != 0) && (mAccount.getIdLong() == id);
    }

    public void setSeanceActive(boolean active) {
        mSeanceActive = active;
    }

    public boolean isSeanceActive() {
        return mSeanceActive;
    }


    /**
     * Starts at 0, so getValue is non-null unless null is pushed through setUnreadMessagesCount;
     * as a field initializer it is set before the constructor body runs, even though it is
     * declared here.
     */
    private BehaviorSubject<Integer> mUnreadMessagesCountSubject = BehaviorSubject.create(0);

    /**
     * Subtracts the number of messages marked read and clamps at zero: 5 unread and 3 messages
     * give 2, while 2 unread and 3 messages give 0.
     */
    public Observable<Boolean> markReadMessages(long id, List<AlsmChatMessage> messages) {
        return mApi.readMessages(id, messages)
                .doOnNext(r -> {
                    Integer unreadCount = mUnreadMessagesCountSubject.getValue();
                    if (unreadCount != null) {
                        unreadCount = unreadCount - (messages == null ? 0 : messages.size());
                        unreadCount = unreadCount < 0 ? 0 : unreadCount;
                        mUnreadMessagesCountSubject.onNext(unreadCount);
                    }
                })
                .map(c -> true);
    }

    /**
     * After the server removes the participants, publishes a ChatGroupChange with code 1 when the
     * current account is among them and code 2 otherwise.
     */
    public Single<Boolean> removeParticipantsFromGroup(AlsmChatGroup group, List<String> participantsIds) {
        return mApi.removeParticipantsFromGroup(group.getId(), participantsIds)
                .map(a -> {
                    String id = mAccount.getId();
                    boolean selfRemoved = participantsIds != null && Stream.of(participantsIds).anyMatch(p -> p.equals(id));
                    mApi.publishChange(new ChatGroupChange(group, selfRemoved ? 1 : 2));
                    return true;
                });
    }

    /**
     * The server call needs only the group id; participantsIds only decides between change code 1
     * and code 2, as in removeParticipantsFromGroup.
     */
    public Single<Boolean> leaveGroup(AlsmChatGroup group, List<String> participantsIds) {
        return mApi.leaveGroup(group.getId())
                .map(a -> {
                    String id = mAccount.getId();
                    boolean selfRemoved = participantsIds != null && Stream.of(participantsIds).anyMatch(p -> p.equals(id));
                    mApi.publishChange(new ChatGroupChange(group, selfRemoved ? 1 : 2));
                    return true;
                });
    }

    /**
     * Returns an action that pushes badge data to the badge subject, for use in subscribe or
     * doOnNext.
     */
    public Action1<UpdateBadgeData> updateBadge() {
        return mBadgesSubject::onNext;
    }

    public Observable<UpdateBadgeData> badgeUpdates() {
        return mBadgesSubject;
    }

    public Single<GetBadgeItemsResponse> getBadgeItems(BadgeStyle style) {
        return mApi.getBadgeItems(style.getValue());
    }

    /**
     * The emitted value carries no data; subscribers only react to the event.
     */
    public Action0 updateAllBadges() {
        return () -> mUpdateAllBadgesSubject.onNext(Boolean.TRUE);
    }

    public Observable<Object> updateAllBadgesEvents() {
        return mUpdateAllBadgesSubject;
    }

    public void publishChange(IChange change) {
        mApi.publishChange(change);
    }

    public Observable<Integer> getUnreadMessagesCount() {
        return mUnreadMessagesCountSubject;
    }

    public Action0 increaseUnreadMessagesCount() {
        // Reads the current value and adds one; it relies on the subject holding a non-null count.
        return () -> mUnreadMessagesCountSubject.onNext(mUnreadMessagesCountSubject.getValue() + 1);
    }

    public Action0 decreaseUnreadMessagesCount() {
        return () -> {
            // Clamps at zero, so decreasing 0 leaves 0.
            int count = mUnreadMessagesCountSubject.getValue() - 1;
            mUnreadMessagesCountSubject.onNext(count < 0 ? 0 : count);
        };
    }

    public Action1<Integer> setUnreadMessagesCount() {
        // Sets the count directly, with no clamping.
        return mUnreadMessagesCountSubject::onNext;
    }

    /**
     * A plain list: the same user can be added twice, and one removal drops only one copy, so
     * isNewParticipantInChat stays true until every copy is removed.
     */
    private List<String> mNewParticipantInChats = new ArrayList<>();

    public boolean isNewParticipantInChat(String userId) {
        return mNewParticipantInChats.contains(userId);
    }

    public void addNewParticipantChat(String userId) {
        mNewParticipantInChats.add(userId);
    }

    public void remoteNewParticipantChat(String userId) {
        mNewParticipantInChats.remove(userId);
    }

    /**
     * Keeps the input order; a null list throws NullPointerException.
     */
    public static List<String> toStringList(List<IIdentificable> list) {
        List<String> strings = new ArrayList<>();
        for (IIdentificable identificable : list) {
            strings.add(identificable.getId());
        }
        return strings;
    }

    public static long getCurrentTimeWithServerDiff() {
        // Returns the device clock as it is, with no offset applied.
        return System.currentTimeMillis();
    }

    /**
     * Preferences key read by the constructor and written by saveAccount.
     */
    private static final String ACCOOUNT_KEY = "alsma_account_key";

}
