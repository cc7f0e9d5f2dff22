package com.sankuai.globalpay.service.container.neo.base.bridge.command;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.networklog.Logan;
import com.dianping.networklog.LoganLines;
import com.google.gson.JsonObject;
import com.sankuai.sailor.ability.base.LoganLinkerCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LxBridgeCommandTest {

    @Test
    public void aPagesLxEventIsWrittenToTheAnalyticsLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Logan.init(app, 10, "googleplay", "1.0", new LoganLinkerCallbacks());

        JsonObject data = new JsonObject();
        data.addProperty("category", "pay");
        data.addProperty("page_info_key", "cashier");
        data.addProperty("log_type", "MC");
        data.addProperty("val_cid", "c_forex_pay_test");
        data.addProperty("val_bid", "b_forex_pay_lx_bridge_mc");
        new LxBridgeCommand().handle(null, data);

        assertTrue(LoganLines.await(new File(app.getFilesDir(), "logan"), "[GlobalPayLx,MC]")
                && LoganLines.await(new File(app.getFilesDir(), "logan"), "b_forex_pay_lx_bridge_mc"));
    }
}
