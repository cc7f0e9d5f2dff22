package com.daltavo.map.marker;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.sankuai.meituan.mapsdk.maps.TextureMapView;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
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
public class MPMapMarkerContentComponentTest {

    @Test
    public void aMarkerWhoseContentIsALabelShowsTheLabelAsItsIcon() {
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MPContext context = new MPContext(activity);
        MPComponent map = (MPComponent) ServiceLoader2.load(MPComponent.class, "map-view", context).get(0);
        activity.setContentView(map.getView(), new ViewGroup.LayoutParams(500, 500));
        ShadowLooper.idleMainLooper();

        // <map-marker posi=...><map-marker-content><adaptive-text text="Shop A"/></map-marker-content></map-marker>
        MPComponent label = (MPComponent) ServiceLoader2.load(MPComponent.class, "adaptive-text", context).get(0);
        label.getView();
        label.updateAttribute("text", "Shop A");
        MPComponent content = (MPComponent) ServiceLoader2.load(MPComponent.class, "map-marker-content", context).get(0);
        content.getView();
        content.onAppendChild(label, null);
        MPComponent marker = (MPComponent) ServiceLoader2.load(MPComponent.class, "map-marker", context).get(0);
        marker.getView();
        HashMap<String, Object> posi = new HashMap<>();
        posi.put("latitude", 22.5);
        posi.put("longitude", 114.0);
        marker.updateAttribute("posi", new MachMap(posi));
        marker.onAppendChild(content, null);
        map.onAppendChild(marker, null);

        Marker added = (Marker) ((TextureMapView) map.getView()).getMap().getElements().get(0);
        assertNotNull(added.getIcon());
    }
}
