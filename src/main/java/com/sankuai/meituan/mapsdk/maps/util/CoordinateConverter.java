/*
 * Moves points between GCJ-02 and WGS-84 for the two providers it knows. convertPoints picks the
 * direction from the provider's type, the caller's type and the flow, then runs each point through
 * wgs84ToGcj02 or gcj02ToWgs84. Both of those test outOfChina first, then shift by the same
 * offset, added in one direction and subtracted in the other. The class holds no mutable state.
 */
package com.sankuai.meituan.mapsdk.maps.util;

import com.sankuai.meituan.mapsdk.maps.model.CoordinateType;
import com.sankuai.meituan.mapsdk.maps.model.DataFlowType;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts points between a caller's coordinate system and the one that a map provider stores:
 * the Meituan map (provider 3) works in GCJ-02, Google's (provider 8) in WGS-84. GCJ-02 differs
 * from WGS-84 only inside mainland China; elsewhere points pass unchanged.
 */
public final class CoordinateConverter {

    public static final int PROVIDER_MEITUAN = 3;
    public static final int PROVIDER_GOOGLE = 8;

    /**
     * These are the semi-major axis in metres and the squared eccentricity of the ellipsoid that
     * offset uses.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private CoordinateConverter() {
    }

    /** Points unchanged where the provider or the caller's type is unknown or the two agree. */
    public static List<LatLng> convertPoints(List<LatLng> points, int mapProvider, CoordinateType coordinateType, DataFlowType flow) {
        // A null list or type returns the argument itself, so the caller may get back the very
        // list it passed, here and in the two early returns below.
        if (points == null || coordinateType == null) {
            return points;
        }
        CoordinateType providerType;
        if (mapProvider == PROVIDER_MEITUAN) {
            providerType = CoordinateType.GCJ02;
        } else if (mapProvider == PROVIDER_GOOGLE) {
            providerType = CoordinateType.WGS84;
        } else {
            return points;
        }
        if (providerType == coordinateType) {
            return points;
        }
        // IN means toward the provider's type; any other flow, null included, means toward the
        // caller's type. For example, Google provider, caller GCJ02 and flow IN give to = WGS84,
        // so each point goes through gcj02ToWgs84.
        CoordinateType to = flow == DataFlowType.IN ? providerType : coordinateType;
        // Only a converting call builds a new list, keeping the input's order and size; a null
        // element throws when its latitude is read.
        List<LatLng> converted = new ArrayList<>(points.size());
        for (LatLng point : points) {
            converted.add(to == CoordinateType.GCJ02 ? wgs84ToGcj02(point) : gcj02ToWgs84(point));
        }
        return converted;
    }

    private static boolean outOfChina(double lat, double lng) {
        // This is a rough rectangle around China; a point on its edge counts as inside.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double[] offset(double lat, double lng) {
        double x = lng - 105.0;
        double y = lat - 35.0;
        // x and y are offsets from 105°E, 35°N, and the series gives shifts in metres that the
        // lines below turn into degrees.
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        dLat += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        dLat += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        dLat += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        dLng += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        dLng += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        dLng += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Metres become degrees: dLat is divided by the meridian radius a(1−e²)/(1−e²sin²φ)^1.5,
        // and dLng by the parallel radius a·cosφ/√(1−e²sin²φ), each times π/180.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLng};
    }

    public static LatLng wgs84ToGcj02(LatLng point) {
        if (outOfChina(point.latitude, point.longitude)) {
            return point;
        }
        double[] d = offset(point.latitude, point.longitude);
        return new LatLng(point.latitude + d[0], point.longitude + d[1]);
    }

    /** The inverse by one step of the forward offset, within a few metres. */
    public static LatLng gcj02ToWgs84(LatLng point) {
        if (outOfChina(point.latitude, point.longitude)) {
            return point;
        }
        double[] d = offset(point.latitude, point.longitude);
        return new LatLng(point.latitude - d[0], point.longitude - d[1]);
    }
}
