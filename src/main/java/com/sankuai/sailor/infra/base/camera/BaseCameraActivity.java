/*
 * Base camera activity built on the Camera 1 API. openCamera finds the back and front camera IDs,
 * opens the chosen one and picks a preview size. It sets the JPEG and preview rotation, applies
 * the parameters and builds a CameraPreview whose start schedules autofocus. releaseCamera nulls
 * the shared camera field, and the listeners and callbacks check that field before use.
 * switchCamera only flips cameraFacing, so callers must release and reopen afterwards. Subclasses
 * supply the layout and may extend buildCameraParameters, setupPreview and onPictureSaved.
 */
package com.sankuai.sailor.infra.base.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.codelog.Utils.DioUtils;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.camera.util.CameraUtil;
import com.dianping.nvnetwork.NvUtils;
import com.sankuai.sailor.infra.base.camera.util.Degrees;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;
import com.sankuai.sailor.infra.commons.utils.ActivityUtils;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public abstract class BaseCameraActivity extends FragmentActivity {

  private static final String TAG = "BaseCameraActivity";
  /**
   * Short side in pixels of the preferred preview size; chooseBestSize derives the 4:3 long side
   * (1440) and the minimum area from it.
   */
  private static final int PREVIEW_WIDTH = 1080;

  /**
   * Builds a log string with one "(width, height, height/width)" group per size, e.g. 1440x1080
   * gives "(1440, 1080, 0.75)".
   */
  public static String formatSizes(List<Camera.Size> sizeList) {
    StringBuilder sb = new StringBuilder();
    for (Camera.Size size : sizeList) {
      sb.append("(").append(size.width).append(", ").append(size.height).append(", ").append(size.height * 1.0 / size.width).append(")");
    }
    return sb.toString();
  }

  /**
   * Returns the first choice with exactly the target's width and height. If target is null or has
   * no exact match, it falls back to chooseBestSize over the same choices.
   */
  public static Camera.Size findMatchingSize(List<Camera.Size> choices, @Nullable Camera.Size target) {
    Camera.Size matchedSize = null;
    if (target != null) {
      for (Camera.Size size : choices) {
        if (size.width == target.width && size.height == target.height) {
          matchedSize = size;
          break;
        }
      }
    }

    if (matchedSize == null) {
      matchedSize = chooseBestSize(choices);
    }

    return matchedSize;
  }

  /**
   * Sizes are read as landscape width x height. With maxWidth 1080 the ideal is 1440x1080 (area
   * 1555200), which is returned at once if listed. Otherwise every size with at least that area is
   * kept, and the last exact 4:3 one among them wins. For example, 1920x1080 plus 2048x1536
   * returns 2048x1536. With no 4:3 match, the smallest kept size wins, so 1920x1080 beats
   * 2560x1440. If nothing is large enough, the largest size overall is used; Collections.max
   * throws NoSuchElementException on an empty list.
   */
  public static Camera.Size chooseBestSize(List<Camera.Size> choices) {

    final float w = 4;
    final float h = 3;
    final int maxWidth = PREVIEW_WIDTH;
    final int w4h3Width = (int) (maxWidth * w / h);
    final float w4h3Radio = w / h;

    Camera.Size bestW4H3Size = null;
    ArrayList<Camera.Size> filterChoices = new ArrayList<>();
    for (Camera.Size option : choices) {
      //尽量使用4：3
      if (option.height == maxWidth && option.width == w4h3Width) {
        bestW4H3Size = option;
        break;
      } else if (option.height * option.width >= w4h3Width * maxWidth) {
        filterChoices.add(option);
        if (Math.abs((float) option.width / option.height - w4h3Radio) < 0.00001) {
          bestW4H3Size = option;
        }
      }
    }


    if (bestW4H3Size != null) {
      return bestW4H3Size;
    } else if (filterChoices.size() > 0) {
      //接近4：3, 小图，低分辨率
      return Collections.min(filterChoices, new SizeComparator());
    } else {
      TunnelLogger.logRawTagged(TAG, "Couldn't find any suitable preview size");
      return Collections.max(choices, new SizeComparator());
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // On Android 8.0 the platform rejects fixed-orientation requests from translucent activities.
    // In that case DioUtils unlocks the orientation before super.onCreate, and
    // setRequestedOrientation below drops later requests.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && DioUtils.isTranslucent(this)) {
      DioUtils.unlockScreenOrientation(this);
    }
    ActivityUtils.beforeCreate(this);

    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());

    // finish() only queues the close; a subclass's onCreate still runs its own code after this
    // returns.
    if (!CameraUtil.hasCamera(getBaseContext())) {
      finish();
    }
  }

  @Override
  public final void setRequestedOrientation(int requestedOrientation) {
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && DioUtils.isTranslucent(this)) {
      //不执行setRequestedOrientation（）;
    } else {
      super.setRequestedOrientation(requestedOrientation);
    }
  }

  /**
   * Reads previewSize, so it must run after buildCameraParameters, as openCamera does. Each time
   * the preview starts, autofocus is scheduled again.
   */
  public void setupPreview() {
    cameraPreview = new CameraPreview(this, camera);
    cameraPreview.setAspectRatio(previewSize.x, previewSize.y);
    cameraPreview.setPreviewCallback(new CameraPreview.PreviewCallback() {
      @Override
      public void onPreviewStarted() {
        scheduleAutoFocus();
      }
    });
  }

  public abstract int getLayoutId();

  /**
   * Orders sizes by pixel area, computed in long so large width*height products cannot overflow
   * int; Long.signum reduces the difference to -1, 0 or 1.
   */
  public static final class SizeComparator implements Comparator<Camera.Size> {

    @Override
    public int compare(Camera.Size obj1, Camera.Size obj2) {
      return Long.signum(
          (long) obj1.width * obj1.height - (long) obj2.width * obj2.height);
    }
  }

  /**
   * These facing codes belong to this class and differ from Camera.CameraInfo.CAMERA_FACING_BACK
   * (0) and CAMERA_FACING_FRONT (1), so the two sets are never compared directly.
   */
  static final int CAMERA_FACING_INVALID = 0x00000000;
  static final int CAMERA_FACING_BACK = 0x00000002;
  static final int CAMERA_FACING_FRONT = 0x00000001;
  //预览尺寸
  public final Point previewSize = new Point();

  /**
   * Stays INVALID until findCameraIds calls selectCameraFacing; after that only switchCamera
   * changes it.
   */
  public int cameraFacing = CAMERA_FACING_INVALID;
  //后摄ID
  public int backCameraId = -1;
  //前摄ID
  public int frontCameraId = -1;

  /**
   * Null before the first open and after releaseCamera; other classes check it before each use.
   */
  public Camera camera;
  public CameraPreview cameraPreview;

  //预览显示角度
  public int previewOrientation;
  //拍照旋转角度
  public int displayOrientation;


  /**
   * 重新打开摄像头
   */
  public final void openCamera() {
    // The order matters: IDs first, then open, then the parameters, which read the open camera.
    // Rotation is applied to those parameters, they are set on the camera, and the preview is
    // built last because it needs previewSize. Any exception is reported with the device type and
    // leaves the activity without a preview.
    try {
      findCameraIds();

      // Any facing other than BACK, including INVALID, resolves to the front ID.
      int cameraId = cameraFacing == CAMERA_FACING_BACK ? backCameraId : frontCameraId;
      camera = Camera.open(cameraId);

      Camera.Parameters parameters = buildCameraParameters();

      applyOrientation(parameters);

      camera.setParameters(parameters);

      setupPreview();
      TunnelLogger.logRawTagged(TAG, "camera opened");
    } catch (Exception e) {
      HashMap<String, String> deviceTypeMap = new HashMap<>();
      deviceTypeMap.put("deviceType", BaselineState.getEnvironment().getDeviceType());
      ((com.sankuai.sailor.impl.AppProviders.MonitorProvider) ProviderHub.getInstance().getConfigProvider()).reportTagged("openCameraFail", deviceTypeMap);
      SailorErrorReporter.logException(BaseCameraActivity.class, e);
    }
  }

  /**
   * Nulling the field after release lets later calls, including a second releaseCamera, skip the
   * camera safely.
   */
  public final void releaseCamera() {
    try {
      if (camera != null) {
        camera.release();
        camera = null;
      }
      TunnelLogger.logRawTagged(TAG, "camera closed");
    } catch (Exception e) {
      TunnelLogger.logThrowableFormatted("camera close fail", e);
      SailorErrorReporter.logException(BaseCameraActivity.class, e);
    }
  }
  /**
   * Derives the JPEG rotation (displayOrientation) from the sensor orientation and the screen
   * rotation. The preview rotation starts equal to it and may be flipped for the front camera.
   * savePicture reuses displayOrientation when rotating landscape photos.
   */
  public final void applyOrientation(Camera.Parameters parameters) {
    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    int cameraId = cameraFacing == CAMERA_FACING_BACK ? backCameraId : frontCameraId;
    Camera.getCameraInfo(cameraId, cameraInfo);

    int degrees = NvUtils.getScreenRotationDegrees(this);

    displayOrientation = Degrees.getDisplayOrientation(cameraInfo.orientation, degrees, cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
    TunnelLogger.logRawTagged(TAG, String.format("Orientations: Sensor = %d\u02da, Device = %d\u02da, Display = %d\u02da", cameraInfo.orientation, degrees,
        displayOrientation));

    previewOrientation = displayOrientation;
    //前置摄像头在特定显示角度下翻转预览角度
    if (Degrees.needsFlip(degrees) && cameraFacing == CAMERA_FACING_FRONT) {
      previewOrientation = Degrees.flip(displayOrientation);
    }
    parameters.setRotation(displayOrientation);
    TunnelLogger.logRawTagged(TAG, "mPreviewOrientation=" + previewOrientation);

    if (camera != null) {
      camera.setDisplayOrientation(previewOrientation);
    }
  }

  /**
   * Scans only while an ID is missing. The first camera of each facing wins, and the loop stops
   * once both are found. For example, cameras 0 back, 1 front and 2 back give back=0 and front=1,
   * and the loop ends before index 2. On a device with a single facing, every call rescans.
   */
  public final void findCameraIds() {
    if (frontCameraId == -1 || backCameraId == -1) {
      int numOfCameras = Camera.getNumberOfCameras();
      if (numOfCameras == 0) {
        TunnelLogger.logRawTagged(TAG, "openCamera error, msg:No cameras are available on this device.");
        finish();
        return;
      }

      for (int i = 0; i < numOfCameras && (backCameraId == -1 || frontCameraId == -1); i++) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(i, cameraInfo);

        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK && backCameraId == -1) {
          backCameraId = i;
        } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && frontCameraId == -1) {
          frontCameraId = i;
        }
      }
    }

    if (cameraFacing == CAMERA_FACING_INVALID) {
      selectCameraFacing();
    }
  }

  /**
   * Prefers the back camera; INVALID remains only when neither ID was found.
   */
  public void selectCameraFacing() {
    if (backCameraId != -1) {
      cameraFacing = CAMERA_FACING_BACK;
    } else if (frontCameraId != -1) {
      cameraFacing = CAMERA_FACING_FRONT;
    } else {
      cameraFacing = CAMERA_FACING_INVALID;
    }
  }

  /**
   * Requires an open camera. It picks the preview size from the supported list and stores it
   * swapped in previewSize for the preview's aspect ratio.
   */
  public Camera.Parameters buildCameraParameters() {
    Camera.Parameters cameraParameters = camera.getParameters();

    List<Camera.Size> previewSizeList = cameraParameters.getSupportedPreviewSizes();
    TunnelLogger.logRawTagged(TAG, "previewSizeList:" + formatSizes(previewSizeList));
    Camera.Size previewSize = chooseBestSize(previewSizeList);
    this.previewSize.set(previewSize.height, previewSize.width);
    TunnelLogger.logRawTagged(TAG, "preViewSize:" + this.previewSize);
    cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
    return cameraParameters;
  }

  /**
   * Changes only the field, and only when the other camera exists; the caller must then release
   * and reopen for the switch to take effect.
   */
  public final void switchCamera() {
    if (cameraFacing == CAMERA_FACING_FRONT) {
      if (backCameraId != -1) {
        cameraFacing = CAMERA_FACING_BACK;
      }
    } else if (frontCameraId != -1) {
      cameraFacing = CAMERA_FACING_FRONT;
    }
  }

  /**
   * Hook that receives the saved picture as a file URI from SaveResultCallback.
   */
  public void onPictureSaved(String path) {
    // do nothing
  }

  /**
   * new Handler() binds to the calling thread's looper; the focus task runs there 500 ms later.
   */
  public final void scheduleAutoFocus() {
    new Handler().postDelayed(new AutoFocusTask(this), 500);
  }
}
