/*
 * Bridges web view events to the KNB host, its module manager and the raptor reporter. Page loads
 * pass a URL security check before the load is posted to the main thread. For navigation,
 * http-scheme URIs may load after a security check, while other schemes are opened in another app
 * through a VIEW intent. Resource requests are answered from a prefetched document, a raptor
 * script, offline resources or the request interceptor chain. Main-document, HTTP, SSL and load
 * errors go through reportFatalError, which sets the failed flag that later blocks back navigation
 * and marks the view as not ready.
 */
package com.meituan.android.knb.core.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.compose.foundation.text.input.internal.f3;

import com.meituan.android.knb.KnbString;
import com.meituan.android.knb.bridge.initializer.BridgeChannel;
import com.meituan.android.knb.bridge.initializer.BridgeInitializer;
import com.meituan.android.knb.common.I18nUtils2;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.PermissionUtils;
import com.meituan.android.knb.common.ThreadUtils;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.common.ViewUtils2;
import com.meituan.android.knb.common.raptor.KnbRaptorLinker;
import com.meituan.android.knb.common.raptor.KnbRaptorManager;
import com.meituan.android.knb.core.KnbWebCallback;
import com.meituan.android.knb.core.KnbWebView;
import com.meituan.android.knb.docPrefetch.DocPrefetchModule;
import com.meituan.android.knb.offline.OfflineModule;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.KnbHost;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.android.knb.protocol.bridge.BridgeInitializers;
import com.meituan.android.knb.protocol.lifecycle.LifecycleListener;
import com.meituan.android.knb.protocol.security.SecurityResult;
import com.meituan.android.knb.request.RequestInterceptorManager;
import com.meituan.android.knb.common.StatusBarUtils;
import com.meituan.mtwebkit.MTPermissionRequest;
import com.meituan.mtwebkit.MTRenderProcessGoneDetail;
import com.meituan.mtwebkit.MTSslErrorHandler;
import com.meituan.mtwebkit.MTValueCallback;
import com.meituan.mtwebkit.MTWebResourceError;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.meituan.mtwebkit.fusion.internal.system.SystemWebViewImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class KnbWebViewDelegate implements KnbWebCallback {
    /**
     * Built from the host in the constructor; when enabled, it alone answers main-frame requests
     * in interceptRequest.
     */
    public final RequestInterceptorManager offlineSource;
    /**
     * Set through setListener; reportFatalError calls showError on it directly, so it must be set
     * before any error is reported.
     */
    public KnbWebView listener;
    public final ModuleManager moduleRegistry;
    public final KnbContextImpl host;
    /**
     * Null until setWebView; every method here that touches the view checks for null first.
     */
    public SystemWebViewImpl webView;
    /**
     * Set only by reportFatalError and never cleared in this class; once true, canGoBack and
     * isWebViewReady both return false.
     */
    public boolean failed = false;

    public KnbWebViewDelegate(KnbContextImpl knbContextImpl, ModuleManager moduleManager) {
        this.host = knbContextImpl;
        this.moduleRegistry = moduleManager;
        this.offlineSource = new RequestInterceptorManager(knbContextImpl);
    }

    public final MTWebResourceResponse interceptUri(Uri uri) {
        MTWebResourceResponse response = null;
        if (uri == null) {
            KnbLog.d("knb_core", "KnbWebViewDelegate", "shouldInterceptRequest url is null");
            return null;
        }
        KnbLog.verbose("KnbWebViewDelegate", "shouldInterceptRequest url: " + uri);
        if (uri.toString().startsWith("knb://raptor.js")) {
            KnbRaptorManager.getInstance().getClass();
            response = KnbRaptorManager.createRaptorScriptResponse(this.host);
        }
        if (response == null) {
            OfflineModule offlineModule = (OfflineModule) this.moduleRegistry.getModule(KnbModuleType.KNB_OFFLINE);
            if (offlineModule == null) {
                KnbLog.warn("knb_core", "KnbWebViewDelegate", "getOfflineResourceResponse: Offline module is null.");
            } else {
                try {
                    MTWebResourceResponse offlineResponse = offlineModule.buildWebResourceResponse(uri);
                    if (offlineResponse == null) {
                        KnbLog.warn("knb_core", "KnbWebViewDelegate", "getOfflineResourceResponse: Resource not found in offline module.");
                    } else {
                        KnbLog.verbose("KnbWebViewDelegate", "getOfflineResourceResponse: Successfully fetched resource.");
                    }
                    response = offlineResponse;
                } catch (Exception e) {
                    KnbLog.e("knb_core", "KnbWebViewDelegate", "getOfflineResourceResponse: Failed to fetch resource from offline module.", e);
                    response = null;
                }
            }
        }

        return response;
    }

    /**
     * Handles a main-frame network failure: reports the system code and description as extras (an
     * empty description becomes "unknown"), then takes the fatal path with MAIN_DOC_LOAD_ERROR.
     */
    public final void onReceivedError(int errorCode, String description, String failingUrl) {
        KnbLog.d("knb_core", "KnbWebViewDelegate", f3.concat(errorCode, "onReceivedError errorCode: ", ", url:", failingUrl));
        HashMap hashMap = new HashMap();
        hashMap.put("system_error_code", Integer.valueOf(errorCode));
        hashMap.put("system_error_message", TextUtils.isEmpty(description) ? "unknown" : description);
        KnbRaptorLinker raptor = this.host.getRaptor();
        KnbError knbError = KnbError.MAIN_DOC_LOAD_ERROR;
        raptor.reportErrorWithExtras("webViewNetworkError", knbError, hashMap);
        reportFatalError(knbError);
    }

    public final void reportFatalError(KnbError knbError) {
        // A null error is ignored, so callers may pass a security result's error without checking
        // it.
        if (knbError == null) {
            return;
        }
        // The flag is set first, so canGoBack and isWebViewReady already report failure while the
        // listener and modules react.
        this.failed = true;
        this.listener.showError(knbError);
        this.moduleRegistry.dispatchError(knbError);
        KnbContextImpl knbContextImpl = this.host;
        KnbRaptorManager.getInstance().getClass();
        KnbRaptorManager.notifyPageLoadFailed(knbContextImpl, knbError);
    }

    public final void onPageStarted(String url) {
        KnbLog.i("knb_core", "KnbWebViewDelegate", "onPageStarted: " + url);
        // Each page start installs a new holder as the module manager's active state, so each
        // navigation gets its own holder.
        TunnelIdHolder tunnelIdHolder = new TunnelIdHolder();
        this.moduleRegistry.setActiveState(tunnelIdHolder);
        this.host.getRaptor().reportEvent("knb.load.onPageStarted");
    }


    public final void onPageFinished(String url) {
        KnbLog.i("knb_core", "KnbWebViewDelegate", "onPageFinished: " + url);
        this.host.getRaptor().reportEvent("knb.load.onPageFinished");
    }

    public final void onProgressChanged(int progress) {
        KnbLog.i("knb_core", "KnbWebViewDelegate", "onProgressChanged: " + progress);
    }

    public final void onReceivedTitle(SystemWebViewImpl systemWebViewImpl, String title) {
        KnbLog.i("knb_core", "KnbWebViewDelegate", "onReceivedTitle: " + title);
        com.google.i18n.phonenumbers.a_2 configHolder = this.host.getConfigHolder();
        // Filtering and forwarding run later on the main thread (DeferredTaskRunnable type 0),
        // which drops long titles that are contained in the current URL.
        ThreadUtils.runOnMainThread(new DeferredTaskRunnable(systemWebViewImpl, title, configHolder, 0));
    }

    public final void onReceivedResourceError(MTWebResourceRequest request, MTWebResourceError error) {
        // A missing request, URL or error is only logged; nothing is reported.
        if (request == null || request.getUrl() == null || error == null) {
            KnbLog.d("knb_core", "KnbWebViewDelegate", "onReceivedError request or error is null");
            return;
        }
        String description = "unknown";
        if (!TextUtils.isEmpty(error.getDescription())) {
            description = error.getDescription().toString();
        }
        // Only main-frame errors take the fatal path; subresource errors are logged and reported
        // as SUB_RESOURCE_LOAD_ERROR, and the page stays usable.
        if (request.isForMainFrame()) {
            onReceivedError(error.getErrorCode(), description, request.getUrl().toString());
            return;
        }
        KnbLog.i("knb_core", "KnbWebViewDelegate", "subresource onReceivedError errorCode: " + error.getErrorCode() + ", url:" + request.getUrl().toString() + "description: " + description);
        this.host.getRaptor().reportError("webViewResourceError", KnbError.SUB_RESOURCE_LOAD_ERROR);
    }

    public final void onReceivedHttpError(MTWebResourceRequest request, MTWebResourceResponse errorResponse) {
        if (request == null || errorResponse == null) {
            KnbLog.d("knb_core", "KnbWebViewDelegate", "onReceivedHttpError request or errorResponse is null");
            return;
        }
        KnbLog.i("knb_core", "KnbWebViewDelegate", "onReceivedHttpError statusCode: " + errorResponse.getStatusCode() + ", url:" + request.getUrl() + ", isMainFrame:" + request.isForMainFrame());
        // Subresource HTTP errors are only logged; only a main-frame response error becomes
        // MAIN_DOC_HTTP_ERROR and is fatal.
        if (request.isForMainFrame()) {
            HashMap hashMap = new HashMap();
            hashMap.put("system_error_code", Integer.valueOf(errorResponse.getStatusCode()));
            hashMap.put("system_error_message", !TextUtils.isEmpty(errorResponse.getReasonPhrase()) ? errorResponse.getReasonPhrase() : "unknown");
            KnbRaptorLinker raptor = this.host.getRaptor();
            KnbError knbError = KnbError.MAIN_DOC_HTTP_ERROR;
            raptor.reportErrorWithExtras("webViewNetworkError", knbError, hashMap);
            reportFatalError(knbError);
        }
    }

    public final void onReceivedSslError(MTSslErrorHandler handler, SslError sslError) {
        KnbLog.d("knb_core", "KnbWebViewDelegate", "onReceivedSslError: " + sslError);
        // Cancelling the handler before anything else means the load never proceeds past an SSL
        // error.
        if (handler != null) {
            handler.cancel();
        }
        HashMap hashMap = new HashMap();
        // A null sslError still reports SSL_ERROR, just with empty extras.
        if (sslError != null) {
            hashMap.put("system_error_code", Integer.valueOf(sslError.getPrimaryError()));
            hashMap.put("system_error_message", !TextUtils.isEmpty(sslError.toString()) ? sslError.toString() : "unknown");
        }
        KnbRaptorLinker raptor = this.host.getRaptor();
        KnbError knbError = KnbError.SSL_ERROR;
        raptor.reportErrorWithExtras("webViewNetworkError", knbError, hashMap);
        reportFatalError(knbError);
    }

    public final void onRenderProcessGone(MTRenderProcessGoneDetail detail) {
        // detail is dereferenced without a check, so callers must pass a non-null value.
        KnbLog.d("knb_core", "KnbWebViewDelegate", "onRenderProcessGone, didCrash: " + detail.didCrash());
        HashMap hashMap = new HashMap();
        hashMap.put("didCrash", Boolean.valueOf(detail.didCrash()));
        KnbContextImpl knbContextImpl = this.host;
        KnbRaptorLinker raptor = knbContextImpl.getRaptor();
        KnbError knbError = KnbError.CONTAINER_TERMINATE_ERROR;
        raptor.reportErrorWithExtras("webViewTerminate", knbError, hashMap);
        // With a runtime the page is closed and modules are not notified; without one the error
        // goes to the modules instead. Neither branch sets the failed flag.
        NavigationController runtime = knbContextImpl.getRuntime();
        if (runtime != null) {
            KnbLog.d("knb_core", "KnbWebViewDelegate", "onRenderProcessGone, closePage");
            runtime.finish();
            return;
        }
        KnbLog.i("knb_core", "KnbWebViewDelegate", "bridgeExtension is null");
        this.moduleRegistry.dispatchError(knbError);
    }

    public final boolean overrideRequest(MTWebResourceRequest request) {
        // A null request is blocked (true); otherwise the result is the same as overrideUri's.
        if (request == null) {
            KnbLog.debugForHost(this.host, "knb_core", "KnbWebViewDelegate", "shouldOverrideUrlLoading request is null");
            return true;
        }
        return overrideUri(request.getUrl());
    }

    public final void destroy() {
        SystemWebViewImpl systemWebViewImpl = this.webView;
        if (systemWebViewImpl != null) {
            systemWebViewImpl.destroy();
        }
    }

    public final boolean canGoBack() {
        SystemWebViewImpl systemWebViewImpl = this.webView;
        // After any fatal error this returns false, even if the web view has history.
        if (systemWebViewImpl == null || this.failed) {
            return false;
        }
        return systemWebViewImpl.canGoBack();
    }

    public final void goBack() {
        SystemWebViewImpl systemWebViewImpl = this.webView;
        if (systemWebViewImpl != null) {
            systemWebViewImpl.goBack();
        }
    }

    public final boolean overrideUrl(String url) {
        return overrideUri(UriUtils.parseUriSafely(url));
    }

    @Override // com.meituan.android.knb.core.KnbWebCallback
    public final KnbModule getModule(KnbModuleType knbModuleType) {
        return this.moduleRegistry.getModule(knbModuleType);
    }

    public final KnbHost getHost() {
        return this.host;
    }

    public final void loadUrl(String url) {
        boolean isEmpty = TextUtils.isEmpty(url);
        KnbContextImpl knbContextImpl = this.host;
        // An empty or null URL is reported as INVALID_URI_ERROR and made fatal without touching
        // the web view.
        if (isEmpty) {
            KnbRaptorLinker raptor = knbContextImpl.getRaptor();
            KnbError knbError = KnbError.INVALID_URI_ERROR;
            raptor.reportError("webViewLoadError", knbError);
            KnbLog.d("knb_core", "KnbWebViewDelegate", "loadUrl: url is empty");
            reportFatalError(knbError);
            return;
        }
        SecurityResult checkUri = this.moduleRegistry.getUriSecurityResult(Uri.parse(url));
        if (!checkUri.getAllowed()) {
            KnbLog.d("knb_core", "KnbWebViewDelegate", "loadUrl: url is not allowed");
            // The security result's error may be null, in which case reportFatalError does nothing
            // and the load is silently skipped.
            reportFatalError(checkUri.getError());
            return;
        }
        knbContextImpl.getRaptor().reportEvent("knb.load.check.url.success");
        if (((StartupParams) knbContextImpl.getStartupParams()).isNoStatusBar()) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("statusbar_height", String.valueOf(StatusBarUtils.getStatusBarHeight(knbContextImpl.getContext()))).build().toString();
        }
        final String pageUrl = url;
        // With no web view set, nothing is loaded.
        ThreadUtils.runOnMainThread(() -> {
            if (this.webView != null) {
                this.webView.loadUrl(pageUrl);
            }
        });
    }

    @Override // com.meituan.android.knb.core.KnbWebCallback
    public final void clear() {
        // The page's focusWebView call lands here: the web view takes the focus.
        ThreadUtils.runOnMainThread(() -> {
            if (this.webView != null) {
                this.webView.getView().requestFocus();
            }
        });
    }

    public final void setWebView(SystemWebViewImpl systemWebViewImpl) {
        this.webView = systemWebViewImpl;
    }

    public final boolean isWebViewReady() {
        return this.webView != null && !this.failed;
    }

    public final void resumeWebView() {
        SystemWebViewImpl systemWebViewImpl = this.webView;
        // Only a platform android.webkit.WebView is resumed; any other view type is left
        // untouched, and pauseWebView follows the same rule.
        if (systemWebViewImpl != null && systemWebViewImpl.getView() instanceof android.webkit.WebView) {
            ((android.webkit.WebView) systemWebViewImpl.getView()).onResume();
        }
    }

    public final void pauseWebView() {
        SystemWebViewImpl systemWebViewImpl = this.webView;
        if (systemWebViewImpl != null && systemWebViewImpl.getView() instanceof android.webkit.WebView) {
            ((android.webkit.WebView) systemWebViewImpl.getView()).onPause();
        }
    }

    public final void setListener(KnbWebView knbWebView) {
        this.listener = knbWebView;
    }

    public final JsBridgeInterface createBridge() {
        KnbModule module = this.moduleRegistry.getModule(KnbModuleType.KNB_BRIDGE);
        // Returns null when no bridge module is registered or when it does not implement
        // BridgeInitializers.
        if (!(module instanceof BridgeInitializers)) {
            return null;
        }
        BridgeInitializers bridgeModule = (BridgeInitializers) module;
        BridgeChannel appInitializer = bridgeModule.getAppInitializer();
        BridgeInitializer bridgeInitializer = bridgeModule.getBridgeInitializer();
        return new JsBridgeInterface(bridgeInitializer, appInitializer);
    }

    public final void onPermissionRequest(final MTPermissionRequest request) {
        try {
            Context context = this.host.getContext();
            // A context that is not a live Activity cannot show permission prompts, so the request
            // is denied straight away.
            if (!(context instanceof Activity) || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                KnbLog.infoForHost(this.host, "knb_core", "KnbWebViewDelegate", "onPermissionRequest, activity is not alive");
                if (request != null) {
                    request.deny();
                }
                return;
            }
            // A request with no resources is denied; a null request is only logged.
            if (request == null || request.getResources() == null || request.getResources().length == 0) {
                KnbLog.warnForHost(this.host, "knb_core", "KnbWebViewDelegate", "onPermissionRequest, request is null");
                if (request != null) {
                    request.deny();
                }
                return;
            }
            KnbLog.infoForHost(this.host, "knb_core", "KnbWebViewDelegate", "onPermissionRequest, resources: " + Arrays.toString(request.getResources()));
            // Only resources that PermissionUtils supports are mapped to permission names; if none
            // map, the whole request is denied rather than partly granted.
            List<String> permissionNames = PermissionUtils.toPermissionNames(PermissionUtils.filterSupportedResources(request.getResources()));
            if (permissionNames.isEmpty()) {
                KnbLog.warnForHost(this.host, "knb_core", "KnbWebViewDelegate", "onPermissionRequest, no privacy permissions to request, deny system permissions");
                request.deny();
                return;
            }
            // The supported set is computed again here, and this array is what gets granted on
            // success.
            final String[] supported = PermissionUtils.filterSupportedResources(request.getResources());
            PermissionUtils.requestPermissions((Activity) context, permissionNames, new PermissionUtils.PermissionsCallback() {
                @Override
                public void onResult(boolean granted, int retCode) {
                    // Only the supported resources that the permissions were asked for are granted.
                    if (granted) {
                        request.grant(supported);
                    } else {
                        request.deny();
                    }
                }
            });
        } catch (Exception e) {
            // An exception is logged, and the request is then neither granted nor denied here.
            KnbLog.errorForHost(this.host, "knb_core", "KnbWebViewDelegate", "onPermissionRequest", e);
        }
    }

    @Override // com.meituan.android.knb.core.KnbWebCallback
    public final void evaluateJs(String script, MTValueCallback callback) {
        // Empty scripts are dropped; otherwise evaluation is posted to the main thread through
        // KeyedCallbackRunnable type 0, which reads webView only when it runs.
        if (TextUtils.isEmpty(script)) {
            return;
        }
        ThreadUtils.runOnMainThread(new KeyedCallbackRunnable(0, script, this, callback));
    }

    @Override // com.meituan.android.knb.core.KnbWebCallback
    public final String getCurrentUrl() {
        SystemWebViewImpl systemWebViewImpl = this.webView;
        // Returns null while no web view is set.
        if (systemWebViewImpl == null) {
            return null;
        }
        return systemWebViewImpl.getUrl();
    }

    @Nullable
    public final MTWebResourceResponse interceptRequest(MTWebResourceRequest request) {
        MTWebResourceResponse response;
        if (request == null) {
            KnbLog.d("knb_core", "KnbWebViewDelegate", "shouldInterceptRequest request is null");
            return null;
        }
        RequestInterceptorManager offlineSource = this.offlineSource;
        // When interception is enabled for a main-frame request, the interceptor chain alone answers it.
        // Prefetch and interceptUri are then skipped.
        if (!offlineSource.isEnabled() || !request.isForMainFrame()) {
            KnbContextImpl knbContextImpl = this.host;
            // When the interceptor is disabled, a main-frame request tries the prefetched document
            // first and falls back to interceptUri; subresource requests go straight to
            // interceptUri.
            if (request.isForMainFrame()) {
                try {
                    KnbModule module = knbContextImpl.getModule(KnbModuleType.KNB_PREFETCH_DOC);
                    if (module instanceof DocPrefetchModule) {
                        knbContextImpl.getRaptor().reportEvent("knb.load.docPrefetch.interceptor.start");
                        response = ((DocPrefetchModule) module).createWebResponse();
                        knbContextImpl.getRaptor().reportEvent("knb.load.docPrefetch.interceptor.end");
                    } else {
                        response = null;
                    }
                } catch (Exception e) {
                    KnbLog.e("knb_core", "KnbWebViewDelegate", "prefetchDocument: 异常", e);
                    // A failing prefetch is treated like having no prefetched document.
                    response = null;
                }
                if (response != null) {
                    return response;
                }
            }
            return interceptUri(request.getUrl());
        }
        return offlineSource.intercept(request);
    }

    @Nullable
    public final MTWebResourceResponse interceptUrl(String url) {
        return interceptUri(UriUtils.parseUriSafely(url));
    }

    public final Context getContext() {
        return this.host.getContext();
    }

    public final void closeBridgePage() {
        NavigationController runtime = this.host.getRuntime();
        // Does nothing when the host has no runtime.
        if (runtime != null) {
            runtime.finish();
        }
    }

    /**
     * Returns true when the web view must not load the URI itself, and false when it may.
     * http-scheme URIs go through the security check; any other scheme is handed to another app.
     */
    public final boolean overrideUri(Uri uri) {
        KnbContextImpl knbContextImpl = this.host;
        knbContextImpl.getRaptor().reportEvent("knb.load.shouldOverrideUrlLoading");
        if (uri == null) {
            KnbLog.d("knb_core", "KnbWebViewDelegate", "shouldOverrideUrlLoading url is null");
            // A null URI is blocked.
            return true;
        }
        if (UriUtils.isHttpScheme(uri.getScheme())) {
            SecurityResult uriSecurityResult = this.moduleRegistry.getUriSecurityResult(uri);
            // A blocked URI shows the error message on the web view's view and keeps the page
            // where it is.
            if (!uriSecurityResult.getAllowed() && uriSecurityResult.getError() != null) {
                String message = uriSecurityResult.getError().getMessage();
                KnbLog.d("knb_core", "KnbWebViewDelegate", "shouldOverrideUrlLoading checkResult is not allowed: " + message);
                SystemWebViewImpl systemWebViewImpl = this.webView;
                if (systemWebViewImpl != null) {
                    ViewUtils2.setViewTextIfNotEmpty(systemWebViewImpl.getView(), message);
                }
                return true;
            }
            String queryParameter = uri.getQueryParameter("knb_monitor_id");
            HashMap<String, Object> hashMap = new HashMap<>();
            if (!TextUtils.isEmpty(queryParameter)) {
                hashMap.put("knbMonitorId", queryParameter);
                hashMap.put("project", queryParameter);
            }
            hashMap.put("url", uri.toString());
            knbContextImpl.getRaptor().sendRequest(hashMap);
            knbContextImpl.getRaptor().reportEvent("knb.load.check.url.success");
            knbContextImpl.getRaptor().reportEvent("knb.load.shouldOverrideUrlLoading.allow");
            return false;
        }
        knbContextImpl.getRaptor().reportEvent("knb.load.openLink");
        // URIs that the modules forbid show a localised message and are never opened.
        if (!this.moduleRegistry.isUriAllowed(uri)) {
            KnbLog.d("knb_core", "KnbWebViewDelegate", "outer uri forbidden:" + uri);
            if (this.webView != null && knbContextImpl.getContext() != null) {
                ViewUtils2.setViewTextIfNotEmpty(this.webView.getView(), I18nUtils2.getI18nText(knbContextImpl.getContext(), KnbString.knb_toast_outer_uri_forbidden, "knb_toast_outer_uri_forbidden"));
            }
            return true;
        }
        KnbLog.i("knb_core", "KnbWebViewDelegate", "shouldOverrideUrlLoading: handle with intent");
        try {
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            knbContextImpl.getContext().startActivity(intent);
            // onRelease runs only after startActivity returns; if starting the activity throws,
            // control jumps to the catch and the lifecycle module is not released.
            KnbModule module = knbContextImpl.getModule(KnbModuleType.KNB_LIFECYCLE);
            if (module instanceof LifecycleListener) {
                ((LifecycleListener) module).onRelease();
            }
        } catch (Exception e) {
            KnbLog.e("knb_core", "KnbWebViewDelegate", "Failed to handle imeituan scheme", e);
            knbContextImpl.getRaptor().reportError("openLinkError", KnbError.OPEN_LINK_ERROR);
        }
        // Every non-http outcome returns true, so the web view itself never loads these schemes.
        return true;
    }
}
