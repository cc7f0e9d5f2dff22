/*
 * Keeps a polygon's vertex list and style, taken from its options when it is added, and answers
 * point-in-polygon tests by ray casting over the vertices. The vertex list stays private: it is
 * copied in at construction and by setPoints and copied out by getPoints, so no caller ever holds
 * the live list.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.IPolygon;

import java.util.ArrayList;
import java.util.List;

/** The polygon that MTMap.addPolygon keeps for its Polygon: the outline and its look. */
public class MapPolygon extends BaseMapElement implements IPolygon {
    private final List<LatLng> points = new ArrayList<>();
    private int fillColor;
    private BitmapDescriptor fillTexture;
    private int strokeColor;
    private float strokeWidth;
    private boolean clickable;

    public MapPolygon(MTMap map, String id, PolygonOptions options) {
        super(map, id, options.isVisible(), options.getZIndex());
        this.points.addAll(options.getPoints());
        this.fillColor = options.getFillColor();
        this.strokeColor = options.getStrokeColor();
        this.strokeWidth = options.getStrokeWidth();
        this.clickable = options.isClickable();
    }

    /** Whether the point lies inside the outline (even-odd rule, the outline taken as closed). */
    @Override
    public boolean contains(LatLng point) {
        boolean inside = false;
        int count = points.size();
        // j trails i by one and starts at the last vertex, so the final edge joins the last point
        // back to the first.
        for (int i = 0, j = count - 1; i < count; j = i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(j);
            // An edge counts only if it straddles the point's latitude. That also guarantees
            // b.latitude differs from a.latitude, so the division is never by zero. The second
            // test asks whether the crossing lies east of the point. For the square
            // (0,0),(0,2),(2,2),(2,0) and point (1,1), only edge (2,2)-(0,2) crosses, at longitude
            // 2 > 1, so there is one toggle and the point is inside.
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    @Override
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    public BitmapDescriptor getFillTexture() {
        return fillTexture;
    }

    @Override
    public void setFillTexture(BitmapDescriptor fillTexture) {
        this.fillTexture = fillTexture;
    }

    @Override
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    @Override
    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
    }

    @Override
    public int getStrokeColor() {
        return strokeColor;
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    @Override
    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
