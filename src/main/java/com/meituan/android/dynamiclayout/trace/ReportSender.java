/*
 * Sends one trace record as a real-time log through Babel. report drops records without an event
 * name and otherwise posts a task through ThreadManager.postNet. That task copies the record's
 * extras, overwrites them with fixed keys built from the record's fields and a default trace
 * context, and logs the result with the event as tag and the cost time as value.
 */
package com.meituan.android.dynamiclayout.trace;

import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.dynamiclayout.controller.template.TemplateResourceManager;
import com.meituan.metrics.util.thread.Task;
import com.meituan.android.common.metricx.task.ThreadManager;

import java.util.HashMap;

public final class ReportSender {
  public static ReportSender instance;

  /**
   * Creates the sender on first call under the class lock; the second null check lets a caller
   * that waited on the lock reuse the instance made before it.
   */
  public static ReportSender getInstance() {
    if (instance == null) {
      synchronized (ReportSender.class) {
        if (instance == null) {
          instance = new ReportSender();
        }
      }
    }

    return instance;
  }

  public void report(final TraceRecord bean) {
    if (TextUtils.isEmpty(bean.errorMessage)) {
      return;
    }

    ThreadManager.getInstance().postNet(new Task() {
      @Override
      public void schedule() {
        TraceManager.TraceContext context = TraceManager.createDefault();
        if (context == null) {
          return;
        }

        String event = bean.errorMessage;
        // Checked again here because the record's fields are read only when the task runs, not
        // when it was posted.
        if (TextUtils.isEmpty(event)) {
          return;
        }
        double value = bean.costTime;
        HashMap<String, Object> extra = new HashMap<>();
        if (bean.extras != null) {
          extra.putAll(bean.extras);
        }
        // Fixed keys go in after the copied extras, so they replace any extras entry of the same
        // name; the default context's sdkVersion is the "false" set by TraceManager.create.
        extra.put("flexboxSdkVersion", context.sdkVersion);
        extra.put("templateBusiness", bean.eventName);
        // Falls back to the business name: a record with an empty pageName and eventName "food"
        // sends templateName "food".
        if (TextUtils.isEmpty(bean.pageName)) {
          extra.put("templateName", bean.eventName);
        } else {
          extra.put("templateName", bean.pageName);
        }
        extra.put("templateUrl", bean.stage);
        extra.put("bundleVersion", null);
        extra.put("sourceFrom", null);
        extra.put("newFlexbox", null);
        extra.put("apiVersion", bean.version);
        extra.put("templateLocalPath", bean.status);
        extra.put("templateVersion", bean.detail);
        extra.put("samplingRate", bean.sessionId);
        extra.put("$sr", bean.sessionId);
        extra.put("optimizeInvisibleNodeType", bean.source);
        extra.put("expressionCalcResultReuseType", bean.target);
        extra.put("hasRes", TemplateResourceManager.getInstance().hasAssetsInZip(bean.status) ? 1 : 0);
        extra.put("cardPosition", String.valueOf(bean.level));
        Babel.logRT(new Log.Builder("")
            .tag(event)
            .value(value)
            .optional(extra)
            .generalChannelStatus(true)
            .build());
      }
    });
  }
}
