// Stand-in for the Baidu location SDK (com.baidu.location, not served): one position fix.
package com.baidu.location;

/**
 * Unlike the Baidu SDK class, this stub carries only position, radius and address.
 */
public class BDLocation {
    private double latitude;
    private double longitude;
    float radius;
    String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
