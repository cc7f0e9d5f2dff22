/*
 * Lazily created singleton that obtains the Adjust adid in two ways. fetchAdid is the callback
 * form: it arms a five-second timeout, on the main Handler or on a single-thread scheduler
 * depending on the calling thread. AdidReadHandler and AdidTimeoutTask then race on one
 * AtomicBoolean, so the callback fires once, with the adid or an empty string. getAdid is a
 * non-blocking snapshot that returns the cached value, or an empty string while it starts a
 * background read that fills the cache.
 */
package com.sankuai.sailor.market.marketing;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnAdidReadListener;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdidReader {
    /**
     * Cache written by AdidReadHandler and by getAdid's listener; volatile so readers on other
     * threads see the latest write.
     */
    public volatile String adid;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public volatile static AdidReader instance;

    public static AdidReader getInstance() {
        // Double-checked locking; it relies on instance being volatile so that a half-built object
        // is never published.
        if (instance == null) {
            synchronized (AdidReader.class) {
                if (instance == null) {
                    instance = new AdidReader();
                }
            }
        }
        return instance;
    }

    /**
     * 获取 Adid（异步不阻塞 + 5秒超时兜底）
     */
    public void fetchAdid(AdidCallback callback) {
        // One flag per call, shared by the timeout task and the result handler, so only the first
        // of them reaches the callback.
        AtomicBoolean called = new AtomicBoolean(false);
        boolean isMainThread = (Looper.myLooper() == Looper.getMainLooper());

        // 超时任务
        AdidTimeoutTask timeoutTask = new AdidTimeoutTask(called, callback);
        ScheduledFuture<?> timeoutFuture = null;
        if (isMainThread) {
            // 主线程：Handler 延迟5秒执行（不阻塞主线程）
            mainHandler.postDelayed(timeoutTask, 5000);
        } else {
            // 子线程：线程池延迟5秒执行
            timeoutFuture = executor.schedule(timeoutTask, 5000, TimeUnit.MILLISECONDS);
        }

        // 调用 Adjust 获取 adid
        Adjust.getAdid(new AdidReadHandler(this, isMainThread, timeoutTask, timeoutFuture, called, callback));
    }

    /**
     * 快照方法：有缓存时直接返回，否则返回空并异步刷新缓存
     */
    public String getAdid() {
        if (!TextUtils.isEmpty(adid)) {
            TrafficMonitor.getInstance().postEvent("adidComplete", 1.0F);
            return adid;
        }
        Adjust.getAdid(new OnAdidReadListener() {
            @Override
            public void onAdidRead(String readAdid) {
                // Rechecks the cache so that a value stored meanwhile by another path is not
                // overwritten.
                if (TextUtils.isEmpty(adid)) {
                    if (!TextUtils.isEmpty(readAdid)) {
                        adid = readAdid;
                        TrafficMonitor.getInstance().postEvent("adidComplete", 1.0F);
                    } else {
                        TrafficMonitor.getInstance().postEvent("adidComplete", 0.0F);
                    }
                }
            }
        });
        // 立即返回
        TrafficMonitor.getInstance().postEvent("adidComplete", 0.0F);
        return "";
    }

    /**
     * 回调接口
     */
    public interface AdidCallback {
        void onAdidRead(String adid);
    }
}
