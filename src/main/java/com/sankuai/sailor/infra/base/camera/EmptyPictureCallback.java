/*
 * Picture callback that does nothing; it fills the raw-data slot of takePicture.
 */
package com.sankuai.sailor.infra.base.camera;

import android.hardware.Camera;

public final class EmptyPictureCallback implements Camera.PictureCallback {

  @Override
  public void onPictureTaken(byte[] data, Camera camera) {
    //nothing
  }
}
