/*
 * Reacts when the app moves between foreground and background: it logs the new state, then resets
 * the HttpDnsTask with a jitter taken from the provider.
 */
package com.dianping.nvlbservice;

import com.dianping.sdk.pike.service.ServiceConfig;

import dianping.com.nvlinker.NVLinker;

public final class HttpDnsNetworkListener implements NVLinker.AppBackgroundStateListener {
    public final ServiceConfig.JitterProvider provider;
    public final HttpDnsTask scheduler;

    public HttpDnsNetworkListener(HttpDnsTask taskScheduler, ServiceConfig.JitterProvider taskProvider) {
        scheduler = taskScheduler;
        provider = taskProvider;
    }

    @Override
    public final void onBackgroundStateChanged(boolean background) {
        NvlbUtils.logDebug("HttpDnsService", "HttpDnsService service " + (background ? "background" : "foreground"));
        // The jitter is fetched again on every state change and passed directly to reset.
        final long jitter = provider.getJitter();
        scheduler.reset(jitter);
    }
}
