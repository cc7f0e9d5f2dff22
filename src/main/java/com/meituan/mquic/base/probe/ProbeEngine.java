/*
 * Wraps the native probe entry point in an Observable: each subscription starts one native task,
 * and a SubscriberProbeCallback turns its result into one emission plus completion.
 */
package com.meituan.mquic.base.probe;

import com.facebook.react.uimanager.events.g;

import rx.Observable;
import rx.Subscriber;

public class ProbeEngine {
    private static final String TAG = "ProbeEngine";

    public static native long nativeStartProbeTask(int type, int count, int interval, int timeout, String destAddress, int destPort, ProbeCallback callback);

    public static void onLog(String log) {
        g.m(TAG, log);
    }

    public static Observable<ProbeResult> startProbeTask(final ProbeTask task) {
        // Observable.create defers the work, so no native task starts until subscribe; building
        // the observable alone probes nothing.
        return Observable.create(new Observable.OnSubscribe<ProbeResult>() {
            @Override
            public void call(final Subscriber<? super ProbeResult> subscriber) {
                nativeStartProbeTask(task.type, task.count, task.interval, task.timeout,
                        task.ip, task.port, new SubscriberProbeCallback(subscriber));
            }
        });
    }
}
