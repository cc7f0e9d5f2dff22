/*
 * Runs HTTP requests for the KSI runtime and returns stored pre-request results. request checks a
 * JSON body, resolves relative urls against the platform host, picks a GET or POST call on
 * MPRequestApi and subscribes a NetRequestSubscriber; requestWx first adds a device fingerprint
 * and then goes through request. Each subscription is tagged with the instance's session id and
 * kept in a CompositeSubscription so onDestroy can cancel every in-flight request. Validation
 * failures go back as a success reply that carries an error map.
 */
package com.sankuai.sailor.ksi.api.common;

import android.text.TextUtils;
import android.util.Pair;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.monitor.SearchMonitorUtils;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.facebook.react.uimanager.e0;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.titans.protocol.utils.NetworkUtils;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.sailor.baseadapter.commons.mach.module.MPRequestApi;
import com.sankuai.sailor.baseadapter.mach.prerequest.PreRequestManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.base.owl.FingerprintCallback;
import com.sankuai.sailor.infra.base.owl.FingerprintHelper;
import com.sankuai.sailor.infra.bml.BmlManager;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.sailor.ksi.api.common.utils.JsonElementConverter;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.waimai.daltavo.util.DensityUtils2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SLNetworkApi extends AbstractApi {

    /**
     * Per-instance id attached to every request this instance subscribes, so RequestManager can
     * cancel them all at once.
     */
    public final String requestSessionId = UUID.randomUUID().toString();
    /**
     * Holds each request subscription so it can be cancelled on destroy.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Errors are delivered through onSuccess as {error: {...}, data: null}, so the caller tells
     * failure apart by the error entry, not by the reply channel; errorCodeTip is always empty.
     */
    public static void sendErrorResponse(int code, int httpCode, String msg, String type, KsiApiContext ctx) {
        Map<String, Object> error = new HashMap<>();
        error.put("code", code);
        error.put("httpCode", httpCode);
        error.put("type", type);
        error.put("message", msg);
        error.put("errorCodeTip", "");
        Map<String, Object> responseMap = new HashMap<>();
        responseMap.put("error", error);
        responseMap.put("data", null);
        ctx.onSuccess(responseMap);
    }

    /**
     * Fixes httpCode at 200; used for local validation failures, with type H from request and F
     * from requestWx.
     */
    public static void sendError(int code, String msg, String type, KsiApiContext ctx) {
        sendErrorResponse(code, 200, msg, type, ctx);
    }

    @KsiApiMethod(name = "getNetworkType", response = HashMap.class, scope = "ksi.default")
    public void getNetworkType(KsiApiContext ctx) {
        AbstractApi.replyString(ctx, NetworkUtils.getNetworkTypeString(ctx.getContext(), "<PRIVACY_TOKEN>"));
    }

    @Override
    public final void onDestroy() {
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        // 销毁的时候直接终止掉所有已订阅的请求
        RequestManager.unsubscribeAll(requestSessionId);
        // Runs last, after both cancellation paths.
        super.onDestroy();
    }

    @KsiApiMethod(name = "preRequestNetwork", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void preRequest(HashMap<String, Object> params, KsiApiContext ctx) {

        // 获取缓存的预请求结果
        if (params.containsKey("preRequestSessionId")) {
            // Only the key's presence picks this branch; a present key with a null value becomes
            // the text "null" and is still looked up.
            String preRequestSessionId = String.valueOf(params.get("preRequestSessionId"));
            TunnelLogger.logFormattedTagged("PreRequest", "preRequest 桥调用，获取预请求数据，sessionId: {0}", preRequestSessionId);
            Map<String, Object> preRequestData =
                    PreRequestManager.getInstance().getPreRequestStatus(preRequestSessionId);

            // The stored status map is converted before the reply; when no session id is given the
            // reply is null.
            AbstractApi.replyObject(ctx, DensityUtils2.toMachObject(preRequestData));

        } else {
            TunnelLogger.logRawTagged("PreRequest", "preRequest 桥调用，获取预请求数据，sessionId 为空");
            AbstractApi.replyObject(ctx, null);
        }
    }

    @KsiApiMethod(name = "requestNetwork", request = JsonObject.class, response = HashMap.class, scope = "ksi.default")
    public void request(JsonObject jsonData, KsiApiContext ctx) {
        // If conversion gives null, the first get below throws inside the try and the caller gets
        // the data-format error.
        LinkedHashMap params = JsonElementConverter.toLinkedHashMap(jsonData);
        String url;
        String method;
        Map urlParam;
        Map jsonParam;
        Object headers;
        String dataType;
        try {
            url = (String) params.get("url");
            // method is required: a missing one throws here and is reported as a data-format
            // error; upper-casing lets get and post through.
            method = ((String) params.get("method")).toUpperCase();
            // params and data must be maps or absent, or the cast fails into the same error; a
            // headers value that is not a map is dropped instead.
            urlParam = (Map) params.get("params");
            jsonParam = (Map) params.get("data");
            headers = params.get("headers") instanceof Map ? (Map) params.get("headers") : null;
            // 拿到预请求参数，处理添加到请求头中
            if (params.containsKey("preRequestSessionId")) {
                String preRequestSessionId = String.valueOf(params.get("preRequestSessionId"));
                // Creates headers when absent so the pre-request entries have a map to go into.
                if (headers == null) {
                    headers = new HashMap<String, String>();
                }
                ((Map) headers).put("preRequestSessionId", preRequestSessionId);
                ((Map) headers).put("preRequestPath", url);
                ((Map) headers).put("preRequestRuleId", String.valueOf(params.get("preRequestRuleId")));
                PreRequestManager.getInstance().handleRequestStart(url, preRequestSessionId);
            }
            dataType = (String) params.get("dataType");
            dataType = dataType == null ? "" : dataType;
        } catch (Exception e) {
            sendError(-1, "Please check data format", "H", ctx);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            sendError(-1, "url is null", "H", ctx);
            return;
        } else {
            if (!url.startsWith("http")) {
                AppProviders.UrlConfigProvider urlConfigProvider = (AppProviders.UrlConfigProvider) ProviderHub.getInstance().getLocationProvider();
                Pair<String, String> lastUrl = urlConfigProvider.getProductUrl();
                String host = CompassUtil.getPlatformHost(lastUrl.first, lastUrl.second);
                e0.e(SecurityHelper.getContext(), host);
                host = BmlManager.getInstance().replaceHost(host);
                String path = BaselineState.getProps().uriProps().path();
                url = host + path + url;
            } else {
                BaselineState.getBuild();
            }
        }
        TunnelLogger.logFormattedTagged("SLNetworkApi", "DaltaVo net request start, url: {0}", url);
        MPRequestApi requestApi = RequestManager.createApi(MPRequestApi.class);
        Observable<ErrorBody> observable;
        // Only GET and POST are sent; POST uses the JSON body variant only when dataType is
        // exactly json, and any other or empty dataType uses plain post.
        if ("GET".equals(method)) {
            observable = requestApi.get(url, urlParam, (Map<String, String>) headers);
        } else if ("POST".equals(method)) {
            if (TextUtils.equals("json", dataType)) {
                observable = requestApi.postWithJson(url, urlParam, jsonParam, (Map<String, String>) headers);
            } else {
                observable = requestApi.post(url, urlParam, jsonParam, (Map<String, String>) headers);
            }
        } else {
            sendError(-1, "Must be get or post method", "H", ctx);
            return;
        }
        // The subscriber gets this api, the final url and the context it will answer.
        NetRequestSubscriber subscriber = new NetRequestSubscriber(this, url, ctx);
        // Tagged with requestSessionId and kept in subscriptions so onDestroy can cancel it either
        // way.
        Subscription subscription = RequestManager.subscribe(observable.map(new SearchMonitorUtils(0)), subscriber, requestSessionId);
        subscriptions.add(subscription);
    }

    @KsiApiMethod(name = "requestNetworkWx", request = JsonObject.class, response = HashMap.class, scope = "ksi.default")
    public void requestWx(final JsonObject jsonData, KsiApiContext ctx) {
        // The request waits for the fingerprint callback, so nothing is sent until the fingerprint
        // arrives.
        FingerprintHelper.getInstance().requestFingerprint(new FingerprintCallback() {
            @Override
            public final void onFingerprint(String fingerPrint) {
                try {
                    // jsonData is changed in place: a missing data object is created and the
                    // fingerprint is added to it; a data value that is not an object throws and
                    // yields the F error.
                    JsonObject dataObj = jsonData.getAsJsonObject("data");
                    if (dataObj == null) {
                        dataObj = new JsonObject();
                    }
                    jsonData.add("data", dataObj);
                    dataObj.addProperty("fingerPrint", fingerPrint);

                    // For GET the fingerprint also goes into params, because the get call sends
                    // params and headers but not the data body.
                    JsonElement methodElement = jsonData.get("method");
                    if (methodElement != null && methodElement.isJsonPrimitive()
                            && "GET".equalsIgnoreCase(methodElement.getAsString())) {
                        JsonObject params = jsonData.getAsJsonObject("params");
                        if (params == null) {
                            params = new JsonObject();
                        }
                        jsonData.add("params", params);
                        params.addProperty("fingerPrint", fingerPrint);
                    }
                } catch (Exception e) {
                    TunnelLogger.logFormattedThrowable("SLNetworkApi", "DaltaVo net request get fingerprint error", e);
                    sendError(-1, "Please check data format", "F", ctx);
                    return;
                }
                // Passes the enriched body to the normal request path, which does all validation
                // and sending.
                request(jsonData, ctx);
            }
        });
    }
}
