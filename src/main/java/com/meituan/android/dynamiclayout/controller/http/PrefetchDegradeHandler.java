/*
 * Adapts one target object to three roles, each reached by a cast. As an HTTP callback it turns a
 * Gson body into a JSONObject for a CallbackHolder. As a page provider it is backed by a
 * WeakPageAdapter. As a document-prefetch guard it builds a fallback web response for a
 * KnbContextImpl. Because each method casts target to the type its role needs, the object passed
 * at construction decides which methods can be called. The guard waits for the prefetched SSR
 * response, then tries a document named by an offline JSON config, and otherwise returns a 504
 * failure, logging and reporting each outcome.
 */
package com.meituan.android.dynamiclayout.controller.http;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.mlkit.vision.text.internal.l;
import com.meituan.android.dynamiclayout.viewmodel.HttpActionModel;
import com.meituan.android.knb.bridge.initializer.WeakPageAdapter;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.docPrefetch.DocPrefetchModule;
import com.meituan.android.knb.docPrefetch.PrefetchBuffer;
import com.meituan.android.knb.docPrefetch.config.DocPrefetchConfig2;
import com.meituan.android.knb.offline.OfflineModule;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.msi.page.IPage;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class PrefetchDegradeHandler implements Callback, com.meituan.msi.context.i {

    /**
     * Holds whatever the constructor received. Calling a method that casts it to a different type
     * throws ClassCastException.
     */
    public final Object target;

    public PrefetchDegradeHandler(KnbContextImpl target) {
        // Keeps only a weak reference to the context, through the adapter, which is the type that
        // getPageById and getCurrentPagePath cast to.
        this.target = new WeakPageAdapter(new WeakReference<>(target));
    }

    public PrefetchDegradeHandler(Object target) {
        // Stores the object as is. The HTTP callbacks need it to be a CallbackHolder, and
        // generateDegradeResponse needs a KnbContextImpl.
        this.target = target;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        HttpActionModel.CallbackHolder callback = (HttpActionModel.CallbackHolder) target;
        // The throwable is dropped, so the holder always receives null as the failure payload.
        callback.dispatchFailure(null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        HttpActionModel.CallbackHolder callback = (HttpActionModel.CallbackHolder) target;
        try {
            // Expects the body to be a Gson JsonObject, which is serialized and reparsed as an
            // org.json object. A different body type, a null body or a parse error throws and is
            // reported below as failure with null.
            JSONObject jsonObject = new JSONObject(((JsonObject) response.body()).toString());
            callback.dispatchSuccess(jsonObject);
        } catch (Exception e) {
            callback.dispatchFailure(null);
        }
    }

    public MTWebResourceResponse generateDegradeResponse() {
        // Requires target to be a KnbContextImpl. When the context holds no DocPrefetchConfig2, a
        // new default one is used.
        KnbContextImpl context = (KnbContextImpl) target;
        DocPrefetchConfig2 config = context.getOrDefault(DocPrefetchConfig2.class, new DocPrefetchConfig2());
        final int HTTP_OK = 200;
        final String STATUS_OK = "OK";
        
        // 1. 等待SSR响应
        KnbLog.info(context, "knb_request", "KnbDocPrefetchDegradeHandler",
                "SSR守卫-等待SSR响应, timeout=" + config.requestDegradeTimeout + "ms");
        KnbModule prefetchModule = context.getModule(KnbModuleType.KNB_PREFETCH_DOC);
        PrefetchBuffer ssrResponse;
        if (!(prefetchModule instanceof DocPrefetchModule)) {
            KnbLog.warn(context, "knb_request", "KnbDocPrefetchDegradeHandler",
                    "SSR守卫-主文档预请求模块不可用");
            ssrResponse = null;
        } else {
            // Asks for the prefetched response with requestDegradeTimeout (milliseconds, per the
            // log) as the wait. A null result here, or a missing prefetch module, goes straight to
            // degradation.
            ssrResponse = ((DocPrefetchModule) prefetchModule).getPrefetchedApiResponse(
                    config.requestDegradeTimeout);
        }
        
        // 2. SSR成功
        if (ssrResponse != null) {
            // The size() value is used as the status code, and 200 to 299 passes the SSR stream
            // through. For example 204 succeeds, while 304 or 500 falls into degradation.
            int statusCode = ssrResponse.size();
            if (statusCode >= HTTP_OK && statusCode < 300) {
                KnbLog.info(context, "knb_request", "KnbDocPrefetchDegradeHandler",
                        "SSR守卫-SSR响应成功, code=" + ssrResponse.size());
                return l.b(ssrResponse.getStream(), STATUS_OK, HTTP_OK);
            }
        }
        
        // 3. SSR失败，触发降级
        KnbLog.warn(context, "knb_request", "KnbDocPrefetchDegradeHandler",
                "SSR守卫-SSR响应失败，触发降级");
        // Reported on every path that reaches degradation, before the config is read, so it counts
        // attempts whether or not the fallback later loads.
        context.getRaptor().reportEvent(
                "knb.docPrefetch.guard.degrade.trigger");
        
        // 4. 读取降级配置
        String degrateUrl = null;
        KnbModule offlineModule = context.getModule(KnbModuleType.KNB_OFFLINE);
        if (!(offlineModule instanceof OfflineModule)) {
            KnbLog.warn(context, "knb_request", "KnbDocPrefetchDegradeHandler",
                    "SSR守卫-离线模块不可用");
            degrateUrl = null;
        } else {
            // Reads the degradation config from the offline package. Its knb_request_degrate_url
            // field names the fallback document inside the same package.
            InputStream config_stream = ((OfflineModule) offlineModule).openOfflineStream(
                    "knb_request_degrate.json", false);
            if (config_stream == null) {
                KnbLog.warn(context, "knb_request", "KnbDocPrefetchDegradeHandler",
                        "SSR守卫-离线包中未找到降级配置: knb_request_degrate.json");
                degrateUrl = null;
            } else {
                // try-with-resources closes the reader and, with it, the config stream. A
                // non-object root, or a field value that getAsString cannot convert, throws and is
                // treated as no URL.
                try (InputStreamReader reader = new InputStreamReader(
                        config_stream, StandardCharsets.UTF_8)) {
                    JsonObject jsonObject = new JsonParser().parse(
                            reader).getAsJsonObject();
                    if (jsonObject.has(
                            "knb_request_degrate_url")) {
                        degrateUrl = jsonObject.get(
                                        "knb_request_degrate_url")
                                .getAsString();
                        // An empty value is turned into null, so the single isEmpty check in step
                        // 5 covers the missing, empty and failed cases.
                        if (degrateUrl.isEmpty()) {
                            degrateUrl = null;
                        }
                    } else {
                        degrateUrl = null;
                    }
                } catch (Exception e) {
                    KnbLog.error(context, "knb_request", "KnbDocPrefetchDegradeHandler",
                            "SSR守卫-降级配置 JSON 解析异常", e);
                    degrateUrl = null;
                }
            }
        }
        
        // 5. 读取降级文件
        MTWebResourceResponse degradeResponse = null;
        if (TextUtils.isEmpty(degrateUrl)) {
            KnbLog.warn(context, "knb_request", "KnbDocPrefetchDegradeHandler",
                    "SSR守卫-降级配置解析失败或字段缺失");
            degradeResponse = null;
        } else {
            KnbModule module = context.getModule(KnbModuleType.KNB_OFFLINE);
            if (!(module instanceof OfflineModule)) {
                KnbLog.warn(context, "knb_request", "KnbDocPrefetchDegradeHandler",
                        "SSR守卫-离线模块不可用");
                degradeResponse = null;
            } else {
                OfflineModule offline = (OfflineModule) module;
                // The offline module is looked up again instead of reusing the step 4 result. This
                // stream is passed to l.b and is not closed here.
                InputStream inputStream = offline.openOfflineStream(
                        degrateUrl, false);
                if (inputStream != null) {
                    degradeResponse = l.b(inputStream, STATUS_OK,
                                    HTTP_OK);
                } else {
                    KnbLog.warn(context, "knb_request", "KnbDocPrefetchDegradeHandler",
                            "SSR守卫-离线包中未找到降级文档: " + degrateUrl);
                    degradeResponse = null;
                }
            }
        }
        
        // 6. 返回结果
        if (degradeResponse != null) {
            KnbLog.info(context, "knb_request", "KnbDocPrefetchDegradeHandler",
                    "SSR守卫-降级文档加载成功");
            // Success is reported only when the fallback document stream was found.
            context.getRaptor().reportEvent(
                    "knb.docPrefetch.guard.degrade.success");
            return degradeResponse;
        }
        
        KnbLog.warn(context, "knb_request", "KnbDocPrefetchDegradeHandler",
                "SSR守卫-降级文档加载失败，构造失败响应");
        context.getRaptor().reportError("requestError",
                KnbError.REQUEST_GUARD_DEGRADE_ERROR);
        // Last resort after the error report: l.b gets a null stream, the reason KNB Degrade Fail
        // and status 504.
        return l.b(null, "KNB Degrade Fail", 504);
    }
    
    @Override
    public IPage getPageById(int pageId) {
        // pageId is ignored, and the same adapter is returned for any id, so target must be a
        // WeakPageAdapter.
        return (WeakPageAdapter) target;
    }
    
    @Override
    public String getCurrentPagePath() {
        return ((WeakPageAdapter) target).getUrl();
    }
}
