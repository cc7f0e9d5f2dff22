/*
 * Holds the per-page state of a KNB container (Android context, app id and name, parameters,
 * session id, startup page settings, raptor linker) and serves it through the KnbHost interface.
 * Calls such as getModule, reset, loadUrl and getPageUrl are delegated to a KnbWebCallback reached
 * through a weak reference. They therefore do nothing or return null until setCoreRef has been
 * called, and again once that callback is collected. Remote config values read through
 * getOrDefault are cached per class name for the lifetime of this object.
 */
package com.meituan.android.knb.core.runtime;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.common.raptor.KnbRaptorLinker;
import com.meituan.android.knb.core.KnbWebCallback;
import com.meituan.android.knb.core.StandardKnbActivity;
import com.meituan.android.knb.core.init.KnbInitializer;
import com.meituan.android.knb.protocol.KnbAppInfo;
import com.meituan.android.knb.protocol.KnbHost;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.android.knb.protocol.KnbPage;
import com.meituan.mtwebkit.MTValueCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * KNB Context 实现。
 */
public final class KnbContextImpl implements KnbHost {

    public Context context;
    public String appId;
    public String appName;
    public HashMap params = new HashMap();
    public final String sessionId;
    public final KnbPage startupParams;
    public final boolean debuggable;
    public final KnbRaptorLinker raptorClient;
    public com.google.i18n.phonenumbers.a_2 configHolder;

    /**
     * Starts as a reference to null, so every delegating method sees no callback before
     * setCoreRef; being weak, it does not keep the web core alive, so each use must null-check the
     * result of get().
     */
    public WeakReference<KnbWebCallback> coreRef;
    public NavigationController navigationController;
    /**
     * Keys are class names from getOrDefault; values are whatever the remote config manager
     * returned for that class.
     */
    public final ConcurrentHashMap hornCache = new ConcurrentHashMap();

    public KnbContextImpl(Context context, String sessionId, KnbPage startupParams, boolean debuggable, KnbRaptorLinker raptorClient) {
        this.coreRef = new WeakReference<>(null);
        this.context = context;
        this.sessionId = sessionId;
        this.startupParams = startupParams;
        this.debuggable = debuggable;
        this.raptorClient = raptorClient;
    }

    // ==================== HOST 实现 ====================

    @Override
    public final KnbModule getModule(KnbModuleType type) {
        KnbWebCallback callback = this.coreRef.get();
        return callback == null ? null : callback.getModule(type);
    }

    @Override
    public final void reset() {
        KnbWebCallback callback = this.coreRef.get();
        if (callback == null) {
            return;
        }
        callback.clear();
    }

    @Override
    public final KnbAppInfo getAppInfo() {
        return KnbInitializer.getAdapter();
    }

    @Override
    public final NavigationController getRuntime() {
        return this.navigationController;
    }

    @Override
    public final boolean isReady() {
        return this.debuggable;
    }

    @Override
    public final <T> T getOrDefault(Class<T> cls, T t) {
        // Example: the first call for Foo.class misses, fetches the config with t as the default,
        // stores it under Foo's class name and returns it; later calls return the cached value
        // without calling the manager.
        try {
            T cached = (T)this.hornCache.get(cls.getName());
            if (cached == null) {
                T value = KnbRemoteConfigManager.getInstance().getConfig(cls, t);
                // ConcurrentHashMap rejects null values, so if getConfig returns null this put
                // throws NullPointerException and the catch block fetches the config again,
                // uncached.
                this.hornCache.put(cls.getName(), value);
                return value;
            }
            // The cache is keyed by name rather than by Class, so a value stored for a same-named
            // class from another class loader fails this check and the default t is returned.
            if (!cls.isInstance(cached)) {
                KnbLog.logWarn(this, "knb_core", "KnbContext", "getHornConfig: 缓存类型与预期不符");
                return t;
            }
            return cls.cast(cached);
        } catch (Exception exception) {
            KnbLog.logError(this, "knb_core", "KnbContext", "getHornConfig: 异常导致切换为兜底策略，无法保障一致性", exception);
            return KnbRemoteConfigManager.getInstance().getConfig(cls, t);
        }
    }

    @Override
    public final KnbRaptorLinker getRaptor() {
        return this.raptorClient;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final void setPageTitle(String name) {
        this.loadUrl(name, null);
    }

    @Override
    public final String getUrl() {
        return this.sessionId;
    }

    @Override
    public final WeakReference<Context> getContextRef() {
        // A new WeakReference is built around the current context on each call, so a later
        // setActivity is reflected only in references taken after it.
        return new WeakReference<>(this.context);
    }

    @Override
    public final String getSessionId() {
        KnbAppInfo info = KnbInitializer.getAdapter();
        if (info == null) {
            return null;
        }
        if (info.getLoginInfo() == null) {
            return null;
        }
        return !TextUtils.isEmpty("sailorc") ? "sailorc://www.app-host.example/knb?url" : "";
    }

    public final void loadUrl(String name, MTValueCallback value) {
        KnbWebCallback callback = this.coreRef.get();
        if (callback != null) {
            callback.evaluateJs(name, value);
        }
    }

    public final String getPageUrl() {
        KnbWebCallback callback = this.coreRef.get();
        return callback == null ? null : callback.getCurrentUrl();
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getAppName() {
        return this.appName;
    }

    /**
     * Returns the live map, not a copy, so changes made by one caller are seen by everyone holding
     * this context.
     */
    public final Map<String, Object> getParams() {
        return this.params;
    }

    public final KnbPage getStartupParams() {
        return this.startupParams;
    }

    public final com.google.i18n.phonenumbers.a_2 getConfigHolder() {
        return this.configHolder;
    }

    public final void setNavigationController(NavigationController runtime) {
        this.navigationController = runtime;
    }

    public final void setActivity(StandardKnbActivity activity) {
        this.context = activity;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final void setParams(HashMap params) {
        // Copies the given map, so later changes to the caller's map do not reach this context; a
        // null argument makes the HashMap constructor throw NullPointerException.
        this.params = new HashMap(params);
    }

    public final void setCoreRef(KnbWebCallback core) {
        this.coreRef = new WeakReference<>(core);
    }

    public final void setConfigHolder(com.google.i18n.phonenumbers.a_2 configHolder) {
        this.configHolder = configHolder;
    }
}
