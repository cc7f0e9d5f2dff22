package com.sankuai.sailor.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.rallavik.android.i18n.client.manager.I18nManager;
import com.rallavik.android.i18n.client.service.I18nLanguageApi;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.locate.LocateController;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.homepage.location.HomeLocationManager;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import rx.Observable;

/**
 * A failed core-params request is asked again when the app comes back from the background
 * (HomeLocationManager.applyPendingLocate, after onAppBackground marked it pending).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class HomeReturnCoreParamsRetryTest {

    @After
    public void tearDown() {
        I18nManager.serviceCache.remove(I18nLanguageApi.class);
    }

    @Test
    public void aFailedCoreParamsRequestIsAskedAgainOnReturn() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        HomeLocationManager.instance = null;
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        LocationAddressManager.getInstance().updateWithAddress(new SimpleAddressInfo("22.2819", "114.1581",
                "Central", "Central, Hong Kong", 2, System.currentTimeMillis()));
        // The core-params requests stay unanswered, so none fails on its own during the test.
        AtomicInteger asked = new AtomicInteger();
        I18nManager.serviceCache.put(I18nLanguageApi.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{I18nLanguageApi.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getCurrentLocalInfo")) {
                        asked.incrementAndGet();
                    }
                    return Observable.never();
                }));
        ActivityController<MainTabActivity> home = Robolectric.buildActivity(MainTabActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The request failed for the third time, as the controller reports it.
        LocateController.handleCoreParamsFailure(LocateController.getInstance(), 2, 2, false, 4, 3);
        shadowOf(Looper.getMainLooper()).idle();
        int before = asked.get();
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        home.start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before + 1, asked.get());
    }
}
