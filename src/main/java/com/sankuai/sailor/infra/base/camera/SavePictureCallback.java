/*
 * JPEG callback for takePicture. It gets a target file and hands the bytes to
 * CameraActivity.savePicture, logging a null file or any exception. In every case it then tries to
 * restart the preview.
 */
package com.sankuai.sailor.infra.base.camera;

import android.hardware.Camera;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.camera.util.CameraUtil;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;

import java.io.File;

public final class SavePictureCallback implements Camera.PictureCallback {

  public final CameraActivity activity;

  public SavePictureCallback(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPictureTaken(byte[] data, Camera camera) {
    try {
      // First attempt uses false, which matches forceSaveToDisk=false; SaveResultCallback may
      // retry with true.
      File file = CameraUtil.getPicturesFile(false);
      if (file != null) {
        activity.savePicture(file, data, false);
      } else {
        TunnelLogger.logRawTagged("CameraActivity", "image file is null");
      }
    } catch (Exception e) {
      TunnelLogger.logThrowableFormatted("save picture fail", e);
      SailorErrorReporter.logException(CameraActivity.class, e);
    } finally {
      // The camera stops its preview after takePicture, so the viewfinder stays frozen unless it
      // is restarted here.
      try {
        if (activity.camera != null) {
          activity.camera.startPreview();
        }
      } catch (Exception e) {
        TunnelLogger.logThrowableFormatted("start preview fail", e);
        SailorErrorReporter.logException(CameraActivity.class, e);
      }
    }

  }
}
