package com.sankuai.sailor.baseadapter.mach.component.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.sailor.baseadapter.ViewIds;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPWeatherAnimationComponentTest {

    @Test
    public void aTyphoonShowsTheStrongWindAndHidesTheRain() {
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MPWeatherAnimationComponent weather = (MPWeatherAnimationComponent) ServiceLoader2.load(MPComponent.class,
                "weather-animation", new MPContext(activity)).get(0);
        View view = weather.getView();

        MachMap data = new MachMap();
        data.put(MPWeatherAnimationComponent.WEATHER_TYPE, WeatherController.WEATHER_TYPHOON);
        weather.startAnimation(data);

        assertEquals(View.VISIBLE, view.findViewById(ViewIds.fl_strong_wind_root).getVisibility());
        assertEquals(View.GONE, view.findViewById(ViewIds.weather_view).getVisibility());
        assertNotNull(((ImageView) view.findViewById(ViewIds.strong_wind_cloud_first)).getDrawable());
        weather.removeAnimation(data);
    }
}
