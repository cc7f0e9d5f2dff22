package com.sankuai.waimai.mach.common;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.HashMap;

/**
 * The host app's facts that Mach reports with its bundles and requests. Built once by the host
 * through {@link AppConfigBuilder} and handed to MachEnvironment inside MachConfig.
 */
public final class AppConfig {
    public Application application;
    public String appName;
    public int appId;
    public String appVersion;
    public int versionCode;
    public String sysVersion;
    public String machVersion;
    public String uuid;
    public String oneId;
    public boolean debuggable;
    public boolean firstLaunch;
    public boolean localMode;

    /**
     * The facts under their field names, for reports and logs.
     */
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appName", appName);
        map.put("appId", appId);
        map.put("appVersion", appVersion);
        map.put("versionCode", versionCode);
        map.put("sysVersion", sysVersion);
        map.put("machVersion", machVersion);
        map.put("uuid", uuid);
        map.put("oneId", oneId);
        map.put("debuggable", debuggable);
        map.put("firstLaunch", firstLaunch);
        map.put("localMode", localMode);
        return map;
    }

    public static final class AppConfigBuilder {
        private final AppConfig config = new AppConfig();

        public final void setAppName(String appName) {
            config.appName = appName;
        }

        /**
         * Fills the values that the host need not give: the system version, and remote (not
         * local) bundle mode.
         */
        public final void setDefaults() {
            config.sysVersion = Build.VERSION.RELEASE;
            config.localMode = false;
        }

        public final void setAppId(int appId) {
            config.appId = appId;
        }

        public final void setApplication(Application application) {
            config.application = application;
        }

        public final void setDebuggable(boolean debuggable) {
            config.debuggable = debuggable;
        }

        public final void setOneId(String oneId) {
            config.oneId = oneId;
        }

        public final void setUuid(String uuid) {
            config.uuid = uuid;
        }

        public final void setFirstLaunch(boolean firstLaunch) {
            config.firstLaunch = firstLaunch;
        }

        /**
         * The app version and version code come from the application's package, when one was set
         * and the package manager knows it.
         */
        public final AppConfig build() {
            Application application = config.application;
            if (application != null && config.appVersion == null) {
                try {
                    PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                    config.appVersion = info.versionName;
                    config.versionCode = info.versionCode;
                } catch (Exception e) {
                    // the version stays unset
                }
            }
            return config;
        }
    }
}
