package com.sankuai.meituan.location.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.meituan.android.privacy.locate.MtLocationCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MTLocationManagerTest {

    @Test
    public void aCallerGetsThePlatformsNewestFixOnlyWithALocationPermission() {
        Application app = RuntimeEnvironment.getApplication();
        MTLocationManager manager = MTLocationManager.instance();
        manager.init(app);
        // The location singletons keep the app of their first set-up, which may be an earlier
        // test's: the test works on that app, as yet with no location permission.
        Application held = (Application) manager.getContext().getApplicationContext();
        MtLocationCache.getInstance().init(held);
        shadowOf(held).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager system = (LocationManager) held.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(system).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(system).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 22.54, 1000L));
        shadowOf(system).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 22.60, 2000L));

        assertNull(manager.getLastMTorSystemLocation("sailor_home"));

        shadowOf(held).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MTLocation location = manager.getLastMTorSystemLocation("sailor_home");
        assertEquals(22.60, location.getLatitude(), 1e-9);
        assertEquals(LocationManager.NETWORK_PROVIDER, location.getProvider());
        assertEquals(0, location.getStatusCode());
    }

    private static Location fix(String provider, double latitude, long time) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(114.06);
        location.setTime(time);
        return location;
    }
}
