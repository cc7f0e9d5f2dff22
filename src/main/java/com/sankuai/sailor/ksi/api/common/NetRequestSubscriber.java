/*
 * Receives the outcome of a network request and routes it back to the caller's API context.
 * Transport failures are logged, turned into a cat error code and an HTTP status, and sent through
 * sendErrorResponse with the tag "H". Network diagnosis then runs if the context has an activity.
 * A successful response is checked for a business code under data. A code claimed by the user or
 * common error handlers becomes an error sent through sendError with the tag "B", and any other
 * response is passed to onSuccess unchanged.
 */
package com.sankuai.sailor.ksi.api.common;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.common.utils.NumberUtils;
import com.sankuai.meituan.retrofit2.exception.HttpException;
import com.sankuai.sailor.baseadapter.interceptor.UserException;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.errorcode.ErrorCodeHandler;
import com.sankuai.sailor.infra.base.network.cat.CatNetError;
import com.sankuai.sailor.infra.base.network.retrofit.ApiException;
import com.sankuai.sailor.infra.commons.diagnose.NetDiagnoser;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.rallavik.android.i18n.I18nFacade;

import java.util.HashMap;

import rx.Subscriber;

public final class NetRequestSubscriber extends Subscriber<Object> {

    public final SLNetworkApi api;
    public final String url;
    public final KsiApiContext callback;

    public NetRequestSubscriber(SLNetworkApi api, String url, KsiApiContext callback) {
        this.api = api;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
        // ignore, onNext
    }

    @Override
    public void onError(Throwable tr) {
        TunnelLogger.logFormattedThrowable("SLNetworkApi", "DaltaVo net request error, url: {0}", null != tr ? tr.getCause() : tr, url);
        int catErrorCode = 0;
        // The cat code is taken from the wrapped cause, not from the throwable itself; with no
        // cause it stays 0.
        if (null != tr && null != tr.getCause()) {
            catErrorCode = CatNetError.getErrorCode((Exception) tr.getCause());
        }
        // The status defaults to 200 and is replaced only when the failure is an HttpException
        // carrying its own code.
        int httpCode = 200;
        if (tr instanceof HttpException) {
            httpCode = ((HttpException) tr).code();
        }
        String errorMsg = tr.getMessage();
        api.sendErrorResponse(catErrorCode, httpCode, errorMsg, "H", callback);
        // Diagnosis needs an activity, so it is skipped for a context without one.
        if (null != callback.getActivity()) {
            NetDiagnoser.getInstance().onExceptionTrigger(callback.getActivity());
        }
    }

    @Override
    public void onNext(Object o) {
        HashMap response = (HashMap) o;
        TunnelLogger.logFormattedTagged("SLNetworkApi", "DaltaVo net request success, url: {0}", url);
        // 业务错误码转换为 ApiException，解析失败按成功处理
        ApiException apiException;
        try {
            HashMap data = (HashMap) response.get("data");
            // Concatenating with an empty string lets both numeric and string codes parse; a
            // missing or unparsable code becomes 0.
            int code = NumberUtils.parseInt("" + data.get("code"), 0);
            if (UserException.shouldHandleError(code) || ErrorCodeHandler.isCommonErrorCode(code)) {
                // The message falls back from "message" to "msg" and then to a default text from
                // the i18n client for the current project and namespace.
                String message = (String) data.get("message");
                if (TextUtils.isEmpty(message)) {
                    message = (String) data.get("msg");
                }
                if (TextUtils.isEmpty(message)) {
                    message = I18nFacade.getClientByKey(((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().projectId(),
                            ((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().namespaceId())
                            .getString("shouye_default_4");
                }
                apiException = new ApiException(code, message);
            } else {
                apiException = null;
            }
        } catch (Exception e) {
            // Lands here when data is absent or a value has the wrong type, for example a message
            // that is not a String.
            apiException = null;
        }
        if (null != apiException) {
            api.sendError(apiException.code, apiException.message, "B", callback);
        } else {
            callback.onSuccess(response);
        }
    }
}
