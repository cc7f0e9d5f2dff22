/*
 * Checks that the battery-optimization query answers synchronously from the power manager. It is
 * false by default and true once the shadow power manager marks this app's package as exempted.
 * Each query uses a fresh container, and the response's isIgnoring field is read directly rather
 * than through the call's reply.
 */
package com.meituan.msi.api.batteryinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.PowerManager;

import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatteryOptimizationsApiTest {

    @Test
    public void theAppIsIgnoringOptimizationsOnlyOnceTheUserExemptedIt() {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        MsiCall calls = new MsiCall();
        BatteryOptimizationsApi api = new BatteryOptimizationsApi();

        assertEquals(false, api.isIgnoringBatteryOptimizations(calls.from(MsiCall.container(null, null, null))).isIgnoring);
        // The exemption is keyed by package name, so it must be the app's own name for the second
        // query to change its answer.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        assertEquals(true, api.isIgnoringBatteryOptimizations(calls.from(MsiCall.container(null, null, null))).isIgnoring);
    }
}
