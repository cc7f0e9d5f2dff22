/*
 * Checks that ConfigLoadCallback turns the Boolean returned by a TaskExecutor task into the
 * ReportUtil2 reporting switch. The load helper runs a task that returns the chosen value and
 * waits for that task to run. It then drives the main looper until the switch matches or five
 * seconds pass.
 */
package com.sankuai.globalpay.service.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sankuai.globalpay.service.util.report.ReportUtil2;
import com.sankuai.globalpay.service.util.task.TaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigLoadCallbackTest {

    private static void load(final boolean switchValue) throws InterruptedException {
        final CountDownLatch ran = new CountDownLatch(1);
        TaskExecutor.execute(new Callable<Object>() {
            @Override
            public Object call() {
                ran.countDown();
                return switchValue;
            }
        }, new ConfigLoadCallback());
        // The latch only proves the task ran on the worker; its callback may still be pending.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // The result reaches the callback on the main thread.
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            // The test's main looper runs posted work only when idled, so without this the
            // callback would never fire.
            shadowOf(Looper.getMainLooper()).idle();
            if (ReportUtil2.isEnabled() == switchValue) {
                // On timeout the loop ends and the helper returns without failing; the asserts in
                // the test then report the mismatch.
                return;
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void loadedSwitchTurnsReportsOffAndOn() throws InterruptedException {
        load(false);
        assertFalse(ReportUtil2.isEnabled());
        load(true);
        assertTrue(ReportUtil2.isEnabled());
    }
}
