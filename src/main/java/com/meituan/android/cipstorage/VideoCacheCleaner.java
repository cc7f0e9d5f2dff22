/*
 * Measures a video cache of scope files under files/.hodor/media_v3_scope, each group described by
 * one header in files/.hodor/media_v3_content, and reports the sizes as stats. loadCleanConfig
 * sets the shared statics cleanOpportunity and cleanDelay, cleanOnBackground and cleanOnStartup
 * schedule a run only when that opportunity matches, and scheduleClean throttles runs before
 * calling cleanVideoCache. That pass groups files by parseCacheKey and reads headers via
 * MediaCacheContent. It then sorts groups into whitelisted, used, unknown, expired or candidate,
 * takes the oldest candidates when a size cap applies, and sends clean and utilization reports.
 */
package com.meituan.android.cipstorage;

import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseLongArray;

import com.meituan.android.cipstoragemetrics.StorageStatsUtil;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.CollectionUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoCacheCleaner {

    /**
     * Set once per process by loadCleanConfig. "background" and "startup" decide which entry point
     * schedules a clean; any other stored value schedules none.
     */
    public static String cleanOpportunity;
    /**
     * Delay in milliseconds, stored in seconds and multiplied by 1000 in loadCleanConfig; it is
     * added to the report only when positive.
     */
    public static int cleanDelay;

    /**
     * force appears here only as a report param; the time throttle it bypasses is in
     * scheduleClean.
     */
    public static void cleanVideoCache(final VideoCacheCleaner cleaner, final Context context, final boolean force) {
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        final File dataDir = StorageStatsUtil.getDataDir(context);
        if (dataDir == null) {
            return;
        }
        final JSONObject jsonOrDefault = (JSONObject) CipsGlobals.config.getOption(new JSONObject(), "videoConfig");
        VideoCacheConfig videoCacheConfig = null;
        // The config is built only when "enable" is true; otherwise videoCacheConfig stays null
        // and the method returns. The lfls and normal LRU configs share one whitelist.
        if (jsonOrDefault != null && jsonOrDefault.optBoolean("enable", false)) {
            final boolean optBoolean = jsonOrDefault.optBoolean("utlzReport", false);
            final ArrayList whitelist = com.google.android.datatransport.cct.d.i(jsonOrDefault.optJSONArray("whitelist"));
            videoCacheConfig = new VideoCacheConfig(true, CIPSStrategy.LRUConfig.fromJson(jsonOrDefault.optJSONObject("lfls"), whitelist),
                    CIPSStrategy.LRUConfig.fromJson(jsonOrDefault.optJSONObject("normal"), whitelist), whitelist);
            videoCacheConfig.utlzReport = optBoolean;
        }
        if (videoCacheConfig == null || !videoCacheConfig.enabled) {
            return;
        }
        final CIPSStrategy.LRUConfig lruConfig = CIPSStrategy.getLRUConfigByUserType(videoCacheConfig, "video");
        // Cleaning needs an LRU config with a positive duration; if it is off and utlzReport is
        // also off, there is nothing to clean or report, so no directory is scanned.
        final boolean shouldClean = lruConfig != null && lruConfig.duration > 0;
        if (!videoCacheConfig.utlzReport && !shouldClean) {
            XLog.i("VideoCacheCleaner", "start utlzReport:", Boolean.valueOf(videoCacheConfig.utlzReport), "\uff0cshouldClean:",
                    Boolean.valueOf(shouldClean));
            return;
        }
        final File file = new File(dataDir + "/files/.hodor/media_v3_scope");
        HashMap<String, List<File>> groupCacheFileByCacheKey = null;
        File[] listFiles;
        // Each scope file goes into the list for its parsed key, so all names that fail to parse
        // share the "unknown" group. A missing, non-directory or empty scope directory leaves the
        // map null and ends the pass.
        if (file.exists() && file.isDirectory() && (listFiles = file.listFiles()) != null && listFiles.length > 0) {
            groupCacheFileByCacheKey = new HashMap<>();
            for (final File file2 : listFiles) {
                final String parseCacheKey = parseCacheKey(file2.getName());
                List<File> list = groupCacheFileByCacheKey.get(parseCacheKey);
                if (list == null) {
                    list = new ArrayList<>();
                    groupCacheFileByCacheKey.put(parseCacheKey, list);
                }
                list.add(file2);
            }
        }
        if (groupCacheFileByCacheKey == null) {
            XLog.i("VideoCacheCleaner", "start no cacheFile");
            return;
        }
        final File file3 = new File(dataDir + "/files/.hodor/media_v3_content");
        // Headers are looked up by the same parsed key. If two content files parse to one key, the
        // later listed one wins. A group with no content file gets null and ends up counted as
        // unknown.
        final HashMap<String, File> map = new HashMap<>();
        if (file3.exists() && file3.isDirectory()) {
            final File[] listFiles2 = file3.listFiles();
            if (listFiles2 != null && listFiles2.length > 0) {
                for (final File file4 : listFiles2) {
                    map.put(parseCacheKey(file4.getName()), file4);
                }
            }
        }
        List<String> whiteCacheKeys;
        int cleanDays = 0;
        // The whitelist and the age limit apply only when cleaning; in report-only mode
        // whiteCacheKeys is null, so no group is counted as whitelisted.
        if (shouldClean) {
            whiteCacheKeys = lruConfig.whitelist;
            cleanDays = lruConfig.duration;
        } else {
            whiteCacheKeys = null;
        }
        TreeSet<CleanCandidate> candidates;
        long maxSizeBytes;
        // A size cap applies only for strategy 6 with a positive maxSize given in MB; for example,
        // maxSize 100 gives 104857600 bytes. Otherwise candidates stays null and no group is
        // collected for eviction.
        if (shouldClean && lruConfig.strategy == 6 && lruConfig.maxSize > 0) {
            maxSizeBytes = lruConfig.maxSize * 1048576L;
            candidates = new TreeSet<>();
        } else {
            candidates = null;
            maxSizeBytes = 0L;
        }
        // size per days since last access, and per months since last update
        final SparseLongArray atimeSizes = new SparseLongArray();
        final SparseLongArray mtimeSizes = new SparseLongArray();
        JSONObject expiredDetail = null;
        long expiredSize = 0L;
        long whiteListSize = 0L;
        long unknownSize = 0L;
        long usedSize = 0L;
        long totalSize = 0L;
        for (final Map.Entry<String, List<File>> entry : groupCacheFileByCacheKey.entrySet()) {
            final String key = entry.getKey();
            final List<File> value = entry.getValue();
            if (CollectionUtils.isEmpty(value)) {
                continue;
            }
            long groupSize = 0L;
            if (!CollectionUtils.isEmpty(value)) {
                for (final File cacheFile : value) {
                    groupSize += cacheFile.length();
                }
            }
            // Every non-empty group, whitelisted and unknown ones included, counts toward
            // totalSize, so totalSize covers the whole scope directory.
            totalSize += groupSize;
            if (whiteCacheKeys != null && whiteCacheKeys.contains(key)) {
                whiteListSize += groupSize;
                continue;
            }
            final File contentFile = map.get(key);
            // resumeFromFile returns null for a null, missing or unreadable content file, which
            // sends the group to unknownSize below.
            final MediaCacheContent cacheContent = MediaCacheContent.resumeFromFile(contentFile);
            if (cacheContent != null) {
                // timestamps outside this range are treated as corrupt
                final long latestValidTime = System.currentTimeMillis() + 86400000L;
                final long lastAccessTimestamp = cacheContent.lastAccessTimestamp;
                if (lastAccessTimestamp >= 1267632000000L && lastAccessTimestamp <= latestValidTime) {
                    final long lastUpdateTimestamp = cacheContent.lastUpdateTimestamp;
                    if (lastUpdateTimestamp >= 1267632000000L && lastUpdateTimestamp <= latestValidTime) {
                        // Groups whose last access is later than the value of d.c() are counted as
                        // used; they are not expired, not made candidates and not added to the age
                        // histograms.
                        if (lastAccessTimestamp > com.google.android.datatransport.cct.d.c()) {
                            usedSize += groupSize;
                            continue;
                        }
                        final long currentTimeMillis = System.currentTimeMillis();
                        final long accessTime = cacheContent.lastAccessTimestamp;
                        // Whole days since last access, truncated; for example, 47.5 hours gives
                        // 1.
                        int countDays = (int) ((currentTimeMillis - accessTime) / 86400000L);
                        // When cleaning, a group at or past the configured age counts as expired.
                        // Each scope file is logged and passed to FileUtils2.sizeOf, and the
                        // results are added to the content file's length. contentFile is non-null
                        // here because a header was read from it. The sum is recorded per key in
                        // expiredDetail.
                        if (shouldClean && countDays >= cleanDays) {
                            long deletedSize = 0L;
                            for (final File cacheFile : value) {
                                XLog.i("VideoCacheCleaner", "start delete file:", cacheFile.getName());
                                deletedSize += FileUtils2.sizeOf(cacheFile);
                            }
                            final long keyExpiredSize = contentFile.length() + deletedSize;
                            if (expiredDetail == null) {
                                expiredDetail = new JSONObject();
                            }
                            try {
                                expiredDetail.put(key, keyExpiredSize);
                            } catch (final JSONException ignored) {
                            }
                            XLog.i("VideoCacheCleaner", "delete cttFile", contentFile.getName());
                            FileUtils2.sizeOf(contentFile);
                            expiredSize += keyExpiredSize;
                        } else if (candidates != null) {
                            final CleanCandidate cleanCandidate = new CleanCandidate();
                            cleanCandidate.lastAccessTime = accessTime;
                            cleanCandidate.file = contentFile;
                            cleanCandidate.files = value;
                            cleanCandidate.size = groupSize;
                            candidates.add(cleanCandidate);
                        }
                        // Days past 30 share bucket 31, so a group last accessed 45 days ago adds
                        // its size to bucket 31. Expired groups are counted in both histograms as
                        // well.
                        if (countDays > 30) {
                            countDays = 31;
                        }
                        atimeSizes.put(countDays, atimeSizes.get(countDays, 0L) + groupSize);
                        // Months are 30-day spans (2592000000 ms) since the last update, and
                        // months past 12 share bucket 13.
                        int countMonths = (int) ((System.currentTimeMillis() - cacheContent.lastUpdateTimestamp) / 2592000000L);
                        if (countMonths > 12) {
                            countMonths = 13;
                        }
                        mtimeSizes.put(countMonths, mtimeSizes.get(countMonths, 0L) + groupSize);
                        continue;
                    }
                }
            }
            // Reached when the content file is missing or unreadable or a timestamp is outside the
            // valid range.
            XLog.i("VideoCacheCleaner", "start cacheContent error cacheContent:", cacheContent, "\uff0ccacheKey:", key);
            unknownSize += groupSize;
        }
        // currentSize excludes expired groups. For example, 150 MB total with 20 MB expired and a
        // 100 MB cap leaves 130 MB. Candidates are then taken, oldest first, until 100 MB or less
        // remains or the set is empty.
        long currentSize = totalSize - expiredSize;
        // evict the least recently accessed entries until the cache fits the max size
        if (candidates != null && currentSize > maxSizeBytes) {
            while (currentSize > maxSizeBytes) {
                final CleanCandidate cleanCandidate = candidates.pollFirst();
                if (cleanCandidate == null) {
                    break;
                }
                // Each candidate's header is read again, so a group whose access time has passed
                // the d.c() value since the scan is skipped and its size is not subtracted.
                if (MediaCacheContent.resumeFromFile(cleanCandidate.file).lastAccessTimestamp > com.google.android.datatransport.cct.d.c()) {
                    continue;
                }
                for (final File cacheFile : cleanCandidate.files) {
                    XLog.i("VideoCacheCleaner", "start delete file:", cacheFile.getName());
                    FileUtils2.sizeOf(cacheFile);
                }
                // Only the scan's scope-file total is subtracted here, whereas the expired branch
                // also adds the content file's length.
                final long candidateSize = cleanCandidate.size;
                expiredSize += candidateSize;
                currentSize -= candidateSize;
                XLog.i("VideoCacheCleaner", "start delete cttFile:", cleanCandidate.file.getName());
                FileUtils2.sizeOf(cleanCandidate.file);
            }
        }
        final HashMap<String, Object> params = new HashMap<>();
        params.put("cleanOpportunity", VideoCacheCleaner.cleanOpportunity);
        final int cleanDelay = VideoCacheCleaner.cleanDelay;
        if (cleanDelay > 0) {
            params.put("cleanDelayMillis", cleanDelay);
        }
        params.put("lfls", CIPSStrategy.isLowFreqLowStorageUser() ? 1 : 0);
        params.put("cost", SystemClock.elapsedRealtime() - elapsedRealtime);
        params.put("totalSize", totalSize);
        // Recomputed from totalSize, so the figure reflects both expired and evicted groups.
        params.put("currentSize", totalSize - expiredSize);
        params.put("expiredSize", expiredSize);
        if (whiteListSize > 0L) {
            params.put("whiteListSize", whiteListSize);
        }
        if (unknownSize > 0L) {
            params.put("unKnownSize", unknownSize);
        }
        if (usedSize > 0L) {
            params.put("usedSize", usedSize);
        }
        if (lruConfig != null) {
            params.put("strategy", lruConfig.strategy);
            params.put("maxSize", lruConfig.maxSize);
            params.put("cleanDuration", lruConfig.duration);
        }
        if (force) {
            params.put("force", force);
        }
        final JSONObject atime = com.google.android.datatransport.cct.d.t(atimeSizes);
        final JSONObject mtime = com.google.android.datatransport.cct.d.t(mtimeSizes);
        // The clean report is sent and the size recorded only when something was expired or
        // evicted. Its detail holds per-key sizes for age-expired groups only, plus both
        // histograms.
        if (shouldClean && expiredSize > 0L) {
            final JSONObject cleanDetail = expiredDetail == null ? new JSONObject() : expiredDetail;
            try {
                cleanDetail.put("atime", atime);
                cleanDetail.put("mtime", mtime);
            } catch (final JSONException ignored) {
            }
            CipsGlobals.reportStat("cips.video.clean", "", expiredSize, params, cleanDetail.toString());
            CIPSStrategy.recordCleanSize(expiredSize, TimeUtil.currentSysDate());
        }
        // The utilization report shares the same params but uses totalSize as its value and only
        // the histograms as detail.
        if (videoCacheConfig.utlzReport) {
            final JSONObject utlzDetail = new JSONObject();
            try {
                utlzDetail.put("atime", atime);
                utlzDetail.put("mtime", mtime);
            } catch (final JSONException ignored) {
            }
            CipsGlobals.reportStat("cips.video.utlz", "", totalSize, params, utlzDetail.toString());
        }
    }

    /**
     * Takes the text after the last underscore up to its first dot; for example, "v_ab12.data"
     * gives "ab12". A name that is empty, has no underscore after its first character, or has no
     * dot after at least one character yields "unknown".
     */
    public static String parseCacheKey(final String s) {
        if (!TextUtils.isEmpty((CharSequence) s)) {
            final int lastIndex = s.lastIndexOf("_");
            if (lastIndex > 0 && lastIndex < s.length()) {
                final String substring = s.substring(lastIndex + 1);
                final int index = substring.indexOf(".");
                if (index > 0 && index < substring.length()) {
                    return substring.substring(0, index);
                }
            }
        }
        return "unknown";
    }

    /**
     * The body runs only while cleanOpportunity is empty, so stored settings are read once per
     * process. Those values apply to this process. The task scheduled 15 s later copies the
     * current "videoConfig" opportunity and delay into storage for later processes, but only when
     * that config is enabled.
     */
    public static void loadCleanConfig(final Context context) {
        if (TextUtils.isEmpty((CharSequence) VideoCacheCleaner.cleanOpportunity)) {
            final CipStorage storage = CipStorage.getStorage(context, "mtplatform_cipsMetrics");
            VideoCacheCleaner.cleanOpportunity = storage.getString("cips.video.clean.opportunity", "background");
            // The delay is stored in seconds; with no stored value it is 0 for "background" and 15
            // otherwise, so "startup" gives 15000 ms.
            VideoCacheCleaner.cleanDelay = storage.getInt("cips.video.clean.delay", "background".equals(VideoCacheCleaner.cleanOpportunity) ? 0 : 15) * 1000;
            Jarvis.newScheduledExecutor("VideoCacheCleaner").schedule(new Runnable() {
                @Override
                public final void run() {
                    final JSONObject jsonOrDefault = (JSONObject) CipsGlobals.config.getOption(new JSONObject(), "videoConfig");
                    if (jsonOrDefault != null && jsonOrDefault.optBoolean("enable", false)) {
                        final String optString = jsonOrDefault.optString("opportunity", "background");
                        final int optInt = jsonOrDefault.optInt("delay", 0);
                        final CipStorage storage = CipStorage.getStorage(context, "mtplatform_cipsMetrics");
                        storage.putString("cips.video.clean.opportunity", optString);
                        storage.putInt(optInt, "cips.video.clean.delay");
                    }
                }
            }, 15000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Loads config first, because cleanOpportunity and cleanDelay are set only there.
     */
    public static void cleanOnBackground(final Context context) {
        loadCleanConfig(context);
        if ("background".equals(VideoCacheCleaner.cleanOpportunity)) {
            scheduleClean(context, VideoCacheCleaner.cleanDelay, false);
        }
    }

    public static void cleanOnStartup(final Application application) {
        loadCleanConfig(application);
        if ("startup".equals(VideoCacheCleaner.cleanOpportunity)) {
            scheduleClean(application, VideoCacheCleaner.cleanDelay, false);
        }
    }

    /**
     * The throttle time is kept under "cips.video.access.last.ts" and written before the pass
     * runs, so even a pass that throws blocks the next unforced run for 12 hours.
     */
    public static void scheduleClean(final Context context, final long delayMillis, final boolean force) {
        Jarvis.newScheduledExecutor("VideoCacheCleaner").schedule(new Runnable() {
            @Override
            public final void run() {
                final int threadPriority = Process.getThreadPriority(Process.myTid());
                try {
                    // 10 is Android's background priority. The finally block restores the thread's
                    // earlier priority, even if the pass throws.
                    Process.setThreadPriority(10);
                    final CipStorage storage = CipStorage.getStorage(CipsGlobals.appContext, "mtplatform_cipsMetrics");
                    final long lastAccessTs = storage.getLong("cips.video.access.last.ts", 0L);
                    final long currentTimeMillis = System.currentTimeMillis();
                    // run at most once every 12 hours unless forced
                    if (force || lastAccessTs == 0L || currentTimeMillis - lastAccessTs >= 43200000L) {
                        storage.putLong(currentTimeMillis, "cips.video.access.last.ts");
                        cleanVideoCache(new VideoCacheCleaner(), context, force);
                    }
                } finally {
                    Process.setThreadPriority(threadPriority);
                }
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Orders eviction candidates in the TreeSet by oldest last access first, then larger size
     * first, then content-file path. The path tie-break stops two groups with equal time and size
     * from comparing as equal, which the TreeSet would treat as one entry and drop.
     */
    public static final class CleanCandidate implements Comparable {
        public List<File> files;
        public long lastAccessTime;
        public File file;
        public long size;

        @Override
        public final int compareTo(final Object o) {
            final CleanCandidate other = (CleanCandidate) o;
            int compare = Long.compare(this.lastAccessTime, other.lastAccessTime);
            if (compare == 0) {
                compare = Long.compare(other.size, this.size);
                if (compare == 0) {
                    compare = this.file.getPath().compareTo(other.file.getPath());
                }
            }
            return compare;
        }
    }

    /**
     * In-memory form of a content header: two longs, an int and two more longs, read in that
     * order.
     */
    public static final class MediaCacheContent {
        public long hashCode;
        public long fileSize;
        public int evictStrategy;
        public long lastAccessTimestamp;
        public long lastUpdateTimestamp;

        /**
         * Returns null for a null or missing file or for any read failure. That includes a file
         * shorter than the 36 header bytes, which throws EOFException, an IOException.
         */
        public static MediaCacheContent resumeFromFile(final File file) {
            if (file != null && file.exists()) {
                // the header is stored little-endian
                try (DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file))) {
                    final long reverseBytes = Long.reverseBytes(dataInputStream.readLong());
                    final long reverseBytes2 = Long.reverseBytes(dataInputStream.readLong());
                    final int reverseBytes3 = Integer.reverseBytes(dataInputStream.readInt());
                    final long reverseBytes4 = Long.reverseBytes(dataInputStream.readLong());
                    final long reverseBytes5 = Long.reverseBytes(dataInputStream.readLong());
                    final MediaCacheContent mediaCacheContent = new MediaCacheContent();
                    mediaCacheContent.hashCode = reverseBytes;
                    mediaCacheContent.fileSize = reverseBytes2;
                    mediaCacheContent.evictStrategy = reverseBytes3;
                    mediaCacheContent.lastAccessTimestamp = reverseBytes4;
                    mediaCacheContent.lastUpdateTimestamp = reverseBytes5;
                    return mediaCacheContent;
                } catch (final IOException ex) {
                    XLog.e("VideoCacheCleaner", "MediaCacheContent resumeFromFile error:", ex.getLocalizedMessage());
                }
            }
            return null;
        }

        @Override
        public final String toString() {
            return "MediaCacheContent{hashCode=" + this.hashCode + ", fileSize=" + this.fileSize + ", evictStrategy=" + this.evictStrategy + ", lastAccessTimestamp=" + this.lastAccessTimestamp + ", lastUpdateTimestamp=" + this.lastUpdateTimestamp + '}';
        }
    }

    /**
     * Video policy that adds the utlzReport flag, which cleanVideoCache sets after construction.
     */
    public static final class VideoCacheConfig extends StrategyConfig.CleanPolicy {
        public boolean utlzReport;

        public VideoCacheConfig(final boolean enabled, final CIPSStrategy.LRUConfig lflsConfig, final CIPSStrategy.LRUConfig normalConfig, final List list) {
            super(enabled, lflsConfig, normalConfig, list);
        }
    }
}
