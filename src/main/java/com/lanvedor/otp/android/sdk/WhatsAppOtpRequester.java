/*
 * Starts an OTP handshake by broadcasting the same random UUID as "request_id" to both the
 * consumer and the business client. It returns that UUID so the caller can later hand it to
 * OtpIntentParser as the expected handshake id. isAnyWhatsAppInstalled checks independently
 * whether either client's package is present.
 */
package com.lanvedor.otp.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.lanvedor.otp.android.sdk.enums.WhatsAppClientType;

import java.util.UUID;

public final class WhatsAppOtpRequester {
    public final ClientIntentFactory intentFactory;

    public WhatsAppOtpRequester() {
        this.intentFactory = new ClientIntentFactory();
    }

    public UUID sendOtpRequest(final @NonNull Context context) {
        // The explicit check is needed because @NonNull is not enforced at runtime.
        if (context == null) {
            throw new NullPointerException("Context cannot be null");
        }
        final UUID handshakeId = UUID.randomUUID();
        Intent consumerIntent = intentFactory.createIntent(context, WhatsAppClientType.CONSUMER);
        // UUID.toString gives the canonical form, which is what UUID.fromString accepts on the
        // parsing side.
        consumerIntent.putExtra("request_id", handshakeId.toString());
        context.sendBroadcast(consumerIntent);
        // Both clients receive a broadcast whether or not each one is installed, so either can
        // answer with the same id.
        Intent businessIntent = intentFactory.createIntent(context, WhatsAppClientType.BUSINESS);
        businessIntent.putExtra("request_id", handshakeId.toString());
        context.sendBroadcast(businessIntent);
        return handshakeId;
    }

    public static boolean isAnyWhatsAppInstalled(final @NonNull Context context) {
        boolean isWhatsAppInstalled = false;
        try {
            context.getPackageManager().getPackageInfo(WhatsAppClientType.CONSUMER.getPackageName(), 0);
            isWhatsAppInstalled = true;
        } catch (PackageManager.NameNotFoundException ignored) {
            try {
                context.getPackageManager().getPackageInfo(WhatsAppClientType.BUSINESS.getPackageName(), 0);
                isWhatsAppInstalled = true;
            } catch (PackageManager.NameNotFoundException ex) {
                // WhatsApp is not installed on device.
            }
        }
        return isWhatsAppInstalled;
    }
}
