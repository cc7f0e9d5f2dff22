package com.sankuai.sailor.homepage.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.locate.base.LocateHelper;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;
import com.sankuai.sailor.baseadapter.mach.module.LocateModule;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The home's "locate me" for a user who denied the location permission: the locate falls back to
 * the stored place, and the home's address bar names it (LocationUtils2.notifyLocationChanged
 * hands the name to the bar's listener under "poiName").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class LocateDeniedAddressTest {

    @Test
    public void aDeniedLocateShowsTheStoredPlace() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        LocationAddressManager.getInstance().updateWithAddress(new SimpleAddressInfo("22.2819", "114.1581",
                "Central", "Central, Hong Kong", 2, System.currentTimeMillis()));
        // The permission prompt was offered earlier in this process and refused: none is offered again.
        LocateHelper.prepareRequest();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.notifyAppear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        new LocateModule(new MPContext(activity)).refreshHomeLocation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TextView address = activity.findViewById(HomepageViewIds.tv_address);
        assertEquals("Central", address.getText().toString());
    }
}
