/*
 * Builds a system alert dialog on the calling activity from the request's texts and replies with
 * which button closed it. The buttons and the dismissal all reply through one helper, so a button
 * press is followed by a second, dismissal reply.
 */
package com.meituan.msi.api.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable modal dialog; the default is the system's alert dialog.
 */
public class IModalApi implements IMsiApi {

    @MsiApiDefaultImpl
    @MsiApiMethod(name = "showModal", request = ShowModalParam.class, response = ShowModalResponse.class, onUiThread = true, isExtendable = true)
    public void showModal(ShowModalParam param, final ApiCallback callback) {
        Activity activity = callback.getActivity();
        // A missing or finishing activity can't host a dialog, so the call fails before anything
        // is built.
        if (activity == null || activity.isFinishing()) {
            callback.onError("activity is null", ApiErrors.fromInnerCode(58999));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(param.title)) {
            builder.setTitle(param.title);
        }
        if (!TextUtils.isEmpty(param.content)) {
            builder.setMessage(param.content);
        }
        // A null or empty confirmText falls back to the platform's localized OK label; cancelText
        // below does the same with Cancel.
        String confirm = TextUtils.isEmpty(param.confirmText) ? activity.getString(android.R.string.ok) : param.confirmText;
        builder.setPositiveButton(confirm, (dialog, which) -> reply(callback, true, false));
        // showCancel defaults to true in the request, so the cancel button appears unless the
        // caller turns it off.
        if (param.showCancel) {
            String cancel = TextUtils.isEmpty(param.cancelText) ? activity.getString(android.R.string.cancel) : param.cancelText;
            builder.setNegativeButton(cancel, (dialog, which) -> reply(callback, false, true));
        }
        // A button reply comes first; the callback ignores the dismiss reply that follows it.
        builder.setOnDismissListener(dialog -> reply(callback, false, false));
        builder.show();
    }

    private static void reply(ApiCallback callback, boolean confirm, boolean cancel) {
        ShowModalResponse response = new ShowModalResponse();
        response.confirm = confirm;
        response.cancel = cancel;
        callback.onSuccess(response);
    }
}
