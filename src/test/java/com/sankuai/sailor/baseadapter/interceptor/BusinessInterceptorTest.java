package com.sankuai.sailor.baseadapter.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.passport.PassiveLogoutManager;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.utils.LogoutUtils;
import com.meituan.passport.oversea.view.CheckDialog;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.abtestv2.PassportStorage;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.c;
import com.sankuai.meituan.skyeye.library.core.ReportCacheManager;
import com.sankuai.meituan.skyeye.library.core.SkyeyeManager;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;

import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BusinessInterceptorTest {
    private static final String BODY = "{\"code\":401}";

    private static String intercept(final String... headers) throws Exception {
        final RetrofitRequest request = new RetrofitRequest.Builder().url("https://api.example.com/api/v1/order/list").get().build();
        c response = new BusinessInterceptor().intercept(new Interceptor.Chain() {
            @Override
            public RetrofitRequest request() {
                return request;
            }

            @Override
            public RawResponse proceed(RetrofitRequest next) {
                byte[] body = BODY.getBytes();
                c.a_2 builder = new c.a_2().h(next.url()).d(200).f("OK");
                for (int i = 0; i + 1 < headers.length; i += 2) {
                    builder.a(headers[i], headers[i + 1]);
                }
                return RawResponse.of(builder.b(m0.f(body.length, new ByteArrayInputStream(body), "application/json")).c());
            }
        });
        return response.body().string();
    }

    @Test
    public void anAuthErrorLogsTheUserOutAndAsksThemToLogInAgainUnlessPassportsStandardCheckAnsweredIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SailorInit.registerEnvironment();
        SecurityHelper.setApplication(app);
        // The launch keeps the application for the monitors that report the logout.
        com.facebook.react.modules.storage.b.b(app);
        new I18nCompassTask().onExecute(app);
        dropTheSignedInUser();
        User user = new User();
        user.id = 401L;
        user.token = "token-401";
        UserCenter.getInstance(app).forceUpdateUserInfo(user);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CurrentActivityTracker.instance.setCurrentActivity(activity);

        LogoutUtils.getInstance().setCallerInfo(null);
        assertEquals(BODY, intercept("mtcp-error-code", "401"));
        assertNull(LogoutUtils.getInstance().getCallerInfo());
        assertTrue(UserCenter.getInstance(app).isLogin());

        // Before the monitor starts, its reports wait in the cache.
        SkyeyeManager.initialized = false;
        ReportCacheManager reports = ReportCacheManager.getInstance();
        reports.paused = false;
        synchronized (reports.lock) {
            reports.cachedReports.clear();
        }
        assertEquals(BODY, intercept());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(LogoutUtils.getInstance().getCallerInfo());
        assertFalse(UserCenter.getInstance(app).isLogin());
        assertTrue(reported(reports, "Negative logout"));
        CheckDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CheckDialog) {
                dialog = (CheckDialog) fragment;
            }
        }
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Logged out", dialog.titleView.getText().toString());
        assertEquals("Your account has been logged out. Please log in again.", dialog.contentView.getText().toString());
        assertEquals("Cancel", dialog.leftButton.getText().toString());
        assertEquals("Log in", dialog.rightButton.getText().toString());
    }

    private static boolean reported(ReportCacheManager reports, String describe) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            synchronized (reports.lock) {
                for (Object report : reports.cachedReports) {
                    if (describe.equals(ReflectionHelpers.getField(report, "describe"))) {
                        return true;
                    }
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    @After
    public void dropTheSignedInUser() {
        PassportStorage.storage = null;
        ReflectionHelpers.setStaticField(UserCenter.class, "sInstance", null);
        PassiveLogoutManager.getInstance().clearPending();
        CurrentActivityTracker.instance.activityRef = null;
    }
}
