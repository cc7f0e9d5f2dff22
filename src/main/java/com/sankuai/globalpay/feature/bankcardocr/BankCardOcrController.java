/*
 * Connects the scan activity to a scan manager, a scan-state bridge and a recognition pipeline,
 * and exposes the lifecycle steps the screen drives. attach must run first: it creates the bridge
 * and the scan manager and binds its views. pause, release, startScan, startRecognition and
 * setStateListener use those objects without a null check. startRecognition starts the camera and
 * creates the pipeline that frame tasks and RecognitionStateHandler read. detach releases, then
 * drops every reference, so the handler ignores results that arrive later.
 */
package com.sankuai.globalpay.feature.bankcardocr;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meituan.android.knb.bridge.msi_init.KnbContainerInfoContext;
import com.sankuai.globalpay.feature.bankcardocr.manager.BankCardScanController;
import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionPipeline;
import com.sankuai.globalpay.feature.bankcardocr.ui.BankCardOCRActivity;
import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionResult;

public final class BankCardOcrController {

    /**
     * Null until attach and again after detach; hasCameraPermission and requestCameraPermission
     * check it before use.
     */
    public BankCardOCRActivity activity;
    public KnbContainerInfoContext scanBridge;
    public BankCardScanController cameraManager;
    public RecognitionPipeline pipeline;

    public String cardNumber;
    public ResultListener resultListener;
    /**
     * Set after the rationale branch or the system prompt is taken; nothing here resets it, detach
     * included.
     */
    public boolean permissionRequested = false;

    public final boolean hasCameraPermission() {
        BankCardOCRActivity host = this.activity;
        // Returns false while detached, without asking the system.
        return host != null && ContextCompat.checkSelfPermission(host, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public final void pause() {
        this.cameraManager.dismissLoadingDialog();
    }

    public final String getCardNumber() {
        return this.cardNumber;
    }

    public final void requestCameraPermission() {
        BankCardOCRActivity host = this.activity;
        if (host == null) {
            return;
        }

        // After the first request, later calls skip the permission check and go straight to
        // showLoadingDialog with the result listener, even if permission was granted since.
        if (this.permissionRequested) {
            this.cameraManager.showLoadingDialog(this.resultListener);
            return;
        }

        // When permission is already granted nothing is shown, and permissionRequested stays
        // false.
        if (ContextCompat.checkSelfPermission(host, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // If the system says a rationale should be shown, showLoadingDialog is called instead
            // of prompting.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, Manifest.permission.CAMERA)) {
                this.cameraManager.showLoadingDialog(this.resultListener);
            } else {
                // Request code 1001 comes back to the activity's onRequestPermissionsResult with
                // the user's answer.
                ActivityCompat.requestPermissions(this.activity,
                        new String[]{Manifest.permission.CAMERA},
                        1001);
            }
            this.permissionRequested = true;
        }
    }

    public final void attach(BankCardOCRActivity activity) {
        this.activity = activity;

        this.scanBridge = new KnbContainerInfoContext();

        // Each attach creates a new scan manager for the given activity and binds its views at
        // once.
        this.cameraManager = new BankCardScanController(activity);
        this.cameraManager.bindViews();
    }

    public final void detach() {
        // release runs before the fields are nulled, because it needs both cameraManager and
        // scanBridge.
        this.release();
        this.scanBridge = null;
        this.cameraManager = null;
        this.pipeline = null;
        this.activity = null;
        this.resultListener = null;
    }

    public final void release() {
        this.cameraManager.dismissLoadingDialog();
        this.cameraManager.resetScanOverlay();
        this.scanBridge.reset();
    }

    public final void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public final void setStateListener(StateListener listener) {
        this.cameraManager.setListener(listener);
    }

    public final void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public final void startScan() {
        this.cameraManager.showLoadingDialog(this.resultListener);
    }

    public final void startRecognition() {
        this.cameraManager.startCamera();
        // Each call replaces the previous pipeline. Kind-0 BankCardTask runs read this field when
        // they execute, so they use whichever pipeline is current at that moment.
        this.pipeline = new RecognitionPipeline(0);
        this.cameraManager.applyColorSpace(new androidx.compose.ui.graphics.colorspace.d(this));
    }


    /** What the scan screen does when the scan ends or the camera permission is refused. */
    public interface ResultListener {
        void onFinish();

        void onPermissionDenied();
    }

    /** Receives the recognition result, and the request to release the camera. */
    public interface StateListener {
        void onRelease();

        void onResult(RecognitionResult result);
    }
}
