/*
 * Runs as an idle task every 12 hours and trims two cache trees: the parents of
 * StoragePaths.getPath(false) and getPath(true), both governed by one LRU config from the default
 * policy. Each tree gets its own CacheCleaner, whose mode picks the path. Mode 4 deletes the least
 * recently accessed files until the tree fits under maxSize. Mode 5 walks the tree with a
 * SizeVisitor that fills two byte counters. Mode 6 runs that walk first, then falls back to the
 * size pass only when the counter reported as not cleaned stays above maxSize. Results go into a
 * map that startClean reports, along with the byte count it returns.
 */
package com.meituan.android.cipstorage;

import com.meituan.android.common.metricx.utils.XLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public final class CacheCleanTask extends IdleTaskManager.IdleTask {
    private static final String TAG = "CIPSCacheCleanTask";
    private static final String CLEAN_SIZE = "durationDelSize";

    private static final String NOT_CLEAN_SIZE = "durationNotDelSize";

    private static final String MAX_CLEAN_SIZE = "maxDelSize";

    private static final String MAX_NOT_CLEAN_SIZE = "maxNotDelSize";

    private static final String MAX_SIZE = "maxSize";

    private static final String CLEAN_MIN_INTERVAL = "cleanMinInterval";

    private static final String SCAN_DRATION_SUCCESS = "\u5171\u6e05\u7406:";

    private static final String SCAN_DRATION_SECOND_MESS = "\u4ee5\u4e0b\uff0c\u7ee7\u7eed\u6267\u884cmaxSize\u6e05\u7406\uff0cduration\u5171\u6e05\u7406:";

    @Override
    public String getName() {
        return "clean.cache";
    }

    @Override
    public boolean isEnabled(StrategyConfig.DefaultStrategyConfig context) {
        return true;
    }

    @Override
    public long getInterval() {
        // Interval in seconds: 12 hours gives 43,200.
        return TimeUnit.HOURS.toSeconds(12);
    }

    @Override
    public void execute(StrategyConfig.DefaultStrategyConfig context) {
        cancel();
        String preApp = StoragePaths.getPath(false);
        String postApp = StoragePaths.getPath(true);

        // Cleaning targets the parent of each storage path, so the whole parent tree is scanned,
        // not only the app path itself.
        String pre = new File(preApp).getParent();
        String post = new File(postApp).getParent();

        // A null config leaves each cleaner at its defaults: mode 5 with a one-day interval.
        CIPSStrategy.LRUConfig baseConfig = CIPSStrategy.getBaseLRUConfig(context.getDefaultPolicy());

        // The first tree is cleaned and reported fully before the second one starts.
        new CacheCleaner(pre, baseConfig, this).startClean(true);

        cancel();

        new CacheCleaner(post, baseConfig, this).startClean(true);
    }

    /**
     * Cleans one directory tree by the mode chosen at construction; one instance serves one
     * startClean run, since startTime is fixed when it is built.
     */
    public static final class CacheCleaner {
        public final String dirPath;

        // 4: 按大小清理，5: 按时长清理，6: 先按时长再按大小清理
        public int mode = 5;
        /**
         * Default minimum interval in seconds: 86,400, one day.
         */
        public long cleanMinInterval = 60 * 60 * 24;
        /**
         * Byte limit, set only by strategies 4 and 6; it stays -1 otherwise.
         */
        public long maxSize = -1;
        /**
         * Names matched by FileUtils2.isInList. Matching files, and everything under matching
         * directories, never become deletion candidates but still count toward the total size.
         */
        public ArrayList excludedNames;
        /**
         * Construction time in seconds since the epoch.
         */
        public final long startTime;
        public final IdleTaskManager.IdleTask callback;

        /**
         * One deletion candidate: a file with its last access time in milliseconds.
         */
        public static final class FileEntry implements Comparable{
            public final long timestamp;
            public final File file;
            public long weight;

            public FileEntry(long timestamp, File file) {
                this.timestamp = timestamp;
                this.file = file;
            }

            @Override
            public int compareTo(Object other) {
                FileEntry otherFile = (FileEntry) other;
                long otherTs = otherFile.timestamp;
                // Orders by last access time, oldest first. The path breaks ties because TreeSet
                // treats a compare of 0 as a duplicate and would otherwise drop a second file with
                // the same time.
                int result = Long.compare(this.timestamp, otherTs);
                return result == 0 ?
                        file.getPath().compareTo(otherFile.file.getPath()): result;
            }
        }

        /**
         * Builds a cleaner with an explicit interval and exclusion list; mode stays 5 and maxSize
         * stays -1.
         */
        public CacheCleaner(String dirPath, long cleanMinInterval, ArrayList excludedNames, IdleTaskManager.IdleTask callback) {
            this.startTime = System.currentTimeMillis() / 1000;
            this.dirPath = dirPath;
            this.cleanMinInterval = cleanMinInterval;
            this.excludedNames = excludedNames;
            this.callback = callback;
        }

        /**
         * Turns an LRU config into mode, limits and exclusions. A null config or an unknown
         * strategy keeps mode 5 and the one-day default, and an empty or null whitelist leaves
         * excludedNames null.
         */
        public CacheCleaner(String dirPath, CIPSStrategy.LRUConfig lruConfig, IdleTaskManager.IdleTask callback) {
            this.startTime = System.currentTimeMillis() / 1000;
            this.dirPath = dirPath;
            if (lruConfig != null) {
                List<String> domainList = lruConfig.whitelist;
                if (domainList != null && domainList.size() > 0) {
                    excludedNames = new ArrayList(lruConfig.whitelist);
                }

                // Config sizes are megabytes: shifting left by 20 multiplies by 1,048,576, so 100
                // becomes 104,857,600 bytes. Durations are days: 7 becomes 604,800 seconds.
                if (lruConfig.strategy == 4) {
                    //设置LRU_COUNT策略要清理的最大缓存大小
                    maxSize = ((long) lruConfig.maxSize) << 20;
                    mode = 4;
                } else if (lruConfig.strategy == 5) {
                    //设置LRU_DURATION策略要清理的最小时间
                    cleanMinInterval = lruConfig.duration * 60 * 60 * 24;
                    mode = 5;
                } else if (lruConfig.strategy == 6) {
                    //设置STRATEGY_LRU_DURATION_COUNT策略要清理的最大缓存大小和最小时间
                    maxSize =((long) lruConfig.maxSize) << 20;
                    cleanMinInterval = lruConfig.duration * 60 * 60 * 24;
                    mode = 6;
                }
            }
            this.callback = callback;
        }

        /**
         * 启动清理
         */
        public long startClean(boolean reportSize) {
            // cacheEntryList collects msc files deleted by the size pass. It stays empty in mode
            // 5, so only modes 4 and 6 can trigger the msc cache clean.
            HashMap<String, Object> resultMap = new HashMap<>();
            ArrayList<CIPSStrategy.CacheEntry> cacheEntryList = new ArrayList<>();
            long cleanCount = 0;
            if (mode == 4) {
                resultMap = cleanToMaxSize(cacheEntryList);
                resultMap.put(MAX_SIZE, maxSize);
                Long maxDelSize = (Long) resultMap.get(MAX_CLEAN_SIZE);
                XLog.i(TAG, "startClean max_size_lru策略，目录", dirPath, SCAN_DRATION_SUCCESS, maxDelSize);
                // A missing count is reported as 0 bytes.
                cleanCount = maxDelSize != null ? maxDelSize : 0L;
            } else if (mode == 5) {
                resultMap = scanSizes();
                resultMap.put(CLEAN_MIN_INTERVAL, cleanMinInterval);
                Long durationDelSize = (Long) resultMap.get(CLEAN_SIZE);
                XLog.i(TAG, "startClean duration_lru策略，目录", dirPath, SCAN_DRATION_SUCCESS, durationDelSize);
                cleanCount = durationDelSize != null ? durationDelSize : 0L;
            } else if (mode == 6) {
                resultMap = scanSizes();
                resultMap.put(CLEAN_MIN_INTERVAL, cleanMinInterval);
                Long cleanCountDuration = (Long) resultMap.get(CLEAN_SIZE);
                // Mode 6 sums both passes: the walk's count first, then the size pass's count when
                // that pass runs.
                cleanCount += cleanCountDuration == null ? 0L : cleanCountDuration;
                Long notCleanCountDuration = (Long) resultMap.get(NOT_CLEAN_SIZE);

                // The size pass runs only when the bytes left after the walk exceed maxSize. For
                // example, 150 MB left with a 100 MB limit triggers it, while 80 MB does not.
                if (notCleanCountDuration != null && notCleanCountDuration > maxSize) {
                    HashMap<String, Object> resultMapDurationCountMax = cleanToMaxSize(cacheEntryList);
                    Long cleanCountMaxSize = (Long) resultMapDurationCountMax.get(MAX_CLEAN_SIZE);
                    Long notCleanCountMaxSize = (Long) resultMapDurationCountMax.get(MAX_NOT_CLEAN_SIZE);
                    resultMap.put(MAX_SIZE, maxSize);
                    resultMap.put(MAX_CLEAN_SIZE, cleanCountMaxSize == null ? 0L : cleanCountMaxSize);
                    resultMap.put(MAX_NOT_CLEAN_SIZE, notCleanCountMaxSize == null ? 0L : notCleanCountMaxSize);
                    cleanCount += cleanCountMaxSize == null ? 0L : cleanCountMaxSize;
                    XLog.i(TAG, "startClean duration_size_lru策略，目录", dirPath, "duration清理未达到maxSize:", maxSize, SCAN_DRATION_SECOND_MESS, cleanCountDuration, "，maxSize共清理:", cleanCountMaxSize);
                } else {
                    XLog.i(TAG, "startClean duration_size_lru策略，目录", dirPath, "duration清理达到maxSize:", maxSize, "以下，共清理大小:", cleanCount);
                }
            }

            if (reportSize) {
                // The byte count is also stored under the directory's own path, next to the
                // numeric mode.
                resultMap.put(dirPath, cleanCount);
                resultMap.put("strategy", (long) mode);
                CipsGlobals.reportCleanSize(cleanCount, "cache", resultMap);
                CacheHandle mscCache = CacheRegistry.getInstance().getCache("msc");
                // The msc cache is cleaned only when this run deleted at least one file under a
                // /msc/ path.
                if (mscCache != null && !cacheEntryList.isEmpty()) {
                    mscCache.clean();
                }
            }

            return cleanCount;
        }

        public HashMap<String, Object> scanSizes() {
            // Single-element arrays let the visitor add to the counters. Both start at 0 and are
            // read back after the walk.
            long[] durationDelSize = new long[1];
            long[] durationNotDelSize = new long[1];
            SizeVisitor sizeVisitor = new SizeVisitor(this, durationNotDelSize, durationDelSize);
            FileUtils2.walk(new File(dirPath), sizeVisitor);
            HashMap<String, Object> resMap = new HashMap<>();
            resMap.put(CLEAN_SIZE, durationDelSize[0]);
            resMap.put(NOT_CLEAN_SIZE, durationNotDelSize[0]);
            return resMap;
        }

        public HashMap<String, Object> cleanToMaxSize(ArrayList<CIPSStrategy.CacheEntry> cacheEntryList) {
            // Ordered by oldest access first, so pollFirst yields the next file to evict.
            TreeSet<FileEntry> files = new TreeSet<>();
            // totalSize counts every regular file, excluded ones included, while only non-excluded
            // files enter the set.
            long totalSize = collectFiles(new File(dirPath), files, true);
            long currTotalSize = totalSize;

            // Stops when the total fits under maxSize or no candidates remain. In the latter case,
            // excluded files alone may still exceed the limit.
            for (; currTotalSize > maxSize; ) {
                FileEntry first = files.pollFirst();
                if (first == null) {
                    break;
                }
                File file = first.file;
                // Files under a /msc/ path are recorded so startClean can tell the msc cache to
                // clean.
                if (file.getAbsolutePath().contains("/msc/")) {
                    CIPSStrategy.CacheEntry cacheEntry = new CIPSStrategy.CacheEntry();
                    cacheEntry.key = file.getAbsolutePath();
                    // Read the length before deleting, because after deletion the file reports 0.
                    // For msc the entry stores the file size in its timestamp field.
                    cacheEntry.timestamp = file.length();
                    cacheEntryList.add(cacheEntry);
                }

                // The length is read before the delete, since a deleted file reports 0.
                currTotalSize -= file.length();
                file.delete();

                // A directory left empty by the delete is removed too; only the immediate parent
                // is checked.
                File parent = file.getParentFile();
                if (parent != null && parent.isDirectory()) {
                    String[] list = parent.list();
                    if (list != null && list.length == 0) {
                        FileUtils2.deleteFile(parent);
                    }
                }
            }

            // Bytes removed: for example, 130 MB before and 95 MB after gives 35 MB.
            long maxDelSize = totalSize - currTotalSize;
            HashMap<String, Object> resMap = new HashMap<>();
            resMap.put(MAX_CLEAN_SIZE, maxDelSize);
            resMap.put(MAX_NOT_CLEAN_SIZE, currTotalSize);
            return resMap;
        }

        /**
         * Recursively sums file sizes under dir and adds candidate files to the set. checkSize
         * turns false for the subtree of an excluded directory, so its files are counted but never
         * added. Entries that are neither file nor directory are skipped, and an unlistable
         * directory adds 0.
         */
        public long collectFiles(File dir, TreeSet files, boolean checkSize) {
            File[] list = dir.listFiles();
            if (list == null) {
                return 0;
            }

            long totalSize = 0;
            for (File f : list) {
                long fileSize;
                if (f.isFile()) {
                    if (checkSize && !FileUtils2.isInList(f, excludedNames)) {
                        files.add(new FileEntry(DioAccessTracker.getLastAccessTimeMillis(f), f));
                    }
                    fileSize = f.length();
                } else {
                    if (!f.isDirectory()) {
                        continue;
                    }
                    boolean nextCheckSize = checkSize && !FileUtils2.isInList(f, excludedNames);
                    fileSize = collectFiles(f, files, nextCheckSize);
                }

                totalSize += fileSize;
            }
            return totalSize;
        }
    }
}
