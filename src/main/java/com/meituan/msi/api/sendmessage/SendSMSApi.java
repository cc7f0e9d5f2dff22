/*
 * Serves sendSMS by opening a messaging app's composer through an ACTION_SENDTO smsto: intent,
 * with the text passed as the sms_body extra. Success means the composer opened, not that a
 * message was sent.
 */
package com.meituan.msi.api.sendmessage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

public class SendSMSApi implements IMsiApi {

    /**
     * Opens the system's message composer with the number and text filled in; the user sends it.
     */
    @MsiApiMethod(name = "sendSMS", request = SendSMSParam.class)
    public void sendSMS(SendSMSParam param, ApiCallback callback) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + param.phoneNumber));
        if (param.content != null) {
            intent.putExtra("sms_body", param.content);
        }
        // Starting an activity from a context that is not an activity needs a new task, so the
        // flag is added only when no activity is present.
        if (callback.getActivity() == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            if (callback.getActivity() != null) {
                callback.getActivity().startActivity(intent);
            } else {
                callback.getContext().startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            callback.onError("no app can send SMS", ApiErrors.of(57992));
            return;
        }
        callback.onSuccess(EmptyResponse.INSTANCE);
    }
}
