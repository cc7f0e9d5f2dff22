package com.meituan.android.dynamiclayout.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ViewVisibilityTest {

    @Test
    public void anItemCountsAsExposedWhenItsVisibleAreaReachesThePercent() {
        // Half the width inside the list, fully inside vertically: 50% visible.
        assertTrue(ViewVisibility.isRectVisible(0, 0, 100, 100, 50, 0, 400, 800, 50));
        assertFalse(ViewVisibility.isRectVisible(0, 0, 100, 100, 50, 0, 400, 800, 60));
        // Half cut off at the top and half at the left: a quarter visible.
        assertFalse(ViewVisibility.isRectVisible(0, -50, 100, 50, 50, 0, 400, 800, 30));
    }

    @Test
    public void withNoPercentOnePixelOfOverlapIsEnough() {
        assertTrue(ViewVisibility.isRectVisible(0, 0, 100, 100, 99, 99, 400, 800, 0));
        assertFalse(ViewVisibility.isRectVisible(0, 0, 100, 100, 0, 100, 400, 800, 0));
    }
}
