/*
 * Checks two MRN service handlers called with a null host. RegisterHornJsHandler answers a page
 * with the stored Horn config for the type it names. StatisticsJsHandler writes a click event to
 * the Babel statistics channel. Each test reads the replies in order from the shared results list.
 */
package com.meituan.android.mrn.module.jshandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelRecords;
import com.meituan.android.common.horn.Horn;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MrnServiceJsHandlerTest {

    /**
     * Synchronized because the registered config can arrive on another thread, which the polling
     * loop below waits for.
     */
    private final List<JSONObject> results = Collections.synchronizedList(new ArrayList<JSONObject>());

    /**
     * Runs a handler with a null host and callback id 1, so the handlers here act on their
     * arguments alone.
     */
    private void call(BaseJsHandler handler, String method, String args) {
        handler.init(new JsBean(method, args, "1"), null, results::add);
        handler.exec();
    }

    @Test
    public void aRegisteredPageHearsItsTypesStoredConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Horn.init(app);
        CipStorage.getInstance(app, 2, "horn_cache").setString("mrn_cart", "{\"limit\":3}");

        // Without a type the call is refused at once, so the fail reply is already at index 0 when
        // it is checked.
        call(new RegisterHornJsHandler(), "MRN.registerHorn", "{}");
        assertEquals("fail", results.get(0).optString("status"));
        call(new RegisterHornJsHandler(), "MRN.registerHorn", "{\"type\":\"mrn_cart\"}");
        // Waits up to 500 steps of 10 ms, about five seconds, for the second reply to arrive.
        for (int i = 0; i < 500 && results.size() < 2; i++) {
            Thread.sleep(10);
        }
        assertTrue(results.get(1).getBoolean("exists"));
        assertEquals("{\"limit\":3}", results.get(1).getString("config"));
    }

    @Test
    public void aClickIsWrittenToTheStatisticsChannelAndAnUnknownTypeIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Babel.init(app);
        // "mx" is not an accepted event type, so this call fails; the "mc" call below is accepted.
        call(new StatisticsJsHandler(), "MRN.lxTrack", "{\"type\":\"mx\",\"bid\":\"b_pay\"}");
        assertEquals("fail", results.get(0).optString("status"));
        call(new StatisticsJsHandler(), "MRN.lxTrack",
                "{\"type\":\"mc\",\"pageKey\":\"cart\",\"cid\":\"c_cart\",\"bid\":\"b_pay\",\"labels\":{\"shop\":7}}");
        Babel.flush();

        assertEquals("success", results.get(1).optString("status"));
        JSONObject record = BabelRecords.await(app, r -> "statistics".equals(r.optString("category")));
        assertEquals("statistics", record.getString("category"));
        JSONObject optional = record.getJSONObject("optional");
        assertEquals("b_pay", optional.getString("bid"));
        // The labels object is written under the key "lab" of the record's optional fields, with
        // its values kept: shop stays 7.
        assertEquals(7, optional.getJSONObject("lab").getInt("shop"));
    }
}
