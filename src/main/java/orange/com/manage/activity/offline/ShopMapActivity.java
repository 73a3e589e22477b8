/*
 * Shows a map of stores around the user. initView turns an optional "lon"/"lat" pair from the
 * intent into a target point and sets up the map. Once location permission is granted, a location
 * client starts that reports a fix every 5 seconds. The first fix centers the map on the target if
 * one was given, otherwise on the user, and loads nearby stores. After that, every finished pan or
 * zoom reloads them around the new map center. Each loaded list replaces all overlays with labeled
 * markers that carry the store's details. The static lastLocation is shared by the location
 * listener, the map callbacks and NavigationClickListener, which hands a destination to an
 * external map app.
 */
package orange.com.manage.activity.offline;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.ChoiceDialog;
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

import java.io.File;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.MapShop;
import orange.com.orangesports_library.model.ShopDetialModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.ZeroArrayCheck;

import retrofit2.Call;
import retrofit2.Response;

import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

/**
 * 线下门店
 */
public class ShopMapActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private LayoutInflater inflater;
    /**
     * Icon of the marker built most recently; it is kept in a field so onDestroy can recycle it.
     */
    private BitmapDescriptor windowIcon = null;

    MapView mapView = null;
    /**
     * True until the first location fix arrives; only that fix moves the camera and triggers the
     * first store load.
     */
    boolean initialLocate = true;
    private BaiduMap baiduMap;
    /**
     * Static, so it outlives this activity and is readable from the static
     * NavigationClickListener. It holds the latest fix, or a fixed fallback coordinate written
     * when a position is needed before any fix exists.
     */
    private static BDLocation lastLocation;
    /**
     * The point passed in through the intent, already converted with ListUtils.toBaiduCoordinate.
     * It is null when either extra is missing or empty.
     */
    private BDLocation targetLocation;
    private Call<MapShop> mapShopCall;
    /**
     * Set to false whenever a map movement finishes. While it is false, a new movement in progress
     * cancels the store request that is in flight.
     */
    private boolean mapSettled = true;
    private RestApiService apiService;
    private ImageView shopButton;
    private RelativeLayout container;
    private Call<ShopDetialModel> detailCall;
    private LocationClient locationClient;
    public ShopMapActivity.BaiduLocationListener locationListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_map;
    }

    @Override
    protected void initView() {
        context = this;
        targetLocation = new BDLocation();
        double[] recal_lon_lat;
        String lon = getIntent().getStringExtra("lon");
        String lat = getIntent().getStringExtra("lat");
        // Both extras must be non-empty; Double.valueOf throws NumberFormatException on a
        // non-numeric string. The converted array is read as [longitude, latitude], hence index 1
        // for latitude.
        if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
            recal_lon_lat = ListUtils.toBaiduCoordinate(Double.valueOf(lon), Double.valueOf(lat));
            targetLocation.setLatitude(recal_lon_lat[1]);
            targetLocation.setLongitude(recal_lon_lat[0]);
        } else {
            targetLocation = null;
        }
        setTitle("全国门店分部");
        inflater = LayoutInflater.from(this);
        initMapView();
        // From Android 6.0 (API 23) location permissions are granted at runtime, so they are
        // checked first; older versions hold them from install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        } else {
            initLocation();
        }

    }

    @Override
    protected void initData() {

    }

    private void checkLocationPermission() {
        int permissionCoarse = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionFine = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Both coarse and fine location must already be granted; if either one is missing, both
        // are requested together.
        if (permissionCoarse == PackageManager.PERMISSION_GRANTED && permissionFine == PackageManager.PERMISSION_GRANTED) {
            initLocation();
        } else {
            requestLocationPermission();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestLocationPermission() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 3);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 3 matches the request code used in requestLocationPermission. initLocation runs only
        // when ZeroArrayCheck.isAllZero accepts the results, and PERMISSION_GRANTED is 0. A denial
        // leaves the map without location tracking and without the listener that loads stores.
        if (requestCode == 3) {
            if (ZeroArrayCheck.isAllZero(grantResults)) {
                initLocation();
            }
        }
    }

    /**
     * Converts a GCJ-02 point to BD-09. The point's distance from the origin (z) and its angle
     * (theta) each get a small sine or cosine perturbation, then the result is shifted by 0.0065
     * in longitude and 0.006 in latitude. Unlike ListUtils.toBaiduCoordinate, it takes latitude
     * first. Example: (0, 0) gives z = 0 and theta = 0.000003, so the result is latitude 0.006,
     * longitude 0.0065.
     */
    private LatLng toBaiduCoordinate(double gcj02_lat, double gcj02_lon) {
        double x = gcj02_lon;
        double y = gcj02_lat;
        double z = sqrt(x * x + y * y) + 0.00002 * sin(y * Math.PI * 3000.0 / 180.0);
        double theta = atan2(y, x) + 0.000003 * cos(x * Math.PI * 3000.0 / 180.0);
        double bd_lon = z * cos(theta) + 0.0065;
        double bd_lat = z * sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lon);
    }

    /**
     * Must run after initMapView, because it uses baiduMap. It sets up the my-location layer,
     * starts fixes in bd09ll coordinates every 5000 ms, and registers the listener that reloads
     * stores after each map movement.
     */
    private void initLocation() {
        View liv = inflater.inflate(R.layout.item_map_location, null);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(liv);
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // The inflated item_map_location view becomes the icon that marks the user's position on
        // the map.
        baiduMap.setMyLocationConfigeration(
                new MyLocationConfiguration(mCurrentMode, true, bitmapDescriptor, 0x16439bf9, 0x30439bf9));
        locationListener = new ShopMapActivity.BaiduLocationListener();
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.start();
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                if (!mapSettled && mapShopCall.isExecuted() && mapShopCall != null) {
                    mapShopCall.cancel();
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Any earlier store request is cancelled first, so only the request for the latest
                // viewport can redraw the markers.
                if (mapShopCall != null) {
                    mapShopCall.cancel();
                }

                LatLng latLng = mapStatus.target;
                double lon = latLng.longitude;
                double lat = latLng.latitude;
                mapSettled = false;
                // Until a real fix arrives, a fixed coordinate converted with ListUtils is used as
                // the user's position. It is stored in the shared lastLocation and stays there
                // until the first fix overwrites it.
                if (lastLocation == null) {
                    double[] recal_lon_lat;
                    recal_lon_lat = ListUtils.toBaiduCoordinate(116.397428, 39.90923);
                    lastLocation = new BDLocation();
                    lastLocation.setLatitude(recal_lon_lat[1]);
                    lastLocation.setLongitude(recal_lon_lat[0]);
                }
                // The user's position is passed first and the new map center second, all as
                // decimal strings built by string concatenation.
                loadNearbyShops(lastLocation.getLongitude() + "", lastLocation.getLatitude() + "", lon + "", lat + "");
            }
        });
    }

    /**
     * Fills baiduMap, which initLocation and every later map call depend on, so it runs first in
     * initView. Zoom buttons, 3D buildings, the compass, and rotation and tilt gestures are all
     * turned off.
     */
    private void initMapView() {
        mapView = (MapView) findViewById(R.id.bmapView);
        container = (RelativeLayout) findViewById(R.id.rl_container);
        shopButton = (ImageView) findViewById(R.id.map_2shop);
        shopButton.setOnClickListener(this);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mapView.showZoomControls(false);
        baiduMap.setBuildingsEnabled(false);
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
    }

    /**
     * uLon/uLat are the user's position and tLon/tLat the point to search around; the token comes
     * from AppPreferences. The service is created on first use. The new call is kept in
     * mapShopCall so map movements and onDestroy can cancel it.
     */
    private void loadNearbyShops(String uLon, String uLat, String tLon, String tLat) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        mapShopCall = apiService.getMapShop(AppPreferences.getInstance().getToken(), uLon, uLat, tLon, tLat);
        mapShopCall.enqueue(new retrofit2.Callback<MapShop>() {
            @Override
            public void onResponse(Call<MapShop> call, Response<MapShop> response) {
                if (!response.isSuccess() || response.body() == null) {
                    return;
                }

                // Only a successful, non-empty response clears the map, and clear() removes every
                // overlay, including the previous store markers.
                baiduMap.clear();
                List<MapShop.DataBean> shops = response.body().getData();

                if (shops != null && shops.size() > 0) {
                    for (int i = 0; i < shops.size(); i++) {
                        MapShop.DataBean shop = shops.get(i);
                        if (shop == null) {
                            continue;
                        }

                        //根据后台传过来的经纬度进行坐标转换，转成百度地图中地点地址，标注不偏移
                        LatLng point = toBaiduCoordinate(Double.valueOf(shop.getNorth_latitude()), Double.valueOf(shop.getEast_longitude()));
                        // Each marker icon is a snapshot of an inflated item_map_window view that
                        // shows the store name.
                        View v = inflater.inflate(R.layout.item_map_window, null);
                        TextView tvMakerItem = (TextView) v.findViewById(R.id.window_tv_name);
                        tvMakerItem.setText(shop.getShop_name());
                        // is_platform picks the label background: "3", "2", and "0" or "1" each
                        // get their own drawable. Any other value keeps the layout's default
                        // background.
                        if ("3".equals(shop.getIs_platform())) {
                            tvMakerItem.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_map_shop_bg));
                        } else if ("2".equals(shop.getIs_platform())) {
                            tvMakerItem.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_map_shop_bg_279bfa));
                        } else if ("0".equals(shop.getIs_platform()) || "1".equals(shop.getIs_platform())) {
                            tvMakerItem.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_map_shop_bg_fa9127));
                        }
                        windowIcon = BitmapDescriptorFactory.fromView(v);
                        MarkerOptions option = new MarkerOptions().position(point).icon(windowIcon);
                        Marker m = (Marker) baiduMap.addOverlay(option);
                        // The store's details travel with the marker, together with its converted
                        // position, and can be read back from it through getExtraInfo.
                        Bundle bundle = new Bundle();
                        bundle.putString("map_shopavatar", shop.getImage());
                        bundle.putString("map_shopname", shop.getShop_name());
                        bundle.putString("map_shopaddress", shop.getAddress());
                        bundle.putString("map_shopphone", shop.getMobile());
                        bundle.putString("map_shopid", shop.getShop_id());
                        bundle.putInt("map_shopdistance", shop.getLength());
                        bundle.putDouble("map_shoplon", point.longitude);
                        bundle.putDouble("map_shoplat", point.latitude);
                        m.setExtraInfo(bundle);

                        windowIcon.recycle();
                    }
                }
            }

            @Override
            public void onFailure(Call<MapShop> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The list screen receives the last location, converted out of Baidu coordinates with
        // ListUtils.fromBaiduLatLon, only when one is known. 206 is the request code for its
        // result.
        switch (v.getId()) {
            case R.id.map_2shop:
                Intent i2Shop = new Intent(this, AllShopListActivity.class);
                if (lastLocation != null) {
                    i2Shop.putExtra("location", ListUtils.fromBaiduLatLon(lastLocation.getLatitude(), lastLocation.getLongitude()));
                }
                startActivityForResult(i2Shop, 206);
                break;
            // Recenters the map on the last known location; nothing happens while that location is
            // still null.
            case R.id.map_iv_location_out:
                moveToLocation(lastLocation);
                break;
        }
    }


    /**
     * Animates the camera to the point at zoom level 14; a null location is ignored.
     */
    private void moveToLocation(BDLocation location) {
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(14.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    @Override
    public void onResume() {
        // The MapView needs resume and pause forwarded from the activity. It is also hidden while
        // the activity is paused and shown again on resume.
        mapView.setVisibility(View.VISIBLE);
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.setVisibility(View.INVISIBLE);
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Cleanup runs in this order: recycle the last marker icon, cancel any pending calls, stop
        // location updates, then destroy the MapView before the activity itself.
        hideLoading();
        if (windowIcon != null) {
            windowIcon.recycle();
        }
        if (detailCall != null) {
            detailCall.cancel();
        }
        if (mapShopCall != null) {
            mapShopCall.cancel();
        }
        if (locationClient != null) {
            // The listener is unregistered before the client is stopped, so no further fixes reach
            // this activity.
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 百度定位监听
     */
    public class BaiduLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mapView == null) {
                return;
            }
            lastLocation = location;
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locationData);
            // Only the first fix moves the camera and loads stores, using the fix as both the user
            // position and the search center. Later loads come from map movements.
            if (initialLocate) {
                initialLocate = false;
                if (targetLocation != null) {
                    moveToLocation(targetLocation);
                } else {
                    moveToLocation(lastLocation);
                }
                loadNearbyShops(location.getLongitude() + "", location.getLatitude() + "", location.getLongitude() + "", location.getLatitude() + "");
            }
        }
    }

    /**
     * Destination coordinates are taken in the map's own coordinates. They go straight into the
     * Baidu route and are converted with ListUtils.fromBaiduLatLon for the other app. Being
     * static, it shares only the activity's static lastLocation.
     */
    public static class NavigationClickListener implements View.OnClickListener {

        private String name;
        private double longitude;
        private double latitude;
        private Context context;

        public NavigationClickListener(Context context, String name, double longitutde, double latitude) {
            this.name = name;
            this.longitude = longitutde;
            this.latitude = latitude;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            String[] items = new String[]{"百度地图::1", "高德地图::2"};
            new ChoiceDialog(context, items, new ChoiceDialog.OnChoiceListener() {
                @Override
                public void onItemSelected(int position) {
                    double[] recal_lon_lat;
                    // Falls back to the same fixed coordinate the map callback uses and stores it
                    // in the shared lastLocation, so the route always has an origin.
                    if (lastLocation == null) {
                        recal_lon_lat = ListUtils.toBaiduCoordinate(116.397428, 39.90923);
                        lastLocation = new BDLocation();
                        lastLocation.setLatitude(recal_lon_lat[1]);
                        lastLocation.setLongitude(recal_lon_lat[0]);
                    }
                    // Position 1 routes from the last location to the destination. Position 2
                    // passes only the converted destination. Any other position does nothing.
                    if (position == 1) {
                        startBaiduNavigation(lastLocation.getLongitude(), lastLocation.getLatitude(), longitude, latitude, name);
                        return;
                    }
                    if (position == 2) {
                        double[] gle = ListUtils.fromBaiduLatLon(latitude, longitude);
                        startAmapNavigation(gle[0], gle[1], name);
                        return;
                    }
                }
            }, "开启导航");
        }

        /**
         * lon1 origin longitude
         * lat1 origin latitude
         * lon2 destination longitude
         * lat2 destination latitude
         */
        private void startBaiduNavigation(double lon1, double lat1, double lon2, double lat2, String destionatinName) {
            try {
                StringBuilder b = new StringBuilder("intent://map/direction?");
                b.append("origin=latlng:").append(lat1).append(",").append(lon1).append("|name:我的位置");
                b.append("&destination=latlng:").append(lat2).append(",").append(lon2).append("|name:").append(Uri.encode(destionatinName));
                b.append("&mode=driving&");
                b.append("referer=Autohome|GasStation#Intent;");
                b.append("scheme=bdapp;");
                b.append("package=com.baidu.BaiduMap;");
                b.append("end");
                Intent baiduIntent = Intent.getIntent(b.toString());
                // Being installed is judged only by whether the package manager knows the package.
                if (isAppInstalled("com.baidu.BaiduMap")) {//传入指定应用包名
                    context.startActivity(baiduIntent);//启动该页面即可
                    Log.e("GasStation", "百度地图客户端已经安装");
                } else {
                    ToastUtils.showToast("请先安装百度地图");
                    Log.e("GasStation", "没有安装百度地图客户端");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("请先安装百度地图");
            }
        }

        /**
         * lon1 destination longitude
         * lat1 destination latitude
         */
        private void startAmapNavigation(double lon1, double lat1, String destionatinName) {
            try {
                double[] gle = new double[]{lat1, lon1};
                StringBuilder b = new StringBuilder("androidamap://viewMap?");
                b.append("sourceApplication=XX&");
                b.append("poiname=").append(Uri.encode(destionatinName)).append("&");
                b.append("lat=").append(gle[0]).append("&");
                b.append("lon=").append(gle[1]).append("&");
                b.append("dev=0");
                Intent amap = Intent.getIntent(b.toString());
                context.startActivity(amap);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("请先安装高德地图");
            }
        }

        private boolean isAppInstalled(String packageName) {
            // A package unknown to the package manager yields false.
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
