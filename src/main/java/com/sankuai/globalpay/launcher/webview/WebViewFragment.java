/*
 * A web container fragment configured entirely from its arguments Bundle, with string flags that
 * control how back and close events behave. onCreate reads the URLs, the publish key, the flags
 * and report_params, defaulting each flag to "false". buildTrackingParams merges report_params,
 * per-call extras and the current state into the map sent with each CashierWebReport event. On
 * destroy it publishes a cancel result under the publish key, tears down the web view and tells a
 * hosting WebViewActivity to drop its delay-show timer. WebViewActivity drives the preload
 * helpers.
 */
package com.sankuai.globalpay.launcher.webview;

import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;
import com.sankuai.sailor.shell.ShellUtils;
import com.sankuai.titans.base.TitansFragment;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.services.IContainerProvider;
import com.sankuai.titans.protocol.webcompat.IWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class WebViewFragment extends TitansFragment implements IContainerProvider {

    /**
     * Set once from the url argument; currentUrl starts equal to it and can later change through
     * setCurrentUrl.
     */
    public String originalUrl;
    public String requestUrl;
    public String currentUrl;
    /**
     * Flags are kept as text, and only the exact string "true" turns one on.
     */
    public String backClose = "false";
    public String closePageUrl;
    /**
     * Comes from the instance's hashCode in newInstance. A value of 0 means not yet known, and
     * onCreate then restores it from saved state or the arguments.
     */
    public int containerId;
    public String cancelReturnUrl;
    public String noSwipeBack = "false";
    public String closePagePublishKey;
    public String method;
    public String reportParams;
    /**
     * Backs putLongValue and getLong with String keys and Long values. Like any ConcurrentHashMap,
     * it rejects null keys and values.
     */
    public final ConcurrentHashMap longValues = new ConcurrentHashMap();

    /**
     * The first markLoadPending sets it and resetLoadPending clears it.
     */
    public boolean loadPending = false;
    public String hiddenFlag = "false";
    public String payUserAgent;
    /**
     * Set at the end of onDestroy and checked by rebaseContext.
     */
    public boolean destroyed = false;

    public static WebViewFragment newInstance(Bundle params) {
        WebViewFragment fragment = new WebViewFragment();
        // The id goes both into the field and into the arguments, so an instance the system
        // recreates, whose field starts at 0, can recover it in onCreate.
        int containerId = fragment.hashCode();
        fragment.containerId = containerId;
        // With null params no arguments are set, and onCreate then leaves every URL null and each
        // flag at "false".
        if (params != null) {
            params.putInt("container_id", containerId);
        }
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        Bundle args = getArguments();
        if (args == null) {
            com.google.zxing.datamatrix.encoder.f.n("parseExtra_bundle is null");
        } else {
            args.getString("base_url");
            originalUrl = currentUrl = args.getString("url");
            closePageUrl = args.getString("close_page_url");
            cancelReturnUrl = args.getString("cancel_return_url");
            closePagePublishKey = args.getString("close_page_publish_key");
            method = args.getString("method");
            reportParams = args.getString("report_params");
            payUserAgent = args.getString("pay_user_agent");
            String backCloseValue = args.getString("back_close");
            // An empty or missing flag becomes "false", and any other text is kept as is. For
            // example, "yes" is stored but acts as off, because checks compare with "true".
            backClose = TextUtils.isEmpty(backCloseValue) ? "false" : backCloseValue;
            String hiddenValue = args.getString("is_hidden");
            hiddenFlag = TextUtils.isEmpty(hiddenValue) ? "false" : hiddenValue;
            String noSwipeBackValue = args.getString("no_swipe_back");
            noSwipeBack = TextUtils.isEmpty(noSwipeBackValue) ? "false" : noSwipeBackValue;
        }
        // Saved state is checked before the arguments.
        if (containerId == 0) {
            if (savedInstanceState != null && savedInstanceState.containsKey("container_id")) {
                containerId = savedInstanceState.getInt("container_id");
            } else {
                Bundle arguments = getArguments();
                if (arguments != null && arguments.containsKey("container_id")) {
                    containerId = arguments.getInt("container_id");
                }
            }
        }
        // Sent after the arguments are parsed, so the report carries the parsed URLs and flags.
        CashierWebReport.report("b_forex_pay_cashier_native_container_create_sc",
                "forex_pay_cashier_native_container_create", buildTrackingParams());
    }

    @Override
    public boolean loadUrl(String url) {
        // Both loadUrl overloads report a load start before delegating.
        CashierWebReport.report("b_forex_pay_cashier_native_load_start_sc",
                "forex_pay_cashier_native_load_start", buildTrackingParams());
        return super.loadUrl(url);
    }

    @Override
    public boolean loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        CashierWebReport.report("b_forex_pay_cashier_native_load_start_sc",
                "forex_pay_cashier_native_load_start", buildTrackingParams());
        return super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreate recover the id after recreation.
        outState.putInt("container_id", containerId);
    }

    @Override
    public void onDestroy() {
        JsonObject resultData = new JsonObject();
        resultData.addProperty("code", 101);
        resultData.addProperty("message", "cancel");
        // On every destroy, publishes code 101 with message "cancel" under the publish key, then
        // clears that stored key.
        ShellUtils.putGlobalPay(resultData, closePagePublishKey);
        ShellUtils.clearStoredKey(closePagePublishKey);

        CashierWebReport.report("b_forex_pay_cashier_native_container_destroy_sc",
                "forex_pay_cashier_native_container_destory", buildTrackingParams());

        // The web view is detached from its parent before being stopped, cleared and destroyed.
        // removeAllViews removes every child of that parent, not only the web view.
        IWebView iWebView = getWebView();
        if (iWebView != null) {
            View webView = iWebView.get();
            if (webView != null) {
                ViewParent parent = webView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
            }
            iWebView.stopLoading();
            iWebView.clearHistory();
            iWebView.clearCache(true);
            iWebView.destroy();
        }
        // Stops a pending delay-show timer from outliving the fragment.
        if (getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).cancelDelayShowFor(this);
        }
        // Set before super.onDestroy, so any rebaseContext call from this point on does nothing.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        CashierWebReport.report("b_forex_pay_cashier_native_close_button_click_sc",
                "forex_pay_cashier_native_close_button_click", buildTrackingParams(new Object[][]{{"back_source", "action_bar"}}));

        // Action-bar back closes the activity only when back_close is "true" and an activity is
        // attached; otherwise the base class handles it.
        if (!TextUtils.equals(backClose, "true") || getActivity() == null) {
            return super.onBackPressed();
        }
        getActivity().finish();
        return true;
    }

    @NonNull
    @Override
    public IContainerAdapter getIContainerAdapter() {
        return new WebViewContainerAdapter(this);
    }

    /**
     * 仅在首次调用时返回true
     */
    public final boolean markLoadPending() {
        // resetLoadPending sets it up again, so the next call after a reset returns true once
        // more.
        if (loadPending) {
            return false;
        }
        loadPending = true;
        return true;
    }

    public final String getCancelReturnUrl() {
        return cancelReturnUrl;
    }

    public final String getClosePagePublishKey() {
        return closePagePublishKey;
    }

    public final String getClosePageUrl() {
        return closePageUrl;
    }

    public final String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * Later puts win: extras override report_params keys of the same name, and the fixed keys
     * below override both. For example, report_params {"url":"a"} still yields url equal to
     * currentUrl.
     */
    public final java.util.HashMap buildTrackingParams(Object[]... extraParams) {
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(reportParams)) {
            JsonObject json = (JsonObject) GlobalJsonUtils.fromJson(reportParams, JsonObject.class);
            if (json != null) {
                for (String key : json.keySet()) {
                    try {
                        // A value that cannot be read as a single string is skipped. A JSON number
                        // such as 3 is stored as "3".
                        params.put(key, json.get(key).getAsString());
                    } catch (Exception e) {
                    }
                }
            }
        }

        for (Object[] extraParam : extraParams) {
            // Only two-element pairs with a non-null key and value are used. The key is turned
            // into text, and the value keeps its type.
            if (extraParam != null && extraParam.length == 2 && extraParam[0] != null && extraParam[1] != null) {
                params.put(extraParam[0].toString(), extraParam[1]);
            }
        }
        // timestamp is a Long. The other fixed values are Strings, or null when the matching
        // argument was absent.
        params.put("timestamp", System.currentTimeMillis());
        params.put("container_id", String.valueOf(containerId));
        params.put("url", currentUrl);
        params.put("request_url", requestUrl);
        params.put("back_close", backClose);
        params.put("no_swipe_back", noSwipeBack);
        params.put("close_page_url", closePageUrl);
        params.put("cancel_return_url", cancelReturnUrl);
        return params;
    }

    public final String getOriginalUrl() {
        return originalUrl;
    }

    /**
     * -1 signals an absent key; otherwise the stored Long is returned.
     */
    public final Long getLong(String key) {
        if (longValues.containsKey(key)) {
            return (Long) longValues.get(key);
        }
        return -1L;
    }

    public final boolean isHiddenFlag() {
        return TextUtils.equals(hiddenFlag, "true");
    }

    public final boolean isLoadPending() {
        return loadPending;
    }

    public final boolean isLoadHtmlString() {
        return TextUtils.equals(method, "loadHTMLString");
    }

    public final boolean notifyPreloadFinished(String message, boolean success) {
        // Outside a WebViewActivity there is no preload handling, and false is returned.
        if (getActivity() instanceof WebViewActivity) {
            return ((WebViewActivity) getActivity()).notifyPreloadFinished(this, success, message);
        }
        com.google.zxing.datamatrix.encoder.f.n("notifyPreloadFinished_activity_not_WebViewActivity");
        return false;
    }

    public final boolean handleCloseRequest() {
        CashierWebReport.report("b_forex_pay_cashier_native_close_button_click_sc",
                "forex_pay_cashier_native_close_button_click", buildTrackingParams(new Object[][]{{"back_source", "physical"}}));

        // Checked before back_close, so when both flags are "true" the physical back key is
        // consumed and the page stays open.
        if (TextUtils.equals(noSwipeBack, "true")) {
            // 禁止物理按键关闭
            return true;
        }
        if (TextUtils.equals(backClose, "true") && getActivity() != null) {
            getActivity().finish();
            return true;
        }
        // Calls the base onBackPressed, not this class's override, so no action-bar report is sent
        // here.
        return super.onBackPressed();
    }

    public final void resetLoadPending() {
        loadPending = false;
    }

    public final void rebaseContext(ContextThemeWrapper newContext) {
        // Does nothing once the fragment is destroyed or detached, or when its current context is
        // not a MutableContextWrapper.
        if (destroyed || isDetached() || !(getContext() instanceof MutableContextWrapper)) {
            return;
        }
        MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) getContext();
        mutableContextWrapper.setBaseContext(newContext);
    }

    @Override
    public void writeUA(Set<String> set) {
        // A non-empty pay_user_agent replaces the base user-agent handling entirely, and the given
        // set is then not used.
        if (TextUtils.isEmpty(payUserAgent)) {
            super.writeUA(set);
            return;
        }
        IWebView iWebView = getWebView();
        if (iWebView != null) {
            iWebView.getSettings().setUserAgentString(payUserAgent);
        }
    }

    @Override
    public void onWebViewTitleReceived(String pageTitle) {
        // Titles that are the blank page, a bare http or https address, or raw markup starting
        // with <html> are not passed to the base title handling.
        if (!pageTitle.equals("about:blank") && !pageTitle.startsWith("http://") && !pageTitle.startsWith("https://") && !pageTitle.startsWith("<html>")) {
            super.onWebViewTitleReceived(pageTitle);
        }
    }

    public final void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public final void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public final void putLongValue(long longValue, String key) {
        // Putting the same key again replaces its value; getLong returns the boxed value.
        longValues.put(key, Long.valueOf(longValue));
    }
}
