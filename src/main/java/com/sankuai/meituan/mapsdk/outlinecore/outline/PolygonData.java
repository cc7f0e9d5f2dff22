/*
 * Keeps the raw nested point lists and turns them into rings of LatLngPoint, swapping each pair
 * into latitude-first order. getLatLngRings builds a fresh result on every call and leaves rings
 * unchanged.
 */
package com.sankuai.meituan.mapsdk.outlinecore.outline;

import com.sankuai.meituan.mapsdk.search.core.LatLngPoint;

import java.util.ArrayList;

/**
 * GeoJson 内的多边形坐标数据，坐标点格式为 [经度, 纬度]
 */
public abstract class PolygonData {

    public final ArrayList<ArrayList<ArrayList<Double>>> rings;

    public PolygonData(ArrayList<ArrayList<ArrayList<Double>>> rings) {
        this.rings = rings;
    }

    /**
     * 获取多边形列表
     *
     * @return 每个环的坐标点列表
     */
    public final ArrayList<ArrayList<LatLngPoint>> getLatLngRings() {
        ArrayList<ArrayList<LatLngPoint>> latLngPolygons = new ArrayList<>();
        // A null rings gives an empty list, never null.
        if (rings == null) {
            return latLngPolygons;
        }
        for (ArrayList<ArrayList<Double>> polygonRing : rings) {
            ArrayList<LatLngPoint> latLngRing = new ArrayList<>();
            for (ArrayList<Double> latLng : polygonRing) {
                // At the first null or one-element point, the rest of that ring is dropped. The
                // shortened ring, possibly empty, is still added, so the output has as many rings
                // as the input.
                if (latLng != null && latLng.size() >= 2) {
                    // For example [116.4, 39.9] becomes LatLngPoint(39.9, 116.4); entries after
                    // index 1 are ignored.
                    Double longitude = latLng.get(0), latitude = latLng.get(1);
                    LatLngPoint point = new LatLngPoint(latitude, longitude);
                    latLngRing.add(point);
                } else {
                    break;
                }
            }
            latLngPolygons.add(latLngRing);
        }
        return latLngPolygons;
    }


}
