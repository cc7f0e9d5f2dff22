/*
 * Declares conversions between LatLng coordinates, projected PointD points and screen PointF
 * positions, plus camera and size queries. Every method returns a plain Object, so each caller
 * must know the real result type and cast it.
 */
package com.sankuai.meituan.mapsdk.maps.interfaces;

public interface Projection2 {
    Object cameraCenterZoomForLatLngBounds(float p0, float p1, com.sankuai.meituan.mapsdk.maps.model.LatLngBounds p2, int[] p3, double p4);

    Object fromProjectedPoint(com.sankuai.meituan.mapsdk.maps.model.PointD p0);

    /**
     * The array forms take several points in one call, together with a CameraPosition and a float
     * array.
     */
    Object fromScreenLocations(android.graphics.PointF[] p0, com.sankuai.meituan.mapsdk.maps.model.CameraPosition p1, float[] p2);

    Object getCameraState();

    Object getHeight();

    Object getLatLngByScreenCoordinate(android.graphics.PointF p0);

    Object getMetersPerPixelAtLatitude(double p0, double p1);

    Object getProjectedMetersPerPixel(double p0);

    Object getScreenCoordinateByLatLng(com.sankuai.meituan.mapsdk.maps.model.LatLng p0);

    Object getWidth();

    Object include(com.sankuai.meituan.mapsdk.maps.model.LatLng p0);

    Object toProjectedPoint(com.sankuai.meituan.mapsdk.maps.model.LatLng p0);

    Object toScreenLocations(com.sankuai.meituan.mapsdk.maps.model.LatLng[] p0, com.sankuai.meituan.mapsdk.maps.model.CameraPosition p1, float[] p2);
}
