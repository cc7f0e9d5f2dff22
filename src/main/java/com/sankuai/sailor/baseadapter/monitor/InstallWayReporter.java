/*
 * Works out how the app was installed and reports it once per install. The checks run in order: an
 * emulator, then an environment provider, then a scan of the install paths against a package list,
 * and the default is "normal". The package list comes from the dynamicPackages JSON string array
 * when it parses to a usable list, and from sandboxPackages otherwise. The result is logged
 * through i.n and sent as the AppInstallWay metric with device, channel and env tags through
 * MonitorReporter. The flag read at the start is then set, so later calls return at once.
 */
package com.sankuai.sailor.baseadapter.monitor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.meituan.multiprocess.i;
import com.meituan.android.cipstorage.d0;
import com.sankuai.sailor.baseadapter.utils.DeviceUtils;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.network.util.CollectionUtils2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 统计应用安装方式
 */
public final class InstallWayReporter {
    /**
     * Fallback names that are matched against the install paths in list order. The first name
     * found in either path becomes the install way.
     */
    public static final List<String> sandboxPackages = Arrays.asList("", "com.gspace.android", "com.easy.abroad");

    public static void reportInstallWay(Context app, String dynamicPackages) {
        d0 kvStroage = d0.F(app, "sailor_install_way");
        // Stops here once the flag written at the end of the method is true, so repeated calls do
        // not report again.
        if (kvStroage.g("install_way_reported", false)) return;

        String installWay = "normal";
        // The path scan runs only when both the emulator check and the hasEnvProvider check are
        // false.
        if (DeviceUtils.isEmulator()) {
            installWay = "simulator";
        } else if (DeviceUtils.hasEnvProvider(app)) {
            installWay = "com.easy.abroad";
        } else {
            List<String> packages = sandboxPackages;
            // A null or empty dynamicPackages keeps the fallback list without trying to parse.
            if (!TextUtils.isEmpty(dynamicPackages)) {
                try {
                    // Parse errors are swallowed. A result that CollectionUtils2.isEmpty rejects
                    // also keeps sandboxPackages.
                    List<String> dynamicPackageInfos = com.sankuai.waimai.mach.utils.GsonUtils.getGson().fromJson(dynamicPackages, new StringListToken().getType());
                    if (!CollectionUtils2.isEmpty(dynamicPackageInfos)) {
                        packages = dynamicPackageInfos;
                    }
                } catch (Exception ignored) {
                }
            }
            // An exception while reading either path leaves installWay at "normal", because it is
            // assigned only on a match just before the break.
            try {
                String resourcePath = app.getPackageResourcePath();
                String appPath = app.getFilesDir().getAbsolutePath();
                // This is a plain substring test on both paths. For example, a files path that
                // contains com.gspace.android gives that name as installWay, unless an earlier
                // entry already matched.
                for (String pack : packages) {
                    if (resourcePath.contains(pack) || appPath.contains(pack)) {
                        installWay = pack;
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
        }

        i.n(BaselineState.getProps().appProps().appName(), "应用安装方式: {0}", installWay);
        HashMap<String, String> tags = new HashMap<>();
        tags.put("installWay", installWay);
        tags.put("deviceModel", Build.MODEL);
        tags.put("deviceVersion", Build.VERSION.RELEASE);
        tags.put("channel", BaselineState.getProps().appProps().channel());
        BaselineState.getBuild();
        tags.put("env", "prod");
        MonitorReporter.getInstance().recordValue("AppInstallWay", 1, tags);
        // The flag is written only after recordValue returns. If anything before this line throws,
        // the flag stays false and the next call tries again.
        kvStroage.Y("install_way_reported", true);
    }
}
