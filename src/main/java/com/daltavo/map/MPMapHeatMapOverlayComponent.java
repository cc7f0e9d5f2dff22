/*
 * Gathers weighted points and layer settings from the page and keeps one heat layer on the map for
 * them. Points arrive only through setCoordinates, which rebuilds the list and then either updates
 * the live layer's data or tries the first add. Opacity changes the live layer directly. Radius,
 * stacking and visibility remove the layer and add it again from the stored fields. Each add
 * enters the layer in the map's element table through addHash, and each removal deletes that entry
 * first.
 */
package com.daltavo.map;

import com.daltavo.map.util.MPMapUtil;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapElement;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlay;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.WeightedLatLng;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * A heat map layer ("map-heat-map-overlay"): weighted points (latitude, longitude and an optional
 * intensity, 1 by default), the blur radius, opacity, stacking and visibility. New points replace
 * the layer's data in place; other changes re-add the layer.
 */
public class MPMapHeatMapOverlayComponent extends MPMapChildComponent {

    public static final String COORDINATES = "coordinates";
    public static final String INTENSITY = "intensity";
    public static final String RADIUS = "radius";
    public static final String OPACITY = "opacity";
    public static final String Z_INDEX = "zIndex";
    public static final String VISIBLE = "visible";

    private HeatOverlay heatOverlay;
    private final List<WeightedLatLng> points = new ArrayList<>();
    /**
     * Radius and opacity start at the SDK's defaults, so a layer added before the page sets them
     * still gets valid values.
     */
    private int radius = HeatOverlayOptions.DEFAULT_RADIUS;
    private float opacity = HeatOverlayOptions.DEFAULT_OPACITY;
    private float zIndex = 0;
    private boolean visible = true;

    public MPMapHeatMapOverlayComponent(MPContext context) {
        super(context);
    }

    @Override
    public void checkAddToMap() {
        // With an empty point list there is nothing to draw, so the layer stays off the map.
        if (mtMap == null || heatOverlay != null || points.isEmpty()) {
            return;
        }
        heatOverlay = mtMap.addHeatOverlay(new HeatOverlayOptions()
                .weightedData(points)
                .radius(radius)
                .opacity(opacity)
                .zIndex(zIndex)
                .visible(visible));
        // The entry is made only after the layer exists, because addHash reads its id through
        // getMapElement.
        addHash();
    }

    @Override
    public void updateAttribute(String key, Object value) {
        super.updateAttribute(key, value);
        switch (key) {
            case COORDINATES:
                setCoordinates(value);
                // This returns at once because setCoordinates already updates or adds the layer;
                // falling through would remove it and add it again.
                return;
            case RADIUS:
                radius = DensityUtils2.toInt(value);
                break;
            case OPACITY:
                opacity = DensityUtils2.toFloat(value);
                if (heatOverlay != null) {
                    heatOverlay.setOpacity(opacity);
                    // A live layer changes its opacity in place and skips the re-add below.
                    // Without a layer the code falls through, so the add uses the stored value.
                    return;
                }
                break;
            case Z_INDEX:
                zIndex = DensityUtils2.toFloat(value);
                break;
            case VISIBLE:
                visible = DensityUtils2.toBoolean(value);
                break;
            default:
                // Unknown attributes change nothing, and the layer is left alone.
                return;
        }
        // Radius, stacking and visibility have no live setter: the layer is added again.
        removeFromMap();
        checkAddToMap();
    }

    private void setCoordinates(Object coordinates) {
        MachArray array = (MachArray) coordinates;
        // Clearing first means each coordinates value replaces all earlier points instead of
        // adding to them.
        points.clear();
        for (int i = 0; i < array.size(); i++) {
            MachMap map = (MachMap) array.get(i);
            LatLng latLng = MPMapUtil.getLatLng(map);
            if (latLng == null) {
                // Entries that MPMapUtil cannot turn into a position are skipped, so the layer can
                // get fewer points than the array holds.
                continue;
            }
            Object intensity = map.get(INTENSITY);
            // An entry with intensity 2 gets that weight. An entry without one uses the
            // single-argument constructor and its default weight.
            points.add(intensity == null ? new WeightedLatLng(latLng) : new WeightedLatLng(latLng, DensityUtils2.toFloat(intensity)));
        }
        if (heatOverlay != null) {
            // A live layer takes the new points without being removed.
            heatOverlay.updateData(points);
        } else {
            checkAddToMap();
        }
    }

    @Override
    public void removeFromMap() {
        if (heatOverlay != null) {
            // The table entry is removed while the layer still exists, because removeHash needs
            // its id.
            removeHash();
            heatOverlay.remove();
            heatOverlay = null;
        }
    }

    @Override
    public MapElement getMapElement() {
        // Null before the layer is added and after it is removed; in that state addHash and
        // removeHash do nothing.
        return heatOverlay;
    }
}
