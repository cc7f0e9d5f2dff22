/*
 * Serves two roles, chosen by the constructor. Built empty, it is a ConfigStore that keeps
 * NetworkConfigKey entries in two concurrent maps keyed by getKey(). Built with a task and a
 * subscriber, it is an Rx callback that hands an HttpResponse2 to both of them. The fields are
 * typed Object and cast at each use, so a ConfigStore method on a callback instance, or call() on
 * a store instance, throws ClassCastException.
 */
package com.dianping.nvnetwork;

import com.meituan.android.mrn.config.handler.NetworkConfigKey;
import com.meituan.android.mrn.utils.config.ConfigItem2;
import com.meituan.android.mrn.utils.config.ConfigStore;

import java.util.concurrent.ConcurrentHashMap;

import rx.functions.Action1;

public final class ConfigCache implements Action1, ConfigStore {

    public final Object resultCache;
    public final Object handlerCache;

    public ConfigCache() {
        this.resultCache = new ConcurrentHashMap();
        this.handlerCache = new ConcurrentHashMap();
    }

    @Override
    public Object getCached(ConfigItem2 key) {
        // Returns null when the key was never stored in resultCache.
        NetworkConfigKey networkKey = (NetworkConfigKey) key;
        return ((ConcurrentHashMap) this.resultCache).get(networkKey.getKey());
    }

    @Override
    public boolean hasCached(ConfigItem2 key) {
        String networkBizKey = ((NetworkConfigKey) key).getKey();
        // True only when the key is present in both maps.
        boolean isResultCacheHasKey = ((ConcurrentHashMap) this.handlerCache).containsKey(networkBizKey) && ((ConcurrentHashMap) this.resultCache).containsKey(networkBizKey);
        return isResultCacheHasKey;
    }


    @Override
    public void putCached(ConfigItem2 key) {
        NetworkConfigKey networkKey = (NetworkConfigKey) key;
        // Entries are keyed by the getKey() string, so a second key object with the same string
        // replaces the first.
        String networkBizKey = networkKey.getKey();
        ((ConcurrentHashMap) this.handlerCache).put(networkBizKey, networkKey);
    }

    @Override
    public void call(Object response) {
        HttpResponse2 httpResponse = (HttpResponse2) response;
        NetworkRequestTask task = (NetworkRequestTask) this.handlerCache;

        // Keeps the first response recorded on the task; later calls do not overwrite it.
        if (task.response == null) {
            task.response = httpResponse;
        }

        rx.Subscriber subscriber = (rx.Subscriber) this.resultCache;

        // Nothing is reported or emitted once the subscriber has unsubscribed or the thread is
        // interrupted; reportFinish runs before onNext and onCompleted.
        if (!subscriber.isUnsubscribed() && !Thread.currentThread().isInterrupted()) {
            task.reportFinish(httpResponse);
            subscriber.onNext(httpResponse);
            subscriber.onCompleted();
        }
    }

    @Override
    public void removeCached(ConfigItem2 key) {
        String networkBizKey = ((NetworkConfigKey) key).getKey();
        ((ConcurrentHashMap) this.handlerCache).remove(networkBizKey);
    }

    // 第一个参数：网络请求任务 第二个参数：请求结果订阅者
    public ConfigCache(NetworkRequestTask task, rx.Subscriber subscriber) {
        this.handlerCache = task;
        this.resultCache = subscriber;
    }
}
