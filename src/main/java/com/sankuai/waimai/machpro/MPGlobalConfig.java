package com.sankuai.waimai.machpro;

import android.app.Application;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.meituan.android.uptodate.util.MachUtils;
import com.sankuai.waimai.daltavo.horn.HornConfigHolder;
import com.sankuai.waimai.mach.manager_new.common.TaskExecutor;
import com.sankuai.waimai.mach.utils.DeviceUtil2;
import com.sankuai.waimai.machpro.adapter.ImageLoadAdapter;
import com.sankuai.waimai.machpro.container.MPPageAdapter;
import com.sankuai.waimai.machpro.container.MPPageAdapterCreator;
import com.sankuai.waimai.machpro.monitor.MonitorAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine's process-wide setup: the host's adapters and app info, the registered native
 * components and modules, the preset bundles found in the assets, and the debug switches. Nothing
 * but the registrations is set before init.
 */
public final class MPGlobalConfig {

    private static volatile MPGlobalConfig instance;

    public Application context;
    public AdapterRegistry adapterRegistry;
    public AppInfo appInfo;
    public MPInitConfig initConfig;
    public MPDebugConfig debugConfig;
    public MonitorAdapter monitorAdapter;
    public MPPageAdapterCreator pageAdapterCreator;
    public Typeface defaultTypeface;
    public TaskExecutor.BackgroundTask initTask;
    public volatile boolean soLoaded;
    /** Native component classes by tag name. */
    public final Map<String, Class<?>> components = new ConcurrentHashMap<>();
    /** Native module classes by module name. */
    public final Map<String, Class<?>> modules = new ConcurrentHashMap<>();
    /** Version of each bundle shipped in the assets, by bundle name. */
    public final Map<String, String> presetVersions = new ConcurrentHashMap<>();

    public static MPGlobalConfig getInstance() {
        if (instance == null) {
            synchronized (MPGlobalConfig.class) {
                if (instance == null) {
                    instance = new MPGlobalConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call takes effect. The engine's own Horn config is listened for, and the
     * engine's native library and the preset bundle list are then read on the background executor.
     */
    public synchronized void init(Application application, AdapterRegistry registry, AppInfo info) {
        if (this.context != null) {
            return;
        }
        this.context = application;
        this.adapterRegistry = registry;
        this.appInfo = info;
        MPInitConfig config = new MPInitConfig();
        config.appName = info.appName;
        config.appVersion = info.version;
        config.isTestEnv = DeviceUtil2.isTestEnv(application);
        this.initConfig = config;
        MPDebugConfig debug = new MPDebugConfig();
        debug.debug = info.debug;
        debug.layoutTagEnabled = info.checkUpdate;
        debug.showDebugPanel = info.debug && MachUtils.isOverlayEnabled(application);
        this.debugConfig = debug;
        DaltaVoConfig.getInstance().init(application);
        HornConfigHolder.getInstance().registerHornListener();
        TaskExecutor.execute(new SoLoadTask(this));
        PresetBundleTask presetTask = new PresetBundleTask(this);
        this.initTask = presetTask;
        TaskExecutor.execute(presetTask);
    }

    public static void loadSo() {
        System.loadLibrary("mach-pro");
    }

    /**
     * Takes an asset folder named "name@version" as the preset of that bundle; other names are
     * skipped.
     */
    public void initPresetBundle(String tag) {
        String[] split = tag.split("@");
        if (split.length == 2 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
            presetVersions.put(split[0], split[1]);
        }
    }

    /** The preset version of the bundle, or null when the app ships none. */
    public String getPresetVersion(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }
        return presetVersions.get(bundleName);
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public MPInitConfig getInitConfig() {
        return initConfig;
    }

    /** Null until init. */
    public MPDebugConfig getDebugConfig() {
        return debugConfig;
    }

    public TaskExecutor.BackgroundTask getInitTask() {
        return initTask;
    }

    public ImageLoadAdapter getImageLoader() {
        return adapterRegistry == null ? null : adapterRegistry.getImageAdapter();
    }

    public void setMonitor(MonitorAdapter monitor) {
        this.monitorAdapter = monitor;
    }

    public MonitorAdapter getMonitorAdapter() {
        return monitorAdapter;
    }

    public void setDefaultTypeface(Typeface typeface) {
        this.defaultTypeface = typeface;
    }

    public void setPageAdapterCreator(MPPageAdapterCreator creator) {
        this.pageAdapterCreator = creator;
    }

    /** A new adapter for the page, or null when no creator is set or it declines the URL. */
    public MPPageAdapter getPageAdapter(String url) {
        MPPageAdapterCreator creator = pageAdapterCreator;
        if (creator == null || !creator.canHandleRequest(url)) {
            return null;
        }
        return creator.create();
    }

    public void registerComponent(Class<?> componentClass, String name) {
        components.put(name, componentClass);
    }

    public void registerModule(Class<?> moduleClass, String name) {
        modules.put(name, moduleClass);
    }
}
