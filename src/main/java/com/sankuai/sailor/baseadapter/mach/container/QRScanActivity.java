/*
 * Runs a full-screen camera QR scanner. onCreate lays out the scan view and its tip, starts a
 * repeating scan-line animation, and checks the camera permission before the scan view starts.
 * Decoded results arrive in handleDecode, which checks them against an optional list of allowed
 * schemes from the launching intent and broadcasts the outcome. It then either finishes or offers
 * a dialog that resumes scanning. A ten-second timer, started on each resume and each dialog
 * dismissal, swaps the tip for a persistent hint when the hasScanned flag shared with handleDecode
 * is still false; QRScanUtil records timings, permission state and scan events throughout.
 */
package com.sankuai.sailor.baseadapter.mach.container;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.edfu.mbar.camera.decode.impl.CameraState;
import com.meituan.android.edfu.mbar.util.DecodeResult;
import com.meituan.android.edfu.mbar.util.ScanConfig;
import com.meituan.android.edfu.mbar.view.QRScanView;
import com.sankuai.sailor.baseadapter.LayoutIds;
import com.sankuai.sailor.baseadapter.StringIds;
import com.sankuai.sailor.baseadapter.ViewIds;
import com.sankuai.sailor.baseadapter.commons.permission.SailorPermission;
import com.sankuai.sailor.baseadapter.i18n.I18nTextView;
import com.sankuai.sailor.baseadapter.mach.utils.QRScanUtil;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.I18nClient;

public class QRScanActivity extends Activity implements QRScanView.ScanResultHandler {
    private static final String TAG = "QRScanActivity";
    private QRScanView scanView;
    private ImageButton button;
    private ImageView scanLine;
    private I18nTextView textView;
    private I18nTextView customToast;
    private ObjectAnimator animator;
    private CountDownTimer countDownTimer;
    /**
     * Set by handleDecode and cleared by resetStatus; the timeout timer reads it to decide whether
     * to show the hint toast.
     */
    private boolean hasScanned = false;
    private I18nClient client;
    /**
     * Keeps the last non-blank trimmed decode result; a later blank decode leaves the earlier
     * value in place.
     */
    private String resultUrl;

    /**
     * Before API 30 nothing is adjusted. From API 30 on, the tip and toast are lifted by the
     * bottom navigation-bar inset, e.g. a 48 px bar gives translationY -48, so the fullscreen
     * layout does not hide them behind the bar.
     */
    private void adaptNavigationBarInsets() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        View rootView = getWindow().getDecorView();
        rootView.setOnApplyWindowInsetsListener((view, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsets.Type.navigationBars());
            int navigationBarHeight = insets.bottom;
            textView.setTranslationY(-navigationBarHeight);
            customToast.setTranslationY(-navigationBarHeight);
            // Returning the insets unchanged lets child views still receive them.
            return windowInsets;
        });
        rootView.requestApplyInsets();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client must exist before initView, which reads the localized tip text through it.
        client = I18nFacade.getClientByKey("4", "YOUR_I18N_APP_KEY");
        QRScanUtil.setStartTime(System.currentTimeMillis());
        QRScanUtil.reportPageOpen();
        // initView must run before checkPermission, because granting the permission calls
        // startScan on the scanView it binds.
        initView();
        checkPermission();
    }

    private void checkPermission() {
        QRScanUtil.setEndTime(System.currentTimeMillis());
        SailorPermission permissionManager = SailorPermission.SailorPermissionHolder.instance;
        // A check result of 2 goes straight to onGrantPermission; any other value asks the user
        // through requestPermission.
        if (permissionManager.checkPermission(this, "Camera", "sailor") == 2) {
            onGrantPermission(this);
            return;
        }
        permissionManager.requestPermission(this, "Camera", "sailor",
                (permissionName, resultCode) -> {
                    TunnelLogger.logRawTagged(TAG, "checkCameraPermission requestPermission resultCode: " + resultCode);
                    // The callback may arrive after the activity has begun closing, so the state
                    // is recorded and no view is touched.
                    if (isFinishing() || isDestroyed()) {
                        QRScanUtil.setAuthority(3);
                        TunnelLogger.logRawTagged(TAG, "permissionManager checkCameraPermission activity is invalid，" +
                                " return");
                        return;
                    }
                    // A positive result counts as granted; zero or below shows the dialog that
                    // leads to app settings or closes the page.
                    if (resultCode > 0) {
                        onGrantPermission(this);
                    } else {
                        if (isFinishing() || isDestroyed()) {
                            QRScanUtil.setAuthority(3);
                            TunnelLogger.logRawTagged(TAG, "permissionManager onGrantPermission activity is invalid");
                            return;
                        }
                        showPermissionDialog();
                        TunnelLogger.logRawTagged(TAG, "handleClosePermission, user refuse grant camera，" +
                                " finish");
                    }
                });
    }

    /**
     * showScanText picks VISIBLE or INVISIBLE for the tip; INVISIBLE keeps its layout space so the
     * toast swap does not shift other views. The null guard leaves everything unchanged if the
     * views are not bound yet.
     */
    private void hidePersistentToast(boolean showScanText) {
        if (customToast != null && textView != null) {
            customToast.setVisibility(View.GONE);
            int visibility = showScanText ? View.VISIBLE : View.INVISIBLE;
            textView.setVisibility(visibility);
        }
    }

    private void initView() {
        setContentView(LayoutIds.scan_layout);
        button = findViewById(ViewIds.scan_button);
        scanView = findViewById(ViewIds.scan_view);
        customToast = findViewById(ViewIds.scan_toast);
        // A builder with no options set, so the scan view runs with the library's default
        // configuration.
        ScanConfig.Builder config = new ScanConfig.Builder();
        ScanConfig setting = config.build();
        scanView.setConfig(setting);
        scanView.setOnHandleScanResult(this);
        button.setOnClickListener(v -> finish());
        scanLine = findViewById(ViewIds.scan_line);
        textView = findViewById(ViewIds.scan_tip);
        // An empty localized tip leaves the text the layout already gives the view.
        String tipsMessage = client.getTextForLocale("qr_scan", MLocale.getCurrentLocale());
        if (!TextUtils.isEmpty(tipsMessage)) {
            textView.setText(tipsMessage);
        }
        // Posting defers the animation until after layout, when getY and getMeasuredHeight return
        // real values.
        scanLine.post(new Runnable() {
            @Override
            public void run() {
                startScanAnimation();
            }
        });
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adaptNavigationBarInsets();
    }

    private void startScanAnimation() {
        // The travel distance is the gap from the scan line's bottom edge to the tip, e.g. tip at
        // y 1200, line at y 300 with height 20 gives 880 px.
        int translationY = (int) Math.abs(textView.getY() - scanLine.getY() - scanLine.getMeasuredHeight());
        animator = ObjectAnimator.ofFloat(scanLine, "translationY", 0.0f, translationY);
        animator.setDuration(2500L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // RESTART makes each 2.5 s sweep jump back to the top instead of reversing.
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.start();
    }

    /**
     * Records the granted state and starts the camera only while the activity is still alive.
     */
    private void onGrantPermission(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            TunnelLogger.logRawTagged(TAG, "permissionManager onGrantPermission activity is invalid");
            return;
        }
        QRScanUtil.setAuthority(2);
        QRScanUtil.setFirstAuthorized(false);
        QRScanUtil.reportAuthority(1);
        scanView.startScan();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // NEW_TASK opens the settings screen as its own task; this activity is not finished, so
        // the user can come back to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Clears the decode flag, restarts decoding and a fresh timeout, and shows the tip again after
     * a rejected scan.
     */
    private void resetStatus() {
        hasScanned = false;
        scanView.restartScan();
        startTimeoutTimer();
        textView.setVisibility(View.VISIBLE);

    }

    /**
     * Localized strings fall back to bundled resources when empty. The toast is hidden and the
     * timer stopped while the dialog is open; the button calls resetStatus so scanning resumes.
     */
    private void showInvalidSchemeDialog() {
        String dialogMessage =
                client.getTextForLocale("qr_Not_yet_support_pNgq", MLocale.getCurrentLocale());
        String dialogButton =
                client.getTextForLocale("qr_I_know_Etxp", MLocale.getCurrentLocale());
        hidePersistentToast(false);
        stopTimer();
        new AlertDialog.Builder(this).setMessage(TextUtils.isEmpty(dialogMessage) ?
                        getString(StringIds.scan_qr_fail) : dialogMessage)
                .setPositiveButton(TextUtils.isEmpty(dialogButton) ?
                                getString(StringIds.scan_check) : dialogButton,
                        (dialog, which) -> {
                            dialog.dismiss();
                            resetStatus();
                        }).create().show();
    }

    /**
     * The positive button opens app settings and keeps the page open; the negative button records
     * the refusal and finishes.
     */
    private void showPermissionDialog() {
        String dialogMessage =
                client.getTextForLocale("qr_Start_serve_TRxS", MLocale.getCurrentLocale());
        String dialogPositiveButton =
                client.getTextForLocale("qr_Setup_dw7h", MLocale.getCurrentLocale());
        String dialogNegativeButton =
                client.getTextForLocale("qr_Not_for_now_jLb0", MLocale.getCurrentLocale());
        new AlertDialog.Builder(this).setMessage(TextUtils.isEmpty(dialogMessage) ?
                        getString(StringIds.scan_permission_deined) : dialogMessage)
                .setPositiveButton(TextUtils.isEmpty(dialogPositiveButton) ?
                                getString(StringIds.scan_go_setting) : dialogPositiveButton,
                        (dialog, which) -> {
                            openAppSettings();
                            QRScanUtil.reportScanSuccess(6, 2, "");
                        }).setNegativeButton(TextUtils.isEmpty(dialogNegativeButton) ?
                                getString(StringIds.scan_cancel_setting) : dialogNegativeButton,
                        (dialog, which) -> {
                            QRScanUtil.reportScanSuccess(5, 2, "");
                            QRScanUtil.reportAuthority(2);
                            dialog.dismiss();
                            finish();
                        }).create().show();
    }

    /**
     * An empty message keeps whatever text the toast already has; either way the tip is hidden and
     * the toast shown.
     */
    private void showPersistentToast(String infoMessage) {
        if (customToast != null && textView != null) {
            if (!TextUtils.isEmpty(infoMessage)) {
                customToast.setText(infoMessage);
            }
            textView.setVisibility(View.INVISIBLE);
            customToast.setVisibility(View.VISIBLE);
        }
    }

    private void startTimeoutTimer() {
        // Ten seconds in total; the one-second ticks do nothing, so only onFinish matters.
        countDownTimer = new CountDownTimer(10_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // If a code was decoded inside the window, the hint is skipped.
                if (!hasScanned) {
                    String tips =
                            client.getTextForLocale("qr_scan_info", MLocale.getCurrentLocale());
                    showPersistentToast(tips);
                }
            }
        }.start();
    }

    /**
     * Nulling the field lets repeated calls from onPause, onDestroy and the dialog path run
     * safely.
     */
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void handleCameraState(CameraState cState) {

    }

    @Override
    public void handleDecode(DecodeResult scanResult) {
        // Set first, so a timer finishing during this call does not show the hint even when the
        // result is rejected.
        hasScanned = true;
        if (isFinishing() || isDestroyed()) {
            TunnelLogger.logRawTagged(TAG, "handleDecode scanResult handleDecode, activity is invalid, return");
            QRScanUtil.reportScanSuccess(3, 2, "activity is invalid");
            return;
        }
        if (scanResult != null && scanResult.getResult() != null && !TextUtils.isEmpty(scanResult.getResult().trim())) {
            resultUrl = scanResult.getResult().trim();
        }
        Intent intent = new Intent("com.sankuai.sailor.scan.LOCAL_BROADCAST");
        // Defaults to 1; values 1 and 2 close the page after a successful scan, any other value
        // leaves it open on the last frame.
        int opportunity = getIntent().getIntExtra("dismissOpportunity", 1);
        String schemesString = getIntent().getStringExtra("schemes");
        // With no schemes extra any non-empty result passes; a rejected result returns before any
        // broadcast is sent.
        if (!TextUtils.isEmpty(schemesString) && !QRScanUtil.isSchemeValid(resultUrl, schemesString)) {
            // 客户端校验不一致
            QRScanUtil.reportScanSuccess(7, 2, "scheme is invalid");
            showInvalidSchemeDialog();
            return;
        }
        // A blank result still broadcasts resultCode 2 with "failed" so listeners learn of it,
        // then offers the dialog that restarts scanning.
        if (TextUtils.isEmpty(resultUrl)) {
            QRScanUtil.reportScanSuccess(7, 2, "url is empty");
            intent.putExtra("resultCode", 2);
            intent.putExtra("result_url", "failed");
            QRScanUtil.sendBroadcast(this, intent);
            showInvalidSchemeDialog();
            TunnelLogger.logRawTagged(TAG, "handleDecode scanResult restart, urlResult empty ");
        } else {
            try {
                // Set before any finish so the caller receives RESULT_OK and the code put below.
                setResult(Activity.RESULT_OK, intent);
                intent.putExtra("resultCode", 1);
                intent.putExtra("result_url", resultUrl);
                // The tip is restored because the page may stay open when opportunity is neither 1
                // nor 2.
                hidePersistentToast(true);
                QRScanUtil.sendBroadcast(this, intent);
                if (opportunity == 1 || opportunity == 2) {
                    QRScanUtil.reportScanSuccess(1, 1, "");
                    finish();
                }
                QRScanUtil.reportScanSuccess(2, 1, "");
                TunnelLogger.logRawTagged(TAG, "handleDecode scanResult finish, urlResult: " + resultUrl);
            } catch (Exception exception) {
                QRScanUtil.reportScanSuccess(3, 2, exception.getMessage());
                finish();
                TunnelLogger.logRawTagged(TAG, "handleDecode scanResult error: " + exception);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the camera and timer here pairs with onResume starting them again, so each
        // resume starts exactly one new timeout.
        scanView.stopScan();
        hidePersistentToast(true);
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        scanView.startScan();
        startTimeoutTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animator is only set once the posted layout callback has run, hence the null check.
        if (animator != null) {
            animator.cancel();
        }
        scanView.release();
        stopTimer();
        // Unregisters through SecurityHelper's context rather than this activity's.
        QRScanUtil.unregisterBroadcastReceiver(SecurityHelper.getContext());
    }
}
