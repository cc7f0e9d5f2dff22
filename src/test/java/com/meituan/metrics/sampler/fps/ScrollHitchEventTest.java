package com.meituan.metrics.sampler.fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollHitchEventTest {

    @Test
    public void framesTwiceTheNormalCostMakeHalfTheScrollTimeHitches() {
        ScrollHitchEvent event = new ScrollHitchEvent("mobile.fps.scroll.avg.v2.n", "page", 60, null);
        long doubleFrame = 2 * 1000000000L / 60;
        event.addFrameCost(doubleFrame);
        event.addFrameCost(doubleFrame);
        event.finishRecording();

        assertEquals(0.5, event.getMetricValue(), 0.001);
        assertTrue(event.isValid());
    }
}
