package com.sankuai.waimai.alita.core.base.util;

import android.text.TextUtils;

/**
 * Names taken from an Alita bundle's name, which starts with the business that owns it and an
 * underscore ("biz_model").
 */
public final class AlitaBundleUtil {

    private AlitaBundleUtil() {
    }

    /**
     * The business part of a bundle name: what stands before its first underscore, or the whole
     * name when it has none. An empty name gives "".
     */
    public static String getBizName(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return "";
        }
        int index = bundleName.indexOf('_');
        return index > 0 ? bundleName.substring(0, index) : bundleName;
    }
}
