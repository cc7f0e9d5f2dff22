/*
 * Checks that a TextureMapView, once created, gives its map to a getMapAsync callback registered
 * before onCreate. The load event then reaches both the listener set with setOnMapLoadedListener
 * and the one added with addOnMapLoadedListener, in that order.
 */
package com.sankuai.meituan.mapsdk.maps;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextureMapViewTest {

    @Test
    public void theLoadedMapTellsItsSetListenerAndEveryAddedOne() {
        TextureMapView view = new TextureMapView(RuntimeEnvironment.getApplication());
        final List<String> told = new ArrayList<>();
        view.getMapAsync(map -> {
            map.setOnMapLoadedListener(() -> told.add("set"));
            map.addOnMapLoadedListener(() -> told.add("added"));
        });
        view.onCreate(null);
        // Asserting right after onCreate shows that loading and both callbacks run within that
        // call.
        assertEquals(Arrays.asList("set", "added"), told);
    }
}
