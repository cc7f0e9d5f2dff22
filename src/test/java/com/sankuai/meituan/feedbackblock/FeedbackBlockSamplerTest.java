/*
 * Checks how FeedbackBlockSampler keeps its sample decision. Within one session a new sampler
 * reuses the stored result even after the rate drops, and turning the switch off through
 * updateConfig clears it. A stored session that differs from the current one forces a fresh draw
 * at the current rate.
 */
package com.sankuai.meituan.feedbackblock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.cipstorage.d0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackBlockSamplerTest {

    @Test
    public void aSessionKeepsItsSampleDecisionAcrossRestartsUntilTheSwitchIsOff() {
        Application app = RuntimeEnvironment.getApplication();
        // Rate 1 makes every draw pick this session, so the first sampler must be in the sample.
        FeedbackBlockSampler.setSampleRate(app, 1D);
        assertTrue(new FeedbackBlockSampler(app).isFeedbackBlockSample());

        // a restart in the same session keeps the stored decision, whatever the rate is now
        FeedbackBlockSampler.setSampleRate(app, 0D);
        FeedbackBlockSampler restarted = new FeedbackBlockSampler(app);
        assertTrue(restarted.isFeedbackBlockSample());

        // The switch wins over the rate: even at rate 1, false leaves the session unsampled.
        restarted.updateConfig(1D, false);
        assertFalse(restarted.isFeedbackBlockSample());
    }

    @Test
    public void aNewSessionDrawsAgainAtTheStoredRate() {
        Application app = RuntimeEnvironment.getApplication();
        d0 storage = d0.F(app, "feedback_block");
        storage.n0("session", "an earlier session");
        storage.Y("hit_sample", true);
        FeedbackBlockSampler.setSampleRate(app, 0D);

        // At rate 0 a fresh draw always misses, so false shows the true decision stored for the
        // earlier session was not carried over.
        assertFalse(new FeedbackBlockSampler(app).isFeedbackBlockSample());
    }
}
