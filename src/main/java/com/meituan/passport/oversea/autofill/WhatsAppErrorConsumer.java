/*
 * Logs WhatsApp OTP parsing failures; no listener is notified.
 */
package com.meituan.passport.oversea.autofill;

import com.dianping.nvnetwork.util.MiscUtils;
import com.lanvedor.otp.android.sdk.enums.WhatsAppOtpError;

import java.util.function.BiConsumer;

public final class WhatsAppErrorConsumer implements BiConsumer {

    @Override
    public final void accept(Object errorObj, Object exceptionObj) {
        // Both arguments are cast without checks; a null one is logged as "null".
        WhatsAppOtpError error = (WhatsAppOtpError) errorObj;
        Exception exception = (Exception) exceptionObj;
        MiscUtils.logPassport(
                "PassportWhatsAppRetriever.handleOtpIntent",
                "processOtpCode failed",
                "error=" + error + ", exception=" + exception
        );
    }
}
