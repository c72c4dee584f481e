/*
 * Overlays a lazily created map on a list layout and switches between the two.
 * setMapConfiguration() adds the map to the content view group, and setListConfiguration() removes
 * it and drops that configuration before updating the list. The map binding is inflated once and
 * reused across show and hide cycles until detach, when the map view is destroyed and the binding
 * released. mMapAdded guards both directions, so repeated show or hide calls do nothing.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.alsma.presentation.fragment.content.layout.delegate.ListLayoutDelegate;
import co.galtefen.alsma.presentation.fragment.list.EmptyMessageConfiguration;
import co.galtefen.alsma.presentation.fragment.list.ListConfiguration;
import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.databinding.LayoutMapLayoutManagerBinding;

import com.google.android.gms.maps.GoogleMap;

public class MappedListLayoutManager extends ListLayoutManager implements IMapLayoutManager {
    private LayoutMapLayoutManagerBinding mapLayoutManagerBinding;

    private MapLayoutManager.MapConfiguration mMapConfiguration;
    private GoogleMap mGoogleMap;
    /**
     * True while the map view is a child of the content view group.
     */
    boolean mMapAdded;

    public MappedListLayoutManager(Builder builder) {
        super(builder);
    }

    @Override
    public void setMapConfiguration(MapLayoutManager.MapConfiguration configuration) {
        mMapConfiguration = configuration;
        showMap();
    }

    @Override
    public void setListConfiguration(ListConfiguration listConfiguration) {
        hideMap();
        super.setListConfiguration(listConfiguration);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    @Override
    public GoogleMap getGoogleMap() {
        return mGoogleMap;
    }

    /**
     * Needs initView() to have run, since the content view group is used directly. The first call
     * inflates and starts the map. Later calls reuse the binding and, if the map already arrived
     * and the layout is attached, notify the new configuration at once, because no async callback
     * will fire again.
     */
    public void showMap() {
        if (mMapAdded) {
            return;
        }

        mMapAdded = true;

        final ViewGroup container = getContentViewGroup();
        if (mapLayoutManagerBinding == null) {
           mapLayoutManagerBinding = LayoutMapLayoutManagerBinding.inflate(LayoutInflater
                   .from(container.getContext()), container, false);
           setupMap();
        } else if (mGoogleMap != null && isAttached()) {
            notifyMapReady();
        }

        container.addView(mapLayoutManagerBinding.getRoot());
    }

    public void hideMap() {
        if (mMapAdded) {
            // Clearing the configuration means a map that becomes ready while hidden notifies no
            // one until a new configuration is set.
            getContentViewGroup().removeView(mapLayoutManagerBinding.getRoot());

            mMapAdded = false;
            mMapConfiguration = null;
        }
    }

    private void setupMap() {
        // Created with no saved state and resumed right away rather than waiting for onResumed(),
        // so a map shown partway through the lifecycle starts running.
        mapLayoutManagerBinding.map.onCreate(null);
        mapLayoutManagerBinding.map.onResume();
        mapLayoutManagerBinding.map.getMapAsync(googleMap -> {
            this.mGoogleMap = googleMap;
            if (isAttached()) {
                notifyMapReady();
            }
        });
    }

    private void notifyMapReady() {
        if (mMapConfiguration != null && mMapConfiguration.mMapReadyListener != null) {
            mMapConfiguration.mMapReadyListener.onMapReady();
        }
    }

    @Override
    public void onAttached(Bundle arguments) {
        super.onAttached(arguments);
    }

    @Override
    public void onDetach() {
        // Destroys the map view before removing it, then drops the binding so that a later
        // showMap() inflates a fresh one.
        if (mapLayoutManagerBinding != null) {
            mapLayoutManagerBinding.map.onDestroy();
            hideMap();
            mapLayoutManagerBinding = null;
        }

        super.onDetach();
    }

    @Override
    public void onPaused() {
        if (mapLayoutManagerBinding != null) {
            mapLayoutManagerBinding.map.onPause();
        }

        super.onPaused();
    }

    @Override
    public void onResumed() {
        super.onResumed();

        // Unlike onPaused(), the map resumes after the inherited handling.
        if (mapLayoutManagerBinding != null) {
            mapLayoutManagerBinding.map.onResume();
        }
    }

    /**
     * The overrides only narrow the return type, so chained calls keep this Builder and build()
     * yields a MappedListLayoutManager.
     */
    public static final class Builder extends ListLayoutDelegate.Builder {
        @Override
        public Builder setListConfiguration(ListConfiguration listConfiguration) {
            super.setListConfiguration(listConfiguration);
            return this;
        }

        @Override
        public Builder setSearchViewConfiguration(@Nullable SearchViewConfiguration searchViewConfiguration) {
            super.setSearchViewConfiguration(searchViewConfiguration);
            return this;
        }

        @Override
        public Builder setEmptyMessageDelegate(@Nullable EmptyMessageConfiguration emptyMessageConfiguration) {
            super.setEmptyMessageDelegate(emptyMessageConfiguration);
            return this;
        }

        @Override
        public Builder setToolbarConfiguration(@Nullable ToolbarLayoutManager.ToolbarConfiguration toolbarConfiguration) {
            super.setToolbarConfiguration(toolbarConfiguration);
            return this;
        }

        @Override
        public MappedListLayoutManager build() {
            return new MappedListLayoutManager(this);
        }
    }
}
