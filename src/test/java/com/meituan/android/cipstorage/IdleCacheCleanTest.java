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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.time.Duration;

/**
 * Ten seconds after the start, the storage's idle clean-up ages the storage's files by their last
 * access (CacheCleanTask, one day by default). A returning user's consent, stored and last read
 * two days ago, stays, and so does a file that the app keeps beside the storage (the report log).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class IdleCacheCleanTest {

    @Test
    public void theCleanUpAfterTheStartKeepsTheStoredConsentAndTheFilesBesideTheStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The clean-up keeps the time of its run and skips a start within 12 hours of it: a run of
        // an earlier test in this process is forgotten.
        CipStorage metrics = CipStorage.getInstance(app, 1, "mtplatform_cipsMetrics");
        metrics.remove("idle_task_last_run_clean.cache");
        PrivacyAgreementStore.setPrivacyAgreed(app);
        File consent = new File(StoragePaths.getKVFilePath("channel_agree_privacy", StorageScope.DEFAULT));
        File reports = new File(app.getFilesDir(), "babel/records.log");
        reports.getParentFile().mkdirs();
        Files.write(reports.toPath(), "{}\n".getBytes(StandardCharsets.UTF_8));
        FileTime twoDaysAgo = FileTime.fromMillis(System.currentTimeMillis() - Duration.ofDays(2).toMillis());
        Files.setAttribute(consent.toPath(), "lastAccessTime", twoDaysAgo);
        Files.setAttribute(reports.toPath(), "lastAccessTime", twoDaysAgo);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // It runs on the storage's worker.
        for (int i = 0; i < 100 && metrics.getLong("idle_task_last_run_clean.cache", 0L) == 0L; i++) {
            Thread.sleep(100);
        }

        assertTrue(metrics.getLong("idle_task_last_run_clean.cache", 0L) > 0L);
        assertTrue(consent.exists());
        assertTrue(reports.exists());
    }
}
