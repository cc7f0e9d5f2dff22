package com.sankuai.meituan.mapsdk.maps;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.sankuai.meituan.mapsdk.mtmapadapter.R;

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
        assertEquals(Arrays.asList("set", "added"), told);
    }

    @Test
    public void theZoomButtonsZoomTheMapUntilTheAppTurnsThemOff() {
        TextureMapView view = new TextureMapView(RuntimeEnvironment.getApplication());
        view.onCreate(null);
        MTMap map = view.getMap();
        view.findViewById(R.id.img_zoom_in).performClick();
        assertEquals(11f, map.getCameraPosition().zoom, 0f);
        view.findViewById(R.id.img_zoom_out).performClick();
        view.findViewById(R.id.img_zoom_out).performClick();
        assertEquals(9f, map.getCameraPosition().zoom, 0f);
        map.getUiSettings().setZoomControlsEnabled(false);
        assertEquals(View.GONE, ((View) view.findViewById(R.id.img_zoom_in).getParent().getParent()).getVisibility());
    }
}
