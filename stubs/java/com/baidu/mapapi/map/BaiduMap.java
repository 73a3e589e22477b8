// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BaiduMap, not served): the state of one map: its status
// (centre, zoom), the markers it is given, the user's own position and the listeners the app sets. Status changes
// reach the status listener (start, change, finish); MapView draws the markers and reports clicks on them.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    MapStatus status = new MapStatus(new LatLng(39.90923, 116.397428), 12f);
    MyLocationConfiguration myLocationConfiguration;
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationClickListener myLocationClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Ignored here, whereas in the Baidu SDK it switches the map's type.
     */
    public void setMapType(int mapType) {
    }

    /**
     * Ignored here, whereas the Baidu SDK shows or hides buildings.
     */
    public void setBuildingsEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        mapView.refresh();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.refresh();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        mapView.refresh();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        myLocationClickListener = listener;
    }

    /** Moves the map at once; the listener hears start, change and finish afterwards on the main thread. */
    public void animateMapStatus(MapStatusUpdate update) {
        // The Baidu SDK animates the move over time; here the status jumps at once. Only target
        // and zoom are taken, and a null target keeps the old centre.
        final MapStatus old = status;
        final MapStatus now = new MapStatus(update.status.target != null ? update.status.target : old.target,
                update.status.zoom);
        status = now;
        mapView.refresh();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                statusChangeStarted(old);
                statusChanged(now);
                statusChangeFinished(now);
            }
        });
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        // Only markers are kept; unlike the Baidu SDK, other overlay kinds are returned but never
        // drawn.
        if (overlay instanceof Marker) {
            markers.add((Marker) overlay);
        }
        mapView.refresh();
        return overlay;
    }

    public void clear() {
        markers.clear();
        mapView.refresh();
    }

    void statusChangeStarted(MapStatus mapStatus) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(mapStatus);
        }
    }

    void statusChanged(MapStatus mapStatus) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(mapStatus);
        }
    }

    void statusChangeFinished(MapStatus mapStatus) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(mapStatus);
        }
    }

    void markerClicked(Marker marker) {
        if (markerClickListener != null) {
            markerClickListener.onMarkerClick(marker);
        }
    }

    void myLocationClicked() {
        if (myLocationClickListener != null) {
            myLocationClickListener.onMyLocationClick();
        }
    }
}
