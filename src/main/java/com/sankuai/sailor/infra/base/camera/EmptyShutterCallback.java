/*
 * Shutter callback that does nothing; it is passed to takePicture.
 */
package com.sankuai.sailor.infra.base.camera;

import android.hardware.Camera;

public final class EmptyShutterCallback implements Camera.ShutterCallback {

  @Override
  public void onShutter() {
    //nothing
  }
}
