package com.sankuai.android.diagnostics.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiagnosticActivityTest {

    @Test
    public void listsItsChecksWaitingToRun() {
        DiagnosticActivity activity = Robolectric.buildActivity(DiagnosticActivity.class).setup().get();
        assertEquals(2, activity.adapter.getCount());
        assertEquals("请求测试", activity.adapter.getItem(0));
        assertEquals("示例图片库", activity.adapter.getItem(1));
        assertTrue(activity.startButton.isEnabled());
        assertTrue(activity.tracing);

        activity.finish();
        assertEquals(false, activity.tracing);
    }

    /** Runs in the launch-test JVM: the image loads go to its closed SOCKS proxy and fail. */
    @Test
    public void runsItsChecksToTheirResults() throws InterruptedException {
        DiagnosticActivity activity = Robolectric.buildActivity(DiagnosticActivity.class).setup().get();
        activity.startButton.performClick();
        long deadline = System.currentTimeMillis() + 60_000;
        while (!activity.startButton.isEnabled() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.startButton.isEnabled());
        assertEquals("请求测试  0", activity.adapter.getItem(0)); // no request addresses: no sub-checks
        String images = activity.adapter.getItem(1);
        assertTrue(images, images.startsWith("示例图片库  0\n"));
        for (int i = 1; i <= 4; i++) { // the four loads end in any order
            assertTrue(images, images.contains("图片测试" + i + ": 失败 "));
        }
    }
}
