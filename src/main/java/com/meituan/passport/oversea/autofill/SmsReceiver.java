/*
 * Handles the SMS Retriever broadcast for one SmsOtpRetriever, taking the first 4 to 8 digit run
 * from a successfully retrieved message and passing it to the listener at most once.
 */
package com.meituan.passport.oversea.autofill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.meituan.passport.oversea.plugin.PassportSdkManager;

public final class SmsReceiver extends BroadcastReceiver {
    public final SmsOtpRetriever retriever;
    public final OtpRetriever.OtpCodeListener listener;

    public SmsReceiver(SmsOtpRetriever retriever, OtpRetriever.OtpCodeListener listener) {
        this.retriever = retriever;
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }

        String otpCode = null;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            // Only a SUCCESS status carries a message; a timeout or other status leaves otpCode
            // null.
            if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                if (message != null) {
                    java.util.regex.Matcher matcher = SmsOtpRetriever.CODE_PATTERN.matcher(message);
                    if (matcher.find()) {
                        otpCode = matcher.group();
                    }
                }
            }
        }
        // With no code found the receiver stays registered and waits for another broadcast.
        if (otpCode == null) {
            return;
        }

        // Unregisters after the first code so later messages are not delivered, and before the
        // released check so a stopped retriever's receiver is still removed.
        retriever.unregisterReceiver();
        if (retriever.released) {
            return;
        }
        // The code reaches the listener only when PassportSdkManager reports the feature enabled;
        // otherwise it is dropped.
        if (PassportSdkManager.getInstance().isFeatureEnabled()) {
            listener.onCodeReceived(otpCode);
        }
    }
}
