package com.sankuai.meituan.mtlive.core.log;

import com.meituan.android.common.horn.HornCallback;

/**
 * Applies the config before notifying the callback, so onLoaded already sees the new values.
 */
public final class LogConfigCallback implements HornCallback {
    public final LogConfig logConfig;
    public final LogConfig.LoadConfigCallback callback;

    public LogConfigCallback(LogConfig logConfig, LogConfig.LoadConfigCallback callback) {
        this.logConfig = logConfig;
        this.callback = callback;
    }

    @Override
    public final void onChanged(boolean hornEnabled, String configJson) {
        logConfig.applyConfig(configJson, hornEnabled);
        callback.onLoaded();
    }
}
