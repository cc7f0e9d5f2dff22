/*
 * Embeds a KNB web container inside a Recce view. Construction creates the KNBWebCompat, wires its
 * chrome, progress and client listeners, inflates its view as a child, sets restrictive
 * WebSettings and registers a listener that forwards activity lifecycle calls. Props set through
 * the base class only record a URL and raise a pending flag, and onAfterUpdateTransaction later
 * turns that into at most one load: either a normal URL load or, for dio package URIs, HTML read
 * from the package. Page callbacks flow back through RecceOnWebClientListener, which injects
 * stored HTML and reports load end or errors through the base class callbacks.
 */
package com.meituan.android.recce.views.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.dianping.codelog.Utils.DioUtils;
import com.meituan.android.recce.context.RecceComponent;
import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.lifecycle.RecceLifecycleAdapter;
import com.meituan.android.recce.utils.AppUtils2;
import com.meituan.dio.easy.DioFile;
import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.listener.OnProgressChangeListener;
import com.sankuai.meituan.android.knb.listener.OnWebChromeClientListener;
import com.sankuai.meituan.android.knb.listener.OnWebClientListener;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

@SuppressLint("ViewConstructor")
public class RecceOldTitansWrapper extends RecceWebViewImpl {
    private static final String TAG = "RecceOldWebViewWrapper";

    /**
     * Static, so it is shared across all instances; within this file it is only read, by
     * onProgressChanged.
     */
    public static String activeUrl = null;
    /**
     * Kept so that init can register the lifecycle listener on the component.
     */
    private RecceComponentApi recceRootViewContext;

    public RecceOldTitansWrapper(@NonNull RecceComponentApi rootViewContext) {
        super(rootViewContext.getContext());

        recceRootViewContext = rootViewContext;

        // The component is passed as the Context for init, and createKNBWebCompat then inspects it
        // to find the hosting Activity.
        init((RecceComponent) rootViewContext);
    }

    /**
     * Null until init assigns it; while it is unset, getWebView and getSettings return null.
     */
    protected KNBWebCompat knbWebCompat;

    /**
     * Looks for the Activity in this order: a RecceContextHost's activity, then a
     * RecceComponentApi's own activity, then that component's RecceContext activity. If none is
     * found, the plain context is passed to onCreate with a null bundle, and the KNB title bar is
     * then hidden.
     */
    public KNBWebCompat createKNBWebCompat(Context context) {
        KNBWebCompat knbCompact = KNBWebCompactFactory.getKNBCompact(1, null);
        Activity activity = null;
        if (context instanceof RecceContextHost) {
            activity = ((RecceContextHost) context).getActivity();
        } else if (context instanceof RecceComponentApi) {
            activity = ((RecceComponentApi) context).getActivity();
            if (activity == null) {
                RecceContextHost contextHost = ((RecceComponentApi) context).getRecceContext();
                if (contextHost != null) {
                    activity = contextHost.getActivity();
                }
            }
        }
        knbCompact.onCreate(activity == null ? context : activity, null);
        knbCompact.getWebSettings().invisibleTitleBar();
        return knbCompact;
    }

    public KNBWebCompat getKnbWebCompat() {
        return knbWebCompat;
    }

    public WebSettings getSettings() {
        WebView webView = getWebView();
        if (webView != null) {
            return webView.getSettings();
        } else {
            return null;
        }
    }

    public WebView getWebView() {
        if (knbWebCompat != null) {
            return knbWebCompat.getWebView();
        } else {
            return null;
        }
    }

    /**
     * Order matters here. knbWebCompat must be assigned before setupWebChromeClient reads it
     * through getKnbWebCompat, and onCreateView must run before the WebView whose settings follow
     * is fetched. File and content access are turned off, and remote debugging is turned on only
     * for debuggable builds. Any Throwable is swallowed, so a failure skips the remaining steps
     * and does not reach the caller.
     */
    @TargetApi(21)
    public void init(android.content.Context context) {
        try {
            knbWebCompat = createKNBWebCompat(context);

            setupWebChromeClient(context, this);

            addView(knbWebCompat.onCreateView(LayoutInflater.from(context), this));

            android.webkit.WebView webView = knbWebCompat.getWebView();
            WebSettings webSettings = webView.getSettings();
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowContentAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            setAllowUniversalAccessFromFileURLs(false);
            // "never" maps to MIXED_CONTENT_NEVER_ALLOW, so HTTPS pages do not load HTTP
            // subresources.
            setMixedContentMode("never");
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            if (AppUtils2.isDebuggable(context)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            // The listener holds the same KNBWebCompat, so host activity callbacks such as pause
            // and resume reach the container.
            RecceLifecycleAdapter lifecycleListener = new LifecycleListener(knbWebCompat);
            recceRootViewContext.addLifecycleListener(lifecycleListener);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Runs once per prop update batch and acts only when setUrl raised the pending flag, so
     * batches that change only other props leave the page as it is.
     */
    @Override
    public void onAfterUpdateTransaction() {
        super.onAfterUpdateTransaction();

        try {
            if (!isPendingLoad()) {
                return;
            }

            // 记录url
            String url = getUrl();

            // 重置pending状态
            resetPendingSource();

            // The URL was read before resetPendingSource because that call also clears mUrl; in
            // the reverse order the URL would always be null and the page would load about:blank.
            WebView webView = getWebView();
            KNBWebCompat knbWebCompat = getKnbWebCompat();

            // A null URL, for example after the prop is cleared, blanks the page instead of
            // keeping the old content.
            if (url == null) {
                knbWebCompat.loadUrl("about:blank");
                return;
            }

            // 当url相同时，不进行任何处理
            String hostUrl = webView.getUrl();
            if (hostUrl != null && (hostUrl.equals(url))) {
                return;
            }

            // Always empty; it is passed only on the non-dio branch.
            Map<String, String> headers = new HashMap<>();
            Uri uri = Uri.parse(url);
            // dio 包内的页面直接读取内容加载
            if (DioUtils.isDioUri(uri)) {
                // Blanks the page first, then renders the package file's bytes as HTML with the
                // URL as base, so relative references resolve against it; if reading fails, the
                // page is left at about:blank.
                try {
                    DioFile dioFile = DioUtils.fromUri(uri);
                    knbWebCompat.loadUrl("about:blank");
                    webView.loadDataWithBaseURL(url, new String(dioFile.readBytes()), "text/html", "UTF-8", null);
                } catch (Throwable ignored) {
                    knbWebCompat.loadUrl("about:blank");
                }
            } else {
                knbWebCompat.loadUrl(url, headers);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setAllowUniversalAccessFromFileURLs(boolean allow) {
        getSettings().setAllowUniversalAccessFromFileURLs(allow);
    }

    /**
     * Accepts "never" (also used for null), "always" and "compatibility"; any other value leaves
     * the current mode unchanged.
     */
    public void setMixedContentMode(@Nullable String mixedContentMode) {
        WebView webView = getWebView();

        if (mixedContentMode == null || "never".equals(mixedContentMode)) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        } else if ("always".equals(mixedContentMode)) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        } else if ("compatibility".equals(mixedContentMode)) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * The flag is stored in the base class first, and a missing WebView stops here. With scrolling
     * off, a touch listener consumes only ACTION_MOVE events, so the WebView cannot be scrolled or
     * dragged but still gets down and up events for taps; turning scrolling on removes the
     * listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setScrollEnabled(boolean enabled) {
        super.setScrollEnabled(enabled);

        View webView = getWebView();
        if (webView == null) {
            return;
        }

        // Disable/Enable touch scroll
        if (enabled) {
            webView.setOnTouchListener(null);
        } else {
            webView.setOnTouchListener((view, event) -> {
                if (RecceOldTitansWrapper.isMoveEvent(view, event)) {
                    return true;
                }

                return false;
            });
        }
    }

    /**
     * Forwards each host activity lifecycle callback one-to-one to the KNB container; a null
     * container turns every callback into a no-op.
     */
    public static class LifecycleListener extends RecceLifecycleAdapter {

        protected KNBWebCompat knbWebCompat;

        public LifecycleListener(KNBWebCompat knbWebCompat) {
            this.knbWebCompat = knbWebCompat;
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, @androidx.annotation.Nullable Bundle bundle) {
            if (knbWebCompat != null) {
                // Calls onCreate again, this time with the real Activity and its intent extras,
                // whereas createKNBWebCompat passed a null bundle.
                knbWebCompat.onCreate(activity, activity.getIntent().getExtras());
            }
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (knbWebCompat != null) {
                knbWebCompat.onDestroy();
            }
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            if (knbWebCompat != null) {
                knbWebCompat.onPause();
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            if (knbWebCompat != null) {
                knbWebCompat.onResume();
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            if (knbWebCompat != null) {
                knbWebCompat.onSaveInstanceState(bundle);
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            if (knbWebCompat != null) {
                knbWebCompat.onStart();
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            if (knbWebCompat != null) {
                knbWebCompat.onStop();
            }
        }
    }

    /**
     * One instance serves as both the chrome listener and the progress listener for a single
     * wrapper.
     */
    public static class RecceOnWebChromeClientListener implements OnWebChromeClientListener, OnProgressChangeListener {
        protected Context mRecceContext;
        protected RecceOldTitansWrapper webViewWrapper;

        public RecceOnWebChromeClientListener(Context mRecceContext, RecceOldTitansWrapper webViewWrapper) {
            this.mRecceContext = mRecceContext;
            this.webViewWrapper = webViewWrapper;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Returning true reports console messages as handled.
            return true;
        }

        @Override
        public boolean onFileChooser(ValueCallback<Uri> origValueCallback, String acceptType, String capture) {
            // Both file chooser variants report the request as not handled.
            return false;
        }

        @Override
        public void onProgressChanged(int newProgress) {
            String hostUrl = webViewWrapper.getWebView().getUrl();
            if (hostUrl != null && activeUrl != null) {
                if(hostUrl.equals(activeUrl)) {

                }
            }
        }

        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
            return false;
        }
    }

    /**
     * Must run after knbWebCompat is assigned, because it reads it through getKnbWebCompat; the
     * same listener object is registered for both chrome and progress events.
     */
    public void setupWebChromeClient(Context context, RecceOldTitansWrapper webViewWrapper) {
        RecceOnWebChromeClientListener listener = new RecceOnWebChromeClientListener(context, webViewWrapper);
        webViewWrapper.getKnbWebCompat().setOnWebChromeClientListener(listener);
        webViewWrapper.getKnbWebCompat().setOnProgressChangeListener(listener);
        webViewWrapper.getKnbWebCompat().setOnWebViewClientListener(new RecceOnWebClientListener(webViewWrapper));
    }

    /**
     * Decides from the event action alone; the view argument plays no part.
     */
    public static boolean isMoveEvent(android.view.View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }

    public static class RecceOnWebClientListener implements OnWebClientListener {
        /**
         * Set by onReceivedError and cleared by onPageStarted, so onPageFinished can tell whether
         * the current load hit an error.
         */
        protected boolean mLastLoadFailed = false;
        protected RecceOldTitansWrapper webViewWrapper;

        public RecceOnWebClientListener(RecceOldTitansWrapper webViewWrapper) {
            this.webViewWrapper = webViewWrapper;
        }

        @Override
        public void onPageFinished(String url) {
            if (webViewWrapper == null) {
                return;
            }

            // Each time a page finishes, stored HTML from the html prop is pushed into it as body
            // content, using the script built by getUpdateBodyJS; the script's result is ignored.
            String html = webViewWrapper.getHTML();
            if (!TextUtils.isEmpty(html) && webViewWrapper.getWebView() != null) {
                webViewWrapper.getWebView().evaluateJavascript(webViewWrapper.getUpdateBodyJS(html), value -> {
                });
            }

            // onLoadEnd fires only when no onReceivedError arrived since the last onPageStarted;
            // SSL errors do not set this flag.
            if (!mLastLoadFailed) {
                if (webViewWrapper.getOnLoadEndCallback() != null) {
                    webViewWrapper.getOnLoadEndCallback().onLoadEnd();
                }
            }
        }

        @Override
        public void onPageStarted(String url, Bitmap bitmap) {
            mLastLoadFailed = false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            return false;
        }

        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {
            mLastLoadFailed = true;
            if (webViewWrapper.getOnErrorCallback() != null) {
                // The message joins the three values, e.g. code 404, description "x" and URL "u"
                // give "errorCode: 404 description: x failingUrl: u".
                webViewWrapper.getOnErrorCallback().onError("errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(SslErrorHandler handler, SslError error) {
            // Reports the SslError text through the same error callback but leaves mLastLoadFailed
            // unchanged, so onLoadEnd can still fire.
            if (webViewWrapper.getOnErrorCallback() != null) {
                webViewWrapper.getOnErrorCallback().onError(error.toString());
            }
        }
    }
}
