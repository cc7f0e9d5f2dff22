package com.google.zxing.qrcode.encoder;

import android.content.Context;

import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.google.gson.JsonObject;

/**
 * The minified build's holder, kept under the name its callers use: the cashier's Horn reads. The
 * pay service's own getHornConfigSync and pay component make the same two calls through
 * HornConfigUtils.
 */
public final class d {
    private d() {
    }

    /** Whether the page may use KSI; no business name is passed, as the pix page does. */
    public static boolean f(Context context) {
        return HornConfigUtils.isKsiEnabled(context, "");
    }

    /** The Horn config under the key, as a JSON object. */
    public static JsonObject g(String key) {
        return HornConfigUtils.getHornJson(key);
    }
}
