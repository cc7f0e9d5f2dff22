/*
 * Shared base for chat card handlers. It holds the context, one Gson instance and an i18n client,
 * and offers static helpers for logging, UTF-8 decoding and dp-to-pixel conversion. Subclasses
 * such as AfterSaleCardMessageHandler combine these in their bind step.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.Gson;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

import java.nio.charset.StandardCharsets;

public abstract class BaseMessageHandler implements MessageCardHandler {

    public final Context context;
    public final Gson gson = new Gson();
    public final I18nClient i18nClient;

    public BaseMessageHandler(Context context) {
        this.context = context;
        this.i18nClient = I18nFacade.getClientByKey("4", "jjysnlzwvi");
        I18nFacade.getClientByKey("3", "bmd8psktiz");
    }

    public static void logInfo(String tag, String message) {
        TunnelLogger.logRawTagged(tag, message);
    }

    public static void logError(Exception exception, String message) {
        TunnelLogger.logFormattedThrowable("SailorImSdk", message, exception);
    }

    public static String bytesToUtf8(byte[] byteArray) {
        return new String(byteArray, StandardCharsets.UTF_8);
    }

    /**
     * Adds 0.5 before truncating, so positive values round to the nearest pixel. 12dp at density
     * 2.625 is 31.5, which becomes 32 px.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scaledDensity = dpValue * context.getResources().getDisplayMetrics().density;
        return (int) (scaledDensity + 0.5F);
    }

    /**
     * An empty key skips the lookup. A missing or empty translation also falls back to
     * fallbackValue.
     */
    public final String translateOrDefault(String translationKey, String fallbackValue) {
        if (!TextUtils.isEmpty(translationKey)) {
            String translated = i18nClient.getTextOrDefault(translationKey, fallbackValue);
            return TextUtils.isEmpty(translated) ? fallbackValue : translated;
        }
        return fallbackValue;
    }
}
