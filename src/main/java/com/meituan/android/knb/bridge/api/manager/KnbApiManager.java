/*
 * Resolves bridge API names to instances in three scopes: app-wide, per container and per window.
 * A single process-wide instance is created by init, then read through getInstance. App-scope APIs
 * are built once in the constructor. Each container's WebViewApiManager is registered by the
 * caller and looked up by that container. getApi asks the registry for the name's scope and then
 * either answers from appApis or hands off to the container's manager. Lifecycle events are
 * forwarded to the same manager. Call init before getInstance, and registerWebViewApiManager
 * before getApi or any lifecycle call for that container; otherwise those calls return null or do
 * nothing.
 */
package com.meituan.android.knb.bridge.api.manager;

import com.meituan.android.knb.bridge.api.ApiFactory;
import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.bridge.api.app_api.AppApiBase;
import com.meituan.android.knb.bridge.constants.ApiScope;
import com.meituan.android.knb.bridge.registry.ApiRegistry;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.protocol.KnbHost;
import com.meituan.android.knb.protocol.KnbTagProvider;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/*
* Api 分为 AppApi, WebViewApi 和 WindowApi 三类.
* */
public final class KnbApiManager {
    /**
     * volatile, so the double-checked locking in init never lets another thread see a partly built
     * manager.
     */
    public static volatile KnbApiManager instance;
    /**
     * Filled once in the constructor and only read by the methods shown; names whose factory is
     * null are never added.
     */
    public final HashMap<String, AppApiBase> appApis = new HashMap<>();
    /**
     * Entries are added by registerWebViewApiManager and removed by onContainerDestroy, so a
     * container's manager is reachable only between those two calls.
     */
    public final ConcurrentHashMap<KnbContextImpl, WebViewApiManager> webViewApiManagers =
            new ConcurrentHashMap<>();
    public final ApiRegistry registry;

    /**
     * Never creates the instance: before init it only logs and returns null, so callers must
     * handle null.
     */
    public static KnbApiManager getInstance() {
        if (instance == null) {
            KnbLog.d("knb_bridge", "KnbApiManager", "KnbApiInstanceManager apiInstanceManager is not initialized yet.");
        }
        return instance;
    }

    /**
     * Only the first call takes effect. If init(a) runs and then init(b), the manager keeps
     * registry a and b is ignored.
     */
    public static void init(ApiRegistry registry) {
        if (instance == null) {
            synchronized (KnbApiManager.class) {
                if (instance == null) {
                    instance = new KnbApiManager(registry);
                }
            }
        }
    }

    /*
    * 构造KnbApiManager,拿到所有的appApi
    * */
    public KnbApiManager(final ApiRegistry registry) {
        this.registry = registry;
        // A null result means no app-scope factories, so appApis stays empty and getApi returns
        // null for every APP name.
        HashMap<String, ApiFactory> appApiFactories = registry.getProvidersByScope(ApiScope.APP);
        if (appApiFactories == null) {
            KnbLog.d("knb_bridge", "KnbApiManager", "no app api in registry");
        } else {
            Set<String> names = appApiFactories.keySet();
            for (String name : names) {
                ApiFactory factory = appApiFactories.get(name);
                if (factory != null) {
                    // App APIs get null for both container and window because one instance serves
                    // every container. If a factory's product is not an AppApiBase, the cast
                    // throws out of the constructor and init fails.
                    AppApiBase appApi = (AppApiBase) factory.create(null, null);
                    appApis.put(name, appApi);
                }
            }
        }
    }

    /**
     * Unregistered names return null at once. APP names never need a container. Any other scope
     * needs a non-null container with a registered manager, and the manager then checks the scope
     * and the window. For example, a WINDOW name with a registered container but a null window
     * still ends as null.
     */
    public BridgeApiBase getApi(String name, KnbTagProvider window, KnbHost container) {
        ApiScope scope = registry.getScope(name);
        if (scope == null) {
            KnbLog.i("knb_bridge", "KnbApiManager", "api " + name + " not found: wasn't registered on knb");
            return null;
        }
        if (scope == ApiScope.APP) {
            return appApis.get(name);
        } else if (container == null) {
            KnbLog.d("knb_bridge", "KnbApiManager", "api " + name + " not found: webViewApi and windowApi needs knbContext");
            return null;
        }
        // The null check above also matters here, because ConcurrentHashMap.get throws on a null
        // key. The lookup goes by equals against the registered KnbContextImpl keys.
        WebViewApiManager webViewApiManager = webViewApiManagers.get(container);
        if (webViewApiManager == null) {
            KnbLog.d("knb_bridge", "KnbApiManager", "api " + name + " not found: webViewApiInstanceManager not exists");
            return null;
        }
        return webViewApiManager.getApi(name, window);
    }

    public WebViewApiManager getWebViewApiManager(KnbContextImpl container) {
        // Returns null for a container that was never registered or was already destroyed.
        return webViewApiManagers.get(container);
    }

    //生命周期四个方法：交给对应容器的 WebViewApiManager 处理
    public void onContainerCreate(KnbContextImpl container) {
        KnbLog.i("knb_bridge", "KnbApiManager", "dispatch onContainerCreate to appApi");
        /*
        * AppApi 实例在 KnbApiManager 的构造函数初始化，无需分发给其他的容器
        * */
        for (String name : appApis.keySet()) {
            AppApiBase appApi = appApis.get(name);
        }
        // A container that was never registered gets no dispatch.
        WebViewApiManager webViewApiInstanceManager = webViewApiManagers.get(container);
        if (webViewApiInstanceManager != null) {
            webViewApiInstanceManager.onContainerCreate();
        }
    }

    public void onContainerDestroy(KnbContextImpl container) {
        KnbLog.i("knb_bridge", "KnbApiManager", "dispatch onContainerDestroy to appApi");
        for (String name : appApis.keySet()) {
            AppApiBase appApi = appApis.get(name);
        }
        // Removing before dispatching means later getApi calls for this container return null. A
        // second destroy finds nothing and does nothing.
        WebViewApiManager webViewApiInstanceManager = webViewApiManagers.remove(container);
        if (webViewApiInstanceManager != null) {
            webViewApiInstanceManager.onContainerDestroy();
        }
    }

    public void onContainerHide(KnbContextImpl container) {
        KnbLog.i("knb_bridge", "KnbApiManager", "dispatch onContainerHide to appApi");
        for (String name : appApis.keySet()) {
            AppApiBase appApi = appApis.get(name);
        }
        WebViewApiManager webViewApiInstanceManager = webViewApiManagers.get(container);
        if (webViewApiInstanceManager != null) {
            webViewApiInstanceManager.onContainerHide();
        }
    }

    public void onContainerShow(KnbContextImpl container) {
        KnbLog.i("knb_bridge", "KnbApiManager", "dispatch onContainerShow to appApi");
        for (String name : appApis.keySet()) {
            AppApiBase appApi = appApis.get(name);
        }
        WebViewApiManager webViewApiInstanceManager = webViewApiManagers.get(container);
        if (webViewApiInstanceManager != null) {
            webViewApiInstanceManager.onContainerShow();
        }
    }

    public void registerWebViewApiManager(KnbContextImpl container,
                                             WebViewApiManager webViewApiManager) {
        // Overwrites any earlier manager for the same container, and the displaced one gets no
        // destroy call.
        webViewApiManagers.put(container, webViewApiManager);
    }

}
