/*
 * Stores each polygon attribute in a field and, when the polygon is live, applies the change to
 * the map object directly. After any handled attribute, checkAddToMap tries to add the polygon.
 * The add succeeds once the map is ready and the coordinates have produced at least three usable
 * points. The added polygon is entered under its id in the map's element table through addHash.
 * Removal deletes that entry before it takes the polygon off, and onDestroy in the base class
 * triggers that removal.
 */
package com.daltavo.map;

import com.daltavo.map.util.MPMapUtil;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapElement;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.PolygonOptions;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon on the map ("map-polygon"), set up like the polyline: its outline from the
 * coordinates, fill and stroke colors, stroke width, stacking, visibility and clickability. A tap
 * on it reaches onClick through the map view's polygon listener and is sent as "press".
 */
public class MPMapPolyGonComponent extends MPMapChildComponent {

    public static final String COORDINATES = "coordinates";
    public static final String FILL_COLOR = "fillColor";
    public static final String STROKE_COLOR = "strokeColor";
    public static final String STROKE_WIDTH = "strokeWidth";
    public static final String Z_INDEX = "zIndex";
    public static final String VISIBLE = "visible";
    public static final String CLICKABLE = "clickable";
    public static final String EVENT_ON_PRESS = "press";

    private Polygon polygon;
    private final List<LatLng> latLngs = new ArrayList<>();
    // Integer.MAX_VALUE means no color has been set
    private int fillColor = Integer.MAX_VALUE;
    private int strokeColor = Integer.MAX_VALUE;
    /**
     * One dp converted to pixels, used until the page sets strokeWidth.
     */
    private float strokeWidth = DensityUtils2.toPixel("1dp");
    private float zIndex = 0;
    private boolean visible = true;
    /**
     * Off by default; the value goes into the options and to a live polygon.
     */
    private boolean clickable = false;

    public MPMapPolyGonComponent(MPContext context) {
        super(context);
    }

    @Override
    public void checkAddToMap() {
        // A polygon needs the map and at least three points; it is added at most once.
        if (mtMap == null || polygon != null || latLngs.size() < 3) {
            return;
        }
        // Fill and stroke colors are passed only when the page has given them, so the SDK's
        // defaults apply otherwise.
        PolygonOptions options = new PolygonOptions()
                .addAll(latLngs)
                .strokeWidth(strokeWidth)
                .zIndex(zIndex)
                .visible(visible)
                .clickable(clickable);
        if (fillColor != Integer.MAX_VALUE) {
            options.fillColor(fillColor);
        }
        if (strokeColor != Integer.MAX_VALUE) {
            options.strokeColor(strokeColor);
        }
        // The handle both stops later adds and supplies the id that addHash registers.
        polygon = mtMap.addPolygon(options);
        // The entry is made after the add, because addHash reads the id from the new polygon.
        addHash();
    }

    @Override
    public void updateAttribute(String key, Object value) {
        // The base class sees every attribute first, including those this switch ignores.
        super.updateAttribute(key, value);
        switch (key) {
            case COORDINATES:
                // Coordinates fall through to checkAddToMap below. This is how a polygon not yet
                // on the map is added once enough points arrive.
                setCoordinates(value);
                break;
            case FILL_COLOR:
                fillColor = DensityUtils2.parseColor(DensityUtils2.getString(value, ""));
                if (polygon != null) {
                    polygon.setFillColor(fillColor);
                }
                break;
            case STROKE_COLOR:
                strokeColor = DensityUtils2.parseColor(DensityUtils2.getString(value, ""));
                if (polygon != null) {
                    polygon.setStrokeColor(strokeColor);
                }
                break;
            case STROKE_WIDTH:
                strokeWidth = DensityUtils2.toPixel(value);
                if (polygon != null) {
                    polygon.setStrokeWidth(strokeWidth);
                }
                break;
            case Z_INDEX:
                zIndex = DensityUtils2.toFloat(value);
                if (polygon != null) {
                    polygon.setZIndex(zIndex);
                }
                break;
            case VISIBLE:
                visible = DensityUtils2.toBoolean(value);
                if (polygon != null) {
                    polygon.setVisible(visible);
                }
                break;
            case CLICKABLE:
                clickable = DensityUtils2.toBoolean(value);
                if (polygon != null) {
                    polygon.setClickable(clickable);
                }
                break;
            default:
                // Unknown attributes return here and skip the add attempt.
                return;
        }
        // For example, with the map ready and only two points, nothing is added. A later
        // coordinates value with three readable points adds the polygon here. Once the polygon
        // exists the call returns at once.
        checkAddToMap();
    }

    public void onClick() {
        // Sends press to the page without event data.
        dispatchEvent(EVENT_ON_PRESS, null);
    }

    private void setCoordinates(Object coordinates) {
        MachArray latLngArray = (MachArray) coordinates;
        // The whole outline is replaced; earlier points are cleared, not kept.
        latLngs.clear();
        for (int i = 0; i < latLngArray.size(); i++) {
            // A point without both coordinates is left out.
            LatLng latLng = MPMapUtil.getLatLng((MachMap) latLngArray.get(i));
            if (latLng != null) {
                latLngs.add(latLng);
            }
        }
        if (polygon != null) {
            // A live polygon is reshaped in place. The three-point check applies only inside
            // checkAddToMap.
            polygon.setPoints(latLngs);
        }
    }

    @Override
    public void removeFromMap() {
        if (polygon != null) {
            // The entry is removed first, while getMapElement still returns the polygon whose id
            // is its key.
            removeHash();
            polygon.remove();
            polygon = null;
        }
    }

    @Override
    public MapElement getMapElement() {
        // Null when the polygon is not on the map; in that state addHash and removeHash do
        // nothing.
        return polygon;
    }
}
