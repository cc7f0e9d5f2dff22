package com.sankuai.waimai.machpro.component.webview;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.sankuai.waimai.machpro.util.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MPWebViewComponent extends MPComponent {

    public MPWebView webView;

    public String html;
    /**
     * html is the attribute as given, and loadedHtml is the value last loaded; comparing them
     * skips reloading the same string.
     */
    public String loadedHtml;

    public String bundleName;

    /**
     * Set by addEventListener and not cleared anywhere in this class; the clients check these
     * before building event payloads.
     */
    public boolean loadingProgressListened;
    public boolean receiveEventListened;
    public boolean contentTerminateListened;
    public boolean loadingFinishListened;
    public boolean loadingErrorListened;
    public boolean loadingStartListened;
    /**
     * pendingLoad marks a load requested before layout; layoutCompleted is set by
     * LayoutCompleteListener, or directly when delaying is off.
     */
    public boolean pendingLoad = false;
    public boolean layoutCompleted = false;
    /**
     * By default, loads wait for the first global layout.
     */
    public boolean delayLoadUntilLayout = true;


    /**
     * Last progress value seen by MPWebChromeClient while listening.
     */
    public int lastProgress = 0;

    public MPWebViewComponent(MPContext context) {
        super(context);
    }

    // 指定了与当前 bundle 不同的 bundleName 时，返回对应的子 bundle
    public static MPBundle resolveBundle(MPWebViewComponent component) {
        // Returns null when there is no main bundle, no bundleName, or a bundleName equal to the
        // main bundle's, so loadHtml then uses only the main bundle's HTML map.
        MPBundle bundle = component.mMachContext.getBundle();
        return bundle != null && !TextUtils.isEmpty(component.bundleName)
                && !TextUtils.equals(bundle.getBundleName(), component.bundleName)
                ? component.mMachContext.getSubBundle(component.bundleName) : null;
    }

    /**
     * The payload is a one-element array whose map holds code, description and failingUrl.
     */
    public static void dispatchLoadingError(MPWebViewComponent component, int errorCode, String description, String failingUrl) {
        MachArray params = new MachArray();
        MachMap jsObject = new MachMap();
        jsObject.put("code", errorCode);
        jsObject.put("description", description);
        jsObject.put("failingUrl", failingUrl);
        params.add(jsObject);
        component.dispatchEvent("loadingError", params);
    }

    /**
     * Calls super first, then sets the matching flag; unknown names still reach super but set
     * nothing here.
     */
    @Override
    public final void addEventListener(String eventName) {
        super.addEventListener(eventName);
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        switch (eventName) {
            case "loadingFinish":
                this.loadingFinishListened = true;
                break;
            case "loadingStart":
                this.loadingStartListened = true;
                break;
            case "loadingError":
                this.loadingErrorListened = true;
                break;
            case "loadingProgress":
                this.loadingProgressListened = true;
                break;
            case "contentProcessDidTerminate":
                this.contentTerminateListened = true;
                break;
            case "receiveEvent":
                this.receiveEventListened = true;
                break;
            default:
                break;
        }
    }

    /**
     * The JsBridge is exposed to page scripts as window.Mach, which postMessageScript extends with
     * sendEvent, on and off rather than replacing.
     */
    @Override
    public final View createView() {
        webView = new MPWebView(mMachContext.getContext());
        webView.setWebViewClient(new MPWebViewClient(this));
        webView.setWebChromeClient(new MPWebChromeClient(this));
        webView.addJavascriptInterface(new JsBridge(), "Mach");
        return webView;
    }


    /**
     * Runs only when webView exists and either delaying is off or layout has completed; otherwise
     * it records pendingLoad and returns. The work is posted to the main thread and reads html
     * when it runs, so several quick updates load only the latest value. The later runnables then
     * match loadedHtml and skip.
     */
    public final void loadHtml() {
        if (webView == null) {
            return;
        }

        // 检查布局是否已完成
        if (delayLoadUntilLayout && !layoutCompleted) {
            pendingLoad = true;
            CommonUtils.logDebugIfEnabled("MPWebViewComponent", "Layout not completed, defer HTML loading");
            return;
        }

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(html)) {
                    CommonUtils.logSdk("MPWebViewComponent html is null");
                    return;
                }

                // 避免重复加载相同内容
                if (TextUtils.equals(html, loadedHtml)) {
                    CommonUtils.logDebugIfEnabled("MPWebViewComponent", "Skip loading same content: " + html);
                    return;
                }

                String finalHtml;
                if (html.startsWith("assets://")) {
                    String htmlName = html.substring(html.lastIndexOf("/") + 1);
                    String htmlContent = "";
                    MPBundle subBundle = resolveBundle(MPWebViewComponent.this);
                    if (subBundle != null && subBundle.getHtmlMap() != null) {
                        htmlContent = (String) subBundle.getHtmlMap().get(htmlName);
                    }
                    if (TextUtils.isEmpty(htmlContent)) {
                        if (mMachContext.getBundle().getHtmlMap() != null) {
                            htmlContent = (String) mMachContext.getBundle().getHtmlMap().get(htmlName);
                        }
                    }
                    // Missing content returns without setting loadedHtml, so the same value can be
                    // tried again later.
                    if (TextUtils.isEmpty(htmlContent)) {
                        CommonUtils.logSdk("MPWebViewComponent htmlContent is null");
                        return;
                    }
                    finalHtml = htmlContent;
                } else {
                    finalHtml = html;
                }

                // 注入脚本
                try {
                    String script = webView.getPostMessageScript();
                    if (!TextUtils.isEmpty(script)) {
                        String stringBuilder = "<script>" +
                                script +
                                "</script>";

                        // 是否存在head标签（支持可选属性）
                        if (finalHtml.matches("(?s).*(?i)<head(\\s[^>]*)?>.*")) {
                            // $0 keeps the matched tag and places the script right after it, so
                            // the bridge is defined before scripts later in head run; only the
                            // first head tag changes.
                            finalHtml = finalHtml.replaceFirst(
                                    "(?i)<head(\\s[^>]*)?>",
                                    "$0" + stringBuilder
                            );
                        } else {
                            CommonUtils.logSdk("MPWebViewComponent WebView组件传入的html缺少head标签。");
                        }
                    }
                } catch (Exception e) {
                    // A failure here leaves finalHtml unchanged, so the page still loads, only
                    // without the bridge.
                    CommonUtils.logSdk("MPWebViewComponent Script injection failed: " + e.getMessage());
                }
                // Base64 keeps characters such as # and % in the markup from being read as URL
                // syntax by loadData.
                String data = Base64.encodeToString(finalHtml.getBytes(), Base64.NO_PADDING);
                webView.loadData(data, "text/html", "base64");
                // Stores the attribute value rather than the expanded HTML, so the next comparison
                // is against html as given.
                loadedHtml = html;
                CommonUtils.logDebugIfEnabled("MPWebViewComponent", "HTML loaded after layout completion, webView size: " + webView.getWidth() + "x" + webView.getHeight());
            }
        });
    }

    /**
     * With delaying on, it registers a new one-shot LayoutCompleteListener on each attach and
     * marks a pending load if html is already set, so the listener performs the load. With
     * delaying off, it treats layout as done and loads at once.
     */
    @Override
    public final void onAttachToParent() {
        super.onAttachToParent();

        if (delayLoadUntilLayout) {
            // 监听布局完成事件
            if (webView != null) {
                webView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutCompleteListener(this));
            }

            if (!TextUtils.isEmpty(html)) {
                // 延迟加载HTML，等待布局完成
                pendingLoad = true;
            }
        } else {
            // 直接标记布局完成，立即开始加载
            layoutCompleted = true;
            if (!TextUtils.isEmpty(html)) {
                loadHtml();
            }
        }
    }

    /**
     * Pushes an event into the page through MPWebView.sendEventToWeb, converting params to JSON
     * text. A null map or a failed conversion sends the event with params null, so page callbacks
     * registered with Mach.on still run.
     */
    @JSMethod(methodName = "sendEvent")
    @Keep
    public void sendEvent(String eventName, MachMap params) {
        try {
            if (params == null) {
                webView.sendEventToWeb(eventName, null);
            } else {
                webView.sendEventToWeb(eventName, DensityUtils2.machMapToJson(params).toString());
            }
        } catch (Exception e) {
            CommonUtils.logSdk("MPWebView sendEventToWeb error: " + e.getMessage());
            webView.sendEventToWeb(eventName, null);
        }
    }

    /**
     * Calls super first, then applies the keys it knows and ignores the rest. These cases
     * dereference webView, so createView must have run.
     */
    @Override
    public final void updateAttribute(String key, Object value) {
        super.updateAttribute(key, value);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        switch (key) {
            case "html":
                // loadHtml logs and skips an empty html, leaving the previous page in place.
                this.html = DensityUtils2.optString(value, "");
                loadHtml();
                break;
            // 是否开启js调试功能（仅在全局配置为调试模式时生效）
            case "webViewDebuggingEnabled":
                webView.setWebViewDebuggingEnabled(DensityUtils2.optBoolean(value));
                break;
            case "bundleName":
                this.bundleName = DensityUtils2.optString(value, "");
                loadHtml();
                break;
            // Turning delaying off while a load is pending forces layoutCompleted so that loadHtml
            // proceeds at once. Turning it on does not reset layoutCompleted.
            case "delayLoadUntilLayoutComplete":
                boolean newValue = DensityUtils2.optBoolean(value);
                if (delayLoadUntilLayout != newValue) {
                    delayLoadUntilLayout = newValue;
                    CommonUtils.logDebugIfEnabled("MPWebViewComponent", "Delay load until layout complete: " + delayLoadUntilLayout);

                    // 如果从启用延迟变为禁用，且已有待加载内容，立即加载
                    if (!delayLoadUntilLayout && pendingLoad && !TextUtils.isEmpty(html)) {
                        layoutCompleted = true;
                        loadHtml();
                        // Cleared so that a LayoutCompleteListener firing later does not load
                        // again.
                        pendingLoad = false;
                    }
                }
                break;
            // The same value drives touch-scroll blocking and both scroll bars.
            case "scrollEnabled":
                webView.setScrollEnable(DensityUtils2.optBoolean(value));
                webView.setVerticalScrollBarEnabled(DensityUtils2.optBoolean(value));
                webView.setHorizontalScrollBarEnabled(DensityUtils2.optBoolean(value));
                break;
            case "showsVerticalScrollIndicator":
                webView.setVerticalScrollBarEnabled(DensityUtils2.optBoolean(value));
                break;
            case "showsHorizontalScrollIndicator":
                webView.setHorizontalScrollBarEnabled(DensityUtils2.optBoolean(value));
                break;
            case "bounces":
                if (DensityUtils2.optBoolean(value)) {
                    webView.setOverScrollMode(android.view.View.OVER_SCROLL_ALWAYS);
                } else {
                    webView.setOverScrollMode(android.view.View.OVER_SCROLL_NEVER);
                }
                break;
            // A false value gives a transparent background, so whatever is behind the view shows
            // through.
            case "opaque":
                if (DensityUtils2.optBoolean(value)) {
                    webView.setBackgroundColor(Color.WHITE);
                } else {
                    webView.setBackgroundColor(Color.TRANSPARENT);
                }
                break;
            // Any value other than hardware or software, including empty, resets the layer type to
            // LAYER_TYPE_NONE.
            case "androidLayerType":
                String layerType = DensityUtils2.optString(value, "");

                if (layerType.equals("hardware")) {
                    // 硬件加速渲染模式
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else if (layerType.equals("software")) {
                    // 软件渲染模式
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                } else {
                    webView.setLayerType(View.LAYER_TYPE_NONE, null);
                }
                break;
            default:
                break;
        }
    }

    public final class JsBridge {
        @JavascriptInterface
        public void postMessage(String message) {
            // Drops messages unless a receiveEvent listener was added.
            if (!receiveEventListened) {
                return;
            }

            // Only an outer message that is not valid JSON is logged; in that case nothing is
            // dispatched.
            try {
                // 解析来自HTML的JSON
                JSONObject jsonObject = new JSONObject(message);
                // A missing eventName becomes an empty string.
                final String eventName = jsonObject.optString("eventName");
                // params is read back as text; anything that is not a JSON object, including
                // absent or null, fails the inner parse and takes the fallback below.
                final String params = jsonObject.optString("params", null);

                try {
                    final MachMap paramsJson = DensityUtils2.jsonToMachMap(new JSONObject(params));

                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            final MachArray params = new MachArray();
                            MachMap jsObject = new MachMap();
                            jsObject.put("eventName", eventName);
                            jsObject.put("params", paramsJson);
                            params.add(jsObject);
                            dispatchEvent("receiveEvent", params);
                        }
                    });
                } catch (Exception e) {
                    // The fallback still dispatches receiveEvent, but with a null payload, so the
                    // event name is not passed on either.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dispatchEvent("receiveEvent", null);
                        }
                    });
                }
            } catch (JSONException ex) {
                // 解析失败
                CommonUtils.logSdk("MPWebViewComponent Failed to parse message from WebView --> " + ex.getMessage());
            }
        }
    }
}
