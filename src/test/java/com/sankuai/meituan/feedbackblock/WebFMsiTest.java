package com.sankuai.meituan.feedbackblock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebFMsiTest {

    @Test
    public void aWebPageLeavingTellsTheFeedbackBlockOnlyFromItsActivity() {
        WebFMsi api = new WebFMsi();
        MsiCall answers = new MsiCall();
        api.notifyPageExit(answers.from(MsiCall.container(null, null, null)));
        assertTrue(answers.failed);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A native page the feedback block is timing, with the page-exit switches on.
        FeedbackBlockManager.instance = new FeedbackBlockManager();
        FeedbackBlockManager.instance.pageEventListener = new PageEventListener(activity.getApplication(),
                new FeedbackBlockSampler(activity.getApplication()), new FeedbackReporter(), false);
        PageViewEvent page = new PageViewEvent(activity, System.currentTimeMillis());
        page.ffpStartEvent = new FFPStartEvent(activity, "native", "page", 0, null, null);
        FeedbackBlockManager.instance.pageEventListener.nativePageViewEvents.put(activity, page);
        FeedbackBlockManager.expFlags.notifyPageExit = true;
        FeedbackBlockManager.expFlags.activityExitEnabled = true;
        try {
            api.notifyPageExit(answers.from(MsiCall.container(null, activity, null)));
        } finally {
            FeedbackBlockManager.expFlags.notifyPageExit = false;
            FeedbackBlockManager.expFlags.activityExitEnabled = false;
            FeedbackBlockManager.instance = null;
        }
        assertFalse(answers.failed);
        assertTrue(page.exitNotified);
    }
}
