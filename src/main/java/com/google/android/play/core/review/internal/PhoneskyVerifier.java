/*
 * Decides whether com.android.vending is installed, enabled and signed with an expected
 * certificate, and returns false in every other case. It hashes each signature with
 * VideoSdkUtils.sha256Base64 and tests the hash against two fixed strings, one of them honored
 * only on dev or test builds.
 */
package com.google.android.play.core.review.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.dianping.video.model.VideoSdkUtils;

public final class PhoneskyVerifier {
    public static final ReviewLogger LOGGER = new ReviewLogger("PhoneskyVerificationUtils");

    public static boolean isPhoneskySigned(Context context) {
        Signature[] signatureArr;
        try {
            if (!context.getPackageManager().getApplicationInfo("com.android.vending", 0).enabled) {
                return false;
            }
            // Flag 64 is PackageManager.GET_SIGNATURES, which fills the signatures array read
            // here.
            signatureArr = context.getPackageManager().getPackageInfo("com.android.vending", 64).signatures;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
        if (signatureArr != null && signatureArr.length != 0) {
            for (Signature signature : signatureArr) {
                // Compare the signature hash against the expected release and debug keys
                String sha256Base64 = VideoSdkUtils.sha256Base64(signature.toByteArray());
                if ("".equals(sha256Base64)) {
                    return true;
                }
                String str = Build.TAGS;
                // This second comparison counts only when Build.TAGS contains "dev-keys" or
                // "test-keys".
                if ((str.contains("dev-keys") || str.contains("test-keys")) && "".equals(sha256Base64)) {
                    return true;
                }
            }
            return false;
        }
        // Reached only when the signature array is null or empty.
        Object[] objArr = new Object[0];
        LOGGER.logUnsignedWarning(objArr);
        return false;
    }
}
