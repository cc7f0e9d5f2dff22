/*
 * Receives a config delivery for one key and stores it in the manager's cache. onChanged first
 * marks the key CALLBACK_RECEIVED whatever the outcome; only a successful, non-empty result is
 * then parsed into configClass, cached under configKey and marked DATA_SAVED. A failed, empty or
 * unparseable delivery leaves any earlier cached value in place.
 */
package com.meituan.android.knb.common.config;

import android.text.TextUtils;

import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.knb.common.JsonUtils;
import com.meituan.android.knb.common.KnbLog;

public final class RemoteConfigCallback implements HornCallback {
    public final KnbRemoteConfigManager configManager;
    public final String configKey;
    public final Class configClass;

    public RemoteConfigCallback(KnbRemoteConfigManager configManager, String configKey, Class configClass) {
        this.configManager = configManager;
        this.configKey = configKey;
        this.configClass = configClass;
    }

    @Override
    public final void onChanged(boolean isSuccess, String result) {
        final Class configClass = this.configClass;
        final KnbRemoteConfigManager.ConfigState configState = KnbRemoteConfigManager.ConfigState.CALLBACK_RECEIVED;

        final KnbRemoteConfigManager configManager = this.configManager;
        final String configKey = this.configKey;
        configManager.updateConfigState(configKey, configState);

        if (!isSuccess || TextUtils.isEmpty(result)) {
            return;
        }
        try {
            // The Expose-only Gson fills just the fields marked Expose; others keep their
            // defaults.
            Object config = JsonUtils.getExposeGson().fromJson(result, configClass);
            configManager.configCache.put(configKey, config);
            configManager.updateConfigState(configKey, KnbRemoteConfigManager.ConfigState.DATA_SAVED);
        } catch (Exception e) {
            KnbLog.e("knb_common", "KnbRemoteConfigManager", "JSON解析失败", e);
        }
    }
}
