// Stand-in for Baidu map's Overlay: something added to a BaiduMap.
package com.baidu.mapapi.map;

public class Overlay {
}
