/*
 * Draws a list presenter's items as map markers. When the map becomes ready it reads the items the
 * adapter already holds. Each later successful page load adds markers for the new items, and a
 * first-page load clears the map first. Only elements that implement ICoordinatable are drawn, and
 * afterwards the camera moves to fit them. The presenter is cast to ListPresenter.
 */
package co.galtefen.alsma.presentation.controllers.delegate.map;

import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.data.model.ICoordinatable;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.presentation.adapter.base2.adapter.endless.BaseEndlessAdapter;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.controllers.ListPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.IListDataDependableDelegate;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataAdapterEventsListener;

import com.annimon.stream.Stream;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class ShowItemsMapDelegate extends MapDelegate implements IListDataDependableDelegate {

    @Override
    public void onMapReady() {
        super.onMapReady();
        // The two adapter families hold items differently: BaseEndlessAdapter wraps them in a
        // holder object, while ListEndlessAdapter returns the list directly. Any other adapter
        // leaves nothing to show.
        RecyclerView.Adapter adapter = ((ListPresenter) getPresenter()).getAdapter();
        List adapterItems = null;
        if (adapter instanceof BaseEndlessAdapter && ((BaseEndlessAdapter) adapter).getItems() != null) {
            adapterItems = ((BaseEndlessAdapter) adapter).getItems().getItems();
        } else if (adapter instanceof ListEndlessAdapter && ((ListEndlessAdapter) adapter).getItems() != null) {
            adapterItems = ((ListEndlessAdapter) adapter).getItems();
        }
        if (adapterItems != null)
            showItems(filterCoorditatables(adapterItems));
    }

    private void showItems(List<ICoordinatable> coordinatables) {
        for (ICoordinatable coordinatable : coordinatables) {
            addMarker(coordinatable);
        }

        // The camera fits the whole list passed in, including items that addMarker skipped for
        // lacking coordinates; getCenterUpdate drops only points whose latitude or longitude is
        // exactly 0.
        CameraUpdate update = getCenterUpdate(coordinatables);
        if (update != null) getGoogleMap().moveCamera(update);
    }

    /**
     * Returns null for a null or empty list, or when no point can be used, so callers must check.
     * With one item it centres on that item at zoom 14. With several it uses the bounds of the
     * points with non-zero latitude and longitude, plus 10 pixels of padding. For example, (1,2),
     * (0,5) and (3,4) give bounds from (1,2) to (3,4).
     */
    public CameraUpdate getCenterUpdate(List<? extends ICoordinatable> coordinatables) {
        if (coordinatables == null || coordinatables.size() == 0) return null;

        CameraUpdate update = null;

        if (coordinatables.size() == 1) {
            update = CameraUpdateFactory.newLatLngZoom(new LatLng(coordinatables.get(0).lat(), coordinatables.get(0).lon()), 14);
        } else {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            boolean hasPoints = false;
            for (ICoordinatable coordinatable : coordinatables) {
                if (coordinatable.lat() != 0 && coordinatable.lon() != 0) {
                    builder
                            .include(new LatLng(coordinatable.lat(), coordinatable.lon()))
                            .build();
                    hasPoints = true;
                }
            }
            if (!hasPoints) return null;
            update = CameraUpdateFactory.newLatLngBounds(builder.build(), 10);
        }

        return update;
    }

    private List<ICoordinatable> filterCoorditatables(List<?> values) {
        return Stream.of(values)
                .filter(o -> o instanceof ICoordinatable)
                .map(o -> (ICoordinatable) o)
                .collect(ArrayList::new, List::add);
    }

    @Override
    public void onSuccessDataLoad(IExploreResponse response, @IDataAdapterEventsListener.LoadType int type) {
        if (hasMap()) {
            // A first-page load means a fresh list, so old markers go; later pages add on top.
            // Before the map is ready nothing happens here, because onMapReady then draws whatever
            // the adapter holds.
            if (type == IDataAdapterEventsListener.LOAD_MODE_FIRST) getGoogleMap().clear();
            if (response.getItems() != null) showItems(filterCoorditatables(response.getItems()));
        }
    }

    @Override
    public void onErrorDataLoad(Throwable e, @IDataAdapterEventsListener.LoadType int type) {

    }
}
