package com.meituan.metrics.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.metrics.Metrics;
import com.meituan.snare.Tombstone;
import com.meituan.snare.TombstoneManager;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.waimai.foundation.utils.log.CrashLogger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * An error that the app reports while the main screen is open (CrashLogger, as a failed request
 * does through RequestManager) is recorded with the screen's name, which the metrics' lifecycle
 * manager keeps once the metrics task has run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class ErrorReportPageTest {

    private Field bus;
    private Object earlierBus;

    // AppBus follows the application it was made with; a test before this one had its own.
    @Before
    public void setUp() throws Exception {
        bus = AppBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        earlierBus = bus.get(null);
        bus.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        bus.set(null, earlierBus);
    }

    @Test
    public void anErrorReportedOnTheMainScreenNamesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        for (int i = 0; i < 500 && Metrics.getInstance().getContext() != app; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Robolectric.buildActivity(MainTabActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        CrashLogger.reportThrowable(new IllegalStateException("failed on the main screen"));
        CrashLogger.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);

        String report = null;
        for (Tombstone tombstone : TombstoneManager.getInstance().getTombstones()) {
            String content = tombstone.readContent();
            if (content != null && content.contains("failed on the main screen")) {
                report = content;
            }
        }
        assertNotNull(report);
        assertEquals(MainTabActivity.class.getName(), new JSONObject(report).optString("originType"));
    }
}
