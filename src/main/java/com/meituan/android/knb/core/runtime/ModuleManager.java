/*
 * Creates a fixed set of KNB modules for one context and keeps them both in an ordered list and in
 * a map keyed by KnbModuleType. Lifecycle events, activity results, errors and active-state
 * changes are fanned out by walking the list in creation order, so the offline module is notified
 * first and the lifecycle module last. URI security questions go to the module registered under
 * KNB_SECURITY, and every URI is allowed when no fitting checker is found. App foreground and
 * background events reach only modules that implement LifecycleListener.
 */
package com.meituan.android.knb.core.runtime;

import android.content.Intent;
import android.net.Uri;

import com.meituan.android.knb.bridge.initializer.BridgeHandler;
import com.meituan.android.knb.docPrefetch.DocPrefetchModule;
import com.meituan.android.knb.domcache.DomCacheModule;
import com.meituan.android.knb.lifecycle.LifecycleModule;
import com.meituan.android.knb.offline.OfflineModule;
import com.meituan.android.knb.plugin.QueryPluginModule;
import com.meituan.android.knb.prefetch.PrefetchModule;
import com.meituan.android.knb.prerender.PrerenderModule;
import com.meituan.android.knb.protocol.KnbBaseModule;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.android.knb.protocol.lifecycle.LifecycleListener;
import com.meituan.android.knb.protocol.security.SecurityResult;
import com.meituan.android.knb.protocol.security.UrlSecurityChecker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 模块管理器
 * 创建各模块并向其分发生命周期事件
 */
public final class ModuleManager {
    /**
     * Raw list in creation order; the dispatch methods cast it to ArrayList<KnbBaseModule>, so
     * every element must be a KnbBaseModule or the loop throws ClassCastException.
     */
    public final ArrayList modules;
    // 按类型查找模块
    public final HashMap modulesByType;
    /**
     * Last value passed to setActiveState; null until the first call.
     */
    public TunnelIdHolder activeState = null;

    public ModuleManager(KnbContextImpl context) {
        this.modules = new ArrayList();
        this.modulesByType = new HashMap();

        // The offline module must be created and registered first, because the prefetch module's
        // constructor receives it by looking it up in modulesByType.
        modules.add(new OfflineModule(context));
        // modules.get(modules.size() - 1) is the module added on the line before; each type is put
        // only once, so every registered type maps to a single module.
        modulesByType.put(KnbModuleType.KNB_OFFLINE,
                modules.get(modules.size() - 1));

        modules.add(new PrefetchModule(context,
                (OfflineModule) modulesByType.get(KnbModuleType.KNB_OFFLINE)));
        modulesByType.put(KnbModuleType.KNB_PREFETCH,
                modules.get(modules.size() - 1));

        modules.add(new DocPrefetchModule(context));
        modulesByType.put(KnbModuleType.KNB_PREFETCH_DOC,
                modules.get(modules.size() - 1));

        modules.add(new DomCacheModule(context));
        modulesByType.put(KnbModuleType.KNB_DOM_CACHE,
                modules.get(modules.size() - 1));

        modules.add(new PrerenderModule(context));
        modulesByType.put(KnbModuleType.KNB_PRERENDER,
                modules.get(modules.size() - 1));

        modules.add(new BridgeHandler(context));
        modulesByType.put(KnbModuleType.KNB_BRIDGE,
                modules.get(modules.size() - 1));

        modules.add(new com.meituan.android.knb.security.UrlSecurityChecker(context));
        modulesByType.put(KnbModuleType.KNB_SECURITY,
                modules.get(modules.size() - 1));

        modules.add(new QueryPluginModule(context));
        modulesByType.put(KnbModuleType.KNB_PLUGIN,
                modules.get(modules.size() - 1));

        modules.add(new LifecycleModule(context));
        modulesByType.put(KnbModuleType.KNB_LIFECYCLE,
                modules.get(modules.size() - 1));
    }

    // ==================== 安全检查 ====================

    /**
     * 检查 URI 是否允许访问
     * 未注入安全模块时默认允许
     *
     * @param uri 要检查的 URI
     * @return 是否允许访问
     */
    public final boolean isUriAllowed(Uri uri) {
        KnbModule module = getModule(KnbModuleType.KNB_SECURITY);
        // A missing KNB_SECURITY entry, or one that is not a protocol UrlSecurityChecker, yields
        // null here, and the URI is then allowed.
        UrlSecurityChecker checker = module instanceof UrlSecurityChecker ? (UrlSecurityChecker) module : null;
        return checker == null || checker.isUrlAllowed(uri);
    }

    /**
     * 返回安全检查结果
     * 未注入安全模块时默认放行
     *
     * @param uri 要检查的 URI
     * @return 安全检查结果
     */
    public final SecurityResult getUriSecurityResult(Uri uri) {
        KnbModule module = getModule(KnbModuleType.KNB_SECURITY);
        UrlSecurityChecker checker = module instanceof UrlSecurityChecker ? (UrlSecurityChecker) module : null;
        // Without a checker the result is a fresh SecurityResult(true, null); with one, the strict
        // check is used, whereas getUriMatchResult calls checkUrl.
        return checker == null ? new SecurityResult(true, null) : checker.checkUrlStrict(uri);
    }

    /**
     * 返回匹配检查结果
     * 未注入安全模块时默认放行
     *
     * @param uri 要检查的 URI
     * @return 安全检查结果
     */
    public final SecurityResult getUriMatchResult(Uri uri) {
        KnbModule module = getModule(KnbModuleType.KNB_SECURITY);
        UrlSecurityChecker checker = module instanceof UrlSecurityChecker ? (UrlSecurityChecker) module : null;
        return checker == null ? new SecurityResult(true, null) : checker.checkUrl(uri);
    }

    public final KnbModule getModule(KnbModuleType type) {
        // Returns null for any type the constructor did not register.
        return (KnbModule) this.modulesByType.get(type);
    }

    // ==================== dispatch 方法 ====================

    public final void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Each dispatch method follows this pattern: null entries are skipped, and an exception
        // thrown by one module propagates and leaves the later modules un-notified. Changing the
        // list from inside a callback makes the iterator throw ConcurrentModificationException.
        for (KnbBaseModule module : (ArrayList<KnbBaseModule>) this.modules) {
            if (module != null) {
                module.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public final void dispatchStart() {
        for (KnbBaseModule module : (ArrayList<KnbBaseModule>) this.modules) {
            if (module != null) {
                module.onStart();
            }
        }
    }

    public final void dispatchResume() {
        for (KnbBaseModule module : (ArrayList<KnbBaseModule>) this.modules) {
            if (module != null) {
                module.onResume();
            }
        }
    }

    public final void dispatchPause() {
        for (KnbBaseModule module : (ArrayList<KnbBaseModule>) this.modules) {
            if (module != null) {
                module.onPause();
            }
        }
    }

    public final void dispatchStop() {
        for (KnbBaseModule module : (ArrayList<KnbBaseModule>) this.modules) {
            if (module != null) {
                module.onStop();
            }
        }
    }

    public final void dispatchError(KnbError error) {
        for (KnbBaseModule module : (ArrayList<KnbBaseModule>) this.modules) {
            if (module != null) {
                module.onError(error);
            }
        }
    }

    public final void dispatchCreate() {
        for (KnbBaseModule module : (ArrayList<KnbBaseModule>) this.modules) {
            if (module != null) {
                module.onCreate();
            }
        }
    }

    public final void dispatchRestart() {
        for (KnbBaseModule module : (ArrayList<KnbBaseModule>) this.modules) {
            if (module != null) {
                module.onRestart();
            }
        }
    }

    public final void dispatchSaveState() {
        for (KnbBaseModule module : (ArrayList<KnbBaseModule>) this.modules) {
            if (module != null) {
                module.onSaveState();
            }
        }
    }

    public final void dispatchDestroy() {
        for (KnbBaseModule module : (ArrayList<KnbBaseModule>) this.modules) {
            if (module != null) {
                module.onDestroy();
            }
        }
    }

    // ==================== activeState ====================

    public final void setActiveState(TunnelIdHolder tunnelIdx) {
        // The previous value is read before the assignment so that each module receives both the
        // old and the new state. For example, a first call with A sends (null, A), and a following
        // call with B sends (A, B). No equality check is made, so passing the same holder again
        // still notifies every module.
        TunnelIdHolder previous = this.activeState;
        this.activeState = tunnelIdx;
        // An index loop rather than an iterator, so a module appended during a callback is also
        // notified instead of causing ConcurrentModificationException.
        for (int i = 0; i < this.modules.size(); ++i) {
            KnbBaseModule module = (KnbBaseModule) this.modules.get(i);
            if (module != null) {
                module.onActiveStateChanged(previous, this.activeState);
            }
        }
    }

    // ==================== app switch ====================

    public final void onAppBackground() {
        for (Object module : this.modules) {
            // The instanceof test both filters to LifecycleListener implementations and skips null
            // entries.
            if (module instanceof LifecycleListener) {
                ((LifecycleListener) module).notifyBackground();
            }
        }
    }

    public final void onAppForeground() {
        for (Object module : this.modules) {
            if (module instanceof LifecycleListener) {
                ((LifecycleListener) module).notifyForeground();
            }
        }
    }
}
