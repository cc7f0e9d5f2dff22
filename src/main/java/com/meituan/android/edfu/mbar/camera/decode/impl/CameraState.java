package com.meituan.android.edfu.mbar.camera.decode.impl;

/**
 * The state of the scanner's camera, handed to {@code QRScanView.ScanResultHandler}; the scan
 * page reads nothing of it.
 */
public final class CameraState {
}
