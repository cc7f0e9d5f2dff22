package com.meituan.android.edfu.mbar.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.meituan.android.edfu.mbar.camera.decode.DecodeCallback;
import com.meituan.android.edfu.mbar.camera.decode.impl.CameraDecoder;
import com.meituan.android.edfu.mbar.camera.decode.impl.CameraState;
import com.meituan.android.edfu.mbar.util.DecodeResult;
import com.meituan.android.edfu.mbar.util.ScanConfig;

import java.io.IOException;

/**
 * The code scanner's view: shows the back camera's preview and reads each frame with
 * {@link CameraDecoder}. The first code read goes to the handler, and decoding then pauses until
 * restartScan. stopScan and release give the camera back.
 */
public class QRScanView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback, DecodeCallback {

    public interface ScanResultHandler {
        void handleCameraState(CameraState state);

        void handleDecode(DecodeResult result);
    }

    private final SurfaceView surfaceView;
    private final CameraDecoder decoder;
    private ScanResultHandler handler;
    private ScanConfig config;
    private Camera camera;
    private boolean surfaceReady;
    public boolean scanPaused;

    public QRScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decoder = new CameraDecoder(context, this);
    }

    public void setConfig(ScanConfig config) {
        this.config = config;
    }

    public void setOnHandleScanResult(ScanResultHandler handler) {
        this.handler = handler;
    }

    /**
     * Opens the back camera once; a second call while it is open does nothing. Without a camera
     * (none, or held by another app) nothing is scanned.
     */
    public void startScan() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            return;
        }
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        if (surfaceReady) {
            startPreview();
        }
    }

    public void restartScan() {
        scanPaused = false;
    }

    public void stopScan() {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public void release() {
        stopScan();
        handler = null;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            stopScan();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview fills the view whatever its size, so nothing is redone.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (scanPaused || handler == null) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        decoder.decodeFrame(data, size.width, size.height);
    }

    @Override
    public void onDecodeSuccess(String result) {
        scanPaused = true;
        handler.handleDecode(new DecodeResult(result));
    }
}
