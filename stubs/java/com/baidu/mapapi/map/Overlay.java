// Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served): something drawn on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
