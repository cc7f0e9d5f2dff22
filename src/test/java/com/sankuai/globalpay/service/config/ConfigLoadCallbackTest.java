package com.sankuai.globalpay.service.config;

import static org.junit.Assert.assertEquals;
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
        final CountDownLatch delivered = new CountDownLatch(1);
        final ConfigLoadCallback callback = new ConfigLoadCallback();
        TaskExecutor.execute(new Callable<Object>() {
            @Override
            public Object call() {
                return switchValue;
            }
        }, new TaskExecutor.TaskCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(result);
                delivered.countDown();
            }
        });
        // The result reaches the callback on the main thread. This load's own delivery is awaited,
        // not the switch's value, which an earlier load may already have set.
        long deadline = System.currentTimeMillis() + 5000;
        while (delivered.getCount() > 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            delivered.await(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, delivered.getCount());
    }

    @Test
    public void loadedSwitchTurnsReportsOffAndOn() throws InterruptedException {
        load(false);
        assertFalse(ReportUtil2.isEnabled());
        load(true);
        assertTrue(ReportUtil2.isEnabled());
    }
}
