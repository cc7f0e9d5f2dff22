/*
 * Checks what the listener does when PageEventListenerCallback receives a first-frame report for
 * the activity of its current page, starting at that page's inner start time. The listener fills
 * the page's load duration and loaded timestamp. The report is handled on the listener's
 * scheduler, and once matched it must not stay queued in ffpReportEvents.
 */
package com.sankuai.meituan.feedbackblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.meituan.android.cipstorage.d0;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageEventListenerCallbackTest {

    @Test
    public void aFirstFrameReportOfTheOpenPageFillsItsLoadTimes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a new session sampled at rate 1
        FeedbackBlockSampler.setSampleRate(app, 1D);
        d0.F(app, "feedback_block").n0("session", "an earlier session");
        PageEventListener listener = new PageEventListener(app, new FeedbackBlockSampler(app), new FeedbackReporter(), true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageViewEvent page = new PageViewEvent(activity, System.currentTimeMillis());
        listener.currentPageViewEvent = page;

        // Activity class and start time are copied from the page so the report matches it; 800 ms
        // is the first-frame time.
        listener.new PageEventListenerCallback().onFFPReport(report(activity.getClass().getName(), page.innerStartTime, 800L));
        // the report step runs on the listener's own scheduler; a later task waits for it
        listener.scheduler.submit(() -> { }).get();

        assertEquals(800L, page.loadDuration);
        // The loaded timestamp is the start plus the duration: an inner start time of 10000 ms
        // would give 10800.
        assertEquals(page.innerStartTime + 800L, page.pageLoadedTs);
        // An empty queue shows the matched report was used up rather than kept for a later page.
        assertTrue(listener.ffpReportEvents.isEmpty());
    }

    /**
     * Builds a successful native report whose end time is the start plus the first-frame time; the
     * URL, details and extras are null.
     */
    private static FFPReportListener.IReportEvent report(String activityClass, long start, long ffp) {
        return new FFPReportListener.IReportEvent() {
            public String pageUrl() { return null; }
            public long ffpInMs() { return ffp; }
            public String activityClass() { return activityClass; }
            public long startTimeInMs() { return start; }
            public long endTimeInMs() { return start + ffp; }
            public String finishResult() { return "success"; }
            public String pageType() { return "native"; }
            public String details() { return null; }
            public Map<String, Object> extraMap() { return null; }
        };
    }
}
