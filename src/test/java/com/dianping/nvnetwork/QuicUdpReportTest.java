package com.dianping.nvnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.nvnetwork.fork.RequestRouter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuicUdpReportTest {

    /** The UDP check the router makes for a request reaches that request's report ("uo"). */
    @Test
    public void theRequestReportGivesTheRoutersUdpCheck() throws Exception {
        NVGlobal.appContext = null; // the launch before this test set the network up for its own app
        NVGlobal.init(RuntimeEnvironment.getApplication(), 1, null);
        Request request = new Request.Builder().url("https://api.example/v1/home").reqId("udp-1").build();
        RequestRouter.getInstance(RuntimeEnvironment.getApplication()).chooseService(request);
        assertEquals("1", request.extras().get("quic_udpOk"));
        NetworkRequestTask task = new NetworkRequestTask(request, null, null, new ArrayList<>(), false);
        String report = task.buildAbTestJson(MetricsRegistry.getOrCreateMetrics("udp-1"), null, "udp-1", null, 0);
        JSONObject data = new JSONObject(new JSONObject(report).getString("d"));
        assertTrue(data.getBoolean("uo"));
    }
}
