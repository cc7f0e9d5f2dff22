/*
 * Exposes two bridge calls to the Recce script side: one returns the localized texts with the
 * current locale, and the other returns theme data. getCustomApis registers both under fixed
 * names. Each call answers with the bytes of a JSON object string, falling back to an empty or
 * partly filled object when a lookup fails.
 */
package com.meituan.android.internationCashier.recce;

import com.meituan.android.internationCashier.utils.ThemeUtils;
import com.meituan.android.internationalBase.utils.I18nTextUtils;
import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.android.recce.bridge.JsApi;
import com.meituan.android.recce.plugin.BasePlugin;
import com.rallavik.android.i18n.I18nManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RecceCashierPlugin extends BasePlugin {
    public final class I18nApi extends JsApi {
        @RecceInterface
        public byte[] i18n(String str) {
            JSONObject json = new JSONObject();
            if ("getAllText".equals(str)) {
                try {
                    Map<String, String> allTexts = I18nTextUtils.getAllTexts();
                    I18nManager i18nManager = I18nManager.getInstance();
                    // The locale is written as a language tag such as "en-US", or as an empty
                    // string when there is no manager or no locale.
                    json.put("locale", (i18nManager == null || i18nManager.getLocale() == null) ? "" : i18nManager.getLocale().toLanguageTag());
                    json.put("kv", new JSONObject(allTexts));
                } catch (Exception unused) {
                    return json.toString().getBytes();
                }
            }
            return json.toString().getBytes();
        }
    }

    public final class ThemeApi extends JsApi {
        @RecceInterface
        public byte[] getTheme() {
            JSONObject json = new JSONObject();
            try {
                // Theme data travels as one string field, so the script side must parse it a
                // second time; on any failure the reply is "{}".
                json.put("theme_data", ThemeUtils.getThemeData().toString());
            } catch (Exception unused) {
            }
            return json.toString().getBytes();
        }
    }

    @Override
    public final Map<String, BaseBridge> getCustomApis() {
        // The keys are the names the script side calls, and each call to this method builds new
        // API instances.
        HashMap hashMap = new HashMap();
        hashMap.put("recce.i18nText", new I18nApi());
        hashMap.put("recce.getTheme", new ThemeApi());
        return hashMap;
    }

    @Override
    public final String getPluginName() {
        return "RecceCashier";
    }

    @Override
    public final String getPluginVersion() {
        return "1.0";
    }

    @Override
    public final String[] getSupportedContainers() {
        return new String[]{"container"};
    }
}
