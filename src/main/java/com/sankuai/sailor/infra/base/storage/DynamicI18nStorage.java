/*
 * Keeps dynamic i18n settings from a remote config both in storage and in static fields. These are
 * the businesses with enabled mach bundles, a bundle whitelist, the currency and riyal-symbol
 * switches, and text replace rules. applyRemoteConfig writes the config's keys into storage and
 * updates the switches and rules in memory. The holder's static block reads the same keys back
 * once, on the first getInstance call. isBundleEnabled filters the bundles recorded by addBundle,
 * which getI18nConfigs turns into I18nConfig objects. The two lists are built only in that block,
 * so a later updateI18nTextMap changes storage but not the lists in memory.
 */
package com.sankuai.sailor.infra.base.storage;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.i;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.utils.CommonUtils;
import com.sankuai.sailor.infra.base.storage.bean.SLTextReplaceRuleBean;
import com.rallavik.android.i18n.client.I18nClient;
import com.rallavik.android.i18n.client.model.I18nConfig;
import com.rallavik.android.i18n.client.model.SLTextReplaceRule;
import com.rallavik.android.i18n.util.I18nConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DynamicI18nStorage extends BaseStorage {
    /**
     * Shared static state that stays null until DynamicI18nHolder's block runs. applyRemoteConfig
     * later rewrites the switches and rules.
     */
    public static ArrayList<String> enabledBizNames;
    public static ArrayList<String> updateTextWhitelist;
    public static boolean currencyEnabled;
    public static boolean riyalSymbolEnabled;
    public static ArrayList<SLTextReplaceRule> replaceRules;

    public static DynamicI18nStorage getInstance() {
        return DynamicI18nHolder.INSTANCE;
    }

    /**
     * Although this method is static, it reads lists that only the holder's block fills, so
     * getInstance must have run before it is called.
     */
    public static boolean isBundleEnabled(String machBundleName) {
        boolean containsBiz = false;
        if (!TextUtils.isEmpty(machBundleName)) {
            String[] parts = machBundleName.split("_");
            // The business name is the third part when the name is split on underscores, so
            // "x_y_food_main" gives "food". That part is checked against enabledBizNames, and the
            // whole name against updateTextWhitelist; either match enables the bundle. Names with
            // fewer than three parts rely on the whitelist alone.
            String businessName = parts.length >= 3 ? parts[2] : "";
            if (!TextUtils.isEmpty(businessName)) {
                containsBiz = enabledBizNames.contains(businessName);
            }
        }
        boolean containsText = updateTextWhitelist.contains(machBundleName);
        return containsBiz || containsText;
    }

    public static boolean isRiyalSymbolEnabled() {
        return riyalSymbolEnabled;
    }
    public static boolean isCurrencyEnabled() {
        return currencyEnabled;
    }

    public DynamicI18nStorage(String name) {
        super(name);
    }

    public static final class DynamicI18nHolder {
        public static final DynamicI18nStorage INSTANCE;
 
        static {
            DynamicI18nStorage storage = new DynamicI18nStorage("dynamic_i18n_space");

            // 读取本地存储的业务是否启用，初始化 enabledBizNames 列表
            JSONObject originMap = storage.getUpdateTextMap();
            ArrayList<String> enabledBusinessList = new ArrayList<>();
            // Each key of updateI18nTextMap is a business name, and its value is the storage key
            // holding that business's JSON. The key is kept when that JSON has enable set to true.
            // For example, {"food":"cfg_food"} with "cfg_food" stored as {"enable":true} yields
            // ["food"]. Missing or unparsable JSON counts as disabled.
            Iterator<String> keys = originMap.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = originMap.optString(key);
                String businessName = value;

                String cached = storage.getStorage().z(businessName, "");
                JSONObject data = null;
                if (!TextUtils.isEmpty(cached)) {
                    try {
                        data = new JSONObject(cached);
                    } catch (JSONException ignored) {
                        // 配置异常不影响流程
                    }
                }

                boolean enable = data != null && data.optBoolean("enable", false);
                if (enable) {
                    enabledBusinessList.add(key);
                }
            }
            enabledBizNames = enabledBusinessList;

            // 初始化白名单
            JSONObject textMap = storage.getUpdateTextMap();
            ArrayList<String> whitelist = new ArrayList<>();
            Iterator<String> whitelistKeys = textMap.keys();
            // Reads the same per-business JSON again, this time ignoring enable and appending
            // every string from its updateI18nTextWhitelist array into one flat list. Duplicates
            // across businesses are kept.
            while (whitelistKeys.hasNext()) {
                String key = whitelistKeys.next();
                String value = textMap.optString(key);
                String businessKey = value;

                String cached = storage.getStorage().z(businessKey, "");
                JSONObject data = null;
                if (!TextUtils.isEmpty(cached)) {
                    try {
                        data = new JSONObject(cached);
                    } catch (JSONException ignored) {
                        // 配置异常不影响流程
                    }
                }

                if (data != null) {
                    JSONArray list = data.optJSONArray("updateI18nTextWhitelist");
                    if (list != null) {
                        for (int index = 0; index < list.length(); index++) {
                            whitelist.add(list.optString(index));
                        }
                    }
                }
            }
            updateTextWhitelist = whitelist;

            // Both switches are read back from the keys that applyRemoteConfig writes them under.
            boolean stored = storage.getStorage().g("sailorEnableReplaceI18nCurrency", false);
            i.m("SailorDynamicI18nCipStorage", "Getting sailorEnableReplaceI18nCurrency: " + stored);
            currencyEnabled = stored;

            boolean symbolStored = storage.getStorage().g("replaceRiyalSymbolMachV1", false);
            i.m("SailorDynamicI18nCipStorage", "Getting replaceRiyalSymbolMachV1: " + symbolStored);
            riyalSymbolEnabled = symbolStored;

            // loadReplaceRules is an instance method, so it runs on the new storage first.
            // INSTANCE is assigned last, after every static field is set.
            replaceRules = storage.loadReplaceRules();

            INSTANCE = storage;
        }
    }

    public final void addBundle(String projectId, String tag, String machBundleName) {
        List<Map<String, String>> arrayList = getBundleConfigs();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("projectId", projectId);
        hashMap.put("namespaceId", tag);
        hashMap.put("bundleName", machBundleName);
        // A bundle counts as a repeat only when all three fields match, and a repeat returns
        // without writing. Otherwise the whole list is serialized again and stored, with tag kept
        // as namespaceId.
        for (Map<String, String> map : arrayList) {
            if (tag.equals(map.get("namespaceId")) &&
                projectId.equals(map.get("projectId")) &&
                machBundleName.equals(map.get("bundleName"))) {
                return;
            }
        }
        arrayList.add(hashMap);
        getStorage().n0("dynamic_mach_i18n_config_biz", com.sankuai.waimai.mach.utils.GsonUtils.getGson().toJson(arrayList));
    }

    public final ArrayList<I18nConfig> getI18nConfigs() {
        List<Map<String, String>> bundleConfigs = getBundleConfigs();
        if (bundleConfigs.isEmpty()) {
            return new ArrayList<>();
        } else {
            ArrayList<I18nConfig> arrayList = new ArrayList<>();
            // Returns a new list holding only the bundles that pass isBundleEnabled. namespaceId
            // is passed to I18nConfig as the second argument.
            for (Map<String, String> map : bundleConfigs) {
                String bundleName = map.get("bundleName");
                if (isBundleEnabled(bundleName)) {
                    arrayList.add(new I18nConfig(map.get("projectId"), map.get("namespaceId"), bundleName));
                }
            }
            return arrayList;
        }
    }

    public final List<Map<String, String>> getBundleConfigs() {
        String json = getStorage().z("dynamic_mach_i18n_config_biz", "");
        // When nothing is stored, the result is a new empty list; otherwise the parsed list of
        // string maps is returned.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return com.sankuai.waimai.mach.utils.GsonUtils.getGson().fromJson(json, new TypeToken<List<Map<String, String>>>() {
        }.getType());
    }

    public final ArrayList<SLTextReplaceRule> loadReplaceRules() {
        ArrayList<SLTextReplaceRule> list = new ArrayList<>();
        try {
            String strValue = getStorage().z("replaceTextByRegion", "");
            SLTextReplaceRuleBean bean = com.dianping.nvnetwork.debug.b.j().fromJson(strValue, SLTextReplaceRuleBean.class);
            // A null bean leaves the list empty. Any exception, such as a null rules field
            // reaching addAll, is logged and also yields the empty list, so callers always get a
            // non-null list.
            if (bean != null) {
                list.addAll(bean.rules);
            }
            i.m("SailorDynamicI18nCipStorage", "Getting replaceRiyalSymbolMachV1: " + strValue);
        } catch (Exception exception) {
            i.f("SailorDynamicI18nCipStorage", "getRules error", exception);
        }
        return list;
    }

    public final List<SLTextReplaceRule> getReplaceRules() {
        List<SLTextReplaceRule> list = replaceRules;
        // Reloads from storage only while the cached list is null or empty, so an empty stored
        // rule set is read again on every call.
        if (list == null || list.isEmpty()) {
            replaceRules = loadReplaceRules();
        }
        return replaceRules;
    }

    @Nullable
    public final JSONObject getUpdateTextMap() {
        String json = getStorage().z("updateI18nTextMap", "");
        // Empty and malformed JSON both give an empty object, so callers get a non-null value.
        if (TextUtils.isEmpty(json)) {
            return new JSONObject();
        }
        try {
            JSONObject object = new JSONObject(json);
            return object;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public final void applyRemoteConfig(JSONObject config) {
        if (config == null) {
            return;
        }
        // A switch missing from config reads as false and is stored as false.
        boolean optBoolean = config.optBoolean("sailorEnableReplaceI18nCurrency", false);
        boolean previousEnabled = currencyEnabled;
        currencyEnabled = optBoolean;
        getStorage().Y("sailorEnableReplaceI18nCurrency", optBoolean);
        // Only a flip of the currency switch forces I18nConfigUtil to refresh; for example, stored
        // true and config true triggers nothing.
        if (optBoolean != previousEnabled) {
            I18nConfigUtil.forceUpdateConfig(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        }

        // The riyal switch is overwritten with no change check and triggers no refresh.
        riyalSymbolEnabled = config.optBoolean("replaceRiyalSymbolMachV1", false);
        getStorage().Y("replaceRiyalSymbolMachV1", riyalSymbolEnabled);

        String replaceStr = config.optString("replaceTextByRegion", "");
        // With no region text in the config, the rules parsed from the JSON returned by CommonUtils.readDefaultConfigByRegion are
        // passed to I18nClient.o and appended to the current rules, and nothing is stored.
        // Otherwise the string is stored and the rules are reloaded from it.
        if (TextUtils.isEmpty(replaceStr)) {
            String defaultValueByRegion = CommonUtils.readDefaultConfigByRegion(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
            SLTextReplaceRuleBean textReplaceRuleBean = com.dianping.nvnetwork.debug.b.j().fromJson(defaultValueByRegion, SLTextReplaceRuleBean.class);
            if (textReplaceRuleBean != null) {
                List<SLTextReplaceRule> rules = textReplaceRuleBean.rules;
                if (rules != null) {
                    I18nClient.setRules(rules);
                    // Appends to the static list set by the holder's block, keeping the rules
                    // loaded earlier.
                    replaceRules.addAll(textReplaceRuleBean.rules);
                }
            }
        } else {
            // The raw string is stored first because loadReplaceRules reads it back from storage
            // rather than taking replaceStr.
            getStorage().n0("replaceTextByRegion", replaceStr);
            replaceRules = loadReplaceRules();
        }

        JSONObject textMap = config.optJSONObject("updateI18nTextMap");
        i.m("SailorDynamicI18nCipStorage", "updateI18nTextMap=" + textMap);
        // Without updateI18nTextMap the method stops here, and per-business entries already stored
        // stay as they were.
        if (textMap == null) {
            return;
        }
        getStorage().n0("updateI18nTextMap", textMap.toString());
        Iterator<String> keys = textMap.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Each map value names another top-level object in config, which is stored under that
            // same name for the holder's block to read. For example, {"food":"cfg_food"} stores
            // config.cfg_food under "cfg_food". Values with no such object are skipped.
            String bizKey = textMap.optString(key);
            if (TextUtils.isEmpty(bizKey)) continue;
            JSONObject bizConfig = config.optJSONObject(bizKey);
            if (bizConfig == null || TextUtils.isEmpty(bizKey)) continue;
            getStorage().n0(bizKey, bizConfig.toString());
        }
    }

}
