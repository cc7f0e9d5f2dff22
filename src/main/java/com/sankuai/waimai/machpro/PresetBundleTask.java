/*
 * Background task that scans the app's bundled assets under mach/template/prod and passes each
 * entry whose name contains mach_pro to the manager's initPresetBundle.
 */
package com.sankuai.waimai.machpro;

import android.content.res.AssetManager;

import com.daltavo.map.util.LogUtils;
import com.sankuai.waimai.mach.manager_new.common.TaskExecutor;

public final class PresetBundleTask extends TaskExecutor.BackgroundTask {

    public final MPGlobalConfig manager;

    public PresetBundleTask(MPGlobalConfig manager) {
        this.manager = manager;
    }

    @Override
    public void onBackground() {
        // One try wraps the whole loop, so an exception from any entry is logged and the remaining
        // entries are skipped.
        try {
            AssetManager assetManager = this.manager.context.getResources().getAssets();
            final String prefix = "mach/template/prod";
            String[] list = assetManager.list(prefix);
            if (list != null && list.length > 0) {
                for (final String tag : list) {
                    if (tag != null && tag.contains("mach_pro")) {

                        this.manager.initPresetBundle(tag);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e, new StringBuilder("initPresetBundleStatus失败！！ | "));
        }
    }

}
