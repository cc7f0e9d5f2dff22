package com.sankuai.globalpay.feature.bankcardocr.util;

import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds the card scan's dialogs around a content view: where the window sits, how far it dims
 * what lies behind it, and which gestures close it.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public enum DialogPosition {
        TOP, CENTER, BOTTOM
    }

    /**
     * The window settings. Both the back key flags and both the outside touch flags must allow a
     * dismissal for it to happen.
     */
    public static final class DialogOptions {
        public DialogPosition position = DialogPosition.CENTER;
        public boolean cancelable = true;
        public boolean dismissOnKeyBack = true;
        public boolean cancelOnOutsideTouch = true;
        public boolean dismissOnOutside = true;
        /** Dim of what lies behind, 0 to 1; a backgroundAlphaPercent of 0 or more wins. */
        public float dimAmount = 0.5f;
        public float backgroundAlphaPercent = -1f;
        /** Keeps the window out of a display cutout. */
        public boolean applyCutoutSafeArea = true;
        /** Offset from the top or bottom edge, in dp. */
        public float topMargin;
        /** Horizontal margin on each side, in dp; 0 leaves the window's own width. */
        public int dialogWidthDp;
    }

    /** The dialog, not yet shown, or null when the activity is gone. */
    public static AlertDialog createDialog(Activity activity, View contentView, DialogOptions options) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        DialogOptions opts = options != null ? options : new DialogOptions();
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(contentView).create();
        dialog.setCancelable(opts.cancelable && opts.dismissOnKeyBack);
        dialog.setCanceledOnTouchOutside(opts.cancelOnOutsideTouch && opts.dismissOnOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            applyWindow(activity, window, opts);
        }
        return dialog;
    }

    /** Creates and shows the dialog; null when the activity is gone. */
    public static AlertDialog showDialog(Activity activity, View contentView, DialogOptions options) {
        AlertDialog dialog = createDialog(activity, contentView, options);
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }

    private static void applyWindow(Activity activity, Window window, DialogOptions opts) {
        WindowManager.LayoutParams params = window.getAttributes();
        switch (opts.position) {
            case TOP:
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case BOTTOM:
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            default:
                params.gravity = Gravity.CENTER;
                break;
        }
        params.y = dp(activity, opts.topMargin);
        float dim = opts.backgroundAlphaPercent >= 0f ? opts.backgroundAlphaPercent : opts.dimAmount;
        params.dimAmount = Math.max(0f, Math.min(1f, dim));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (opts.dialogWidthDp > 0) {
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            params.width = screenWidth - 2 * dp(activity, opts.dialogWidthDp);
        } else if (opts.position != DialogPosition.CENTER) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = opts.applyCutoutSafeArea
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(params);
    }

    private static int dp(Activity activity, float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics()));
    }
}
