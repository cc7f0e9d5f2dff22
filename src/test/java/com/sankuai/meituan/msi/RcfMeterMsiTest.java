/*
 * Checks RcfMeterMsi.irdRecord through the answer captured by MsiCall. A record with a page
 * nickname and a value but no tech stack leaves the failure flag unset. Once the tech stack is
 * added, the call succeeds and a Babel record tagged metricx.response.duration can be read back.
 */
package com.sankuai.meituan.msi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelRecords;
import com.meituan.msi.MsiCall;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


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

        // Without techStack, failed is expected to stay null, which differs from the false
        // asserted after the second call.
        api.irdRecord(params, answers.from(MsiCall.container(null, null, null)));
        assertNull(answers.failed);

        params.techStack = "knb";
        api.irdRecord(params, answers.from(MsiCall.container(null, null, null)));
        assertFalse(answers.failed);
        // The predicate picks the record by its tag field, so other records written for the
        // application are passed over.
        JSONObject record = BabelRecords.await(app, r -> "metricx.response.duration".equals(r.optString("tag")));
        assertEquals("metricx.response.duration", record.getString("tag"));
    }
}
