/*
 * Gson-mapped retry settings plus per-URL retry counters. nextRetry returns the delay before the
 * next attempt for a URL and records it, or returns -1 once maxRetry retries are used, which also
 * removes the counter. clearRetryCount removes a counter at any time, so the next nextRetry starts
 * from zero.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.camera.camera2.internal.n0;

import com.android.meituan.multiprocess.i;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class SharkRetryConfig {

    @SerializedName("retryErrorCodeArray")
    public List<Integer> retryErrorCodeArray = Collections.emptyList();

    /**
     * Retries allowed per URL before nextRetry returns -1. Default 3; 0 or less makes the first
     * nextRetry return -1.
     */
    @SerializedName("retryTimes")
    public int maxRetry = 3;

    /**
     * Base delay in milliseconds; later retries double it each time.
     */
    @SerializedName("retryIntervalTime")
    public int intervalMs = 300;

    @SerializedName("retryWhiteList")
    public List<String> retryWhiteList = Collections.emptyList();

    @SerializedName("retryExceptionMsgArray")
    public List<String> retryExceptionMsgArray = Collections.emptyList();

    /**
     * Number of retries already handed out per URL string.
     */
    private final ConcurrentHashMap<String, Integer> retryCountMap = new ConcurrentHashMap<>();

    public void clearRetryCount(String url) {
        try {
            retryCountMap.remove(url);
        } catch (Exception e) {
            i.f("RetryInterceptor", n0.a(e, new StringBuilder("nextRetry ")), e);
        }
    }

    public int getCurrentRetryCount(String url) {
        Integer count = retryCountMap.get(url);
        if (count == null) {
            count = 0;
        }
        return count;
    }

    /**
     * intervalMs for cur 0, intervalMs * 2^cur while cur is below maxRetry, else -1. With
     * defaults: 300, 600, 1200, then -1.
     */
    public int getRetryDelayByCount(int cur) {
        if (cur == 0) {
            return intervalMs;
        }
        if (cur < maxRetry) {
            return intervalMs * (2 << (cur - 1));
        }
        return -1;
    }

    /**
     * Example with defaults: the first call for a URL reads 0, stores 1 and returns 300. The next
     * two return 600 and 1200. The fourth reads 3, removes the entry and returns -1, so a fifth
     * call starts again at 300.
     */
    public int nextRetry(String url) {
        try {
            int cur = getCurrentRetryCount(url);
            // 如果已经达到重试阈值，清理该url的重试次数
            if (cur >= maxRetry) {
                retryCountMap.remove(url);
                return -1;
            }

            int delay = getRetryDelayByCount(cur);
            // 记录本次重试次数，并返回下次重试的间隔时间
            retryCountMap.put(url, cur + 1);

            return delay;
        } catch (Exception e) {
            i.f("RetryInterceptor", n0.a(e, new StringBuilder("nextRetry ")), e);
        }
        return -1;
    }

    @Override
    @NonNull
    public String toString() {
        return "SharkRetryConfig{" +
                "retryErrorCodeArray='" + Arrays.toString(retryErrorCodeArray.toArray()) + '\'' +
                ", maxRetry='" + maxRetry + '\'' +
                ", intervalMs='" + intervalMs + '\'' +
                ", retryWhiteList='" + Arrays.toString(retryWhiteList.toArray()) + '\'' +
                ", retryExceptionMsgArray='" + Arrays.toString(retryExceptionMsgArray.toArray()) + '\'' +
                '}';
    }
}
