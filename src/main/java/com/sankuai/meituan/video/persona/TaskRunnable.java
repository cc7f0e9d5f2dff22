/*
 * Wraps a PersonaTask as a Runnable so PersonaManager can pass it to its executor; run just
 * delegates.
 */
package com.sankuai.meituan.video.persona;

import com.sankuai.meituan.video.persona.task.PersonaTask;

/**
 * 包装 PersonaTask 的 Runnable。
 */
final class TaskRunnable implements Runnable {
  private final PersonaTask task;

  TaskRunnable(PersonaTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.run();
  }
}
