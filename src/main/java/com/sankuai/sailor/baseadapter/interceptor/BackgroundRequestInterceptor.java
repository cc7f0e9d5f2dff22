/*
 * Counts network requests made while the app is in the background. Each request passes through
 * intercept, which checks the foreground state, logs the URL under the app name and records a
 * SailorBackgroundRequest event tagged with that URL. The request is then forwarded unchanged.
 */
package com.sankuai.sailor.baseadapter.interceptor;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.utils.SystemUtils;
import com.sankuai.sailor.baseline.BaselineState;

import java.io.IOException;
import java.util.HashMap;

/**
 * 记录app切后台后发起网络请求的记录
 */
public class BackgroundRequestInterceptor implements Interceptor {

    private static final String raptorKey = "SailorBackgroundRequest";

    private void reportBackgroundRequest(String url) {
        // app在前台，跳过处理
        if (SystemUtils.isAppInForeground(SecurityHelper.getContext())) {
            return;
        }
        TunnelLogger.logFormattedWithTag(((SailorInit.SailorProps) BaselineState.getProps()).appProps().appName(), "app放后台，调用接口: {0}", url);
        // A capacity of 1 fits the single url tag.
        HashMap<String, String> tags = new HashMap<>(1);
        tags.put("url", url);
        MonitorReporter.getInstance().countEventWithTags(raptorKey, tags);
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        RetrofitRequest request = chain.request();
        // The report happens before proceed, so the request is counted even if it later fails or
        // throws.
        reportBackgroundRequest(request.getUrl());
        return chain.proceed(request);
    }
}
