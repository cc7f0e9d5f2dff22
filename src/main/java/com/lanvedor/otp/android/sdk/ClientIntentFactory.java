package com.lanvedor.otp.android.sdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.lanvedor.otp.android.sdk.enums.WhatsAppClientType;

/**
 * Builds the broadcast that asks one messenger app for an OTP. The app learns who asks from the
 * pending intent under "_ci_", which identifies the sending package.
 */
public final class ClientIntentFactory {

    public Intent createIntent(final @NonNull Context context, final @NonNull WhatsAppClientType type) {
        Intent intent = new Intent("com.lanvedor.otp.OTP_REQUESTED");
        intent.setPackage(type.getPackageName());
        PendingIntent identity = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        intent.putExtra("_ci_", identity);
        return intent;
    }
}
