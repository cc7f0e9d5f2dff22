/*
 * Ties one KNB page's monitoring events to a single trace id and forwards them to the Raptor
 * Linker facade. The constructor creates the trace id, collects the monitor id, business tag and
 * URL into global tags, and sends them at once through sendRequest; setMonitorId resends the id
 * tags later. Every event and error report goes through sendLinkerEvent, which stamps a native
 * point with the current time and the trace id. Both senders do nothing when CommonConfig is
 * present with raptorSwitch off.
 */
package com.meituan.android.knb.common.raptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.tunnel.tool.LiveLogUtils;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.common.config.CommonConfig;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.common.raptor.constants.RaptorMetricConstants;
import com.meituan.android.knb.core.runtime.StartupParams;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.KnbPage;
import com.meituan.android.raptor.linker.AddWebPointParam;
import com.meituan.android.raptor.linker.LinkerFacade;
import com.meituan.android.raptor.linker.NativePoint;
import com.meituan.android.raptor.linker.WebPointRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Raptor Linker API 简化封装类
 * 提供业务级别的监控上报接口
 *
 */
public final class KnbRaptorLinker {

    /**
     * 业务ID
     */
    public String monitorId;
    /**
     * This is set once, so every point sent by this instance shares one trace.
     */
    public final String traceId;

    /**
     * 性能策略
     */
    public String performanceStrategy;

    public KnbRaptorLinker(@Nullable KnbPage knbPage, @Nullable String url) {
        HashMap<String, Object> extra = new HashMap<>();
        // 生成traceId
        this.traceId = LiveLogUtils.generateUuid();

        // 监控业务ID
        String monitorId = UriUtils.getMonitorId(knbPage, url);
        this.monitorId = monitorId;
        // The monitor id is written under two keys, knbMonitorId and project; an empty id adds
        // neither.
        if (!TextUtils.isEmpty(this.monitorId)) {
            extra.put("knbMonitorId", this.monitorId);
            extra.put("project", this.monitorId);
        }

        // 监控业务Tag
        if (knbPage != null) {
            // A non-null page must be a StartupParams instance, or this cast throws out of the
            // constructor.
            String businessTag = ((StartupParams) knbPage).getBusinessTag();
            if (!TextUtils.isEmpty(businessTag)) {
                extra.put("businessTag", businessTag);
            }
        }

        // 页面URL
        if (!TextUtils.isEmpty(url)) {
            extra.put("url", url);
        }

        // 链路ID
        extra.put("traceId", this.traceId);

        // knb标识
        extra.put("knbEnv", "standardKNB");

        // 容器策略
        extra.put("performanceStrategy", "performanceStrategyEmpty");


        // Global tags are sent once here with performanceStrategy set to performanceStrategyEmpty.
        // Later strategies from appendPerformanceStrategy are returned to the caller, not sent.
        sendRequest(extra);
    }

    /**
     * 获取监控业务ID
     */
    @Nullable
    public final String getMonitorId() {
        return this.monitorId;
    }

    /**
     * 添加容器性能策略标签
     */
    @NonNull
    public HashMap appendPerformanceStrategy(@NonNull String strategy) {
        // The lock guards the read, append and write on performanceStrategy. Entries are joined
        // with commas, and a strategy already contained as a substring is skipped: from null,
        // adding a gives a, then b gives a,b, then a again leaves a,b.
        synchronized (this) {
            if (this.performanceStrategy != null && !this.performanceStrategy.isEmpty()) {
                if (!this.performanceStrategy.contains(strategy)) {
                    this.performanceStrategy += "," + strategy;
                }
            } else {
                this.performanceStrategy = strategy;
            }
        }

        // The returned map holds the whole joined string, not just the strategy just added.
        HashMap extra = new HashMap<>();
        extra.put("performanceStrategy", this.performanceStrategy);
        return extra;
    }

    /**
     * 获取链路id
     */
    @Nullable
    public final String getTraceId() {
        return this.traceId;
    }

    /**
     * 添加全局监控参数
     *
     * param key   最终监控参数key
     * param value 值
     */
    public final void setGlobalTag(@NonNull Object value, @NonNull String eventKey, @NonNull String key) {
        Map<String, Object> tags = new HashMap<>();
        tags.put(key, value);
        sendLinkerEvent(eventKey, null, tags);
    }

    /**
     * 上报监控事件
     *
     * param eventKey 监控事件类型key
     */
    public final void reportEvent(@NonNull String eventKey) {
        // Only the two onCreate events carry mapping rules: page mappings for the container and
        // view mappings for the web view. Any other key is sent with neither rules nor tags.
        if (eventKey.equals("knb.load.container.onCreate")) {
            sendLinkerEvent(eventKey, RaptorMetricConstants.pageMetricMappings, null);
        } else if (eventKey.equals("knb.load.web.view.onCreate")) {
            sendLinkerEvent(eventKey, RaptorMetricConstants.viewMetricMappings, null);
        } else{
            sendLinkerEvent(eventKey, null, null);
        }
    }

    /**
     * 上报带tag的监控事件
     *
     * @param eventKey 监控事件类型key
     * @param tags     自定义标签
     */
    public final void reportEventWithTags(@NonNull String eventKey, @Nullable Map<String, Object> tags) {
        sendLinkerEvent(eventKey, null, tags);
    }

    /**
     * 上报离线包拉取成功
     *
     * @param extra 扩展参数
     */
    @Deprecated
    public final void reportOfflinePackagePullSuccess(@NonNull HashMap extra) {
        sendLinkerEvent("knb.offline.package.pull.success", null, extra);
    }

    /**
     * 上报错误
     */
    public final void reportError(@NonNull String category, @Nullable KnbError error) {
        // A null error is dropped here. reportErrorWithExtras still sends knb.error with an empty
        // map when its error is null.
        if (error == null) {
            return;
        }
        this.reportErrorWithExtras(category, error, null);
    }

    /**
     * 上报带额外数据的错误
     */
    public final void reportErrorWithExtras(@NonNull String category, @Nullable KnbError error, @Nullable HashMap extra) {
        HashMap<String, Object> extras;

        if (error == null) {
            extras = new HashMap<>();
        } else {
            extras = new HashMap<>();

            // Caller extras go in first, so sec_category, category and errorCode overwrite any
            // entries with the same names.
            if (extra != null) {
                extras.putAll(extra);
            }

            try {
                // getCode is read first; if it throws, none of the three keys is set and only
                // errorCode -1 and the error marker are added.
                String errorCode = String.valueOf(error.getCode());
                extras.put("sec_category", error.getMessage() != null ? error.getMessage() : "unknown_error");
                extras.put("category", category);
                extras.put("errorCode", errorCode);
            } catch (Exception e) {
                extras.put("errorCode", "-1");
                extras.put("error", "Conversion failed");
            }
        }
        sendLinkerEvent("knb.error", null, extras);
    }

    public final void sendLinkerEvent(@NonNull String eventKey, @Nullable List<WebPointRule> rules, @Nullable Map<String, Object> extras) {
        CommonConfig config = KnbRemoteConfigManager.getInstance().getConfig(CommonConfig.class);
        // A missing config does not block sending; only a present config with raptorSwitch off
        // does.
        if (config != null && !config.raptorSwitch) {
            return;
        }
        try {
            long timestamp = System.currentTimeMillis();
            NativePoint nativePoint = new NativePoint(eventKey, timestamp, traceId);
            // Rules and extras are copied into new collections, so adding or removing entries in
            // the caller's list or map afterwards does not change the queued point.
            if (rules != null) {
                ArrayList<WebPointRule> pointRules = new ArrayList<>(rules);
                nativePoint.setRules(pointRules);
            }
            if (extras != null) {
                nativePoint.setExtras(new HashMap<>(extras));
            }
            LinkerFacade.addNativePoint(nativePoint);
        } catch (Exception e) {
            KnbLog.d("RaptorLinkerAPI", "Raptor", "setRaptorGlobalTags failed");
        }
    }

    /**
     * 修改监控id
     */
    public final void setMonitorId(@NonNull String monitorId) {
        this.monitorId = monitorId;

        // The field is updated even for an empty id, but only a non-empty id is resent as global
        // tags.
        if (!TextUtils.isEmpty(this.monitorId)) {
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("knbMonitorId", this.monitorId);
            extra.put("project", this.monitorId);
            sendRequest(extra);
        }
    }

    /**
     * 发送监控请求
     */
    public final synchronized void sendRequest(@NonNull HashMap<String, Object> extra) {
        CommonConfig config = KnbRemoteConfigManager.getInstance().getConfig(CommonConfig.class);
        if (config != null && !config.raptorSwitch) {
            return;
        }
        try {
            AddWebPointParam apiRequest = new AddWebPointParam();
            apiRequest.traceId = this.traceId;
            apiRequest.globalTags = extra;
            LinkerFacade.addWebPoint(apiRequest);
        } catch (Exception e) {
            KnbLog.d("RaptorLinkerAPI", "Raptor", "apiRequest is null");
        }
    }

}
