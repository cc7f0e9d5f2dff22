/*
 * showLoading builds one non-cancelable spinner dialog per activity and records it in SHOWING.
 * dismissLoading takes that record out and closes the dialog, so a dialog not recorded here is
 * never closed by this class.
 */
package com.sankuai.globalpay.service.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The pay pages' blocking loading spinner: one per activity, closed only by dismissLoading (not by
 * back or a touch outside).
 */
public final class LoadingView {

    private static final Map<Activity, Dialog> SHOWING = new WeakHashMap<>();

    private LoadingView() {
    }

    public static void showLoading(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Dialog dialog = SHOWING.get(activity);
        // A second call while the dialog still shows does nothing. An entry whose dialog no longer
        // shows is replaced by a new dialog.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background leaves only the spinner visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        SHOWING.put(activity, dialog);
        dialog.show();
    }

    public static void dismissLoading(Activity activity) {
        // Removing the entry first lets the next showLoading build a fresh dialog. An activity
        // with no entry, null included, changes nothing.
        Dialog dialog = SHOWING.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
