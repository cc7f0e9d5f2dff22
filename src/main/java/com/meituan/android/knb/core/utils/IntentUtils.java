/*
 * Reads query parameters from the data Uri of an Intent, either all of them as a map or only the
 * url parameter. Both methods return an empty result instead of throwing when the Intent has no
 * data or the Uri cannot be queried.
 */
package com.meituan.android.knb.core.utils;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.knb.common.KnbLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Intent相关的工具类
 * 提供从Intent中读取查询参数的通用方法
 */
public final class IntentUtils {

    /**
     * 解析 Uri 的 query 参数为 Map
     */
    @NonNull
    public static Map<String, String> getQueryParameters(Intent intent) {
        // The intent is dereferenced without a null check, unlike in getUrlParameter, so callers
        // must pass a non-null Intent.
        Uri uri = intent.getData();
        if (uri == null) {
            return Collections.emptyMap();
        }
        try {
            // A non-hierarchical Uri such as mailto: makes getQueryParameterNames throw, which
            // yields an empty map. The empty results are immutable, while a successful result is a
            // mutable HashMap.
            Map<String, String> params = new HashMap<>();
            Set<String> names = uri.getQueryParameterNames();
            if (names == null) {
                return Collections.emptyMap();
            }
            for (String key : names) {
                KnbLog.i("", "IntentUtils", "" + key + "=" + uri.getQueryParameter(key));
                // For a repeated key only the first decoded value is kept, so "?a=1&a=2" maps a to
                // "1".
                params.put(key, uri.getQueryParameter(key));
            }
            return params;
        } catch (Exception exception) {
            return Collections.emptyMap();
        }
    }

    /**
     * 从Intent中取出URL参数
     * 通常用于从启动Intent中获取要加载的URL地址
     *
     * @param intent 包含URL参数的Intent对象，可以为null
     * @return 从Intent Data中提取的URL参数值，如果无法提取则返回null
     */
    @Nullable
    public static String getUrlParameter(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }
        try {
            return uri.getQueryParameter("url");
        } catch (Exception exception) {
            return null;
        }
    }

}
