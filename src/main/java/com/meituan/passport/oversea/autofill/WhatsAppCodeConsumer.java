/*
 * Receives a code parsed from a WhatsApp OTP intent and delivers it to the listener.
 */
package com.meituan.passport.oversea.autofill;

import com.meituan.passport.oversea.plugin.PassportSdkManager;

import java.util.function.Consumer;

public final class WhatsAppCodeConsumer implements Consumer {
    public final WhatsAppOtpRetriever retriever;
    public final OtpRetriever.OtpCodeListener listener;

    public WhatsAppCodeConsumer(
            WhatsAppOtpRetriever retriever,
            OtpRetriever.OtpCodeListener listener
    ) {
        this.retriever = retriever;
        this.listener = listener;
    }

    @Override
    public final void accept(Object obj) {
        String otpCode = (String) obj;
        // Clearing the retriever's listener and hash makes handleIntent ignore later intents, so
        // each request delivers at most one code; the listener captured here is still used.
        retriever.listener = null;
        retriever.appHash = null;
        // The code is dropped when PassportSdkManager reports the feature disabled.
        if (PassportSdkManager.getInstance().isFeatureEnabled()) {
            listener.onCodeReceived(otpCode);
        }
    }
}
