/*
 * Bridge API that opens a page from the URL in an OpenPageParam. It checks and parses the URL, and
 * KnbBridgeConfig decides how a missing query map is handled. For http(s) URLs it wraps the
 * encoded URL into a web-container URI that carries the query entries; URLs with other schemes are
 * launched as parsed. The launch is tried with UriUtils.startActivity(..., true) and then with
 * false. The callback gets success from the first attempt that returns true, otherwise a 500.
 */
package com.meituan.android.knb.bridge.api.webview_api;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.knb.bridge.api.AsyncInvokeApi;
import com.meituan.android.knb.bridge.config.KnbBridgeConfig;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.bean.ApiCallback;
import com.sankuai.sailor.baseline.BaselineState;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public final class OpenPageApi extends BaseKnbApi implements AsyncInvokeApi {
    public OpenPageApi(KnbContextImpl knbContextImpl) {
        super(knbContextImpl);
    }

    @Override
    public final void asyncInvoke(ApiCallback callback, Object obj) throws Exception {
        if (!(obj instanceof OpenPageParam)) {
            callback.onError(400, "参数格式错误", ApiErrors.errorFeedback(29999));
            return;
        }
        OpenPageParam param = (OpenPageParam) obj;
        if (TextUtils.isEmpty(param.url)) {
            callback.onError(400, "url 不能为空", ApiErrors.errorFeedback(29999));
            return;
        }
        Uri uri;
        try {
            // A null result and a thrown exception both end with a 400, each with its own message.
            uri = UriUtils.parseUriSafely(param.url);
            if (uri == null) {
                callback.onError(400, "非法 url", ApiErrors.errorFeedback(29999));
                return;
            }
        } catch (Exception e) {
            callback.onError(400, "url 解析失败", ApiErrors.errorFeedback(29999));
            return;
        }
        // A fresh default config is used when the host has none registered.
        KnbBridgeConfig config = mKnbContext.getOrDefault(KnbBridgeConfig.class, new KnbBridgeConfig());
        Map<String, String> query;
        // With the switch on, a null query counts as empty; with it off, a null query fails with
        // 400. Either way, query is non-null below.
        if (config.openPageBugfixSwitch) {
            query = param.query;
            if (query == null) {
                query = Collections.emptyMap();
            }
        } else {
            query = param.query;
            if (query == null) {
                callback.onError(400, "query 参数为空", ApiErrors.errorFeedback(29999));
                return;
            }
        }
        new Uri.Builder();
        Uri.Builder builder;
        if (UriUtils.isHttpScheme(uri.getScheme())) {
            // Web URLs are wrapped into the app's web container scheme.
            String encodedUrl;
            try {
                // The whole URL is percent-encoded as UTF-8 so that it stays a single query value;
                // for example ':' becomes %3A and '?' becomes %3F.
                encodedUrl = URLEncoder.encode(param.url, StandardCharsets.UTF_8.toString());
            } catch (Exception e) {
                callback.onError(400, "URL 编码失败", ApiErrors.errorFeedback(29999));
                return;
            }
            // The prefix comes from the baseline properties when the alignment switch is on, and
            // from a fixed string otherwise. The encoded URL is appended right after it.
            Uri schemeUri = UriUtils.parseUriSafely(
                    (config.openPageAlignmentSwitch ? BaselineState.getProps().uriProps().buildKNBPathWithParamPrefix() : "appscheme://www.app.example/web?url=") + encodedUrl);
            if (schemeUri == null) {
                callback.onError(400, "scheme 解析失败", ApiErrors.errorFeedback(29999));
                return;
            }
            builder = schemeUri.buildUpon();
            for (Map.Entry<String, String> entry : query.entrySet()) {
                // Empty keys and the key "url" are skipped, so the query cannot add a second url
                // parameter. The remaining values are encoded by appendQueryParameter.
                if (!TextUtils.isEmpty(entry.getKey()) && !entry.getKey().equals("url")) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        } else {
            // Non-http URIs are launched exactly as parsed, and the query map is not applied to
            // them.
            builder = uri.buildUpon();
        }
        // The same built URI is launched again with the flag false if this attempt returns false.
        // The log tags the two attempts as inner and outer.
        if (UriUtils.startActivity(mKnbContext, builder.build(), true)) {
            KnbLog.i("knb_bridge", "OpenPageApi", "startActivity inner");
            callback.onSuccess("");
            return;
        }
        if (UriUtils.startActivity(mKnbContext, builder.build(), false)) {
            KnbLog.i("knb_bridge", "OpenPageApi", "startActivity outer");
            callback.onSuccess("");
            return;
        }
        KnbLog.d("knb_bridge", "OpenPageApi", "startActivity failed");
        callback.onError(500, "打开页面失败", ApiErrors.errorFeedback(57998));
    }
}
