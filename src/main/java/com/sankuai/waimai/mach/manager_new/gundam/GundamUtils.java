/*
 * Static helpers for the bundle store. They build network clients, run work on one shared
 * executor, map bundle directories on disk into GundamBundle records, rank cached bundles by size,
 * use and age, and move unpacked bundles into place. The disk layout is a root holding group
 * directories, each holding bundle directories; findBundle expects the group name to equal the
 * bundle name and the children to be named name@version.
 */
package com.sankuai.waimai.mach.manager_new.gundam;

import android.os.Build;
import android.text.TextUtils;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.dianping.nvnetwork.tnold.zip.hpack.ApiClientBuilders;
import com.google.gson.Gson;
import com.daltavo.map.util.ErrorLogger;
import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.retrofit2.ApiClient;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.waimai.mach.common.MachEnvironment;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager_new.common.BundleInfoUtils;
import com.sankuai.waimai.mach.manager_new.common.FileUtils2;
import com.sankuai.waimai.mach.manager_new.gundam.store.BundleCache;
import com.sankuai.waimai.machpro.DaltaVoConfig;
import com.sankuai.waimai.daltavo.util.DensityUtils2;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public final class GundamUtils {
    /**
     * One shared executor runs every task submitted through submitTask.
     */
    public static final ExecutorService gundamExecutor =
            JarvisExecutors.createDefaultExecutor("gundam");

    /**
     * Client for the test host using the registry's "defaultokhttp" call factory; it adds no Rx
     * adapter or Gson converter.
     */
    public static ApiClient createTestClient() {
        ApiClient.Builder builder = ApiClientBuilders.newBuilder("http://test-storage.example/");
        builder.setCallFactory(ServiceRegistry.getCallFactory("defaultokhttp"));
        return builder.build();
    }

    /**
     * Production client whose calls can return Rx observables and whose response bodies Gson
     * converts, with the call factory taken from MachEnvironment's network config.
     */
    public static ApiClient createProdClient() {
        ApiClient.Builder builder = ApiClientBuilders.newBuilder("https://service.example/gundam/");
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
        builder.setCallFactory(MachEnvironment.getInstance().getNetworkConfig());
        return builder.build();
    }

    /**
     * Queues the task on the shared gundamExecutor, which decides where and when it runs.
     */
    public static void submitTask(Runnable task) {
        gundamExecutor.execute(task);
    }

    /**
     * The checks are case-sensitive and run in order, so "HomeStTest" yields "st", "homeTest"
     * yields "test" and any other name yields "prod".
     */
    public static String getEnvironmentName(String bundleName) {
        if (bundleName.contains("St")) return "st";
        if (bundleName.contains("Test")) return "test";
        return "prod";
    }

    /**
     * Relative path joined with the platform separator, such as gundam/template/prod; it always
     * names prod, whatever getEnvironmentName returns.
     */
    public static String getTemplateDir() {
        return "gundam" + File.separator +
                "template" + File.separator +
                "prod";
    }

    /**
     * Adds every entry two levels below bundlesRoot to bundleMap, keyed by the entry's own name
     * and marked ARCHIVE; size, access data and bundleInfo stay unset.
     */
    public static void scanBundleDirs(String bundlesRoot, ConcurrentHashMap<String, GundamBundle> bundleMap) {
        File root = new File(bundlesRoot);
        if (!root.exists() || !root.isDirectory()) return;

        File[] groupDirs = root.listFiles();
        if (groupDirs == null || groupDirs.length <= 0) return;

        for (File group : groupDirs) {
            if (group == null || !group.isDirectory()) continue;
            File[] bundleDirs = group.listFiles();
            // listFiles returns null on an I/O error, so such a group is skipped and the scan goes
            // on.
            if (bundleDirs == null) continue;

            for (File bundleDir : bundleDirs) {
                GundamBundle bundle = new GundamBundle();
                bundle.bundleId = bundleDir.getName();
                bundle.bundlePath = bundleDir.getAbsolutePath();
                bundle.downloadState = MPGundamBundleInfoExt.GundamBundleState.DOWNLOAD_STATE.ARCHIVE;
                // put replaces an existing entry with the same key, so for names repeated across
                // groups the last one listed wins.
                bundleMap.put(bundleDir.getName(), bundle);
            }
        }
    }

    // LRU score of a cached bundle; weights come from the remote config when it is present
    public static double getScore(long currentTime, GundamBundle cachedBundle) {
        long bundleSize = cachedBundle.bundleSize;
        long lastAccessTime = cachedBundle.lastAccessTime;
        String bundlePath = cachedBundle.bundlePath;
        float predownload;
        float sizeWeight;
        float lastAccessTimeWeight;
        float accessCountWeight;

        // The defaults below are used only when the whole config map is absent; a map that is
        // present supplies all four weights from its keys.
        Map<String, Object> gundamLruConfig = DaltaVoConfig.getInstance().gundamLruConfig;
        if (gundamLruConfig != null) {
            predownload = DensityUtils2.toFloat(gundamLruConfig.get("isPredownload"));
            sizeWeight = DensityUtils2.toFloat(gundamLruConfig.get("bundleSize"));
            accessCountWeight = DensityUtils2.toFloat(gundamLruConfig.get("usageCount"));
            lastAccessTimeWeight = DensityUtils2.toFloat(gundamLruConfig.get("lastAccessTime"));
        } else {
            predownload = 1.0f;
            sizeWeight = 0.5f;
            accessCountWeight = 5.0f;
            lastAccessTimeWeight = 2.0f;
        }

        int accessCount = 0;
        float lastAccessTimeScore = 0;
        boolean isPredownload = false;
        try {
            File directory = new File(bundlePath);
            // A zero size is measured from the directory once and written back to cachedBundle, so
            // later calls skip the directory walk.
            if (bundleSize == 0) {
                bundleSize = FileUtils2.getDirSize(directory);
                cachedBundle.bundleSize = bundleSize;
            }
            // The stored record wins for usage count and last access time, and it is the only
            // source of the access count, so without a record that count stays 0.
            GundamBundle bundleFromDB = BundleCache.getInstance().loadBundle(cachedBundle.bundleId);
            if (bundleFromDB != null) {
                accessCount = bundleFromDB.usageCount;
                lastAccessTime = bundleFromDB.lastAccessTime;
                isPredownload = bundleFromDB.predownload;
            }
            if (!isPredownload) {
                isPredownload = cachedBundle.predownload;
            }

            // With no recorded access, a file time stands in: lastModified before API 26, where
            // java.nio.file is unavailable, and the file system's last access time from API 26 on.
            if (lastAccessTime == 0) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    lastAccessTime = directory.lastModified();
                } else {
                    BasicFileAttributes attr = Files.readAttributes(directory.toPath(), BasicFileAttributes.class);
                    lastAccessTime = attr.lastAccessTime().toMillis();
                }
            }
            // Age in days; for example, 172800000 ms elapsed gives 2.0.
            lastAccessTimeScore = ((currentTime - lastAccessTime) / 1000f) / 86400f;
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("Gundam | getScore | "));
        }
        float score = 0;
        // With the default weights, 4 uses give 4/2*5=10, predownload adds 1, a size of 50000
        // gives 50000/25/1000*0.5=1 and 10 days of age give 10/5*2=4, for 16 in total.
        score += accessCount / 2.0f * accessCountWeight +
                (isPredownload ? 1 : 0) * predownload +
                bundleSize / 25.0f / 1000.0f * sizeWeight +
                lastAccessTimeScore / 5.0f * lastAccessTimeWeight;
        return score;
    }

    public static GundamBundle findBundle(String bundleName, String bundleVersion) {
        File root = new File(BundleCache.getInstance().getBundlesDir());
        String targetDirName = bundleName + "@" + bundleVersion;
        if (!root.exists() || !root.isDirectory()) return null;
        GundamBundle result = null;
        File[] groupDirs = root.listFiles();
        if (groupDirs != null) {
            for (File group : groupDirs) {
                if (group == null || !group.isDirectory()) continue;
                if (!group.getName().equals(bundleName)) continue;
                File[] bundleDirs = group.listFiles();
                if (bundleDirs == null) continue;
                for (File bundleDir : bundleDirs) {
                    if (bundleDir.getName().equals(targetDirName)) {
                        result = new GundamBundle();
                        BundleInfo bundleInfo = new BundleInfo();
                        bundleInfo.setBundleName(bundleName);
                        bundleInfo.setBundleVersion(bundleVersion);

                        result.bundleId = targetDirName;
                        result.bundlePath = bundleDir.getAbsolutePath();
                        result.downloadState = MPGundamBundleInfoExt.GundamBundleState.DOWNLOAD_STATE.ARCHIVE;
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Moves a bundle directory by renaming it. Every failure, bad arguments included, becomes an
     * exception that the catch logs before returning false, so nothing is thrown to callers.
     */
    public static boolean moveBundle(BundleInfo bundleInfo, String bundleSourceDirPath, String bundleFinalDirPath) {
        boolean succ = true;
        try {
            if (TextUtils.isEmpty(bundleSourceDirPath)) {
                throw new Exception("fromPath为空，bundle move失败 | " + BundleInfoUtils.describe(bundleInfo));
            } else if (TextUtils.isEmpty(bundleFinalDirPath)) {
                throw new Exception("toPath为空，bundle move失败 | " + BundleInfoUtils.describe(bundleInfo));
            }
            File from = new File(bundleSourceDirPath);
            if (!from.exists()) {
                throw new Exception("bundle move失败，原bundle不存在 | " + BundleInfoUtils.describe(bundleInfo));
            }
            File to = new File(bundleFinalDirPath);
            // An existing target is removed first, a directory through deleteFiles and a plain
            // file through deleteFile.
            if (to.exists()) {
                // 目标路径已存在则先删除
                if (to.isDirectory()) {
                    FileUtils2.deleteFiles(to);
                } else {
                    FileUtils2.deleteFile(to);
                }
            } else {
                boolean ableToCreate = FileUtils2.createFile(to);
                if (!ableToCreate) {
                    throw new Exception("目标文件路径创建失败失败  | " + BundleInfoUtils.describe(bundleInfo));
                }
            }

            // File.renameTo reports failure by returning false rather than throwing, so a false
            // result is turned into an exception here.
            if (from.renameTo(to)) {
                CommonUtils.logSdk(bundleInfo.getMachId() + "|move 成功，目标路径：" +  to.getAbsolutePath() + " form路径:" + bundleSourceDirPath);
            } else {
                throw new Exception("bundle move失败 | " + BundleInfoUtils.describe(bundleInfo));
            }
        } catch (Exception e) {
            succ = false;
            ErrorLogger.log(e, new StringBuilder("Gundam | 文件移动失败"));
        }
        return succ;
    }
}
