package com.sankuai.meituan.mtlive.core.horn;

import android.text.TextUtils;

import com.dianping.nvnetwork.tunnel.tool.LiveLogUtils;

import org.json.JSONObject;

/**
 * One horn config of the live player, kept as parsed JSON: made from the cached config at start
 * and replaced whenever horn pushes a new one. A missing or malformed config reads as empty, so
 * every switch takes its default.
 */
public abstract class HornController {
    private volatile JSONObject config = new JSONObject();

    /**
     * Takes the config horn pushed; a malformed one is logged and leaves the last one in force.
     */
    public final void realtimeUpdateHornConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            this.config = new JSONObject();
            return;
        }
        try {
            this.config = new JSONObject(config);
        } catch (Exception e) {
            LiveLogUtils.debugPrint("EngineHornSelector", String.valueOf(e));
        }
    }

    protected final boolean optBoolean(String key, boolean fallback) {
        return config.optBoolean(key, fallback);
    }
}
