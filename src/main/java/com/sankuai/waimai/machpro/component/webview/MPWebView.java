/*
 * A WebView with JavaScript and DOM storage on, file and content access off, and zoom and long
 * press disabled, carrying both halves of a message bridge with the page. postMessageScript, which
 * MPWebViewComponent injects into the page head, defines window.Mach.sendEvent, on and off.
 * sendEvent reaches native code through window.Mach.postMessage, the object the component
 * registers as a JavaScript interface. In the other direction, sendEventToWeb dispatches a
 * machEvent DOM event that the script routes to callbacks registered with on. destroy sets a flag
 * that turns later sendEventToWeb calls into no-ops, and scrolling can be blocked by dropping move
 * touches.
 */
package com.sankuai.waimai.machpro.component.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.util.ThreadUtils;

public class MPWebView extends WebView {

    /**
     * Guarded by window.Mach._initialized, so running it twice in one page keeps a single listener
     * table and one machEvent handler. Mach.on returns an unsubscribe function, Mach.off with no
     * callback clears all listeners for that event, and sendEvent only logs a console error if
     * postMessage is absent.
     */
    public String postMessageScript = "(function() {" +
            "  if (typeof window.Mach === 'undefined') {" +
            "    window.Mach = {};" +
            "  }" +
            "  " +
            "  if (typeof window.Mach._initialized === 'undefined') {" +
            "    var eventListeners = {};" +
            "    " +
            "    window.Mach.sendEvent = function(eventName, params) {" +
            "      if (typeof window.Mach.postMessage === 'function') {" +
            "        window.Mach.postMessage(JSON.stringify({" +
            "          eventName: eventName," +
            "          params: params" +
            "        }));" +
            "      } else {" +
            "        console.error('window.Mach.postMessage is not available');" +
            "      }" +
            "    };" +
            "    " +
            "    window.Mach.on = function(eventName, callback) {" +
            "      if (typeof callback !== 'function') return;" +
            "      if (!eventListeners[eventName]) {" +
            "        eventListeners[eventName] = [];" +
            "      }" +
            "      eventListeners[eventName].push(callback);" +
            "      " +
            "      return function() {" +
            "        var index = eventListeners[eventName].indexOf(callback);" +
            "        if (index > -1) {" +
            "          eventListeners[eventName].splice(index, 1);" +
            "        }" +
            "      };" +
            "    };" +
            "    " +
            "    window.Mach.off = function(eventName, callback) {" +
            "      if (!eventListeners[eventName]) return;" +
            "      if (callback) {" +
            "        var index = eventListeners[eventName].indexOf(callback);" +
            "        if (index > -1) {" +
            "          eventListeners[eventName].splice(index, 1);" +
            "        }" +
            "      } else {" +
            "        eventListeners[eventName] = [];" +
            "      }" +
            "    };" +
            "    " +
            "    function triggerEvent(eventName, params) {" +
            "      if (eventListeners[eventName]) {" +
            "        eventListeners[eventName].forEach(function(callback) {" +
            "          callback(params);" +
            "        });" +
            "      }" +
            "    }" +
            "    " +
            "    window.addEventListener('machEvent', function(event) {" +
            "      if (event.detail && event.detail.eventName) {" +
            "        triggerEvent(event.detail.eventName, event.detail.params);" +
            "      }" +
            "    });" +
            "    " +
            "    window.Mach._initialized = true;" +
            "  }" +
            "})();";

    /**
     * Every constructor runs setupWebView after the superclass is built, so the settings apply
     * however the view is created.
     */
    public MPWebView(Context context) {
        super(context);
        setupWebView();
    }

    public MPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }

    public MPWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWebView();
    }

    public final void setupWebView() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);


        // Field initializers have already run at this point, so when the global debug config is
        // on, remote debugging is enabled with webDebuggingEnabled's default of true. debugApplied
        // stays false, so the first setWebViewDebuggingEnabled call still applies its value.
        if (MPGlobalConfig.getInstance().getDebugConfig().debug) {
            WebView.setWebContentsDebuggingEnabled(webDebuggingEnabled);
        }

        // 消费长按事件并禁用长按
        setOnLongClickListener(new LongClickConsumer());
        setLongClickable(false);

        // 1. 禁用触觉反馈
        setHapticFeedbackEnabled(false);

        // 2. 清除已存在的上下文菜单监听器
        setOnCreateContextMenuListener(null);
    }

    /**
     * Builds a self-invoking script that wraps eventName and params in a machEvent CustomEvent,
     * then posts its evaluation as JsEvaluateTask type 0. params is spliced in as raw JavaScript,
     * so it must be JSON text or null; a Java null becomes the literal null. eventName is placed
     * inside single quotes. Empty names and calls made after destroy are ignored.
     */
    public final void sendEventToWeb(String eventName, String params) {
        if (TextUtils.isEmpty(eventName) || destroyed) {
            return;
        }
        
        String script = "(function(){" +
                "  try {" +
                "    var event = new CustomEvent('machEvent', {" +
                "      detail: {" +
                "        eventName: '" + eventName + "'," +
                "        params: " + params +
                "      }" +
                "    });" +
                "    window.dispatchEvent(event);" +
                "  } catch (e) {" +
                "    console.error('Error sending event to web:', e);" +
                "  }" +
                "})()";
        
        // The destroyed check happens at call time, not when the task runs, so a destroy in
        // between still lets this evaluation go ahead.
        ThreadUtils.runOnMainThread(new JsEvaluateTask(this, script, 0));
    }

    /**
     * Records whether setWebViewDebuggingEnabled has applied a value yet.
     */
    public boolean debugApplied = false;
    public boolean webDebuggingEnabled = true;
    /**
     * Mirrors the client last passed to setWebChromeClient, so destroy can tell it to hide any
     * custom view.
     */
    public WebChromeClient chromeClient;
    public boolean destroyed = false;
    /**
     * When false, onTouchEvent drops ACTION_MOVE events.
     */
    public boolean scrollEnabled = true;

    @Override
    public void setWebChromeClient(@Nullable android.webkit.WebChromeClient client) {
        chromeClient = client;
        super.setWebChromeClient(client);
    }

    /**
     * The flag is set first so sendEventToWeb stops queuing scripts. The custom view is hidden
     * while the client is still known, and the client is cleared before the native WebView is
     * destroyed. setWebChromeClient(null) also resets chromeClient through the override.
     */
    @Override
    public final void destroy() {
        destroyed = true;
        if (chromeClient != null) {
            chromeClient.onHideCustomView();
        }
        setWebChromeClient(null);
        super.destroy();
    }

    /**
     * Does nothing unless the global debug config is on, and applies only when the value changes
     * or nothing has been applied yet. For example, a first call with true still calls
     * setWebContentsDebuggingEnabled(true) even though the flag already held true. That setting is
     * static, so it covers every WebView in the process.
     */
    public void setWebViewDebuggingEnabled(boolean enabled) {
        if (!MPGlobalConfig.getInstance().getDebugConfig().debug) {
            return;
        }
        if (webDebuggingEnabled != enabled || !debugApplied) {
            webDebuggingEnabled = enabled;
            WebView.setWebContentsDebuggingEnabled(webDebuggingEnabled);
            debugApplied = true;
        }
    }

    public String getPostMessageScript() {
        return postMessageScript;
    }

    /**
     * Only move events are dropped, so taps and down/up events still reach the page while
     * scrolling is off; returning false reports the move as unhandled.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!scrollEnabled && event.getAction() == MotionEvent.ACTION_MOVE) {
            // 如果滚动被禁用，并且是移动事件，则不传递触摸事件
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Changes only the touch flag; the component toggles the scroll bars separately.
     */
    public void setScrollEnable(boolean value) {
        this.scrollEnabled = value;
    }
}
