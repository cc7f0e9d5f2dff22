/*
 * Inspects each response body after its request completes. The body is parsed as a JSON object, a
 * code of 50100 is counted under shepherdAuthException, pre-request responses go to
 * PreRequestManager, and error codes go to UserException and then ErrorCodeHandler. The outcome is
 * reported per pre-request rule id: null on success, "2" for a user exception, "3" for a common
 * error and "1" when reading or parsing fails. Reading consumes the body, so the response is
 * rebuilt with a body made from the saved string.
 */
package com.sankuai.sailor.baseadapter.interceptor;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.codelog.LogManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.c;
import com.sankuai.sailor.baseadapter.mach.prerequest.PreRequestManager;
import com.sankuai.sailor.baseadapter.mach.prerequest.PreRequestMonitor;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.infra.base.errorcode.ErrorCodeHandler;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;
import com.sankuai.sailor.infra.base.network.interceptor.AbstractBodyInterceptor;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 业务拦截器
 */
public class BusinessInterceptor extends AbstractBodyInterceptor implements Interceptor {

    /**
     * This method has its own try block, so a code that is not numeric only logs and reports the
     * error and does not skip the later steps in intercept.
     */
    private void filterSignFail(RetrofitRequest request, JsonObject jsonObject) {
        try {
            if (jsonObject.has("code")) {
                JsonPrimitive code = jsonObject.getAsJsonPrimitive("code");
                if (code.getAsInt() == 50100) {
                    HashMap<String, String> typeTags = new HashMap<>();
                    typeTags.put("type", "check_sign");
                    MonitorReporter.getInstance().recordValue("shepherdAuthException", 1.0F, typeTags);
                    LogManager.logWithClass(BusinessInterceptor.class, " SLShepherdAuth异常-验签", request.getUrl());
                }
            }
        } catch (Exception ex) {
            TunnelLogger.logFormattedThrowable("ApiException", "response error", ex, ex);
            SailorErrorReporter.logException(getClass(), ex);
        }
    }

    private void handlePreRequest(RetrofitRequest request, String responseString) {
        // Only requests that carry a preRequestSessionId header are treated as pre-requests; all
        // others return here.
        String preRequestSessionId = request.getHeader("preRequestSessionId");
        if (TextUtils.isEmpty(preRequestSessionId)) {
            return;
        }
        String preRequestPath = request.getHeader("preRequestPath");
        TunnelLogger.logFormattedTagged("PreRequest", "预请求数据返回，sessionId: {0} path: {1}", preRequestSessionId, preRequestPath);
        // The map starts empty so that a body which fails to parse as JSON still reaches
        // PreRequestManager, as an empty map.
        MachMap modelMap = new MachMap();
        try {
            JSONObject dataJsonObject = new JSONObject(responseString);
            modelMap = DensityUtils2.toMachMap(dataJsonObject);
        } catch (Exception e) {
            androidx.camera.video.e0.c("JSON 解析异常", responseString, "PreRequest");
        }
        PreRequestManager.getInstance().handleResponseBody(preRequestSessionId, preRequestPath, modelMap);
    }

    /**
     * Requests without a preRequestRuleId header report nothing. A null or empty result counts as
     * success, and "1", "2" or "3" marks the failure case chosen in intercept.
     */
    private void reportPreRequestResult(String preRequestRuleId, String result) {
        if (TextUtils.isEmpty(preRequestRuleId)) {
            return;
        }
        boolean preSucceed = TextUtils.isEmpty(result);
        PreRequestMonitor.reportPreResponse(preSucceed, preRequestRuleId, result);
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        RetrofitRequest request = chain.request();
        // The request is sent first, and every later step works on the response that comes back.
        RawResponse rawResponse = chain.proceed(request);
        String preRequestRuleId = request.getHeader("preRequestRuleId");
        String responseString = null;
        try {
            String url = request.getUrl();
            // string() consumes the body stream, so the text is kept in responseString and reused
            // to rebuild the body at the end.
            responseString = rawResponse.body().string();
            // A body that is not a JSON object throws here, goes to the catch block and is
            // reported as "1".
            JsonObject jsonObject = new JsonParser().parse(responseString).getAsJsonObject();
            filterSignFail(request, jsonObject);
            handlePreRequest(request, responseString);
            // ErrorCodeHandler runs only when UserException did not handle the response, so at
            // most one of them processes it.
            boolean handleUserException = UserException.handleException(url, jsonObject, rawResponse);
            boolean processCommonError = false;
            if(!handleUserException){
                processCommonError = ErrorCodeHandler.handleErrorResponse(jsonObject, url);
            }

            if (handleUserException || processCommonError) {
                TunnelLogger.logFormattedTagged("ApiException", "response error, handleUserException: {0}, processCommonError: {1}", handleUserException, processCommonError);
                String preResult;
                if (handleUserException) {
                    preResult = "2";
                } else {
                    // 通用错误
                    preResult = "3";
                }
                reportPreRequestResult(preRequestRuleId, preResult);
            } else {
                reportPreRequestResult(preRequestRuleId, null);
            }
        } catch (Exception e) {
            // Any failure in the steps above, parse errors included, is logged and reported as
            // "1", and the response is still returned.
            TunnelLogger.logFormattedThrowable("ApiException", "response error", e, e);
            SailorErrorReporter.logException(getClass(), e);
            reportPreRequestResult(preRequestRuleId, "1");
        }

        return RawResponse.of(new c.a_2(rawResponse).b(createResponseBody(rawResponse.body(), responseString)).c());
    }
}
