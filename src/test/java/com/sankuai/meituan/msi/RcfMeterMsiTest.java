package com.sankuai.meituan.msi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.meituan.android.common.babel.Babel;
import com.meituan.msi.MsiCall;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RcfMeterMsiTest {

    @Test
    public void aPagesResponseDelayIsReportedOnlyWithItsNameAndTechStack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Babel.init(app);
        RcfMeterMsi api = new RcfMeterMsi();
        MsiCall answers = new MsiCall();
        RcfRequestParams params = new RcfRequestParams();
        params.pageNickname = "cart";
        params.value = 16.9f;

        api.irdRecord(params, answers.from(MsiCall.container(null, null, null)));
        assertNull(answers.failed);

        params.techStack = "knb";
        api.irdRecord(params, answers.from(MsiCall.container(null, null, null)));
        assertFalse(answers.failed);
        File records = new File(new File(app.getFilesDir(), "babel"), "records.log");
        for (int i = 0; i < 500 && records.length() == 0; i++) {
            // the delay is reported off the calling thread
            Thread.sleep(10);
            Babel.flush();
        }
        JSONObject record = new JSONObject(Files.readAllLines(records.toPath()).get(0));
        assertEquals("metricx.response.duration", record.getString("tag"));
    }
}
