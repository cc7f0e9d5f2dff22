package com.meituan.android.time;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meituan.android.cipstorage.CipStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The user sets the device clock while no time server answers: the server time the app reads no
 * longer adds the offset measured against the old clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeSetClockOffsetTest {

    @Test
    public void theClockSetDropsTheOldOffsetFromTheServerTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A launch without a network: the offset of an earlier run, no sync in this one.
        SntpClock clock = SntpClock.getInstance();
        clock.context = null;
        clock.synced = false;
        clock.setCallFactory(null);
        CipStorage.getInstance(app, 2, "mtplatform_sntpclock").setLong(600_000L, "time_offset");
        SntpClock.init(app);
        for (int i = 0; i < 100 && clock.timeOffset != 600_000L; i++) {
            Thread.sleep(20);
        }

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Math.abs(SntpClock.currentTimeMillis() - System.currentTimeMillis()) < 60_000L);
    }
}
