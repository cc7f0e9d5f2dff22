/*
 * Checks which scale factor `ScaleFactorCalculator` picks for different screens. The `metrics`
 * helper writes size and density into the application's shared `DisplayMetrics`. Each expected
 * value is then asserted for one band of the short side, and a zero density yields null.
 */
package com.sankuai.sailor.homepage.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleFactorCalculatorTest {

    @Test
    public void theShortSideSetsTheScaleInItsBand() {
        // Below the 750 reference the ratio itself; from there 1, then 0.96 of the ratio up to
        // 880, then the tablet steps.
        assertEquals(0.96f, scale(2340, 1080, 480), 0f);
        // 800 px at density 2 sits above the 750 reference and gives exactly 1.
        assertEquals(1.0f, scale(800, 1280, 320), 0f);
        // 860 / 750 × 0.96 ≈ 1.101, inside the band that ends at 880.
        assertEquals(1.101f, scale(860, 1280, 320), 0f);
        // Short sides of 1000, 1600 and 1800 px at density 2 fall in the tablet steps 1.03, 1.2
        // and 1.4.
        assertEquals(1.03f, scale(1000, 1600, 320), 0f);
        assertEquals(1.2f, scale(2560, 1600, 320), 0f);
        assertEquals(1.4f, scale(1800, 2880, 320), 0f);
        // A dpi of 0 sets density 0, for which the calculator returns null.
        assertNull(ScaleFactorCalculator.computeScaleFactor(metrics(1080, 2340, 0)));
    }

    private static float scale(int width, int height, int dpi) {
        // The shared metrics are read at once, before the next call overwrites them.
        return ScaleFactorCalculator.computeScaleFactor(metrics(width, height, dpi)).getScale();
    }

    private static Resources metrics(int width, int height, int dpi) {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.widthPixels = width;
        metrics.heightPixels = height;
        metrics.densityDpi = dpi;
        // Density is set along with dpi, as dpi / 160, so both agree; 320 dpi gives 2.
        metrics.density = dpi / 160f;
        return resources;
    }
}
