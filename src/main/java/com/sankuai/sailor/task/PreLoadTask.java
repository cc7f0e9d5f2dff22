/*
 * Async startup task that warms up several subsystems in sequence: cached A/B strategies, a
 * SharedPreferences file, the native libraries behind mach-pro, image-loader thread sizing, i18n
 * config, map class loading, and a preferences manager. Every step except the SharedPreferences
 * warm-up sits in its own try block. A caught Exception is logged, and the later steps still run.
 */
package com.sankuai.sailor.task;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.adjust.sdk.SharedPreferencesManager;
import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.api.DynamicLayoutGlobals;
import com.sankuai.meituan.mapsdk.api.MapInitializer;
import com.sankuai.sailor.ability.base.SailorAuroraAsyncTask;
import com.sankuai.sailor.abtest.ABStrategyManager;
import com.sankuai.sailor.baseadapter.commons.mach.module.ImagePreloader;
import com.sankuai.sailor.baseadapter.utils.SystemUtils;
import com.squareup.picasso.Picasso;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.util.I18nConfigUtil;

/**
 * 异步预加载
 */
public final class PreLoadTask extends SailorAuroraAsyncTask {

    /**
     * 构造函数
     */
    public PreLoadTask() {
        super("PreLoad");
    }

    @Override
    public final void execute(final Application application) {
        try {
            ABStrategyManager.getInstance(application).loadCachedStrategies();
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("PreLoadTask", "ABStrategyManager updateCachedABStrategy fail", e);
        }

        // 预热sp：在子线程提前创建实例
        application.getSharedPreferences("CompassStorageCenter", Context.MODE_PRIVATE);

        // native so加载
        try {
            long start = System.currentTimeMillis();
            // skipSoCheck is set only after all three loads return, so a load that throws leaves
            // the flag unset and skips the cost log.
            System.loadLibrary("c++_shared");
            System.loadLibrary("yoga");
            System.loadLibrary("mach-pro");
            SystemUtils.skipSoCheck = true;
            long cost = System.currentTimeMillis() - start;
            TunnelLogger.logRawTagged("PreLoadTask", "mach-pro so load time cost(ms):" + cost);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("PreLoadTask", "mach-pro so load fail", e);
        }

        // 图片优化预加载配置
        setupImagePreloader(application);

        // i18n配置预加载
        try {
            MLocale.deprecatedNoOp();
            I18nConfigUtil.initConfig(application);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("PreLoadTask", "I18nConfigUtil.initConfig fail", e);
        }

        // 触发 MapInitializer 类加载
        try {
            // The value read is discarded; only the side effect of initializing the class matters.
            Object loaded = MapInitializer.loaded;
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("PreLoadTask", "MapInitializer fail", e);
        }

        try {
            // Called only for its side effect of creating the default instance; the result is
            // discarded.
            SharedPreferencesManager.getDefaultInstance(application);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("PreLoadTask", "DateTimePattern 初始化 fail", e);
        }

    }

    /**
     * 从 SharedPreferences 读取AB实验结果，配置图片预加载和线程数
     */
    private static void setupImagePreloader(Application application) {
        try {
            SharedPreferences sp = application.getSharedPreferences(
                    "KeetaImageExpStorageCenter", Context.MODE_PRIVATE
            );
            // The thread count starts at the CPU count and changes only when the stored group has
            // a stored limit. Half of it then sizes both the image preloader and the
            // dynamic-layout thread pool.
            int cpuCount = Runtime.getRuntime().availableProcessors();
            int threadCount = cpuCount;

            if (sp != null) {
                String group = sp.getString("keeta_image_loading_optimization_exp", "");
                String levelKey = "default";

                // Groups F-1, G-1 and H-1 map to the level keys low, middle and high. Any other
                // value, including the empty default, uses "default".
                switch (group) {
                    case "F-1":
                        levelKey = "low";
                        break;
                    case "G-1":
                        levelKey = "middle";
                        break;
                    case "H-1":
                        levelKey = "high";
                        break;
                    default:
                        break;
                }

                // -99 marks a missing key; any stored value above -10 counts as configured and
                // selects one of the formulas below.
                int imageMaxDownload = sp.getInt("image_max_download_" + levelKey, -99);
                if (imageMaxDownload > -10) {
                    // Example with 8 CPUs and a limit of 2: F-1 gives 8+2=10, H-1 gives 16+2=18,
                    // and G-1 or any other group gives 8*2=16.
                    switch (group) {
                        case "F-1":
                            threadCount = cpuCount + imageMaxDownload;
                            break;
                        case "H-1":
                            threadCount = cpuCount * 2 + imageMaxDownload;
                            break;
                        case "G-1":
                        default:
                            threadCount = cpuCount * imageMaxDownload;
                            break;
                    }
                    // Floors the result at the CPU count, so a zero or negative limit can't shrink
                    // the pool. For example, 8 CPUs with G-1 and limit 0 gives 0, which is raised
                    // to 8.
                    threadCount = Math.max(cpuCount, threadCount);

                    Picasso.r(threadCount);
                }
            }
            // Integer halving: 8 threads give 4, and odd counts round down.
            int concurrent = threadCount / 2;
            ImagePreloader.getInstance().setMaxConcurrent(concurrent);
            DynamicLayoutGlobals.setThreadPoolSize(threadCount / 2);
            // DynamicLayoutInfoProvider supplies the app name, client info and region to the
            // dynamic-layout library.
            DynamicLayoutGlobals.setScheduler(new DynamicLayoutInfoProvider());
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("PreLoadTask", "Image preload setup failed", e);
        }
    }
}
