/*
 * Keeps a lazily created singleton that holds the application context and a MachConfig once init
 * has copied them in. Its getters derive values from that config and fall back to 0, null, an
 * empty map or false while no config or app config is present, so they can be called before init.
 * getMach prefers the configured monitor callback over a built-in default listener.
 */
package com.sankuai.waimai.mach.common;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.sailor.baseadapter.utils.MachConfigFactory;
import com.sankuai.waimai.mach.DefaultMachEventListener;
import com.sankuai.waimai.mach.MachEventListener;
import com.sankuai.waimai.mach.manager_new.common.NetworkTypeManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MachEnvironment {

    public static MachEnvironment instance;

    public Context context;
    public MachConfig mainConfig;

    public DevSettings devSettings;

    public MachConfigFactory.MachMonitorCallback bundleInfo;
    public RawCall.Factory bundleListener;

    public final DefaultMachEventListener router = new DefaultMachEventListener();

    public boolean initialized = false;

    /**
     * Checks the field outside the lock and again inside it, so concurrent first calls create only
     * one instance and later calls skip locking.
     */
    public static MachEnvironment getInstance() {
        if (instance == null) {
            synchronized (MachEnvironment.class) {
                if (instance == null) {
                    instance = new MachEnvironment();
                }
            }
        }
        return instance;
    }

    public final int getVersionCode() {
        MachConfig machConfig = this.mainConfig;
        if (machConfig != null) {
            AppConfig config = machConfig.config;
            if (config != null) {
                return config.versionCode;
            }
        }
        // Returned before init, or when the MachConfig carries no AppConfig.
        return 0;
    }

    public final Map<String, String> getInfoMap() {
        MachConfig machConfig = this.mainConfig;
        // The dev settings must be present even though none of their values go into the map; if
        // any of the three objects is missing, callers get an immutable empty map.
        if (machConfig != null && machConfig.config != null && machConfig.devSettings != null) {
            AppConfig appConfig = machConfig.config;
            // A fresh map is built on each call; values copied from AppConfig are null if those
            // fields were never set.
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("app_name", appConfig.appName);
            hashMap.put("app_version", appConfig.appVersion);
            hashMap.put("platform", "android");
            hashMap.put("sys_version", appConfig.sysVersion);
            hashMap.put("network_type", NetworkTypeManager.getInstance().getNetworkType());
            hashMap.put("uuid", appConfig.uuid);
            hashMap.put("mach_version", appConfig.machVersion);
            return hashMap;
        } else {
            return Collections.emptyMap();
        }
    }

    public final Context getContext() {
        return context;
    }

    public final DevSettings getDevSettings() {
        return devSettings;
    }

    @Nullable
    public final AppConfig getConfig() {
        MachConfig machConfig = this.mainConfig;
        if (machConfig == null) {
            return null;
        } else {
            return machConfig.config;
        }
    }

    @Nullable
    public final HashMap getConfigMap() {
        MachConfig machConfig = this.mainConfig;
        if (machConfig != null && machConfig.config != null) {
            // Returns whatever toMap builds from the current AppConfig, or null before init.
            return machConfig.config.toMap();
        } else {
            return null;
        }
    }

    public final MachEventListener getMach() {
        // Falls back to the DefaultMachEventListener created with the environment when no monitor
        // callback was configured.
        return bundleInfo == null ? router : bundleInfo;
    }

    public final RawCall.Factory getNetworkConfig() {
        return bundleListener;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    /**
     * Stores the application context rather than the Application itself, then copies the config's
     * members into the fields the getters read; calling it again replaces all of them, and
     * initialized is set last.
     */
    public final void init(Application application, MachConfig config) {
        context = application.getApplicationContext();
        mainConfig = config;
        bundleListener = config.bundleListener;
        bundleInfo = config.bundleInfo;
        devSettings = config.devSettings;
        initialized = true;
    }


    /**
     * Returns false whenever no AppConfig is available.
     */
    public final boolean isLocalMode() {
        AppConfig config = getConfig();
        if (config != null) {
            return config.localMode;
        }
        return false;
    }

}
