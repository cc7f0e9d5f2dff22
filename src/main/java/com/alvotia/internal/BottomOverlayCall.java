package com.alvotia.internal;

import com.sankuai.sailor.baseadapter.flexbox.FlexboxResourceManager;
import com.sankuai.sailor.homepage.k3.bottomoverlay.BottomOverlayContainer;
import com.sankuai.sailor.homepage.k3.bottomoverlay.ResourceLoadCallback;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * payload must be a JSONObject when call is used and a DelayedRunnable when run is used. Any other
 * type fails the cast.
 */
public final class BottomOverlayCall implements DeferredTask, Observable.OnSubscribe {
    public final Object payload;

    public BottomOverlayCall(Object outcome) {
        this.payload = outcome;
    }

    @Override
    public void call(Object obj) {
        Subscriber nextHandler = (Subscriber) obj;

        int i = BottomOverlayContainer.DEFAULT_INDEX;
        // The fetched resource reaches nextHandler through ResourceLoadCallback.
        FlexboxResourceManager.getInstance().fetchResource("kflexbox_sailor_c_bottom_floating_layer", new ResourceLoadCallback(nextHandler, (JSONObject) this.payload));
    }

    @Override
    public void run() {
        DelayedRunnable.runIfIdle((DelayedRunnable) this.payload);
    }
}
