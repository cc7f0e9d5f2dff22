/*
 * Checks that getProcessInfo reports the current pid, the process name and whether it is the main
 * process. MsiContext is set to the application first, which provides the package name that the
 * process name is compared to.
 */
package com.meituan.msi.api.process;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Process;

import com.google.gson.JsonObject;
import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcessApiTest {

    @Test
    public void aContainerInTheAppsOwnProcessIsToldItRunsInTheMainProcess() {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        MsiCall calls = new MsiCall();

        new ProcessApi().getProcessInfo(calls.from(MsiCall.container(null, null, null)));

        JsonObject info = calls.reply.getAsJsonObject("data");
        assertEquals(Process.myPid(), info.get("pid").getAsInt());
        assertEquals(app.getPackageName(), info.get("processName").getAsString());
        // Here the process name equals the package name, and isMainProcess is true.
        assertEquals(true, info.get("isMainProcess").getAsBoolean());
    }
}
