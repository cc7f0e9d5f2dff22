/*
 * Runs one probe round on ProbeExecutor. It builds a TCP task (type 2) and a UDP task (type 1)
 * from the provider's current addresses. It then cancels any round still in flight and subscribes
 * to the zipped pair, so ProbeResultCombiner sees both results together.
 */
package com.meituan.mquic.base.probe;

import com.facebook.react.uimanager.events.g;

import rx.Observable;

public final class ProbeRunnable implements Runnable {
    public final ProbeStatusProvider provider;
    
    public ProbeRunnable(ProbeStatusProvider provider) {
        this.provider = provider;
    }
    
    @Override
    public void run() {
        g.m("ProbeStatusProvider", "startProbe, curTcpIp: " + provider.tcpIp + " curUdpIp: " + provider.udpIp + " isBackground：" + provider.background + " localIp：" + provider.localIp);
        // No round runs until both addresses are known, or while the app is in the background;
        // tcpIp and udpIp come from init or the update methods.
        if (provider.tcpIp == null || provider.udpIp == null || provider.background) {
            return;
        }
        ProbeTask tcpProbeTask = ProbeStatusProvider.createProbeTask(provider, 2, provider.tcpIp, provider.tcpPort);
        ProbeTask udpProbeTask = ProbeStatusProvider.createProbeTask(provider, 1, provider.udpIp, provider.udpPort);

        Observable<ProbeResult> tcpProbeTaskObservable = ProbeEngine.startProbeTask(tcpProbeTask);
        Observable<ProbeResult> udpProbeTaskObservable = ProbeEngine.startProbeTask(udpProbeTask);

        // Only one round is kept alive; the observables above have not started yet, so cancelling
        // here affects only the previous pair.
        if (provider.probeSubscription != null && !provider.probeSubscription.isUnsubscribed()) {
            g.m("ProbeStatusProvider", "startProbe, unsubscribe");
            provider.probeSubscription.unsubscribe();
        }

        provider.probeSubscription = Observable.zip(tcpProbeTaskObservable, udpProbeTaskObservable,
        	new ProbeResultCombiner(this)).subscribe();
    }
}
