/*
 * Feeds each camera preview frame of a QRScanView to its frameDecoder and stamps the first frame's
 * arrival time into ScanStats. The view owns the shared flags read and cleared here.
 */
package com.meituan.android.edfu.mbar.view;

import com.meituan.android.edfu.camerainterface.cameraDevice.CameraDevice.PreviewFrameCallback;
import com.meituan.android.edfu.edfucamera.argorithm.RawImage;
import com.meituan.android.edfu.mbar.util.ScanStats;

public final class PreviewFrameListener implements PreviewFrameCallback {
    public final QRScanView view;

    public PreviewFrameListener(QRScanView qRScanView) {
        this.view = qRScanView;
    }

    @Override
    public final void onPreviewFrame(byte[] data, int width, int height, int stride, int format, int orientation) {
        RawImage rawImage = new RawImage();
        rawImage.m_nImgWidth = width;
        rawImage.m_nImgHeight = height;
        rawImage.m_jDataObj = data;
        rawImage.m_nStride = stride;
        rawImage.m_imageFormat = 1;
        rawImage.m_nOrientation = orientation;
        // XOR with true negates scanPaused, so the last argument is true exactly while scanning is
        // not paused.
        this.view.frameDecoder.decodeFrame(data, width, height, rawImage, this.view.scanPaused ^ true);
        // Clearing firstFrame right after the stamp keeps later frames from overwriting the
        // recorded time.
        if (this.view.firstFrame) {
            ScanStats.getInstance().setFirstFrameTime(System.currentTimeMillis());
            this.view.firstFrame = false;
        }
    }
}
