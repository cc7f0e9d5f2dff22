package com.sankuai.sailor.compass.utils;

import androidx.camera.camera2.internal.b4;

public final class OnceRunnable implements Runnable {
  public final b4 task;
  public boolean hasRun = false;

  public OnceRunnable(b4 task) {
    this.task = task;
  }

  @Override
  public final void run() {
    // hasRun is set before the task runs, so a task that throws or calls back into run is not run
    // again.
    if (!hasRun) {
      hasRun = true;
      task.run();
    }
  }
}
