/*
 * Hosts the home map screen: it shows the user's position on a Baidu map and places a marker for
 * each nearby shop returned by the server. After the view is bound, location starts at once below
 * Android M, or after both location permissions are granted from M on. The first location fix
 * centres the map and loads shops around it; each later finished map pan or zoom reloads shops for
 * the new map centre, and every response replaces all markers. Tapping a marker opens a reusable
 * shop popup, and the static currentLocation links the location listener, the map callbacks and
 * the buttons.
 */
package orange.com.manage.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.helper.dialog.ShopMapPopup;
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
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.circle.CircleMembersActivity;
import orange.com.manage.activity.mine.LoginActivity;
import orange.com.manage.activity.offline.AllShopListActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.MapShop;
import orange.com.orangesports_library.model.ShopDetialModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ZeroArrayCheck;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Owns the map, the location client and two in-flight Retrofit calls, and handles clicks for the
 * shop-list and recenter buttons through onClick.
 */
public class OrangeIndexFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout mapContainer;
    private ImageView shopButton;
    private ImageView locationButton;

    /**
     * Kept from onCreateView so that later code can inflate the location icon, the marker views
     * and the popup content without a parent.
     */
    private LayoutInflater inflater;

    MapView mapView = null;
    private LocationClient locationClient;
    private BaiduMap baiduMap;

    /**
     * Created in startLocating and unregistered in onDestroyView; it stays null if location never
     * starts.
     */
    public LocationReceiver locationListener;
    /**
     * True until the first fix arrives, so only that fix moves the camera and triggers the first
     * shop load.
     */
    boolean firstFix = true;
    /**
     * Starts true and becomes false at the first finished map move; from then on every
     * intermediate camera change may cancel the pending shop request.
     */
    private boolean mapIdle = true;

    private ShopMapPopup shopInfoWindow;

    /**
     * Static, so the last fix is shared by all instances of this fragment and outlives any one of
     * them; it is also replaced by the default point when the map settles before any fix.
     */
    private static BDLocation currentLocation;

    /**
     * Holds only the icon of the last marker built, which is recycled again in onDestroy.
     */
    private BitmapDescriptor markerIcon = null;

    /**
     * Always refers to the most recent shop request, so each cancel affects only that one and not
     * earlier calls.
     */
    private Call<MapShop> mapShopCall;
    private RestApiService apiService;

    private Call<ShopDetialModel> shopDetailCall;

    public OrangeIndexFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflating with a null parent means the layout root's own layout parameters are dropped.
        return inflater.inflate(R.layout.fragment_index_map_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        // Runtime permission prompts exist only from Android M; below that the manifest grant is
        // enough, so locating starts right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        } else {
            startLocating();
        }
    }

    /**
     * Both coarse and fine must be granted already; if either is missing, both are requested again
     * together.
     */
    private void checkLocationPermission() {
        int courseLocation = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocation = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (courseLocation == PackageManager.PERMISSION_GRANTED && fineLocation == PackageManager.PERMISSION_GRANTED) {
            startLocating();
        } else {
            requestLocationPermission();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestLocationPermission() {
        // Request code 3 must match the one checked in onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3) {
            // PERMISSION_GRANTED is 0, so an all-zero result array means both permissions were
            // granted; otherwise location never starts and the map shows no position or shops.
            if (ZeroArrayCheck.isAllZero(grantResults)) {
                startLocating();
            }
        }
    }

    /**
     * 转换店铺坐标为baidumap坐标
     *
     * @param latitude
     * @param longitude
     * @return
     */
    private LatLng convertCoordinate(double latitude, double longitude) {
        // The point is taken to polar form, the radius and angle are nudged by small sine and
        // cosine terms, and fixed offsets are then added; for input (0, 0) the radius stays 0 and
        // the result is latitude 0.006, longitude 0.0065.
        double pi = Math.PI * 3000.0 / 180.0;
        double x = longitude, y = latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lon);
    }

    /**
     * Must run after bindViews, since it configures baiduMap; it wires the location client and all
     * three map listeners in one pass.
     */
    private void startLocating() {
        //自定义我的位置
        BitmapDescriptor iconLoc = BitmapDescriptorFactory.fromView(inflater.inflate(R.layout.item_map_location, null));
        // The two ARGB colours fill and outline the accuracy circle drawn around the custom
        // location icon.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, iconLoc, 0x16439BF9, 0x30439BF9);
        baiduMap.setMyLocationConfigeration(config);

        locationListener = new LocationReceiver();
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(getActivity().getApplicationContext());     //声明LocationClient类
        locationClient.registerLocationListener(locationListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // Asking for bd09ll means fixes come in Baidu coordinates already and go to the map
        // without convertCoordinate.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A scan span of 5000 ms makes the client report a new fix about every five seconds, not
        // just once.
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.start(); //开始定位

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // Only once the map has settled at least once does live dragging cancel the
                // outstanding shop request, so results for a stale centre are dropped.
                if (!mapIdle) {
                    if (mapShopCall.isExecuted() && mapShopCall != null) {
                        mapShopCall.cancel();
                    }
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

                // The previous request is cancelled before a new one is made, so only the last
                // settled centre's shops can arrive.
                if (mapShopCall != null) {
                    mapShopCall.cancel();
                }

                LatLng target = mapStatus.target;
                double lo = target.longitude;
                double la = target.latitude;
                // Marks that the map has moved, which turns on cancellation in onMapStatusChange.
                mapIdle = false;

                //没有定位成功时默认北京
                if (currentLocation == null) {
                    currentLocation = new BDLocation();
                    // The helper is called with longitude first, and its result is read with index
                    // 1 as latitude and index 0 as longitude; the conversion runs once for each.
                    currentLocation.setLatitude(ListUtils.toBaiduCoordinate(116.397428, 39.90923)[1]);
                    currentLocation.setLongitude(ListUtils.toBaiduCoordinate(116.397428, 39.90923)[0]);
                }

                //请求网络刷新数据
                loadMapShops(currentLocation.getLongitude() + "", currentLocation.getLatitude() + "", lo + "", la + "");

            }
        });

        //定位按钮点击事件
        baiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
            @Override
            public boolean onMyLocationClick() {

                // A logged-in user with a token opens the member circle for their position, and
                // everyone else is sent to login.
                if (AppPreferences.getInstance().isLoggedIn() && AppPreferences.getInstance().getToken() != null) {

                    // The Baidu coordinates are turned back by the helper before leaving the map,
                    // and a coordinate of exactly 0 is sent as null instead.
                    double[] point = ListUtils.fromBaiduLatLon(currentLocation.getLatitude(), currentLocation.getLongitude());
                    Intent intent = new Intent(getActivity(), CircleMembersActivity.class);
                    intent.putExtra("intentType", 1);
                    intent.putExtra("longitude", 0 == point[0] ? null : point[0]);
                    intent.putExtra("latitude", 0 == point[1] ? null : point[1]);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

                // Returning false leaves the tap unconsumed by this listener.
                return false;
            }
        });

        //覆盖物点击事件
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            /**
             * 地图 Marker 覆盖物点击事件监听函数
             *
             * @param marker 被点击的 marker
             */
            @Override
            public boolean onMarkerClick(final Marker marker) {

                // These keys must match those written in loadMapShops; the stored position is the
                // already converted Baidu point.
                Bundle bundle = marker.getExtraInfo();
                String icon = bundle.getString("map_shopavatar");
                String shopname = bundle.getString("map_shopname");
                String shopaddress = bundle.getString("map_shopaddress");
                String shopphone = bundle.getString("map_shopphone");
                int shopdistance = bundle.getInt("map_shopdistance");
                String shopid = bundle.getString("map_shopid");
                double lon = bundle.getDouble("map_shoplon");
                double lat = bundle.getDouble("map_shoplat");

                // Returning false below leaves the marker click unconsumed after the popup is
                // shown.
                showShopWindow(icon, shopname, shopaddress, shopphone, shopid, shopdistance, lon, lat);
                return false;
            }
        });
    }

    private void bindViews(View root) {
        mapView = (MapView) root.findViewById(R.id.bmapView);
        mapContainer = (RelativeLayout) root.findViewById(R.id.rl_container);
        shopButton = (ImageView) root.findViewById(R.id.map_2shop);
        locationButton = (ImageView) root.findViewById(R.id.map_iv_location_out);

        shopButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);

        // The map is set to normal type without zoom buttons, buildings, compass, rotation or
        // tilt, so gestures only pan and zoom.
        baiduMap = mapView.getMap();
        //地图模式
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mapView.showZoomControls(false);
        baiduMap.setBuildingsEnabled(false);

        //地图手势
        UiSettings settings = baiduMap.getUiSettings();
        settings.setCompassEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setOverlookingGesturesEnabled(false);
    }

    /**
     * The first pair is the user's position and the second is the map centre to search around; on
     * the first fix both pairs are the same point.
     */
    private void loadMapShops(String longitude, String latitude, String lon, String la) {

        if (apiService == null) {
            apiService = ServiceGenerator.getServiceInstance().createService(RestApiService.class);
        }

        // The token is sent as is and may be null when no user is logged in.
        mapShopCall = apiService.getMapShop(AppPreferences.getInstance().getToken(), longitude, latitude, lon, la);

        mapShopCall.enqueue(new Callback<MapShop>() {
            @Override
            public void onResponse(Call<MapShop> call, Response<MapShop> response) {

                if (response.isSuccess() && response.body() != null) {
                    List<MapShop.DataBean> result = response.body().getData();
                    // All overlays are removed before any marker is added, so an empty or null
                    // list clears the map; a failed or unsuccessful response leaves the old
                    // markers.
                    baiduMap.clear();
                    if (result != null && result.size() > 0) {

                        for (int i = 0; i < result.size(); i++) {

                            MapShop.DataBean shop = result.get(i);
                            // Null entries are skipped, and the remaining shops each get one
                            // marker.
                            if (shop != null) {

                                // Shop latitude and longitude arrive as strings, are parsed as
                                // doubles, and are converted before they are placed on the map.
                                LatLng pos = convertCoordinate(Double.valueOf(shop.getNorth_latitude()).doubleValue(), Double.valueOf(shop.getEast_longitude()).doubleValue());
                                View marker = inflater.inflate(R.layout.item_map_window, null);
                                ((TextView) marker.findViewById(R.id.window_tv_name)).setText(shop.getShop_name());

                                // Each marker's icon is a snapshot of an inflated view showing the
                                // shop name.
                                markerIcon = BitmapDescriptorFactory.fromView(marker);
                                MarkerOptions option = new MarkerOptions().position(pos).icon(markerIcon);

                                Marker mMarker = (Marker) baiduMap.addOverlay(option);

                                // Carries the shop fields on the marker itself so the click
                                // listener can rebuild the popup with no further request.
                                Bundle bundle = new Bundle();
                                bundle.putString("map_shopavatar", shop.getImage());
                                bundle.putString("map_shopname", shop.getShop_name());
                                bundle.putString("map_shopaddress", shop.getAddress());
                                bundle.putString("map_shopphone", shop.getMobile());
                                bundle.putString("map_shopid", shop.getShop_id());
                                bundle.putInt("map_shopdistance", shop.getLength());
                                bundle.putDouble("map_shoplon", pos.longitude);
                                bundle.putDouble("map_shoplat", pos.latitude);

                                mMarker.setExtraInfo(bundle);
                                markerIcon.recycle();

                            }
                        }
                    }
                }
            }

            // Failures and cancellations are ignored, so the current markers stay.
            @Override
            public void onFailure(Call<MapShop> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.map_2shop:

                Intent intent = new Intent(getActivity(), AllShopListActivity.class);
                // Without a fix the list opens with no location extra; otherwise the point is
                // turned back from Baidu coordinates first.
                if (currentLocation != null) {
                    double[] d = ListUtils.fromBaiduLatLon(currentLocation.getLatitude(), currentLocation.getLongitude());
                    intent.putExtra("location", d);
                }
                // The request is started from the host activity with code 206, so its result goes
                // to the activity rather than to this fragment.
                getActivity().startActivityForResult(intent, 206);
                break;

            case R.id.map_iv_location_out:
                // Does nothing while no location is known.
                moveToLocation(currentLocation);
                break;
        }

    }

    /**
     * The popup is built once and then reused, with each later marker tap only replacing its
     * content before it is shown again.
     */
    private void showShopWindow(String icon, String shopname, String shopaddress, String shopphone, String shopid, int shopdistance, double lon, double lat) {

        //弹窗显示时隐藏定位按钮
        locationButton.setVisibility(View.GONE);

        //创建弹出窗口
        if (shopInfoWindow == null) {
            // The distance is formatted by the helper and prefixed with the on-screen text.
            shopInfoWindow = new ShopMapPopup(getActivity(), mapContainer,
                    icon, shopname, shopaddress, shopphone, "距您" + ListUtils.formatDistance(shopdistance), shopid, lon, lat);
            shopInfoWindow.build();
            shopInfoWindow.setLocationClickListener(new RecenterClickListener());
            shopInfoWindow.setDismissListener(new ShopMapPopup.ViewRestorer(locationButton));//唤回view

        } else {
            //刷新数据~
            shopInfoWindow.updateShop(icon, shopname, shopaddress, shopphone, "距您" + ListUtils.formatDistance(shopdistance), shopid, lon, lat);
        }
        // The detail listener is replaced on every show with an empty handler, so detail actions
        // from the popup have no effect here.
        shopInfoWindow.setDetailListener(new ShopMapPopup.ShopDetailListener() {
            @Override
            public void onDetailAction(String action, String arg1, String arg2) {
            }
        });
        shopInfoWindow.show();

    }

    /**
     * A null position is ignored; otherwise the camera animates to it at zoom level 14.
     */
    private void moveToLocation(BDLocation position) {
        if (position != null) {
            final LatLng pos = new LatLng(position.getLatitude(), position.getLongitude());

            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(pos).zoom(14f);

            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    @Override
    public void onResume() {
        // The map view is made visible before resuming, and its own onResume and onPause follow
        // the fragment's lifecycle.
        mapView.setVisibility(View.VISIBLE);
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    public void onDestroyView() {
        // The location client exists only if startLocating ran, so the check avoids stopping a
        // client that was never created.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Network calls are cancelled and the map view destroyed here rather than in
        // onDestroyView, so a response that arrives in between can still touch baiduMap.
        if (markerIcon != null) {
            markerIcon.recycle();
        }

        if (shopDetailCall != null) {
            shopDetailCall.cancel();
        }

        if (mapShopCall != null) {
            mapShopCall.cancel();
        }

        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }


    /**
     * Given to the popup so its location action recenters the map on the last known fix.
     */
    class RecenterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //重新定位
            moveToLocation(currentLocation);
        }
    }

    /**
     * Receives the periodic fixes from the location client on each scan.
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation position) {
            // Each non-null fix updates currentLocation and the blue dot with its accuracy radius
            // as long as the map view exists.
            if (position != null && mapView != null) {

                currentLocation = position;

                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(position.getRadius())
                        .latitude(position.getLatitude())
                        .longitude(position.getLongitude()).build();
                baiduMap.setMyLocationData(locData);

                // Only the first fix recenters the camera and loads shops; later shop loads come
                // from map movement, including the one this recentering causes.
                if (firstFix) {
                    firstFix = false;
                    moveToLocation(position);
                    //更新一下附近数据
                    loadMapShops(position.getLongitude() + "", position.getLatitude() + "",
                            position.getLongitude() + "", position.getLatitude() + "");
                }

            }
        }
    }
}
