/*
 * Shows a Baidu map of private coaches near the user, or near wherever the map has been panned,
 * and opens a coach's detail screen when a marker is tapped. onViewCreated binds the views and
 * then calls initMap, which starts periodic location updates and registers the map listeners. The
 * first usable location fix centres the map and fetches coaches. After that, every finished pan or
 * zoom cancels the pending fetch and fetches again for the new map centre. Each response clears
 * the overlays and adds one marker per coach that has coordinates, built from an inflated view
 * once its avatar has loaded or failed. onDestroy cancels requests, stops locating and destroys
 * the map.
 */
package orange.com.manage.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.teacher.TeacherInstractionActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.MapPrivateTeacher;
import orange.com.orangesports_library.model.ShopDetialModel;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.BitmapUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 私教教练地图fragment
 */

public class OrangeMapPrivateClassFragment extends BaseFragment implements View.OnClickListener {
    private LayoutInflater layoutInflater;
    private RestApiService restApiService;
    MapView mapView = null;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    /**
     * Static, so the latest fix is shared by every instance of this fragment and outlives a single
     * view. The locate button reads it and does nothing while it is still null.
     */
    private static BDLocation lastLocation;
    public LocationUpdateListener locationListener;
    /**
     * True until the first location callback that arrives with a live map. That callback flips it,
     * so the camera jump and the initial coach fetch happen once, and later fixes only move the
     * location dot.
     */
    boolean firstLocate = true;
    private RelativeLayout containerLayout;
    private ImageView locateButton;
    /**
     * The most recent coach request. It is replaced on every fetch and cancelled when the map
     * moves or the fragment is destroyed.
     */
    private Call<MapPrivateTeacher> teacherCall;
    private Call<ShopDetialModel> shopDetailCall;
    /**
     * Read by the map-moving callback before it cancels the pending request, and set to false each
     * time a pan or zoom settles.
     */
    private boolean mapIdle = true;
    /**
     * Holds a marker bitmap only between its creation and its recycling; onDestroy recycles it if
     * one is still set.
     */
    private BitmapDescriptor markerIcon = null;
    /**
     * Overwritten for each coach while a response is walked, so async callbacks use their own
     * final copy rather than this field.
     */
    private MapPrivateTeacher.DataBean currentTeacher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        return inflater.inflate(R.layout.fragment_map_private_class_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because initMap reads mapView, which initViews assigns.
        initViews(view);
        initMap();
    }

    /**
     * 坐标转换为百度坐标
     */
    private LatLng toBaiduLatLng(double lat, double lng){
        //百度坐标是百度新坐标系统（bd09ll、bd09mc）
        double x = lng, y = lat;
        // Treats the point in polar form, with longitude as x and latitude as y. The radius and
        // the angle each get a small periodic nudge, and then fixed offsets are added. For
        // example, lat 0 and lng 0 give z = 0 and theta = 0.000003, so the result is lat 0.006 and
        // lng 0.0065.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double lngd = z * Math.cos(theta) + 0.0065;
        double latd = z * Math.sin(theta) + 0.006;
        return new LatLng(latd, lngd);
    }

    /**
     * Sets up a plain 2D map with rotation, tilt, compass and zoom buttons turned off, and shows
     * the user's position with a custom icon. It also starts a location client whose fixes go to
     * LocationUpdateListener.
     */
    private void initMap() {
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mapView.showZoomControls(false);
        baiduMap.setBuildingsEnabled(false);
        UiSettings mapUiSettings = baiduMap.getUiSettings();
        mapUiSettings.setCompassEnabled(false);
        mapUiSettings.setRotateGesturesEnabled(false);
        mapUiSettings.setOverlookingGesturesEnabled(false); //关闭俯仰手势
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.mipmap.map_teacher_myloc);
        // NORMAL mode leaves the camera where it is on each fix. Direction display is enabled, and
        // the two colours are the fill and the outline of the accuracy circle.
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        //配置自定义显示定位
        MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker, 0x16439BF9, 0x30439BF9);
        baiduMap.setMyLocationConfigeration(config);
        locationListener = new LocationUpdateListener();
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(getActivity().getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for bd09ll coordinates so fixes can go to the map without conversion, and for a fix
        // about every 5000 ms; each fix reaches onReceiveLocation.
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.start();
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // While the map moves after an earlier pan has cleared mapIdle, an already-sent
                // coach request is cancelled so its results are not drawn mid-gesture.
                if (!mapIdle && teacherCall.isExecuted() && teacherCall != null) {
                    teacherCall.cancel();
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // When the map settles, any earlier request is cancelled and a new one is sent for
                // the new centre, so only the latest centre's results are drawn.
                if (teacherCall != null) {
                    teacherCall.cancel();
                }
                LatLng latLng = mapStatus.target;
                double longitude = latLng.longitude;
                double latitude = latLng.latitude;
                mapIdle = false;
                // Element 1 of the converted map centre is sent as the longitude and element 0 as
                // the latitude, together with the site id held by MainActivity.
                loadTeachers(ListUtils.convertCoordinates(latitude, longitude)[1] + "",
                        ListUtils.convertCoordinates(latitude, longitude)[0] + "",
                        MainActivity.siteId+"");
            }
        });
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The coach id was stored in the marker's extra bundle when the marker was added,
                // and it is forwarded under the same key.
                Bundle bundle = marker.getExtraInfo();
                Intent intent = new Intent(getActivity(), TeacherInstractionActivity.class);
                intent.putExtra("map_coachid", bundle.getString("map_coachid"));
                startActivity(intent);
                return false;
            }
        });
    }

    private void initViews(View view) {
        mapView = (MapView) view.findViewById(R.id.bmapView);
        containerLayout = (RelativeLayout) view.findViewById(R.id.rl_container);
        locateButton = (ImageView) view.findViewById(R.id.map_iv_location_out);
        locateButton.setOnClickListener(this);
    }

    /**
     * 网络请求私教教练列表
     */
    private void loadTeachers(String lng, String lat, String site_id) {
        // The Retrofit service is created lazily on the first fetch and reused afterwards.
        if (restApiService == null) {
            restApiService = ServiceGenerator.getServiceInstance().createService(RestApiService.class);
        }
        // Kept in the field so later map moves and onDestroy can cancel it. The site id, longitude
        // and latitude are all passed as strings.
        teacherCall = restApiService.getMapPrivateTeachers(site_id, lng, lat);
        teacherCall.enqueue(new Callback<MapPrivateTeacher>() {
            @Override
            public void onResponse(Call<MapPrivateTeacher> call, Response<MapPrivateTeacher> response) {
                if (response.isSuccess() && response.body() != null) {
                    List<MapPrivateTeacher.DataBean> content = response.body().getData();
                    // Overlays are cleared before the empty check, so a response with no coaches
                    // removes the old markers and leaves the map empty.
                    baiduMap.clear();//清除覆盖物
                    // Captured so that avatar callbacks finishing after a newer map move has
                    // cancelled this request can detect it and skip adding a marker.
                    final Call<MapPrivateTeacher> requestCall = call;
                    if (content == null || content.size() <= 0) {
                        return;
                    }
                    for (int i = 0; i < content.size(); i++) {
                        currentTeacher = content.get(i);
                        if (currentTeacher == null) {
                            continue;
                        }
                        // Coaches missing either coordinate string are skipped. The others are
                        // parsed with Double.valueOf and converted by toBaiduLatLng before they
                        // are placed.
                        if (ListUtils.isEmpty(currentTeacher.getNorth_latitude())
                                || ListUtils.isEmpty(currentTeacher.getEast_longitude())) {
                            continue;
                        }
                        // Final copies of the coach and its position for the async callbacks,
                        // since currentTeacher keeps changing as the loop goes on.
                        final MapPrivateTeacher.DataBean teacher = currentTeacher;
                        final LatLng latLng = toBaiduLatLng(Double.valueOf(currentTeacher.getNorth_latitude()), Double.valueOf(currentTeacher.getEast_longitude()));
                        // Each coach gets its own inflated name-and-avatar view, which becomes the
                        // marker's image.
                        final View itemView = layoutInflater.inflate(R.layout.item_map_teacher, null);

                        TextView textView = (TextView) itemView.findViewById(R.id.item_map_teacher_tv);
                        final RoundedImageView roundedImageView = (RoundedImageView) itemView.findViewById(R.id.item_map_teacher_iv);
                        textView.setText(currentTeacher.getNick_name());
                        //加载教练头像
                        if (!ListUtils.isEmpty(currentTeacher.getAvatar())) {
                            // The avatar is loaded as a 45 dp square, centre-cropped, in RGB_565.
                            // The marker is built only in the callbacks, so the captured view
                            // already shows either the avatar or the error image.
                            Picasso.with(getActivity())
                                    .load(currentTeacher.getAvatar())
                                    .placeholder(R.mipmap.ic_user_profile_loading)
                                    .error(R.mipmap.ic_user_profile_loading)
                                    .config(Bitmap.Config.RGB_565)
                                    .resize(BitmapUtil.dipToPx(getActivity(), 45.0F),
                                            BitmapUtil.dipToPx(getActivity(), 45.0F))
                                    .centerCrop()
                                    .into(roundedImageView, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            // Skips the marker if the request was cancelled in the
                                            // meantime, or if the fragment was destroyed, which
                                            // sets mapView to null.
                                            if (requestCall.isCanceled() || mapView == null) {
                                                return;
                                            }
                                            // Snapshots the view into a bitmap for the marker. The
                                            // marker then carries the coach id for the click
                                            // listener, and the bitmap is recycled right after the
                                            // overlay is added.
                                            markerIcon = BitmapDescriptorFactory.fromView(itemView);
                                            MarkerOptions options = new MarkerOptions()
                                                    .position(latLng)
                                                    .icon(markerIcon);
                                            Marker marker = (Marker) baiduMap.addOverlay(options);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("map_coachid", teacher.getCoach_id());
                                            marker.setExtraInfo(bundle);

                                            markerIcon.recycle();
                                            markerIcon = null;
                                        }

                                        @Override
                                        public void onError() {
                                            // Mirrors the success path, so a coach whose avatar
                                            // fails to load still gets a marker, showing the
                                            // placeholder image.
                                            if (requestCall.isCanceled() || mapView == null) {
                                                return;
                                            }
                                            markerIcon = BitmapDescriptorFactory.fromView(itemView);
                                            MarkerOptions options = new MarkerOptions()
                                                    .position(latLng)
                                                    .icon(markerIcon);
                                            Marker marker = (Marker) baiduMap.addOverlay(options);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("map_coachid", teacher.getCoach_id());
                                            marker.setExtraInfo(bundle);
                                            markerIcon.recycle();
                                            markerIcon = null;
                                        }
                                    });
                        } else {
                            // Without an avatar URL, the placeholder is set directly and the
                            // marker is added at once, with no cancellation check.
                            roundedImageView.setImageResource(R.mipmap.ic_user_profile_loading);
                            markerIcon = BitmapDescriptorFactory.fromView(itemView);
                            Marker marker = (Marker) baiduMap.addOverlay(new MarkerOptions()
                                    .position(latLng)
                                    .icon(markerIcon));
                            Bundle bundle = new Bundle();
                            bundle.putString("map_coachid", teacher.getCoach_id());
                            marker.setExtraInfo(bundle);
                            markerIcon.recycle();
                            markerIcon = null;
                        }
                    }
                }
            }

            // Failures, including cancellations, are ignored, so the current markers stay until a
            // later response clears them.
            @Override
            public void onFailure(Call<MapPrivateTeacher> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_iv_location_out://重新定位
                // Recentres on the last stored fix; before any fix has arrived this does nothing.
                moveToLocation(lastLocation);
                break;
        }
    }

    private void moveToLocation(BDLocation location) {
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            // Animates the camera to the fix at zoom level 14.
            builder.target(latLng).zoom(14);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    @Override
    public void onResume() {
        // The map is hidden while paused and shown again on resume, and both methods forward the
        // lifecycle call to the MapView.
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
        // Tears down in order: any pending bitmap, both requests, location updates, then the map
        // itself. Setting mapView to null lets late location and avatar callbacks detect the
        // destroyed state and return early.
        hideLoading();
        if (markerIcon != null) {
            markerIcon.recycle();
            markerIcon = null;
        }
        if (shopDetailCall != null) {
            shopDetailCall.cancel();
        }
        if (teacherCall != null) {
            teacherCall.cancel();
        }
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroy();
    }

    /**
     * Receives each fix from the location client, stores it in lastLocation and updates the
     * location dot with its position and accuracy radius.
     */
    public class LocationUpdateListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null || mapView == null) {
                return;
            }
            lastLocation = bdLocation;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            // Only the first usable fix centres the camera and loads the coaches around the user;
            // after that, loading is driven by map moves.
            if (firstLocate) {
                firstLocate = !firstLocate;
                moveToLocation(bdLocation);
                //加载附近教练
                loadTeachers(ListUtils.convertCoordinates(lastLocation.getLatitude(), lastLocation.getLongitude())[1] + "",
                        ListUtils.convertCoordinates(lastLocation.getLatitude(), lastLocation.getLongitude())[0] + "",
                        MainActivity.siteId+"");
            }
        }
    }
}
