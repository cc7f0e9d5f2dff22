/*
 * Checks that the app status query succeeds and reports the app as in the foreground, running
 * under a plain Robolectric application with no activity started and no context set.
 */
package com.meituan.msi.api.appstatus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStatusApiTest {

    @Test
    public void thePageLearnsWhetherTheAppIsInTheForeground() {
        MsiCall calls = new MsiCall();

        // A container with no activity and no event channel is enough for this query.
        new AppStatusApi().getAppStatus(calls.from(MsiCall.container(null, null, null)));

        assertFalse(calls.failed);
        assertTrue(calls.reply.getAsJsonObject("data").get("isForeground").getAsBoolean());
    }
}
