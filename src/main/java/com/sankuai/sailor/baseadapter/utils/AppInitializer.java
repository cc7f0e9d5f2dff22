/*
 * Runs the app's one-time startup sequence on whatever thread calls initialize. It switches Mach
 * to online mode and initializes it, sets the Gundam cache directory, and opens the disk cache. It
 * then sets up pre-download and hands every registered AlitaTask to Aurora before starting it.
 * After Aurora starts it preloads Flexbox resources and the home page bundle, and it warms date
 * formats on a background thread. Callers register tasks through registerTask before initialize
 * runs and can read isInitialized to learn whether a caller has already claimed the sequence.
 */
package com.sankuai.sailor.baseadapter.utils;

import android.app.Application;

import androidx.annotation.AnyThread;

import com.dianping.video.log.AppServiceAdapter;
import com.meituan.android.aurora.Aurora;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResourceManager;
import com.sankuai.sailor.baseadapter.predownload.PreDownloadManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.horn.HornConfigManager;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.task.AlitaTask;
import com.sankuai.waimai.mach.common.AppConfig;
import com.sankuai.waimai.mach.common.MachEnvironment;
import com.sankuai.waimai.mach.common.MachInitParams;
import com.sankuai.waimai.mach.disk_manager.DiskCacheHolder;
import com.sankuai.waimai.mach.manager.load.BundlePreloader;
import com.sankuai.waimai.mach.manager_new.BundleManager;
import com.sankuai.waimai.mach.manager_new.gundam.GundamManager;
import com.rallavik.android.i18n.MLocale;

import java.util.ArrayList;

public final class AppInitializer {

    /**
     * Set under the class lock by the first caller that passes the launch-delay check, before any
     * startup step runs. It therefore reads true while initialize is still working, and it stays
     * true if a later step throws.
     */
    public static volatile boolean initialized = false;

    /**
     * Tasks must be added before initialize reaches its Aurora loop, because later additions are
     * never handed to Aurora. The list is a plain ArrayList with no locking and is not cleared
     * after registration.
     */
    public static final ArrayList<AlitaTask> pendingTasks = new ArrayList<>();

    public static void registerTask(AlitaTask task) {
        pendingTasks.add(task);
    }

    public static int getCacheSize() {
        return HornConfigManager.getInstance().getLaunchDelay();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 只执行一次的初始化
     */
    @AnyThread
    public static void initialize() {
        // A launch delay of zero or less returns without setting the flag, so a later call can
        // still run the whole sequence once the configured value becomes positive.
        if (HornConfigManager.getInstance().getLaunchDelay() <= 0) {
            return;
        }

        // The check-and-set inside the class lock lets exactly one caller proceed. The steps after
        // the block run outside the lock on that caller's thread.
        synchronized (AppInitializer.class) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        Application app = com.facebook.react.modules.storage.b.i();

        // 设置为线上环境
        AppConfig config = MachEnvironment.getInstance().getConfig();
        if (config != null) {
            config.localMode = false;
        }
        // 初始化Mach框架
        if (BundleManager.getInstance().needsInit()) {
            MachInitParams initParams = MachInitParamsFactory.create();
            BundleManager.getInstance().init(initParams);
        }

        // The Gundam cache directory is set only when the Mach environment reports itself
        // initialized and has a config. This depends on the bundle manager init above having
        // succeeded.
        if (MachEnvironment.getInstance().isInitialized() && MachEnvironment.getInstance().getConfig() != null) {
            String cacheDir = AppServiceAdapter.getCacheDir(app);
            GundamManager.getInstance().setCacheDir(cacheDir);
        }

        DiskCacheHolder.getInstance().initialize(app);

        boolean baselineInitialized = BaselineState.initialized;
        ((SailorInit.SailorProps) BaselineState.getProps()).getClass();
        SailorInit.INSTANCE.getClass();

        // 预下载
        PreDownloadManager.INSTANCE.init(app);
        I18nInterfaceSDK i18nSDK = I18nInterfaceSDKFactory.create("Sailor.C.App");
        // The resource list is requested only when the compass service has current info and a
        // current locale exists. Otherwise pre-download is initialized but nothing is fetched.
        if (i18nSDK != null && i18nSDK.compassService() != null && i18nSDK.compassService().currentCompassInfo() != null && MLocale.getCurrentLocale() != null && MLocale.getCurrentLocale().getLocale() != null) {
            PreDownloadManager.INSTANCE.requestResourceList(i18nSDK.compassService().currentCompassInfo().region, androidx.collection.d.a());
        }

        // 启动 Aurora
        Aurora aurora = Aurora.getInstance();
        // All pending tasks are registered before start is called, so Aurora sees the full list
        // when it starts.
        for (AlitaTask task : pendingTasks) {
            aurora.registerOnMainProcess(task, 3);
        }
        aurora.start(3);

        // Aurora启动后进行资源预加载
        FlexboxResourceManager.getInstance().preloadAll();

        // 预加载
        BundlePreloader.preload("sailor_homepage");

        // 预加载DateFormat
        ThreadUtils.execute(new DateFormatPreloader());
    }
}
