package com.dianping.nvlbservice;

import com.dianping.nvnetwork.cluster.ClusterManager;
import com.dianping.sdk.pike.service.ServiceConfig;

import dianping.com.nvlinker.NVLinker;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Refreshes the HttpDNS addresses of the cluster's hosts after a jitter, and again after each
 * switch between foreground and background.
 */
public final class HttpDnsTask {
    public final ServiceConfig.JitterProvider provider;
    public Subscription subscription;

    public HttpDnsTask(ServiceConfig.JitterProvider provider) {
        this.provider = provider;
        NVLinker.registerBackgroundStateListener(new HttpDnsNetworkListener(this, provider));
        reset(provider.getJitter());
    }

    /**
     * Drops a refresh still waiting and schedules one after jitter milliseconds.
     */
    public final synchronized void reset(long jitter) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = Observable.create(new HttpDnsOnSubscribe(new HttpDnsAction()))
                .delaySubscription(Math.max(jitter, 0L), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpDnsErrorSubscriber());
    }

    public static final class HttpDnsAction implements Runnable {
        @Override
        public final void run() {
            ClusterManager.fetchHttpDns(false);
        }
    }
}
