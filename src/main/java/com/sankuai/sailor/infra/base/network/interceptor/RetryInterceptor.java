/*
 * Retries a failed request in place and blocks the calling thread between attempts. Each attempt
 * asks the shared SharkRetryConfig for the per-URL retry count and delay. An IOException leads to
 * another attempt only when the switch is on, the URL contains a retryWhiteList entry, the
 * exception message overlaps a retryExceptionMsgArray entry and nextRetry returns a positive
 * delay. The count is cleared after a success that followed retries, and when the whitelist or
 * message check does not lead to a retry.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import android.text.TextUtils;

import com.android.meituan.multiprocess.i;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.meituan.retrofit2.raw.c;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.base.horn.HornConfigManager;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public final class RetryInterceptor implements Interceptor {

    private static final String TAG = "RetryInterceptor";

    /**
     * Config and switch are read once in the constructor, so later Horn changes apply only to new
     * instances.
     */
    public final SharkRetryConfig retryConfig;

    public final boolean retrySwitch;

    public RetryInterceptor() {
        retryConfig = HornConfigManager.getInstance().getSharkRetryConfig();
        retrySwitch = HornConfigManager.getInstance().isOpenNetworkRetry();
    }

    @Override
    public c intercept(Interceptor.a_2 chain) throws IOException {
        e0 retrofitRequest = chain.request();
        String requestUrl = retrofitRequest.l();
        // Each loop pass is one attempt; continue retryLoop starts the next attempt after the
        // sleep.
        retryLoop:
        while (true) {
            // 按接口获取当前重试次数
            int retryCount = retryConfig.getCurrentRetryCount(requestUrl);
            // The delay of the previous attempt is used only for reporting; with a count of 0 the
            // index passed is -1.
            int retryDelay = retryConfig.getRetryDelayByCount(retryCount - 1);
            try {
                c response = chain.a(retrofitRequest);
                // A count above zero marks a success after retries, so the success is reported and
                // the count reset.
                if (retryCount > 0) {
                    i.m(TAG, "请求成功" + " retryCount=" + retryCount + " retryDelay=" + retryDelay);
                    // 重试成功时上报
                    reportRetryEvent(retryDelay, "success", requestUrl);
                    // 重置当前重试次数
                    retryConfig.clearRetryCount(requestUrl);
                }
                return response;
            } catch (IOException e) {
                i.m(TAG, "error=" + e.getMessage() + " cause=" + e.getCause() + " url=" + requestUrl);
                if (retrySwitch && !TextUtils.isEmpty(requestUrl)) {
                    String retryException = e.getMessage();
                    List<String> retryExceptionMsgArray = retryConfig.retryExceptionMsgArray;
                    List<String> retryWhiteList = retryConfig.retryWhiteList;
                    // 执行域名白名单、异常简述&回退时间因子，进行循环重试
                    for (String retryUrl : retryWhiteList) {
                        if (requestUrl.toLowerCase().contains(retryUrl.toLowerCase())) {
                            // Matching is by substring in either direction and is case-sensitive,
                            // e.g. entry "timeout" matches message "connect timeout".
                            for (String statusCode : retryExceptionMsgArray) {
                                if (!TextUtils.isEmpty(statusCode) && !TextUtils.isEmpty(retryException)
                                        && (statusCode.contains(retryException) || retryException.contains(statusCode))) {
                                    // A delay of zero or less ends retrying, and the exception is
                                    // rethrown at once.
                                    retryDelay = retryConfig.nextRetry(requestUrl);
                                    if (retryDelay > 0) {
                                        i.m(TAG, "retry"
                                                + " retryDelay="
                                                + retryDelay
                                                + " error="
                                                + e.getMessage()
                                                + " url="
                                                + requestUrl);
                                        try {
                                            // The wait blocks the calling thread; the start event
                                            // is reported only after the wait.
                                            Thread.sleep(retryDelay);
                                            reportRetryEvent(retryDelay, "start", requestUrl);
                                        } catch (InterruptedException e2) {
                                        }
                                        continue retryLoop;
                                    } else {
                                        i.m(TAG, "未重试" + " retryDelay=" + retryDelay);
                                        throw e;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when the switch is off, the URL is empty, or no whitelist and message
                // pair matched; the count is reset before rethrowing.
                i.m(TAG, "未重试" + " error=" + e.getMessage() + " cause=" + e.getCause() + " retrySwitch=" + retrySwitch + " retryConfig=" + retryConfig);
                // 重置当前重试次数
                retryConfig.clearRetryCount(requestUrl);
                throw e;
            }
        }
    }

    /**
     * Reports under androidNetworkRetry with status, delay and URL tags; the text that follows is
     * built from the same tags.
     */
    public static void reportRetryEvent(int retryDelay, String status, String url) {
        HashMap<String, String> tags = new HashMap<>();
        tags.put("status", status);
        tags.put("retryDelay", retryDelay + "");
        tags.put("url", url);
        ((AppProviders.MonitorProvider) ProviderHub.getInstance().getConfigProvider()).reportTagged("androidNetworkRetry", tags);
        try {
            String msg =
                    tags == null || tags.isEmpty()
                            ? "raptorKey:androidNetworkRetry"
                            : "raptorKey:androidNetworkRetry tags:" + tags;
            i.m(TAG, msg);
        } catch (Exception e) {
            // ignore
        }
    }
}
