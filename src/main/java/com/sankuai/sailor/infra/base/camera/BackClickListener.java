/*
 * Back button handler: it passes the click to AopHelper.onViewClick, then finishes the camera
 * activity.
 */
package com.sankuai.sailor.infra.base.camera;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class BackClickListener implements View.OnClickListener {

  public final CameraActivity activity;

  public BackClickListener(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AopHelper.onViewClick(v);
    activity.finish();
  }
}
