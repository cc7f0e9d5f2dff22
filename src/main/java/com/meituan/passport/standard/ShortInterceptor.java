/*
 * Applies the same passport header tagging and auth-failure logout to OkHttp calls. intercept
 * calls prepareRequest, proceeds, then passes the response and the tagged request to
 * processResponse. If prepareRequest throws, the original request is sent and processResponse is
 * skipped entirely; if processResponse throws, the raw response is returned. Tagging depends on
 * the StandardHornUtils switch, an absent mtcp-version header, and shouldInterceptUrl.
 */
package com.meituan.passport.standard;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.passport.standard.utils.PassportLog;
import com.meituan.passport.standard.utils.PassportUtils;
import com.meituan.passport.standard.utils.RequestMonitor;
import com.meituan.passport.standard.utils.StandardHornUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ShortInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request modifiedRequest = null;
        try {
            modifiedRequest = prepareRequest(request);
        } catch (Throwable e) {
            PassportLog.warn("MTShortInterceptor.req", "e = " + e.getMessage(), "");
        }
        // modifiedRequest is null only after a throw, since prepareRequest returns a request on
        // every path.
        if (modifiedRequest == null) {
            return chain.proceed(request);
        }
        Response response = chain.proceed(modifiedRequest);
        Response modifiedResponse = null;
        try {
            modifiedResponse = processResponse(response, modifiedRequest);
        } catch (Throwable e) {
            PassportLog.warn("MTShortInterceptor.resp", "e = " + e.getMessage(), "");
        }
        return modifiedResponse != null ? modifiedResponse : response;
    }

    /**
     * Exits mirror the long-link version, each reporting timing through reportRequestCost with a
     * tagged flag and a label.
     */
    public static Request prepareRequest(Request request) {
        long nanoStartTime = System.nanoTime();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        if (!StandardHornUtils.initHornConfig()) {
            PassportUtils.reportRequestCost(request, nanoStartTime, false, "checkHorn", currentThreadTimeMillis);
            return request;
        }

        Headers headers = request.headers();
        // A non-empty mtcp-version, which Headers.get matches case-insensitively, sends the
        // request as is.
        if (!TextUtils.isEmpty(headers.get("mtcp-version"))) {
            RequestMonitor.reportRequestUrl(null, request, false);
            PassportUtils.reportRequestCost(request, nanoStartTime, false, "checkVersion", currentThreadTimeMillis);
            return request;
        }
        // This is reported with true before the whitelist check, so URLs that shouldInterceptUrl
        // then rejects are reported with true as well.
        RequestMonitor.reportRequestUrl(null, request, true);
        if (!StandardHornUtils.shouldInterceptUrl(request.url().toString())) {
            PassportUtils.reportRequestCost(request, nanoStartTime, false, "checkWhiteList", currentThreadTimeMillis);
            return request;
        }

        Request.Builder builleder = request.newBuilder();
        // Added even without a token, because processResponse needs it to treat the response as
        // standardized.
        builleder.addHeader("mtcp-version", "1");
        String token = PassportUtils.getToken();
        if (TextUtils.isEmpty(token)) {
            Request req = builleder.build();
            PassportUtils.reportRequestCost(req, nanoStartTime, true, "checkLogin", currentThreadTimeMillis);
            return req;
        }

        String providerName = PassportUtils.getProviderName();
        if (!TextUtils.isEmpty(providerName)) {
            builleder.addHeader("tk-context", providerName);
        }
        // headers is the original request's list, scanned in order, so the first header whose
        // value equals the token names mtcp-tn. Example: with headers A: 1 and X: abc and token
        // abc, the request gets mtcp-tn: X and no mtcp-token.
        if (StandardHornUtils.isCtnEnabled()) {
            // If the token already sits in some header, point to that header's name instead of adding it again
            for (int i = 0; i < headers.size(); i++) {
                if (TextUtils.equals(headers.value(i), token)) {
                    builleder.addHeader("mtcp-tn", headers.name(i));
                    Request req = builleder.build();
                    PassportUtils.reportRequestCost(req, nanoStartTime, true, "HasHit", currentThreadTimeMillis);
                    return req;
                }
            }
        }
        builleder.addHeader("mtcp-token", token);
        Request req = builleder.build();
        PassportUtils.reportRequestCost(req, nanoStartTime, true, "HasHit", currentThreadTimeMillis);
        return req;
    }

    /**
     * Unlike the long-link version, the mtcp-ct-handle check wraps all the work, and an already
     * marked response skips to the final pass-through.
     */
    public static Response processResponse(Response response, Request finalModifiedRequest) {
        long nanoStartTime = System.nanoTime();
        Headers headers = response.headers();
        if (headers == null) {
            PassportUtils.reportResponseCost(nanoStartTime, response, "header_is_null", false);
            return response;
        }
        String errorCode = headers.get("mtcp-error-code");
        if (TextUtils.isEmpty(errorCode)) {
            // -999 is reported as the code when mtcp-error-code is absent or empty.
            RequestMonitor.reportResponseUrl(null, finalModifiedRequest, false, "-999");
            PassportUtils.reportResponseCost(nanoStartTime, response, "未命中标准化", false);
            return response;
        }

        Headers requestHeaders = finalModifiedRequest.headers();
        // Responses to untagged requests are reported but not acted on.
        if (requestHeaders == null || TextUtils.isEmpty(requestHeaders.get("mtcp-version"))) {
            RequestMonitor.reportResponseUrl(null, finalModifiedRequest, false, errorCode);
            PassportUtils.reportResponseCost(nanoStartTime, response, "未命中标准化", false);
            return response;
        }
        RequestMonitor.reportResponseUrl(null, finalModifiedRequest, true, errorCode);

        if (TextUtils.isEmpty(headers.get("mtcp-ct-handle"))) {
            if ("1".equals(headers.get("mtcp-soft-auth"))) {
                PassportUtils.reportResponseCost(nanoStartTime, response, "soft-auth跳过退登", false);
                return response;
            }

            Response.Builder builder = response.newBuilder();
            // Every response returned below carries mtcp-ct-handle: 1, so a later pass over it
            // goes straight to the final pass-through.
            builder.addHeader("mtcp-ct-handle", "1");
            String url = finalModifiedRequest.url().toString();
            // 400 and 431 (request headers too large) are reported as oversized requests, without
            // logout.
            if (response.code() == 400 || response.code() == 431) {
                PassportLog.warn("MTShortInterceptor.resp", ",resp.statusCode() = " + response.code(), "url = " + url);
                RequestMonitor.reportRequestOversize(response.code(), PassportUtils.getUrlKey(url), "短链");
                response = builder.build();
                PassportUtils.reportResponseCost(nanoStartTime, response, "请求超长", true);
                return response;
            }

            String mErrorCode = headers.get("mtcp-error-code");
            // Codes outside authErrorCodes only get the marker: 500 returns here, while 401 goes
            // on.
            if (!InterceptorProviderImpl.authErrorCodes.contains(mErrorCode)) {
                response = builder.build();
                PassportUtils.reportResponseCost(nanoStartTime, response, "不退登,非鉴权失败", true);
                return response;
            }

            // Reads back the token the request carried, via the header named by mtcp-tn when
            // present, otherwise from mtcp-token. Headers.get returns null for a missing header.
            String reqToken = "";
            Headers headers2 = finalModifiedRequest.headers();
            if (headers2 != null) {
                String ctnName = headers2.get("mtcp-tn");
                if (!TextUtils.isEmpty(ctnName)) {
                    reqToken = headers2.get(ctnName);
                } else {
                    reqToken = headers2.get("mtcp-token");
                }
            }
            String nowToken = PassportUtils.getToken();
            // Logs out only when the sent and current tokens match or both are empty. If abc was
            // sent and the current token is xyz, logout is skipped and the mismatch is logged.
            if (TextUtils.isEmpty(reqToken) && TextUtils.isEmpty(nowToken) || TextUtils.equals(reqToken, nowToken)) {
                String result = PassportUtils.tryToLogout(url, mErrorCode, "短链") ? "退登弹窗" : "退登不弹窗";
                response = builder.build();
                PassportUtils.reportResponseCost(nanoStartTime, response, result, true);
                return response;
            }
            PassportLog.warn("MTShortInterceptor.resp", ",不退登,token不一致,", "url = " + url);
            response = builder.build();
            PassportUtils.reportResponseCost(nanoStartTime, response, "不退登,token不一致", true);
            return response;
        }
        // Reached only when mtcp-ct-handle is already set.
        PassportUtils.reportResponseCost(nanoStartTime, response, "标准化请求已处理", true);
        return response;
    }
}
