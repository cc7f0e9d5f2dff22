/*
 * Runnable that restarts autofocus on the activity's current camera: it cancels any focus pass in
 * progress, then starts a new one with a callback that ignores the result. Any failure is logged
 * and reported instead of being thrown.
 */
package com.sankuai.sailor.infra.base.camera;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;

//只做自动对焦
public final class AutoFocusTask implements Runnable {

  public final BaseCameraActivity activity;

  public AutoFocusTask(BaseCameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // The field is null after releaseCamera, so a task posted before a pause or camera switch
    // finds no camera and does nothing.
    if (activity.camera != null) {
      try {
        activity.camera.cancelAutoFocus();
        activity.camera.autoFocus(new EmptyAutoFocusCallback());
      } catch (Throwable t) {
        TunnelLogger.logThrowableFormatted("focus fail", t);
        SailorErrorReporter.logException(BaseCameraActivity.class, t);
      }
    }
  }
}
