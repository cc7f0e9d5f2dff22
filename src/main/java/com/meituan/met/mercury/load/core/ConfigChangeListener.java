/*
 * Forwards Horn configuration callbacks to a ConfigReloader so that new config data is reloaded.
 */
package com.meituan.met.mercury.load.core;

import android.text.TextUtils;

import com.meituan.android.common.horn.HornCallback;

/**
 * 监听 Horn 配置变更，变更时重新加载
 */
public final class ConfigChangeListener implements HornCallback {

    public final ConfigReloader reloader;

    public ConfigChangeListener(ConfigReloader reloader) {
        this.reloader = reloader;
    }

    @Override
    public final void onChanged(boolean reset, String data) {
        // A reload runs only for a reset callback that carries non-empty data; other callbacks are
        // ignored.
        if (reset && !TextUtils.isEmpty(data)) {
            reloader.reload(data, false);
        }
    }
}
