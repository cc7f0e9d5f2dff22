/*
 * Checks that MetricRecorder reports through onNotSent why a metric was not sent: 1002 for a
 * recorder given no values, and 1003 when values exist but no report URL is configured.
 * sendAndWait turns the callback into a return value, which is 0 when onSent was called instead.
 */
package com.dianping.monitor.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.monitor.metric.MetricSendCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MetricRecorderTest {

    private static MetricRecorder newRecorder() {
        // The test app's manifest carries no version name; the app's build gives one.
        MetricRecorder.version = "1.0";
        return new MetricRecorder(RuntimeEnvironment.getApplication(), 517, "u1");
    }

    private static int sendAndWait(MetricRecorder recorder) throws InterruptedException {
        // The callback may run on another thread, so the code travels in an AtomicInteger and the
        // latch makes the test wait for it. onSent leaves the code at 0.
        final AtomicInteger code = new AtomicInteger();
        final CountDownLatch done = new CountDownLatch(1);
        recorder.sendWithCallback(new MetricSendCallback() {
            @Override
            public void onSent() {
                done.countDown();
            }

            @Override
            public void onNotSent(int c, Object error) {
                code.set(c);
                done.countDown();
            }
        });
        // Fails the test if neither callback arrives within five seconds, instead of hanging.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return code.get();
    }

    @Test
    public void aMetricWithoutValuesIsNotSent() throws InterruptedException {
        MetricRecorder recorder = newRecorder();
        assertEquals(1002, sendAndWait(recorder));
    }

    @Test
    public void withoutAReportUrlTheMetricIsNotSent() throws InterruptedException {
        // The report URL is static config on MonitorConfig, so it is cleared explicitly here.
        // Values are added so that the missing URL, not missing values, is what stops the send.
        MonitorConfig.setReportUrl(null);
        MetricRecorder recorder = newRecorder();
        recorder.addValues("m", Collections.singletonList(1f));
        assertEquals(1003, sendAndWait(recorder));
    }
}
