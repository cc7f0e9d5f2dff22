/*
 * Web-page lifecycle for the Titans container. It records the URL when a page starts, and on
 * finish it dismisses loading and checks the page. Load, HTTP and SSL errors are reported, with
 * that recorded URL, to the exception reporter and the log. Both loading hooks pass their URL
 * through the static addCommonParams, which adds common network parameters only for hosts matching
 * DOMAIN_PATTERN; neither hook intercepts the load, since both return false.
 */
package com.sankuai.sailor.infra.contianer.knb.titans;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.Gson;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.exceptionReport.ExceptionReporter;
import com.sankuai.sailor.infra.base.i18n.I18nManager;
import com.sankuai.sailor.infra.base.network.NetworkParams;
import com.sankuai.sailor.infra.commons.page.SinglePageManager;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.lifecycle.WebOverrideUrlLoadingParam;
import com.sankuai.titans.protocol.lifecycle.WebPageLifeCycleAdapter;
import com.sankuai.titans.protocol.lifecycle.WebUrlLoadParam;
import com.sankuai.titans.protocol.utils.SslErrorHandler;
import com.sankuai.titans.protocol.utils.WebResourceError;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 网页生命周期：为受信域名的链接追加公共参数，并上报加载错误
 */

public final class TitansWebPageLifeCycle extends WebPageLifeCycleAdapter {
    /**
     * With matches(), a host passes if it is one of the listed names under .example, optionally
     * with subdomains, or exactly travelsite.example with an optional trailing dot. So
     * "m.apphost.example" matches, while "m.travelsite.example" and "apphost.example." do not.
     */
    public static final Pattern DOMAIN_PATTERN = Pattern.compile("^(.*\\.)?((corpsite|apphost|ticketsite|reviewsite|reviewmirror|deliverysite|deliveryapp)\\.example)|(travelsite\\.example)(\\.)?$");
    /**
     * URL of the last page started; empty until the first one, and included in every error report.
     */
    public String pageUrl = "";

    @Override
    public void onWebPageStarted(ITitansWebPageContext iTitansWebPageContext, String url, Bitmap favicon) {
        pageUrl = url;
        TunnelLogger.logRawTagged("TitansWebPageLifecycleImpl", "onWebPageStarted " + url);
    }

    @Override
    public void onWebPageFinish(ITitansWebPageContext iTitansWebPageContext) {
        super.onWebPageFinish(iTitansWebPageContext);
        iTitansWebPageContext.getContainerContext().dismissLoading();
        SinglePageManager.getInstance().checkPageFromContext(iTitansWebPageContext, iTitansWebPageContext.getUrl());
        TunnelLogger.logRawTagged("TitansWebPageLifecycleImpl", "onWebPageFinish");
    }

    @Override
    public void onWebReceivedError(ITitansWebPageContext iTitansWebPageContext, String errorUrl, int errorCode, String description) {
        // The same text goes to both the exception reporter and the tunnel log.
        StringBuilder builder = new StringBuilder();
        builder.append("onWebReceivedError ");
        builder.append("errorUrl:")
                .append(errorUrl)
                .append(" errorCode:")
                .append(errorCode)
                .append(" errorDescription:")
                .append(description)
                .append(" pageUrl:")
                .append(pageUrl);

        ExceptionReporter.getInstance().reportTitansInfo("onWebReceivedError", pageUrl, builder.toString());
        TunnelLogger.logRawTagged("TitansWebPageLifecycleImpl", builder.toString());
    }

    @Override
    public void onWebReceivedError(ITitansWebPageContext iTitansWebPageContext, WebResourceRequest request, WebResourceError error) {
        StringBuilder builder = new StringBuilder();
        // Request and error are each optional; with both null, the text is just " pageUrl:"
        // followed by the page URL.
        if (request != null) {
            builder.append("onWebReceivedError request:")
                    .append(request.getUrl());
        }
        if (error != null) {
            builder.append(" errorCode:")
                    .append(error.getErrorCode())
                    .append(" error:")
                    .append(error.getDescription());
        }
        builder.append(" pageUrl:")
                .append(pageUrl);
        ExceptionReporter.getInstance().reportTitansInfo("onWebReceivedError", pageUrl, builder.toString());
        TunnelLogger.logRawTagged("TitansWebPageLifecycleImpl", builder.toString());
    }

    @Override
    public void onWebReceivedHttpError(ITitansWebPageContext iTitansWebPageContext, WebResourceRequest request, WebResourceResponse errorResponse) {
        StringBuilder builder = new StringBuilder();

        if (request != null) {
            builder.append("onWebReceivedHttpError request:")
                    .append(request.getUrl());
        }

        if (errorResponse != null) {
            builder.append(" errorCode:")
                    .append(errorResponse.getStatusCode())
                    .append(" error:")
                    .append(errorResponse.getReasonPhrase());
            // Response headers are added as JSON so the whole header map fits into the single
            // report string.
            Gson g = new Gson();
            builder.append(" errorResponseHeader:")
                    .append(g.toJson(errorResponse.getResponseHeaders()));
        }
        builder.append(" pageUrl:")
                .append(pageUrl);
        ExceptionReporter.getInstance().reportTitansInfo("onWebReceivedHttpError", pageUrl, builder.toString());
        TunnelLogger.logRawTagged("TitansWebPageLifecycleImpl", builder.toString());
    }

    @Override
    public boolean onWebReceivedSslError(ITitansWebPageContext iTitansWebPageContext, SslErrorHandler handler, SslError error) {
        StringBuilder builder = new StringBuilder();
        builder.append("onWebReceivedSslError ");
        if (error != null) {
            builder.append("error:")
                    .append(error);
        } else {
            builder.append("error is null");
        }
        builder.append(" pageUrl:")
                .append(pageUrl);
        ExceptionReporter.getInstance().reportTitansInfo("onWebReceivedSslError", pageUrl, builder.toString());
        TunnelLogger.logRawTagged("TitansWebPageLifecycleImpl", builder.toString());
        // Cancels the failing load whenever a handler is given; returning true marks the SSL error
        // as handled here.
        if (handler != null) {
            handler.cancel();
        }
        return true;
    }

    @Override
    public boolean onWebOverrideUrlLoading(ITitansWebPageContext context, WebOverrideUrlLoadingParam param) {
        // With no param there is nothing to rewrite; false lets loading go on.
        if (param == null) {
            return false;
        }
        TunnelLogger.logRawTagged("TitansWebPageLifecycleImpl", "onWebOverrideUrlLoading " + param.getUrl());
        // Rewrites the URL in place; returning false leaves the load to proceed with it.
        param.setUrl(addCommonParams(param.getUrl()));
        return false;
    }

    @Override
    public boolean onWebUrlLoad(ITitansWebPageContext context, WebUrlLoadParam param) {
        // Unlike the override hook, param is not null-checked here.
        TunnelLogger.logRawTagged("TitansWebPageLifecycleImpl", "onWebUrlLoad " + param.getUrl());
        param.setUrl(addCommonParams(param.getUrl()));
        return false;
    }

    /**
     * Empty or null input comes back unchanged; for other URLs the result is the parsed and
     * rebuilt string.
     */
    public static String addCommonParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // 非受信域名不追加参数，原样返回
        if (host == null || !DOMAIN_PATTERN.matcher(host).matches()) {
            boolean debug = BaselineState.getBuild().isDebug();
            BaselineState.getBuild().isDebug();
            return uri.toString();
        }
        // Later puts win: base network params, then emptyParams, then sys_language, then the URL's
        // own query values, then location params when needLocation is 1. For example, a URL with
        // sys_language=en keeps en whatever the i18n language is. getQueryParameter returns only
        // the first value of a repeated name, so repeats collapse to one.
        HashMap<String, String> paramsMap = new HashMap<>(NetworkParams.buildParams(uri.toString()));
        paramsMap.putAll(NetworkParams.emptyParams());

        //传递国际化语言
        String language = I18nManager.getInstance().getLanguage();
        if (!TextUtils.isEmpty(language)) {
            paramsMap.put("sys_language", language);
        }

        for (String key : uri.getQueryParameterNames()) {
            paramsMap.put(key, uri.getQueryParameter(key));
        }

        if ("1".equals(uri.getQueryParameter("needLocation"))) {
            paramsMap.putAll(ProviderHub.getInstance().getUserProvider().getLocationParams());
        }
        url = uri.toString();
        String fragment = uri.getEncodedFragment();
        if (!TextUtils.isEmpty(fragment)) {
            int i = url.lastIndexOf("#");
            String uriWithoutFragment = url.substring(0, i);
            uri = Uri.parse(uriWithoutFragment);
        }
        Uri.Builder builder = uri.buildUpon();
        // The original query is cleared and rebuilt from the map in HashMap iteration order, so
        // parameter order is not kept.
        builder.clearQuery();
        Set<Map.Entry<String, String>> set = paramsMap.entrySet();

        for (Map.Entry<String, String> entry : set) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        if (!TextUtils.isEmpty(fragment)) {
            builder.encodedFragment(fragment);
        }
        uri = builder.build();
        return uri.toString();
    }
}
