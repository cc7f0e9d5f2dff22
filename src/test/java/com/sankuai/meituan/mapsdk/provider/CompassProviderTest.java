package com.sankuai.meituan.mapsdk.provider;

import static org.junit.Assert.assertEquals;

import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class CompassProviderTest {

    /** The compass is set up as the app's launch does it, before the parts that report to it. */
    @Before
    public void setUpTheCompass() {
        new I18nCompassTask().onExecute(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aCompassChangeReachesTheMapWithItsRegeoHost() throws Exception {
        final List<CompassProviderBase.CompassResult> heard = new ArrayList<>();
        new CompassProvider().registerCallback(new CompassProviderBase.CompassCallback() {
            @Override
            public void onCompassResult(CompassProviderBase.CompassResult result) {
                heard.add(result);
            }
        });

        JSONObject compass = new JSONObject("{\"region\":\"SA\",\"cityId\":\"7\",\"config\":"
                + "{\"bizConfig\":{\"platformHosts\":{\"Locate.Regeo\":\"https://regeo.example\"}}}}");
        I18nInterfaceSDKFactory.notifyCompassChangeEvent(
                new I18nCompassChangeEventParams(null, new I18nCompassInfo(compass)));

        assertEquals(1, heard.size());
        assertEquals("SA", heard.get(0).region);
        assertEquals("7", heard.get(0).cityId);
        assertEquals("https://regeo.example", heard.get(0).regeoUrl);
    }
}
