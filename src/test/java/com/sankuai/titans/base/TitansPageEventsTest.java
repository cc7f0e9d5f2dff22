package com.sankuai.titans.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.dianping.networklog.Logan;
import com.dianping.networklog.LoganLines;
import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.internationCashier.bridge.OpenPageWebViewJsHandler;
import com.sankuai.globalpay.launcher.webview.WebViewActivity;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.task.PaySetUp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The pay web page (opened by a pay page's icpay.openPageWebView) as its web view hands a request
 * and a failed load to the container's client: each reaches the page's plugin once, which reports
 * the step (GlobalPayWebPageLifeCycle does it in both forms of each event); its first load is
 * reported once too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class TitansPageEventsTest {

    @Rule
    public final PaySetUp pay = new PaySetUp(true);

    @Test
    public void aRequestAndAFailedLoadOfThePayPageAreEachReportedOnce() throws Exception {
        WebView webView = openPayPage();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("https://pay.example/card") : Boolean.TRUE);
        client.shouldInterceptRequest(webView, request);
        client.onReceivedError(webView, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        String lines = linesAfterPageStart(webView);
        assertEquals(1, lines.split("b_forex_pay_cashier_native_navigation_request_sc", -1).length - 1);
        assertEquals(1, lines.split("b_forex_pay_cashier_native_navigation_failed_sc", -1).length - 1);
    }

    /** The page's first load is reported once: the pay fragment reports in both loadUrl forms. */
    @Test
    public void theFirstLoadOfThePayPageIsReportedOnce() throws Exception {
        String lines = linesAfterPageStart(openPayPage());
        assertEquals(1, lines.split("b_forex_pay_cashier_native_load_start_sc", -1).length - 1);
    }

    private WebView openPayPage() {
        Logan.init(RuntimeEnvironment.getApplication(), 10, "googleplay", "1.0", null);
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseJsHandler handler = JsHandlerFactory.create(OpenPageWebViewJsHandler.KEY);
        handler.init(new JsBean(OpenPageWebViewJsHandler.KEY, "{\"url\":\"https://pay.example/card\",\"method\":\"loadURL\"}", "1"),
                new ActivityJsHost(caller), result -> { });
        handler.exec();
        shadowOf(Looper.getMainLooper()).idle();
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        return (WebView) screen.fragment.getWebView().get();
    }

    /** Logan's lines once the page's start (reported after the steps before it) is written. */
    private static String linesAfterPageStart(WebView webView) throws Exception {
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://pay.example/card", null);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logan");
        assertTrue(LoganLines.await(dir, "b_forex_pay_cashier_native_navigation_did_commit_sc"));
        StringBuilder lines = new StringBuilder();
        for (File day : dir.listFiles()) {
            lines.append(new String(Files.readAllBytes(day.toPath()), StandardCharsets.UTF_8));
        }
        return lines.toString();
    }
}
