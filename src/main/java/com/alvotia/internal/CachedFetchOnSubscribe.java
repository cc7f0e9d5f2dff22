/*
 * Holds two fields that each entry point casts differently. As an Rx OnSubscribe, call reads
 * source as a CommonListFlexBoxManager and key as a template key string. As a DeferredTask, run
 * reads source as a Context and key as a TaskConfig. An instance only works through the entry
 * point that matches its constructor arguments, because the other casts throw ClassCastException.
 */
package com.alvotia.internal;

import android.content.Context;

import com.sankuai.sailor.baseadapter.flexbox.FlexboxResourceManager;
import com.sankuai.sailor.common.page.card.CommonListFlexBoxManager;
import com.sankuai.sailor.common.page.card.TemplateResourceCallback;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;

public final class CachedFetchOnSubscribe implements DeferredTask, Observable.OnSubscribe {
    public final Serializable key;
    public final Object source;

    public CachedFetchOnSubscribe(Object source, Serializable key) {
        this.source = source;
        this.key = key;
    }

    @Override
    public void call(Object obj) {
        Subscriber subscriber = (Subscriber) obj;
        ConcurrentHashMap concurrentHashMap = ((CommonListFlexBoxManager) this.source).templateCache;
        String templateKey = (String) this.key;
        FlexboxTemplateInfo flexboxTemplateInfo = (FlexboxTemplateInfo) concurrentHashMap.get(templateKey);
        // A cache hit emits once and completes on the subscribing thread.
        if (flexboxTemplateInfo != null) {
            subscriber.onNext(flexboxTemplateInfo);
            subscriber.onCompleted();
            return;
        }
        // On a cache miss, TemplateResourceCallback receives the subscriber and the key and emits
        // from there.
        FlexboxResourceManager.getInstance().fetchResource(templateKey, new TemplateResourceCallback(subscriber, templateKey));
    }

    @Override
    public void run() {
        BackgroundTaskManager.startWithConfig((Context) this.source, (TaskConfig) this.key);
    }
}
