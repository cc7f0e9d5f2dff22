/*
 * SurfaceView that shows the camera preview. It sizes itself to the aspect ratio set by
 * setAspectRatio and restarts the preview on the holder whenever the surface changes. After each
 * successful start it calls the optional PreviewCallback, which the activity uses to schedule
 * autofocus.
 */
package com.sankuai.sailor.infra.base.camera;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.meituan.multiprocess.TunnelLogger;

/**
 * A simple wrapper around a Camera 1 and a SurfaceView that can be used as a viewfinder.
 */
@SuppressLint("ViewConstructor")
public final class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

  public final Camera camera;
  public final SurfaceHolder holder;

  //预览宽高比
  public int aspectWidth = 0, aspectHeight = 0;
  public PreviewCallback previewCallback;

  public CameraPreview(BaseCameraActivity activity, Camera camera) {
    super(activity);
    this.camera = camera;
    holder = getHolder();
    holder.addCallback(this);
    // setType is deprecated and ignored from API 11 on, where the surface type is set
    // automatically.
    holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
  }

  public void setAspectRatio(int width, int height) {
    // Negative values are rejected; zero in either side makes onMeasure fill the measured bounds.
    if (width < 0 || height < 0) {
      TunnelLogger.logRawTagged("CameraPreview", "setAspectRatio error, Size cannot be negative.");
      return;
    }
    aspectWidth = width;
    aspectHeight = height;
    requestLayout();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    if (0 == aspectWidth || 0 == aspectHeight) {
      setMeasuredDimension(width, height);
    } else {
      // Keeps the aspect ratio within the measured bounds
      int newWidth;
      int newHeight;
      int actualWidth = width;
      // Fits the ratio inside the bounds using integer division. For example, bounds 1080x2000
      // with ratio 1080:1440 give 2000*1080/1440 = 1500. Since 1080 < 1500, width stays 1080 and
      // height becomes 1080*1440/1080 = 1440.
      if (actualWidth < height * aspectWidth / aspectHeight) {
        newWidth = actualWidth;
        newHeight = actualWidth * aspectHeight / aspectWidth;
      } else {
        newWidth = height * aspectWidth / aspectHeight;
        newHeight = height;
      }
      setMeasuredDimension(newWidth, newHeight);
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    Camera cameraInstance = this.camera;
    SurfaceHolder surfaceHolder = this.holder;

    // Nothing can be drawn until the surface exists.
    if (surfaceHolder.getSurface() == null) {
      // preview surface does not exist
      return;
    }

    // stop preview before making changes
    try {
      // The preview has to be stopped before the display surface is changed; on the first call
      // there is no preview, so the exception is ignored.
      cameraInstance.stopPreview();
    } catch (Exception e) {
      // ignore: tried to stop a non-existent preview
    }

    // start preview with new settings
    try {
      cameraInstance.setPreviewDisplay(surfaceHolder);
      cameraInstance.startPreview();

      // Reached only after startPreview succeeds, and again on every surface change, so autofocus
      // is rescheduled each time.
      PreviewCallback cb = this.previewCallback;
      if (cb != null) {
        cb.onPreviewStarted();
      }
    } catch (Exception e) {
      TunnelLogger.logThrowableFormatted("start preview fail", e);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Removes this view from its own holder so the destroyed surface delivers no further callbacks
    // here.
    this.holder.removeCallback(this);
  }

  public void setPreviewCallback(PreviewCallback callback) {
    this.previewCallback = callback;
  }

  public interface PreviewCallback {
    void onPreviewStarted();
  }
}
