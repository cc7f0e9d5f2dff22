package com.sankuai.sailor.i18n.sdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class I18nCompassInfoTest {

    @Test
    public void theCompassCarriesItsRegionHostsAndReportProject() throws Exception {
        JSONObject json = new JSONObject("{\"region\":\"HK\",\"cityId\":\"810000\",\"regionSource\":1,"
                + "\"config\":{\"commonConfig\":{\"raptorProject\":\"app_hk\"},"
                + "\"bizConfig\":{\"platformHosts\":{\"Crash.CrashUrl\":\"crash.host\"}}}}");
        I18nCompassInfo info = new I18nCompassInfo(json);
        assertEquals("HK", info.getRegion());
        assertEquals("app_hk", info.getConfig().getCommonConfig().getRaptorProject());
        assertEquals("crash.host", info.getConfig().getPlatformtHostsMap().get("Crash.CrashUrl"));

        I18nCompassInfo copy = new I18nCompassInfo(info.toDictionary());
        assertEquals("app_hk", copy.getConfig().getCommonConfig().getRaptorProject());
        assertNull(new I18nCompassInfo(new JSONObject("{\"region\":\"SA\"}")).getConfig());
    }
}
