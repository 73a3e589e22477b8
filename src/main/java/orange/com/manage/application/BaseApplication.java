/*
 * Application class that stores itself as a static context and, in onCreate, sets up crash
 * reporting, toasts, Baidu location, image loading, JPush, preferences, the Baidu map SDK, Umeng
 * analytics, OkHttp and social platform keys in that order. Location starts at launch with a 5000
 * ms scan span; LocationReceiver writes every non-null fix into a static field that
 * getLastLocation returns. stopLocation and requestLocation stop or restart the same client.
 */
package orange.com.manage.application;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

import orange.com.orangesports_library.http.OkHttp3Utils;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.app.AppInfoUtils;

/**
 * Application基类
 */
public class BaseApplication extends MultiDexApplication {

    /**
     * Set at the start of onCreate; getAppContext returns null if called earlier.
     */
    private static Context appContext;
    private LocationClient locationClient;
    /**
     * Static so every caller sees the newest fix; stays null until the first non-null location
     * arrives.
     */
    private static BDLocation lastLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initLocation, which hands appContext to the LocationClient.
        appContext = this;

        CrashReport.initCrashReport(getApplicationContext(), "", true);

        // 初始化ToastUtils
        ToastUtils.init(getApplicationContext());
        // 初始化定位管理
        initLocation();
        // 初始化图片加载
        initImageLoader(getApplicationContext());

        // 初始化极光推送
        JPushInterface.setDebugMode(false);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(getApplicationContext());

        //初始化配置
        AppPreferences.init(getApplicationContext());

        // 初始化百度SDK
        SDKInitializer.initialize(getApplicationContext());
        // 初始化友盟平台
        initUmengAnalytics();
        // 初始化OkHttp3
        initOkHttp();
        // 初始化友盟
        initPlatformConfig();
    }

    /**
     * 初始化友盟平台所有配置
     */
    private void initUmengAnalytics() {
        // The app key read through AppInfoUtils is passed into the analytics config with the
        // normal scenario type.
        String appKey = AppInfoUtils.getAppKey(getApplicationContext());
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(getApplicationContext(), "", appKey, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.startWithConfigure(config);
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    /**
     * 初始化定位管理
     */
    private void initLocation() {
        // Depends on appContext having been set in onCreate before this call.
        locationClient = new LocationClient(appContext);
        LocationReceiver receiver = new LocationReceiver();
        locationClient.registerLocationListener(receiver);

        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setOpenGps(true);// 是否打开gps
        locationOption.setCoorType("");
        // With a 5000 ms span the client keeps requesting fixes every five seconds once started,
        // rather than locating once.
        locationOption.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
        locationClient.setLocOption(locationOption);
        // Starts immediately, so updates flow into lastLocation from app launch until stopLocation
        // is called.
        locationClient.start();
    }

    /**
     * 初始化友盟平台
     */
    private void initPlatformConfig() {
        PlatformConfig.setWeixin("", "");
        PlatformConfig.setSinaWeibo("", "", "");
        PlatformConfig.setQQZone("", "");
    }

    /**
     * 初始化OkHttp3
     */
    private void initOkHttp() {
        // Called only to build the shared OkHttp client eagerly; the returned instance is
        // discarded.
        OkHttp3Utils.getOkHttpSingletonInstance();
    }

    /**
     * 初始化图片加载
     */
    public void initImageLoader(Context context) {
        ImageLoader.getInstance().init(context);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 监听定位信息
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null callbacks are skipped so the last good fix is kept.
            if (location != null) {
                lastLocation = location;
            }
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Stops only a client that exists and is running, so repeated calls do nothing.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    /**
     * 开始定位
     */
    public void requestLocation() {
        // Restarts a stopped client, then checks isStarted again so requestLocation is sent only
        // if the start took effect.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.requestLocation();
        }
    }

    /**
     * 获取上次定位信息
     *
     * @return 返回上次定位信息
     */
    public BDLocation getLastLocation() {
        // Reads the static field, so it can be null before the first fix.
        return lastLocation;
    }
}
