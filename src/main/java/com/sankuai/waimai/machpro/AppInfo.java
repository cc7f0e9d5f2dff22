/*
 * Describes the host app and device to the runtime. The Builder gathers the app name, uuid,
 * channel, debug flag and Application, and build reads package and OS details to fill an AppInfo.
 * toMap then exposes a subset of those fields plus screen metrics as a MachMap, built once and
 * cached.
 */
package com.sankuai.waimai.machpro;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.uptodate.util.MachUtils;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.util.ScreenUtils;

public final class AppInfo {

    private static final String OS_NAME = "android";
    public String appName;
    public String versionCode;
    public String version;
    public String osName;
    public String osVersion;
    public String deviceModel;
    public String uuid;
    public boolean debug;
    public boolean checkUpdate;
    public MachMap cachedMap;
    public String channel;

    /**
     * Synchronized, so concurrent first calls build the map only once. Later changes to the fields
     * are not reflected, because the cached map is returned as is. versionCode, channel and
     * checkUpdate are not included.
     */
    public synchronized MachMap toMap() {
        if (cachedMap == null) {
            cachedMap = new MachMap();
            cachedMap.put("appName", appName);
            cachedMap.put("version", version);
            cachedMap.put("osName", osName);
            cachedMap.put("osVersion", osVersion);
            cachedMap.put("uuid", uuid);
            cachedMap.put("scale", ScreenUtils.getDensity());
            cachedMap.put("densityDpi", ScreenUtils.getDensityDpi());
            cachedMap.put("isDebug", debug);
            // These platform flags, navigationBarHeight and isFullScreen are fixed values, not
            // read from the device.
            cachedMap.put("isIOS", false);
            cachedMap.put("isAndroid", true);
            cachedMap.put("navigationBarHeight", 48);
            cachedMap.put("deviceModel", deviceModel);
            cachedMap.put("isFullScreen", false);
        }
        return cachedMap;
    }

    public static final class Builder {

        public String appName;
        public String uuid;
        public String channel;
        public boolean debug;
        public Application application;

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setApplication(Application application) {
            this.application = application;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        // "1.2.3" -> "1" + zero-padded 4-digit minor + zero-padded 4-digit patch
        private String transferVersion(String version) {
            // A null or empty version gives an empty code, as does any version that does not split
            // into exactly three parts.
            if (TextUtils.isEmpty(version)) {
                return "";
            }
            StringBuilder versionCode = new StringBuilder();

            String[] versions = version.split("\\.");
            if (null != versions && versions.length == 3) {
                int MAX_LENGTH = 4;
                versionCode.append(versions[0]);
                if (null != versions[1]) {
                    // Padding only tops short parts up to four digits; a longer part is appended
                    // unpadded. Example: 12.3.45 becomes 12 + 0003 + 0045 = 1200030045.
                    int length1 = MAX_LENGTH - versions[1].length();
                    if (length1 > 0) {
                        versionCode.append("0000".substring(0, length1));
                    }
                    versionCode.append(versions[1]);
                }
                if (null != versions[2]) {
                    int length1 = MAX_LENGTH - versions[2].length();
                    if (length1 > 0) {
                        versionCode.append("0000".substring(0, length1));
                    }
                    versionCode.append(versions[2]);
                }
            }
            return versionCode.toString();
        }

        public AppInfo build() {
            AppInfo info = new AppInfo();
            // application must be set before build, since its package manager and package name are
            // read here.
            ScreenUtils.init(application);
            PackageInfo pi;
            try {
                pi = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                // deviceModel is set only when the package lookup succeeds. On
                // NameNotFoundException it stays null, along with version and versionCode.
                info.deviceModel = Build.BRAND + "@" + Build.MODEL;
            } catch (final PackageManager.NameNotFoundException e) {
                pi = null;
            }
            if (pi != null && !TextUtils.isEmpty(pi.versionName)) {
                info.versionCode = transferVersion(pi.versionName);
                info.version = pi.versionName;
            }
            info.appName = appName;
            info.osName = OS_NAME;
            info.osVersion = Build.VERSION.SDK + "_" + Build.VERSION.RELEASE;
            info.uuid = uuid;
            info.debug = debug;
            info.channel = channel;
            // Enabled only when debug is set and MachUtils.shouldShowDebugTag returns true.
            info.checkUpdate = debug && MachUtils.shouldShowDebugTag(application);
            return info;
        }
    }

}
