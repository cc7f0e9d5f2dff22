/*
 * Measures how long files under chosen data-directory subtrees have gone unaccessed, and reports
 * the results. The constructor opens a CipStorage store and fixes a first-access baseline on first
 * use. collectAccessTimes walks a directory recursively, turns each tracked file's access time
 * into an age in days, and adds the file's size to a per-day bucket. reportAccessStats runs that
 * walk for one relative path and sends per-file ages, bucket sizes and the total through
 * CipsGlobals.reportStat. tryAcquireReportSlot rate-limits reports through a timestamp kept in the
 * same store.
 */
package com.meituan.android.cipstorage;

import android.app.Application;
import android.system.ErrnoException;
import android.system.Os;
import android.system.StructStat;
import android.util.SparseLongArray;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.cipstoragemetrics.StorageStatsUtil;
import com.meituan.dio.DioUtils;
import com.meituan.dio.utils.FileUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@RequiresApi(api = 26)
public final class DioAccessTracker {

    /**
     * Stored time of the tracker's first run; file access times earlier than this baseline are not
     * used as ages.
     */
    private static final String KEY_ACCESS_FIRST_TS = "cips.dio.access_first";

    /**
     * Time of the last granted report slot, used for the 12-hour limit.
     */
    private static final String KEY_LAST_REPORT_TS = "cips.dio.access.last.ts";

    public final Application application;
    public final CipStorage store;
    public final long firstAccessTime;

    public DioAccessTracker(Application application) {
        new Gson();
        this.application = application;
        this.store = CipStorage.open(application, "cips.dio.access");

        // A missing or non-positive value means first use, so the current time is stored and then
        // kept for the life of this object.
        long time = store.getLong(KEY_ACCESS_FIRST_TS, -1L);
        if (time <= 0) {
            time = System.currentTimeMillis();
            store.putLong(time, KEY_ACCESS_FIRST_TS);
        }
        this.firstAccessTime = time;
    }

    /**
     * Returns the age in whole days since last access. An access time before the baseline is
     * replaced by now and the file is touched, so it counts as 0 days. Otherwise, for example, an
     * access 45.5 days ago gives 45 by integer division.
     */
    public int getAccessAgeDays(File file) {
        long fileTime = getLastAccessTimeMillis(file);
        if (fileTime < this.firstAccessTime || this.firstAccessTime <= 0) {
            fileTime = System.currentTimeMillis();
            FileUtils2.touch(file);
        }
        return (int) ((System.currentTimeMillis() - fileTime) / TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Reads st_atime through Os.stat and scales it from seconds to milliseconds; if stat fails,
     * the modification time is used instead.
     */
    public static long getLastAccessTimeMillis(File file) {
        try {
            StructStat structStat = Os.stat(file.getAbsolutePath());
            return structStat.st_atime * 1000L;
        } catch (ErrnoException e) {
            XLog.e("getLastAccessTimeMillis error:", e.getLocalizedMessage());
        }
        return file.lastModified();
    }

    /**
     * Whole days since the baseline, or 0 when no positive baseline exists.
     */
    public int getDaysSinceFirstAccess() {
        if (this.firstAccessTime <= 0) {
            return 0;
        }
        return (int) ((System.currentTimeMillis() - this.firstAccessTime) / TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Unless forcing, a slot is refused when the last grant was under 12 hours ago. Each grant
     * stores the current time, so a forced call also restarts the 12-hour window.
     */
    public boolean tryAcquireReportSlot(boolean forcing) {
        long last = store.getLong(KEY_LAST_REPORT_TS, 0L);
        long now = System.currentTimeMillis();
        // 非强制上报：12h 限频
        if (!forcing && last != 0) {
            long interval = now - last;
            if (interval < TimeUnit.HOURS.toMillis(12)) {
                return false;
            }
        }
        store.putLong(now, KEY_LAST_REPORT_TS);
        return true;
    }

    public static boolean isTrackedFile(File file) {
        String absolutePath = file.getName();
        return absolutePath.endsWith("") || DioUtils.isDioFile(file);
    }

    public void collectAccessTimes(File file, HashMap<String, Integer> results,
                                    SparseLongArray sizeVector, String dirPattern) {
        // A missing path or a plain file ends the walk without touching results.
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        File[] files = file.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }

        for (File f : files) {
            if (f.isDirectory()) {
                collectAccessTimes(f, results, sizeVector, dirPattern);
            } else if (isTrackedFile(f)) {
                int diff = getAccessAgeDays(f);
                String path = f.getAbsolutePath();
                // Keys are made relative. With dirPattern /a/b and path /data/x/a/b/c.so, the
                // index is 7 and substring(12) gives c.so, which also skips the separator after
                // the pattern. A match at index 0, or no match, keeps the full path.
                int index = path.indexOf(dirPattern);
                if (index > 0) {
                    path = path.substring(index + dirPattern.length() + 1);
                }
                results.put(path, diff);
                // Ages over 30 days share bucket 31 in sizeVector while results keep the exact
                // age; each bucket accumulates the byte lengths of its files.
                if (diff > 30) {
                    diff = 31;
                }
                long size = sizeVector.get(diff, 0L);
                sizeVector.put(diff, size + f.length());
            }
        }
    }

    /**
     * Appends relativePath to the app data directory and walks the result; nothing is reported
     * when the data directory is unavailable or no tracked file is found.
     */
    public void reportAccessStats(String category, String relativePath) {
        HashMap<String, Integer> results = new HashMap<>();
        Application application = this.application;
        File dataDir = StorageStatsUtil.getDataDir(application);
        if (dataDir == null) {
            return;
        }
        String path = dataDir + relativePath;

        // X天 对应的是 x天前的意思
        File file = new File(path);
        SparseLongArray sizeVector = new SparseLongArray();
        collectAccessTimes(file, results, sizeVector, relativePath);
        if (results.size() > 0) {
            HashMap<String, Object> extraRatio = androidx.compose.ui.graphics.colorspace.b.b("framework", category);
            extraRatio.put("firstHasAccessTime", this.firstAccessTime);
            extraRatio.put("now", System.currentTimeMillis());
            extraRatio.put("", CIPSStrategy.isLowFreqLowStorageUser() ? 1 : 0);

            StorageStatsUtil.AppStorageStats stats =
                    StorageStatsUtil.getAppStorageStats(application);
            if (stats != null) {
                extraRatio.put("app_storage_data", stats.dataBytes);
            }

            JSONObject fileResult = new JSONObject();
            JSONObject result = new JSONObject();
            // Ends as the largest exact age among the files and is reported as maxAccessInterval;
            // it stays 0 if no age is positive.
            int max = 0;
            for (Map.Entry<String, Integer> entry : results.entrySet()) {
                String filePath = entry.getKey();
                Integer aDate = entry.getValue();
                if (aDate > max) {
                    max = aDate;
                }
                try {
                    fileResult.put(filePath, aDate);
                } catch (JSONException e) {
                }
            }

            extraRatio.put("maxAccessInterval", max);
            try {
                result.put("files", fileResult);
                result.put("atimes", com.google.android.datatransport.cct.d.t(sizeVector));
            } catch (JSONException e) {
            }

            // Total bytes across all buckets, passed as the reported size.
            long size = 0;
            for (int i = 0; i < sizeVector.size(); i++) {
                size += sizeVector.get(sizeVector.keyAt(i));
            }
            CipsGlobals.reportStat("cips.dio.access", "", size,
                    extraRatio, result.toString());
        }
    }

    /**
     * An empty policy map skips every report. Each subtree is reported only when its policy
     * exists, and the first three also require that policy to be enabled.
     */
    public void reportAccessStatsAll(Map<String, StrategyConfig.CleanPolicy> policies) {
        if (policies.size() <= 0) {
            return;
        }
        StrategyConfig.CleanPolicy gamePolicy = policies.get("");
        if (gamePolicy != null && gamePolicy.enabled) {
            reportAccessStats("", "/files/cips/common/ddload/assets/game");
        }
        StrategyConfig.CleanPolicy dioPolicy = policies.get("");
        if (dioPolicy != null && dioPolicy.enabled) {
            reportAccessStats("", "/files/cips/common/mrn_default/assets/mrn_dio");
        }
        StrategyConfig.CleanPolicy heraPolicy = policies.get("");
        if (heraPolicy != null && heraPolicy.enabled) {
            reportAccessStats("", "/files/cips/common/mtplatform_mmp/assets/hera/app");
        }
        StrategyConfig.CleanPolicy mscPolicy = policies.get("");
        if (mscPolicy != null) {
            reportAccessStats("", "/files/cips/common/ddload/assets/msc");
        }
        StrategyConfig.CleanPolicy titansxPolicy = policies.get("");
        if (titansxPolicy != null) {
            reportAccessStats("", "/files/cips/common/ddload/assets/titansx");
        }
    }
}
