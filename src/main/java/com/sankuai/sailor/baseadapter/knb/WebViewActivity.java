/*
 * Shows the page named by the "url" query parameter of the launch URI in a plain WebView, with its
 * own back button, title, progress bar and tap-to-reload error view. onCreate wires the views and
 * clients, then decodes the URL and title and loads the page; the url, host and path fields it
 * fills are read by the client callbacks and by every monitor report. Main-frame network errors
 * are retried up to 20 times before the error view appears, while an HTTP 404 or 500 shows it at
 * once. Each outcome is reported as an "outsidelinksWebSucOrErrorCount" event, with status "1" for
 * success or "0" plus a type for a failure.
 */
package com.sankuai.sailor.baseadapter.knb;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.meituan.multiprocess.i;
import com.google.zxing.datamatrix.encoder.f;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.LayoutIds;
import com.sankuai.sailor.baseadapter.ViewIds;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.rallavik.android.i18n.b;
import com.rallavik.android.i18n.client.I18nClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class WebViewActivity extends FragmentActivity {
    public WebView webView;
    public ProgressBar progressBar;
    public ImageView backButton;
    public TextView titleView;
    public Button containerButton;
    public View errorView;
    /**
     * Set on the first load that reaches 100 and never cleared, so success is reported at most
     * once per activity instance, even when later pages finish.
     */
    public boolean pageLoaded = false;
    /**
     * host, path and url stay empty until onCreate reads a launch URL, so any report sent before
     * that carries empty strings.
     */
    public String host = "";
    public String path = "";
    public String url = "";
    /**
     * Counts reloads after main-frame errors. It is reset to 0 only when the limit is reached and
     * the error view is shown.
     */
    public int retryCount = 0;

    @Override
    public final void onBackPressed() {
        // Steps back through the web view's history first; the activity closes only when there is
        // no earlier page. This relies on onCreate having assigned webView.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_web_view);
        f.t("WebViewActivity", "WebViewActivity onCreate");
        webView = findViewById(ViewIds.web_view);
        errorView = findViewById(ViewIds.error_view);
        containerButton = findViewById(ViewIds.container_button);
        errorView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AopHelper.onViewClick(v);
                        // Reloads the URL as read from the query. A tap does nothing while url is
                        // empty.
                        if (!TextUtils.isEmpty(url)) {
                            webView.loadUrl(url);
                            errorView.setVisibility(View.GONE);
                        }
                    }
                });
        I18nClient i18nClient = b.n(
                ((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().projectId(),
                ((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().namespaceId()
                );
        // The button keeps its layout text unless the i18n client exists and returns a non-empty
        // value for this key.
        if (null != i18nClient && !TextUtils.isEmpty(i18nClient.getText("basic_address_refreshbutton"))) {
            String containerButtonText = i18nClient.getText("basic_address_refreshbutton");
            containerButton.setText(containerButtonText);
        }
        progressBar = findViewById(ViewIds.progress);
        backButton = findViewById(ViewIds.image_back);
        titleView = findViewById(ViewIds.title_tv);
        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AopHelper.onViewClick(v);
                        finish();
                    }
                });

        WebSettings webSetting = webView.getSettings();
        // JavaScript is enabled for every page loaded in this view.
        webSetting.setJavaScriptEnabled(true);
        webView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        // For example, with url set, the first 20 main-frame errors each reload
                        // the page and raise retryCount to 20. The 21st shows the error view,
                        // resets the count to 0 and sends a type 3 report with the error code. A
                        // later tap on the error view then allows a fresh set of 20 retries.
                        if (request.isForMainFrame()) {//仅加载主要资源错误的时候显示错误界面
                            if (!TextUtils.isEmpty(url) && retryCount < 20) {//重试20次
                                retryCount = retryCount + 1;
                                webView.loadUrl(url);
                                androidx.compose.animation.c.a(new StringBuilder("webView.loadUrl "), url,
                                        "WebViewActivity");
                            } else {
                                retryCount = 0;
                                errorView.setVisibility(View.VISIBLE);
                                i.m("WebViewActivity", "webView.loadUrl error " + url);
                                HashMap<String, String> params = new HashMap<>();
                                params.put("type", "3");
                                params.put("errorInfo", "" + error.getErrorCode());
                                params.put("status", "0");
                                params.put("host", host);
                                params.put("path", path);
                                params.put("url", url);
                                MonitorReporter.getInstance().report("outsidelinksWebSucOrErrorCount", 1.0F, params);
                            }
                        }
                    }

                    @Override
                    public void onReceivedHttpError(
                            WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                        super.onReceivedHttpError(view, request, errorResponse);
                        int statusCode = errorResponse.getStatusCode();
                        // No main-frame check is made here, so a 404 or 500 for any resource shows
                        // the error view and sends a type 4 report. Other status codes are only
                        // logged.
                        if (404 == statusCode || 500 == statusCode) {
                            errorView.setVisibility(View.VISIBLE);

                            HashMap<String, String> params = new HashMap<>();
                            params.put("type", "4");
                            params.put("errorInfo", "" + statusCode);
                            params.put("status", "0");
                            params.put("host", host);
                            params.put("path", path);
                            params.put("url", url);
                            MonitorReporter.getInstance().report("outsidelinksWebSucOrErrorCount", 1.0F, params);
                        }
                        f.t(
                                "WebViewActivity", "Http Status code=" + errorResponse.getStatusCode());
                    }
                });
        webView.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        progressBar.setProgress(newProgress);
                        // Reaching 100 hides the bar, and any lower value shows it again, so each
                        // new load brings the bar back.
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                            f.t("WebViewActivity", "WebViewActivity loadUrl success");
                            if (!pageLoaded) {
                                pageLoaded = true;
                                HashMap<String, String> params =
                                        androidx.compose.ui.graphics.colorspace.b.b("status", "1");
                                params.put("host", host);
                                params.put("path", path);
                                params.put("url", url);
                                MonitorReporter.getInstance().report("outsidelinksWebSucOrErrorCount", 1.0F, params);
                            }
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                });

        Uri data = getIntent().getData();
        // A missing or empty "url" parameter sends a type 1 report and closes the activity; host,
        // path and url are still empty strings in that report.
        if (data == null || TextUtils.isEmpty(data.getQueryParameter("url"))) {
            f.t("WebViewActivity", "WebViewActivity loadUrl data=null");
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "1");
            params.put("errorInfo", "data=null");
            params.put("status", "0");
            params.put("host", host);
            params.put("path", path);
            params.put("url", url);
            MonitorReporter.getInstance().report("outsidelinksWebSucOrErrorCount", 1.0F, params);
            finish();
        } else {
            url = data.getQueryParameter("url");
            String title = data.getQueryParameter("title");
            Uri uri = Uri.parse(url);
            // getHost and getPath return null for a URL without a host or path, and those nulls
            // then go into every later report.
            host = uri.getHost();
            path = uri.getPath();

            try {
                if (!TextUtils.isEmpty(title)) {
                    // The title is decoded a second time, after getQueryParameter has already
                    // decoded it once. So "%2520" arrives as "%20" and is shown as a space, and
                    // URLDecoder also turns "+" into a space.
                    title = URLDecoder.decode(title, "UTF-8");
                    titleView.setText(title);
                }
                // The URL is decoded again before loading, while the url field keeps the
                // once-decoded value that retries, the error view and the reports use.
                String decodedUrl = URLDecoder.decode(url, "UTF-8");
                webView.loadUrl(decodedUrl);
                f.t("WebViewActivity", "WebViewActivity loadUrl url=" + decodedUrl);

                HashMap<String, String> params = new HashMap<>();
                params.put("host", host);
                params.put("path", path);
                params.put("url", url);
                // Sent when loading starts, separately from the success or error events the
                // clients send later.
                MonitorReporter.getInstance().report("slOutsidelinksCount", 1.0F, params);
            } catch (UnsupportedEncodingException e) {
                f.t("WebViewActivity", "WebViewActivity loadUrl error");
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "2");
                params.put("errorInfo", e.getLocalizedMessage());
                params.put("status", "0");
                params.put("host", host);
                params.put("path", path);
                params.put("url", url);
                MonitorReporter.getInstance().report("outsidelinksWebSucOrErrorCount", 1.0F, params);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes the WebView along with the activity, just as onPause pauses it.
        webView.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers the case where webView was never assigned.
        if (webView != null) {
            webView.destroy();
        }
    }
}
