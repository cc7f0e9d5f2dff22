package com.sankuai.sailor.homepage.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.locate.LocateController;
import com.sankuai.sailor.baseadapter.locate.LocatorProvider;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;
import com.sankuai.sailor.baseadapter.mach.module.LocateModule;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The home's "locate me" (the address popup's SLLocation.refreshHomeLocation) without a location
 * permission asks the user; once the user grants what was asked, the locate runs and finds the
 * device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class LocatePermissionGrantTest {

    @Test
    public void aGrantedLocateFindsTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        LocationAddressManager.getInstance().updateWithAddress(new SimpleAddressInfo("22.2819", "114.1581",
                "Central", "Central, Hong Kong", 2, System.currentTimeMillis()));
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        new LocateModule(new MPContext(activity)).refreshHomeLocation();
        shadowOf(Looper.getMainLooper()).idle();
        String[] asked = shadowOf(activity).getNextStartedActivityForResult().intent
                .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(app).grantPermissions(asked);
        activity.getFragmentManager().findFragmentByTag("privacy_permission_Locate.once")
                .onRequestPermissionsResult(0x5A17, asked, new int[asked.length]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.28);
        fix.setLongitude(114.15);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(22.28, LocationAddressManager.getInstance().getLastLocation().getLatitude(), 1e-9);
    }

    @After
    public void endTheLocate() {
        // Its core params request fails here (no network) and leaves the locate running, which
        // would drop the next test's locate as a repeat.
        LocateController.getInstance().locating = false;
        // The process's locators keep this test's application, whose location service the next
        // test's fixes do not reach.
        LocatorProvider.getInstance().masterLocator = null;
        LocatorProvider.getInstance().locationLoaderWrapper = null;
        LocatorProvider.getInstance().locatorWrapper = null;
    }
}
