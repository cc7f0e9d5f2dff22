/*
 * Process-wide switches for the runtime, kept in a lazily created singleton. init seeds three
 * boolean flags from persisted config. updateHornConfig replaces those flags from a supplied map
 * and writes each one back, so the next init starts from the new values. It also parses LRU
 * factors from a JSON string in that map.
 */
package com.sankuai.waimai.machpro;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.meituan.android.uptodate.util.MachUtils;
import com.sankuai.waimai.mach.utils.JsonUtils;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.HashMap;
import java.util.Map;

public final class DaltaVoConfig {
    public Application application;
    public boolean asyncReloadEnabled;
    public Map<String, Object> hornConfig;
    public Map<String, Object> gundamLruConfig;
    public boolean loadBundleThreadEnabled = true;
    public boolean imageAlphaAnimEnabled = false;
    public static DaltaVoConfig instance;

    public static DaltaVoConfig getInstance() {
        if (instance == null) {
            synchronized (DaltaVoConfig.class) {
                if (instance == null) {
                    instance = new DaltaVoConfig();
                }
            }
        }
        return instance;
    }

    public DaltaVoConfig() {
    }

    public void init(Application application) {
        // Only the first call takes effect; later calls are ignored, even with another
        // Application.
        if (this.application != null) {
            return;
        }

        this.application = application;
        asyncReloadEnabled = MachUtils.getBooleanConfig(application, "mach_pro", "mach_pro_list_async_reload", false);
        // load bundle 是否在子线程
        loadBundleThreadEnabled = MachUtils.getBooleanConfig(application, "mach_pro", "load_bundle_thread_opt", true);
        // 图片透明度动画开关
        imageAlphaAnimEnabled = MachUtils.getBooleanConfig(application, "mach_pro", "enable_daltavo_image_alpha_anim", false);
    }

    @SuppressWarnings("unchecked")
    public void updateHornConfig(@Nullable final Map<String, Object> config) {
        if (config == null) {
            return;
        }

        hornConfig = config;
        // Each flag is read from the map and then persisted through the Application stored by
        // init, so init should run first.
        asyncReloadEnabled = DensityUtils2.parseBoolean(hornConfig.get("mach_pro_list_async_reload"));
        MachUtils.putBooleanConfig(application, "mach_pro_list_async_reload", asyncReloadEnabled);
        // A missing key becomes the text null, which is not empty, so parsing is still tried. On
        // failure the error is logged and any earlier gundamLruConfig is kept.
        String gundamLruFactors = String.valueOf(config.get("gundamLRUFactors"));
        if (!TextUtils.isEmpty(gundamLruFactors)) {
            try {
                gundamLruConfig = JsonUtils.jsonToMap(gundamLruFactors);
            } catch (Exception e) {
                CommonUtils.logSdk("Mach Pro GundamLRU config | " + gundamLruFactors);
            }
        }
        // Guarantees a non-null map after any non-null update; it is empty if no parse has
        // produced a map.
        if (gundamLruConfig == null) {
            gundamLruConfig = new HashMap<>();
        }
        // load bundle 是否在子线程
        loadBundleThreadEnabled = DensityUtils2.parseBoolean(hornConfig.get("loadBundleThreadOpt"));
        MachUtils.putBooleanConfig(application, "load_bundle_thread_opt", loadBundleThreadEnabled);
        // image alpha key
        imageAlphaAnimEnabled = DensityUtils2.parseBoolean(hornConfig.get("enable_daltavo_image_alpha_anim"));
        MachUtils.putBooleanConfig(application, "enable_daltavo_image_alpha_anim", imageAlphaAnimEnabled);
        CommonUtils.logSdk("Mach Pro Horn Config | " + config.toString());
    }
}
