/*
 * Defines the base for one bridge action. `execute2` records the start time and a weak reference
 * to the context, parses the options JSON and calls the subclass's `handle`. It then normalizes
 * the result into a {code, message, options, data} response. A result with code 201 means "reply
 * later": the subclass later calls `replyAsync`, which moves to the main thread and calls the
 * stored callback only while the activity is still alive. The fields `options`, `callback`,
 * `contextRef` and `startTime` hold per-call state, and each `execute2` overwrites them, so a new
 * call on the same instance replaces the reply target of a pending one.
 */
package com.meituan.android.internationalBase.neo.protocol.bridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.framework.compat.BridgeCompat;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.framework.report.type.MetricReport;
import com.meituan.android.internationalBase.neo.framework.report.type.ReportBuilder;
import com.meituan.android.internationalBase.neo.protocol.context.ActivityContext;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

import java.lang.ref.WeakReference;

public abstract class NeoBridge {
  /**
   * A single main-looper handler shared by every bridge, used to move replies onto the UI thread.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public interface ResultCallback {
    void onResult(JsonObject resultJson);
  }

  public JsonObject options;

  public ResultCallback callback;

  public WeakReference<ActivityContext> contextRef;
  public long startTime = 0L;

  /**
   * Does nothing for an empty key or a null value. Otherwise it picks the matching Gson setter by
   * runtime type and stores any other object as `String.valueOf`; for example, an Integer 3
   * becomes the number 3 and a List becomes its `toString` text. It needs `options` to be
   * non-null, which `execute2` guarantees.
   */
  public final void addOption(Object value, String key) {
    if (!TextUtils.isEmpty(key) && value != null) {
      {
        if (value instanceof JsonElement) { options.add(key, (JsonElement)value); }
        else if (value instanceof String) { options.addProperty(key, (String)value); }
        else if (value instanceof Boolean) { options.addProperty(key, (Boolean)value); }
        else if (value instanceof Number) { options.addProperty(key, (Number)value); }
        else if (value instanceof Character) { options.addProperty(key, (Character)value); }
        else { options.addProperty(key, String.valueOf(value)); }
      }
    }
  }

  @NonNull
  public abstract String getAction();

  /**
   * Called from any thread. Off the main thread it wraps the reply in a ReplyTask for the main
   * handler. On the main thread the reply is dropped silently unless the callback and context
   * exist and the activity is neither finishing nor destroyed.
   */
  public final void replyAsync(JsonObject data, String message, int code) {
    // 切换线程
    if (Looper.myLooper() != Looper.getMainLooper()) {
      runOnMainThread(new ReplyTask(this, code, message, data));
    } else {
      // 主线程进行回调
      if (callback != null && contextRef != null && contextRef.get() != null
          && contextRef.get().getActivity() != null
          && !contextRef.get().getActivity().isFinishing() &&
          !contextRef.get().getActivity().isDestroyed()) {
        reportEvent(contextRef.get(), "succ", "async");
        callback.onResult(buildResponse(data, message, code));
      }
    }
  }

  /**
   * On the main thread the runnable runs before this returns; from any other thread it is queued
   * and runs later.
   */
  static public void runOnMainThread(Runnable runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      mainHandler.post(runnable);
    }
  }

  public final JsonObject badRequest() {
    return buildResponse(new JsonObject(), "", 400);
  }

  /**
   * Adds the live `options` object rather than a snapshot, so options added before the reply are
   * included. `buildResponse(null, null, 500)` yields code 500, message "", the current options
   * and an empty data object.
   */
  public final JsonObject buildResponse(JsonObject data, String message, int code) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("code", code);
    jsonObject.addProperty("message", message != null ? message : "");
    jsonObject.add("options", options);
    jsonObject.add("data", data != null ? data : new JsonObject());
    return jsonObject;
  }

  public abstract JsonObject handle(BridgeContext bridgeContext, JsonObject jsonObject);

  /**
   * Logs the call, stamps `startTime` and reports "start" before parsing anything, so the metrics
   * include parse and handle time. The return value is the synchronous answer; 201 tells the
   * caller that the result will come through the callback.
   */
  public final JsonObject execute2(BridgeContext bridgeContext, String options, String data, ResultCallback resultCallback) {
    bridgeContext.getAppContext().getServiceManager().getLogger().l(
        "Neo桥-开始调用:" + getAction() + " | " + options + " | " + data);
    startTime = System.currentTimeMillis();
    contextRef = new WeakReference<>(bridgeContext);
    reportEvent(bridgeContext, "start", "");
    // A null parse result is replaced with an empty object so that `addOption` and `buildResponse`
    // never see null options.
    this.options = GlobalJsonUtils.fromJson(options, JsonObject.class);
    if (this.options == null) {
      this.options = new JsonObject();
    }
    callback = resultCallback;
    JsonObject jsonObject;
    // Any exception from `handle` is logged and, like a null result, becomes a 500 response. The
    // data JSON is passed to `handle` exactly as parsed, possibly null.
    try {
      jsonObject = handle(bridgeContext, GlobalJsonUtils.fromJson(data, JsonObject.class));
    } catch (Exception e) {
      bridgeContext.getAppContext().getServiceManager().getLogger().l(getClass().getSimpleName() + "e:" + e.toString());
      jsonObject = null;
    }
    if (jsonObject == null) {
      jsonObject = buildResponse(null, "Internal Server Error", 500);
    }
    // 非异步模式，不能返回异步
    if (callback == null && 201 == jsonObject.get("code").getAsInt()) {
      jsonObject = buildResponse(null, "Bad Request", 400);
    }
    // When a callback exists, an immediate result is also pushed through it, but only for the
    // "recce" compat name. Other containers use the return value.
    if (callback != null && 201 != jsonObject.get("code").getAsInt()) {
      String webTypeName = ((BridgeCompat)bridgeContext.getCompat()).getName();
      if ("recce".equals(webTypeName)) {
        reportEvent(bridgeContext, "succ", "async");
        callback.onResult(jsonObject);
      }
    }
    // A 201 result is not counted here; its success is reported when `replyAsync` delivers it.
    if (201 != jsonObject.get("code").getAsInt()) {
      reportEvent(bridgeContext, "succ", "sync");
    }
    return jsonObject;
  }

  /**
   * Returns early when there is no app context. An unknown type leaves the event name and bid
   * empty but still sends both reports.
   */
  public final void reportEvent(ActivityContext activityContext, String type, String callType) {
    if (activityContext.getAppContext() == null) {
      return;
    }

    String eventName = "";
    String bid = "";

    switch (type) {
      case "start":
        bid = "b_pay_neo_bridge_start_sc";
        eventName = "neo_bridge_start";
        break;
      case "succ":
        bid = "b_pay_neo_bridge_succ_sc";
        eventName = "neo_bridge_succ";
        break;
      case "fail":
        bid = "b_pay_neo_bridge_fail_sc";
        eventName = "neo_bridge_fail";
        break;
      default:
        break;
    }

    ReportBuilder reportBuilder = ReportBuilder.create();
    reportBuilder.setContext(activityContext);
    reportBuilder.setName(eventName);
    reportBuilder.put(getAction(), "action");
    reportBuilder.put(callType, "method");
    // The elapsed milliseconds since `execute2` stamped `startTime`, sent as a float.
    reportBuilder.setValue((float) (System.currentTimeMillis() - startTime));
    reportBuilder.send();

    MetricReport metricReport = MetricReport.create();
    metricReport.setContext(activityContext);
    metricReport.put(bid, "bid");
    metricReport.put(getAction(), "action");
    metricReport.put(callType, "method");
    // The metric carries a duration only after `execute2` has set `startTime`.
    if (startTime > 0) {
      metricReport.put(System.currentTimeMillis() - startTime, "duration");
    }
    metricReport.send();
  }
}
