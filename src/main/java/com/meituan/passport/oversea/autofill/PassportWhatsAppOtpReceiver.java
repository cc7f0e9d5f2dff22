/*
 * Forwards WhatsApp OTP broadcasts to the process's OtpManager, which hands them to the current
 * retriever.
 */
package com.meituan.passport.oversea.autofill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PassportWhatsAppOtpReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored.
        if (intent != null && "com.lanvedor.otp.OTP_RETRIEVED".equals(intent.getAction())) {
            OtpManager.getInstance(context).dispatchIntent(intent);
        }
    }
}
