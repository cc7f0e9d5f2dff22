package com.sankuai.sailor.baseadapter.mach.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.msi.MsiContext;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A Mach page that located once while following its location, then stops both, hears no more fixes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class LocateModuleStopTest {

    private static void fix(Application app, double latitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(46.67);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noFixReachesThePageAfterItStopsBoth() {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        SecurityHelper.setApplication(app);
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MPContext page = new MPContext(Robolectric.buildActivity(Activity.class).setup().get());
        LocateModule module = (LocateModule) ServiceLoader2.load(MPModule.class, "SLLocation", page).get(0);
        List<Object> heard = new ArrayList<>();
        MachMap follow = new MachMap();
        follow.put("interval", 1000);
        follow.put("distance", 0);

        module.startContinueLocation(follow, new MPJSCallBack("follow", null, (id, result) -> heard.add(result)));
        fix(app, 24.71);
        int before = heard.size();
        module.startOnceLocation(new MachMap(), new MPJSCallBack("once", null, (id, result) -> { }));
        module.stopOnceLocation();
        module.stopContinueLocation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int stopped = heard.size();
        fix(app, 24.72);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(String.valueOf(heard), 1, before);
        assertEquals(String.valueOf(heard), stopped, heard.size());
    }
}
