/*
 * Tracks the current step of one keyed event flow and reports it when it fails or stalls. Chains
 * live in the shared EventChainManager map under a category_key string, and getOrCreate returns
 * the chain already stored there. Each advanceStep records the step and time and rearms a
 * 600-second timer whose TimeoutSubscriber reports the stall; no timer runs before the first
 * advanceStep. The timer, reportException and markFinished all go through unregister, which
 * cancels the timer and drops the map entry, so a later getOrCreate for that key starts a fresh
 * chain.
 */
package com.sankuai.sailor.baseadapter.commons.eventChain;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.camera.video.e0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.recce.offline.OfflineCallbackHolder;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.api.ShopIdProvider;
import com.sankuai.sailor.impl.AppProviders.SystemInfoProvider;
import com.sankuai.sailor.infra.base.exceptionReport.ExceptionReportSender;
import com.sankuai.sailor.infra.base.exceptionReport.data.ExceptionParam;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.waimai.foundation.utils.StringUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 事件链
 * 记录某一类别下某个key当前所处的步骤
 * 出现异常或超过600秒没有推进到下一步时上报，并从事件链管理中移除
 */
public final class EventChain {
    public final String category;
    public final String key;
    /**
     * Starts as "create" and is overwritten by advanceStep, reportException and markFinished.
     */
    public String step;
    public Subscription timeoutSubscription;
    /**
     * Wall-clock millis of the last step change, read by TimeoutSubscriber to compute how long the
     * chain stalled.
     */
    public long lastUpdateTime;

    public EventChain(String category, String key) {
        this.category = category;
        this.key = key;
        this.step = "create";
        this.lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * The new chain is built only to compute its key; when that key is already mapped it is
     * dropped and the stored chain, with its step and timer, is returned.
     */
    public static EventChain getOrCreate(String category, String key) {
        EventChain chain = new EventChain(category, key);
        String chainKey = chain.buildKey();
        ConcurrentHashMap chains = EventChainManager.eventChainMap;
        // 同一key已存在时返回已有的事件链
        if (!chains.containsKey(chainKey)) {
            e0.c("create event chain: ", chainKey, "EventChainManager");
            chains.put(chainKey, chain);
        }
        return (EventChain) chains.get(chainKey);
    }

    /**
     * 标记事件链结束
     */
    public void markFinished() {
        step = "finish";
        lastUpdateTime = System.currentTimeMillis();
        unregister();
        TunnelLogger.logRawTagged("EventChain", key + " finish," + "step:" + step);
    }

    /**
     * Joins category and key with an underscore, using placeholder names for missing parts;
     * category "order" and key "42" give "order_42".
     */
    public String buildKey() {
        return StringUtil.orDefault(category, "NullCategory") + "_" + StringUtil.orDefault(key, "NullKey");
    }

    public void unregister() {

        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
        }

        String chainKey = buildKey();
        if (!TextUtils.isEmpty(chainKey)) {
            EventChainManager.eventChainMap.remove(chainKey);
        }
    }

    public void reportException(@NonNull String step, String info) {
        this.step = step;
        this.lastUpdateTime = System.currentTimeMillis();

        String detail;
        try {
            detail = new JSONObject()
                    .put("category", category)
                    .put("key", key)
                    .put("step", this.step)
                    .put("exp_info", StringUtil.orEmpty(info))
                    .toString();
        } catch (JSONException e) {
            TunnelLogger.logThrowableFormatted("reportException json error", e);
            // On JSON failure the exception message becomes the reported detail.
            detail = e.getMessage();
        }

        // Unregistering first cancels the pending timer, so a timeout cannot also report this
        // chain; the event category becomes "exp_" plus the step, e.g. "exp_pay".
        unregister();
        reportEvent("exp_" + this.step, detail);
    }

    public void reportEvent(String expCategory, String detail) {
        TunnelLogger.logRawTagged("EventChain", "report exp: " + expCategory + ", detail: " + detail);

        ExceptionParam.ExceptionParamBuilder builder = ExceptionReportSender.createBaseParams();

        builder.setCategory("EventChain");
        OfflineCallbackHolder holder = new OfflineCallbackHolder(category);
        holder.appendSegment(expCategory);
        // The secondary category is derived from the chain's category together with expCategory
        // such as "exp_pay" or "timeout_pay".
        builder.setSecCategory(holder.buildKey());

        SystemInfoProvider systemInfoProvider = (SystemInfoProvider) ProviderHub.getInstance().getDeviceInfoProvider();
        builder.setPageUrl(systemInfoProvider.getCurrentPageName());
        builder.setLevel("warn");
        builder.setContent(detail);

        JSONObject dynamicMetric;
        try {
            dynamicMetric = ExceptionReportSender.createDefaultParams("Native");
            dynamicMetric.put("event_id", key);

            // Shop id is added only when a ShopIdProvider was registered in the global
            // ServiceRegistry, since getService returns null otherwise.
            ShopIdProvider shopIdProvider = ServiceRegistryHolder.getInstance().getService(ShopIdProvider.class);
            if (shopIdProvider != null) {
                dynamicMetric.put("shop_id", shopIdProvider.getShopId());
            }
        } catch (JSONException e) {
            // If building the metric fails, an empty object is sent, losing event_id and shop_id.
            dynamicMetric = new JSONObject();
        }

        builder.setDynamicMetric(dynamicMetric);

        ExceptionParam param = builder.build();
        ExceptionReportSender.sendException(param);
    }

    public void advanceStep(@NonNull String step) {
        String logTag = buildKey();
        TunnelLogger.logRawTagged("EventChain", logTag + ",step: " + step);

        this.step = step;
        this.lastUpdateTime = System.currentTimeMillis();

        // Cancelling the previous timer first means each new step restarts the full 600-second
        // window instead of stacking timers.
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
        }

        // 600秒内没有再推进步骤则上报超时
        TimeoutSubscriber timeoutSubscriber = new TimeoutSubscriber(this);
        // The timer emits once after the delay on the io scheduler, which calls
        // TimeoutSubscriber.onNext to report the stall.
        timeoutSubscription = Observable.timer(600L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(timeoutSubscriber);
    }

}
