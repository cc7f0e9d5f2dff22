package com.sankuai.sailor.ksi.api.common;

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
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.locate.LocatorProvider;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.waimai.machpro.AppInfo;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.bridge.MPJSContext;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.builtin.MPKSIModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page that stops its continuous location (KSI stopContinueLocation), or closes, hears no more
 * fixes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class ContinueLocationStopTest {

    @After
    public void tearDown() {
        MPGlobalConfig.getInstance().appInfo = null;
        // The process's locators keep this test's application, whose location service the next
        // test's fixes do not reach.
        LocatorProvider.getInstance().masterLocator = null;
        LocatorProvider.getInstance().locationLoaderWrapper = null;
        LocatorProvider.getInstance().locatorWrapper = null;
    }

    private static void call(MPKSIModule module, String name, String args) throws InterruptedException {
        Map<String, Object> results = new HashMap<>();
        module.invoke("{\"name\":\"" + name + "\",\"scope\":\"ksi.default\",\"protocol\":\"ksi\",\"args\":" + args + "}",
                new MPJSCallBack(name, null, results::put));
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void fix(Application app, double latitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(46.67);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app started with location granted, and a Mach Pro page on the activity whose KSI module
     * is returned; each event the page hears is added to events.
     */
    private static MPKSIModule pageOn(Activity activity, List<String> events) {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        SecurityHelper.setApplication(app);
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppInfo.Builder info = new AppInfo.Builder();
        info.setApplication(app);
        info.setAppName("Sailor");
        MPGlobalConfig.getInstance().appInfo = info.build();
        MPContext page = new MPContext(activity);
        page.setJSContext(new MPJSContext() {
            @Override
            public void sendEvent(String eventName, MachMap params) {
                events.add(String.valueOf(params.get("msg")));
            }
        });
        return new MPKSIModule(page);
    }

    @Test
    public void noFixReachesThePageAfterItStops() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        MPKSIModule module = pageOn(Robolectric.buildActivity(Activity.class).setup().get(), events);

        call(module, "startContinueLocation", "{\"interval\":1000,\"distance\":0}");
        fix(app, 24.71);
        int heard = events.size();
        call(module, "stopContinueLocation", "{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        fix(app, 24.72);

        assertEquals(String.valueOf(events), 1, heard);
        assertEquals(String.valueOf(events), heard, events.size());
    }

    /**
     * A page closed while its continuous location runs hears no more fixes: its end stops the
     * locator (KSI's destroy), which no longer locates for, and holds, the closed page.
     */
    @Test
    public void noFixReachesThePageAfterItCloses() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        MPKSIModule module = pageOn(activity.get(), events);

        call(module, "startContinueLocation", "{\"interval\":1000,\"distance\":0}");
        fix(app, 24.71);
        activity.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        fix(app, 24.72);

        assertEquals(String.valueOf(events), 1, events.stream().filter(e -> e.contains("onLocationChanged")).count());
    }
}
