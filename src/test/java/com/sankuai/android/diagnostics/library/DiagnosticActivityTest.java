package com.sankuai.android.diagnostics.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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
}
