package com.meituan.metrics.laggy.anr;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelRecords;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.metrics.laggy.ThreadStackEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnrSLATest {

    @Test
    public void aWatchdogAnrOfTheLastRunIsReportedOnceByTheNextLaunch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextProvider.getInstance().updateContext(app);
        Babel.init(app);
        AnrSLA sla = AnrSLA.getInstance();
        sla.onAnrEvent(1000L, "anr", Collections.<ThreadStackEntity>emptyList(), AnrCallback.ANR_DETECT_TYPE.EXIT_INFO, new JSONObject());
        sla.onAnrEvent(2000L, "anr", Collections.<ThreadStackEntity>emptyList(), AnrCallback.ANR_DETECT_TYPE.WATCHDOG, new JSONObject());

        sla.reportLastAnrSLA();
        sla.reportLastAnrSLA();
        // The count is cleared, so the launch after this one does not report it again.
        assertEquals(0, CipStorage.getInstance(app, 2, "metrics_anr_sla").getInteger("anr_count", -1));

        JSONObject record = BabelRecords.await(app, r -> "mobile.anr.sla".equals(r.optString("tag")));
        assertEquals(1, record.getInt("value"));
        assertEquals(1, record.getJSONObject("optional").getInt("anrCount"));
        assertEquals(2000L, record.getJSONObject("optional").getLong("lastAnrTime"));
    }
}
