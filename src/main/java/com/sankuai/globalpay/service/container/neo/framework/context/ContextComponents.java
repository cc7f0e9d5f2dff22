/*
 * Holds the Application and a provider object, and hands out shared components that are created
 * lazily through that provider: bridge, plugin, logger, network service and action manager. Each
 * getter checks its public field, asks the provider only while that field is null, and caches the
 * result in the field. Because the fields are public, a value assigned to one beforehand is
 * returned as is, and the provider is never asked for it.
 */
package com.sankuai.globalpay.service.container.neo.framework.context;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.NetworkService;
import com.meituan.android.yoda.action.ActionManager;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.BridgeMarker;
import com.sankuai.globalpay.service.container.neo.protocol.plugin.PluginMarker;

public final class ContextComponents {

    @NonNull
    public final Application application;

    @Nullable
    public BridgeMarker bridge;

    @Nullable
    public PluginMarker plugin;

    @Nullable
    public com.google.android.datatransport.runtime.logging.a_2 logger;

    @Nullable
    public NetworkService network;

    @Nullable
    public ActionManager yodaAction;

    @NonNull
    public final com.meituan.met.mercury.load.utils.LogRecord provider;

    public ContextComponents(@NonNull Application application, @NonNull com.meituan.met.mercury.load.utils.LogRecord provider) {
        this.application = application;
        this.provider = provider;
    }

    @NonNull
    public final Context getAppContext() {
        return this.application;
    }

    @Nullable
    public final BridgeMarker getBridge() {
        // If the provider returns null, the field stays null and the provider is asked again on
        // the next call. Every other getter here follows the same rule.
        if (this.bridge == null) {
            this.bridge = this.provider.getBridge();
        }
        return this.bridge;
    }

    @Nullable
    public final PluginMarker getPlugin() {
        if (this.plugin == null) {
            this.plugin = this.provider.getPlugin();
        }
        return this.plugin;
    }

    @Nullable
    public final com.google.android.datatransport.runtime.logging.a_2 getLogger() {
        if (this.logger == null) {
            this.logger = this.provider.createLogger();
        }
        return this.logger;
    }

    @Nullable
    public final NetworkService getNetwork() {
        if (this.network == null) {
            // The network service comes from the provider's build() call, made once unless it
            // returns null.
            this.network = this.provider.build();
        }
        return this.network;
    }

    @Nullable
    public final ActionManager getYodaAction() {
        if (this.yodaAction == null) {
            this.yodaAction = this.provider.getAction();
        }
        return this.yodaAction;
    }
}
