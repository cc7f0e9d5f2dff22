/*
 * Switch button handler: flips the facing, releases the current camera, then reopens with the new
 * facing and schedules autofocus.
 */
package com.sankuai.sailor.infra.base.camera;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class SwitchCameraClickListener implements View.OnClickListener {

  public final CameraActivity activity;

  public SwitchCameraClickListener(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AopHelper.onViewClick(v);
    // switchCamera only changes cameraFacing; the release and reopen are what actually switch
    // cameras.
    activity.switchCamera();
    activity.releaseCamera();
    activity.openCamera();
    activity.scheduleAutoFocus();
  }
}
