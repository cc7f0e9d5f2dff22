/*
 * One-time startup of the Titans web container. A lazily created singleton runs, under its lock,
 * the setup steps in order: prepare, Titans init with the app adapter, the user-info bridge, the
 * runtime context and the bridge config. The shared flag is set only after the last step.
 */
package com.sankuai.sailor.infra.contianer.knb.titans;

import android.content.Context;

import com.dianping.titans.bridge.BridgeConfigManager;
import com.dianping.titans.js.BridgeManager;
import com.sankuai.meituan.android.knb.KNBRuntime;
import com.sankuai.sailor.impl.AppProviders.SystemInfoProvider;
import com.sankuai.sailor.infra.contianer.knb.impl.BridgeConfigImpl;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.titans.base.Titans;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TitansInitializer {

    /**
     * Set only after every init step returns; if a step throws, it stays false and a later init
     * call runs all the steps again.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static volatile TitansInitializer instance;

    public static TitansInitializer getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (TitansInitializer.class) {
                if (instance == null) {
                    instance = new TitansInitializer();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // Once done, later calls return at once; synchronized stops two threads from running the
        // steps together.
        if (initialized.get()) {
            return;
        }
        if (context == null) {
            throw new RuntimeException("Titans init error: context can not be null");
        }
        // Uses the application context so the long-lived SDKs do not keep an activity; the given
        // context is kept if it has none.
        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }
        TitansSetup.prepare(context);
        Titans.init(context, new MTAppAdapter(context));
        // Casts the device-info provider; a provider of any other type throws ClassCastException
        // here.
        BridgeManager.init(((SystemInfoProvider) ProviderHub.getInstance().getDeviceInfoProvider()).createUserInfoBridge(context));
        KNBRuntime.getRuntime().setContext(context);
        BridgeConfigManager.setBridgeConfig(new BridgeConfigImpl());
        initialized.set(true);
    }
}
