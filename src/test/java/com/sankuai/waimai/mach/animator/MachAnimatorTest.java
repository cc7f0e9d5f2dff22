/*
 * Runs a style-driven view animation to completion under Robolectric and checks where the view
 * rests afterwards, both with and without a forwards fill mode. It also checks that an empty style
 * yields no animator at all. The helper builds the style map, starts the animator and advances the
 * main looper past the 300 ms duration before it reads the translation.
 */
package com.sankuai.waimai.mach.animator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MachAnimatorTest {

    private static float translationAfterRun(String fillMode) {
        Map<String, Object> style = new HashMap<>();
        style.put("animation-duration", "300ms");
        style.put("transform", "translateX(10px) scale(2)");
        if (fillMode != null) {
            style.put("animation-fill-mode", fillMode);
        }
        View view = new View(RuntimeEnvironment.getApplication());
        MachAnimator.create(style, view).start();
        // 1000 ms is well past the 300 ms duration, so the animation has ended and the fill mode
        // alone decides the final value.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        return view.getTranslationX();
    }

    @Test
    public void anAnimationGoesBackToRestUnlessItsFillModeIsForwards() {
        assertEquals(0f, translationAfterRun(null), 0.01f);
        // With forwards, the view keeps the end value of translateX(10px), so it stays at 10.
        assertEquals(10f, translationAfterRun("forwards"), 0.01f);
        assertNull(MachAnimator.create(new HashMap<>(), new View(RuntimeEnvironment.getApplication())));
    }
}
