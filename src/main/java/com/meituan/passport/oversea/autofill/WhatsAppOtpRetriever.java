/*
 * Requests a WhatsApp OTP and parses the incoming intent with the hash returned by that request;
 * the listener and hash fields gate delivery.
 */
package com.meituan.passport.oversea.autofill;

import android.content.Context;
import android.content.Intent;

import com.lanvedor.otp.android.sdk.OtpIntentParser;
import com.lanvedor.otp.android.sdk.WhatsAppOtpRequester;

public final class WhatsAppOtpRetriever extends OtpRetriever {
    public volatile String appHash;
    public volatile OtpCodeListener listener;

    public WhatsAppOtpRetriever(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        // Reads each volatile field once so a concurrent stop cannot clear it between the check
        // and the use; without both, the intent is ignored.
        OtpCodeListener l = listener;
        String hash = appHash;
        if (l != null && hash != null) {
            OtpIntentParser.dispatchOtpResult(
                    intent,
                    hash,
                    new WhatsAppCodeConsumer(this, l),
                    new WhatsAppErrorConsumer()
            );
        }
    }

    @Override
    public final void retrieve(OtpCodeListener listener) {
        WhatsAppOtpRequester whatsAppOtpRequester = new WhatsAppOtpRequester();
        // Without WhatsApp installed no request is sent and listener and hash stay null, so
        // intents are ignored.
        if (!WhatsAppOtpRequester.isAnyWhatsAppInstalled(context)) {
            return;
        }
        // The hash is stored before the listener; handleIntent needs both, so an intent arriving
        // in between is ignored.
        appHash = whatsAppOtpRequester.sendOtpRequest(context).toString();
        this.listener = listener;
    }

    @Override
    public final void stop() {
        // Only clears both fields, making later intents no-ops; the request already sent is not
        // withdrawn.
        this.listener = null;
        this.appHash = null;
    }
}
