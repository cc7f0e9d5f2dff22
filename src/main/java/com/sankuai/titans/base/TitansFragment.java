package com.sankuai.titans.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.sankuai.titans.base.titlebar.BaseTitleBar;
import com.sankuai.titans.base.webkit.WebKitWebView;
import com.sankuai.titans.jsbridges.base.uiextensions.HandleBackPressedJsHandler;
import com.sankuai.titans.protocol.adaptor.CookieChangeListener;
import com.sankuai.titans.protocol.adaptor.IAppTitansInfo;
import com.sankuai.titans.protocol.adaptor.IAppTitansPlugin;
import com.sankuai.titans.protocol.adaptor.ITitansAppAdaptor;
import com.sankuai.titans.protocol.context.ITitansContainerContext;
import com.sankuai.titans.protocol.context.ITitansContext;
import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.lifecycle.IContainerLifeCycle;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle;
import com.sankuai.titans.protocol.lifecycle.WebOverrideUrlLoadingParam;
import com.sankuai.titans.protocol.lifecycle.WebUrlLoadParam;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.services.IContainerProvider;
import com.sankuai.titans.protocol.utils.SslErrorHandler;
import com.sankuai.titans.protocol.utils.WebResourceError;
import com.sankuai.titans.protocol.webcompat.IWebView;
import com.sankuai.titans.protocol.webcompat.elements.ILoadingViewTemplate;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;
import com.sankuai.titans.protocol.webcompat.jshost.OnActivityFinishListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The web container: a title bar over a web view, the page URL taken from the arguments under the
 * adapter's parameter name; an argument "notitlebar" of 1 or true hides the bar. Its plugins hear
 * the container and page events in order: the host's top plugins, the page's own, the host's
 * plugin for the page's scheme, the host's tail plugins.
 */
public class TitansFragment extends Fragment implements IContainerProvider {

    private IContainerAdapter containerAdapter;
    private IContainerAdapter activeAdapter;
    private IWebView webView;
    private ITitleBar titleBar;
    private View loadingView;
    private ILoadingViewTemplate loadingTemplate;
    private final List<ITitansPlugin> plugins = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissLoadingTask = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };

    private final ITitansContainerContext containerContext = new ITitansContainerContext() {
        @Override
        public Activity getActivity() {
            return TitansFragment.this.getActivity();
        }

        @Override
        public IWebView getWebView() {
            return webView;
        }

        @Override
        public void dismissLoading() {
            TitansFragment.this.dismissLoading();
        }
    };

    private final ITitansWebPageContext pageContext = new ITitansWebPageContext() {
        @Override
        public ITitansContainerContext getContainerContext() {
            return containerContext;
        }

        @Override
        public String getUrl() {
            return webView != null ? webView.getUrl() : null;
        }
    };

    public static TitansFragment newInstance(Bundle args, IContainerAdapter adapter) {
        TitansFragment fragment = new TitansFragment();
        fragment.setArguments(args);
        fragment.containerAdapter = adapter;
        return fragment;
    }

    /** The adapter given to newInstance, else the hosting activity's. */
    @Override
    public IContainerAdapter getIContainerAdapter() {
        if (containerAdapter == null && getActivity() instanceof IContainerProvider) {
            return ((IContainerProvider) getActivity()).getIContainerAdapter();
        }
        return containerAdapter;
    }

    public IWebView getWebView() {
        return webView;
    }

    public ITitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeAdapter = getIContainerAdapter();
        ITitansAppAdaptor appAdaptor = Titans.getAppAdaptor();
        IAppTitansPlugin appPlugins = appAdaptor != null ? appAdaptor.getAppTitansPlugin() : null;
        plugins.clear();
        if (appPlugins != null && appPlugins.getTopPlugins() != null) {
            plugins.addAll(appPlugins.getTopPlugins());
        }
        if (activeAdapter != null && activeAdapter.getBusinessPlugin() != null) {
            plugins.add(activeAdapter.getBusinessPlugin());
        }
        if (appPlugins != null && activeAdapter != null && appPlugins.getBusinessPlugins() != null) {
            ITitansPlugin schemePlugin = appPlugins.getBusinessPlugins().get(activeAdapter.scheme());
            if (schemePlugin != null) {
                plugins.add(schemePlugin);
            }
        }
        if (appPlugins != null && appPlugins.getTailPlugins() != null) {
            plugins.addAll(appPlugins.getTailPlugins());
        }
        ITitansContext titansContext = Titans.getTitansContext();
        if (titansContext == null) {
            final Context appContext = getContext() != null ? getContext().getApplicationContext() : null;
            titansContext = new ITitansContext() {
                @Override
                public Context getApplicationContext() {
                    return appContext;
                }
            };
        }
        for (ITitansPlugin plugin : plugins) {
            plugin.onTitansReady(titansContext);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ITitansAppAdaptor appAdaptor = Titans.getAppAdaptor();
        if (activeAdapter == null || activeAdapter.showTitleBar()) {
            titleBar = activeAdapter != null ? activeAdapter.getTitleBar(context) : null;
            if (titleBar == null && appAdaptor != null) {
                titleBar = appAdaptor.getTitleBar(context);
            }
            if (titleBar == null) {
                titleBar = new BaseTitleBar(context);
            }
            titleBar.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!onBackPressed()) {
                        finishActivity();
                    }
                }
            });
            root.addView(titleBar.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // a link's "notitlebar" (1 or true, as KNB reads it) hides the bar until a load error
            String noTitleBar = getArguments() == null ? null : getArguments().getString("notitlebar");
            if ("1".equals(noTitleBar) || "true".equalsIgnoreCase(noTitleBar)) {
                titleBar.getView().setVisibility(View.GONE);
            }
        }
        FrameLayout content = new FrameLayout(context);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        String url = getPageUrl();
        webView = appAdaptor != null ? appAdaptor.getIWebView(context, url) : null;
        if (webView == null) {
            webView = new WebKitWebView(context);
        }
        setUpWebView(context);
        content.addView(webView.get(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadingTemplate = activeAdapter != null ? activeAdapter.getLoadingViewTemplate() : null;
        if (loadingTemplate != null) {
            loadingView = loadingTemplate.inflateLoadingView(inflater);
            if (loadingView != null) {
                content.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                handler.postDelayed(dismissLoadingTask, loadingTemplate.getShowDuration());
            }
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (IContainerLifeCycle lifeCycle : containerLifeCycles()) {
            lifeCycle.onContainerCreated(containerContext);
            lifeCycle.onCookieChange(containerContext, new CookieChangeListener() {
                @Override
                public void updateCookies(Map<String, String> cookies) {
                    writeCookies(cookies);
                }
            });
        }
        String url = getPageUrl();
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (IContainerLifeCycle lifeCycle : containerLifeCycles()) {
            lifeCycle.onContainerStart(containerContext);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (IContainerLifeCycle lifeCycle : containerLifeCycles()) {
            lifeCycle.onContainerResume(containerContext);
        }
    }

    @Override
    public void onPause() {
        for (IContainerLifeCycle lifeCycle : containerLifeCycles()) {
            lifeCycle.onContainerPause(containerContext);
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        for (IContainerLifeCycle lifeCycle : containerLifeCycles()) {
            lifeCycle.onContainerStop(containerContext);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(dismissLoadingTask);
        for (IContainerLifeCycle lifeCycle : containerLifeCycles()) {
            lifeCycle.onContainerDestroy(containerContext);
        }
        super.onDestroy();
    }

    /** Loads url unless a plugin takes it; a plugin may rewrite it first. False without a web view. */
    public boolean loadUrl(String url) {
        return load(url, null);
    }

    public boolean loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        return load(url, additionalHttpHeaders);
    }

    /** Each form loads here, not through the other, so a page that reports in both reports once. */
    private boolean load(String url, Map<String, String> additionalHttpHeaders) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("javascript:")) {
            webView.evaluateJavascript(url.substring("javascript:".length()), null);
            return true;
        }
        WebUrlLoadParam param = new WebUrlLoadParam(url);
        for (IWebPageLifeCycle lifeCycle : pageLifeCycles()) {
            if (lifeCycle.onWebUrlLoad(pageContext, param)) {
                return true;
            }
        }
        if (additionalHttpHeaders != null) {
            webView.loadUrl(param.getUrl(), additionalHttpHeaders);
        } else {
            webView.loadUrl(param.getUrl());
        }
        return true;
    }

    /** Runs script in the page; a "javascript:" prefix is dropped. */
    public void webViewLoadJs(String script, ValueCallback<String> callback) {
        if (webView == null || TextUtils.isEmpty(script)) {
            return;
        }
        String code = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        webView.evaluateJavascript(code, callback);
    }

    /** Hands the press to the page when it asked for them, else goes back in the page history; false when there is none. */
    public boolean onBackPressed() {
        if (HandleBackPressedJsHandler.dispatch(pageContext)) {
            return true;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Adds the parts to the user agent of the web view. */
    public void writeUA(Set<String> set) {
        if (webView == null || set == null || set.isEmpty()) {
            return;
        }
        WebSettings settings = webView.getSettings();
        StringBuilder ua = new StringBuilder(settings.getUserAgentString() == null ? "" : settings.getUserAgentString());
        for (String part : set) {
            if (!TextUtils.isEmpty(part) && ua.indexOf(part) < 0) {
                ua.append(' ').append(part);
            }
        }
        settings.setUserAgentString(ua.toString().trim());
    }

    /** The page's title goes to the title bar. */
    public void onWebViewTitleReceived(String pageTitle) {
        if (titleBar != null && pageTitle != null) {
            titleBar.setTitleText(pageTitle);
        }
    }

    public void dismissLoading() {
        handler.removeCallbacks(dismissLoadingTask);
        if (loadingView != null) {
            ViewGroup parent = (ViewGroup) loadingView.getParent();
            if (parent != null) {
                parent.removeView(loadingView);
            }
            loadingView = null;
            if (loadingTemplate != null) {
                loadingTemplate.onDismiss();
            }
        }
    }

    private String getPageUrl() {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        String name = activeAdapter != null ? activeAdapter.h5UrlParameterName() : "url";
        return args.getString(TextUtils.isEmpty(name) ? "url" : name);
    }

    private void finishActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        OnActivityFinishListener listener = activeAdapter != null ? activeAdapter.getActivityFinishListener() : null;
        if (listener == null || !listener.onActivityFinish(activity)) {
            activity.finish();
        }
    }

    private void writeCookies(Map<String, String> cookies) {
        String url = webView != null ? webView.getUrl() : null;
        if (TextUtils.isEmpty(url)) {
            url = getPageUrl();
        }
        if (TextUtils.isEmpty(url) || cookies == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            cookieManager.setCookie(url, cookie.getKey() + "=" + cookie.getValue());
        }
    }

    private List<IContainerLifeCycle> containerLifeCycles() {
        List<IContainerLifeCycle> result = new ArrayList<>();
        for (ITitansPlugin plugin : plugins) {
            IContainerLifeCycle lifeCycle = plugin.getContainerLifeCycle();
            if (lifeCycle != null) {
                result.add(lifeCycle);
            }
        }
        return result;
    }

    private List<IWebPageLifeCycle> pageLifeCycles() {
        List<IWebPageLifeCycle> result = new ArrayList<>();
        for (ITitansPlugin plugin : plugins) {
            IWebPageLifeCycle lifeCycle = plugin.getWebPageLifeCycle();
            if (lifeCycle != null) {
                result.add(lifeCycle);
            }
        }
        return Collections.unmodifiableList(result);
    }

    private void setUpWebView(Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        ITitansAppAdaptor appAdaptor = Titans.getAppAdaptor();
        IAppTitansInfo appInfo = appAdaptor != null ? appAdaptor.getAppInfo() : null;
        Set<String> ua = new LinkedHashSet<>();
        if (appInfo != null && !TextUtils.isEmpty(appInfo.appUa())) {
            ua.add(appInfo.appUa());
        }
        writeUA(ua);
        if (activeAdapter != null && activeAdapter.getWebViewBackgroundColor(context) != 0) {
            webView.get().setBackgroundColor(activeAdapter.getWebViewBackgroundColor(context));
        }
        if (!(webView.get() instanceof WebView)) {
            return;
        }
        WebView view = (WebView) webView.get();
        view.setWebViewClient(new PageClient());
        view.setWebChromeClient(new ChromeClient());
    }

    private final class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return overrideUrl(view, request.getUrl().toString());
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return overrideUrl(view, url);
        }

        private boolean overrideUrl(WebView view, String url) {
            WebOverrideUrlLoadingParam param = new WebOverrideUrlLoadingParam(url);
            for (IWebPageLifeCycle lifeCycle : pageLifeCycles()) {
                if (lifeCycle.onWebOverrideUrlLoading(pageContext, param)) {
                    return true;
                }
            }
            String target = param.getUrl();
            if (!TextUtils.isEmpty(target) && !target.startsWith("http://") && !target.startsWith("https://")) {
                return openOutside(target);
            }
            if (!TextUtils.equals(target, url)) {
                view.loadUrl(target);
                return true;
            }
            return false;
        }

        private boolean openOutside(String url) {
            Activity activity = getActivity();
            if (activity == null) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                return false;
            }
            activity.startActivity(intent);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            for (IWebPageLifeCycle lifeCycle : pageLifeCycles()) {
                lifeCycle.onWebPageStarted(pageContext, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dismissLoading();
            for (IWebPageLifeCycle lifeCycle : pageLifeCycles()) {
                lifeCycle.onWebPageFinish(pageContext);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            for (IWebPageLifeCycle lifeCycle : pageLifeCycles()) {
                lifeCycle.onReceivedWebResourceResponse(pageContext, url);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            for (IWebPageLifeCycle lifeCycle : pageLifeCycles()) {
                lifeCycle.onWebDoUpdateVisitedHistory(pageContext, url, isReload);
                lifeCycle.onWebDoUpdateVisitedHistory(pageContext, webView, url, isReload);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            for (IWebPageLifeCycle lifeCycle : pageLifeCycles()) {
                WebResourceResponse response = lifeCycle.onWebShouldInterceptRequest(pageContext, request);
                if (response != null) {
                    return response;
                }
            }
            return null;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, android.webkit.WebResourceError error) {
            WebResourceError resourceError = new WebResourceError(error.getErrorCode(), error.getDescription());
            for (IWebPageLifeCycle lifeCycle : pageLifeCycles()) {
                lifeCycle.onWebReceivedError(pageContext, request, resourceError);
            }
            if (request.isForMainFrame()) {
                dismissLoading();
                if (activeAdapter != null && activeAdapter.isShowTitleBarOnReceivedError() && titleBar != null) {
                    titleBar.getView().setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            for (IWebPageLifeCycle lifeCycle : pageLifeCycles()) {
                lifeCycle.onWebReceivedHttpError(pageContext, request, errorResponse);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final android.webkit.SslErrorHandler handler, SslError error) {
            SslErrorHandler answer = new SslErrorHandler() {
                @Override
                public void proceed() {
                    handler.proceed();
                }

                @Override
                public void cancel() {
                    handler.cancel();
                }
            };
            for (IWebPageLifeCycle lifeCycle : pageLifeCycles()) {
                if (lifeCycle.onWebReceivedSslError(pageContext, answer, error)) {
                    return;
                }
            }
            handler.cancel();
        }
    }

    private final class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            onWebViewTitleReceived(title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            for (IWebPageLifeCycle lifeCycle : pageLifeCycles()) {
                if (lifeCycle.onConsoleMessage(pageContext, consoleMessage)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            for (IWebPageLifeCycle lifeCycle : pageLifeCycles()) {
                if (lifeCycle.onShowFileChooser(pageContext, webView, filePathCallback, params)) {
                    return true;
                }
            }
            return false;
        }
    }
}
