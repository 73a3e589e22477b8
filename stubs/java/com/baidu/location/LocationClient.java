// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient, not served): a device that answers
// start() and each requestLocation() while started with one fix, on the main thread, to every registered
// listener. No periodic scans. The fix comes from system properties (a setting of the host):
//   baidu.location.latitude  (default 39.90923)   baidu.location.longitude (default 116.397428)
//   baidu.location.radius    (default 30, metres) baidu.location.address   (default empty: no address known)
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        if (!started) {
            started = true;
            deliverFix();
        }
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** 0 when a fix is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        deliverFix();
        return 0;
    }

    private void deliverFix() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation();
                location.setLatitude(Double.parseDouble(System.getProperty("baidu.location.latitude", "39.90923")));
                location.setLongitude(Double.parseDouble(System.getProperty("baidu.location.longitude", "116.397428")));
                location.radius = Float.parseFloat(System.getProperty("baidu.location.radius", "30"));
                location.addrStr = System.getProperty("baidu.location.address", "");
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
