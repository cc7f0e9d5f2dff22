/*
 * Reports render mistakes off the calling thread. error and info each queue a task on one shared
 * executor, and that task sends the mistake to Sniffer. When reportLogan is set, the task also
 * rewrites the mistake's log into a combined string and passes it to the Logan path. The Logan
 * path queues a second task on the same executor, which packs level, business, module and log into
 * JSON for Logan.w. A null mistake is dropped at each entry point before anything is queued.
 */
package com.sankuai.waimai.irmo.render.monitor;

import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.android.common.sniffer.Sniffer;
import com.sankuai.waimai.foundation.utils.TaskExecutor;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public class IrmoMistakeReporter {
  private static final String ERROR = "error";
  private static final String INFO = "info";
  // 日志上报使用的执行器
  private static final Executor sLoggerExecutor = new TaskExecutor();

  /**
   * Joins the non-empty log, type and description as semicolon-terminated parts. For example, log
   * "timeout", type "net" and an empty description give "timeout;type=net;", and a null mistake
   * gives an empty string.
   */
  private static String buildLoganLog(IrmoMistakeLog mistake) {
    StringBuilder logBuilder = new StringBuilder();
    if (mistake != null) {
      if (!TextUtils.isEmpty(mistake.log)) {
        logBuilder.append(mistake.log).append(";");
      }
      if (!TextUtils.isEmpty(mistake.type)) {
        logBuilder.append("type=").append(mistake.type).append(";");
      }
      if (!TextUtils.isEmpty(mistake.description)) {
        logBuilder.append("description=").append(mistake.description).append(";");
      }
    }
    return logBuilder.toString();
  }

  public static void error(final IrmoMistakeLog mistake) {
    if (mistake == null) {
      return;
    }
    sLoggerExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            // Records this as a single error occurrence (1L) with the mistake's custom fields
            // attached.
            Sniffer.smell(
                mistake.business,
                mistake.module,
                mistake.type,
                mistake.description,
                mistake.log,
                1L,
                mistake.customFieldMap);
            if (mistake.reportLogan) {
              // Overwrites the mistake's own log field, so the Logan task and any other holder of
              // this object see the combined text.
              mistake.setLog(buildLoganLog(mistake));
              loganE(mistake);
            }
          }
        });
  }

  public static void info(final IrmoMistakeLog mistake) {
    if (mistake == null) {
      return;
    }
    sLoggerExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            Sniffer.normal(mistake.business, mistake.module, mistake.type);
            if (mistake.reportLogan) {
              mistake.setLog(buildLoganLog(mistake));
              loganI(mistake);
            }
          }
        });
  }

  private static void logan(final IrmoMistakeLog mistake, final String level) {
    if (mistake == null) {
      return;
    }
    sLoggerExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            JSONObject json = new JSONObject();
            try {
              json.put("level", level);
              json.put("business", mistake.business);
              json.put("category", mistake.module);
              // Uses the module name as the log text when log is null or empty.
              if (!TextUtils.isEmpty(mistake.log)) {
                json.put("log", mistake.log);
              } else {
                json.put("log", mistake.module);
              }
              // Any exception from building the JSON or writing is swallowed, so a failed entry is
              // simply not written to Logan.
              Logan.w(json.toString(), 3);
            } catch (Exception e) {
              // no op
            }
          }
        });
  }

  public static void loganE(final IrmoMistakeLog mistake) {
    logan(mistake, ERROR);
  }

  public static void loganI(final IrmoMistakeLog mistake) {
    logan(mistake, INFO);
  }
}
