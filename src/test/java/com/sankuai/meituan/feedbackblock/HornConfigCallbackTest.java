/*
 * Checks that HornConfigCallback copies flags from a successful config fetch into the static
 * FeedbackBlockManager.expFlags and ignores the payload of a failed fetch.
 */
package com.sankuai.meituan.feedbackblock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HornConfigCallbackTest {

    @Test
    public void remoteConfigSetsTheExperimentFlagsAndAFailedFetchKeepsThem() {
        FeedbackBlockManager manager = new FeedbackBlockManager();
        manager.application = RuntimeEnvironment.getApplication();
        HornConfigCallback callback = new HornConfigCallback(manager);

        callback.onChanged(true, "{\"enable\":true,\"sampleRate\":1,\"activityExitEnabled\":true,\"notifyPageExit\":true}");
        // expFlags is static, so these values outlive the manager and are seen by any other code
        // in the same process.
        assertTrue(FeedbackBlockManager.expFlags.activityExitEnabled);
        assertTrue(FeedbackBlockManager.expFlags.notifyPageExit);
        // negativeExp is absent from the JSON and comes out false.
        assertFalse(FeedbackBlockManager.expFlags.negativeExp);

        // The first argument false marks a failed fetch; its payload would turn
        // activityExitEnabled off if it were applied.
        callback.onChanged(false, "{\"activityExitEnabled\":false}");
        assertTrue(FeedbackBlockManager.expFlags.activityExitEnabled);
    }
}
