/*
 * Maps bridge API names to the factories that build them, split by scope. register files each name
 * once in apiScopes and in the one provider map for its scope, which keeps the name-to-scope
 * lookup and the per-scope maps in step. The constructor fills in fourteen names when the registry
 * is created. Callers read by scope through getProvidersByScope, or by name through getScope and
 * getApiNames. The maps are plain HashMaps with no locking.
 */
package com.meituan.android.knb.bridge.registry;

import com.meituan.android.knb.bridge.api.ApiFactory;
import com.meituan.android.knb.bridge.constants.ApiScope;

import java.util.HashMap;
import java.util.Set;

public final class ApiRegistry {

    /**
     * Created eagerly when the class initialises. The constructor is still public, so other
     * instances can exist, each with its own maps.
     */
    public static final ApiRegistry INSTANCE = new ApiRegistry();

    public final HashMap<String, ApiFactory> appProviders = new HashMap<>();
    public final HashMap<String, ApiFactory> webViewProviders = new HashMap<>();
    public final HashMap<String, ApiFactory> windowProviders = new HashMap<>();
    /**
     * Holds every registered name and is the only map register checks for duplicates.
     */
    public final HashMap<String, ApiScope> apiScopes = new HashMap<>();

    public ApiRegistry() {
        register("addRequestSignature", new AddRequestSignatureApiProvider(), ApiScope.APP);

        register("openPage", new OpenPageApiProvider(), ApiScope.WEBVIEW);
        register("closePage", new ClosePageApiProvider(), ApiScope.WEBVIEW);
        register("prefetchDataAsync", new AsyncPrefetchDataApiProvider(), ApiScope.WEBVIEW);
        register("prefetchDataSync", new SyncPrefetchDataApiProvider(), ApiScope.WEBVIEW);
        register("prerenderSuccess", new PrerenderSuccessApiProvider(), ApiScope.WEBVIEW);
        register("setStatusBarStyle", new SetStatusBarStyleApiProvider(), ApiScope.WEBVIEW);
        register("focusWebView", new FocusWebViewApiProvider(), ApiScope.WEBVIEW);

        register("canIUse", new CanIUseApiProvider(), ApiScope.WINDOW);
        register("setNavigationBarHidden", new SetNavigationBarHiddenApiProvider(), ApiScope.WINDOW);
        register("setLLButton", new SetLlButtonApiProvider(), ApiScope.WINDOW);
        register("setRRButton", new SetRrButtonApiProvider(), ApiScope.WINDOW);
        register("setLRButton", new SetLrButtonApiProvider(), ApiScope.WINDOW);
        register("setRLButton", new SetRlButtonApiProvider(), ApiScope.WINDOW);
    }

    public static ApiRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live map for a scope, not a copy. A null scope makes the switch throw
     * NullPointerException.
     */
    public HashMap<String, ApiFactory> getProvidersByScope(ApiScope scope) {
        switch (scope) {
            case APP:
                return appProviders;
            case WEBVIEW:
                return webViewProviders;
            case WINDOW:
                return windowProviders;
            default:
                return null;
        }
    }

    public Set<String> getApiNames() {
        return apiScopes.keySet();
    }

    public ApiScope getScope(String apiName) {
        return apiScopes.get(apiName);
    }

    /**
     * Registers a provider once per API name; later registrations of the same name are ignored.
     */
    public void register(String apiName, ApiFactory provider, ApiScope scope) {
        if (apiScopes.containsKey(apiName)) {
            return;
        }
        // The scope is recorded before the switch, so a name whose scope has no case of its own
        // stays in apiScopes but lands in no provider map.
        apiScopes.put(apiName, scope);
        switch (scope) {
            case APP:
                appProviders.put(apiName, provider);
                break;
            case WEBVIEW:
                webViewProviders.put(apiName, provider);
                break;
            case WINDOW:
                windowProviders.put(apiName, provider);
            default:
                break;
        }
    }
}
