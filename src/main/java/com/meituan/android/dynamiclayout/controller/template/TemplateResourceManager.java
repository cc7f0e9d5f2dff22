/*
 * Manages template zips on disk. It checks whether a template's local zip has file entries under
 * "assets/", extracts that zip once per template key into a directory under a storage root, and
 * caches the parsed assets/theme.json per key in a 15-entry LRU. checkAndUnzipTemplate is the
 * entry point: it uses zipAssetsCache to skip zips without assets, serializes extraction per zip
 * path, validates the result, and calls cacheTheme after a successful or already present
 * extraction. Readers then use getCacheTheme for the theme, and resolveResPath or
 * resolveTemplateRes to map a resource src to a file in the same directory. Several steps delete
 * the unzip directory when the theme or a resource is missing or unreadable, so the next check
 * extracts again.
 */
package com.meituan.android.dynamiclayout.controller.template;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.camera.video.e0;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.StorageScope;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.trace.TraceManager;
import com.meituan.android.dynamiclayout.utils.DynamicFileUtils;
import com.meituan.android.dynamiclayout.utils.DynamicHelper;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.utils.log.ErrorReporter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

/**
 * 模板解压与资源管理，单例
 */
public final class TemplateResourceManager {

    /**
     * Log tag for every Logger2 call and every ErrorReporter.reportError call in this class.
     */
    private static final String LOG_TAG_TEMPLATE_RES_MANAGER = "TemplateResManager";

    // 缓存是否包含assets文件
    public final ConcurrentHashMap<String, Boolean> zipAssetsCache = new ConcurrentHashMap<>();
    // 按 zip 路径的解压锁
    public final ConcurrentHashMap<String, Object> unzipLocks = new ConcurrentHashMap<>();
    /**
     * Per-template-key monitors for cacheTheme; each entry is removed in cacheTheme's finally
     * block once the read finishes.
     */
    public final ConcurrentHashMap<String, Object> themeLocks = new ConcurrentHashMap<>();

    // LRU 缓存：容量15，线程安全
    public final LruCache<String, JSONObject> themeCache = new LruCache<>(15);
    /**
     * Context captured when the singleton is built; it is used for the storage root and for
     * MiscUtils.initDynamicLayout.
     */
    public final Context context = SecurityHelper.getContext();
    /**
     * Volatile, so the unlocked read in getInstance sees a fully constructed object.
     */
    public volatile static TemplateResourceManager instance;

    // 模板解压根目录
    public final File templatesDir = CipStorage.getStorageDir(context, "mtplatform", "dynamic-templates-dir",
            StorageScope.STORAGE_ONLY);

    /**
     * Double-checked locking: the outer null check avoids locking after the first call, and the
     * inner one stops two threads that both saw null from constructing twice.
     */
    public static TemplateResourceManager getInstance() {
        if (instance == null) {
            synchronized (TemplateResourceManager.class) {
                if (instance == null) {
                    instance = new TemplateResourceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Source-retention annotation with no members, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UnzipType {
    }

    /**
     * 获取 templateKey，用作解压目录名与主题缓存键
     */
    public static String getThemeKey(DynamicData dynamicData) {
        // Null data yields an empty key; callers here test the key with TextUtils.isEmpty and stop
        // when it is empty.
        if (dynamicData == null) {
            return "";
        }
        // Extra info wins when it is non-empty, otherwise the data key is used; e.g. extra info
        // "k1" gives "k1" whatever the data key is.
        return !TextUtils.isEmpty(dynamicData.getExtraInfo()) ? dynamicData.getExtraInfo()
                : DynamicHelper.getDataKey(dynamicData);
    }

    /**
     * templatePath stays null unless an extracted directory is ready. attempted becomes true only
     * once the call passes the asset check and enters the locked section.
     */
    public static final class UnzipResult {
        public String templatePath;
        public boolean attempted;
    }

    /**
     * 主动检查并解压缩
     */
    public UnzipResult checkAndUnzipTemplate(DynamicData dynamicData, final String scene) {
        UnzipResult unzipResult = new UnzipResult();

        // If unzip is disabled, the data is null, or the template name or zip path is empty, an
        // empty result with attempted false is returned.
        if (!isUnzipEnabled() || dynamicData == null
                || TextUtils.isEmpty(dynamicData.getTemplateName())
                || TextUtils.isEmpty(dynamicData.getLocalPath())) {
            return unzipResult;
        }

        final String zipPath = dynamicData.getLocalPath();

        // zip 中没有 assets 文件时直接返回，由其他地方处理
        boolean hasAssets;
        // A cached false is honoured too, so each path is scanned at most once. A scan that throws
        // caches nothing and is retried on the next call.
        if (zipAssetsCache.containsKey(zipPath)) {
            hasAssets = Boolean.TRUE.equals(zipAssetsCache.get(zipPath));
        } else {
            // hasAssets stays false when the zip cannot be opened or read, so that zip is treated
            // as asset-free and is not extracted.
            hasAssets = false;
            try (ZipFile zipFile = new ZipFile(zipPath)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();

                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    // Only file entries whose names begin with "assets/" count:
                    // "assets/theme.json" sets true, "res/assets/x" does not.
                    if (entry.isDirectory()) {
                        continue;
                    }

                    String name = entry.getName();
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }

                    if (name.startsWith("assets/")) {
                        hasAssets = true;
                        break;
                    }
                }
                // Written only after a full scan or the early break, never from the catch branch.
                zipAssetsCache.put(zipPath, hasAssets);
            } catch (Throwable e) {
                Logger2.logError(LOG_TAG_TEMPLATE_RES_MANAGER, "hasMultipleFilesWithStream exception zipPath=%s exception=%s", e, zipPath, e.getMessage());
                ErrorReporter.reportError(LOG_TAG_TEMPLATE_RES_MANAGER, "hasMultipleFilesWithStream", e, "hasMultipleFilesWithStream exception zipPath=%s exception=%s", zipPath, e.getMessage());
            }
        }
        if (!hasAssets) {
            return unzipResult;
        }

        // 按 zip 路径加锁
        Object lock = unzipLocks.get(zipPath);
        // A lock per zip path keeps two calls for the same zip from extracting into the same
        // directory at the same time.
        if (lock == null) {
            lock = new Object();
            unzipLocks.put(zipPath, lock);
        }

        synchronized (lock) {
            TraceManager.TraceContext traceContext = TraceManager.createDefault();
            File unZipTemplateDir = null;
            try {
                MiscUtils.initDynamicLayout(context);
                // Set before anything that can throw, so callers can tell an attempted but failed
                // extraction (attempted true, templatePath null) from a skipped one.
                unzipResult.attempted = true;

                final String templateName = dynamicData.getTemplateName();
                final String templateVersion = dynamicData.getTemplateVersion();
                // Directory is templatesDir/templateName/themeKey, e.g. root/card/k1.
                String unzipDir = getUnzipDir(dynamicData);
                unZipTemplateDir = new File(unzipDir);

                // 判断口径优化
                boolean unZipTemplateDirExists;
                // With the opt flag, the directory counts as present only if its assets folder
                // holds at least one file; otherwise plain existence is enough.
                if (DynamicLayoutConfig.getEnableUnzipResOpt()) {
                    unZipTemplateDirExists = isValidUnzipDir(unZipTemplateDir, dynamicData, "unZipTemplateDir exists check");
                } else {
                    unZipTemplateDirExists = unZipTemplateDir.exists();
                }

                if (!unZipTemplateDirExists) {
                    if (!unZipTemplateDirExists) {
                        // Clears a partial or invalid directory before extracting, so stale files
                        // from an earlier run do not mix with the new ones.
                        DynamicFileUtils.deleteRecursively(unZipTemplateDir);
                    }

                    traceContext.templateUrl = dynamicData.getTemplateUrl();
                    traceContext.templateName = templateName;
                    traceContext.templateLocalPath = zipPath;
                    traceContext.templateVersion = templateVersion;

                    // Label handed to the retrying unzip, name_version, e.g. "card_3".
                    final String tipsName = templateName + "_" + templateVersion;
                    // Start time; the difference to endTime after a successful extraction is
                    // reported as the unzip duration.
                    long currentTime = SystemClock.uptimeMillis();

                    boolean unzipRes = DynamicFileUtils.unzipFileWithRetry(new File(zipPath), unZipTemplateDir.getPath(), tipsName);

                    // 判断口径优化
                    boolean unzipDirValidCheck = true;
                    // Post-extraction validation runs only with the opt flag; otherwise unzipRes
                    // alone decides success.
                    if (DynamicLayoutConfig.getEnableUnzipResOpt()) {
                        unzipDirValidCheck = isValidUnzipDir(unZipTemplateDir, dynamicData, "unzipFile success check");
                    }

                    // Success calls cacheTheme right away, so the first getCacheTheme can hit the
                    // LRU.
                    if (unzipRes && unzipDirValidCheck) {
                        // 立即缓存theme.json，解压后模板已落盘，可安全读取并缓存
                        cacheTheme(dynamicData);

                        long endTime = SystemClock.uptimeMillis();
                        traceContext.reportFloatWithMessage("MTFUnzipRatio", endTime - currentTime, scene);
                        unzipResult.templatePath = unZipTemplateDir.getPath();
                    } else {
                        String message = Logger2.format("unzipFileWithRetry fail unzipRes=%s unzipDirValidCheck=%s",
                                String.valueOf(unzipRes), String.valueOf(unzipDirValidCheck));
                        traceContext.reportErrorWithType("MTFUnzipRatio", message, scene);
                        // A failed or invalid extraction removes the directory, so the next call
                        // extracts again instead of treating the leftovers as present.
                        DynamicFileUtils.deleteRecursively(unZipTemplateDir);
                        Logger2.logDebug(LOG_TAG_TEMPLATE_RES_MANAGER, message);
                    }
                } else {
                    // 已存在时，确保theme缓存同步
                    cacheTheme(dynamicData);
                    // For an existing directory, cacheTheme (just above) returns early when the
                    // key is already cached, so the file is read only if the LRU dropped it.
                    unzipResult.templatePath = unZipTemplateDir.getPath();
                }
            } catch (Throwable e) {
                // Any exception is logged and reported under MTFUnzipRatio, and the target
                // directory is deleted.
                String message = Logger2.format("checkAndUnzipTemplate unzip fail template=%s path=%s errMsg=%s",
                        dynamicData.getTemplateName(), zipPath, e.getMessage());
                Logger2.logDebug(LOG_TAG_TEMPLATE_RES_MANAGER, message);
                traceContext.reportErrorWithType("MTFUnzipRatio", message, scene);
                DynamicFileUtils.deleteRecursively(unZipTemplateDir);
            } finally {
                // The map entry is dropped after each call, so the next call for this path creates
                // a fresh lock object.
                unzipLocks.remove(zipPath);
            }
        }

        return unzipResult;
    }

    public static boolean isUnzipEnabled() {
        return DynamicLayoutConfig.getEnableUnzipTemplateRes();
    }

    /**
     * Returns true only when the directory exists and getFileCount reports at least one file in
     * its assets folder. Each false for an existing directory is reported along with the caller's
     * from label.
     */
    public static boolean isValidUnzipDir(File unzipDir, @NonNull DynamicData dynamicData, String from) {
        if (!unzipDir.exists()) {
            return false;
        }
        // 校验解压后路径是否存在assets文件目录
        boolean isValid;
        String assetsPath = e0.b(unzipDir.getPath()).append(File.separator).append("assets").toString();
        int assetsFileCount = DynamicFileUtils.getFileCount(assetsPath);
        isValid = assetsFileCount > 0;
        if (!isValid) {
            ErrorReporter.reportTemplateError("isValidUnzipDir",
                    "isValidUnzipDir false templateName=" + dynamicData.getTemplateName()
                            + " templateVer=" + dynamicData.getTemplateVersion()
                            + " from=" + from
                            + " unZipTemplateDir=" + unzipDir
                            + " assetFileCnt=" + assetsFileCount
                            + " localPath=" + dynamicData.getLocalPath()
            );
        }
        return isValid;
    }

    /**
     * E.g. templatesDir "/data/x", name "card", key "k1" gives "/data/x/card/k1". Null data gives
     * "", not a path under the root.
     */
    public String getUnzipDir(DynamicData dynamicData) {
        if (dynamicData == null) {
            return "";
        }
        String templateKey = getThemeKey(dynamicData);
        return templatesDir + File.separator + dynamicData.getTemplateName() + File.separator + templateKey;
    }

    /**
     * 获取缓存的主题配置
     */
    public JSONObject getCacheTheme(DynamicData dynamicData, String templateName, int resourceCnt) {

        // With the feature off this returns null without logging.
        if (!DynamicLayoutConfig.getUnzipAndThemeRes()) {
            return null;
        }

        if (dynamicData == null) {
            String errorMsg = Logger2.format("getTheme dynamicData is null template=%s", templateName);
            Logger2.logDebug(LOG_TAG_TEMPLATE_RES_MANAGER, errorMsg);
            ErrorReporter.reportTemplateError("getCacheTheme", errorMsg);
            return null;
        }

        String templateKey = getThemeKey(dynamicData);
        if (TextUtils.isEmpty(templateKey)) {
            String errorMsg = "getCacheTheme themeKey is empty templateName=" + dynamicData.getTemplateName()
                    + " localPath=" + dynamicData.getLocalPath() + " url=" + dynamicData.getTemplateUrl();
            Logger2.logDebug(LOG_TAG_TEMPLATE_RES_MANAGER, errorMsg);
            ErrorReporter.reportTemplateError("getCacheTheme", errorMsg);
            return null;
        }

        // A miss is not filled from disk here; it is only diagnosed. If theme.json is on disk, the
        // miss is reported with the LRU size; otherwise the assets file count is compared with
        // resourceCnt.
        JSONObject theme = themeCache.get(templateKey);
        if (theme == null) {
            if (isThemeFileExist(dynamicData)) {
                String errorMsg = "getCacheTheme themeObj is null templateName=" + dynamicData.getTemplateName()
                        + " localPath=" + dynamicData.getLocalPath() + " url=" + dynamicData.getTemplateUrl()
                        + " themeKey=" + templateKey + " themeLRUCacheSize=" + themeCache.size();
                Logger2.logDebug(LOG_TAG_TEMPLATE_RES_MANAGER, errorMsg);
                ErrorReporter.reportTemplateError("getCacheTheme", errorMsg);
            } else if (DynamicLayoutConfig.getUnzipAndThemeRes()) {
                String assetsPath = e0.b(getUnzipDir(dynamicData)).append(File.separator).append("assets").toString();
                int assetsFileCount = DynamicFileUtils.getFileCount(assetsPath);
                // E.g. resourceCnt 5 with 3 files in assets triggers the report. The method
                // returns null in every miss case.
                if (assetsFileCount < resourceCnt) {
                    String errorMsg = "resourceCntCheck fail from=getCacheTheme templateName=" + dynamicData.getTemplateName()
                            + " localPath=" + dynamicData.getLocalPath() + " assetFileCnt=" + assetsFileCount + " xmlResCnt=" + resourceCnt;
                    Logger2.logDebug(LOG_TAG_TEMPLATE_RES_MANAGER, errorMsg);
                    ErrorReporter.reportTemplateError("resourceCntCheck", errorMsg);
                }
            }
        }

        return theme;
    }

    /**
     * Reads only the cache that checkAndUnzipTemplate fills; a path that was never scanned returns
     * false.
     */
    public boolean hasAssetsInZip(String zipPath) {
        if (TextUtils.isEmpty(zipPath)) {
            return false;
        }

        return Boolean.TRUE.equals(zipAssetsCache.get(zipPath));
    }

    /**
     * cacheTheme，解压后立即缓存theme配置文件
     */
    public void cacheTheme(DynamicData dynamicData) {
        if (!DynamicLayoutConfig.getUnzipAndThemeRes()) {
            return;
        }

        if (dynamicData == null) {
            Logger2.logDebug(LOG_TAG_TEMPLATE_RES_MANAGER, "cacheTheme dynamicData is null");
            return;
        }

        // Computed outside the try, so the catch can delete the same directory.
        final String unzipDir = getUnzipDir(dynamicData);
        try {
            File themeFile = new File(unzipDir + File.separator + "assets/theme.json");
            // A missing theme.json returns quietly and caches nothing.
            if (!themeFile.exists()) {
                return;
            }

            String templateKey = getThemeKey(dynamicData);
            if (TextUtils.isEmpty(templateKey)) {
                Logger2.logDebug(LOG_TAG_TEMPLATE_RES_MANAGER, "cacheTheme template=%s themeKey is null", dynamicData.getTemplateName());
                return;
            }

            // putIfAbsent followed by get. If another thread's finally removed the entry in
            // between, get returns null and a local object is used instead.
            themeLocks.putIfAbsent(templateKey, new Object());
            Object lock = themeLocks.get(templateKey);
            if (lock == null) {
                lock = new Object();
            }
            synchronized (lock) {
                try {
                    // Re-checked inside the lock, so two threads racing on one key parse the file
                    // only once.
                    if (themeCache.get(templateKey) != null) {
                        return;
                    }

                    // An empty file is treated as a damaged extraction: the whole unzip directory
                    // is deleted, so the next checkAndUnzipTemplate finds no directory and
                    // extracts again.
                    String themeStr = DynamicFileUtils.readFileToString(themeFile);

                    if (!TextUtils.isEmpty(themeStr)) {
                        JSONObject theme = new JSONObject(themeStr);
                        // A parse failure in the JSONObject constructor reaches the outer catch,
                        // which also deletes the directory.
                        themeCache.put(templateKey, theme);
                    } else {
                        String errorMsg = "cacheTheme themeStr is empty templateName=" + dynamicData.getTemplateName()
                                + " templateKey=" + templateKey + " localPath=" + dynamicData.getLocalPath();
                        ErrorReporter.reportTemplateError("cacheTheme", errorMsg);
                        Logger2.logDebug(LOG_TAG_TEMPLATE_RES_MANAGER, errorMsg);
                        // 主动删除可能损坏的解压文件
                        DynamicFileUtils.deleteRecursively(new File(unzipDir));
                    }
                } finally {
                    // Removed after each attempt; the cache check, not this map, is what stops
                    // repeated reads.
                    themeLocks.remove(templateKey);
                }
            }
        } catch (Throwable e) {
            final String errMsg = "cacheTheme exception templateName=" + dynamicData.getTemplateName()
                    + " localPath=" + dynamicData.getLocalPath() + " ex==" + e.getMessage();
            ErrorReporter.reportError(LOG_TAG_TEMPLATE_RES_MANAGER, "cacheTheme", e, errMsg);
            Logger2.logError(LOG_TAG_TEMPLATE_RES_MANAGER, errMsg, e);
            // 主动删除可能损坏的解压文件
            DynamicFileUtils.deleteRecursively(new File(unzipDir));
        }
    }

    /**
     * True when theme.json is on disk but its key is not yet in the LRU. False when the feature is
     * off, the data is null, the file is absent, or the key is empty.
     */
    public boolean isThemeCachePending(DynamicData dynamicData) {
        if (!DynamicLayoutConfig.getUnzipAndThemeRes()) {
            return false;
        }

        if (dynamicData == null) {
            return false;
        }
        if (!isThemeFileExist(dynamicData)) {
            return false;
        }

        String templateKey = getThemeKey(dynamicData);
        return !TextUtils.isEmpty(templateKey) && themeCache.get(templateKey) == null;
    }

    /**
     * Uses the data key, never the extra info; e.g. name "card" with data key "d9" gives
     * templatesDir/temp/card_d9.zip.
     */
    public String getTempZipPath(DynamicData dynamicData) {
        if (dynamicData == null) {
            return "";
        }
        String dataKey = DynamicHelper.getDataKey(dynamicData);
        return templatesDir + File.separator + "temp" + File.separator + dynamicData.getTemplateName() + "_" + dataKey + ".zip";
    }

    /**
     * Returns the built path even when the file is missing. Only null data or a src that escapes
     * the template directory yields "".
     */
    public String resolveResPath(String templateName, String src, DynamicData dynamicData) {
        if (dynamicData == null) {
            String message = "resolveResPath dynamicData==null templateName=" + templateName;
            Logger2.logDebug(LOG_TAG_TEMPLATE_RES_MANAGER, message);
            ErrorReporter.reportTemplateError("resolveResPath", message);
            return "";
        }

        // Key taken straight from getExtraInfo.
        String templateKey = dynamicData.getExtraInfo();
        // 去掉 ./ 前缀
        String cleanedSrc = (!TextUtils.isEmpty(src) && src.length() > 2 && src.startsWith("./"))
                ? src.substring(2)
                : src;

        // 模板解压目录
        String unzipDir = templatesDir + File.separator + templateName + File.separator + templateKey;

        // After the "./" strip, "./img/a.png" becomes "img/a.png", while "./" (length 2) and
        // "a.png" stay unchanged.
        String fullPath = unzipDir + File.separator + cleanedSrc;

        // 资源文件不存在时记录日志
        File resourceFile = new File(fullPath);
        // E.g. src "../other/x.png" resolves outside the template directory and is rejected with
        // "".
        if (!isInsideDir(new File(unzipDir), resourceFile)) {
            String message = "resolveResPath src outside unzipDir templateName=" + templateName + " src=" + src;
            Logger2.logDebug(LOG_TAG_TEMPLATE_RES_MANAGER, message);
            ErrorReporter.reportTemplateError("resolveResPath", message);
            return "";
        }
        // Diagnostics for a missing file run in their own try, so a failure while gathering them
        // still returns fullPath.
        if (!resourceFile.exists()) {
            try {
                File file = resourceFile.getParentFile();
                // -1 means the parent directory was null or could not be listed.
                int fileCount = -1;
                String[] fileNames;
                if (file != null && (fileNames = file.list()) != null) {
                    fileCount = fileNames.length;
                }
                String localPath = dynamicData.getLocalPath();
                String errorMsg = "resource file not exist templateName=" + templateName + " templateKey=" +
                        templateKey +
                        " src=" +
                        src + " localPath=" + localPath + " url=" + dynamicData.getTemplateUrl()
                        + " assetFileCnt=" + fileCount
                        + " hasRes=" + (hasAssetsInZip(localPath) ? 1 : 0)
                        + " threadName=" + Thread.currentThread().getName()
                        + " templateUnzipDirInfo=" + Arrays.toString(DynamicFileUtils.listFileNames(templatesDir + File.separator + templateName));
                Logger2.logDebug(LOG_TAG_TEMPLATE_RES_MANAGER, errorMsg);
                ErrorReporter.reportTemplateError("resolveResPath", errorMsg);

                // 资源缺失视为解压异常，删除解压目录
                if (DynamicLayoutConfig.getEnableUnzipResOpt()) {
                    // With the opt flag the directory is deleted, so the next
                    // checkAndUnzipTemplate extracts again.
                    DynamicFileUtils.deleteRecursively(new File(unzipDir));
                }
            } catch (Throwable e) {
                Logger2.logError(LOG_TAG_TEMPLATE_RES_MANAGER, "resolveResPath get error msg fail=%s", e, e.getMessage());
            }
        }

        return fullPath;
    }

    /**
     * Canonical paths resolve "..", so "/t/c/k/../x" becomes "/t/c/x" and fails. Appending the
     * separator stops "/t/c/k2" from matching base "/t/c/k". An IOException counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Checks only whether assets/theme.json exists under getUnzipDir; it does not read or parse
     * the file.
     */
    public boolean isThemeFileExist(DynamicData dynamicData) {
        if (!DynamicLayoutConfig.getUnzipAndThemeRes()) {
            return false;
        }

        if (dynamicData == null) {
            return false;
        }
        try {
            String unzipDir = getUnzipDir(dynamicData);
            File themeFile = new File(unzipDir + File.separator + "assets/theme.json");
            return themeFile.exists();
        } catch (Throwable e) {
            Logger2.logError(LOG_TAG_TEMPLATE_RES_MANAGER, "themeFileExist check  template=%s ex=", e, dynamicData.getTemplateName(), e.getMessage());
        }
        return false;
    }

    /**
     * 按资源路径打开输入流，zip 资源返回 ZipInputStream
     */
    public FilterInputStream resolveTemplateRes(
            String templateName,
            String templateKey,
            String resPath,
            DynamicData dynamicData) {
        // Computed before the try, so the catch can include it in the log.
        String localPath = dynamicData != null ? dynamicData.getLocalPath() : "";
        try {
            if (TextUtils.isEmpty(resPath)) {
                return null;
            }

            // A rejected or absent path fails the exists check below and returns null.
            String fullPath = resolveResPath(templateName, resPath, dynamicData);

            File file = new File(fullPath);
            if (!file.exists()) {
                return null;
            }

            // Stream type follows the resPath suffix; the caller owns the returned stream and must
            // close it.
            if (resPath.endsWith(".zip")) {
                return new ZipInputStream(new FileInputStream(file));
            } else {
                return new BufferedInputStream(new FileInputStream(file));
            }
        } catch (Throwable e) {
            Logger2.logError(LOG_TAG_TEMPLATE_RES_MANAGER, "resolveTemplateRes exception templateName=%s, templateKey=%s, resPath=%s, localPath=%s errMsg=%s", e, templateName, templateKey, resPath, localPath, e.getMessage());
            ErrorReporter.reportError(LOG_TAG_TEMPLATE_RES_MANAGER, "resolveTemplateRes", e, "resolveTemplateRes exception templateName=%s, templateKey=%s, resPath=%s, localPath=%s errMsg=%s", templateName, templateKey, resPath, localPath, e.getMessage());
            return null;
        }
    }

}
