/*
 * Runs the mtlive.netFlowInfo bridge handler on a JSON argument describing an RTMP stream and
 * checks two outputs. The page's answer must have status success. A Babel record in the
 * metrics-traffic category must carry the byte count as received traffic, with the live type in
 * its optional object.
 */
package com.sankuai.meituan.mtlive.core.jsbrige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.titans.js.JsBean;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelRecords;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveNetFlowInfoJsHandlerTest {

    @Test
    public void aDownloadedStreamsBytesAreReportedAsReceivedTraffic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Babel.init(app);
        List<JSONObject> answers = new ArrayList<>();
        LiveNetFlowInfoJsHandler handler = new LiveNetFlowInfoJsHandler();
        // flowDirection 1 with dataLength 2048 is expected to show as tx=0, rx=2048 in the record
        // details. answers::add collects what the handler sends back to the page.
        handler.init(new JsBean("mtlive.netFlowInfo",
                "{\"liveType\":\"rtmp\",\"dataLength\":2048,\"flowDirection\":1,\"url\":\"rtmp://live.test/s1\",\"bizName\":\"shop\"}",
                "1"), null, answers::add);
        handler.exec();
        // Called between exec and the checks so the traffic record can be read back below.
        Babel.flush();

        assertEquals("success", answers.get(0).optString("status"));
        JSONObject record = BabelRecords.await(app, r -> "metrics-traffic".equals(r.optString("category")));
        assertEquals("metrics-traffic", record.getString("category"));
        assertTrue(record.getString("details").contains("tx=0, rx=2048"));
        assertEquals("rtmp", record.getJSONObject("optional").getString("liveType"));
    }
}
