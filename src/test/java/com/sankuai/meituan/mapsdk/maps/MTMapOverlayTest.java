/*
 * Checks overlay geometry and marker selection on an MTMap. Polygons and circles added to the map
 * answer whether a point lies inside them, and they leave the map's element list once removed.
 * Selecting a marker deselects the one selected before, and the select-change listener hears each
 * change in order.
 */
package com.sankuai.meituan.mapsdk.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sankuai.meituan.mapsdk.maps.model.Circle;
import com.sankuai.meituan.mapsdk.maps.model.CircleOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MTMapOverlayTest {

    @Test
    public void polygonsAndCirclesAnswerWhetherAPointLiesInside() {
        MTMap map = new MTMap(1f);
        // This is a unit square with corners at 0 and 1 on both axes: 0.5,0.5 is inside, while
        // 1.5,0.5 lies past the edge at latitude 1.
        Polygon square = map.addPolygon(new PolygonOptions()
                .add(new LatLng(0, 0)).add(new LatLng(0, 1)).add(new LatLng(1, 1)).add(new LatLng(1, 0)));
        assertTrue(square.contains(new LatLng(0.5, 0.5)));
        assertFalse(square.contains(new LatLng(1.5, 0.5)));

        // One degree of latitude is about 111 km.
        Circle circle = map.addCircle(new CircleOptions().center(new LatLng(0, 0)).radius(120000));
        // The point one degree north falls within 120000 m but beyond 100000 m after setRadius, so
        // the check uses the current radius.
        assertTrue(circle.contains(new LatLng(1, 0)));
        circle.setRadius(100000);
        assertFalse(circle.contains(new LatLng(1, 0)));

        square.remove();
        circle.remove();
        // Both removals must take the overlays out of the map's element list, leaving it empty.
        assertEquals(0, map.getElements().size());
    }

    @Test
    public void selectingAMarkerDeselectsThePreviousOneAndTellsTheListener() {
        MTMap map = new MTMap(1f);
        final List<String> told = new ArrayList<>();
        map.setOnMarkerSelectChangeListener(new MTMap.OnMarkerSelectChangeListener() {
            @Override
            public void onSelected(Marker marker) {
                told.add("selected " + marker.getId());
            }

            @Override
            public void onDeselected(Marker marker) {
                told.add("deselected " + marker.getId());
            }
        });
        Marker first = map.addMarker(new MarkerOptions().position(new LatLng(0, 0)));
        Marker second = map.addMarker(new MarkerOptions().position(new LatLng(1, 1)));
        first.setSelect(true);
        // Selecting the second marker first deselects the first, so the listener hears deselected
        // first before selected second.
        second.setSelect(true);
        // The first marker is already deselected, so this adds no event, and the list ends with
        // four entries, not five.
        first.setSelect(false);
        assertFalse(first.isSelect());
        assertTrue(second.isSelect());
        second.setSelect(false);
        assertEquals(List.of("selected " + first.getId(), "deselected " + first.getId(),
                "selected " + second.getId(), "deselected " + second.getId()), told);
    }
}
