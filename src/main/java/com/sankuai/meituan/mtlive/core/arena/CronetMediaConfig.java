/*
 * Entry that carries a JSON config rather than a group. The superclass constructor reads value and
 * testInfo under this key. getConfig parses the "cronetConfig" entry of testInfo.b into a
 * JSONObject on every call, and the entry never reports test or base membership.
 */
package com.sankuai.meituan.mtlive.core.arena;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public final class CronetMediaConfig extends AbstractArenaConfig {
    @Override
    public final String getKey() {
        return "ab_arena_mtcronet_media_config_android";
    }

    @Override
    public final Object getConfig() {
        try {
            if (this.testInfo != null) {
                // A null testInfo, an empty string, malformed JSON or any exception in the cast or
                // lookup yields null; each call builds a new JSONObject.
                String str = (String) com.sankuai.meituan.abtestv2.utils.a_2.b(this.testInfo.b.get("cronetConfig"));
                if (!TextUtils.isEmpty(str)) {
                    return new JSONObject(str);
                }
            }
        } catch (Exception unused) {
        }
        return null;
    }

    @Override
    public final boolean isTest() {
        // Fixed false, so isEnabled for this key is always false.
        return false;
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final boolean isBase() {
        return false;
    }

    public CronetMediaConfig(Context context) {
        // Both fields are read under the key that the superclass constructor hard-codes, which
        // matches getKey here.
        super(context);
    }
}
