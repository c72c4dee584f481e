// Stand-in for Google Maps' MapView (com.google.android.gms:play-services-maps): the map engine and
// its tiles come from Play services, which a device without them (or Robolectric) lacks. This view
// shows a plain placeholder and hands out one GoogleMap that keeps markers and the camera.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap mMap = new GoogleMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(170, 218, 255));
    }

    /**
     * These lifecycle calls do nothing here, while the real view needs them to run its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * The map is ready once the view's queue runs, as with the real view.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(mMap));
    }
}
