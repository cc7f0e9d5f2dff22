/*
 * Drives the card-scan screen. bindViews looks up the camera preview, scan overlay, frozen-frame
 * image and flash button. startCamera attaches the preview, pushes the overlay's scan rectangle to
 * the CardCameraController and starts the camera. When a result arrives, showResultDialog shows
 * the rotated frame saved by saveRawBitmap over the preview, stops the overlay animation, turns
 * the torch off and opens a bottom confirm sheet; its Rescan and Confirm listeners read
 * resultDialog, lastFrameView and listener back from this object. bindViews must run first,
 * because showResultDialog uses scanOverlay and lastFrameView without null checks.
 */
package com.sankuai.globalpay.feature.bankcardocr.manager;

import com.sankuai.globalpay.feature.bankcardocr.BankCardOcrController;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.view.PreviewView;
import androidx.compose.ui.graphics.colorspace.d;
import androidx.compose.ui.graphics.colorspace.l;

import com.sankuai.globalpay.adapter.keeta.i18n.I18nTextProvider2;
import com.meituan.android.dynamiclayout.utils.StringFormatUtil;
import com.meituan.android.yoda.fragment.FlashClickListener;
import com.sankuai.globalpay.feature.bankcardocr.DrawableRes2;
import com.sankuai.globalpay.feature.bankcardocr.IdRes2;
import com.sankuai.globalpay.feature.bankcardocr.LayoutRes2;
import com.sankuai.globalpay.feature.bankcardocr.StringRes2;
import com.sankuai.globalpay.feature.bankcardocr.bean.ScanFrame;
import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionResult;
import com.sankuai.globalpay.feature.bankcardocr.ui.BankCardOCRActivity;
import com.sankuai.globalpay.feature.bankcardocr.ui.camera.CardCameraController;
import com.sankuai.globalpay.feature.bankcardocr.ui.view.BankCardScanOverlayView;
import com.sankuai.globalpay.feature.bankcardocr.util.CameraPermissionDialogs;
import com.sankuai.globalpay.feature.bankcardocr.util.DialogHelper;
import com.sankuai.globalpay.feature.bankcardocr.util.ImageProcessor2;
import com.sankuai.globalpay.service.report.type.LoganReport;
import com.sankuai.globalpay.service.report.type.Lx;

/***
 * 扫描相机控制器
 */
public final class BankCardScanController {

    /**
     * Supplies views, strings and the presenter; whether it is finishing or destroyed decides
     * whether either dialog is shown.
     */
    public final BankCardOCRActivity activity;
    /**
     * Owns the camera session and is built from the same activity as this controller.
     */
    public final CardCameraController cameraController;
    /**
     * Receives onResult from Confirm and onRelease from Rescan; while null, those clicks only
     * dismiss the sheet and log.
     */
    public BankCardOcrController.StateListener listener;
    /**
     * Null until bindViews runs; startCamera skips attaching it while null.
     */
    public PreviewView previewView;
    public BankCardScanOverlayView scanOverlay;
    /**
     * Holds the camera-permission dialog from showLoadingDialog; dismissLoadingDialog clears the
     * field only if that dialog was showing.
     */
    public AlertDialog loadingDialog;
    /**
     * Replaced on each showResultDialog call; the Rescan and Confirm listeners dismiss whichever
     * dialog is stored here when they are clicked.
     */
    public AlertDialog resultDialog;
    /**
     * Made visible over the preview by showResultDialog and hidden again by Rescan.
     */
    public ImageView lastFrameView; // 上一帧图像视图
    public ImageView flashView;
    /**
     * Latest rotated frame from saveRawBitmap; showResultDialog displays this bitmap, not the
     * recognition result's card image.
     */
    public Bitmap rawBitmap;

    /**
     * Creates the camera controller at once, but no views are bound until bindViews.
     */
    public BankCardScanController(BankCardOCRActivity activity) {
        this.activity = activity;
        this.cameraController = new CardCameraController(activity);
    }

    // 关闭对话框
    public void dismissLoadingDialog() {
        // A dialog that is no longer showing stays in the field, so the next showLoadingDialog
        // sees isShowing false and builds a new one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void startCamera() {
        // Preview and overlay are optional here; the camera still starts if bindViews has not
        // found them.
        if (previewView != null) {
            cameraController.attachPreview(previewView);
        }
        if (scanOverlay != null) {
            scanOverlay.setOnScanFrameChangedListener(new l(this));
            // Copies the overlay's current rect before the camera starts; a null rect leaves the
            // controller's rect unchanged.
            RectF rectF = scanOverlay.getScanFrameRect();
            if (rectF != null) {
                if (cameraController != null) {
                    cameraController.setScanFrameRect(rectF);
                }
            }
        }
        cameraController.startCamera();
    }

    public void bindViews() {
        previewView = activity.findViewById(IdRes2.surface_view_camera);
        scanOverlay = activity.findViewById(IdRes2.scan_overlay_view);
        lastFrameView = activity.findViewById(IdRes2.iv_last_frame); // 上一帧图像视图
        flashView = activity.findViewById(IdRes2.ocr_flash);
        flashView.setOnClickListener(new FlashClickListener(this, 1));

        // 设置安全保护文案
        TextView tvSecurityText = activity.findViewById(IdRes2.tv_security_text);
        String securityTextKey = activity.getString(StringRes2.security_protection_text);
        // The localized text is used when the provider has a value for the key; otherwise the
        // string resource is shown.
        String securityText = I18nTextProvider2.getInstance().getTextOrDefault("api_payfe_mtic_bind_card_safety_information_title", securityTextKey);
        tvSecurityText.setText(securityText);
    }

    /**
     * 保存原始图像
     */
    public void saveRawBitmap(ScanFrame frame) {
        try {
            if (frame.frameBitmap != null && !frame.frameBitmap.isRecycled()) {
                // Rotates by frame.rotation degrees; a null or recycled frame bitmap leaves the
                // previous rawBitmap in place.
                rawBitmap = ImageProcessor2.rotateBitmap(frame.frameBitmap, frame.rotation);
            }
        } catch (Throwable t) {
            // Failures are reported and swallowed, so rawBitmap keeps its previous value and
            // scanning continues.
            LoganReport report = LoganReport.create();
            report.putParam("GP_BANK_OCR", "tag_name");
            report.putParam("saveRawBitmap:" + t, "message");
            report.fillParams();
        }
    }

    public void applyColorSpace(d candidate) {
        if (cameraController != null) {
            cameraController.setAnalyzer(candidate);
        }
    }

    // 设置监听器
    public void setListener(BankCardOcrController.StateListener listener) {
        this.listener = listener;
    }

    /**
     * 显示识别结果确认对话框
     */
    public void showResultDialog(RecognitionResult result) {
        // 显示原始图像
        RectF scanFrameRect = scanOverlay.getScanFrameRect();
        Bitmap cardImage = result.getCardImage();
        // The card image only decides whether the frozen frame is shown; the bitmap placed in
        // lastFrameView is rawBitmap.
        if (cardImage != null && !cardImage.isRecycled() && scanFrameRect != null) {
            // 设置原始图像的拉伸参数
            FrameLayout.LayoutParams lastFrameViewLp = (FrameLayout.LayoutParams) lastFrameView.getLayoutParams();
            if (lastFrameViewLp == null) {
                lastFrameViewLp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
            }
            // Sizes the frozen frame as a 9:16 portrait box as wide as the overlay and centred
            // vertically.
            lastFrameViewLp.width = scanOverlay.getWidth();
            // Integer division runs first: width 1080 gives 1080 / 9 = 120, times 16 = 1920; width
            // 1000 gives 111 * 16 = 1776.
            lastFrameViewLp.height = scanOverlay.getWidth() / 9 * 16;
            // With overlay height 2000 and box height 1920 the margin is 40; an overlay shorter
            // than the box gives a negative margin, so the box spills out evenly above and below.
            lastFrameViewLp.topMargin = (scanOverlay.getHeight() - lastFrameViewLp.height) / 2;
            lastFrameView.setLayoutParams(lastFrameViewLp);
            if (rawBitmap != null && !rawBitmap.isRecycled()) {
                // 显示原始图像
                lastFrameView.setImageBitmap(rawBitmap);
            }
            // FIT_XY stretches the bitmap to fill the box without keeping the bitmap's own aspect
            // ratio.
            lastFrameView.setScaleType(ImageView.ScaleType.FIT_XY);
            lastFrameView.setVisibility(View.VISIBLE);
        }

        // A finishing or destroyed activity gets no dialog, but the overlay animation and torch
        // are still stopped below.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // 关闭已有的确认对话框
            if (resultDialog != null && resultDialog.isShowing()) {
                // Closes the sheet from an earlier result before a new one replaces the field.
                resultDialog.dismiss();
            }

            // 创建确认对话框
            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(LayoutRes2.gp_layout_dialog_card_number_confirm, null);

            // 设置格式化后的卡号
            TextView tvCardNumber = contentView.findViewById(IdRes2.tv_card_number);
            // An empty card number leaves the layout's own text in place.
            if (tvCardNumber != null && !TextUtils.isEmpty(result.getCardNumber())) {
                String formattedCardNumber = StringFormatUtil.formatCardNumber(result.getCardNumber());
                tvCardNumber.setText(formattedCardNumber);
            }

            TextView confirmTipText = contentView.findViewById(IdRes2.tv_confirm_message);
            TextView rescanBtn = contentView.findViewById(IdRes2.btn_rescan);
            TextView confirmBtn = contentView.findViewById(IdRes2.btn_confirm);

            String defaultConfirmTipText = activity.getString(StringRes2.confirm_card_number_message);
            String confirmTipTextStr = I18nTextProvider2.getInstance().getTextOrDefault("api_payfe_back_card_ocr_result_title_text", defaultConfirmTipText);
            String defaultRescanBtn = activity.getString(StringRes2.rescan);
            String rescanBtnStr = I18nTextProvider2.getInstance().getTextOrDefault("api_payfe_back_card_ocr_result_rescan_text", defaultRescanBtn);
            String defaultConfirmBtn = activity.getString(StringRes2.confirm);
            String confirmBtnStr = I18nTextProvider2.getInstance().getTextOrDefault("api_payfe_intlcashier_otp_button_title", defaultConfirmBtn);

            confirmTipText.setText(confirmTipTextStr);
            rescanBtn.setText(rescanBtnStr);
            confirmBtn.setText(confirmBtnStr);

            // 使用DialogHelper创建底部对话框
            DialogHelper.DialogOptions options = new DialogHelper.DialogOptions();
            options.position = DialogHelper.DialogPosition.BOTTOM; // 对话框位于底部
            options.cancelable = true; // 可取消
            options.cancelOnOutsideTouch = false; // 点击外部不取消
            options.dimAmount = 1.0f; // 设置遮罩层透明度为全黑
            options.applyCutoutSafeArea = false; // 禁用刘海屏安全区域适配
            options.topMargin = 0.0f;

            // 创建对话框
            resultDialog = DialogHelper.createDialog(activity, contentView, options);

            // 设置对话框窗口属性
            if (resultDialog != null && resultDialog.getWindow() != null) {
                Window window = resultDialog.getWindow();
                // Removes the window's default background so only the inflated layout is drawn.
                window.setBackgroundDrawableResource(android.R.color.transparent);

                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.dimAmount = 0.0f; // 设置遮罩层透明度为0
                window.setAttributes(layoutParams);
            }

            // Listeners are set only on a created dialog; if DialogHelper returned null, no
            // exposure event is logged and the buttons get no click handlers.
            if (resultDialog != null) {
                // 获取业务参数
                final String businessParams = activity.getPresenter().getCardNumber();

                Lx lx = Lx.create();
                lx.setLogType(Lx.LogType.MV);
                lx.setBid("b_forex_pay_tfrec1wj_mv");
                lx.putParam(businessParams, "businessParams");
                lx.setCid("c_forex_pay_580rqim2");
                lx.fillParams();

                // 重新拍摄按钮
                rescanBtn.setOnClickListener(new RescanClickListener(this, businessParams));

                // 确认按钮
                confirmBtn.setOnClickListener(new ConfirmClickListener(this, result, businessParams));
            }
        }

        if (scanOverlay != null) {
            // Pauses the scan animation while the result is on screen; resetScanOverlay restarts
            // it.
            scanOverlay.stopAnimation();
        }

        // 关闭手电筒
        if (cameraController != null ) {
            cameraController.enableTorch(false); // 关闭手电筒
            if (flashView != null) {
                // Keeps the flash icon in step with the torch now being off.
                flashView.setImageResource(DrawableRes2.gp_ocr_flash_close);
            }
        }
    }

    /**
     * 显示对话框（已显示时不重复创建）
     */
    public void showLoadingDialog(BankCardOcrController.ResultListener listener) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        // The holder's primary and secondary actions forward to the listener's onFinish and
        // onPermissionDenied.
        CallbackHolder cameraPermissionListener = new CallbackHolder(0);
        cameraPermissionListener.callback = listener;
        // Stored so that dismissLoadingDialog can close it and a second call while it is showing
        // returns early.
        loadingDialog = CameraPermissionDialogs.showCameraPermissionDialog(activity, cameraPermissionListener);
    }

    /**
     * 重置扫描框
     */
    public void resetScanOverlay() {
        if (scanOverlay != null) {
            // Restarts the animation that showResultDialog stopped.
            scanOverlay.startAnimation();
        }
    }
}
