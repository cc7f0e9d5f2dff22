/*
 * Checks that AccessibilityApi.checkIsOpenAccessibility reports open as true only once touch
 * exploration is on, not while the accessibility manager is merely enabled. Both states are set on
 * the Robolectric shadow of the application's AccessibilityManager after MsiContext is given the
 * application.
 */
package com.meituan.msi.api.accessibility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccessibilityApiTest {

    /**
     * Makes one call and reads data.open from the reply left in calls. Reusing calls is fine
     * because each answer overwrites reply.
     */
    private boolean open(MsiCall calls) {
        new AccessibilityApi().checkIsOpenAccessibility(calls.from(MsiCall.container(null, null, null)));
        return calls.reply.getAsJsonObject("data").get("open").getAsBoolean();
    }

    @Test
    public void accessibilityCountsAsOpenOnlyWithTheScreenReaderOn() {
        MsiContext.setContext(RuntimeEnvironment.getApplication());
        AccessibilityManager manager = (AccessibilityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        MsiCall calls = new MsiCall();
        shadowOf(manager).setEnabled(true);
        // Enabled on its own still reports false.
        assertEquals(false, open(calls));
        shadowOf(manager).setTouchExplorationEnabled(true);
        assertEquals(true, open(calls));
    }
}
