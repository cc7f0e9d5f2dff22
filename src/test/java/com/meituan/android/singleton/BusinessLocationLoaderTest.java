/*
 * Checks the location loader built for a business key under two states of Robolectric's shadowed
 * system. Without location permission, a normal load delivers one result with status code 1. After
 * fine location is granted, GPS is enabled and a last known fix is planted, a cache-using load
 * delivers one result with status 0 and the planted latitude.
 */
package com.meituan.android.singleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.loader.content.Loader;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MasterLocatorFactoryImpl;
import com.meituan.android.common.locate.MtLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BusinessLocationLoaderTest {

    /**
     * The list is returned right after startLoading, so the tests see only results delivered
     * during that call.
     */
    private static List<MtLocation> load(Context context, MasterLocator locator, LocationLoaderFactory.LoadStrategy strategy) {
        final List<MtLocation> delivered = new ArrayList<>();
        Loader<MtLocation> loader = new BusinessLocationLoader("biz_test", locator).createMtLocationLoader(context, strategy);
        loader.registerListener(0, (l, data) -> delivered.add(data));
        loader.startLoading();
        return delivered;
    }

    @Test
    public void aLoadFailsWithoutPermissionAndDeliversTheKnownFixWithIt() {
        Application app = RuntimeEnvironment.getApplication();
        MasterLocator locator = new MasterLocatorFactoryImpl().createMasterLocator(app, null, "key");

        List<MtLocation> denied = load(app, locator, LocationLoaderFactory.LoadStrategy.normal);
        assertEquals(1, denied.size());
        assertEquals(1, denied.get(0).getStatusCode());

        // Permission, an enabled GPS provider and the last known fix are all set on shadows, so no
        // real location hardware is involved.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.3);
        fix.setLongitude(114.2);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        List<MtLocation> cached = load(app, locator, LocationLoaderFactory.LoadStrategy.useCache);
        assertEquals(1, cached.size());
        assertNotNull(cached.get(0));
        assertEquals(0, cached.get(0).getStatusCode());
        // A tolerance of 1e-9 means the latitude must pass through unchanged.
        assertEquals(22.3, cached.get(0).getLatitude(), 1e-9);
    }
}
