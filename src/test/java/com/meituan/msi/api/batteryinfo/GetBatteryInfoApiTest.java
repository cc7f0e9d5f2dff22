/*
 * Checks the synchronous battery query against a battery-changed broadcast that is sent before the
 * query and is read in place of live hardware.
 */
package com.meituan.msi.api.batteryinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetBatteryInfoApiTest {

    @Test
    public void theLevelIsAPercentOfTheScaleAndAFullBatteryCountsAsCharging() {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        // The broadcast is sticky so that a query made later can still pick it up.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));

        GetBatteryInfoResponse battery = new GetBatteryInfoApi().getBatteryInfoSync(new MsiCall().from(MsiCall.container(null, null, null)));
        // Level is a percent of the scale: 45 out of 50 gives 45 * 100 / 50 = 90.
        assertEquals(90, battery.level);
        // A full status counts as charging even though no plug extra is sent.
        assertTrue(battery.isCharging);
    }
}
