package com.daltavo.map;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapSetBoundsTest {

    private static MachMap point(double latitude, double longitude) {
        HashMap<String, Object> point = new HashMap<>();
        point.put("latitude", latitude);
        point.put("longitude", longitude);
        return new MachMap(point);
    }

    @Test
    public void theBoundsAPageSetsFillTheMapView() {
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MPComponent map = (MPComponent) ServiceLoader2.load(MPComponent.class, "map-view", new MPContext(activity)).get(0);
        activity.setContentView(map.getView(), new ViewGroup.LayoutParams(500, 500));
        ShadowLooper.idleMainLooper();
        MPMapViewDelegate delegate = ((MPMapComponent) map).getMapDelegate();

        // Map.setBounds({bounds: {southWest, northEast}}) over a district, about 5 km across
        HashMap<String, Object> district = new HashMap<>();
        district.put("southWest", point(22.50, 114.00));
        district.put("northEast", point(22.55, 114.05));
        delegate.setBounds(new MachMap(district), null, false);

        MachMap visible = delegate.getVisibleBounds();
        double west = (Double) ((MachMap) visible.get("southWest")).get("longitude");
        double east = (Double) ((MachMap) visible.get("northEast")).get("longitude");
        // the square district fills the square view: it shows about 0.05 degrees, not 1.4
        assertTrue("shown " + (east - west), west <= 114.00 && east >= 114.05 && east - west < 0.06);
    }
}
