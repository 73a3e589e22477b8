/*
 * Shows swimming venues as markers on a Baidu map. initView calls initMap, which sets up the map
 * and starts a location client that reports a fix every 5 seconds. The first fix centres the map
 * and loads markers around it. After that, each finished map movement reloads markers for the new
 * centre and may cancel a request still in flight. Every successful response clears the map and
 * adds one named marker per venue. Tapping a marker opens SwimmingDetailActivity with the venue's
 * product id and the last fix. The lifecycle overrides forward to the MapView, stop location
 * updates and cancel the pending request.
 */
package orange.com.manage.activity.swimming;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.MainActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.SwimMap;
import orange.com.orangesports_library.utils.ListUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwimmingMapActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_swimming_map_layout;
    }

    /**
     * Left empty; loading is started by location fixes and map movement instead.
     */
    @Override
    protected void initData() {

    }

    @Bind(R.id.bmapView)
    MapView mMapView;

    @Bind(R.id.map_iv_location_out)
    ImageView mapIvLocationOut;
    /**
     * Receives the fixes that locationClient delivers.
     */
    public LocationReceiver locationListener;
    private LocationClient locationClient;
    private BaiduMap baiduMap;
    /**
     * Static, so it is shared by every instance and outlives the activity. It is null until the
     * first fix arrives.
     */
    private static BDLocation lastLocation;
    /**
     * Only the first fix centres the map and triggers a marker load. Later fixes just move the
     * location dot.
     */
    boolean firstLocation = true;
    private RestApiService apiService;
    /**
     * Stays true until the first map movement finishes. While it is true, onMapStatusChange does
     * not cancel swimMapCall.
     */
    private boolean loadPending = true;
    /**
     * Holds the latest marker request. Each loadMarkers call replaces it, and it is cancelled on
     * map movement and in onDestroy.
     */
    private Call<SwimMap> swimMapCall;
    private LayoutInflater inflater;

    @Override
    protected void initView() {
        setTitle(getResources().getString(R.string.more_tab_swimming_string));
        inflater = LayoutInflater.from(this);
        initMap();
    }

    /**
     * Applies the GCJ-02 to BD-09 shift so that server coordinates line up on the Baidu map. For
     * example, (0, 0) gives z = 0 and theta = 0.000003, so the result is lat 0.006, lon 0.0065.
     */
    private LatLng gcj02ToBd09(double gcjLat, double gcjLon) {
        double x = gcjLon;
        double y = gcjLat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double bdLon = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new LatLng(bdLat, bdLon);
    }

    /**
     * Holds the most recently built marker bitmap. It is recycled after each marker is added, and
     * again in onDestroy.
     */
    private BitmapDescriptor markerIcon = null;

    private void initMap() {
        baiduMap = mMapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mMapView.showZoomControls(false);
        baiduMap.setBuildingsEnabled(false);
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.map_teacher_myloc);
        // NORMAL mode keeps the map from following the user's position. The true argument shows
        // the direction on the custom location icon.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, icon, 0x16439BF9, 0x30439BF9));
        locationListener = new LocationReceiver();
        // The my-location layer has to be enabled for setMyLocationData in LocationReceiver to
        // draw anything.
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Fixes are requested in bd09ll, so moveToLocation can use them on the map without
        // converting them.
        option.setCoorType("bd09ll");
        // Asks for a fix every 5000 ms, which keeps the location dot current.
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.start();
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                //当地图状态改变的时候 取消当前请求
                if (!loadPending && swimMapCall.isExecuted() && swimMapCall != null) {
                    swimMapCall.cancel();
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                LatLng mapCenter = status.target;
                double longitude = mapCenter.longitude;
                double latitude = mapCenter.latitude;
                // Records that a movement-driven load has happened, so later movements are allowed
                // to cancel the request.
                loadPending = false;
                // convertCoordinates is called twice with the same arguments. Element 1 is sent as
                // the longitude and element 0 as the latitude.
                loadMarkers("" + ListUtils.convertCoordinates(latitude, longitude)[1], "" + ListUtils.convertCoordinates(latitude, longitude)[0], MainActivity.siteId + "");
            }
        });
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle b = marker.getExtraInfo();
                // The product id that loadMarkers stored in the marker's extra bundle.
                String map_productid = b.getString("map_productid");
                Intent intent = new Intent(SwimmingMapActivity.this, SwimmingDetailActivity.class);
                intent.putExtra("map_productid", map_productid);
                // The coordinates are only added once a fix exists; otherwise the detail screen
                // gets only the product id.
                if (lastLocation != null) {
                    intent.putExtra("longitude", lastLocation.getLongitude());
                    intent.putExtra("latitude", lastLocation.getLatitude());
                }
                startActivity(intent);
                // Returning false leaves the click unconsumed for the map.
                return false;
            }
        });
    }

    /**
     * A null location does nothing, for example when the location button is pressed before any fix
     * has arrived.
     */
    private void moveToLocation(final BDLocation location) {
        if (location != null) {
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(14.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    private void loadMarkers(String longitude, String latitude, String siteId) {
        // The service is created lazily on the first load and then reused.
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        // The arguments go in the order siteId, the fixed "1", longitude, latitude.
        swimMapCall = apiService.getSwimMap(siteId, "1", longitude, latitude);
        swimMapCall.enqueue(new Callback<SwimMap>() {
            @Override
            public void onResponse(Call<SwimMap> call, Response<SwimMap> response) {
                // A failed or empty response returns early and leaves the current markers in
                // place.
                if (!response.isSuccess() || response.body() == null) {
                    return;
                }
                List<SwimMap.DataBean> data = response.body().getData();
                // All overlays are cleared before redrawing, so markers from the previous centre
                // disappear.
                baiduMap.clear();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        SwimMap.DataBean dataBean = data.get(i);
                        //跳过缺少经纬度的数据
                        if (dataBean != null && !ListUtils.isEmpty(dataBean.getNorth_latitude()) && !ListUtils.isEmpty(dataBean.getEast_longitude())) {
                            // The string coordinates are parsed as doubles, treated as GCJ-02, and
                            // shifted to BD-09.
                            LatLng mapInfo = gcj02ToBd09(Double.valueOf(dataBean.getNorth_latitude()), Double.valueOf(dataBean.getEast_longitude()));
                            View view = inflater.inflate(R.layout.item_map_swim, null);
                            TextView windowName = (TextView) view.findViewById(R.id.window_tv_name);
                            windowName.setText(dataBean.getMerchant_name());
                            // The inflated view is rendered into a bitmap, so the merchant name
                            // appears on the marker itself.
                            markerIcon = BitmapDescriptorFactory.fromView(view);
                            MarkerOptions options = new MarkerOptions().position(mapInfo).icon(markerIcon);
                            Marker marker = (Marker) baiduMap.addOverlay(options);
                            Bundle bundle = new Bundle();
                            // The id stored here is what the marker click listener reads.
                            bundle.putString("map_productid", dataBean.getProduct_id());
                            marker.setExtraInfo(bundle);
                            markerIcon.recycle();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SwimMap> call, Throwable t) {

            }
        });
    }

    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes are ignored once mMapView is null, which happens after the view binding is
            // cleared.
            if (location != null && mMapView != null) {
                lastLocation = location;
                MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                        .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(locData);
                if (firstLocation) {
                    firstLocation = false;
                    moveToLocation(location);
                    // This first load sends the raw fix coordinates, without the ListUtils
                    // conversion that the map-movement path applies.
                    loadMarkers(lastLocation.getLongitude() + "", lastLocation.getLatitude() + "", MainActivity.siteId + "");
                }
            }
        }
    }

    @Override
    public void onResume() {
        mMapView.setVisibility(View.VISIBLE);
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.setVisibility(View.INVISIBLE);
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops further fixes from reaching LocationReceiver after teardown.
        if (locationClient != null) locationClient.stop();
        if (markerIcon != null)
            markerIcon.recycle();
        // Cancelling the call keeps its callback from drawing on the map after the activity is
        // gone.
        if (swimMapCall != null) {
            swimMapCall.cancel();
        }
        if (mMapView != null)
            mMapView.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.map_iv_location_out)
    public void onClick() {
        // Re-centres the map on the last known fix; if there is no fix yet, nothing happens.
        moveToLocation(lastLocation);
    }
}
