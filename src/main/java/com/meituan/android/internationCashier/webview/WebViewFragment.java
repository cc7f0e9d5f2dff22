/*
 * Web container fragment that reads its page settings from string arguments in onCreate and keeps
 * them in fields. buildReportParams merges those fields with the "report_params" JSON and with
 * caller pairs into one map. That map is handed to m.n on create, load start, back presses and
 * destroy. Back handling follows the "back_close" and "no_swipe_back" flags. A container id taken
 * from the instance hash survives recreation through the arguments and the saved state. onDestroy
 * passes a cancel payload to c1, tears down the web view and notifies a hosting WebViewActivity.
 */
package com.meituan.android.internationCashier.webview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.views.scroll.m;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;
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
     * Set to hashCode in newInstance; it is 0 for an instance created any other way until onCreate
     * restores it.
     */
    public int containerId;
    /**
     * The flags are compared as strings, and only the exact value "true" turns one on.
     */
    public String backClose = "false";
    public String noSwipeBack = "false";
    public String url;
    // Starts as the "url" argument and is updated through setCurrentUrl
    public String currentUrl;
    public String requestUrl;
    public String closePageUrl;
    public String cancelReturnUrl;
    public String closePagePublishKey;
    public String method;
    public String isHiddenFlag = "false";
    public String reportParams;
    public String payUserAgent;
    /**
     * ConcurrentHashMap rejects null keys and values, so recordTiming with a null key throws
     * NullPointerException.
     */
    public final ConcurrentHashMap<String, Long> timings = new ConcurrentHashMap<>();
    /**
     * Starts false. The first tryConsume sets it and returns true, and later calls return false
     * until resetConsumed.
     */
    public boolean consumed = false;
    public boolean destroyed = false;

    public static WebViewFragment newInstance(Bundle bundle) {
        WebViewFragment webViewFragment = new WebViewFragment();
        // The hash is also put into the bundle so a recreated instance can read it back in
        // onCreate; with a null bundle, only the field carries it.
        int hashCode = webViewFragment.hashCode();
        webViewFragment.containerId = hashCode;
        if (bundle != null) {
            bundle.putInt("container_id", hashCode);
        }
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    public final boolean tryConsume() {
        if (this.consumed) {
            return false;
        }
        this.consumed = true;
        return true;
    }

    public final String getCancelReturnUrl() {
        return this.cancelReturnUrl;
    }

    public final String getClosePagePublishKey() {
        return this.closePagePublishKey;
    }

    public final String getClosePageUrl() {
        return this.closePageUrl;
    }

    public final String getCurrentUrl() {
        return this.currentUrl;
    }

    public final HashMap buildReportParams(Object[]... pairs) {
        JsonObject jsonObject;
        HashMap hashMap = new HashMap();
        // Example: report_params {"scene":"a","url":"x"} with the pair {"back_source","physical"}
        // gives scene=a and back_source=physical, while "url" is overwritten below by currentUrl.
        if (!TextUtils.isEmpty(this.reportParams) && (jsonObject = (JsonObject) GlobalJsonUtils.fromJson(this.reportParams, JsonObject.class)) != null) {
            for (String str : jsonObject.keySet()) {
                try {
                    // Values that cannot be read as a string, such as nested objects, are skipped.
                    hashMap.put(str, jsonObject.get(str).getAsString());
                } catch (Exception unused) {
                }
            }
        }
        for (Object[] pair : pairs) {
            // Only two-element pairs with a non-null key and value are kept, so new Object[0],
            // which callers pass for no extras, adds nothing.
            if (pair != null && pair.length == 2) {
                Object key = pair[0];
                if (key == null) {
                    continue;
                } else {
                    Object value = pair[1];
                    if (value == null) {
                        continue;
                    } else {
                        hashMap.put(key.toString(), value);
                    }
                }
            }
        }
        // These fixed keys are written last, so they override same-named keys from report_params
        // or from the pairs; null fields are stored as null values.
        hashMap.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        hashMap.put("container_id", String.valueOf(this.containerId));
        hashMap.put("url", this.currentUrl);
        hashMap.put("request_url", this.requestUrl);
        hashMap.put("back_close", this.backClose);
        hashMap.put("no_swipe_back", this.noSwipeBack);
        hashMap.put("close_page_url", this.closePageUrl);
        hashMap.put("cancel_return_url", this.cancelReturnUrl);
        return hashMap;
    }

    public final String getOriginalUrl() {
        return this.url;
    }

    public final Long getTiming(String key) {
        if (this.timings.containsKey(key)) {
            return (Long) this.timings.get(key);
        }
        // An absent key answers -1 rather than null.
        return -1L;
    }

    public final boolean isHiddenPage() {
        return TextUtils.equals(this.isHiddenFlag, "true");
    }

    public final boolean isConsumed() {
        return this.consumed;
    }

    public final boolean isLoadHtmlString() {
        return TextUtils.equals(this.method, "loadHTMLString");
    }

    public final boolean notifyPreloadFinished(String str, boolean z) {
        if (getActivity() instanceof WebViewActivity) {
            // Returns false when the host is not a WebViewActivity, including when getActivity is
            // null.
            return ((WebViewActivity) getActivity()).notifyPreloadFinished(this, z, str);
        }
        m.j("notifyPreloadFinished_activity_not_WebViewActivity");
        return false;
    }

    @Override
    public final boolean onBackPressed() {
        m.n("b_forex_pay_cashier_native_close_button_click_sc", "forex_pay_cashier_native_close_button_click", buildReportParams(new Object[]{"back_source", "action_bar"}));
        if (TextUtils.equals(this.backClose, "true") && getActivity() != null) {
            getActivity().finish();
            return true;
        }
        return super.onBackPressed();
    }

    public final boolean onPhysicalBack() {
        m.n("b_forex_pay_cashier_native_close_button_click_sc", "forex_pay_cashier_native_close_button_click", buildReportParams(new Object[]{"back_source", "physical"}));
        // "no_swipe_back" set to "true" swallows the physical back entirely, ahead of
        // "back_close". Otherwise the call falls to the base onBackPressed, not this class's, so
        // the "action_bar" event is not sent as well.
        if (TextUtils.equals(this.noSwipeBack, "true")) {
            return true;
        }
        if (TextUtils.equals(this.backClose, "true") && getActivity() != null) {
            getActivity().finish();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.destroyed = false;
        Bundle arguments = getArguments();
        if (arguments == null) {
            m.j("parseExtra_bundle is null");
        } else {
            arguments.getString("base_url");
            String urlArg = arguments.getString("url");
            this.url = urlArg;
            this.currentUrl = urlArg;
            this.closePageUrl = arguments.getString("close_page_url");
            this.cancelReturnUrl = arguments.getString("cancel_return_url");
            this.closePagePublishKey = arguments.getString("close_page_publish_key");
            this.method = arguments.getString("method");
            this.reportParams = arguments.getString("report_params");
            this.payUserAgent = arguments.getString("pay_user_agent");
            String backCloseArg = arguments.getString("back_close");
            // A missing or empty flag defaults to "false".
            if (TextUtils.isEmpty(backCloseArg)) {
                backCloseArg = "false";
            }
            this.backClose = backCloseArg;
            String isHiddenArg = arguments.getString("is_hidden");
            if (TextUtils.isEmpty(isHiddenArg)) {
                isHiddenArg = "false";
            }
            this.isHiddenFlag = isHiddenArg;
            String noSwipeBackArg = arguments.getString("no_swipe_back");
            if (TextUtils.isEmpty(noSwipeBackArg)) {
                noSwipeBackArg = "false";
            }
            this.noSwipeBack = noSwipeBackArg;
        }
        // Restores the id for an instance the fragment manager rebuilt, first from saved state and
        // then from the arguments; an id set by newInstance is kept.
        if (this.containerId == 0) {
            if (bundle != null && bundle.containsKey("container_id")) {
                this.containerId = bundle.getInt("container_id");
            } else {
                Bundle savedArguments = getArguments();
                if (savedArguments != null && savedArguments.containsKey("container_id")) {
                    this.containerId = savedArguments.getInt("container_id");
                }
            }
        }
        m.n("b_forex_pay_cashier_native_container_create_sc", "forex_pay_cashier_native_container_create", buildReportParams(new Object[0]));
    }

    @Override
    public final void onDestroy() {
        JsonObject jsonObject = new JsonObject();
        // The payload {"code":101,"message":"cancel"} goes to c1.i under closePagePublishKey, and
        // c1.l then receives the same key.
        jsonObject.addProperty("code", (Integer) 101);
        jsonObject.addProperty("message", "cancel");
        c1.i(jsonObject, this.closePagePublishKey, "globalPay");
        c1.l(this.closePagePublishKey);
        m.n("b_forex_pay_cashier_native_container_destory_sc", "forex_pay_cashier_native_container_destory", buildReportParams(new Object[0]));
        IWebView webView = getWebView();
        if (webView != null) {
            View view = webView.get();
            if (view != null) {
                ViewParent parent = view.getParent();
                // removeAllViews drops every child of the web view's parent, not only the web
                // view, and it runs before loading stops and the view is destroyed.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
            }
            webView.stopLoading();
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
        }
        // Lets the host activity cancel its pending delayed runnable.
        if (getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).onFragmentDestroy(this);
        }
        // Set before super.onDestroy so that setThemeContext ignores any later call.
        this.destroyed = true;
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved so that onCreate can restore the id when containerId is 0.
        bundle.putInt("container_id", this.containerId);
    }

    @Override
    public final void onWebViewTitleReceived(String str) {
        // Titles that are only a URL or raw markup are not shown
        if (str.equals("about:blank") || str.startsWith("http://") || str.startsWith("https://") || str.startsWith("<html>")) {
            return;
        }
        super.onWebViewTitleReceived(str);
    }

    @Override
    public final void writeUA(Set<String> set) {
        // A non-empty pay_user_agent replaces the whole user agent and skips the base writeUA; if
        // the web view is null, nothing is written.
        if (!TextUtils.isEmpty(this.payUserAgent)) {
            if (getWebView() != null) {
                getWebView().getSettings().setUserAgentString(this.payUserAgent);
                return;
            }
            return;
        }
        super.writeUA(set);
    }

    public final void recordTiming(long j, String str) {
        this.timings.put(str, Long.valueOf(j));
    }

    public final void resetConsumed() {
        this.consumed = false;
    }

    @Override
    public final boolean loadUrl(String str) {
        // Both loadUrl overloads hand the same parameter map to m.n before delegating to the base
        // class.
        m.n("b_forex_pay_cashier_native_load_start_sc", "forex_pay_cashier_native_load_start", buildReportParams(new Object[0]));
        return super.loadUrl(str);
    }

    public final void setThemeContext(ContextThemeWrapper contextThemeWrapper) {
        MutableContextWrapper mutableContextWrapper;
        // Only a context that is a MutableContextWrapper is rebased; any other context leaves the
        // call without effect.
        if (this.destroyed || isDetached()) {
            return;
        }
        Context context = getContext();
        if (context instanceof MutableContextWrapper) {
            mutableContextWrapper = (MutableContextWrapper) context;
        } else {
            mutableContextWrapper = null;
        }
        if (mutableContextWrapper != null) {
            mutableContextWrapper.setBaseContext(contextThemeWrapper);
        }
    }

    @Override
    @NonNull
    public final IContainerAdapter getIContainerAdapter() {
        // Each call returns a new adapter bound to this fragment.
        return new ContainerAdapter(this);
    }

    public final void setCurrentUrl(String str) {
        this.currentUrl = str;
    }

    public final void setRequestUrl(String str) {
        this.requestUrl = str;
    }

    @Override
    public final boolean loadUrl(String str, Map<String, String> map) {
        m.n("b_forex_pay_cashier_native_load_start_sc", "forex_pay_cashier_native_load_start", buildReportParams(new Object[0]));
        return super.loadUrl(str, map);
    }
}
