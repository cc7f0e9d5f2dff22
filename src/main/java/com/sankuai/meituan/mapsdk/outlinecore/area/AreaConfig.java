/*
 * Carries a latitude and longitude with a Context, plus two settings that start as GCJ-02
 * coordinates and enabled.
 */
package com.sankuai.meituan.mapsdk.outlinecore.area;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sankuai.meituan.mapsdk.outlinecore.util.Coordinate;

public final class AreaConfig {
    public final Context context;
    public final double latitude;
    public final double longitude;

    public Coordinate coordinateType = Coordinate.COORDINATE_TYPE_GCJ02;
    public boolean enabled = true;

    /**
     * Latitude comes before longitude here, the reverse of the longitude-first pairs in the
     * polygon lists.
     */
    public AreaConfig(double lat, double lon, @NonNull Context context) {
        this.context = context;

        latitude = lat;
        longitude = lon;
    }

    /**
     * 坐标系改为WGS-84，默认为高德火星坐标系GCJ-02，见{@link Coordinate}
     */
    public final void useWgs84() {
        coordinateType = Coordinate.COORDINATE_TYPE_WGS84;
    }

    /**
     * 停用，默认启用
     */
    public final void disable() {
        // Neither disable nor useWgs84 has an inverse method, so only writing the public field
        // directly restores its default.
        enabled = false;
    }

}
