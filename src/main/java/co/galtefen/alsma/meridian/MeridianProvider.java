/*
 * Holds the location SDK's app key and the map provider built from it, and relays permission
 * requests to subscribers. Until init runs, provideMap returns null. disable clears the key and
 * the provider, resets the permission handler's key and stops campaign monitoring.
 */
package co.galtefen.alsma.meridian;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valrorio.meridian.Meridian;
import com.valrorio.meridian.campaigns.CampaignsService;
import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.maps.MapFragment;

import rx.Observable;
import rx.subjects.PublishSubject;

public class MeridianProvider {
    public static final String PUSH_INTERCEPTOR_ACTION = "co.galtefen.PUSH_INTERCEPTOR";

    private EditorKey mAppKey;
    private IMapProvider mMapProvider;
    /**
     * A PublishSubject delivers only to current subscribers, so a request made before anyone
     * subscribes is not replayed, though the handler key is still set.
     */
    private final PublishSubject<String> mPermissionSubject = PublishSubject.create();

    public MeridianProvider(Context mContext) {
        Meridian.configure(mContext);
    }

    public void init(String key) {
        mAppKey = new EditorKey(key);
        mMapProvider = new MeridianMapProvider(mAppKey);
    }

    public void startMonitoring(Context context) {
        CampaignsService.startMonitoring(context, mAppKey);
    }

    public void disable(Context context) {
        mAppKey = null;
        mMapProvider = null;
        MeridianLocationPermissionsHandler.setInitActionKey(null);
        CampaignsService.stopMonitoring(context, true);
    }

    @Nullable
    public EditorKey getAppKey() {
        return mAppKey;
    }

    @Nullable
    public MapFragment provideMap(String id) {
        // The key and the map provider are set together in init and cleared together in disable,
        // so this check also keeps the call below from reaching an unset provider.
        if(id == null || mAppKey == null)return null;
        return mMapProvider.provideMap(
                EditorKey.forMap(id, mAppKey));
    }

    public void requestPermission(@NonNull String stringValue) {
        // The key is stored before emitting, so any subscriber that reacts synchronously finds the
        // handler's key already set.
        MeridianLocationPermissionsHandler.setInitActionKey(stringValue);
        mPermissionSubject.onNext(stringValue);
    }

    public Observable<String> meridianPermissions() {
        return mPermissionSubject.share();
    }
}
