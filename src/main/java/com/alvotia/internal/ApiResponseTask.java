/*
 * Holder of a receiver and a payload that acts, depending on which entry point is called, as one
 * of three things: a deferred task that delivers DataProvider results, an Rx OnSubscribe that
 * starts a Flexbox template load, or a room-engine user-search response callback. Each entry point
 * casts both fields to its own types, so an instance only works through the entry point it was
 * built for. DataProvider.collect builds it with the callback as receiver and itself as payload,
 * which is the run path.
 */
package com.alvotia.internal;

import com.sankuai.sailor.baseadapter.flexbox.FlexboxDDDLoader;
import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository;
import com.sankuai.sailor.homepage.k3.net.FlexboxTemplateCallback;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import kotlin.jvm.functions.Function1;

import rx.Observable;
import rx.Subscriber;

public final class ApiResponseTask implements DeferredTask, Observable.OnSubscribe, TUIPipelineBridgeDefine.APICallRespondCallback {
    public final Object receiver;
    public final Object payload;

    public ApiResponseTask(Object receiver, Object payload) {
        this.receiver = receiver;
        this.payload = payload;
    }

    @Override
    public void run() {
        DataProvider.computeAndDeliver((Function1)receiver, (DataProvider)payload);
    }

    @Override
    public void call(Object subscriber) {
        // Nothing is emitted here. The subscriber, the payload key and the start time go into a
        // FlexboxTemplateCallback that is passed to the loader, so anything reaching the
        // subscriber goes through that callback.
        Subscriber subs = (Subscriber) subscriber;

        K3HomePageRepository repo = (K3HomePageRepository) receiver;
        // The getClass call acts only as a null check: a null receiver throws NullPointerException
        // here, before any load starts.
        repo.getClass();

        long start = System.currentTimeMillis();
        FlexboxDDDLoader instance = FlexboxDDDLoader.instance;

        String key = (String)payload;

        FlexboxTemplateCallback callback = new FlexboxTemplateCallback(subs, key, start);
        instance.load(key, callback);
    }

    @Override
    public void onCallback(TUICommonDefine.Error error, String data, String extra) {
        TUIRoomEngineImpl.k((TUIRoomEngineImpl)receiver, (TUIRoomDefine.UserSearchCallback)payload, error, data, extra);

    }
}
