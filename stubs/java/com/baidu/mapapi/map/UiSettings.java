// Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served): gesture switches. The stand-in map has no
// compass, rotation or overlooking, so there is nothing to switch.
package com.baidu.mapapi.map;

public class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
