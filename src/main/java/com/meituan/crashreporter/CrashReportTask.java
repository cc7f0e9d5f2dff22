package com.meituan.crashreporter;

import android.text.TextUtils;

import com.meituan.crashreporter.crash.CrashHandler;
import com.meituan.snare.SnareReporter;
import com.meituan.snare.Tombstone;
import com.meituan.snare.TombstoneManager;
import com.sankuai.sailor.ability.base.CrashReportResultReporter;

import java.util.HashMap;

/**
 * Uploads the stored crash reports, oldest first: each that the crash handler lets through goes to
 * the first crash URL, then to the second if the first fails; an uploaded report is deleted. A
 * failed upload ends the round, and the report is tried again in the next one.
 */
public final class CrashReportTask implements Runnable {

    private static final CrashReportTask TASK = new CrashReportTask();

    public volatile boolean regularReportStarted;
    public volatile CrashHandler crashHandler;

    public static CrashReportTask getTask() {
        return TASK;
    }

    @Override
    public synchronized void run() {
        CrashReporterConfig config = CrashReporterManager.getInstance().getConfig();
        CrashHandler handler = crashHandler != null ? crashHandler : config.createCrashHandler();
        HashMap urls = config.getCrashUrls();
        String url = urls != null ? (String) urls.get(0) : null;
        String backupUrl = urls != null ? (String) urls.get(1) : null;
        SnareReporter reporter = config.createSnareReporter();
        CrashReportResultReporter callback = CrashReporterManager.callback;
        for (Tombstone tombstone : TombstoneManager.getInstance().getTombstones()) {
            if (!handler.shouldReport(tombstone.getFileName(), tombstone.isJavaCrash())) {
                continue;
            }
            String content = tombstone.readContent();
            if (content == null) {
                TombstoneManager.getInstance().delete(tombstone);
                continue;
            }
            boolean uploaded = reporter.report(url, content)
                    || (!TextUtils.equals(url, backupUrl) && reporter.report(backupUrl, content));
            if (uploaded) {
                TombstoneManager.getInstance().delete(tombstone);
                if (callback != null) {
                    callback.reportCrashSuccess();
                }
            } else {
                if (callback != null) {
                    callback.reportCrashFailure();
                }
                return;
            }
        }
    }
}
