package com.sankuai.globalpay.launcher.cashier.recce;

import com.dianping.nvlbservice.n;
import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.android.recce.bridge.c;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers two custom APIs, recce.i18nText and recce.getTheme, for the "container" container type
 * only.
 */
public class RecceCashierPlugin extends com.meituan.android.recce.plugin.a_2 {

    @Override
    public final Map<String, c> getCustomApis() {
        Map<String, c> map = new HashMap<>();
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

    public final class I18nTextApi2 extends c {

        @RecceInterface
        public byte[] i18n(String key){
            final JSONObject res = new JSONObject();
            // Only the key "getAllText" fills the result. Any other key returns "{}".
            if("getAllText".equals(key)){
                // An exception keeps whatever was already put. The caller can then get "{}", or a
                // locale without "kv".
                try {
                    Map<String, String> value = n.i().getTexts();
                    res.put("locale", n.i().getLocaleCode());
                    res.put("kv", new JSONObject(value));
                } catch (Exception e) {
                }
            }
            // getBytes() uses the platform default charset.
            return res.toString().getBytes();
        }
    }

    public final class ThemeApi extends c {

        @RecceInterface
        public byte[] getTheme() {
            final JSONObject res = new JSONObject();
            try {
                // If this throws, the caller gets "{}" instead of an error.
                res.put("theme_data", com.meituan.android.edfu.edfucamera.argorithm.a_2.g().toString());
            } catch (Exception e) {
            }
            return res.toString().getBytes();
        }
    }
}
