/*
 * Converts LatLng to view pixels and back for a camera fixed at construction. Both directions go
 * through world-pixel coordinates, taken relative to the camera target's world position and
 * shifted by half the view. getVisibleRegion runs the four view corners back through
 * fromScreenLocation into one bounds. worldSize is computed once from the zoom, so a new camera or
 * size needs a new Projection.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import android.graphics.Point;

/**
 * Turns map positions into view pixels and back for one camera and view size, in Web Mercator:
 * the whole world is 256 * 2^zoom dp wide, and the camera's target sits at the view's centre.
 */
public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double worldSize;

    public Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        // This is in pixels, not dp: at zoom 0 and density 2 the world is 512 px wide, and at zoom
        // 1 it is 1024.
        this.worldSize = 256.0 * density * Math.pow(2.0, camera.zoom);
    }

    private double worldX(double longitude) {
        return (longitude + 180.0) / 360.0 * worldSize;
    }

    private double worldY(double latitude) {
        // A latitude of ±85.05112878 maps to y 0 and y worldSize, which makes the world square;
        // the clamp also keeps the log finite at the poles.
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    public Point toScreenLocation(LatLng latLng) {
        double x = worldX(latLng.longitude) - worldX(camera.target.longitude) + width / 2.0;
        double y = worldY(latLng.latitude) - worldY(camera.target.latitude) + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = worldX(camera.target.longitude) + point.x - width / 2.0;
        double y = worldY(camera.target.latitude) + point.y - height / 2.0;
        double longitude = x / worldSize * 360.0 - 180.0;
        // This inverts worldY: y = worldSize/2 gives n = 0 and latitude 0, and the result is not
        // clamped.
        double n = Math.PI - 2.0 * Math.PI * y / worldSize;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }

    public VisibleRegion getVisibleRegion() {
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(fromScreenLocation(new Point(0, 0)))
                .include(fromScreenLocation(new Point(width, 0)))
                .include(fromScreenLocation(new Point(0, height)))
                .include(fromScreenLocation(new Point(width, height)))
                .build();
        return new VisibleRegion(bounds);
    }
}
