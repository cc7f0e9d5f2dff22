/*
 * Holds a JSON config parsed once from stored text and exposes a WeChat image-compression flag
 * that defaults to true whenever the config is absent, unparsable, or lacks the key.
 */
package com.sankuai.fooddelivery.share.config;

import android.text.TextUtils;

import com.meituan.android.cipstorage.d0;

import org.json.JSONObject;

public final class ShareConfig {
    public JSONObject config;

    public static ShareConfig getInstance() {
        return ConfigHolder.INSTANCE;
    }

    public static boolean shouldCompressWechatImage() {
        JSONObject json = ConfigHolder.INSTANCE.config;
        if (json != null) {
            try {
                return json.optBoolean("key_opt_wechat_image_compress", true);
            } catch (Exception e) {
                return true;
            }
        }
        return true;
    }

    /**
     * Lazy holder: the JVM runs this initializer once, on first use through getInstance or
     * shouldCompressWechatImage, so reading and parsing happen at most once.
     */
    public static final class ConfigHolder {
        public static final ShareConfig INSTANCE;

        static {
            ShareConfig shareConfig = new ShareConfig();
            String jsonString = d0.F(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext(), "sailor_horn_config")
                    .z("key_horn_config_all", "");
            // An empty stored string or a parse error leaves config null.
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    shareConfig.config = new JSONObject(jsonString);
                } catch (Exception e) {
                    // malformed config is ignored and defaults apply
                }
            }
            INSTANCE = shareConfig;
        }
    }
}
