/*
 * Drives an android.hardware.Camera behind the base GL view, picking preview and picture sizes for
 * video or still mode and streaming preview frames into the base view's SurfaceTexture.
 * setUpCamera picks the texture rotation for the current camera id and then calls openCamera,
 * which opens the device, applies parameters, attaches the texture and one reusable callback
 * buffer, and starts preview. Its boolean result becomes cameraReady. The zoom, exposure and
 * picture-size setters go through a lazily built CameraManager that is refreshed with the current
 * camera, id and screen size, and they return early until cameraReady is true. onPause cancels a
 * running manager task and releases the recorder and camera.
 */
package com.dianping.video.view;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dianping.video.manager.CameraManager;
import com.dianping.video.videofilter.gpuimage.Rotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import unnamed.ScreenSize;
import unnamed.ThrowableUtil;
import unnamed.Logger;
import unnamed.DeviceOrientation;
import unnamed.CamcorderProfileUtil;

@SuppressWarnings("deprecation")
public class DPVideoRecordView extends DPVideoBaseView implements Camera.PreviewCallback {

    /**
     * Static, so shared by every instance; configureVideoParams overwrites both with the chosen
     * preview size whenever video mode opens a camera, and getVideoWidth/getVideoHeight return
     * them.
     */
    public static int videoWidth = 1280;
    public static int videoHeight = 720;

    /**
     * 选择后置摄像头
     */
    public static final int CAMERA_BACK = 0;
    /**
     * 选择前置摄像头
     */
    public static final int CAMERA_FRONT = 1;

    private int audioSampleRate = 44100; // 采样率
    private int audioChannels = 1; // 声道数

    /**
     * 选择合适的预览尺寸
     */
    private int targetPreviewWidth = 1280;
    /**
     * selectPreviewSize returns a supported size exactly equal to targetPreviewWidth x
     * targetPreviewHeight before falling back to its width and aspect search.
     */
    private int targetPreviewHeight = 720;

    /**
     * 拍摄模式，0为视频拍摄模式，1为图片拍摄模式
     */
    private int shootingMode = 0;

    /**
     * Passed to Camera.open and compared with CAMERA_BACK and CAMERA_FRONT in setUpCamera to pick
     * the texture rotation; getCameraManager copies it into the manager.
     */
    protected int cameraId; // 当前使用相机
    protected int rotationDegree = 0; // 旋转角度

    protected Camera camera; // 目前使用的摄像头对象

    protected float sensorAngleLow = 91;
    protected float sensorAngleHigh = 181;

    /**
     * Set from openCamera's result in setUpCamera and cleared in onPause; the zoom, exposure,
     * flash and picture-size methods return early while it is false.
     */
    private boolean cameraReady = false; // 相机是否就位

    private String recordVideoPath;

    /**
     * Created with the view; onPause releases it and sets the field to null.
     */
    private MediaRecorder mediaRecorder = new MediaRecorder();

    private com.dianping.video.view.DPVideoRecordView.PreviewListener previewCallback;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    private CameraManager cameraManager;
    private Camera.Size frontCameraMaxSize;
    /**
     * Allocated in openCamera only while null, so later openings reuse the first buffer; the
     * camera fills it and onPreviewFrame queues it again.
     */
    private byte[] previewBuffer;
    /**
     * Camera的预览数据是否已经到达
     */
    private boolean previewFrameArrived;

    public DPVideoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null or empty path is ignored and the previous path is kept.
     */
    public void setVideoPath(String videopath) {
        if (TextUtils.isEmpty(videopath)) {
            return;
        }
        this.recordVideoPath = videopath;
    }

    public Camera getCamera() {
        return camera;
    }

    public String getRecordVideoPath() {
        return recordVideoPath;
    }

    public void onPause() {
        super.onPause();
        // getCameraManager builds a manager if none exists; its background task is cancelled only
        // while it reports itself as running.
        if (camera != null || !cameraReady) {
            CameraManager cameraManager = getCameraManager();
            if (cameraManager.task != null && cameraManager.taskRunning) {
                cameraManager.task.cancel(true);
            }
        }
        // The error listener is cleared before release so the released recorder does not call back
        // into this view.
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            try {
                mediaRecorder.release();
                mediaRecorder = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger.getInstance().info(DPVideoRecordView.class, "DPVideoRecordView", "releaseCamera start");
        // stopPreview has its own try so that a failure there still lets the callbacks be cleared
        // and the camera be released.
        if (this.camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reset so that after a resume onDrawFrame goes back to only latching the texture
            // until a new frame arrives.
            previewFrameArrived = false;
            try {
                // Both callback kinds are cleared before release so no queued frame reaches
                // onPreviewFrame for a dead camera.
                camera.setPreviewCallback(null);
                camera.setPreviewCallbackWithBuffer(null);
                camera.release();
                this.camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dropping the manager makes the next getCameraManager build a fresh one, so cached
            // zoom and exposure ranges are read again from the next camera.
            cameraManager = null;
        }
        cameraReady = false;
        Logger.getInstance().info(DPVideoRecordView.class, "DPVideoRecordView", "releaseCamera end");
    }

    protected int getVideoWidth() {
        return videoWidth;
    }

    protected int getVideoHeight() {
        return videoHeight;
    }

    public Camera.Size getFrontCameraMaxSize() {
        return frontCameraMaxSize;
    }


    /**
     * Until the first preview frame has arrived, only updateTexImage runs to consume the texture
     * without drawing; a RuntimeException from it is logged instead of thrown on the GL thread.
     * Once frames flow, the base class draws.
     */
    public void onDrawFrame(GL10 gl) {
        if (!previewFrameArrived) {
            try {
                surfaceTexture.updateTexImage();
            } catch (final RuntimeException e) {
                Logger.getInstance().info(DPVideoRecordView.class, ThrowableUtil.getStackTrace(e));
            }
        } else {
            super.onDrawFrame(gl);
        }
    }

    public int getCameraId() {
        return cameraId;
    }


    protected final boolean openCamera() {
        Logger.getInstance().info(DPVideoRecordView.class, "DPVideoRecordView", "init camera");

        try {
            // 选择对应的相机，打开
            this.camera = Camera.open(this.cameraId);
            // Returns false when the camera could not be obtained or the base view has not created
            // its SurfaceTexture yet.
            if (this.camera == null || null == surfaceTexture) {
                Logger.getInstance().info(DPVideoRecordView.class, "DPVideoRecordView", "status error ; camera is not null : " + (null == this.camera) + " ; mSurfaceTexture is not null : " + (null == surfaceTexture));
                return false;
            }
            // Mode 0 uses configureVideoParams; any other value configures still capture with the
            // exact-or-16:9 preview rule and the widest near-16:9 picture size.
            if (shootingMode == 0) {
                configureVideoParams();
            } else {
                if (this.camera != null) {
                    Camera.Parameters params = CamcorderProfileUtil.getParameters(this.camera);
                    if (params == null) {
                        Logger.getInstance().error(DPVideoRecordView.class, "setPictureCameraParams fail ,params is null");
                    } else {
                        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
                        List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
                        Camera.Size previewSize = selectPreviewSize(previewSizes);
                        Camera.Size pictureSize = selectPictureSize(pictureSizes);
                        int fixWidth = pictureSize.width;
                        int fixHeight = pictureSize.height;
                        params.setPreviewSize(previewSize.width, previewSize.height);
                        params.setPictureSize(fixWidth, fixHeight);
                        String PictureSizeText = String.format("picture previewSize Width %d Height %d", fixWidth, fixHeight);
                        // Autofocus mode
                        if (params.getSupportedFocusModes() != null && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            // 1.持续对焦
                            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        } else if (params.getSupportedFocusModes() != null && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                            // 1.自动对焦
                            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        }
                        // The stored flash mode, possibly set by setFlashMode before the camera
                        // opened, is applied only when the camera lists it.
                        if (params.getSupportedFlashModes() != null && params.getSupportedFlashModes().contains(flashMode)) {
                            params.setFlashMode(flashMode);
                        }
                        CamcorderProfileUtil.setParameters(this.camera, params);
                    }
                }
            }
            // The context is cast to Activity, so a non-Activity context throws here and the catch
            // below returns false.
            this.camera.setDisplayOrientation(CamcorderProfileUtil.getDisplayOrientation((Activity) getContext(), cameraId));

            this.camera.setPreviewTexture(surfaceTexture);
            // Parameters are read again so the buffer is sized from the preview size actually in
            // force; 12 bits per pixel, e.g. 1280x720 gives 1280*720*3/2 = 1,382,400 bytes.
            Camera.Parameters params = CamcorderProfileUtil.getParameters(this.camera);
            if (previewBuffer == null && params != null) {
                previewBuffer = new byte[params.getPreviewSize().width * params.getPreviewSize().height * 3 / 2];
            }
            // With buffered callbacks the camera only delivers a frame into a queued buffer, so
            // this buffer must be added before preview starts.
            this.camera.addCallbackBuffer(previewBuffer);
            this.camera.setPreviewCallbackWithBuffer(this);
            this.camera.startPreview();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().info(DPVideoRecordView.class, "DPVideoRecordView", "e = " + ThrowableUtil.getStackTrace(e));
            return false;
        }
    }

    /**
     * 配置照相机参数
     */
    private void configureVideoParams() {
        // Video-mode setup: both preview and picture sizes go through selectPreviewSize, the
        // chosen preview size is also published through the static videoWidth/videoHeight, and
        // continuous-video focus is preferred over auto.
        if (this.camera != null) {
            Camera.Parameters params = CamcorderProfileUtil.getParameters(this.camera);
            if (params == null) {
                Logger.getInstance().error(DPVideoRecordView.class, "setVideoCameraParams fail ,params is null");
                return;
            }
            List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
            for (Camera.Size size : previewSizes) {
                int previewHeight = size.height;
                int previewWidth = size.width;
            }
            List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
            for (Camera.Size size : pictureSizes) {
                int previewHeight = size.height;
                int previewWidth = size.width;
            }
            for (int rate : params.getSupportedPreviewFrameRates()) {
                int rate1 = rate;
            }

            List<int[]> frameRates = params.getSupportedPreviewFpsRange();
            for (int i = 0; i < frameRates.size(); i++) {
                int[] rate = frameRates.get(i);
                int min = rate[0];
                int max = rate[1];
            }

            // selectPreviewSize may sort the supported-size lists in place.
            Camera.Size previewSize = selectPreviewSize(previewSizes);
            // 图片尺寸同样按预览尺寸的规则选取
            Camera.Size pictureSize = selectPreviewSize(pictureSizes);
            // 设置最大显示尺寸
            videoWidth = previewSize.width;
            videoHeight = previewSize.height;
            int fixWidth = pictureSize.width;
            int fixHeight = pictureSize.height;
            params.setPreviewSize(videoWidth, videoHeight);
            params.setPictureSize(fixWidth, fixHeight);
            String PictureSizeText = String.format("PreviewSize Width %dx Height %d", fixWidth, fixHeight);
            // Autofocus mode
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                // 1.持续对焦
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                // 1.自动对焦
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            CamcorderProfileUtil.setParameters(this.camera, params);
        }
    }

    /**
     * Returns an exact target match if one exists; otherwise sorts the list by ascending width and
     * takes the narrowest size at least 1280 wide that is near 16:9. Example with 640x480,
     * 1280x960 and 1920x1080: 640 is too narrow, 1280x960 has ratio 1.333, which is 0.444 away
     * from 1.778, and 1920x1080 passes and is returned.
     */
    private Camera.Size selectPreviewSize(List<Camera.Size> sizes) {
        for (int i = 0; i < sizes.size(); i++) {
            if (sizes.get(i).width == targetPreviewWidth && sizes.get(i).height == targetPreviewHeight) {
                return sizes.get(i);
            }
        }

        Collections.sort(sizes, new AscendingSizeComparator());
        int bestIdx = 0;
        for (Camera.Size size : sizes) {
            if (size.width >= 1280 && isNearAspectRatio(size, 16 / 9f)) {
                break;
            }
            ++bestIdx;
        }
        // bestIdx equals the list size only when no size broke the loop; the fallback is then
        // index 0, the narrowest size.
        return sizes.get(bestIdx == sizes.size() ? 0 : bestIdx);
    }

    private boolean isNearAspectRatio(Camera.Size size, float ratio) {
        // True when width/height lies within 0.2 of 16/9, about 1.778: 16:10 (1.6, off by 0.178)
        // passes, while 4:3 (1.333) fails.
        return Math.abs(size.width / (float) size.height - (16 / 9f)) < 0.2;
    }

    /**
     * 预览数据回调接口
     *
     * @param data   预览数据
     * @param camera 相机对象
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Marks that frames are flowing so onDrawFrame starts full drawing, then hands the same
        // buffer back so the camera can deliver the next frame.
        previewFrameArrived = true;
        if (this.camera != null) {
            this.camera.addCallbackBuffer(data);
        }
    }

    public void setPreviewCallback(com.dianping.video.view.DPVideoRecordView.PreviewListener callback) {
        this.previewCallback = callback;
    }

    public void setRotationDegree(int degree) {
        this.rotationDegree = degree;
    }

    /**
     * The manager is created once per camera session with the application context, but each call
     * refreshes its camera, screen size and camera id so it reflects the current state.
     */
    public CameraManager getCameraManager() {
        if (cameraManager == null) {
            cameraManager = new CameraManager(getContext().getApplicationContext());
        }
        cameraManager.camera = camera;
        int width = ScreenSize.getWidth(getContext());
        int height = ScreenSize.getHeight(getContext());
        cameraManager.screenWidth = width;
        cameraManager.screenHeight = height;
        cameraManager.cameraId = cameraId;
        return cameraManager;
    }

    /**
     * zoomPercent is a fraction of the maximum zoom, truncated to an int: with maxZoom 30, 0.5
     * gives level 15; maxZoom is cached in the manager on first use.
     */
    public void setZoom(float zoomPercent) {
        if (camera == null || !cameraReady) {
            return;
        }
        CameraManager cm = getCameraManager();
        Camera.Parameters parameters = CamcorderProfileUtil.getParameters(cm.camera);
        if (parameters != null) {
            if (cm.maxZoom <= 0) {
                cm.maxZoom = parameters.getMaxZoom();
            }
            parameters.setZoom((int) (zoomPercent * cm.maxZoom));
            CamcorderProfileUtil.setParameters(cm.camera, parameters);
        }
    }

    public float getZoom() {
        if (camera == null || !cameraReady) {
            return 0;
        }
        CameraManager cm = getCameraManager();
        Camera.Parameters parameters = CamcorderProfileUtil.getParameters(cm.camera);
        if (parameters != null) {
            // Inverse of setZoom: current level divided by the maximum, e.g. 15 of 30 gives 0.5.
            return parameters.getZoom() * 1.0f / parameters.getMaxZoom();
        } else {
            return 0;
        }
    }


    /**
     * currentEV is clamped to [0, 1] and mapped linearly onto the device range: with -12..12, 0.5
     * gives -12 + (int)(24 * 0.5) = 0.
     */
    public void setExposureCompensation(float currentEV) {
        if (camera == null || !cameraReady) {
            return;
        }
        if (currentEV > 1) {
            currentEV = 1;
        } else if (currentEV < 0) {
            currentEV = 0;
        }
        CameraManager cm = getCameraManager();
        Camera.Parameters parameters = CamcorderProfileUtil.getParameters(cm.camera);
        if (parameters != null) {
            // The range is cached only when both bounds are still zero, so a camera reporting 0..0
            // has its bounds read again on each call.
            if (cm.minExposure == 0 && cm.maxExposure == 0) {
                cm.minExposure = parameters.getMinExposureCompensation();
                cm.maxExposure = parameters.getMaxExposureCompensation();
            }
            parameters.setExposureCompensation(cm.minExposure + (int) ((cm.maxExposure - cm.minExposure) * currentEV));
            CamcorderProfileUtil.setParameters(cm.camera, parameters);
        }
    }

    public float getExposureCommpensation() {
        if (camera == null || !cameraReady) {
            return 0;
        }
        CameraManager cm = getCameraManager();
        Camera.Parameters parameters = CamcorderProfileUtil.getParameters(cm.camera);
        if (parameters != null) {
            if (cm.minExposure == 0 && cm.maxExposure == 0) {
                cm.minExposure = parameters.getMinExposureCompensation();
                cm.maxExposure = parameters.getMaxExposureCompensation();
            }
            // Inverse of the setter's mapping: value 0 in a -12..12 range gives 12 / 24 = 0.5; 0.5
            // is also returned when parameters cannot be read.
            return (parameters.getExposureCompensation() - cm.minExposure) / (float) (cm.maxExposure - cm.minExposure);
        }
        return 0.5f;
    }

    public void setPicSizeRate(float rate) {
        if (camera == null || !cameraReady) {
            return;
        }
        // Only stored on the manager; it takes effect wherever the manager reads picSizeRate.
        CameraManager cm = getCameraManager();
        cm.picSizeRate = rate;
    }

    /**
     * Unlike the other setters there is no readiness check, so this can be set before the camera
     * opens.
     */
    public void setPictureRotationDegree(int degree) {
        CameraManager cm = getCameraManager();
        cm.pictureRotationDegree = degree;
    }

    /**
     * Sorts the caller's list by descending width and returns the widest size near 16:9, or the
     * widest size overall when none is near 16:9.
     */
    private Camera.Size selectPictureSize(List<Camera.Size> listSize) {
        Collections.sort(listSize, new DescendingSizeComparator());
        int bestIdx = 0;
        for (Camera.Size size : listSize) {
            if (isNearAspectRatio(size, 16 / 9f)) {
                break;
            }
            ++bestIdx;
        }
        return listSize.get(bestIdx == listSize.size() ? 0 : bestIdx);
    }

    public void setShootingMode(int shootingMode) {
        this.shootingMode = shootingMode;
    }

    public void setFlashMode(String flashmode) {
        // The mode is stored before the readiness check so that a later openCamera in picture mode
        // can still apply it.
        flashMode = flashmode;
        if (camera == null || !cameraReady) {
            return;
        }
        CameraManager cm = getCameraManager();
        Camera.Parameters parameters = CamcorderProfileUtil.getParameters(cm.camera);
        if (parameters != null) {
            // On the one listed device model, a request for ON is turned into TORCH when torch is
            // supported; every other request, and all other models, use the requested mode only
            // when it is listed.
            List<String> blackmodel = new ArrayList<String>(Arrays.asList("OD103"));
            if (blackmodel.contains(Build.MODEL)) {
                if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH) && Camera.Parameters.FLASH_MODE_ON.equals(flashmode)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(flashmode)) {
                        parameters.setFlashMode(flashmode);
                    }
                }
            } else {
                if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(flashmode)) {
                    parameters.setFlashMode(flashmode);
                }
            }
        }
        CamcorderProfileUtil.setParameters(cm.camera, parameters);
    }

    @Override
    protected final void setUpCamera() {
        // Back camera maps to 90 degrees, or 270 when the device reports a reversed back sensor;
        // front maps to 270; any other id leaves rotation unchanged.
        if (cameraId == CAMERA_BACK) {
            rotation = Rotation.ROTATION_90;
            if (DeviceOrientation.isBackCameraReversed()) {
                rotation = Rotation.ROTATION_270;
            }
        } else if (cameraId == CAMERA_FRONT) {
            rotation = Rotation.ROTATION_270;
        }
        CamcorderProfileUtil.getDisplayOrientation((android.app.Activity) getContext(), this.cameraId);
        Logger.getInstance().info(DPVideoRecordView.class, "DPVideoRecordView", "initCamera start");
        boolean result = openCamera();
        Logger.getInstance().info(DPVideoRecordView.class, "DPVideoRecordView", "initCamera end ; result = " + result);
        // Readiness reflects only openCamera's result, so a failed open leaves the
        // camera-dependent setters inert.
        cameraReady = result;
    }

    /**
     * Declares no methods; setPreviewCallback only stores the instance.
     */
    public interface PreviewListener {

    }

    /**
     * Orders by width alone, widest first; sizes with equal width compare as equal whatever their
     * height, and the stable Collections.sort keeps their previous order.
     */
    final class DescendingSizeComparator implements Comparator<Camera.Size> {
        private DescendingSizeComparator() {
        }

        public final int compare(Camera.Size first, Camera.Size second) {
            if (first.width == second.width) {
                return 0;
            } else {
                return first.width > second.width ? -1 : 1;
            }
        }
    }

    /**
     * Width-only order, narrowest first, used by selectPreviewSize's fallback search; equal widths
     * tie regardless of height.
     */
    final class AscendingSizeComparator implements Comparator<Camera.Size> {
        private AscendingSizeComparator() {

        }

        public final int compare(Camera.Size first, Camera.Size second) {
            if (first.width == second.width) {
                return 0;
            } else {
                return first.width > second.width ? 1 : -1;
            }
        }
    }
}
