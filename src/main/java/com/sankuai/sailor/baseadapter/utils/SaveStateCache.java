/*
 * Holds one process-wide Bundle from a page being destroyed so that a rebuilt page can read it
 * back, gated by the app-restart remote switch. saveState caches the first non-null Bundle it gets
 * and reports whether one existed. restoreState later writes values into a new page's Bundle,
 * either from the SLSaveStateModule's MachMaps or, when there is no render delegate, by nesting
 * the cached Bundle whole. clearState resets the cache so that the next saveState can store again.
 */
package com.sankuai.sailor.baseadapter.utils;

import android.os.Bundle;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.mach.module.MPSaveInstanceStateModule;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;
import com.sankuai.waimai.machpro.module.MPModule;

import java.util.Map;
import java.util.Objects;

/**
 * 缓存页面销毁时的 Bundle 数据，以便重建时可以获取到销毁前的数据
 **/
public final class SaveStateCache {

    /**
     * Written only by saveState while still null and reset only by clearState, so the first Bundle
     * cached wins until it is cleared.
     */
    public static Bundle savedState;

    public static Bundle getSavedState() {
        return savedState;
    }

    /**
     * 只保留已知支持的类型，其余类型会丢弃
     */
    public static void putIfSupported(String key, MachMap machMap, Object object) {
        // Four fixed keys are dropped by exact string match before any type check.
        if ("android:lastAutofillId".equals(key)) {
            return;
        }
        if (" android:viewHierarchyState".equals(key)) {
            return;
        }
        if ("android:fragments".equals(key)) {
            return;
        }
        if ("com.google.app_measurement.screen_service".equals(key)) {
            return;
        }
        // Only boxed Integer, String, Boolean, Float, Long and Double values are copied; null,
        // nested Bundles, arrays and Parcelables are ignored. For example, an Integer 3 is kept
        // but a String[] is not.
        if (object instanceof Integer ||
                object instanceof String ||
                object instanceof Boolean ||
                object instanceof Float ||
                object instanceof Long ||
                object instanceof Double) {
            machMap.put(key, object);
        }
    }

    public static void saveState(Bundle savedInstanceState, String currentRefer) {
//        获取 appRestartSwitch 的开关状态
        final boolean appRestartSwitch = HornConfigManager.isAppRestartEnabled();
        // With the switch off, nothing is cached, logged or reported.
        if (!appRestartSwitch) {
            return;
        }
//        日志部分
        StringBuilder logContent = new StringBuilder();
        // A Bundle is already cached, so this call only logs the existing one and returns without
        // reporting, keeping the earlier page's data.
        if (savedState != null) {
            TunnelLogger.logWithTag("SaveInstanceState", "销毁重建时创建了多个页面，导致缓存的数据，被后一个页面覆盖了：" + savedState.toString());
            return;
        }
        logContent.append("appRestartSwitch = ").append(appRestartSwitch).append("\n");
        // The page-destroy report sends 1 when a Bundle was supplied and 0 when it was null; both
        // paths log the text collected so far.
        if (savedInstanceState != null) {
//            缓存 Bundle 数据
            savedState = savedInstanceState;
            MachMap machMap = new MachMap();
            for (String key : savedInstanceState.keySet()) {
                putIfSupported(key, machMap, savedInstanceState.get(key));
//                日志部分
                logContent.append(key).append(" = ").append(savedInstanceState.get(key)).append("\n");
            }
//        上报部分  是否生成 bundle 数据
            MonitorReporter.getInstance().reportPageDestroy(1, currentRefer);
            TunnelLogger.logWithTag("SaveInstanceState", logContent.toString());
        } else {
//           上报不存在bundle数据的情况
            MonitorReporter.getInstance().reportPageDestroy(0, currentRefer);
            TunnelLogger.logWithTag("SaveInstanceState", logContent.toString());
        }
    }

    public static void clearState() {
        savedState = null;
    }

    /**
     * Adds restored values into the Bundle the new page is about to use; it does nothing for a
     * null Bundle or when the switch is off.
     */
    public static void restoreState(Bundle savedInstanceState, AbstractRenderDelegate mDaltaVoDelegate) {
        if (savedInstanceState == null) {
            return;
        }
        final boolean appRestartSwitch = HornConfigManager.isAppRestartEnabled();
        if (!appRestartSwitch) {
            return;
        }
        // With a delegate, values come only from the SLSaveStateModule. Each entry is written by
        // its runtime type, later maps overwrite earlier ones for the same key, and other types
        // are skipped.
        if (mDaltaVoDelegate != null) {
            MPModule mpModule = mDaltaVoDelegate
                    .getModule("SLSaveStateModule");
            if (mpModule instanceof MPSaveInstanceStateModule) {
                Iterable<MachMap> outParams = ((MPSaveInstanceStateModule) mpModule).getDataFromDaltaVo();
                for (MachMap machMap : outParams) {
                    for (Map.Entry<String, Object> entry : machMap.getJavaMap().entrySet()) {
                        Object value = entry.getValue();
                        String key = entry.getKey();
                        Objects.toString(value);
                        if (value instanceof Integer) {
                            savedInstanceState.putInt(key, (Integer) value);
                        } else if (value instanceof String) {
                            savedInstanceState.putString(key, (String) value);
                        } else if (value instanceof Boolean) {
                            savedInstanceState.putBoolean(key, (Boolean) value);
                        } else if (value instanceof Float) {
                            savedInstanceState.putFloat(key, (Float) value);
                        } else if (value instanceof Long) {
                            savedInstanceState.putLong(key, (Long) value);
                        } else if (value instanceof Double) {
                            savedInstanceState.putDouble(key, (Double) value);
                        } else {
                            // 不支持的类型不写入 Bundle
                        }
                    }
                }
            }
        } else {
//  兜底策略
            if (savedState != null) {
                // Without a delegate, the whole cached Bundle is nested under lastBundleData
                // instead of being merged key by key.
                savedInstanceState.putBundle("lastBundleData", savedState);
                TunnelLogger.logWithTag("SaveInstanceState", "出现了连续销毁多次的场景，当前缓存中的 Bundle 数据：" + savedState.toString());
            }
        }

    }
}
