/*
 * Concrete camera screen. It opens the camera on resume and releases it on pause, and it adds
 * picture size, white balance and JPEG settings to the base parameters. It also places each new
 * CameraPreview into the layout and wires the capture, switch and back buttons. savePicture turns
 * the captured JPEG bytes into a rotated, and for the front camera mirrored, bitmap and hands it
 * to CameraUtil.saveBitmap. SaveResultCallback then dismisses the loading dialog and may retry
 * once through savePicture.
 */
package com.sankuai.sailor.infra.base.camera;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.InfraViewIds;
import com.sankuai.sailor.infra.LayoutResourceIds;
import com.sankuai.sailor.infra.base.camera.util.CameraUtil;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;
import com.sankuai.sailor.infra.commons.utils.DeviceQuirks;
import com.sankuai.sailor.infra.commons.utils.FileUtil;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;

import java.io.File;
import java.util.List;

public class CameraActivity extends BaseCameraActivity {

  private static final String TAG = "CameraActivity";
  private static final int JPEG_QUALITY = 100;
  /**
   * Loading dialog shown while a picture is saved; SaveResultCallback dismisses it when the save
   * finishes.
   */
  public AlertDialog progressDialog;
  public ImageView takePictureButton;
  public ImageView switchCameraButton;
  public ViewGroup previewContainer;
  public ImageView backButton;

  @Override
  public final Camera.Parameters buildCameraParameters() {
    // Picture size follows the chosen preview size when the camera supports the same dimensions;
    // otherwise chooseBestSize runs over the picture sizes.
    Camera.Parameters parameters = super.buildCameraParameters();
    List<Camera.Size> list = parameters.getSupportedPictureSizes();
    TunnelLogger.logRawTagged(TAG, "pictureSizeList:" + formatSizes(list));
    Camera.Size pictureSize = findMatchingSize(list, parameters.getPreviewSize());
    TunnelLogger.logRawTagged(TAG, "pictureSize: width=" + pictureSize.width + ", height=" + pictureSize.height);
    parameters.setPictureSize(pictureSize.width, pictureSize.height);
    parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
    parameters.setPictureFormat(ImageFormat.JPEG);
    parameters.setJpegQuality(JPEG_QUALITY);
    return parameters;
  }

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Opened here and released in onPause, so the camera is held only while the activity is in the
    // foreground.
    openCamera();
  }

  @Override
  public final void onPause() {
    super.onPause();
    releaseCamera();
  }

  @Override
  public final int getLayoutId() {
    return LayoutResourceIds.sailor_activity_camera;
  }

  /**
   * Must run after setContentView in the base onCreate, which is why onCreate calls it after
   * super.
   */
  public void initViews() {
    takePictureButton = findViewById(InfraViewIds.iv_take_picture);
    switchCameraButton = findViewById(InfraViewIds.iv_change_camera);
    previewContainer = findViewById(InfraViewIds.rl_preview);
    backButton = findViewById(InfraViewIds.iv_back);


    takePictureButton.setOnClickListener(new TakePictureClickListener(this));
    switchCameraButton.setOnClickListener(new SwitchCameraClickListener(this));
    backButton.setOnClickListener(new BackClickListener(this));
  }

  @Override
  public final void setupPreview() {
    super.setupPreview();

    // Each reopen creates a new CameraPreview; the old one at index 0 is removed first so previews
    // do not stack.
    if (previewContainer.getChildCount() > 0 && previewContainer.getChildAt(0) instanceof CameraPreview) {
      previewContainer.removeViewAt(0);
    }
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    previewContainer.addView(cameraPreview, 0, layoutParams);
  }

  /**
   * forceSaveToDisk is passed through to SaveResultCallback, where true stops any further retry. A
   * failed space check returns before the dialog is shown.
   */
  public final void savePicture(File file, byte[] data, boolean forceSaveToDisk) {
    if (!FileUtil.hasEnoughSpace(data.length, file.getParent())) {
      String errorMsg = "can not save picture: data length = " + data.length;
      TunnelLogger.logRawTagged(TAG, errorMsg);
      SailorErrorReporter.logException(CameraActivity.class, new RuntimeException(errorMsg));
      return;
    }

    LoadingDialogs.dismiss(progressDialog);
    progressDialog = LoadingDialogs.show(this);

    final BitmapFactory.Options options = new BitmapFactory.Options();
    // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving the decoded bitmap's
    // memory.
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length, options);

    TunnelLogger.logRawTagged(TAG, "manufacturer=" + Build.MANUFACTURER + " mCameraPosition=" + cameraFacing);

    int disposeOrientation = 0;
    //部分机型拍摄的照片需要固定旋转角度
    if (DeviceQuirks.isRotationQuirkBrand() || DeviceQuirks.isRotationQuirkModel()) {
      if (cameraFacing == CAMERA_FACING_BACK) {
        disposeOrientation = 90;
      } else {
        disposeOrientation = 270;
      }
    } else if (photo.getWidth() > photo.getHeight()) {
      //横向照片按displayOrientation旋转
      disposeOrientation = displayOrientation;
      TunnelLogger.logRawTagged(TAG, "mDisplayOrientation=" + displayOrientation);
    }

    TunnelLogger.logRawTagged(TAG, "orientation=" + disposeOrientation);

    // A rotation of 0 skips this block, so the front-camera mirror is applied only together with a
    // rotation. For example, a 1440x1080 photo rotated by 90 becomes 1080x1440.
    if (disposeOrientation > 0) {
      Matrix matrix = new Matrix();
      matrix.reset();
      matrix.postRotate(disposeOrientation);
      //前置摄像头拍摄的图像左右翻转
      if (cameraFacing == CAMERA_FACING_FRONT) {
        matrix.postScale(-1, 1);
      }
      int x = photo.getWidth();
      int y = photo.getHeight();
      photo = Bitmap.createBitmap(photo, 0, 0, x, y, matrix, true);
    }

    CameraUtil.saveBitmap (photo, 7248080, file, new SaveResultCallback(this, forceSaveToDisk, data, file));
  }
}
