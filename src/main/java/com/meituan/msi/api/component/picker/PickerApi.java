/*
 * Builds an AlertDialog single-choice list from the options; tapping one replies its index and
 * closes the dialog, and every dismissal also sends a cancel reply.
 */
package com.meituan.msi.api.component.picker;

import android.app.Activity;
import android.app.AlertDialog;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * A one-column picker: shows the options in a dialog and answers with the one the user taps.
 */
public class PickerApi implements IMsiApi {

    @MsiApiMethod(name = "showPickerView", request = PickerParam.class, response = PickerResponse.class, onUiThread = true)
    public void showPickerView(PickerParam param, final ApiCallback callback) {
        Activity activity = callback.getActivity();
        if (activity == null || activity.isFinishing()) {
            callback.onError("activity is null", ApiErrors.fromInnerCode(58999));
            return;
        }
        // An out-of-range starting index falls back to 0: with 3 options, current 5 or -1 selects
        // the first.
        int current = param.current >= 0 && param.current < param.array.length ? param.current : 0;
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(param.array, current, (dialog, which) -> {
                    PickerResponse response = new PickerResponse();
                    // which is the index of the tapped option in array.
                    response.current = which;
                    callback.onSuccess(response);
                    // Replying before dismissing puts the choice ahead of the cancel reply that
                    // the dismiss listener sends.
                    dialog.dismiss();
                })
                // After a choice the callback has replied and ignores this one.
                .setOnDismissListener(dialog -> {
                    PickerResponse response = new PickerResponse();
                    response.cancel = true;
                    callback.onSuccess(response);
                })
                .show();
    }
}
