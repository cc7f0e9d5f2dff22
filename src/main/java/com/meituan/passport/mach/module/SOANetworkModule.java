/*
 * Gives JS the current network type, the API base URL, the environment name and an HTTP request
 * bridge. getNetworkType turns the connectivity state into a label by way of getNetworkTypeInner
 * and getNetworkClass. request validates a MachMap, builds a GET or POST through the shared
 * Retrofit client, and answers the JS callback with an {error, data} map. Every request result
 * reaches JS through jsCallback, which posts it to the callback's JS Handler instead of invoking
 * it directly.
 */
package com.meituan.passport.mach.module;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dianping.nvnetwork.cache.CommonUtils;
import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.passport.oversea.GsonProvider;
import com.meituan.passport.oversea.network.api.GeneralApiClient;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.switchtestenv.DevOnekeySwitchTestEnv;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.HashMap;

import org.json.JSONObject;

public class SOANetworkModule extends MPModule {

    /**
     * These are the codes returned by getNetworkTypeInner; getNetworkType turns them into labels,
     * and NETWORK_UNKNOWN or any unlisted code ends up as "unknown".
     */
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_5G = 5;
    public static final int NETWORK_WIFI = 0;
    public static final int NETWORK_UNKNOWN = -2;
    private static final String TAG_LOGAN = "SailorNet";
    public SOANetworkModule(MPContext mpContext) {
        super(mpContext);
    }

    /**
     * Any Throwable, including one from a null ConnectivityManager, is reported as not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Buckets a TelephonyManager network type into the values of NETWORK_2G to NETWORK_5G, and
     * returns NETWORK_UNKNOWN for anything not listed. Bare numbers are matched exactly as
     * written.
     */
    private static int getNetworkClass(int netType) {
        switch(netType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case 16:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case 11:
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return 2;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case 17:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return 3;
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_LTE:
            case 19:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return -2;
        }
    }

    /**
     * Returns -1 when offline, 0 for Wi-Fi and a generation code for mobile. Other transports and
     * any exception return -2.
     */
    public static int getNetworkTypeInner(Context context) {
        if (!isNetworkConnected(context)) {
            return -1;
        } else {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                int netType = activeNetworkInfo.getType();
                if (netType == ConnectivityManager.TYPE_WIFI) {
                    return 0;
                }

                if (netType == ConnectivityManager.TYPE_MOBILE) {
                    // The telephony manager comes from Privacy.createTelephonyManager with the tag
                    // "mach_pro". For example, an LTE network maps to 4.
                    return getNetworkClass(Privacy.createTelephonyManager(context.getApplicationContext(), "mach_pro").getNetworkType());
                }
            } catch (Throwable e) {
            }

            return -2;
        }
    }

    @JSMethod(methodName = "getNetworkType")
    public String getNetworkType() {
        // Starts as "unknown", so a missing context, a caught exception or code -2 all return
        // "unknown".
        String result = "unknown";
        try {
            MPContext machContext = getMachContext();
            if (machContext == null) {
                return result;
            }
            int networkType = getNetworkTypeInner(machContext.getContext());
            switch (networkType){
                case NETWORK_NONE:
                    result = "none";
                    break;
                case NETWORK_WIFI:
                    result = "wifi";
                    break;
                case NETWORK_2G:
                    result = "2g";
                    break;
                case NETWORK_3G:
                    result = "3g";
                    break;
                case NETWORK_4G:
                    result = "4g";
                    break;
                case NETWORK_5G:
                    result = "5g";
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            CommonUtils.logSdk(e.getMessage());
        }
        return result;
    }

    private boolean checkContextNull() {
        return getMachContext() == null || getMachContext().getContext() == null;
    }

    @JSMethod(methodName = "baseURL")
    public String baseURL() {
        // With a context the URL comes from getApiUrl; without one, getBaseUrl is used. request
        // prefixes relative URLs with this value.
        if (!checkContextNull()) {
            return GeneralApiClient.getInstance().getApiUrl(getMachContext().getContext());
        }
        return GeneralApiClient.getInstance().getBaseUrl();
    }

    /**
     * 获取当前网络环境
     * @return 环境名称
     */
    @JSMethod(methodName = "getEnv")
    public MachMap getEnv(){
        MachMap result = new MachMap();
        String env = DevOnekeySwitchTestEnv.getCurrentEnvName(getMachContext().getContext());
        if(!TextUtils.isEmpty(env)){
            // The word 环境 is stripped, so a name like 测试环境 is reported as 测试. An empty name leaves
            // the map without an env key.
            result.put("env",env.replace("环境",""));
        }
        return result;
    }


    /**
     * 请求网络
     *
     * 请求参数如下:
     * {
     * 	url: string,
     * 	method: string, // get or post
     * 	params: mach.Map,
     * 	headers: mach.Map,
     * 	data: mach.Map,
     * 	dataType: string, // json
     * }
     *
     * @param info 请求参数
     * @param back 回调
     */
    @JSMethod(methodName = "request")
    public void request(final MachMap info, final MPJSCallBack back) {
        final String url;
        String method;
        HashMap<String, Object> params;
        HashMap<String, Object> data;
        HashMap<String, Object> headers;
        String dataType;
        try {
            // A wrong type or a missing method, where toUpperCase runs on null, throws into the
            // catch below. That yields the data-format error with code -1.
            url = (String) info.get("url");
            method = ((String) info.get("method")).toUpperCase();

            MachMap value1 = (MachMap) info.get("params");
            MachMap value2 = (MachMap) info.get("data");
            headers = null;
            params = value1 != null ? DensityUtils2.toHashMap(value1) : null;
            data = value2 != null ? DensityUtils2.toHashMap(value2) : null;
            // headers are accepted only as a MachMap; any other type is dropped, and null headers
            // are sent.
            if (info.get("headers") instanceof MachMap) {
                headers = DensityUtils2.toHashMap((MachMap) info.get("headers"));
            }
            dataType = DensityUtils2.optString(info.get("dataType"), "");
            // The whole request map is logged as JSON under the URL before any validation of the
            // URL itself.
            MiscUtils.logPassport("SOANetwork.request", url, GsonProvider.getInstance().getGson().toJson(info));
        } catch (Exception e) {
            errorCallBack("Please check data format", "H", back);
            return;
        }

        // url may still be null here because the cast allows it. Both null and empty stop the
        // request with code -1.
        if (TextUtils.isEmpty(url)) {
            errorCallBack("url is null", "H", back);
            return;
        }

        String queryUrl = url;
        // Relative paths get baseURL() prepended, so "/user/info" becomes baseURL() +
        // "/user/info". Anything starting with "http", including "https", is used as is.
        if (!url.startsWith("http")) {
            queryUrl = baseURL() + url;
        }
        // params is never null for the API calls, while data and headers may be.
        if (params == null) {
            params = new HashMap<>();
        }
        MPRequestApi generalApi = GeneralApiClient.getInstance().getRetrofit().e(MPRequestApi.class);
        Call<ErrorBody> call;
        // method was upper-cased, so "get" and "Get" both match. POST uses the JSON variant only
        // when dataType is exactly "json". Any other method answers with an error before a call is
        // built.
        if ("GET".equals(method)) {
            call = generalApi.get(queryUrl, params, headers);
        } else if ("POST".equals(method)) {
            if (isJsonType(dataType)) {
                call = generalApi.postWithJson(queryUrl, params, data, headers);
            } else {
                call = generalApi.post(queryUrl, params, data, headers);
            }
        } else {
            errorCallBack("Must be get or post method", "H", back);
            return;
        }
        // Both outcomes go through jsCallback, so the JS callback runs on its Handler.
        call.enqueue(new Callback<ErrorBody>() {
            @Override
            public final void onResponse(Call<ErrorBody> call, Response<ErrorBody> response) {
                jsCallback(callBackData(response), back);
            }

            @Override
            public final void onFailure(Call<ErrorBody> call, Throwable t) {
                String msg = t.getMessage();
                // Transport failures report code 0, unlike the -1 used for input errors, and carry
                // the throwable's message.
                errorCallBack(0, msg, "H", back);
            }
        });
    }

    private boolean isJsonType(String dataType) {
        return TextUtils.equals(dataType, "json");
    }

    /**
     * Builds {error: null, data: body} for every HTTP response. body is the parsed JSON as a
     * MachMap, or stays empty when parsing fails. A code field that parses to a non-zero value
     * adds type "B", which sets business errors apart from the "H"-typed errors of errorCallBack.
     */
    private MachMap callBackData(Response<ErrorBody> response) {
        String bodyStr = response != null && response.getBody() != null ? response.getBody().string() : "";
        MiscUtils.logPassport("SOANetwork.callBackData", response.getUrl(),bodyStr);
        MachMap error = new MachMap();
        error.put("error", null);
        MachMap body = new MachMap();
        try {
            // An empty body makes new JSONObject("") throw JSONException; the catch logs it and
            // leaves body empty.
            body = DensityUtils2.toMachMap(new JSONObject(bodyStr != null ? bodyStr : ""));

            int code = DensityUtils2.parseInt("" + body.get("code"));
            if (code != 0) {
                body.put("type", "B");
            }
        } catch (Throwable e) {
            MiscUtils.logPassport("SOANetwork.callBackData", e.getMessage(),"error");
        }
        error.put("data", body);
        return error;
    }

    private void errorCallBack(String value, String type, MPJSCallBack back) {
        // Input-validation errors always use code -1.
        errorCallBack(-1, value, type, back);
    }

    /**
     * This is the reverse of callBackData's shape: error is filled and data is null, so JS can
     * branch on error first.
     */
    private void errorCallBack(int code, String value, String type, MPJSCallBack back) {
        MiscUtils.logPassport("SOANetwork.errorCallBack", value,type);
        MachMap error = new MachMap();
        error.put("code", code);
        error.put("type", type);
        error.put("message", value);
        error.put("errorCodeTip", "");
        MachMap result = new MachMap();
        result.put("error", error);
        result.put("data", null);
        jsCallback(result, back);
    }

    /**
     * 通过 JS 线程的 Handler 异步执行 JS 回调
     *
     * @param json 回调数据
     * @param mpjsCallBack JS 回调
     */
    private void jsCallback(final MachMap json, final MPJSCallBack mpjsCallBack) {
        // Without a callback or its Handler, the result is dropped. Posting a CallbackRunnable
        // makes the invoke happen on that Handler's thread.
        if (null == mpjsCallBack) {
            return;
        }
        final Handler jsHandler = mpjsCallBack.getJSHandler();
        if (null == jsHandler) {
            return;
        }
        jsHandler.post(new CallbackRunnable(mpjsCallBack, json));
    }
}
