/*
 * Autofocus callback that ignores the result; AutoFocusTask passes it to autoFocus.
 */
package com.sankuai.sailor.infra.base.camera;

import android.hardware.Camera;

public final class EmptyAutoFocusCallback implements Camera.AutoFocusCallback {

  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    //nothing
  }
}
