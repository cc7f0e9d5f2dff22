/*
 * Owns the bridge APIs of one container. WebView-scope APIs are built in the constructor and bound
 * to that container. Window-scope APIs are built per window through replaceWindow. getApi sends a
 * name to the right scope. Create, hide and show reach only the WebView-scope APIs, while destroy
 * also tears down every window manager and empties the window map. Window map changes in
 * replaceWindow and onContainerDestroy run under a lock on that map.
 */
package com.meituan.android.knb.bridge.api.manager;

import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.bridge.api.ApiFactory;
import com.meituan.android.knb.bridge.api.webview_api.BaseKnbApi;
import com.meituan.android.knb.bridge.constants.ApiScope;
import com.meituan.android.knb.bridge.registry.ApiRegistry;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;
import com.meituan.android.knb.protocol.KnbTagProvider;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

/*
 * Api 分为 AppApi, WebViewApi 和 WindowApi 三类.
* */
public final class WebViewApiManager {
    public final ApiRegistry registry;
    /**
     * Handed to every WebView-scope and window-scope API this manager builds.
     */
    public final KnbContextImpl runtimeContainer;
    public final HashMap<String, BaseKnbApi> webViewApis;
    /**
     * Filled only by replaceWindow and emptied by onContainerDestroy.
     */
    public final HashMap<TunnelIdHolder, WindowApiManager> windowApiManagers;

    public WebViewApiManager(final ApiRegistry registry, KnbContextImpl knbContext) {
        this.registry = registry;
        this.runtimeContainer = knbContext;
        webViewApis = new HashMap<>();
        windowApiManagers = new HashMap<>();
        KnbLog.i("knb_bridge", "WebViewApiManager", "initWebViewApis");
        // A null result leaves webViewApis empty, so every WEBVIEW name later resolves to null.
        HashMap<String, ApiFactory> webViewApiFactories = registry.getProvidersByScope(ApiScope.WEBVIEW);
        if (webViewApiFactories != null) {
            Set<String> names = webViewApiFactories.keySet();
            for (String name : names) {
                ApiFactory factory = webViewApiFactories.get(name);
                if (factory != null) {
                    /*
                    * 初始化webViewApis
                    * */
                    BaseKnbApi webViewApi = (BaseKnbApi) factory.create(runtimeContainer, null);
                    webViewApis.put(name, webViewApi);
                }
            }
        }
    }

    /**
     * An unregistered name has a null scope and fails both checks, and so does an APP name; both
     * return null. A WINDOW name needs a non-null window that equals a key added by replaceWindow.
     */
    public BridgeApiBase getApi(String name, KnbTagProvider window) {
        ApiScope scope = registry.getScope(name);
        if (scope != ApiScope.WEBVIEW && scope != ApiScope.WINDOW) {
            KnbLog.d("knb_bridge", "WebViewApiManager", "api " + name + " not found: scope error");
            return null;
        }
        if (scope == ApiScope.WEBVIEW) {
            return webViewApis.get(name);
        } else {
            if (window == null) {
                return null;
            }
            // The map is keyed by TunnelIdHolder, so this finds a manager only if window equals
            // one of the holders passed to replaceWindow.
            WindowApiManager windowApiManager = windowApiManagers.get(window);
            if (windowApiManager == null) {
                return null;
            }
            return windowApiManager.getApi(name);
        }
    }

    public void onContainerCreate() {
        Set<String> names = webViewApis.keySet();
        for (String name : names) {
            BaseKnbApi api = webViewApis.get(name);
            if (api != null) {
                api.onContainerCreate();
            }
        }
    }

    /**
     * WebView APIs are notified first, then the windows. webViewApis itself is not cleared, so
     * WEBVIEW names still resolve after destroy while WINDOW names return null.
     */
    public void onContainerDestroy() {
        for (String apiName : webViewApis.keySet()) {
            BaseKnbApi api = webViewApis.get(apiName);
            if (api != null) {
                api.onContainerDestroy();
            }
        }
        // Uses the same lock as replaceWindow, so no window is added or removed while values() is
        // being iterated and cleared.
        synchronized (windowApiManagers) {
            Collection<WindowApiManager> windowApiManagers = this.windowApiManagers.values();
            for (WindowApiManager windowApiManager : windowApiManagers) {
                if (windowApiManager != null) {
                    windowApiManager.onContainerDestroy();
                }
            }
            this.windowApiManagers.clear();
        }
    }

    public void onContainerHide() {
        Set<String> names = webViewApis.keySet();
        for (String name : names) {
            BaseKnbApi api = webViewApis.get(name);
            if (api != null) {
                api.onContainerHide();
            }
        }
    }

    public void onContainerShow() {
        Set<String> names = webViewApis.keySet();
        for (String name : names) {
            BaseKnbApi api = webViewApis.get(name);
            if (api != null) {
                api.onContainerShow();
            }
        }
    }

    /**
     * Destroys and drops the old window's manager, then builds, creates and registers a new one. A
     * null originWindow just adds a window. If newWindow is already a key and differs from
     * originWindow, put replaces the old manager without destroying it.
     */
    public void replaceWindow(TunnelIdHolder originWindow, TunnelIdHolder newWindow) {
        synchronized (windowApiManagers) {
            /*
             * 每个TunnelIdHolder都对应一个WindowApiManager
             * */
            if (originWindow != null) {
                WindowApiManager originWindowApiManager = windowApiManagers.remove(originWindow);
                if (originWindowApiManager != null) {
                    originWindowApiManager.onContainerDestroy();
                }
            }
            // Each call builds fresh window-scope API instances for newWindow.
            WindowApiManager newWindowApiManager = new WindowApiManager(registry, runtimeContainer, newWindow);
            newWindowApiManager.onContainerCreate();
            windowApiManagers.put(newWindow, newWindowApiManager);
        }
    }
}
