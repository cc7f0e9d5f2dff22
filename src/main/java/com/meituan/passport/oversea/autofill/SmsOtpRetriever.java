/*
 * Starts the Play services SMS Retriever; on success SmsRetrieverSuccessListener registers an
 * SmsReceiver that extracts the code. The released flag set by stop keeps a late start callback
 * from registering and a late broadcast from reaching the listener.
 */
package com.meituan.passport.oversea.autofill;

import android.content.Context;

import com.dianping.nvnetwork.util.MiscUtils;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;

public final class SmsOtpRetriever extends OtpRetriever {
    /**
     * Finds the first run of 4 to 8 digits, e.g. "Code 123456" gives "123456"; a 9-digit run
     * yields its first 8 digits.
     */
    public static final java.util.regex.Pattern CODE_PATTERN = java.util.regex.Pattern.compile("\\d{4,8}");

    public volatile SmsReceiver receiver;
    public volatile boolean released = false;

    public SmsOtpRetriever(Context context) {
        super(context);
    }

    @Override
    public final void retrieve(OtpCodeListener listener) {
        SmsRetrieverClient smsRetrieverClient = SmsRetriever.getClient(context);
        Task<Void> task = smsRetrieverClient.startSmsRetriever();
        task.addOnSuccessListener(new SmsRetrieverSuccessListener(this, listener))
                .addOnFailureListener(e -> MiscUtils.logPassport("SmsOtpRetriever.retrieve", "startSmsRetriever failed", e.getMessage()));
    }

    @Override
    public final void stop() {
        // Set before unregistering so a start callback still in flight sees it and skips
        // registration.
        released = true;
        unregisterReceiver();
    }

    public final void unregisterReceiver() {
        if (receiver != null) {
            try {
                // Unregistering a receiver that is not registered throws on Android; the error is
                // logged and the field cleared anyway.
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                MiscUtils.logPassport("PassportSmsRetriever.unregisterSelf", "unregisterReceiver failed", e.getMessage() != null ? e.getMessage() : e.toString());
            }
            receiver = null;
        }
    }
}
