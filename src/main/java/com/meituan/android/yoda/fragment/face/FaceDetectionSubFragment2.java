package com.meituan.android.yoda.fragment.face;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facetec.sdk.FaceTecSDKInstance;
import com.facetec.sdk.FaceTecSessionRequestProcessor;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.fragment.BaseFragment;
import com.meituan.android.yoda.model.FaceDetectInfo;
import com.meituan.android.yoda.monitor.YodaLogger;
import com.meituan.android.yoda.monitor.report.FaceMonitor;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.I18nTextProvider;
import com.meituan.android.yoda.util.ViewTreeUtils;
import com.meituan.android.yoda.widget.tool.CameraManager;
import com.meituan.android.yoda.widget.tool.CommonDialog;
import com.meituan.android.yoda.widget.tool.LoadingDialog;

import java.util.HashMap;

/**
 * The face verification page, hosted by a verification fragment: the FaceTec SDK is initialized
 * for the request code, then runs the liveness session. A start asked for before the SDK is ready
 * waits in startPending until the init callback resumes it.
 */
public class FaceDetectionSubFragment2 extends BaseFragment {
    private static final String TAG = "FaceSubFrag2";

    /** The SDK's last session request and the callback its response goes to. */
    public static String sessionRequestBlob;
    public static FaceTecSessionRequestProcessor.Callback sessionRequestCallback;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public String requestCode;
    public String action;
    public HashMap<String, Object> customParams = new HashMap<>();
    public HashMap<String, Object> labParams = new HashMap<>();
    public BaseFragment hostFragment;
    public View rootView;

    public Camera camera;
    public boolean cameraReady;
    /** The liveness camera, made with the page's view. */
    public CameraManager cameraManager;
    /** What the detection found out, for the hosts' listeners when it fails. */
    public final FaceDetectInfo faceDetectInfo = new FaceDetectInfo();
    /** When the session last started, for the duration of the face reports. */
    public long startTime;

    public FaceTecSDKInstance faceTecSdkInstance;
    public boolean faceTecInitialized;
    public boolean faceTecInitializing;
    public boolean startPending;
    public boolean initReported;

    public boolean isProcessing;
    public boolean detected;
    public int detectCount;
    /** Retries of the current verification; a fresh start from the liveness confirm clears them. */
    public int retryCount;
    public boolean retried;
    /** Set while a verification runs; a cancel clears it. */
    public boolean verifying;
    public boolean cancelFlag;
    public boolean cancelled;
    /** Set when detection stopped; a retry clears it, and the delayed steps skip their work while it is set. */
    public boolean stopped;
    public boolean uploading;
    /** The server's response_code of the last verify, handed to the host's callback on success. */
    public String responseCode;
    public String pendingResponseCode;
    /** Parameters of the face verify stage reports. */
    public HashMap<String, String> reportParams = new HashMap<>();

    public CommonDialog.DialogBuilder dialog;
    public boolean dialogShowing;
    public I18nTextProvider i18nTextProvider;
    public String cancelText;
    public LoadingDialog loadingDialog;

    private FaceMonitor monitor;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent instanceof BaseFragment) {
            hostFragment = (BaseFragment) parent;
        }
        dialog = new CommonDialog.DialogBuilder(context);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            requestCode = getArguments().getString("request_code");
            action = getArguments().getString("action");
        }
        i18nTextProvider = new I18nTextProvider(requestCode);
        cancelText = i18nTextProvider.getText("YODFaceExitBtn");
        loadingDialog = LoadingDialog.Builder.create(getActivity())
                .setMessage(i18nTextProvider.getText("YODFaceVerifying"))
                .build();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        rootView = view;
        cameraManager = new CameraManager();
    }

    public final FaceMonitor getMonitor() {
        if (monitor == null) {
            monitor = new FaceMonitor(requestCode);
        }
        return monitor;
    }

    /**
     * Starts the liveness session once the SDK is ready; until then the start waits and the SDK's
     * init is begun (once).
     */
    public final void startSession() {
        YodaLogger.logInfo(TAG, "startSession, requestCode = " + requestCode);
        startTime = System.currentTimeMillis();
        if (!faceTecInitialized) {
            startPending = true;
            if (!faceTecInitializing) {
                mainHandler.post(new FaceTecInitRunnable(this, requestCode));
            }
        }
    }

    /**
     * Hands the SDK's session request to the verify server. The tree holds no FaceTec endpoint to
     * send it to, so the session is aborted the way the SDK takes a request that could not be served.
     */
    public final void handleSessionRequest(int source, String requestBlob, FaceTecSessionRequestProcessor.Callback callback) {
        YodaLogger.logInfo(TAG, "handleSessionRequest, source = " + source + ", requestCode = " + requestCode);
        callback.abortOnCatastrophicError();
    }

    /** Runs detection again, after its state was cleared. */
    public final void restartDetection() {
        startSession();
    }

    /** Stops the detection the user cancelled: the camera's preview ends and the delayed steps skip their work. */
    public final void cancelDetection() {
        stopped = true;
        if (cameraManager != null) {
            cameraManager.stopPreview();
        }
    }

    /** The start that was put off until the page was shown. */
    public final void onDelayedStart() {
        if (isAdded()) {
            startSession();
        }
    }

    /** Shows the loading dialog with this message, in place of the one built at create. */
    public final void showLoading(String message) {
        loadingDialog = LoadingDialog.Builder.create(getActivity()).setMessage(message).build();
        loadingDialog.show();
    }

    public final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Tells the user why the check failed (a timeout, a failed upload) over the page. */
    public static void showErrorTip(FaceDetectionSubFragment2 fragment, String message) {
        ViewTreeUtils.showToast(fragment.getActivity(), message);
    }

    /** Tells the user that the face was verified, before the host hears of it. */
    public final void showSuccessTip(String message) {
        ViewTreeUtils.showToast(getActivity(), message);
    }

    /**
     * The face images could not be uploaded: the upload-error dialog, whose buttons retry or leave
     * the verification (UploadErrorDialogRunnable).
     */
    public final void onUploadFail(int resultCode) {
        YodaLogger.logInfo(TAG, "onUploadFail, resultCode = " + resultCode + ", requestCode = " + requestCode);
        getMonitor().reportResult(resultCode, "yoda_face_upload");
        mainHandler.post(new UploadErrorDialogRunnable(this));
    }

    /** A retried upload could not be started: the upload-error dialog, as for a failed upload. */
    public final void onRetryFailed() {
        mainHandler.post(new UploadErrorDialogRunnable(this));
    }

    /**
     * The FaceTec SDK could not start: the init-failure dialog, whose button leaves the
     * verification with the init error (FaceInitErrorClickListener).
     */
    public final void onInitFailed() {
        faceTecInitializing = false;
        hideLoading();
        showExitOnlyDialog(i18nTextProvider == null ? ViewTreeUtils.getString(R.string.yoda_facetec_init_failed)
                : i18nTextProvider.getText("YODFaceFacetecInitError"), new FaceInitErrorClickListener(this));
    }

    /**
     * The server refused the face: the exit-only error dialog with the server's message, whose
     * button hands the error to the host (FaceErrorClickListener), as the third-party verify
     * page's error dialog does.
     */
    public final void handleVerifyError(String tag, Error error) {
        YodaLogger.logInfo(TAG, "handleVerifyError, requestCode = " + tag + ", code = " + error.code);
        verifying = false;
        hideLoading();
        showExitOnlyDialog(error.message, new FaceErrorClickListener(this, tag, error));
    }

    /** The page's dialog with the message and one exit button, whose listener takes it from there. */
    private void showExitOnlyDialog(String message, View.OnClickListener listener) {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        dialog.setMode(getContext(), CommonDialog.MODE.CONFIRM)
                .setTitleVisibility(View.GONE)
                .setMessage(message)
                .setPositiveButton(listener, cancelText)
                .hideNegativeButton();
        dialog.show();
    }

    /**
     * Leaves the verification as cancelled: 1 after a failed upload, 2 from the close button.
     */
    public final void exitVerify(int reason) {
        YodaLogger.logInfo(TAG, "exitVerify, reason = " + reason + ", requestCode = " + requestCode);
        if (hostFragment != null && hostFragment.callback != null) {
            hostFragment.callback.onCancel(requestCode);
        }
        getMonitor().reportResult(701, "yoda_face_verify_callback");
    }
}
