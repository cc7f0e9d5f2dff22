/*
 * Provides a base class for bridge handlers. invoke parses the options and data JSON, calls the
 * subclass's handle, and turns the returned object into a response holding code, message, options
 * and data. A code of 201 marks an asynchronous result, which the subclass later delivers through
 * sendResult to the stored callback; sendResult moves onto the main thread first when needed. Any
 * other code is returned at once, and also passed to the callback when one is set. invoke must run
 * first, because it sets options, callback, startTime and contextRef, which addOption, sendResult,
 * buildResponse and reportEvent read.
 */
package com.sankuai.globalpay.service.container.neo.protocol.bridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;
import com.sankuai.globalpay.service.report.type.LoganReport;
import com.sankuai.globalpay.service.report.type.MonitorReport;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

import java.lang.ref.WeakReference;

public abstract class NeoBridge {
    /**
     * Static, so all bridges share one handler bound to the main looper.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by each invoke call; sendResult drops its result while this is null.
     */
    public ResultCallback callback;

    /**
     * Parsed from optionsJson in invoke and placed under "options" in every response buildResponse
     * makes; addOption writes into it.
     */
    public JsonObject options;

    /**
     * Runs the runnable inline when already on the main thread; otherwise it only posts it, so the
     * caller cannot assume it has run on return.
     */
    public static void runOnMainThread(final Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Stays 0 until invoke sets it; while it is 0, reportEvent leaves out the Logan duration.
     */
    public long startTime = 0L;

    /**
     * Weak, so the page context can be collected; sendResult then reports with a null context. A
     * later invoke with a null context keeps the previous reference.
     */
    public WeakReference<PageContext> contextRef;
    /**
     * @return 桥方法名，上报时作为 action
     */
    @NonNull public abstract String getBridgeName();

    /**
     * Must return either null or an object with an int "code" member, as buildResponse makes,
     * because invoke reads that member. Code 201 means the result will follow later through
     * sendResult.
     */
    public abstract JsonObject handle(NeoFrameworkContext context, JsonObject data);

    /**
     * @param optionsJson 调用选项，会放在结果的 options 中
     * @param dataJson 交给 handle 处理的数据
     * @param callback 当前API的回调
     * @return Result
     */
    public final JsonObject invoke(@Nullable NeoFrameworkContext context, String optionsJson, String dataJson,
                            ResultCallback callback) {
        NeoFramework.getContext().getLogger().j(("Neo桥-开始调用:" + getBridgeName() + " | " + optionsJson + " | " + dataJson));
        // Set before the start report so that every later event measures its duration from this
        // call.
        startTime = System.currentTimeMillis();
        if (context != null) {
            contextRef = new WeakReference<>(context);
        }
        reportEvent(context,"start", "");
        // If parsing yields null, an empty object takes its place so that addOption and
        // buildResponse always have options to use.
        options = GlobalJsonUtils.fromJson(optionsJson, JsonObject.class);
        if (options == null) {
            options = new JsonObject();
        }
        this.callback = callback;
        JsonObject response = null;

        try {
            // Any exception from handle is logged and leaves response null, which the next step
            // turns into a 500 response.
            response = handle(context, GlobalJsonUtils.fromJson(dataJson, JsonObject.class));
        } catch (Exception e) {
            NeoFramework.getContext().getLogger().j(getClass().getSimpleName() + "e:" + e.toString());
        }
        if (response == null) {
            response = buildResponse(null, "Internal Server Error", 500);
        }

        // 没有设置回调但result却是异步标识
        if (callback == null && 201 == response.get("code").getAsInt()) {
            response = buildResponse(null, "Bad Request", 400);
        }
        // A non-201 result with a callback is both passed to the callback and returned, so it is
        // reported twice, tagged "async" here and "sync" below.
        if (callback != null && 201 != response.get("code").getAsInt()) {
            reportEvent(context, "succ", "async");
            callback.onResult(response);
        }

        // 201 responses are not reported here; their success event is sent later from sendResult.
        if (201 != response.get("code").getAsInt()) {
            reportEvent(context,"succ", "sync");
        }
        return response;
    }

    /**
     * Ignores an empty key or a null value. JSON elements, strings, booleans, numbers and chars
     * keep their type, and anything else is stored through toString. It needs options to be set by
     * invoke first.
     */
    public final void addOption(Object value, String key) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        if (value instanceof JsonElement) {
            options.add(key, (JsonElement) value);
        } else if (value instanceof String) {
            options.addProperty(key, (String) value);
        } else if (value instanceof Boolean) {
            options.addProperty(key, (Boolean) value);
        } else if (value instanceof Number) {
            options.addProperty(key, (Number) value);
        } else if (value instanceof Character) {
            options.addProperty(key, (Character) value);
        } else {
            options.addProperty(key, value.toString());
        }
    }

    /**
     * Called off the main thread, it wraps the arguments in a BridgeInvokeTask and posts it; that
     * task calls back here on the main thread, where the check passes.
     */
    public final void sendResult(JsonObject data, String message, int code) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnMainThread(new BridgeInvokeTask(this, code, message, data));
            return;
        }
        if (callback == null) {
            return;
        }
        reportEvent(contextRef == null ? null : contextRef.get(),"succ", "async");
        callback.onResult(buildResponse(data, message, code));
    }

    /**
     * Builds a 400 response with an empty message and empty data.
     */
    public final JsonObject emptyResponse() {
        return buildResponse(new JsonObject(), "", 400);
    }

    /**
     * For example, buildResponse(null, null, 200) gives code 200, message "", the current options,
     * and data as an empty object.
     */
    public final JsonObject buildResponse(JsonObject data, String message, int code) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("message", message == null ? "" : message);
        response.add("options", this.options);
        response.add("data", data == null ? new JsonObject() : data);
        return response;
    }

    public interface ResultCallback {
        void onResult(JsonObject result);
    }

    /**
     * Returns at once when there is no framework context. An unknown type leaves both names empty.
     * The metric value is the number of milliseconds since startTime.
     */
    public final void reportEvent(@Nullable PageContext pageContext, String type, String method) {
        if (NeoFramework.getContext() == null) {
            return;
        }
        String metricName = "";
        String bceName = "";
        switch (type) {
            case "start":
                bceName = "b_pay_neo_bridge_start_sc";
                metricName = "neo_bridge_start";
                break;
            case "succ":
                bceName = "b_pay_neo_bridge_succ_sc";
                metricName = "neo_bridge_succ";
                break;
            case "fail":
                bceName = "b_pay_neo_bridge_fail_sc";
                metricName = "neo_bridge_fail";
                break;
            default:
                break;
        }
        MonitorReport monitorReport = MonitorReport.create();
        monitorReport.collectContext(pageContext);
        monitorReport.setMetricName(metricName);
        monitorReport.putParam(getBridgeName(), "action");
        monitorReport.putParam(method, "method");
        monitorReport.setMetricValue((float) (System.currentTimeMillis() - startTime));
        monitorReport.fillParams();
        LoganReport loganReport = LoganReport.create();
        loganReport.collectContext(pageContext);
        loganReport.putParam(bceName, "bid");
        loganReport.putParam(getBridgeName(), "action");
        loganReport.putParam(method, "method");
        if (startTime > 0L) {
            loganReport.putParam(System.currentTimeMillis() - startTime, "duration");
        }
        loganReport.fillParams();
    }
}
