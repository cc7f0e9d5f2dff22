/*
 * Resolves many hosts at once on a dedicated executor. fetchMulti registers the request with the
 * HttpDnsCore and queues a MultiFetchTask, which later reports through the LoadBalanceService
 * callback. Builder assembles the parts, filling any left unset with a default before handing them
 * to DnsServiceBase.
 */
package com.meituan.android.httpdns;

import android.content.Context;

import com.dianping.nvlbservice.LoadBalanceService;
import com.dianping.nvnetwork.tnold.zip.hpack.RemoteConfigStore;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class MultiHttpDns extends DnsServiceBase {
    public final ExecutorService executor;

    public static final class Builder {
        /**
         * These fields are public and optional, and build fills any that are left null.
         */
        public DnsEnvironment config;
        public IDnsListener listener;
        public ConfiguredHttpDns resolver;
        public DnsResolver store;
        public AnalyticsHelper strategy;

        /**
         * config is defaulted before resolver is built because the new ConfiguredHttpDns takes
         * this.config, so setConfig must come before build. A resolver set in advance keeps the
         * environment it was created with. A null context skips ContextHolder and receiver setup
         * but is still passed to getNetState.
         */
        public final MultiHttpDns build(Context context) {
            if (context != null) {
                ContextHolder.init(context);
            }
            if (this.config == null) {
                this.config = DnsEnvironment.DEFAULT;
            }
            if (this.store == null) {
                this.store = new DnsResolver();
            }
            NetState netState = HttpDnsUtils2.getNetState(context);
            if (context != null) {
                NetworkStateReceiver.initNetworkStateReceiver(context);
            }
            if (this.resolver == null) {
                this.resolver = new ConfiguredHttpDns(this.config, netState, new DnsCacheManager(), new RemoteConfigStore(context));
            }
            if (this.strategy == null) {
                this.strategy = new AnalyticsHelper(0);
            }
            if (this.listener == null) {
                // The listener registered for the service loader ("DnsListener"), when there is one.
                List<IDnsListener> listeners = ServiceLoader2.load(IDnsListener.class, null);
                if (listeners != null && !listeners.isEmpty()) {
                    this.listener = listeners.get(0);
                }
            }
            return new MultiHttpDns(this.config, this.store, this.resolver, this.strategy, this.listener);
        }

        public final void setConfig(DnsEnvironment dnsEnvironment) {
            this.config = dnsEnvironment;
        }
    }

    public MultiHttpDns(DnsEnvironment dnsEnvironment, DnsResolver dnsResolver, HttpDnsCore httpDnsCore, AnalyticsHelper analyticsHelper, IDnsListener iDnsListener) {
        super(dnsEnvironment, dnsResolver, httpDnsCore, analyticsHelper, iDnsListener);
        // Each instance gets its own executor named "HttpDnsMultiFetch".
        this.executor = JarvisExecutors.createDefaultExecutor("HttpDnsMultiFetch");
    }

    /**
     * Only a ConfiguredHttpDns core reloads its environment info; any other core is left
     * unchanged.
     */
    public final void refreshNetwork() {
        HttpDnsCore httpDnsCore = this.httpDnsCore;
        if (httpDnsCore instanceof ConfiguredHttpDns) {
            ((ConfiguredHttpDns) httpDnsCore).loadNetConfig();
        }
    }

    /**
     * Returns at once; the hosts are fetched on the executor, and the callback runs on that
     * executor's thread.
     */
    public final void fetchMulti(List list, LoadBalanceService.Callback callback) {
        HttpDnsCore.MultiFetchRequest request = new HttpDnsCore.MultiFetchRequest(list, callback);
        this.httpDnsCore.addMultiFetchRequest(request);
        MultiFetchTask multiFetchTask = new MultiFetchTask(this, list, callback);
        this.executor.execute(multiFetchTask);
    }
}
