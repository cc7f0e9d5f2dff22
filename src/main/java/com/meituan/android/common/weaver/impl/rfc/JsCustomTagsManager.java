/*
 * Stores custom tags sent from JS, grouped by Activity and then by page path, and looks them up
 * for a page. addJsCustomTags merges new tags into any map already stored for the same activity
 * and path. getJsCustomTags tries an exact path match first, then a loose path match when the
 * source is "msc", and last a match on the "pageNickname" tag. Activities are weak keys, and every
 * read and write holds the lock on the outer map.
 */
package com.meituan.android.common.weaver.impl.rfc;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.common.weaver.impl.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class JsCustomTagsManager {

    /**
     * Activity to page path to the tag map for that page.
     */
    private static final WeakHashMap<Activity, ConcurrentHashMap<String, Map<String, Object>>> jsCustomTagsMap = new WeakHashMap<>();

    private static final String PAGE_NICK_NAME = "pageNickname";

    public static void addJsCustomTags(Activity activity, String pagePath, Map<String, Object> customTags) {
        if (activity == null || TextUtils.isEmpty(pagePath) || customTags == null) {
            return;
        }
        // The lock spans lookup, creation and merge, so two concurrent adds for one activity
        // cannot each create their own inner map.
        synchronized (jsCustomTagsMap) {
            ConcurrentHashMap<String, Map<String, Object>> jsCustomTagsValue = jsCustomTagsMap.get(activity);
            if (jsCustomTagsValue == null) {
                jsCustomTagsValue = new ConcurrentHashMap<>();
            }
            Map<String, Object> customTagsValue = jsCustomTagsValue.get(pagePath);
            if (customTagsValue == null) {
                          customTagsValue = new HashMap<>();
            }
            // Merging overwrites equal keys and keeps the rest: {a:1} followed by {a:2, b:3}
            // leaves {a:2, b:3}.
            customTagsValue.putAll(customTags);
            jsCustomTagsValue.put(pagePath, customTagsValue);
            // Putting the maps back registers ones created above; for existing maps it is a no-op.
            jsCustomTagsMap.put(activity, jsCustomTagsValue);
            Logger.getLogger().d("JsCustomTagsManager: addJsCustomTags: pagePath=", pagePath, ", customTags=", customTags);
        }
    }

    private static Boolean equalsPagePathWithMSC(String pagePath, String customTagsPagePath) {
        if (TextUtils.isEmpty(pagePath) || TextUtils.isEmpty(customTagsPagePath)) {
            return false;
        }
        if (TextUtils.equals(pagePath, customTagsPagePath)) {
            return true;
        }
        try {
            if (customTagsPagePath.indexOf("/") == 0) {
                customTagsPagePath = customTagsPagePath.substring(1);
            }
            // "path=/" is tried before "//", so a path holding both is judged by the first.
            int index = pagePath.indexOf("path=/");
            if (index >= 0) {
                String pagePathSubString = pagePath.substring(index + "path=/".length());
                return pagePathSubString.equals(customTagsPagePath);
            }
            index = pagePath.indexOf("//");
            if (index >= 0) {
                String pagePathSubString = pagePath.substring(index + "//".length());
                return pagePathSubString.equals(customTagsPagePath);
            }
        } catch (Throwable ignored) {
            Logger.getLogger().d("equalsPagePathWithMSC error: ", ignored.getClass(), " ", ignored.getMessage());
        }
        return false;
    }

    /**
     * Matching order is exact path, then the loose match (only when source is "msc"), then the
     * nickname. The loose and nickname passes return the first hit in the map's iteration order.
     * The stored map itself is returned. Null means a null activity, an empty path, no entry for
     * the activity or no match.
     */
    public static Map<String, Object> getJsCustomTags(Activity activity, String pagePath, String source) {
        Logger.getLogger().d("JsCustomTagsManager: getJsCustomTags: activity=", activity, " pagePath=", pagePath);
        if (activity == null || TextUtils.isEmpty(pagePath)) {
            return null;
        }
        synchronized (jsCustomTagsMap) {
            ConcurrentHashMap<String, Map<String, Object>> jsCustomTagsValue = jsCustomTagsMap.get(activity);
            if (jsCustomTagsValue == null) {
                return null;
            }
            // 直接命中 path
            if (jsCustomTagsValue.containsKey(pagePath)) {
                return jsCustomTagsValue.get(pagePath);
            }
            // 模糊匹配 msc path
            if ("msc".equals(source)) {
                for (String jsCustomTagsValuePagePath : jsCustomTagsValue.keySet()) {
                    if (equalsPagePathWithMSC(pagePath, jsCustomTagsValuePagePath)) {
                        return jsCustomTagsValue.get(jsCustomTagsValuePagePath);
                    }
                }
            }
            // 匹配 nickname
            for (Map<String, Object> customTagsValue : jsCustomTagsValue.values()) {
                if (customTagsValue.containsKey(PAGE_NICK_NAME)) {
                    Object nickName = customTagsValue.get(PAGE_NICK_NAME);
                    // The nickname must be a String equal to pagePath; tags where it has any other
                    // type are passed over.
                    if (nickName instanceof String && TextUtils.equals((String)nickName, pagePath)) {
                        return customTagsValue;
                    }
                }
            }
        }
        return null;
    }
}
