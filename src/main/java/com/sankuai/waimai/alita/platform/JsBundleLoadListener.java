/*
 * Logs, once every bundle-load task in a batch has finished, each bundle's result and final state,
 * but only while the QA log debug setting is on. Each map entry pairs a bundle name with its task
 * result, producing one log line per bundle.
 */
package com.sankuai.waimai.alita.platform;

import androidx.annotation.NonNull;

import com.sankuai.waimai.alita.core.tasklistener.MultiTaskListener;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;
import com.sankuai.waimai.alita.platform.debug.DebugSettings;
import com.sankuai.waimai.alita.platform.debug.DebugSettingsManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsBundleLoadListener extends MultiTaskListener<String, Boolean, Exception> {
    @Override
    public final void onAllTaskComplete(@NonNull HashMap hashMap) {
        // Read on every completion, so switching the setting takes effect for the next batch
        // without re-registering the listener.
        boolean isOpenQALog = ((DebugSettings) DebugSettingsManager.getDebugSettings()).isOpenQALog();
        if (isOpenQALog) {
            AlitaLogger.log("AlitaEngine.loadBundleList(): onAllTaskComplete(): JsBundle加载完成");
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                String key = (String) entry.getKey();
                MultiTaskListener.TaskResult value = (MultiTaskListener.TaskResult) entry.getValue();
                // The builder already holds the prefix text and the bundle name, ready for the
                // result and state to be appended.
                StringBuilder builder = androidx.appcompat.view.a_2.a("AlitaEngine.loadBundleList(): onAllTaskComplete(): JsBundle加载完成: bundle名称 = ", key, ", 加载结果 = ");
                // A null result counts as failure, the same as an explicit false.
                boolean success = false;
                if (value.result != null && ((Boolean) value.result).booleanValue()) {
                    success = true;
                }
                builder.append(success ? "成功" : "失败");
                builder.append(", 加载状态 = ");
                builder.append(MultiTaskListener.getStateDescription(value.status));
                AlitaLogger.log(builder.toString());
            }
        }
    }
}
