/*
 * Holds one process-wide MPInnerHornConfig and keeps it in step with Horn. getConfig builds it
 * lazily from the JSON that MachUtils.getHornConfig returns, falls back to defaults, and runs
 * updateConfig. registerHornListener installs a callback that parses each Horn result, merges it
 * into the held config, calls updateConfig again and persists the raw JSON with
 * MachUtils.saveHornConfig.
 */
package com.sankuai.waimai.daltavo.horn;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.log.MachLog;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.uptodate.util.MachUtils;
import com.sankuai.waimai.mach.utils.GsonProvider;

public final class HornConfigHolder {
    public static volatile HornConfigHolder instance;
    public MPInnerHornConfig config;

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static HornConfigHolder getInstance() {
        if (instance == null) {
            synchronized (HornConfigHolder.class) {
                if (instance == null) {
                    instance = new HornConfigHolder();
                }
            }
        }
        return instance;
    }


    /**
     * 获取Horn配置
     * @return config
     */
    @NonNull
    public final MPInnerHornConfig getConfig() {
        if (config == null) {
            String hornJson = MachUtils.getHornConfig();
            // No stored JSON means every field keeps its declared default.
            if (TextUtils.isEmpty(hornJson)) {
                config = new MPInnerHornConfig();
            } else {
                try {
                    config = GsonProvider.getGson().fromJson(hornJson, MPInnerHornConfig.class);
                } catch (Exception e) {
                    MachLog.log(e.toString());
                }
                // A parse exception or a JSON null leaves config null, so defaults are used and
                // the method never returns null.
                if (config == null) {
                    config = new MPInnerHornConfig();
                }
            }
            config.updateConfig();
        }
        return config;
    }
    /**
     * 注册Horn监听
     * 针对Horn配置的变化同步MPInnerHornConfig中的配置相关属性
     */
    public final void registerHornListener() {
        HornCallback hornCallback = new HornCallback() {
            @Override
            public void onChanged(boolean isExist, String result) {
                if (!isExist) {
                    return;
                }
                // 如果Horn数据异常，直接使用旧配置
                if (result == null || result.isEmpty()) {
                    return;
                }
                try {
                    MPInnerHornConfig config = GsonProvider.getGson().fromJson(result, MPInnerHornConfig.class);
                    if (config == null) {
                        return;
                    }
                    // Horn同步下来更新本地配置属性
                    if (HornConfigHolder.this.config == null) {
                        HornConfigHolder.this.config = config;
                    } else {
                        HornConfigHolder.this.config.initOpt = config.initOpt;
                        HornConfigHolder.this.config.bundleLoadOpt = config.bundleLoadOpt;
                        HornConfigHolder.this.config.fixKeyboardAvoidInList = config.fixKeyboardAvoidInList;
                        HornConfigHolder.this.config.fixQuickJSCrash = config.fixQuickJSCrash;
                        HornConfigHolder.this.config.rcfOpt = config.rcfOpt;
                        HornConfigHolder.this.config.qualityConfig = config.qualityConfig;
                        HornConfigHolder.this.config.bundleLoadInterval = config.bundleLoadInterval;
                        HornConfigHolder.this.config.inputTextChangeOpt = config.inputTextChangeOpt;
                    }
                    // updateConfig returns early once hasUpdate is set, so on a held config that
                    // was already updated the derived InUse flags keep their first values and only
                    // the copied raw fields change.
                    HornConfigHolder.this.config.updateConfig();
                    MachLog.log("Horn Config = " + result);
                    MachUtils.saveHornConfig(result);
                } catch (Exception e) {
                    MachLog.log(e.toString());
                }
            }
        };
        // Both calls use the same key and callback, so both paths go through the same parse and
        // merge.
        Horn.register("sailor_daltavo_android_config", hornCallback);
        Horn.accessCache("sailor_daltavo_android_config", hornCallback);
    }
}
