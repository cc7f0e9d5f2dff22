package com.meituan.android.knb.protocol;

import android.content.Intent;

import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;

/**
 * Base of the modules of a KNB page. The module gets the page's lifecycle from ModuleManager;
 * a module with a remote config names its class in {@link #getConfigClass()}, and {@link #config}
 * holds that config (or null) from construction on.
 *
 * @param <T> the remote config class of the module
 */
public class KnbBaseModule<T> implements KnbModule {

    public final KnbContextImpl context;
    /** The same page context as {@link #context}, under the names the modules use. */
    public final KnbContextImpl knbContext;
    public final KnbContextImpl runtime;
    public T config;

    public KnbBaseModule(KnbContextImpl context) {
        this.context = context;
        this.knbContext = context;
        this.runtime = context;
        Class<T> configClass = getConfigClass();
        if (configClass != null && context != null) {
            this.config = context.getOrDefault(configClass, null);
        }
    }

    /**
     * The remote config class of the module; null when it has none.
     */
    public Class<T> getConfigClass() {
        return null;
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveState() {
    }

    public void onDestroy() {
    }

    public void onError(KnbError error) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The active window of the page changed from previous to current.
     */
    public void onActiveStateChanged(TunnelIdHolder previous, TunnelIdHolder current) {
    }
}
