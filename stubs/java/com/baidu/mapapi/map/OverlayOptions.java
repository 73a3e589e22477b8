// Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served): what BaiduMap.addOverlay builds an Overlay from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
