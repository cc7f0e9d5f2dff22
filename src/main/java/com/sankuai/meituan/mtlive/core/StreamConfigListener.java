/*
 * For a flagged stream-control config change, checks a non-empty payload for
 * enable_pull_stream_control, then passes the raw string to StreamController whatever the check
 * found.
 */
package com.sankuai.meituan.mtlive.core;

import android.text.TextUtils;

import com.sankuai.meituan.mtlive.core.horn.StreamController;
import com.sankuai.meituan.mtliveqos.common.ConfigChangeListener;

import org.json.JSONObject;

public final class StreamConfigListener implements ConfigChangeListener {
    public final HornConfigManager owner;

    public StreamConfigListener(HornConfigManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onChanged(boolean z, String str) {
        owner.getClass();
        if (z) {
            if (!TextUtils.isEmpty(str)) {
                try {
                    // getBoolean throws when the key is missing or not a boolean; the catch below
                    // absorbs that, so the string is still forwarded.
                    new JSONObject(str).getBoolean("enable_pull_stream_control");
                } catch (Exception e) {
                    String.valueOf(e);
                }
            }
            StreamController.getInstance().realtimeUpdateHornConfig(str);
        }
    }
}
