/*
 * Static helpers over the PrefetchManager singleton. prefetch starts an async fetch whose result
 * reaches the caller's callback through a PrefetchCallbackAdapter, and getPrefetchData reads
 * synchronously what was fetched for a business id and URL.
 */
package com.meituan.android.knb.prefetch;

import android.text.TextUtils;

import com.meituan.android.data.prefetch.PrefetchManager;
import com.meituan.android.data.prefetch.protocol.PrefetchData;
import com.meituan.android.knb.bridge.api.webview_api.AsyncPrefetchCallback;

/**
 * 预获取（数据）工具类
 */
public final class PrefetchUtils {

    /**
     * 该方法用于预获取（接口数据）
     * @param callback 缓存完毕后回调
     */
    public static void prefetch(String businessId, String url, AsyncPrefetchCallback callback) {
        // An empty business id or URL is dropped silently, and the callback is then never called.
        if (TextUtils.isEmpty(businessId) || TextUtils.isEmpty(url)) {
            return;
        }
        PrefetchCallbackAdapter adapter = new PrefetchCallbackAdapter(callback);
        PrefetchManager.getInstance().prefetchAsync(businessId, url, adapter);
    }

    /**
     * 从缓存读取已预获取的数据
     * @param businessId 业务 id
     * @param url 返回相应 url 对应的缓存数据
     */
    public static PrefetchData getPrefetchData(String businessId, String url) {

        // Empty arguments give null without asking the manager.
        return (TextUtils.isEmpty(businessId) || TextUtils.isEmpty(url)) ? null : PrefetchManager.getInstance().getPrefetchDataSync(businessId, url);
    }
}
