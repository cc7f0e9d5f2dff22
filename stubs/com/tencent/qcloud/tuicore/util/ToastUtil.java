// Stands in for Tencent TUICore's ToastUtil (not served by Maven): shows a short toast on the main
// thread with the application context TUILogin was given.
package com.tencent.qcloud.tuicore.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tuicore.TUILogin;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void toastShortMessage(String message) {
        if (TUILogin.getAppContext() == null || message == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(TUILogin.getAppContext(), message, Toast.LENGTH_SHORT).show());
    }
}
