package com.sankuai.sailor.debug.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.meituan.android.cipstorage.CipStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrafficHavenDebugActivityTest {

    @Test
    public void newUserTabSwitchesAndFieldsAreStoredWhereTheAppReadsThem() {
        TrafficHavenDebugActivity activity = Robolectric.buildActivity(TrafficHavenDebugActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.layoutMarketing.getVisibility());

        activity.tabNewUser.performClick();
        assertEquals(View.GONE, activity.layoutMarketing.getVisibility());
        assertEquals(View.VISIBLE, activity.layoutNewUser.getVisibility());
        activity.simulateNewUserSwitch.performClick();
        activity.simulateGa4DataInput.setText("  {\"ga4ClickTime\": 1} ");

        // read as NewUserDetector reads it
        CipStorage storage = CipStorage.getStorage(RuntimeEnvironment.getApplication(), 2, "TRAFFIC_HAVEN_DEBUG");
        assertTrue(storage.getBoolean("TRAFFIC_HAVEN_DEBUG_SIMULATE_NEW_USER", false));
        assertEquals("{\"ga4ClickTime\": 1}", storage.getString("TRAFFIC_HAVEN_DEBUG_SIMULATE_GA4_DATA", ""));
        TrafficHavenDebugActivity again = Robolectric.buildActivity(TrafficHavenDebugActivity.class).setup().get();
        assertTrue(again.simulateNewUserSwitch.isChecked());
        assertEquals("{\"ga4ClickTime\": 1}", again.simulateGa4DataInput.getText().toString());
    }
}
