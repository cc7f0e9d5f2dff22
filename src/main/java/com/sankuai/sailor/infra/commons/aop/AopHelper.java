/*
 * Static helpers for hooked call sites: PendingIntent creation with a default immutability flag,
 * loading and translating localized texts with an optional swap of the currency text, and click
 * logging that swallows exceptions. Both translate overloads end in the I18nParams version, so the
 * currency setting in DynamicI18nStorage applies to every text translated through them.
 */
package com.sankuai.sailor.infra.commons.aop;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.debug.DebugUtils;
import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.dianping.video.model.VideoSdkUtils;
import com.sankuai.sailor.infra.base.storage.DynamicI18nStorage;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.I18nClient;
import com.rallavik.android.i18n.client.I18nParams;
import com.rallavik.android.i18n.client.MessageArgs;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;

public final class AopHelper {

    public static int addImmutableFlag(int flags) {
        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added when
        // neither flag is given: FLAG_UPDATE_CURRENT alone becomes FLAG_UPDATE_CURRENT |
        // FLAG_IMMUTABLE. An explicit choice, or any lower API level, keeps the flags as passed.
        return Build.VERSION.SDK_INT >= 31 && (
                (flags & PendingIntent.FLAG_MUTABLE) == 0
                        && (flags & PendingIntent.FLAG_IMMUTABLE) == 0) ?
                flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }

    public static PendingIntent getActivityPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, addImmutableFlag(flags));
    }

    public static PendingIntent getBroadcastPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, addImmutableFlag(flags));
    }

    // --------------------------------- i18n ---------------------------------

    /**
     * 加载国际化配置的方法
     */
    public static HashMap loadI18nConfig(Context context) {
        // The type token tells Gson which map type to build from the JSON.
        Type type = new I18nConfigTypeToken().getType();
        String i18nJson = MLocale.getProvider().getConfigCache();
        HashMap data = null;
        try {
            // An empty cache falls back to the bundled asset file.
            if (TextUtils.isEmpty(i18nJson)) {
                VideoSdkUtils.logFormatted("I18nConfigUtil {0}", "use local config");
                i18nJson = DebugUtils.readAssetText(context, "i18n_default_config.json");
            }
            DynamicI18nStorage i18nStorage = DynamicI18nStorage.getInstance();
            // The swap is done on the raw JSON before parsing, so every parsed value already
            // carries the symbol.
            if (i18nStorage.isCurrencyEnabled()) {
                i18nJson = i18nJson.replace("ر.س.", "﷼");
            }
            data = (HashMap) HornConfigUtils.newGson().fromJson(i18nJson, type);
        } catch (Exception e) {
            // The exception is logged with the failing JSON and not rethrown; the null result then
            // triggers the fallback.
            String message = "trace: " + Arrays.toString(e.getStackTrace()) + " error json: " + i18nJson;
            VideoSdkUtils.logFormatted("I18nConfigUtil {0}", message);
        } finally {
            // fall back to the bundled default config
            if (data == null) {
                // Runs after a parse failure or a null result; an exception thrown here is not
                // caught and reaches the caller.
                String jsonFromAssets = DebugUtils.readAssetText(context, "i18n_default_config.json");
                DynamicI18nStorage i18nStorage = DynamicI18nStorage.getInstance();
                if (i18nStorage.isCurrencyEnabled()) {
                    jsonFromAssets = jsonFromAssets.replace("ر.س.", "﷼");
                }
                data = (HashMap) HornConfigUtils.newGson().fromJson(jsonFromAssets, type);
            }
        }

        return data;
    }

    /**
     * 翻译文件
     */
    public static String translate(I18nClient i18nClient, String key, MessageArgs args, MLocale locale, String backup) {
        // The client formats with I18nParams; the message arguments carry the same named values.
        I18nParams params = null;
        // Null args give null params, which the other overload passes to the client unchanged.
        if (args != null) {
            params = new I18nParams();
            params.params.putAll(args.params);
        }
        return translate(i18nClient, key, params, locale, backup);
    }

    /**
     * The client's every lookup comes here, so the currency switch applies to all its texts.
     */
    public static String translate(I18nClient i18nClient, String key, I18nParams params, MLocale locale, String backup) {
        String value = i18nClient.translate(key, params, locale, backup);
        DynamicI18nStorage i18nStorage = DynamicI18nStorage.getInstance();
        boolean currencyEnabled = i18nStorage.isCurrencyEnabled();
        // Empty or null results are returned unchanged.
        if (currencyEnabled && !TextUtils.isEmpty(value)) {
            value = value.replace("ر.س.", "﷼");
        }
        return value;
    }

    // --------------------------------- view click ---------------------------------

    /**
     * 打点View的点击事件
     */
    public static void onViewClick(View view) {
        try {
            // Catching here keeps a logging failure from propagating into the caller's click
            // handling.
            ViewClickLogger.logViewClick(view);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("AOPTool", "HookMethodEntry onClick", e);
        }
    }
}
