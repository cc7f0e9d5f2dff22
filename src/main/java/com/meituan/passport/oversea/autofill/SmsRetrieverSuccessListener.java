/*
 * Runs once the SMS Retriever has started and registers the SmsReceiver that reads the message,
 * unless the retriever was already stopped.
 */
package com.meituan.passport.oversea.autofill;

import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnSuccessListener;

public final class SmsRetrieverSuccessListener implements OnSuccessListener {
    public final SmsOtpRetriever retriever;
    public final OtpRetriever.OtpCodeListener listener;

    public SmsRetrieverSuccessListener(SmsOtpRetriever retriever, OtpRetriever.OtpCodeListener listener) {
        this.retriever = retriever;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object unused) {
        // Already stopped, don't register
        if (!retriever.released) {
            // Stored on the retriever before registering so stop can unregister it.
            retriever.receiver = new SmsReceiver(retriever, listener);
            // Exported but limited to senders holding SmsRetriever.SEND_PERMISSION, as the
            // broadcast comes from Play services; the null handler runs onReceive on the main
            // thread.
            ContextCompat.registerReceiver(
                    retriever.context,
                    retriever.receiver,
                    new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                    SmsRetriever.SEND_PERMISSION,
                    null,
                    ContextCompat.RECEIVER_EXPORTED
            );
        }
    }
}
