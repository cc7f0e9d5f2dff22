/*
 * Lists OTP delivery channels with numeric codes and converts string codes to constants.
 */
package com.meituan.passport.oversea.autofill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.EnumSet;

public enum PassportOtpChannel {
    SMS(0), WHATSAPP(1);

    public final int code;

    PassportOtpChannel(int code) {
        this.code = code;
    }

    public static EnumSet of(PassportOtpChannel... channel) {
        // EnumSet.of(first, rest) always includes SMS, so of() yields {SMS} and of(WHATSAPP)
        // yields {SMS, WHATSAPP}.
        return EnumSet.of(SMS, channel);
    }

    @Nullable
    public static PassportOtpChannel fromCode(@Nullable String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        for (PassportOtpChannel value : PassportOtpChannel.values()) {
            // Compares with the decimal text of each code, so "1" maps to WHATSAPP while "01" or "
            // 1" returns null.
            if (String.valueOf(value.code).equals(code)) {
                return value;
            }
        }
        return null;
    }

    @NonNull
    public static PassportOtpChannel fromCodeOrSms(@Nullable String code) {
        PassportOtpChannel ch = fromCode(code);
        // Null, empty or unknown codes fall back to SMS, e.g. "7" gives SMS.
        return ch != null ? ch : SMS;
    }
}
