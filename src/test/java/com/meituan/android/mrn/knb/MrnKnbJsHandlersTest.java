package com.meituan.android.mrn.knb;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.jshandler.JsHandler;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MrnKnbJsHandlersTest {

    private final List<JSONObject> results = new ArrayList<>();
    private BridgeManager manager;

    @Before
    public void setUp() {
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new BridgeManager(new ActivityJsHost(activity), results::add);
    }

    @Test
    public void aRequestWithoutUrlIsRefusedBeforeAnythingIsSent() throws Exception {
        manager.invoke("MRN.request", "{\"method\":\"POST\"}", "2", JsHandler.Source.MRN);

        assertEquals("fail", results.get(0).getString("status"));
        assertEquals("url is empty", results.get(0).getString("errorMsg"));
    }
}
