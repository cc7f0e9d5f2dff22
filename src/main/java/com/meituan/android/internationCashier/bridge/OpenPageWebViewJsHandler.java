/*
 * Opens a web page requested through "icpay.openPageWebView". exec requires a url and a load
 * method of loadURL or loadHTMLString, answers success, then picks one of three ways to show the
 * page. A hidden fragment inside the current activity is used when is_hidden is true, a preloaded
 * activity when delayed showing is enabled, and a normal activity start otherwise. All three
 * receive the Bundle from getBundle, which copies every argument as a string and wraps bare HTML
 * in html tags.
 */
package com.meituan.android.internationCashier.bridge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meituan.android.edfu.edfucamera.argorithm.ArgorithmUtils;
import com.meituan.android.internationalBase.webview.jshandler.PayBaseJsHandler;
import com.sankuai.globalpay.launcher.LayoutResources;
import com.sankuai.globalpay.launcher.webview.WebViewActivity;
import com.sankuai.globalpay.launcher.webview.WebViewFragment;
import com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler;

import java.util.Iterator;

import org.json.JSONObject;

public class OpenPageWebViewJsHandler extends PayBaseJsHandler implements FinanceJsHandler {

    public static final String KEY = "icpay.openPageWebView";

    @Override
    public void exec() {
        super.exec();
        JSONObject params = jsBean().argsJson;

        // Both url and method must be non-empty; a null args object also fails here, which lets
        // later steps read argsJson without their own null checks.
        if (!isValidParams(params)) {
            jsCallbackError(400, "缺少参数");
            return;
        }

        String loadMethodStr = params.optString("method");
        if (!isSupportedMethod(loadMethodStr)) {
            jsCallbackError(400, "不支持的加载方法");
            return;
        }

        // Success is answered before any view or activity is created.
        jsCallback();

        // is_hidden takes priority over the delayed-show setting; only when it is false or absent
        // does that setting choose between preloading and a normal start.
        if (params.optBoolean("is_hidden", false)) {
            openHiddenWebView();
        } else if (ArgorithmUtils.isDelayShowEnabled()) {
            preloadWebView();
        } else {
            openPageWebView();
        }
    }


    private void preloadWebView() {
        WebViewActivity.startPreloaded(jsHost().getContext(), getBundle());
    }

    private void openPageWebView() {
        WebViewActivity.start(jsHost().getContext(), getBundle());
    }

    /**
     * Requires the host activity to be a FragmentActivity and the placeholder layout's root view
     * to carry an id, because that id is the container the fragment is placed into.
     */
    private void openHiddenWebView() {
        LayoutInflater inflater = jsHost().getActivity().getLayoutInflater();

        View root = inflater.inflate(LayoutResources.gp_layout_placeholder, null);

        ViewGroup rootView = (ViewGroup) jsHost().getActivity().getWindow().getDecorView();
        // Added as the first child of the decor view with width and height 0, so the hosted page
        // loads without taking screen space.
        rootView.addView(root, 0, 0);

        WebViewFragment fragment = WebViewFragment.newInstance(getBundle());
        FragmentManager fragmentManager = ((FragmentActivity) jsHost().getActivity()).getSupportFragmentManager();
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state.
        fragmentManager.beginTransaction().replace(root.getId(), fragment).commitAllowingStateLoss();
    }

    /**
     * 检查加载方法是否被支持
     */
    private boolean isSupportedMethod(String method) {
        // Matching is exact and case-sensitive, so "loadurl" is rejected.
        switch (method) {
            case "loadHTMLString":
            case "loadURL":
                return true;
            default:
                return false;
        }
    }

    private boolean isValidParams(JSONObject params) {
        if (params == null) {
            return false;
        }
        String url = params.optString("url");
        String loadHTMLString = params.optString("method");

        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(loadHTMLString);
    }

    /**
     * Relies on argsJson being non-null, which exec checks before any path reaches here.
     */
    private Bundle getBundle() {
        JSONObject params = jsBean().argsJson;
        Iterator<String> keys = params.keys();

        Bundle bundle = new Bundle();

        while (keys.hasNext()) {
            String key = keys.next();

            // Values of any type are stored as text, so a nested object becomes its JSON string. A
            // JSON null, which optString renders as "null", is stored as empty, and because the
            // check ignores case, a literal "NULL" string is emptied too.
            String value = params.optString(key);

            if (value.equalsIgnoreCase("null")) {
                value = "";
            }

            bundle.putString(key, value);
        }

        String url = "";

        if (bundle.containsKey("url")) {
            url = bundle.getString("url");
        }

        if (!TextUtils.isEmpty(url)) {
            String method = bundle.getString("method");

            if(!TextUtils.isEmpty(method) && method.equals("loadHTMLString")) {
                url = fixedHtmlString(url);
            }

            // The possibly wrapped url replaces the copied one and is also written into the host
            // activity's intent under "url".
            bundle.putString("url", url);
            jsHost().getActivity().getIntent().putExtra("url", url);
        }

        return bundle;
    }

    @Override
    public String getSignature() {
        return "ETU4uBTKUfsmU6RMfyOes4BX61RuvbP8srcSPvjDYMw3WCS8esezTh5MokeUfzuCjI9dmOzeMiaPYuTimPTZFQ==";
    }

    @Override
    public String getMethodName() {
        return KEY;
    }

    public Class<?> getHandlerClass() {
        return getClass();
    }

    /**
     *  入参是http scheme开头，那么肯定是url,不是html
     */
    public String fixedHtmlString(String html) {
        // A value starting with one of these schemes is treated as a URL: the page gets a 400
        // error and the text is returned unchanged.
        if (html.startsWith("http://")
                || html.startsWith("https://")
                || html.startsWith("file://")
                || html.startsWith("recce://")
                || html.startsWith("meituan://")
                || html.startsWith("meituanwaimai://")
                || html.startsWith("imeituan://")
                || html.startsWith("mach://")
                || html.startsWith("daltavo://")
                || html.startsWith("sailorc://")
                || html.startsWith("sailorpayment://")
        ) {
            jsCallbackError(400, "HTMLString 格式错误");
            return html;
        }
        // Each missing tag is added on its own side: "<p>Hi</p>" becomes "<html><p>Hi</p></html>",
        // and "<html><p>Hi</p>" gains only "</html>". The checks are exact, so "<HTML>" or leading
        // whitespace counts as a missing tag.
        boolean startWithHtml = html.startsWith("<html>");
        boolean endWithHtml = html.endsWith("</html>");

        if (!startWithHtml || !endWithHtml) {
            StringBuilder sb = new StringBuilder();

            if (!startWithHtml) {
                sb.append("<html>");
            }

            sb.append(html);

            if (!endWithHtml) {
                sb.append("</html>");
            }

            html = sb.toString();
        }
        return html;
    }
}
