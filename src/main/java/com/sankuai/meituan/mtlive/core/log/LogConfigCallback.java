package com.sankuai.meituan.mtlive.core.log;

import com.meituan.android.common.horn.HornCallback;
import com.sankuai.meituan.mtplayer.streamlake.engine.StreamLakeVodEngine$ConfigCallback;

/**
 * Applies the config before notifying the callback, so onConfigLoaded already sees the new values.
 */
public final class LogConfigCallback implements HornCallback {
    public final LogConfig logConfig;
    public final StreamLakeVodEngine$ConfigCallback callback;

    public LogConfigCallback(LogConfig logConfig, StreamLakeVodEngine$ConfigCallback callback) {
        this.logConfig = logConfig;
        this.callback = callback;
    }

    @Override
    public final void onChanged(boolean hornEnabled, String configJson) {
        logConfig.applyConfig(configJson, hornEnabled);
        callback.onConfigLoaded();
    }
}
