/*
 * Capture button handler. It calls takePicture with no-op shutter and raw callbacks and a
 * SavePictureCallback that saves the JPEG and restarts the preview. A missing camera or any
 * exception is logged instead of crashing.
 */
package com.sankuai.sailor.infra.base.camera;

import android.hardware.Camera;
import android.view.View;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class TakePictureClickListener implements View.OnClickListener {

  public final CameraActivity activity;

  public TakePictureClickListener(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AopHelper.onViewClick(v);
    Camera.ShutterCallback shutterCallback = new EmptyShutterCallback();
    Camera.PictureCallback rawCallback = new EmptyPictureCallback();
    Camera.PictureCallback jpegCallback = new SavePictureCallback(activity);

    // Null after releaseCamera or when openCamera failed before assigning the camera.
    if (activity.camera != null) {
      try {
        // takePicture can throw, for example while the preview is not running; the exception is
        // logged and reported here.
        activity.camera.takePicture(shutterCallback, rawCallback, jpegCallback);
      } catch (Exception e) {
        TunnelLogger.logThrowableFormatted("take picture fail", e);
        SailorErrorReporter.logException(CameraActivity.class, e);
      }
    } else {
      TunnelLogger.logRawTagged("CameraActivity", "打开相机失败, mCamera is null");
    }
  }
}
