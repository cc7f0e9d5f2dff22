/*
 * Hands a core-params update task to ThreadUtils, taking the optimized execution path when the
 * I18nOpt switch is on and the plain one otherwise.
 */
package com.sankuai.sailor.baseadapter.locate.i18n;

import com.sankuai.sailor.baseadapter.locate.CoreParamsUpdateTask;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;

import org.jetbrains.annotations.Nullable;

public final class LocateReporter {

  /**
   * 按 I18nOpt 开关选择任务的执行方式
   */
  public static void report(@Nullable CoreParamsUpdateTask task) {
    // The switch is read on every call, so a change to I18nOpt takes effect from the next report.
    if (I18nOpt.INSTANCE.isEnabled()) {
      ThreadUtils.executeOptimized(task);
    } else {
      ThreadUtils.execute(task);
    }
  }
}
