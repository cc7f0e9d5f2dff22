/*
 * Finds locked bundle folders under the directory that CipStorage gives for "wm_mach" and
 * "mach_lock" and registers each with the dev settings, keyed by template id. All work happens in
 * run(), which only reads the file system and writes into the shared dev settings.
 */
package com.sankuai.waimai.daltavo.util;

import android.app.Application;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.StorageScope;
import com.sankuai.waimai.mach.common.DevSettings;
import com.sankuai.waimai.mach.common.MachEnvironment;

import java.io.File;

public final class LockBundleScanner implements Runnable{
    public final Application application;

    public LockBundleScanner(Application application) {
        this.application = application;
    }

    @Override
    public final void run() {
        File bundleRootDir = CipStorage.getDirectory(this.application, "wm_mach", "mach_lock", StorageScope.STORAGE_ONLY);
        // A missing root, a root that is a plain file, or an empty or unreadable listing makes the
        // scan do nothing.
        if (bundleRootDir.exists() && bundleRootDir.isDirectory()) {
            File[] files = bundleRootDir.listFiles();
            if(files != null && files.length != 0) {
                for(File bundleDir : files) {
                    if (bundleDir.exists() && bundleDir.isDirectory()) {
                        //格式 template_id@version@env
                        String dirName = bundleDir.getName();
                        String[] result = dirName.split("@");
                        if(result.length == 3){
                            DevSettings.LockBundleInfo lockBundleInfo = new DevSettings.LockBundleInfo();
                            lockBundleInfo.templateId = result[0];
                            lockBundleInfo.version = result[1];
                            lockBundleInfo.env = result[2];
                            lockBundleInfo.bundleDir = bundleDir.getAbsolutePath();
                            // When no dev settings object is set, each parsed entry is dropped.
                            if(MachEnvironment.getInstance().getDevSettings() != null){
                                MachEnvironment.getInstance().getDevSettings().putLockBundle(lockBundleInfo.templateId, lockBundleInfo);
                            }
                        }
                    }
                }
            }
        }
    }
}
