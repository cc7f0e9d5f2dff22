/*
 * Bridge handler for the icpay.dealLoading call from web content. exec reads a show or hide action
 * with a data object, opens or closes a progress dialog on the host activity, and answers through
 * jsCallback or an error code. The dialog reference is shared state, so a hide only succeeds while
 * a shown dialog is still on screen.
 */
package com.meituan.android.internationCashier.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;

import com.meituan.android.internationalBase.dialog.progressdialog.MTProgressDialog;
import com.meituan.android.internationalBase.moduleinterface.FinanceJsHandler;
import com.meituan.android.internationalBase.webview.jshandler.InternationalBaseJsHandler;

import org.json.JSONObject;

public class LoadingJsHandler extends InternationalBaseJsHandler implements FinanceJsHandler {

    private static final String ACTION_LOADING_SHOW = "show";
    private static final String ACTION_LOADING_HIDE = "hide";
    private Activity activity;
    private int loadingTime;
    private Dialog dialog;

    @Override
    public void exec() {
        super.exec();
        // Captured on every call because hideDialog later checks this activity's state.
        activity = jsHost().getActivity();

        JSONObject jsonObject = jsBean().argsJson;
        if (jsonObject != null) {
            String action = jsonObject.optString("action");
            JSONObject data = jsonObject.optJSONObject("data");
            if (TextUtils.equals(action, ACTION_LOADING_SHOW)) {
                showDialog(data);
            } else if (TextUtils.equals(action, ACTION_LOADING_HIDE)) {
                hideDialog(data);
            } else {
                // The error codes tell the page what went wrong: -408 for an unknown action, -409
                // when no arguments arrived at all.
                jsCallbackError(-408, "action不存在");
            }

        } else {
            jsCallbackError(-409, "缺少必要参数");
        }
    }

    public Class<?> getHandlerClass() {
        return getClass();
    }

    @Override
    public String getMethodName() {
        return "icpay.dealLoading";
    }

    @Override
    public String getSignature() {
        return "vJyhgx3D8Tr70eTlScBTcjlCq5HQyF6ceQkPFKJvGPxDrnkkb+Xd8H50V8rV6AUJ42shSZPHzqb+xOjqRNWN2w==";
    }

    public void showDialog(JSONObject jsonObject) {
        loadingTime = jsonObject.optInt("timeout", 0);
        String tip = jsonObject.optString("tip");
        if (loadingTime > 0) {
            // A timeout in milliseconds schedules an automatic hide on the current thread's
            // looper. For example, timeout 3000 closes the dialog three seconds later, and if the
            // page already hid it, the timed hide reports -407.
            new Handler().postDelayed(() -> hideDialog(null), loadingTime);
        }
        dialog = new MTProgressDialog(activity, tip);
        dialog.show();
        jsCallback();
    }

    private void hideDialog(JSONObject jsonObject) {
        if (activity.isFinishing() || activity.isDestroyed() || dialog == null || !dialog.isShowing()) {
            jsCallbackError(-407, "dialog异常");
            return;
        }
        dialog.hide();
        dialog.dismiss();
        // Clearing the reference makes a repeated hide report -407 instead of acting on a
        // dismissed dialog.
        dialog = null;
        jsCallback();
    }
}
