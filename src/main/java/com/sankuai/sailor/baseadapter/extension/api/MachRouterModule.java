/*
 * Routes Mach page navigation requests to the native router. openUri first lets a registered
 * rewriter replace the uri, and an empty result is reported to the callback as an error. When
 * pre-requests are supported and a rule exists for the target bundle, it rewrites the uri and
 * sends a worker event before navigation. It then picks a Context, passes args as extras, and
 * hands completion to RouterCallback. Rewriters are held in the UriHandlerRegistry singleton,
 * keyed by bundle name.
 */
package com.sankuai.sailor.baseadapter.extension.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.video.log.AppServiceAdapter;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.commons.mach.module.WMRouterModule;
import com.sankuai.sailor.baseadapter.mach.MPWorkServiceManager;
import com.sankuai.sailor.baseadapter.mach.WorkerEvent;
import com.sankuai.sailor.baseadapter.mach.prerequest.PreRequestManager;
import com.sankuai.sailor.baseadapter.mach.prerequest.SchemeUtils;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.search.result.SearchResultInterceptor;
import com.sankuai.waimai.foundation.router.RouterHelper;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.router.MPActivityStack;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.HashMap;
import java.util.Map;

public final class MachRouterModule extends WMRouterModule.RouterMediator {

    @Override
    public MachArray getRouterArray() {
        return MPActivityStack.getInstance().toMachArray();
    }

    @Override
    public boolean isRouterEnabled(int service) {
        return AppServiceAdapter.isRouterEnabled(service);
    }

    @Override
    public Activity getCurrentActivity() {
        return CurrentActivityTracker.instance.getCurrentActivity();
    }

    /**
     * uri must be non-null, because contains is called on it before the empty check. Any args
     * passed in may be modified in place, gaining pre-request keys.
     */
    @Override
    public void openUri(String uri, MachMap args, MPJSCallBack callback, MPContext context) {
        // The first registered rewriter whose key occurs in the uri may replace it
        UriHandlerRegistry registry = UriHandlerRegistry.getInstance();
        for (Map.Entry<String, UriRewriter> entry : registry.handlers.entrySet()) {
            // Keys match by substring anywhere in the uri, including its query, and at most one
            // rewrite is applied per call.
            if (uri.contains(entry.getKey())) {
                uri = entry.getValue().rewrite(args, uri);
                break;
            }
        }

        // This also catches a rewriter that returns null or an empty string. The callback gets
        // error code 0 and navigation is skipped.
        if (TextUtils.isEmpty(uri)) {
            MachMap error = new MachMap();
            error.put("code", 0);
            error.put("message", "uri is empty");
            MachMap result = new MachMap();
            result.put("error", error);
            result.put("success", false);
            if (callback != null) callback.invoke(result);
            return;
        }

        // Start the target page's request in the worker before navigating, when a rule exists for it
        if (PreRequestManager.getInstance().isSupportPreRequest()) {
            boolean isInitialized = BaselineState.initialized;
            // Pre-requests apply only when the uri contains the daltavo query parameter name and
            // that bundle has a non-empty rule.
            if (uri.contains(((SailorInit.SailorProps) BaselineState.getProps()).uriProps().daltavoQueryParam())) {
                String bundleName = Uri.parse(uri).getQueryParameter(((SailorInit.SailorProps) BaselineState.getProps()).uriProps().daltavoQueryParam());
                String rule = PreRequestManager.getInstance().getRequestRule(bundleName);
                if (!TextUtils.isEmpty(rule)) {
                    // The rebuilt uri, which carries the rule and the session id, replaces the
                    // original and is the one navigated to below.
                    String sessionId = PreRequestManager.generateSessionID(bundleName);
                    uri = PreRequestManager.rebuildUri(uri, rule, sessionId);
                    // args is created when null so that the worker event has a map. This same
                    // object later becomes the router extras.
                    if (args == null) args = new MachMap();
                    MachMap extraData = new MachMap();
                    // extraData is copied before the four keys below are added, so it holds only
                    // the caller's entries. For example, args {id:5} gives extraData {id:5}, and
                    // args then holds id, scheme, schemeParams, preRequestSessionId and extraData.
                    if (args.getJavaMap() != null) {
                        for (Map.Entry<String, Object> entry : args.getJavaMap().entrySet()) {
                            extraData.put(entry.getKey(), entry.getValue());
                        }
                    }
                    args.put("scheme", uri);
                    args.put("schemeParams", SchemeUtils.getSchemeParams(uri));
                    args.put("preRequestSessionId", sessionId);
                    args.put("extraData", extraData);
                    // The event goes out before builder.start, so the worker receives it before
                    // navigation begins.
                    MPWorkServiceManager.getInstance().sendEvent(
                        new WorkerEvent("worker_start_to_preload_request", args));
                }
            }
        }

        // The MPContext's Android context is used when both are non-null. Otherwise uris
        // containing "/machproalert" use the current activity, and all other uris use
        // SecurityHelper.getContext().
        Context routerContext = (context != null && context.getContext() != null) ? context.getContext()
            : uri.contains("/machproalert") ? CurrentActivityTracker.instance.getCurrentActivity()
            : SecurityHelper.getContext();

        RouterHelper.RouterBuilder builder = RouterHelper.newBuilder();
        if (args != null) {
            // Extras include any pre-request keys added above, because the same args map is
            // converted here.
            builder.putExtras(DensityUtils2.toMap(args));
        }
        // The router's success or failure is reported back to the script callback through
        // RouterCallback.
        builder.setCompleteListener(new RouterCallback(callback));
        builder.start(routerContext, uri);
    }

    /**
     * Receives the call's args and the current uri and returns the uri to open. A null or empty
     * return makes openUri report an error.
     */
    public interface UriRewriter {
        String rewrite(MachMap param, String url);
    }

    public static final class UriHandlerRegistry {
        /**
         * volatile together with the double null check in getInstance makes every thread see one
         * fully constructed instance.
         */
        public static volatile UriHandlerRegistry instance;
        /**
         * Keys are bundle names. The map is a plain HashMap with no locking of its own.
         */
        public final HashMap<String, UriRewriter> handlers = new HashMap<>();
        
        public static UriHandlerRegistry getInstance() {
            if (instance == null) {
                synchronized (UriHandlerRegistry.class) {
                    if (instance == null) {
                        instance = new UriHandlerRegistry();
                    }
                }
            }
            return instance;
        }
        
        /**
         * Each bundle name of the interceptor is mapped to it. Registering a name again replaces
         * the earlier rewriter for that name.
         */
        public void registerHandlers(@NonNull SearchResultInterceptor interceptor) {
            for (String bundleName : interceptor.getBundleNames()) {
                handlers.put(bundleName, interceptor);
            }
        }
    }
}
