/*
 * Keeps at most one active OTP retriever for the process. start stops the previous one, then
 * builds an SMS or WhatsApp retriever only when HornUtil has not disabled auto-OTP and
 * PassportSdkManager lists the channel; intents passed to dispatchIntent reach whichever retriever
 * is current.
 */
package com.meituan.passport.oversea.autofill;

import android.content.Context;
import android.content.Intent;

import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.HornUtil;

public final class OtpManager {
    public final Context context;
    public volatile OtpRetriever retriever;

    public OtpManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static volatile OtpManager instance;

    /**
     * The constructor keeps only the application context, so any context works; later context
     * arguments are ignored.
     */
    public static OtpManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OtpManager.class) {
                if (instance == null) {
                    instance = new OtpManager(context);
                }
            }
        }
        return instance;
    }

    public final void dispatchIntent(Intent intent) {
        // Dropped silently when no retriever is active, e.g. after stop or after start rejected
        // the channel.
        if (retriever != null) {
            retriever.handleIntent(intent);
        }
    }

    public final void start(
            PassportOtpChannel channel,
            OtpRetriever.OtpCodeListener listener
    ) {
        // Stopping first means a null or rejected channel still leaves no retriever running.
        stop();
        if (!HornUtil.autoOtpDisabled
                && channel != null
                && PassportSdkManager.getInstance().getOtpChannels().contains(channel)) {
            switch (channel) {
                case SMS:
                    retriever = new SmsOtpRetriever(context);
                    break;
                case WHATSAPP:
                    retriever = new WhatsAppOtpRetriever(context);
                    break;
                default:
                    retriever = null;
                    break;
            }
            if (retriever != null) {
                retriever.retrieve(listener);
            }
        }
    }

    public final void stop() {
        if (retriever != null) {
            retriever.stop();
            // Cleared after stopping so later intents are dropped.
            retriever = null;
        }
    }
}
