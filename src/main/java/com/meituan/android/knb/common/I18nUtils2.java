/*
 * Supplies KNB UI text through an optional translation plugin, looked up lazily from the plugin
 * registry, and falls back to the app's own string resources. getErrorMessage maps a KnbError to a
 * translation key and a local resource, then asks getI18nText for the translation. For HTTP errors
 * and for keys with no translation, it appends the error code and passes the result through the
 * plugin's formatText.
 */
package com.meituan.android.knb.common;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.knb.KnbString;
import com.meituan.android.knb.plugin.PluginRegistry;
import com.meituan.android.knb.plugin.TranslatablePlugin;
import com.meituan.android.knb.protocol.KnbError;

public final class I18nUtils2 {
    /**
     * Volatile, so a plugin stored inside the locked block is seen by threads that read the field
     * without taking the lock.
     */
    public volatile static TranslatablePlugin i18nPlugin;

    /**
     * 获取国际化插件
     * @return 国际化插件
     */
    public static TranslatablePlugin getI18nPlugin() {
        if (i18nPlugin == null) {
            synchronized (I18nUtils2.class) {
                // If the registry returns null, the field stays null and the lookup is repeated on
                // every later call.
                if (i18nPlugin == null) {
                    i18nPlugin = (TranslatablePlugin) PluginRegistry.getInstance().getPlugin("sailorI18nPlugin001");
                }
            }
        }
        return i18nPlugin;
    }

    /**
     * 通过国际化插件判断是否需要切换到RTL布局
     * @param context 未使用
     * @return 是否需要切换到RTL布局
     */
    public static boolean isI18nEnabled(Context context) {
        TranslatablePlugin translatablePlugin = getI18nPlugin();
        if (translatablePlugin != null) {
            return translatablePlugin.isRightToLeft();
        }
        return false;
    }

    /**
     * 读取国际化错误提示文案
     * @param context 上下文
     * @param knbError KNB错误枚举
     * @return 国际化文案
     */
    public static String getErrorMessage(@NonNull Context context, KnbError knbError) {
        String errResId;
        int defResId;
        // Each case pairs a local resource ID, used as the last fallback, with a key for the
        // plugin; any error not listed here uses the default main message.
        switch (knbError) {
            case SSL_ERROR:
                defResId = KnbString.knb_error_ssl;
                errResId = "knb_error_ssl";
                break;
            case INVALID_URI_ERROR:
                defResId = KnbString.knb_error_invalid_uri;
                errResId = "knb_error_invalid_uri";
                break;
            case MAIN_DOC_LOAD_ERROR:
                defResId = KnbString.knb_error_main_doc_load;
                errResId = "knb_error_main_doc_load";
                break;
            case MAIN_DOC_HTTP_ERROR:
                defResId = KnbString.knb_error_main_doc_http;
                errResId = "knb_error_main_doc_http";
                break;
            case ONLY_HTTPS_WEB:
                defResId = KnbString.knb_error_only_https_web;
                errResId = "knb_error_only_https_web";
                break;
            case HOST_NOT_ON_WHITELIST:
                defResId = KnbString.knb_error_host_not_on_whitelist;
                errResId = "knb_error_host_not_on_whitelist";
                break;
            case CONTAINER_TERMINATE_ERROR:
                defResId = KnbString.knb_error_container_terminate;
                errResId = "knb_error_container_terminate";
                break;
            case CONTAINER_START_UP_FAIL:
                defResId = KnbString.knb_error_container_start_up_fail;
                errResId = "knb_error_container_start_up_fail";
                break;
            default:
                defResId = KnbString.knb_error_default_main_message;
                errResId = "knb_error_default_main_message";
                break;
        }
        boolean isHttpError = "knb_error_main_doc_http".equals(errResId);
        String errCode = "";
        TranslatablePlugin translatablePlugin = getI18nPlugin();
        CharSequence errMsg = getI18nText(context, -1, errResId);
        // When the specific key has no translation, the HTTP message is used instead and treated
        // as an HTTP error, so the code is appended below.
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = getI18nText(context, -1, "knb_error_main_doc_http");
            isHttpError = true;
        }
        // For example, if the translation were "Page failed" and getCode() returned 502,
        // formatText would receive "Page failed 502". Without a plugin, errMsg is null at this
        // point because getI18nText was given -1, so the local resource is returned.
        if (isHttpError && !TextUtils.isEmpty(errMsg) && translatablePlugin != null) {
            errCode = String.valueOf(errMsg) + " " + String.valueOf(knbError.getCode());
            errMsg = translatablePlugin.formatText(errCode);
        }
        // Empty or null plugin output falls back to the error's own local string.
        return String.valueOf(!TextUtils.isEmpty(errMsg) ? errMsg : context.getString(defResId));
    }

    /**
     * 根据国际化资源ID读取文案，如果没有适配国际化SDK则返回默认资源ID的文案
     * @param context 上下文
     * @param defResId 国际化SDK不可用时使用的默认资源ID
     * @param i18nResId 国际化资源ID
     * @return 国际化文案
     */
    public static String getI18nText(@NonNull Context context, int defResId, String i18nResId) {
        TranslatablePlugin translatablePlugin = getI18nPlugin();
        if (translatablePlugin != null) {
            CharSequence translatedText = translatablePlugin.translate(i18nResId);
            if (!TextUtils.isEmpty(translatedText)) {
                return translatedText.toString();
            }
        }
        // -1 means there is no default, so the result is null when there is no plugin or the
        // translation is empty; getErrorMessage relies on that null to choose its own fallback.
        return defResId != -1 ? context.getString(defResId) : null;
    }
}
