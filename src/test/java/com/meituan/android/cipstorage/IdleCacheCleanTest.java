package com.meituan.android.cipstorage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

/**
 * Ten seconds after the start, the storage's idle clean-up ages the files under the app's files by
 * their last access (CacheCleanTask, one day by default): the consent stored at the start stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class IdleCacheCleanTest {

    @Test
    public void theCleanUpAfterTheStartKeepsTheConsentJustStored() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The clean-up keeps the time of its run and skips a start within 12 hours of it: a run of
        // an earlier test in this process is forgotten.
        CipStorage metrics = CipStorage.getInstance(app, 1, "mtplatform_cipsMetrics");
        metrics.remove("idle_task_last_run_clean.cache");
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // It runs on the storage's worker.
        for (int i = 0; i < 100 && metrics.getLong("idle_task_last_run_clean.cache", 0L) == 0L; i++) {
            Thread.sleep(100);
        }

        assertTrue(metrics.getLong("idle_task_last_run_clean.cache", 0L) > 0L);
        assertTrue(new File(StoragePaths.getPath(true), "kv/channel_agree_privacy.kv").exists());
    }
}
