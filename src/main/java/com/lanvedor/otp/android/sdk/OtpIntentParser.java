/*
 * Checks an Intent that comes back after an OTP request against the handshake id the app sent,
 * then reports the result to one of two callbacks. extractVerifiedCode reads the "request_id"
 * extra, trims it, and rejects it if it is missing or blank, is not a UUID, or differs from the
 * expected id. Only then does it return the "code" extra. dispatchOtpResult turns each rejection
 * into its own WhatsAppOtpError, and turns a null code into OTP_CODE_NOT_RECEIVED.
 */
package com.lanvedor.otp.android.sdk;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.passport.oversea.autofill.WhatsAppCodeConsumer;
import com.meituan.passport.oversea.autofill.WhatsAppErrorConsumer;
import com.lanvedor.otp.android.sdk.enums.WhatsAppOtpError;
import com.lanvedor.otp.android.sdk.exceptions.HandshakeIdInvalidFormatException;
import com.lanvedor.otp.android.sdk.exceptions.HandshakeIdMismatchException;
import com.lanvedor.otp.android.sdk.exceptions.HandshakeIdMissingException;

import java.util.UUID;

public final class OtpIntentParser {
    public static void dispatchOtpResult(
            final Intent intent,
            final String handshakeIdSentByApp,
            final @NonNull WhatsAppCodeConsumer onOtpReceivedConsumer,
            final @NonNull WhatsAppErrorConsumer onOtpFailedConsumer) {
        try {
            final String otp = extractVerifiedCode(intent, handshakeIdSentByApp);
            if (otp != null) {
                onOtpReceivedConsumer.accept(otp);
            } else {
                onOtpFailedConsumer.accept(WhatsAppOtpError.OTP_CODE_NOT_RECEIVED, null);
            }
        } catch (HandshakeIdMissingException e) {
            onOtpFailedConsumer.accept(WhatsAppOtpError.HANDSHAKE_ID_MISSING, e);
        } catch (HandshakeIdInvalidFormatException e) {
            onOtpFailedConsumer.accept(WhatsAppOtpError.HANDSHAKE_ID_INVALID_FORMAT, e);
        } catch (HandshakeIdMismatchException e) {
            onOtpFailedConsumer.accept(WhatsAppOtpError.HANDSHAKE_ID_MISMATCH, e);
        } catch (Exception e) {
            onOtpFailedConsumer.accept(WhatsAppOtpError.GENERIC_EXCEPTION, e);
        }
    }

    public static @Nullable String extractVerifiedCode(
            final @NonNull Intent sourceIntent, final @NonNull String originalHandshakeId) {

        @Nullable final String idFromIntent = sourceIntent.getStringExtra("request_id");
        @Nullable String receivedHandshakeId = null;
        if (idFromIntent != null) {
            // Surrounding whitespace is removed, so " abc " is compared as "abc". A value that
            // trims to "" counts as missing, not as malformed.
            @NonNull String intentId = idFromIntent.trim();
            if (!intentId.isEmpty()) {
                receivedHandshakeId = intentId;
            }
        }

        if (receivedHandshakeId == null) {
            throw new HandshakeIdMissingException();
        }

        try {
            UUID.fromString(receivedHandshakeId.trim());
        } catch (IllegalArgumentException e) {
            throw new HandshakeIdInvalidFormatException();
        }

        // Only the received id is trimmed. The expected id must already match exactly, including
        // case.
        if (!receivedHandshakeId.equals(originalHandshakeId)) {
            throw new HandshakeIdMismatchException();
        }

        return sourceIntent.getStringExtra("code");
    }
}
