// Stand-in for Baidu map's BitmapDescriptorFactory: keeps the resource id only (resources are not read
// here, so it works in field initialisers before any Activity is created).
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
