/*
 * Implements setStatusBarStyle on the UI thread. A "black" style asks StatusBarUtils for
 * light-status-bar mode on the request's activity, and any other style asks for non-light mode.
 * The utility returns a boolean and a message, and the boolean decides between success and error.
 */
package com.meituan.msi.api.systemui.statusbar;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.util.StatusBarUtils;

public class StatusBarApi implements IMsiApi {

    /**
     * 设置状态栏内容的主题样式
     */
    @MsiApiMethod(name = "setStatusBarStyle", onUiThread = true, request = StatusBarStyleParam.class)
    public void setStatusBarStyle(StatusBarStyleParam param, ApiCallback callback) {
        // A null parameter is rejected with code 400 and error 57992 before the activity is
        // touched.
        if (param == null) {
            callback.onError(400, "StatusBarStyleParam is invalid", ApiErrors.of(57992));
            return;
        }
        try {
            boolean isLight = TextUtils.equals(param.style, "black");
            Activity activity = callback.request.getActivity();
            Pair<Boolean, String> result = StatusBarUtils.setStatusBarStyleLight(activity, isLight);
            if (result.first) {
                callback.onSuccess(null);
            } else {
                callback.onError("StatusBarUtils.setStatusBarStyleLight() exception : " + result.second);
            }
        } catch (Exception e) {
            // Any exception, including one from a null callback.request, is reported by its
            // message only.
            callback.onError(e.getMessage());
        }
    }

}
