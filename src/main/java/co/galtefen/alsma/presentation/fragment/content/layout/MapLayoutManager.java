/*
 * Shows a Google map beneath the search-view layout and forwards the host's lifecycle to the map
 * view. initView() inflates the map into the content group, and onAttached() starts the map view
 * and asks for the map asynchronously. The configured listener hears of readiness either when the
 * map arrives while the layout is attached, or at once on a later attach if the map is already
 * held. Pause, resume and detach are passed to the map view before the inherited handling.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.databinding.LayoutMapLayoutManagerBinding;

import com.google.android.gms.maps.GoogleMap;

public class MapLayoutManager extends SearchViewLayoutManager implements IMapLayoutManager {
    public interface IMapReadyListener {
        void onMapReady();
    }

    /**
     * Holds the listener notified when the map is ready; it may be null, in which case readiness
     * goes unreported.
     */
    public static class MapConfiguration {
        IMapReadyListener mMapReadyListener;

        public MapConfiguration(IMapReadyListener mapReadyListener) {
            mMapReadyListener = mapReadyListener;
        }
    }

    private LayoutMapLayoutManagerBinding mBinding;
    private MapConfiguration mMapConfiguration;
    private GoogleMap mGoogleMap;

    public MapLayoutManager(Builder builder) {
        mMapConfiguration = builder.mapConfiguration;
        setToolbarConfiguration(builder.toolbarConfiguration);
        setSearchViewConfiguration(builder.searchViewConfiguration);
    }

    @Override
    public void initView(Context context, @Nullable ViewGroup root) {
        super.initView(context, root);

        final ViewGroup containerView = getContentViewGroup();
        mBinding = LayoutMapLayoutManagerBinding.inflate(LayoutInflater.from(context),
                containerView, true);
        // A freshly inflated map view has not been created yet, so dropping the old map makes the
        // next onAttached() call onCreate() and request the map again.
        mGoogleMap = null;
    }

    @Override
    public void setMapConfiguration(MapConfiguration configuration) {

    }

    @Override
    public GoogleMap getGoogleMap() {
        return mGoogleMap;
    }

    @Override
    public void onAttached(Bundle arguments) {
        super.onAttached(arguments);
        if (mGoogleMap == null) {
            // Passes the attach arguments to the map view as its saved state; initView() must have
            // run first, since mBinding is used here without a null check.
            mBinding.map.onCreate(arguments);
            mBinding.map.getMapAsync(googleMap -> {
                mGoogleMap = googleMap;
                // The callback may arrive after detach; the map is still kept, but the listener is
                // told only while attached.
                if (MapLayoutManager.this.isAttached()) {
                    MapLayoutManager.this.notifyMapReady();
                }
            });
        } else {
            notifyMapReady();
        }
    }

    private void notifyMapReady() {
        if (mMapConfiguration != null && mMapConfiguration.mMapReadyListener != null) {
            mMapConfiguration.mMapReadyListener.onMapReady();
        }
    }

    /**
     * The map view is destroyed before the inherited detach, and only if the view was built.
     */
    @Override
    public void onDetach() {
        if (mBinding != null) {
            mBinding.map.onDestroy();
        }
        super.onDetach();
    }

    @Override
    public void onPaused() {
        if (mBinding != null) {
            mBinding.map.onPause();
        }
        super.onPaused();
    }

    @Override
    public void onResumed() {
        if (mBinding != null) {
            mBinding.map.onResume();
        }
        super.onResumed();
    }

    public static Builder builder() {
        return new Builder();
    }

    private void onCreateViewForMap(LayoutMapLayoutManagerBinding binding, Bundle arguments) {
    }

    public static final class Builder {
        protected ToolbarLayoutManager.ToolbarConfiguration toolbarConfiguration;
        protected SearchViewConfiguration searchViewConfiguration;
        protected MapConfiguration mapConfiguration;

        protected Builder() {
        }

        public Builder setToolbarConfiguration(ToolbarLayoutManager.ToolbarConfiguration configuration) {
            this.toolbarConfiguration = configuration;
            return this;
        }

        public Builder setSearchViewConfiguration(SearchViewConfiguration searchViewConfiguration) {
            this.searchViewConfiguration = searchViewConfiguration;
            return this;
        }

        public Builder setMapConfiguration(MapConfiguration mapConfiguration) {
            this.mapConfiguration = mapConfiguration;
            return this;
        }

        public MapLayoutManager build() {
            return new MapLayoutManager(this);
        }
    }
}
