package com.meituan.android.time;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeChangeReceiverTest {

    @Test
    public void settingTheDeviceClockDropsTheStoredServerTimeOffset() {
        Application app = RuntimeEnvironment.getApplication();
        // No time server here: the resync that follows the change returns at once.
        SntpClock.getInstance().setCallFactory(null);
        CipStorage storage = CipStorage.getInstance(app, 2, "mtplatform_sntpclock");
        storage.setLong(1234L, "time_offset");

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-1L, storage.getLong("time_offset", -1L));
    }
}
