package com.sankuai.globalpay.service.container.neo.base.bridge.command;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.networklog.Logan;
import com.google.gson.JsonObject;
import com.sankuai.sailor.ability.base.LoganLinkerCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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

        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        File log = new File(app.getFilesDir(), "logan/" + today + ".log");
        String text = "";
        for (int i = 0; i < 100 && !text.contains("b_forex_pay_lx_bridge_mc"); i++) {
            Thread.sleep(50);
            text = log.isFile() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
        }

        assertTrue(text, text.contains("[GlobalPayLx,MC]") && text.contains("b_forex_pay_lx_bridge_mc"));
    }
}
