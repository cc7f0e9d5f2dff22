package com.sankuai.sailor.ability.base;

import static org.junit.Assert.assertEquals;

import com.dianping.monitor.SearchMonitorUtils;
import com.dianping.monitor.impl.MonitorConfig;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class RaptorTaskTest {

    @Test
    public void aCompassChangeGivesRaptorItsReportUrlAndCity() throws Exception {
        JSONObject compass = new JSONObject("{\"region\":\"SA\",\"cityId\":\"7\",\"config\":"
                + "{\"bizConfig\":{\"platformHosts\":{\"Raptor.url\":\"https://raptor.example\"}}}}");
        new RaptorTask().onCompassChanged(new I18nCompassInfo(compass));

        assertEquals("https://raptor.example", MonitorConfig.getReportUrl());
        assertEquals("7", SearchMonitorUtils.getSessionKey());
        assertEquals("SA", SearchMonitorUtils.getChannelName());
    }
}
