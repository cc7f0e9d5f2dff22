package com.dianping.nvnetwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestStartOffsetTest {

    /** A request's report gives its start in milliseconds after the network set-up ("cs"). */
    @Test
    public void theRequestReportCountsItsStartFromTheNetworkSetUp() throws Exception {
        NVGlobal.appContext = null; // the launch before this test set the network up for its own app
        NVGlobal.init(RuntimeEnvironment.getApplication(), 1, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Request request = new Request.Builder().url("https://api.example/v1/home").reqId("home-1").build();
        NetworkRequestTask task = new NetworkRequestTask(request, null, null, new ArrayList<>(), false);
        String report = task.buildAbTestJson(MetricsRegistry.getOrCreateMetrics("home-1"), null, "home-1", null, 0);
        JSONObject data = new JSONObject(new JSONObject(report).getString("d"));
        assertEquals(1500, data.getInt("cs"));
    }
}
