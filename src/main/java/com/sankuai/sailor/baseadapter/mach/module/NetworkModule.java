/*
 * Carries JS network calls into the app's Retrofit and Rx stack and back. request validates the JS
 * arguments, prefixes relative URLs with baseURL, and chooses GET, form POST or JSON POST on
 * MPRequestApi. performRequest turns the raw body into {error: null, data}, and
 * needHandleException can divert flagged server codes into errors. requestWx fetches a fingerprint
 * and then reuses request. Success replies and most error replies go through jsCallback, which
 * posts to the callback's JS handler; preRequest and preRequestAsync only read stored pre-request
 * results by session id.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.facebook.react.uimanager.e0;
import com.sankuai.titans.protocol.utils.NetworkUtils;
import com.sankuai.common.utils.NumberUtils;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.commons.mach.module.MPRequestApi;
import com.sankuai.sailor.baseadapter.interceptor.UserException;
import com.sankuai.sailor.baseadapter.mach.prerequest.PreRequestManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.base.errorcode.ErrorCodeHandler;
import com.sankuai.sailor.infra.base.network.cat.CatNetError;
import com.sankuai.sailor.infra.base.network.retrofit.ApiException;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.base.owl.FingerprintCallback;
import com.sankuai.sailor.infra.base.owl.FingerprintHelper;
import com.sankuai.sailor.infra.bml.BmlManager;
import com.sankuai.sailor.infra.commons.diagnose.NetDiagnoser;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.sankuai.waimai.machpro.worker.MPWorkerContext;
import com.rallavik.android.i18n.I18nFacade;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

@SupportJSThread
public class NetworkModule extends MPModule {

    private static final String TAG_LOGAN = "SailorNet";

    public NetworkModule(MPContext mpContext) {
        super(mpContext);
    }

    @JSMethod(methodName = "baseURL")
    @SupportJSThreadMethod
    public String baseURL() {
        // The location provider is cast to UrlConfigProvider, and CompassUtil turns its product
        // pair into a host.
        AppProviders.UrlConfigProvider urlConfigProvider = (AppProviders.UrlConfigProvider) ProviderHub.getInstance().getLocationProvider();
        Pair<String, String> platformPair = urlConfigProvider.getProductUrl();
        String host = CompassUtil.getPlatformHost(platformPair.first, platformPair.second);
        // When there is no Mach context or no Android Context, e0.e is skipped but the URL is
        // still built and returned.
        if (getMachContext() instanceof MPWorkerContext) {
            // Worker 环境下使用全局 Context
            e0.e(SecurityHelper.getContext(), host);
        } else if (getMachContext() != null && getMachContext().getContext() != null) {
            e0.e(getMachContext().getContext(), host);
        }
        String updateHost = BmlManager.getInstance().replaceHost(host);
        // The result is the host, possibly replaced by BmlManager, followed by the path from the
        // baseline uri props. request prepends this to any URL that does not start with http.
        return updateHost + ((SailorInit.SailorProps) BaselineState.getProps()).uriProps().path();
    }

    @JSMethod(methodName = "getNetworkType")
    @SupportJSThreadMethod
    public String getNetworkType() {
        Context context = getMachContext().getContext();
        return NetworkUtils.getNetworkTypeString(context, "<PRIVACY_TOKEN>");
    }

    @JSMethod(methodName = "preRequest")
    public MachMap preRequest(MachMap params) {
        // Synchronous lookup: returns the stored status when the preRequestSessionId key exists,
        // otherwise null. A key mapped to null gives the session id string "null" through
        // String.valueOf.
        if (params.containsKey("preRequestSessionId")) {
            String sessionId = String.valueOf(params.get("preRequestSessionId"));
            TunnelLogger.logFormattedTagged("PreRequest", "preRequest 桥调用，获取预请求数据，sessionId: {0}", sessionId);
            return PreRequestManager.getInstance().getPreRequestStatus(sessionId);
        } else {
            TunnelLogger.logTagged("PreRequest", "preRequest 桥调用，获取预请求数据，sessionId 为空");
            return null;
        }
    }

    @JSMethod(methodName = "preRequestAsync")
    @SupportJSThreadMethod
    public void preRequestAsync(MachMap params, MPJSCallBack callback) {
        // Asynchronous form of preRequest. When the session id key is missing, only a log is
        // written and the callback is never invoked.
        if (params.containsKey("preRequestSessionId")) {
            String sessionId = String.valueOf(params.get("preRequestSessionId"));
            TunnelLogger.logFormattedTagged("PreRequest", "preRequest 桥调用，获取预请求数据，sessionId: {0}", sessionId);
            // The callback is invoked on the current thread here, not through jsCallback's handler
            // post.
            MachMap result = PreRequestManager.getInstance().getPreRequestStatus(sessionId);
            if (callback != null) {
                callback.invoke(result);
            }
        } else {
            TunnelLogger.logTagged("PreRequest", "preRequest 桥调用，获取预请求数据，sessionId 为空");
        }
    }

    @JSMethod(methodName = "request")
    @SupportJSThreadMethod
    public void request(MachMap machMap, final MPJSCallBack callBack) {
        final String url;
        final String method;
        HashMap<String, Object> params;
        HashMap<String, Object> data;
        Map headers;
        String dataType;
        // All argument parsing sits in one try block. A missing method (toUpperCase on null) or a
        // wrongly typed field, such as params that is not a MachMap, ends in the "Please check
        // data format" error with type H.
        try {
            url = (String) machMap.get("url");
            // Upper-cased so that "get" and "Get" both reach the GET branch below.
            method = ((String) machMap.get("method")).toUpperCase();
            MachMap machParams = (MachMap) machMap.get("params");
            MachMap machData = (MachMap) machMap.get("data");
            params = machParams != null ? DensityUtils2.toHashMap(machParams) : null;
            data = machData != null ? DensityUtils2.toHashMap(machData) : null;
            // Headers are accepted only as a MachMap. Any other value, including absence, means no
            // headers unless a pre-request session adds some.
            if (machMap.get("headers") instanceof MachMap) {
                headers = DensityUtils2.toHashMap((MachMap) machMap.get("headers"));
            } else {
                headers = null;
            }
            // For a pre-request, the session id, the original url and the rule id travel as
            // headers, and PreRequestManager is told the request has started before it is sent. A
            // missing rule id becomes the string "null".
            if (machMap.containsKey("preRequestSessionId")) {
                String sessionId = String.valueOf(machMap.get("preRequestSessionId"));
                if (headers == null) {
                    headers = new HashMap<>();
                }
                headers.put("preRequestSessionId", sessionId);
                headers.put("preRequestPath", url);
                headers.put("preRequestRuleId", String.valueOf(machMap.get("preRequestRuleId")));
                PreRequestManager.getInstance().handleRequestStart(url, sessionId);
            }
            // Defaults to an empty string, which selects form encoding for POST.
            dataType = DensityUtils2.optString(machMap.get("dataType"), "");
        } catch (Exception e) {
            errorCallBack("Please check data format", "H", callBack);
            return;
        }
        // Checked after parsing so that a null or empty url gets its own error message.
        if (TextUtils.isEmpty(url)) {
            errorCallBack("url is null", "H", callBack);
            return;
        }

        String requestUrl = url;
        // A relative URL is joined to baseURL(), so "/order/list" becomes baseURL() +
        // "/order/list". Anything starting with http, https included, is used unchanged.
        if (!requestUrl.startsWith("http")) {
            requestUrl = baseURL() + requestUrl;
        } else {
            BaselineState.getBuild();
        }

        TunnelLogger.logFormattedTagged(TAG_LOGAN, "DaltaVo net request start, url: {0}", requestUrl);
        MPRequestApi machApi = RequestManager.createApi(MPRequestApi.class);
        Observable<ErrorBody> observable;
        // Only GET and POST are accepted, compared after upper-casing. A method such as "PUT" ends
        // in the method error.
        if ("GET".equals(method)) {
            observable = machApi.get(requestUrl, params, headers);
        } else if ("POST".equals(method)) {
            // dataType "json" sends data as a JSON body; any other value sends it as a form.
            if (isJsonType(dataType)) {
                observable = machApi.postWithJson(requestUrl, params, data, headers);
            } else { //默认使用form表单提交
                observable = machApi.post(requestUrl, params, data, headers);
            }
        } else {
            errorCallBack("Must be get or post method", "H", callBack);
            return;
        }
        performRequest(requestUrl, observable, callBack);
    }

    @JSMethod(methodName = "requestWx")
    @SupportJSThreadMethod
    public void requestWx(MachMap params, final MPJSCallBack callback) {
        // The request is sent only once the fingerprint callback fires, so requestWx returns
        // before any network work starts.
        FingerprintHelper.getInstance().requestFingerprint(new FingerprintCallback() {
            @Override
            public void onFingerprint(String fingerPrint) {
                try {
                    MachMap data = (MachMap) params.get("data");
                    if (data == null) {
                        data = new MachMap();
                    }
                    // The fingerprint always goes into data, and for GET also into the query
                    // params, because the GET branch of request sends only params and headers.
                    data.put("fingerPrint", fingerPrint);
                    params.put("data", data);

                    // The method is turned into a string with + "", so a missing method becomes
                    // "null" and skips this branch.
                    if ("GET".equalsIgnoreCase(params.get("method") + "")) {
                        MachMap queryParams = (MachMap) params.get("params");
                        if (queryParams == null) {
                            queryParams = new MachMap();
                        }
                        params.put("params", queryParams);
                        queryParams.put("fingerPrint", fingerPrint);
                    }
                } catch (Exception e) {
                    TunnelLogger.logMessageWithThrowable(TAG_LOGAN, "DaltaVo net request get fingerprint error", e);
                    errorCallBack("Please check data format", "F", callback);
                    return;
                }
                // Delegates to request with the enriched params, so URL building, method checks
                // and error shapes are shared.
                NetworkModule.this.request(params, callback);
            }
        });
    }


    private void performRequest(String url, Observable<ErrorBody> observable, final MPJSCallBack callback) {
        final String requestUrl = url;
        Subscriber<MachMap> subscriber = new Subscriber<MachMap>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                // The cause is logged rather than the wrapping throwable, but JS receives the
                // wrapper's message.
                TunnelLogger.logMessageWithThrowable(TAG_LOGAN, TunnelLogger.formatMessage("DaltaVo net request error, url: {0}", requestUrl), throwable != null ? throwable.getCause() : throwable);
                int errorCode = 0;
                // The error code stays 0 unless the throwable has a cause, which CatNetError maps
                // to a code.
                if (throwable != null && throwable.getCause() != null) {
                    errorCode = CatNetError.getErrorCode((Exception) throwable.getCause());
                }
                errorCallBack(errorCode, throwable.getMessage(), "H", callback);
                // 网络异常，尝试进行网络诊断
                if (!checkContextNull()) {
                    NetDiagnoser.getInstance().onExceptionTrigger(getMachContext().getContext());
                }
            }

            @Override
            public void onNext(MachMap machMap) {
                TunnelLogger.logFormattedTagged(TAG_LOGAN, "DaltaVo net request success, url: {0}", requestUrl);
                // A successful HTTP response can still be a business error. When
                // needHandleException returns an exception, JS gets an error of type B with that
                // code and message instead of the data.
                ApiException apiException = needHandleException(machMap);
                if (apiException != null) {
                    errorCallBack(apiException.code, apiException.message, "B", callback);
                } else {
                    jsCallback(machMap, callback);
                }
            }
        };
        // RequestManager subscribes with its shared lock. onNext receives the mapped MachMap, not
        // the raw ErrorBody.
        RequestManager.subscribe(observable.map(new Func1<ErrorBody, MachMap>() {
            @Override
            public MachMap call(ErrorBody errorBody) {
                // The body is read as text and parsed into data. response.error is null on this
                // path.
                String errorText = errorBody != null ? errorBody.string() : "";
                MachMap response = new MachMap();
                response.put("error", null);
                MachMap data = null;
                try {
                    // An empty or non-JSON body throws, the exception is swallowed and data stays
                    // null, so JS sees {error: null, data: null}.
                    data = DensityUtils2.toMachMap(new JSONObject(errorText == null ? "" : errorText));
                    int code = DensityUtils2.parseInt("" + data.get("code"));
                    // Any non-zero code tags data with type B: {"code": 5} becomes {"code": 5,
                    // "type": "B"}, while code 0 is left as it is.
                    if (code != 0) {
                        data.put("type", "B");
                    }
                } catch (Throwable e) {

                }
                response.put("data", data);
                return response;
            }
        }), subscriber, RequestManager.lock);
    }

    private boolean isJsonType(String dataType) {
        return TextUtils.equals(dataType, "json");
    }

    private boolean checkContextNull() {
        return getMachContext() == null || getMachContext().getContext() == null;
    }

    /**
     * 是否需要进行统一异常处理
     */
    private ApiException needHandleException(MachMap machMap) {
        // A null return means the response is delivered as success. Any failure while reading,
        // such as missing data or a message that is not a String, is swallowed and also returns
        // null.
        ApiException exception = null;
        try {
            MachMap data = (MachMap) machMap.get("data");
            // A missing or unparsable code becomes 0.
            int code = NumberUtils.parseInt("" + data.get("code"), 0);
            // An exception is built only for codes that UserException or ErrorCodeHandler accept.
            if (UserException.shouldHandleError(code) || ErrorCodeHandler.isCommonErrorCode(code)) {
                String errorMsg = (String) data.get("message");
                // The message falls back from message to msg, and then to a localised default
                // string from the I18n client set up in the baseline props.
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = (String) data.get("msg");
                }
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = I18nFacade.getClient(((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().projectId(),
                            ((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().namespaceId()).getString("shouye_default_4");
                }
                exception = new ApiException(code, errorMsg);
            }
        } catch (Exception e) {

        }
        return exception;
    }

    private Context getAndroidContext() {
        // If the Mach context has no Android Context, falls back to the current Activity and then
        // to SecurityHelper's global Context.
        Context context = getMachContext().getContext();
        if (context == null) {
            context = CurrentActivityTracker.instance.getCurrentActivity();
        }
        if (context == null) {
            context = SecurityHelper.getContext();
        }
        return context;
    }

    private void jsCallback(final MachMap param, final MPJSCallBack callback) {
        // The reply is posted to the callback's JS handler, so invoke runs on that handler's
        // thread. With no callback or no handler, the reply is dropped.
        if (callback != null && callback.getJSHandler() != null) {
            callback.getJSHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.invoke(param);
                }
            });
        }
    }

    // 公共错误回调函数
    private void errorCallBack(String msg, MPJSCallBack callback) {
        // Same error shape as the four-argument version, but with code -1 and no type key.
        MachMap error = new MachMap();
        error.put("code", -1);
        error.put("message", msg);
        error.put("errorCodeTip", "");
        MachMap errorMsg = new MachMap();
        errorMsg.put("error", error);
        errorMsg.put("data", null);

        jsCallback(errorMsg, callback);
    }

    // 公共错误回调函数
    private void errorCallBack(String msg, String type, MPJSCallBack callback) {
        // Local failures carry code -1; the caller supplies the type letter.
        errorCallBack(-1, msg, type, callback);
    }

    // 公共错误回调函数
    private void errorCallBack(int errCode, String msg, String type, MPJSCallBack callback) {
        // Error shape: {error: {code, type, message, errorCodeTip: ""}, data: null}. Call sites
        // pass H for argument and transport failures, F for the fingerprint step, and B for codes
        // flagged by needHandleException.
        MachMap error = new MachMap();
        error.put("code", errCode);
        error.put("type", type);
        error.put("message", msg);
        error.put("errorCodeTip", "");
        MachMap errorMsg = new MachMap();
        errorMsg.put("error", error);
        errorMsg.put("data", null);

        jsCallback(errorMsg, callback);
    }

}
