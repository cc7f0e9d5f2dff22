/*
 * Converts positions between latitude/longitude, screen pixels, projected meters and
 * camera-relative OpenGL coordinates for one map, leaving the projection math to the map's engine.
 * Each conversion except the bounds-fitting one first asks the map whether it is invalid. If it
 * is, the conversion returns a neutral value without touching the engine: a zero point, an empty
 * array, zero or null. Nothing is cached, so every result reflects the engine and camera state at
 * the moment of the call.
 */
package com.sankuai.meituan.mapsdk.core;

import android.graphics.Point;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.meituan.mapsdk.maps.interfaces.Projection2;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.PointD;
import com.sankuai.meituan.mapsdk.maps.model.VisibleRegion;

public final class MapProjection implements Projection2 {
    /**
     * The map whose engine and camera state every conversion reads; it is fixed for the
     * projection's lifetime.
     */
    public final MapImpl map;

    public MapProjection(@NonNull MapImpl map) {
        this.map = map;
    }

    @Override
    public PointF toOpenGLLocation(LatLng location) {
        if (map.isInvalid("toOpenGLLocation")) {
            return new PointF(0, 0);
        }

        final PointD projectedLatLng = map.getMapEngine().toProjectedPoint(location);
        // The engine's projected y is negated, so OpenGL y runs opposite to projected y before the
        // camera offset is taken off.
        PointF result = new PointF((float) projectedLatLng.x, -(float) projectedLatLng.y);
        // The camera lock keeps the eye position from changing between the null checks and the two
        // subtractions. If any part of the camera state is missing, the point is returned without
        // the offset. For example, projected (100, 50) becomes (100, -50), and with the eye at
        // (40, -20) the result is (60, -30).
        synchronized (map.getCameraLock()) {
            if (map.getCameraManager() != null && map.getCameraManager().getCameraState() != null
                    && map.getCameraManager().getCameraState().eyePosition != null
                    && map.getCameraManager().getCameraState().eyePosition.length >= 2) {
                result.x = (float) (result.x - map.getCameraManager().getCameraState().eyePosition[0]);
                result.y = (float) (result.y - map.getCameraManager().getCameraState().eyePosition[1]);
            }
        }

        return result;
    }

    @Override
    public PointD toProjectedMetersForLatLng(LatLng geodeticPos) {
        if (map.isInvalid("toProjectedMetersForLatLng")) {
            return new PointD(0.0, 0.0);
        }

        PointD projectedMeters = map.getMapEngine().toProjectedPoint(geodeticPos);
        // flip y against the Web Mercator half extent
        return new PointD(projectedMeters.x, 2.0037508342789244E7 - projectedMeters.y);
    }

    @Override
    public LatLng[] fromScreenLocations(Point[] points, CameraPosition position, float[] rotations) {
        if (points == null || map.isInvalid("fromScreenLocations")) {
            return new LatLng[0];
        }

        // The engine takes float points, so the integer screen points are copied one by one in the
        // same order.
        PointF[] pf = new PointF[points.length];
        for (int i = 0; i < points.length; i++) {
            pf[i] = new PointF(points[i].x, points[i].y);
        }

        return map.getMapEngine().fromScreenLocations(pf, position, rotations);
    }

    @Override
    public Point[] toScreenLocations(LatLng[] latLngs, CameraPosition position, float[] rotations) {
        if (latLngs == null || map.isInvalid("toScreenLocations")) {
            return new Point[0];
        }

        return map.getMapEngine().toScreenLocations(latLngs, position, rotations);
    }

    @Override
    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null || map.isInvalid("toScreenLocation")) {
            // The fallback here is null rather than a zero point, so callers must check the
            // result.
            return null;
        }

        return map.getMapEngine().getScreenCoordinateByLatLng(latLng);
    }

    @Override
    public LatLng fromScreenLocation(Point point) {
        if (point == null || map.isInvalid("fromScreenLocation")) {
            return null;
        }

        return map.getMapEngine().getLatLngByScreenCoordinate(new PointF(point.x, point.y));
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        if (map.isInvalid("getVisibleRegion")) {
            return null;
        }

        // The four screen corners of the engine viewport are unprojected. When the map is rotated,
        // the bounds become the box that encloses all four corners, which is wider than the
        // visible area itself.
        LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder();
        int width = map.getMapEngine().getWidth();
        int height = map.getMapEngine().getHeight();
        LatLng tl = fromScreenLocation(new Point(0, 0));
        LatLng tr = fromScreenLocation(new Point(width, 0));
        LatLng br = fromScreenLocation(new Point(width, height));
        LatLng bl = fromScreenLocation(new Point(0, height));
        latLngBoundsBuilder.include(tl)
                .include(tr)
                .include(br)
                .include(bl);

        // The corner constructor takes bottom-left before bottom-right, which is not the order
        // used for include above.
        return new VisibleRegion(new VisibleRegionCorners(tl, tr, bl, br, latLngBoundsBuilder.build()));
    }

    public double getMetersPerPixelAtLatitude(double latitude, double zoom) {
        if (map.isInvalid("getMetersPerPixelAtLatitude")) {
            // A zero result means the map was invalid, not that the scale is really zero.
            return 0.0;
        }

        return map.getMapEngine().getMetersPerPixelAtLatitude(latitude, zoom);
    }

    public double getProjectedMetersPerPixel(double zoom) {
        if (map.isInvalid("getProjectedMetersPerPixel")) {
            return 0.0;
        }

        return map.getMapEngine().getProjectedMetersPerPixel(zoom);
    }

    @Nullable
    @Override
    public LatLng fromProjectedMeters(PointD necPointd) {
        if (necPointd == null || map.isInvalid("fromProjectedMeters")) {
            return null;
        }

        // flip y against the Web Mercator half extent
        PointD projectedMeters = new PointD(necPointd.x, 2.0037508342789244E7 - necPointd.y);
        // Any exception from the engine gives null, the same result as null input or an invalid
        // map.
        try {
            return map.getMapEngine().fromProjectedPoint(projectedMeters);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    @Override
    public CameraPosition cameraCenterZoomForLatLngBounds(float mapWidth, float mapHeight, LatLngBounds latLngBounds, int[] padding, double mapRotate) {
        // No invalid-map check is made here, so the engine is called even when the other methods
        // would return a fallback.
        return map.getMapEngine().cameraCenterZoomForLatLngBounds(mapWidth, mapHeight, latLngBounds, padding, mapRotate);
    }
}
