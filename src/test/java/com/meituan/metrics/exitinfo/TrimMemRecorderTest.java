/*
 * Passes the UI-hidden trim level to TrimMemRecorder and reads back the newest entry from
 * UserActionsProvider. The entry must name the level with its numeric value, 20 for
 * TRIM_MEMORY_UI_HIDDEN, and carry the current pid.
 */
package com.meituan.metrics.exitinfo;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.os.Process;

import com.meituan.android.common.metricx.helpers.UserActionsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrimMemRecorderTest {

    @Test
    public void aTrimMemoryCallbackIsLoggedAsAUserActionWithItsNamedLevel() {
        TrimMemRecorder.getInstance().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN, RuntimeEnvironment.getApplication());
        String latest = UserActionsProvider.getInstance().getActions(true, 1);
        // The logged text is the failure message, so a mismatch shows what was actually recorded.
        assertTrue(latest, latest.contains("level='trim_memory_ui_hidden_20'"));
        assertTrue(latest, latest.contains("pid=" + Process.myPid()));
    }
}
