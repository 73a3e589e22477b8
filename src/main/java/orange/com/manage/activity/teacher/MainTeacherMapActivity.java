/*
 * Shows a Baidu map with the device's position and a marker for each teacher the server returns
 * near the map centre. The location client reports to LocationReceiver every 5 s; the first fix
 * centres the map and triggers the first teacher request, and each finished pan or zoom cancels
 * the pending request and asks again for the new centre. A successful response clears the map and
 * adds one marker per teacher, drawn from an inflated view whose avatar Picasso may load
 * asynchronously; markerGeneration makes avatar callbacks from an older response, or after
 * onDestroy, do nothing. Tapping a marker opens the teacher's introduction screen using the coach
 * id stored in the marker's extra bundle.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.MainActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.MapPrivateTeacher;
import orange.com.orangesports_library.model.ShopDetialModel;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.ListUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainTeacherMapActivity extends BaseActivity {
    MapView mapView = null;
    private BaiduMap baiduMap;

    /**
     * Launches this screen from any context without extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainTeacherMapActivity.class);
        context.startActivity(starter);
    }

    private RelativeLayout mapContainer;
    private ImageView locationButton;
    private Call<ShopDetialModel> shopCall;
    public LocationReceiver locationListener;/*定位监听器*/
    private LocationClient locationClient;
    /**
     * Static, so it is shared by every instance and outlives the activity; it stays null until the
     * first fix arrives, and until then the locate button does nothing because moveToLocation
     * returns on null.
     */
    private static BDLocation lastLocation;
    private RestApiService apiService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_map_layout;
    }

    @Override
    protected void initView() {
        mapView = (MapView) findViewById(R.id.bmapView);
        mapContainer = (RelativeLayout) findViewById(R.id.rl_container);
        locationButton = (ImageView) findViewById(R.id.map_iv_location_out);
        inflater = LayoutInflater.from(context);
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToLocation(lastLocation);
            }
        });
        findViewById(R.id.finishButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        //获取地图控件引用
        initMap();
    }

    /**
     * Starts true and becomes false at the first finished map movement, after which
     * onMapStatusChange may cancel an in-flight teacher request while the user is still moving the
     * map.
     */
    private boolean mapStable = true;
    /**
     * Holds a marker bitmap only between creating it from a view and recycling it after
     * addOverlay; onDestroy recycles it if one is still held.
     */
    private BitmapDescriptor markerIcon = null;
    private LayoutInflater inflater;
    private Context context = this;

    private void initMap() {
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mapView.showZoomControls(false);
        baiduMap.setBuildingsEnabled(false);
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_teacher_myloc);
        // Shows the device position with a custom icon in NORMAL mode; the true flag enables the
        // direction indicator.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, locationIcon, 0x16439bf9, 0x30439bf9));
        locationListener = new LocationReceiver();
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setOpenGps(true);
        // Asks for Baidu lat/long so fixes can go straight into setMyLocationData and
        // moveToLocation, whereas teacher coordinates from the server are passed through
        // toBaiduCoordinate first.
        locationOption.setCoorType("bd09ll");
        // A 5000 ms scan span makes the receiver fire repeatedly, which is why firstFix limits
        // centring and the first request to a single fix.
        locationOption.setScanSpan(5000);
        locationClient.setLocOption(locationOption);
        locationClient.start();
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                //地图状态改变时
                if (!mapStable && teacherCall.isExecuted()) {
                    if (teacherCall != null)
                        teacherCall.cancel();
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                //地图状态改变结束
                if (teacherCall != null)
                    teacherCall.cancel();
                // Each settled movement cancels any pending request and queries again around the
                // new centre; element 1 of convertCoordinates goes in as the longitude argument
                // and element 0 as the latitude argument, the same order used on the first fix.
                LatLng mapCenter = mapStatus.target;
                double centerLongitude = mapCenter.longitude;//地图中心点经度
                double centerLatitude = mapCenter.latitude;//地图中心点纬度
                mapStable = false;
                requestTeachers(ListUtils.convertCoordinates(centerLatitude, centerLongitude)[1] + "", ListUtils.convertCoordinates(centerLatitude, centerLongitude)[0] + "", MainActivity.siteId + "");
            }
        });
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Every marker added by requestTeachers carries a bundle with map_coachid, so the
                // id is read from it and forwarded under the same key.
                Bundle bundle = marker.getExtraInfo();
                Intent teacherIntroduce = new Intent(context, TeacherInstractionActivity.class);
                teacherIntroduce.putExtra("map_coachid",bundle.getString("map_coachid"));
                startActivity(teacherIntroduce);
                // Returning false leaves the map free to run its default handling of the tap as
                // well.
                return false;
            }
        });

    }

    /**
     * Replaced on every request; the map listener and onDestroy cancel whichever call it currently
     * holds.
     */
    private Call<MapPrivateTeacher> teacherCall;
    /**
     * Bumped once per successful response and once in onDestroy; avatar callbacks capture the
     * value current when their response arrived and ignore themselves once it has moved on.
     */
    private int markerGeneration;

    /*请求地图取景中的教练*/
    private void requestTeachers(String longitude, String latitude, String site_id) {
        // The Retrofit service is created on the first request only and then reused.
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        teacherCall = apiService.getMapPrivateTeachers(site_id, longitude, latitude);
        teacherCall.enqueue(new Callback<MapPrivateTeacher>() {
            @Override
            public void onResponse(Call<MapPrivateTeacher> call, Response<MapPrivateTeacher> response) {
                if (response.isSuccess() && response.body() != null) {
                    List<MapPrivateTeacher.DataBean> teachers = response.body().getData();
                    // The generation is bumped and the map cleared before the empty check, so even
                    // an empty list removes old markers and invalidates avatar loads still pending
                    // from the previous response.
                    final int generation = ++markerGeneration;
                    baiduMap.clear();
                    if (teachers == null || teachers.size() <= 0) return;
                    for (int i = 0; i < teachers.size(); i++) {
                        // The shared teacher field is overwritten on each pass, so everything the
                        // asynchronous callbacks need (position, view, coach id) is copied into
                        // final locals first.
                        teacher = teachers.get(i);
                        if (teacher == null || ListUtils.isEmpty(teacher.getNorth_latitude())
                                || ListUtils.isEmpty(teacher.getEast_longitude())) continue;
                        // Server coordinates are parsed and shifted into the map's coordinate
                        // system before use as a marker position.
                        final LatLng latLng = toBaiduCoordinate(Double.valueOf(teacher.getNorth_latitude()),
                                Double.valueOf(teacher.getEast_longitude()));
                        // Each teacher gets its own view with no parent; it is never attached,
                        // only captured as a bitmap for the marker icon.
                        final View itemView = inflater.inflate(R.layout.item_map_teacher, null);
                        TextView itemTv = ((TextView) itemView.findViewById(R.id.item_map_teacher_tv));
                        RoundedImageView itemIv = ((RoundedImageView) itemView.findViewById(R.id.item_map_teacher_iv));
                        itemTv.setText(teacher.getNick_name());
                        // the avatar loads asynchronously, so keep this teacher's id for its marker
                        final String coachId = teacher.getCoach_id();
                        // Teachers without an avatar URL get a marker with the placeholder at once.
                        if (!ListUtils.isEmpty(teacher.getAvatar())) {
                            // The avatar is cropped to a 45 dp square in RGB_565 so the marker
                            // bitmap stays small; the placeholder shows while loading and on
                            // error.
                            Picasso.with(context)
                                    .load(teacher.getAvatar())
                                    .placeholder(R.mipmap.ic_user_profile_loading)
                                    .error(R.mipmap.ic_user_profile_loading)
                                    .config(Bitmap.Config.RGB_565)
                                    .resize(BitmapUtil.dipToPx(context, 45), BitmapUtil.dipToPx(context, 45))
                                    .centerCrop()
                                    .into(itemIv, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            // Drops a load that finished after a newer response or
                                            // after onDestroy, so no marker from an older set
                                            // reappears on the cleared map.
                                            if (generation != markerGeneration) return;
                                            // Captures the view only now, after Picasso has put
                                            // the avatar in, then recycles the descriptor once
                                            // addOverlay has taken it.
                                            markerIcon = BitmapDescriptorFactory.fromView(itemView);
                                            MarkerOptions options = new MarkerOptions()
                                                    .position(latLng)
                                                    .icon(markerIcon);
                                            Marker marker = (Marker) baiduMap.addOverlay(options);
                                            Bundle bl = new Bundle();
                                            bl.putString("map_coachid", coachId);
                                            marker.setExtraInfo(bl);
                                            markerIcon.recycle();
                                            markerIcon = null;
                                        }

                                        @Override
                                        public void onError() {
                                            // On failure the error drawable is already in the
                                            // view, so the teacher still gets a marker, with the
                                            // placeholder image.
                                            if (generation != markerGeneration) return;
                                            markerIcon = BitmapDescriptorFactory.fromView(itemView);
                                            MarkerOptions options = new MarkerOptions()
                                                    .position(latLng)
                                                    .icon(markerIcon);
                                            Marker marker = (Marker) baiduMap.addOverlay(options);
                                            Bundle bl = new Bundle();
                                            bl.putString("map_coachid", coachId);
                                            marker.setExtraInfo(bl);
                                            markerIcon.recycle();
                                            markerIcon = null;
                                        }
                                    });
                        } else {
                            // Without an avatar URL the marker is built synchronously, so it shows
                            // up in the same pass as the response.
                            itemIv.setImageResource(R.mipmap.ic_user_profile_loading);
                            markerIcon = BitmapDescriptorFactory.fromView(itemView);
                            Marker marker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(latLng).icon(markerIcon));
                            Bundle bl = new Bundle();
                            bl.putString("map_coachid", coachId);
                            marker.setExtraInfo(bl);
                            markerIcon.recycle();
                            markerIcon = null;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MapPrivateTeacher> call, Throwable t) {

            }
        });
    }

    /**
     * Loop cursor for requestTeachers only; it holds whichever teacher was processed last.
     */
    private MapPrivateTeacher.DataBean teacher;

    /**
     * Animates to the given fix at zoom 14; a null location, before any fix has arrived, leaves
     * the map unchanged.
     */
    private void moveToLocation(BDLocation location) {
        if (location == null) return;
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(14.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Called on every fix; stores it as lastLocation and moves the location dot, but centres the
     * map and requests teachers only on the first one.
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that arrive without a map view are ignored.
            if (location == null || mapView == null)
                return;
            lastLocation = location;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            if (firstFix) {
                firstFix = false;
                moveToLocation(location);
                // Converted like the map-move requests, longitude as squareNorth and latitude as
                // squareSouth.
                requestTeachers(ListUtils.convertCoordinates(lastLocation.getLatitude(), lastLocation.getLongitude())[1] + "",
                        ListUtils.convertCoordinates(lastLocation.getLatitude(), lastLocation.getLongitude())[0] + "", MainActivity.siteId + "");
            }
        }
    }

    /**
     * True until the first fix has been handled by LocationReceiver.
     */
    boolean firstFix = true;

    /*百度坐标系转换*/
    private LatLng toBaiduCoordinate(double lat, double lng) {
        double x = lng, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        lng = z * Math.cos(theta) + 0.0065;
        lat = z * Math.sin(theta) + 0.006;
        return new LatLng(lat, lng);
    }

    @Override
    public void onResume() {
        // Forwards resume to the MapView as the map SDK requires, and shows the map again after
        // onPause hid it.
        mapView.setVisibility(View.VISIBLE);
        super.onResume();
        //在activity执行onResume时必须调用mapView.onResume()
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.setVisibility(View.INVISIBLE);
        super.onPause();
        //在activity执行onPause时必须调用mapView.onPause()
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        hideLoading();
        // Invalidates every pending avatar callback so none adds a marker to a map that is being
        // destroyed.
        markerGeneration++;
        // Location updates are stopped before the MapView is destroyed, so the receiver is not
        // left feeding position data to a destroyed map.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        if (markerIcon != null) {
            markerIcon.recycle();
            markerIcon = null;
        }
        if (shopCall != null)
            shopCall.cancel();
        if (teacherCall != null)
            teacherCall.cancel();
        if (mapView != null)
            mapView.onDestroy();
        super.onDestroy();
    }
}
