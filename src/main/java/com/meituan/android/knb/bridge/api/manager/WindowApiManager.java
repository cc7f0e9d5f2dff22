/*
 * Holds the window-scope bridge APIs for one window of one container and is created by
 * WebViewApiManager.replaceWindow. The constructor asks the registry for every WINDOW factory and
 * builds each API with both the container and the window. getApi returns an instance only for
 * names the registry marks as WINDOW. On container destroy, every API's prepareWindow is called,
 * and the map is kept.
 */
package com.meituan.android.knb.bridge.api.manager;

import com.meituan.android.knb.bridge.api.ApiFactory;
import com.meituan.android.knb.bridge.api.window_api.BaseWindowApi;
import com.meituan.android.knb.bridge.constants.ApiScope;
import com.meituan.android.knb.bridge.registry.ApiRegistry;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

import java.util.HashMap;
import java.util.Set;

/*
* Api 分为 AppApi, WebViewApi 和 WindowApi 三类.
* */
public final class WindowApiManager {
    public final KnbContextImpl container;
    public final TunnelIdHolder window;
    public final ApiRegistry registry;
    public final HashMap<String, BaseWindowApi> windowApis;

    public WindowApiManager(final ApiRegistry registry,
                     KnbContextImpl container,
                     TunnelIdHolder window) {
        this.container = container;
        this.window = window;
        this.registry = registry;

        windowApis = new HashMap<>();
        // With no factories the map stays empty and getApi returns null for every name.
        HashMap<String, ApiFactory> webViewApiFactories = registry.getProvidersByScope(ApiScope.WINDOW);
        if (webViewApiFactories == null) {
            return;
        }
        Set<String> names = webViewApiFactories.keySet();
        for (String name : names) {
            ApiFactory factory = webViewApiFactories.get(name);
            if (factory != null) {
                /*
                * 初始化windowApis
                * */
                BaseWindowApi webViewApi = (BaseWindowApi) factory.create(container, window);
                windowApis.put(name, webViewApi);
            }
        }
    }

    public BaseWindowApi getApi(String name) {
        ApiScope scope = registry.getScope(name);
        // Names of any other scope, or unregistered names, return null before the map is read.
        if (scope != ApiScope.WINDOW) {
            return null;
        }
        return windowApis.get(name);
    }

    public void onContainerCreate() {
        Set<String> names = windowApis.keySet();
        for (String name : names) {
            BaseWindowApi api = windowApis.get(name);
        }
    }

    /**
     * Runs when the window is replaced or the container is destroyed, and calls prepareWindow on
     * each API whose factory produced one.
     */
    public void onContainerDestroy() {
        Set<String> names = windowApis.keySet();
        for (String name : names) {
            BaseWindowApi api = windowApis.get(name);
            if (api != null) {
                api.prepareWindow();
            }
        }
    }
}
