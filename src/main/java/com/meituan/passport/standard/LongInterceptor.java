/*
 * Adds passport mtcp-* headers to outgoing nvnetwork requests and checks their responses for
 * auth-failure codes that should log the user out. intercept runs prepareRequest first, then maps
 * each response through processResponse together with the request actually sent, so both halves
 * see the same headers. A request is tagged only when the StandardHornUtils switch is on, the
 * request lacks mtcp-version and shouldInterceptUrl accepts its URL. processResponse acts only on
 * responses to tagged requests. An exception in either half is logged, and the untouched request
 * or response is used instead.
 */
package com.meituan.passport.standard;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RxInterceptor;
import com.dianping.nvnetwork.HttpResponse2;
import com.meituan.passport.standard.utils.PassportLog;
import com.meituan.passport.standard.utils.PassportUtils;
import com.meituan.passport.standard.utils.RequestMonitor;
import com.meituan.passport.standard.utils.StandardHornUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.Observable;

public final class LongInterceptor implements RxInterceptor {

    @Override
    public final Observable<HttpResponse2> intercept(RxInterceptor.Chain chain) {
        Request request = chain.request();
        Request modifiedRequest;
        // On a throw the original request is kept and processResponse still runs on it, passing it
        // through because it lacks mtcp-version.
        try {
            modifiedRequest = prepareRequest(request);
        } catch (Throwable e) {
            PassportLog.warn("MTLongInterceptor.req ", "e = " + e.getMessage(), "");
            modifiedRequest = null;
        }
        if (modifiedRequest != null) {
            request = modifiedRequest;
        }
        final Request finalModifiedRequest = request;
        return chain.proceed2(request).map(new rx.functions.Func1() {
            @Override
            public final Object call(Object o) {
                HttpResponse2 response = (HttpResponse2) o;
                HttpResponse2 modifiedResponse;
                try {
                    modifiedResponse = processResponse(response, finalModifiedRequest);
                } catch (Throwable e) {
                    PassportLog.warn("MTLongInterceptor.resp ", "e = " + e.getMessage(), "");
                    modifiedResponse = null;
                }
                return modifiedResponse != null ? modifiedResponse : response;
            }
        });
    }

    /**
     * Every exit reports timing via reportRequestCost with the entry times, a flag for whether the
     * request was tagged, and a label naming the exit.
     */
    public static Request prepareRequest(Request request) {
        long nanoStartTime = System.nanoTime();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        if (!StandardHornUtils.initHornConfig()) {
            PassportUtils.reportRequestCost(request, nanoStartTime, false, "checkHorn", currentThreadTimeMillis);
            return request;
        }

        // A null map from n() becomes empty, so the version check fails and the token search below
        // finds nothing.
        Map requestHeaders = request.n();
        if (requestHeaders == null) {
            requestHeaders = new HashMap();
        }
        // A request already carrying mtcp-version is sent unchanged, so a second pass adds no
        // duplicate headers.
        if (requestHeaders.containsKey("mtcp-version")) {
            PassportUtils.reportRequestCost(request, nanoStartTime, false, "checkVersion", currentThreadTimeMillis);
            return request;
        }
        if (!StandardHornUtils.shouldInterceptUrl(request.N())) {
            RequestMonitor.reportRequestUrl(request, null, false);
            PassportUtils.reportRequestCost(request, nanoStartTime, false, "checkWhiteList", currentThreadTimeMillis);
            return request;
        }
        RequestMonitor.reportRequestUrl(request, null, true);

        Request.Builder builleder = request.z();
        // Added even when no token follows, because processResponse uses it to recognize tagged
        // requests.
        builleder.addHeaders("mtcp-version", "1");
        String token = PassportUtils.getToken();
        if (TextUtils.isEmpty(token)) {
            Request req = builleder.build();
            PassportUtils.reportRequestCost(req, nanoStartTime, true, "checkLogin", currentThreadTimeMillis);
            return req;
        }

        String providerName = PassportUtils.getProviderName();
        if (!TextUtils.isEmpty(providerName)) {
            builleder.addHeaders("tk-context", providerName);
        }
        // requestHeaders belong to the original request, so headers just added to the builder are
        // never matched. Example: if header X holds token abc, the request gets mtcp-tn: X instead
        // of a second copy of abc.
        if (StandardHornUtils.isCtnEnabled()) {
            // If the token already sits in some header, point to that header's name instead of adding it again
            Iterator iterator = requestHeaders.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (TextUtils.equals((CharSequence) entry.getValue(), token)) {
                    builleder.addHeaders("mtcp-tn", (String) entry.getKey());
                    Request req = builleder.build();
                    PassportUtils.reportRequestCost(req, nanoStartTime, true, "HasHit", currentThreadTimeMillis);
                    return req;
                }
            }
        }
        builleder.addHeaders("mtcp-token", token);
        Request req = builleder.build();
        PassportUtils.reportRequestCost(req, nanoStartTime, true, "HasHit", currentThreadTimeMillis);
        return req;
    }

    /**
     * Only tagged requests with a non-empty mtcp-error-code reach the logout decision; every other
     * path returns the response as received.
     */
    public static HttpResponse2 processResponse(HttpResponse2 response, Request finalModifiedRequest) {
        long nanoStartTime = System.nanoTime();
        Map hds = response.headers();
        if (hds == null) {
            PassportUtils.reportResponseCost(nanoStartTime, response, "header_is_null", false);
            return response;
        }
        String errorCode = (String) hds.get("mtcp-error-code");
        if (TextUtils.isEmpty(errorCode)) {
            // -999 is reported as the code when mtcp-error-code is absent or empty.
            RequestMonitor.reportResponseUrl(finalModifiedRequest, null, false, "-999");
            PassportUtils.reportResponseCost(nanoStartTime, response, "未命中标准化", false);
            return response;
        }

        Map requestHeaders = finalModifiedRequest.n();
        if (!(requestHeaders != null && requestHeaders.containsKey("mtcp-version"))) {
            RequestMonitor.reportResponseUrl(finalModifiedRequest, null, false, errorCode);
            PassportUtils.reportResponseCost(nanoStartTime, response, "未命中标准化", false);
            return response;
        }
        RequestMonitor.reportResponseUrl(finalModifiedRequest, null, true, errorCode);

        // An mtcp-ct-handle header means an earlier pass already handled this response. A
        // soft-auth value of 1 skips logout without adding the marker.
        if (hds.containsKey("mtcp-ct-handle")) {
            PassportUtils.reportResponseCost(nanoStartTime, response, "标准化请求已处理", true);
            return response;
        } else if ("1".equals(hds.get("mtcp-soft-auth"))) {
            PassportUtils.reportResponseCost(nanoStartTime, response, "soft-auth跳过退登", false);
            return response;
        } else {
            // Below, mtcp-ct-handle: 1 is put into the map from response.headers(), and each
            // return is built from the builder that was given that map.
            HttpResponse2.Builder builder = response.newBuilder();
            HashMap<String, String> hashMap = response.headers();
            builder.headers(hashMap);
            hashMap.put("mtcp-ct-handle", "1");

            String url = finalModifiedRequest.N();
            // 400 and 431 (request headers too large) are reported as oversized requests and never
            // log the user out.
            if (response.statusCode() == 400 || response.statusCode() == 431) {
                PassportLog.warn("MTLongInterceptor.resp", ",resp.statusCode() = " + response.statusCode(), "url = " + url);
                RequestMonitor.reportRequestOversize(response.statusCode(), PassportUtils.getUrlKey(url), "长链");
                HttpResponse2 req = builder.build();
                PassportUtils.reportResponseCost(nanoStartTime, req, "请求超长", true);
                return req;
            }

            String mErrorCode = (String) hds.get("mtcp-error-code");
            // Codes outside authErrorCodes, e.g. 500, are only marked; 401 goes on to the token
            // check.
            if (!InterceptorProviderImpl.authErrorCodes.contains(mErrorCode)) {
                HttpResponse2 req = builder.build();
                PassportUtils.reportResponseCost(nanoStartTime, req, "不退登,非鉴权失败", true);
                return req;
            }

            // Recovers the token the request carried, through the header named by mtcp-tn when
            // prepareRequest set it, otherwise from mtcp-token.
            String reqToken = "";
            Map headers = finalModifiedRequest.n();
            if (headers != null) {
                String ctnName = (String) headers.get("mtcp-tn");
                if (!TextUtils.isEmpty(ctnName)) {
                    reqToken = (String) headers.get(ctnName);
                } else {
                    reqToken = (String) headers.get("mtcp-token");
                }
            }
            String nowToken = PassportUtils.getToken();
            // Logs out when the sent and current tokens are equal or both empty. If abc was sent
            // and the current token is xyz, the session is kept, because the failure concerns a
            // replaced token. The label records what tryToLogout returned.
            if (TextUtils.isEmpty(reqToken) && TextUtils.isEmpty(nowToken) || TextUtils.equals(reqToken, nowToken)) {
                String result = PassportUtils.tryToLogout(url, mErrorCode, "长链") ? "退登弹窗" : "退登不弹窗";
                HttpResponse2 req = builder.build();
                PassportUtils.reportResponseCost(nanoStartTime, req, result, true);
                return req;
            }
            PassportLog.warn("MTLongInterceptor.resp", ",不退登,token不一致,", "url = " + url);
            HttpResponse2 req = builder.build();
            PassportUtils.reportResponseCost(nanoStartTime, req, "不退登,token不一致", true);
            return req;
        }
    }
}
