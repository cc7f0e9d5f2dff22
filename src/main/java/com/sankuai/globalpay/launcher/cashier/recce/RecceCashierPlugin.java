/*
 * Recce plugin named RecceCashier, version 1.0, for the "container" container, which gives the
 * page two bridge APIs: recce.i18nText returns all localized texts with the locale code, and
 * recce.getTheme returns the theme config. Both build a JSON object and return its string as
 * bytes, and if reading the data throws they return an empty or partly filled object.
 */
package com.sankuai.globalpay.launcher.cashier.recce;

import com.dianping.nvlbservice.MiscHelper;
import com.dianping.nvlbservice.n;
import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.android.recce.plugin.BasePlugin;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RecceCashierPlugin extends BasePlugin {

    @Override
    public final Map<String, BaseBridge> getCustomApis() {
        // The map keys are the API names the page calls, and each maps to a new bridge instance.
        Map<String, BaseBridge> map = new HashMap<>();
        map.put("recce.i18nText", new I18nTextApi2());
        map.put("recce.getTheme", new ThemeApi());
        return map;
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

    public final class I18nTextApi2 extends BaseBridge {

        @RecceInterface
        public byte[] i18n(String key){
            final JSONObject res = new JSONObject();
            // Any key other than getAllText returns "{}"; with it, the result looks like
            // {"locale": code, "kv": {text key: text}}.
            if("getAllText".equals(key)){
                try {
                    Map<String, String> value = n.i().getTexts();
                    // If building kv throws after locale is set, the reply holds only locale.
                    res.put("locale", n.i().getLocaleCode());
                    res.put("kv", new JSONObject(value));
                } catch (Exception e) {
                }
            }
            // getBytes() with no charset argument uses the platform default charset.
            return res.toString().getBytes();
        }
    }

    public final class ThemeApi extends BaseBridge {

        @RecceInterface
        public byte[] getTheme() {
            final JSONObject res = new JSONObject();
            try {
                // If this throws, as with no theme set, the caller gets "{}" instead of an error.
                res.put("theme_data", new JSONObject(MiscHelper.getThemeService().getThemeConfig()).toString());
            } catch (Exception e) {
            }
            return res.toString().getBytes();
        }
    }
}
