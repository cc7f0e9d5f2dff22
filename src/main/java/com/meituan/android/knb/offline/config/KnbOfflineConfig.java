/*
 * Remote-config model for offline bundles, filled by Gson from the key named in its KnbConfig
 * annotation; the field initialisers are the defaults when a value is absent. The one method
 * resolves a stream timeout per package and device level, falling back to 150 ms.
 */
package com.meituan.android.knb.offline.config;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.annotation.KnbConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * KNB 离线包配置
 *
 * <p>该配置用于管理KNB离线包功能的各种参数设置。配置的key为"android_knb_offline"。
 * </p>
 */

@KnbConfig(key = "android_knb_offline")
public final class KnbOfflineConfig {

    /**
     * 离线包总开关
     */
    @Expose
    @SerializedName("offline_switch")
    public boolean offlineSwitch = true;

    /**
     * 文档存储加载开关
     */
    @Expose
    @SerializedName("is_document_storage_switch")
    public boolean documentStorageSwitch = true;

    /**
     * 是否允许Pike Push更新离线包版本
     */
    @Expose
    @SerializedName("enable_pike_push_update")
    public boolean enablePikePushUpdate = false;

    /**
     * 是否允许离线包不卡线程
     */
    @Expose
    @SerializedName("enable_offline_no_block")
    public boolean enableOfflineNoBlock = false;

    /**
     * PreLoad 等待下载超时时间
     */
    @Expose
    @SerializedName("offline_bundle_pull_timeout")
    public long offlineBundlePullTimeout = 5000L;

    /**
     * 离线包资源加载流超时时间配置
     * key: packageName, value: JsonObject<deviceLevel, timeoutMs>
     */
    @Expose
    @SerializedName("offline_resource_stream_timeout")
    public Map<String, JsonObject> offlineResourceStreamTimeout = new HashMap<>();

    /**
     * 获取离线包资源加载流超时时间
     *
     * @param packageName 包名称
     * @param deviceLevel 设备等级
     *
     * @return 超时时间（毫秒），如果未找到则返回默认值150ms
     */
    public final long getResourceStreamTimeout(String packageName, String deviceLevel) {
        // Every path that cannot resolve a value ends in 150 ms: an empty package or level, a null
        // map, an unknown package, a missing level, or a value that cannot be read as a long.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(deviceLevel) || offlineResourceStreamTimeout == null) {
            return 150L;
        }

        if (!offlineResourceStreamTimeout.containsKey(packageName)) {
            return 150L;
        }

        try {
            JsonObject packageConfig = offlineResourceStreamTimeout.get(packageName);

            // The level key is matched exactly. For example, with {"pkg":{"HIGH":200,"LOW":400}},
            // ("pkg","LOW") returns 400 while ("pkg","MIDDLE") and ("pkg","low") return 150.
            if (packageConfig != null && packageConfig.has(deviceLevel)) {
                JsonElement deviceConfig = packageConfig.get(deviceLevel);
                // A JSON null gives a JsonNull element rather than a Java null. That, like a
                // non-numeric value, makes getAsLong throw, and the catch below turns it into the
                // 150 ms default.
                return deviceConfig != null ? deviceConfig.getAsLong() : 150L;
            }
        } catch (Exception e) {
            KnbLog.e("knb_offline", "KnbOfflineConfig", "解析离线包资源流超时配置异常", e);

        }
        return 150L;
    }
}
