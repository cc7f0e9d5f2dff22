/*
 * Exposes MSI bridge APIs that let a page feed scroll-hitch and response-delay samples into the
 * native metrics pipeline and read native state back. shrRecord and irdRecord both go through
 * handleRecord, which checks the params and then sends the sample either to ResponseDelayMonitor
 * or, when a remote switch allows it, to MetricSampleManager's scroll-hitch reporting. toTagMap is
 * the shared converter from a Gson JsonObject to a flat map of string, float and boolean values,
 * and every reporting path uses it. sendScrollStateTime forwards scroll timing to
 * MetricSampleManager, blanking the timing when the container and config checks fail.
 * getNativeParams and getCurrentRefreshRate answer with values taken from remote config or from
 * the sampler.
 */
package com.sankuai.meituan.msi;

import android.text.TextUtils;

import androidx.compose.ui.graphics.colorspace.b;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.config.MetricsRemoteConfigManager;
import com.meituan.metrics.laggy.respond.ResponseDelayMonitor;
import com.meituan.metrics.sampler.MetricSampleManager;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RcfMeterMsi implements IMsiApi {
    /**
     * shrRecord calls this with isIrd false and irdRecord with isIrd true. It returns without
     * calling the callback when params or the callback is null, or when pageNickname or techStack
     * is empty, so in those cases the caller gets no reply at all.
     */
    public static void handleRecord(RcfRequestParams params, ApiCallback apiCallback, boolean isIrd) {
        XLog.d("RCF", "handleRecord", params, "isIrd:", isIrd);
        if (params == null || apiCallback == null) {
            return;
        }

        String pageNickname = params.pageNickname;
        String scene = params.techStack;
        float value = params.value;

        if (TextUtils.isEmpty(pageNickname) || TextUtils.isEmpty(scene)) {
            return;
        }
        if (isIrd) {
            // The float value is cast to long here, which truncates it, so 12.9 is reported as 12.
            ResponseDelayMonitor.getInstance().onWebViewPageReport((long) value, pageNickname, scene, toTagMap(params.tags));
            apiCallback.onSuccess("");
        } else {
            // Scroll-hitch records are dropped without a reply unless this remote switch is on;
            // the IRD branch has no such gate.
            if (!MetricsRemoteConfigManager.getInstance().msiApiShrRecordConfig()) {
                return;
            }
            HashMap tags = b.b("pageNickname", pageNickname);
            // putAll runs after the map is built, so any key in params.tags replaces an entry with
            // the same key that is already there.
            tags.putAll(toTagMap(params.tags));
            MetricSampleManager.getInstance().reportScrollHitchRatio(value, "", scene, tags);
            apiCallback.onSuccess("");
        }
    }

    /**
     * Copies only JSON primitives: strings stay strings, every number becomes a Float and booleans
     * stay Boolean, while JSON null, arrays and nested objects are skipped. A null input gives an
     * empty map, so callers can always putAll the result. For example, {"a":"x","n":3,"o":{}}
     * becomes {a="x", n=3.0f}.
     */
    public static HashMap toTagMap(JsonObject tags) {
        HashMap<String, Object> map = new HashMap<>();
        if (tags == null) {
            return map;
        }
        Set<Map.Entry<String, JsonElement>> entries = tags.entrySet();
        for (Map.Entry<String, JsonElement> entry : entries) {
            JsonElement value = entry.getValue();
            if (value != null && value.isJsonPrimitive()) {
                if (value.getAsJsonPrimitive().isString()) {
                    map.put(entry.getKey(), value.getAsString());
                } else if (value.getAsJsonPrimitive().isNumber()) {
                    // Converting to float loses precision on large integers, so 16777217 is stored
                    // as 16777216.0.
                    map.put(entry.getKey(), value.getAsFloat());
                } else if (value.getAsJsonPrimitive().isBoolean()) {
                    map.put(entry.getKey(), value.getAsBoolean());
                }
            }
        }
        return map;
    }

    @MsiApiMethod(name = "shrRecord", onSerializedThread = true, request = RcfRequestParams.class)
    public void shrRecord(RcfRequestParams params, ApiCallback apiCallback) {
        handleRecord(params, apiCallback, false);
    }

    @MsiApiMethod(name = "irdRecord", onSerializedThread = true, request = RcfRequestParams.class)
    public void irdRecord(RcfRequestParams params, ApiCallback apiCallback) {
        handleRecord(params, apiCallback, true);
    }

    @MsiApiMethod(name = "getNativeParams", onSerializedThread = true, response = NativeResponseParams.class)
    public void getNativeParams(ApiCallback callback) {
        if (callback == null) {
            return;
        }
        // When this remote switch is off, the callback is never answered.
        if (!MetricsRemoteConfigManager.getInstance().webNativeParamsEnable()) {
            return;
        }
        NativeResponseParams responseParams = new NativeResponseParams();
        // get pageName isScrollHitchEnable
        boolean isScrollHitchEnable = MetricsRemoteConfigManager.getInstance().isScrollHitchEnable(AppBus.getInstance().getCurrentPageName());
        responseParams.nativeParams = new HashMap<>();
        responseParams.nativeParams.put("isScrollHitchEnable", isScrollHitchEnable);
        callback.onSuccess(responseParams);
    }

    @MsiApiMethod(name = "sendScrollStateTime", onSerializedThread = true, request = ScrollStateParams.class)
    public void sendScrollStateTime(ScrollStateParams params, ApiCallback callback) {
        XLog.d("RCF_F", "sendScrollStateTime", params);
        if (params == null || callback == null) {
            return;
        }


        // A container env of "knb" enables reporting on its own, whatever the remote config says.
        boolean isKnb = false;
        if (callback.getContainerInfo() != null) {
            isKnb = "knb".equals(callback.getContainerInfo().env);
        }

        boolean isConfigEnable = MetricsRemoteConfigManager.getInstance().msiApiMSCConfig(params.pageNickname);

        boolean externalEnable = false;
        HashMap tagsMap = toTagMap(params.tags);
        // triggerMetrics can only arrive as a Float because toTagMap turns every JSON number into
        // one. Comparing intValue means a value such as 2.7 also counts as 2.
        Object metricsTypeObject = tagsMap.get("triggerMetrics");
        if(metricsTypeObject instanceof Float){
            Float metricsTypeFloat = (Float)metricsTypeObject;
            if(metricsTypeFloat.intValue() == 2){
                externalEnable = true;
            }
        }
        // Reporting is kept only when the container is KNB or the config allows it, and
        // triggerMetrics is not 2. Otherwise the fields are blanked, but setScrollStateTime is
        // still called with a null scene and zero times, and the callback still gets a success
        // reply.
        if((isKnb || isConfigEnable) && !externalEnable) {
        }else {
            // 不满足上报条件时清空滑动信息
            params.pageNickname = null;
            params.scrollStartTime = 0;
            params.scrollEndTime = 0;
            params.extra = null;
        }
        String scene = params.pageNickname;
        long startTime = params.scrollStartTime;
        long endTime = params.scrollEndTime;
        long transmission = 0;
        // transmission is the time from the latest known scroll timestamp to now. For start 1000,
        // end 0 and now 1500 it is 500; for start 1000, end 1200 and now 1500 it is 300. When both
        // times are zero, as in the blanked case, it stays 0.
        if (startTime > 0 && endTime == 0) {
            transmission = System.currentTimeMillis() - startTime;
        } else if (startTime > 0 && endTime > 0) {
            transmission = System.currentTimeMillis() - endTime;
        }

        // extra is converted first and the tags are merged over it, so a key in params.tags wins
        // over the same key in extra, and triggerMetrics is passed along as well.
        HashMap tags = toTagMap(params.extra);
        tags.putAll(tagsMap);
        MetricSampleManager.getInstance().setScrollStateTime(scene, startTime, endTime, transmission, tags);
        callback.onSuccess("");
    }

    @MsiApiMethod(name = "getCurrentRefreshRate", onSerializedThread = true, response = RcfResponseParams.class)
    public void getCurrentRefreshRate(ApiCallback callback) {
        // RCF Native -->获取当前屏幕刷新率
        if (callback == null) {
            return;
        }
        RcfResponseParams responseParams = new RcfResponseParams();
        responseParams.refreshRate = MetricSampleManager.getInstance().getRefreshRate();

        callback.onSuccess(responseParams);
    }
}
