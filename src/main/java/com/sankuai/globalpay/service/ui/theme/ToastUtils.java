package com.sankuai.globalpay.service.ui.theme;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.sankuai.sailor.afooddelivery.R;

/**
 * Toasts of the pay pages; none is shown for a finishing page or an empty text.
 */
public final class ToastUtils {
    private static final int LONG_THRESHOLD_MS = 2000;

    private ToastUtils() {
    }

    public static void showToast(Activity activity, String text) {
        showToast(activity, text, LONG_THRESHOLD_MS);
    }

    /** Shows the text long when the wanted duration passes two seconds. */
    public static void showToast(Activity activity, String text, int durationMs) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(activity, text, durationMs > LONG_THRESHOLD_MS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void show(Activity activity, String text) {
        showToast(activity, text);
    }

    public static void b(Activity activity, String text) {
        showToast(activity, text);
    }

    public static void showDefaultErrorToast(Activity activity) {
        if (activity != null) {
            showToast(activity, activity.getString(R.string.globalpay_default_error_toast));
        }
    }

    public static void a(Activity activity) {
        showDefaultErrorToast(activity);
    }
}
