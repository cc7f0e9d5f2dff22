/*
 * Counts failed network responses and, once a threshold is reached, fetches a host remapping table
 * that resolveHost then applies. onResponse checks the enabled switch and the response type,
 * raises errorCount on errors and lowers it on successes, and calls fetchDomains when the count
 * reaches triggerErrorCount. fetchDomains tries each fallback host in order until one responds and
 * stores the returned map in domainMap. While that map is non-empty, FailoverRefreshTask repeats
 * the fetch every five minutes. The singleton starts with default values, then loads its switch
 * and threshold from HornConfigManager.
 */
package com.sankuai.sailor.infra.base.network.retrofit.failover;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.baseline.Props;
import com.sankuai.sailor.infra.base.horn.HornConfigManager;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public final class FailoverManager {
    static final String TAG = "ErrorFailoverManager";
    /**
     * 300000 ms is 5 minutes between refreshes.
     */
    static final long MUTIL_DOMAIN_REFRESH_TIME_MILS = 300000L;
    /**
     * Static and filled only once, on the first fetchDomains call, with the hosts of the
     * RecoveryInc and RecoveryGlobal URL pairs, in that order.
     */
    public static final List<String> fallbackDomains = new ArrayList<>();
    /**
     * Created on the first successful fetch that returns a non-empty map. Handler() binds to the
     * looper of the thread running onNext.
     */
    public Handler handler;
    // 开关，默认关闭
    public boolean enabled;
    // 触发更新域名记录的 HTTP 错误阈值，默认 30
    public int triggerErrorCount;
    // 当前 HTTP 错误计数器
    public int errorCount;
    // 域名映射表：originalHost -> mappedHost
    public Map<String, String> domainMap;

    public static final class InstanceHolder {
        public static final FailoverManager instance;
        static {
            FailoverManager mgr = new FailoverManager();
            // 设置默认参数
            mgr.enabled = false;
            mgr.triggerErrorCount = 30;
            mgr.errorCount = 0;
            mgr.domainMap = new HashMap<>();
            instance = mgr;
            // 初始加载一次 Horn 值
            instance.loadSwitches();
        }
    }

    public static FailoverManager getInstance() {
        return InstanceHolder.instance;
    }

    public final void fetchDomains() {
        if (fallbackDomains.isEmpty()) {
            fallbackDomains.add(CompassUtil.extractHost(CompassUtil.getPlatformHost(
                    (String) Props.UriProps.UrlPairs.getRecoveryInc().first,
                    (String) Props.UriProps.UrlPairs.getRecoveryInc().second)));
            fallbackDomains.add(CompassUtil.extractHost(CompassUtil.getPlatformHost(
                    (String) Props.UriProps.UrlPairs.getRecoveryGlobal().first,
                    (String) Props.UriProps.UrlPairs.getRecoveryGlobal().second)));
        }
        // concatMap subscribes to one host's request at a time, and take(1) stops after the first
        // response arrives, so later hosts are tried only when earlier ones failed and were turned
        // into empty streams. If every host fails, switchIfEmpty emits the error. The first
        // response wins even if its code is nonzero.
        Observable.from(fallbackDomains).concatMap(new DomainFetchFunc())
                .take(1)
                .switchIfEmpty(Observable.error(new Exception("All domain requests failed.")))
                .observeOn(AndroidSchedulers.a())
                .subscribe(new Subscriber<BaseResponse<Map<String, String>>>() {
                    @Override
                    public final void onCompleted() {
                    }

                    @Override
                    public final void onError(Throwable th) {
                        TunnelLogger.logRawTagged(FailoverManager.TAG ,
                                "final fetchMutilDomain error " + th.getMessage());
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    }

                    @Override
                    public final void onNext(BaseResponse<Map<String, String>> baseResponse) {
                        BaseResponse<Map<String, String>> response = baseResponse;
                        // A missing response or a nonzero code clears the map, so resolveHost
                        // returns original hosts again, and the refresh loop stops.
                        if (response == null || response.data == null || response.code != 0) {
                            domainMap.clear();
                            // 更新失败，取消定时任务
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        } else {
                            domainMap = response.data;
                            TunnelLogger.logRawTagged(TAG, "final fetchMutilDomain result=" + response.data.toString());
                            // 启动或重置定时刷新任务
                            if (domainMap != null && !domainMap.isEmpty()) {
                                if (handler == null) {
                                    handler = new Handler();
                                }
                                // 先移除旧的，再发
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                }
                                handler.postDelayed(new FailoverRefreshTask(FailoverManager.this), MUTIL_DOMAIN_REFRESH_TIME_MILS);
                            } else {
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Example: with the map {hostA: hostB}, hostA resolves to hostB and hostC comes back
     * unchanged. An empty map, an empty input or an empty mapped value also returns the input as
     * it is.
     */
    public final String resolveHost(String originalHost) {
        // 如果映射表为空 or Host为空，直接返回原值
        if (domainMap == null || domainMap.isEmpty() || TextUtils.isEmpty(originalHost)) {
            return originalHost;
        }
        // 查表
        String mapped = domainMap.get(originalHost);
        if (!TextUtils.isEmpty(mapped)) {
            return mapped;
        }
        return originalHost;
    }

    /**
     * Runs once from the singleton's static initializer. Calling it again re-reads both the switch
     * and the threshold.
     */
    public final void loadSwitches() {
        // 总开关
        this.enabled = HornConfigManager.getInstance().isMultiDomainSwitchOn();
        // 阈值
        this.triggerErrorCount = HornConfigManager.getInstance().getMultiDomainHttpErrorCount();
        androidx.camera.core.c.c(new StringBuilder("isMutilDomainSwitchOpen=").append(this.enabled)
                .append(" triggerFetchDomainHttpErrorCount="), TAG, this.triggerErrorCount);
    }

    public final void onResponse(Request request, HttpResponse2 httpResponse) {
        if (!enabled) {
            return;
        }
        // Only responses of type 3 are processed; any other type is skipped entirely, including
        // the reporting below.
        if (httpResponse.type != 3) {
            return;
        }
        String url = request.url();
        Object exception = httpResponse.error();

        BaselineState.getBuild();
        // A success lowers the count but never below zero, so failures must outnumber successes to
        // reach the threshold. Example: from 0, 20 failures and then 5 successes leave 15, which
        // is still below the default threshold of 30.
        if (exception == null && errorCount > 0) {
            errorCount--;
        } else if (exception != null) {
            errorCount++;
        }

        if (errorCount >= triggerErrorCount) {
            // Reset before fetching, so another full threshold of net errors is needed to trigger
            // the next fetch.
            errorCount = 0;
            fetchDomains();
            TunnelLogger.logRawTagged(FailoverManager.TAG ,"fetchMutilDomain errorCount");
        }

        // 上报
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String path = uri.getPath();
                if (!TextUtils.isEmpty(host)) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("host", host);
                    hashMap.put("path", path);
                    // The reported value is 1 for a success and 0 for a failure.
                    hashMap.put("status", exception == null ? "success" : "fail");
                    ((com.sankuai.sailor.impl.AppProviders.MonitorProvider) ProviderHub.getInstance().getConfigProvider()).reportTiming((float) (exception == null ? 1 : 0), "disasterRecovery", hashMap);
                }
            } catch (Exception ex) {
                TunnelLogger.logFormattedThrowable(FailoverManager.TAG, ex.getMessage(), ex);
            }
        }
    }
}
