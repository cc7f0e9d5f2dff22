package com.sankuai.sailor.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A returning user's start: the place picked on an earlier run is stored, and the main screen's
 * cold start locates from it (HomeLocationManager.initLocate), so the home's address bar names it
 * instead of staying on "locating".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class ReturningUserAddressTest {

    @Test
    public void theHomeNamesTheStoredPlace() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The earlier run's pick, stored as the map pick stores it (UserAddressModule, address type 2).
        LocationAddressManager.getInstance().updateWithAddress(new SimpleAddressInfo("22.2819", "114.1581",
                "Central", "Central, Hong Kong", 2, System.currentTimeMillis()));

        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The main screen's splash ends as its animation's last frame ends it.
        activity.notifyAppear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        TextView address = activity.findViewById(HomepageViewIds.tv_address);
        assertEquals("Central", address.getText().toString());
    }
}
