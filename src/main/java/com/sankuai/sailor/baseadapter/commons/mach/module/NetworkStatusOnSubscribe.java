/*
 * Observable source for the mobile signal level: on each subscription it wraps the subscriber in a
 * SignalLevelCallback and starts a request through NetworkStatusCheckUtil with the stored context.
 * In DiagnoseModule this runs on the io scheduler.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import android.content.Context;

import com.sankuai.sailor.infra.commons.utils.NetworkStatusCheckUtil;

import rx.Observable;
import rx.Subscriber;

final class NetworkStatusOnSubscribe implements Observable.OnSubscribe {
    private final Context context;

    public NetworkStatusOnSubscribe(Context context) {
        this.context = context;
    }

    @Override
    public final void call(Object obj) {
        // The cast requires the argument to be a Subscriber.
        Subscriber subscriber = (Subscriber) obj;
        SignalLevelCallback callback = new SignalLevelCallback(subscriber);
        NetworkStatusCheckUtil.requestMobileSignalLevel(this.context, callback);
    }
}
