/*
 * Keeps a circle's attributes in fields as the page sets them, and copies each change onto the
 * live Circle when one exists. Every attribute this class handles then calls checkAddToMap, so the
 * circle appears as soon as the map, a center and a positive radius are all present, in whatever
 * order they arrive. removeFromMap, which the base class calls on destroy, takes the circle off
 * and clears its handle. The circle is never entered in the map's element table.
 */
package com.daltavo.map;

import com.daltavo.map.util.MPMapUtil;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapElement;
import com.sankuai.meituan.mapsdk.maps.model.Circle;
import com.sankuai.meituan.mapsdk.maps.model.CircleOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

/**
 * A circle on the map ("map-circle"): its center, radius in meters, fill and stroke, stacking and
 * visibility, set up like the polyline's attributes.
 */
public class MPMapCircleComponent extends MPMapChildComponent {

    public static final String CENTER = "center";
    public static final String RADIUS = "radius";
    public static final String FILL_COLOR = "fillColor";
    public static final String STROKE_COLOR = "strokeColor";
    public static final String STROKE_WIDTH = "strokeWidth";
    public static final String Z_INDEX = "zIndex";
    public static final String VISIBLE = "visible";

    private Circle circle;
    private LatLng center;
    private double radius;
    // Integer.MAX_VALUE means no color has been set
    private int fillColor = Integer.MAX_VALUE;
    private int strokeColor = Integer.MAX_VALUE;
    /**
     * One dp converted to pixels, used as the stroke width until the page sets strokeWidth.
     */
    private float strokeWidth = DensityUtils2.toPixel("1dp");
    private float zIndex = 0;
    private boolean visible = true;

    public MPMapCircleComponent(MPContext context) {
        super(context);
    }

    @Override
    public void checkAddToMap() {
        // A circle needs the map, a center and a positive radius; it is added at most once.
        if (mtMap == null || circle != null || center == null || radius <= 0) {
            return;
        }
        // Center, radius, stroke width, stacking and visibility always go into the options; the
        // two colors are added below only when the page has set them.
        CircleOptions options = new CircleOptions()
                .center(center)
                .radius(radius)
                .strokeWidth(strokeWidth)
                .zIndex(zIndex)
                .visible(visible);
        if (fillColor != Integer.MAX_VALUE) {
            options.fillColor(fillColor);
        }
        if (strokeColor != Integer.MAX_VALUE) {
            options.strokeColor(strokeColor);
        }
        // Keeping the returned handle makes later checkAddToMap calls return early and lets
        // updateAttribute change the circle in place.
        circle = mtMap.addCircle(options);
    }

    @Override
    public void updateAttribute(String key, Object value) {
        // The base class sees every attribute first, including those this switch ignores.
        super.updateAttribute(key, value);
        switch (key) {
            case CENTER:
                // A center that MPMapUtil cannot read becomes null: a live circle keeps its old
                // center, and a circle not yet added stays off the map.
                center = MPMapUtil.getLatLng((MachMap) value);
                if (circle != null && center != null) {
                    circle.setCenter(center);
                }
                break;
            case RADIUS:
                // The radius is in meters. Zero or a negative value keeps a circle that is not yet
                // added off the map, but a live circle is given the value as it is.
                radius = DensityUtils2.toFloat(value);
                if (circle != null) {
                    circle.setRadius(radius);
                }
                break;
            case FILL_COLOR:
                // The parsed color is also stored, so it goes into the options if the circle is
                // added later.
                fillColor = DensityUtils2.parseColor(DensityUtils2.getString(value, ""));
                if (circle != null) {
                    circle.setFillColor(fillColor);
                }
                break;
            case STROKE_COLOR:
                strokeColor = DensityUtils2.parseColor(DensityUtils2.getString(value, ""));
                if (circle != null) {
                    circle.setStrokeColor(strokeColor);
                }
                break;
            case STROKE_WIDTH:
                strokeWidth = DensityUtils2.toPixel(value);
                if (circle != null) {
                    circle.setStrokeWidth(strokeWidth);
                }
                break;
            case Z_INDEX:
                zIndex = DensityUtils2.toFloat(value);
                if (circle != null) {
                    circle.setZIndex(zIndex);
                }
                break;
            case VISIBLE:
                visible = DensityUtils2.toBoolean(value);
                if (circle != null) {
                    circle.setVisible(visible);
                }
                break;
            default:
                // Attributes this component does not use return here and skip the add attempt.
                return;
        }
        // Any handled attribute may supply the last missing requirement, e.g. a radius of 500 that
        // arrives after the center while the map is ready, so the add is tried again. The call
        // does nothing once the circle exists.
        checkAddToMap();
    }

    @Override
    public void removeFromMap() {
        if (circle != null) {
            circle.remove();
            // Clearing the handle lets a later checkAddToMap add a fresh circle.
            circle = null;
        }
    }

    /**
     * The map SDK's circle is no map element (it hears no taps), so no table entry is kept.
     */
    @Override
    public MapElement getMapElement() {
        return null;
    }
}
