package com.meituan.passport.oversea.autofill;

import android.content.Context;
import android.content.Intent;

/**
 * Base for one OTP source; handleIntent is a no-op unless a subclass overrides it.
 */
public abstract class OtpRetriever {
    public final Context context;

    public OtpRetriever(Context context) {
        // Always the application context, so a retriever never holds an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Start retrieving OTP
     * @param listener callback for retrieved code
     */
    public abstract void retrieve(OtpCodeListener listener);

    /**
     * Stop retrieving and release resources
     */
    public abstract void stop();

    /**
     * Handle an incoming intent
     * @param intent received intent
     */
    public void handleIntent(Intent intent) {
    }

    public interface OtpCodeListener {
        void onCodeReceived(String otpCode);
    }
}
