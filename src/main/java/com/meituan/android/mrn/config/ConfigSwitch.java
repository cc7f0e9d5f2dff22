package com.meituan.android.mrn.config;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线上开关，读取 MRN 通用 Horn 配置的缓存；没有配置或配置无法解析时开关关闭
 */
public final class ConfigSwitch {
    private static final String CONFIG_KEY = "mrn_common_config_android";
    private static final String KEY_URL_EXT_ENABLE = "urlExtEnable";

    private ConfigSwitch() {
    }

    /**
     * Whether the ext entries of a response are added to its landing url before it is converted.
     */
    public static boolean isUrlExtEnabled() {
        String config = Horn.accessCache(CONFIG_KEY);
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        try {
            return new JSONObject(config).optBoolean(KEY_URL_EXT_ENABLE, false);
        } catch (JSONException e) {
            return false;
        }
    }
}
