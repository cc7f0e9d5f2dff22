/*
 * Shows the bank card OCR screen's camera permission dialog and can open this app's page in the
 * system settings. showCameraPermissionDialog inflates a custom view, fills its texts from the
 * i18n text service with bundled strings passed as the second argument, shows it through
 * DialogHelper and sends an exposure report. Its two buttons hand off to PermissionCancelListener
 * and PermissionSetupListener, which share the dialog, the CallbackHolder and the businessParams
 * string, so closing, the callback and the click report happen together.
 */
package com.sankuai.globalpay.feature.bankcardocr.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dianping.nvlbservice.MiscHelper;
import com.sankuai.globalpay.feature.bankcardocr.IdRes2;
import com.sankuai.globalpay.feature.bankcardocr.LayoutRes2;
import com.sankuai.globalpay.feature.bankcardocr.StringRes2;
import com.sankuai.globalpay.feature.bankcardocr.manager.CallbackHolder;
import com.sankuai.globalpay.feature.bankcardocr.ui.BankCardOCRActivity;
import com.sankuai.globalpay.service.report.type.Lx;

public final class CameraPermissionDialogs {

    /**
     * A null activity is a no-op. The first attempt targets this package's own details page
     * through a package URI. If starting it throws, for example when no activity handles that
     * action, the general application settings list is tried instead, and a second failure is
     * swallowed so the caller never sees an exception.
     */
    public static void openAppSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            // ignore: fallback
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                activity.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the shown dialog, or null when the activity is finishing or destroyed or when
     * DialogHelper gives no dialog, so callers must handle null.
     */
    public static AlertDialog showCameraPermissionDialog(BankCardOCRActivity activity, CallbackHolder manager) {
        String title = MiscHelper.getI18nTextService().getText("api_payfe_back_card_ocr_camera_permission_title_text",
                activity.getString(StringRes2.camera_permission_title));
        String message = MiscHelper.getI18nTextService().getText("api_payfe_back_card_ocr_permission_detail_text",
                activity.getString(StringRes2.camera_permission_message));

        // Checked before anything is inflated, so no dialog window is attached to an activity that
        // is going away.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }

        // The presenter's getCardNumber value is reused as businessParams in this exposure report
        // and in both button click reports.
        String businessParams = activity.getPresenter().getCardNumber();

        View dialogView = LayoutInflater.from(activity).inflate(LayoutRes2.gp_layout_dialog_camera_permission, null);
        
        TextView tvTitle = dialogView.findViewById(IdRes2.tv_permission_title);
        TextView tvMessage = dialogView.findViewById(IdRes2.tv_permission_message);

        if (tvTitle != null && title != null) {
            tvTitle.setText(title);
        }
        if (tvMessage != null && message != null) {
            tvMessage.setText(message);
        }

        DialogHelper.DialogOptions options = new DialogHelper.DialogOptions();
        options.position = DialogHelper.DialogPosition.CENTER;
        // Back key and outside touches do not close the dialog, so only the two buttons dismiss it
        // and fire a callback.
        options.dismissOnKeyBack = false;
        options.dismissOnOutside = false;
        options.backgroundAlphaPercent = 1.0f;
        options.dialogWidthDp = 24;
        AlertDialog dialog = DialogHelper.showDialog(activity, dialogView, options);
        
        // The exposure report is sent even when showDialog returned null.
        Lx rb = Lx.create();
        rb.setLogType(Lx.LogType.MV);
        rb.setEventId("b_forex_pay_z46wugd8_mv");
        rb.putParam(businessParams, "businessParams");
        rb.setPageId("c_forex_pay_580rqim2");
        rb.send();
        
        if (dialog != null) {
            TextView tvCancel = dialogView.findViewById(IdRes2.btn_permission_cancel);
            TextView tvSetup = dialogView.findViewById(IdRes2.btn_permission_setup);

            String cancelText = MiscHelper.getI18nTextService().getText("api_payfe_back_card_ocr_permission_cancel_text", activity.getString(StringRes2.cancel));
            String setupText = MiscHelper.getI18nTextService().getText("api_payfe_back_card_ocr_permission_setup_text", activity.getString(StringRes2.setup));

            tvCancel.setText(cancelText);
            tvSetup.setText(setupText);

            // Cancel maps to manager.onPrimaryAction and setup to manager.onSecondaryAction, and
            // both listeners dismiss the dialog first.
            tvCancel.setOnClickListener(new PermissionCancelListener(dialog, manager, businessParams));
            tvSetup.setOnClickListener(new PermissionSetupListener(dialog, manager, businessParams));
            
            return dialog;
        }

        return null;
    }
}
