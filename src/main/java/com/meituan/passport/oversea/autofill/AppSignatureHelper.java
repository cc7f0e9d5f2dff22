/*
 * Produces an 11-character hash of the package name and signing certificate for SMS OTP autofill.
 * One process-wide instance is created lazily; computeHash fills the volatile hash field on a
 * background thread, and getHash returns it, or an empty string while it is pending, after a
 * failure, or when the SMS OTP channel is disabled.
 */
package com.meituan.passport.oversea.autofill;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import androidx.camera.camera2.internal.o0;

import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

public final class AppSignatureHelper {

    public final Context context;
    public volatile String hash = null;

    public AppSignatureHelper(Context context) {
        this.context = context;
    }

    public static volatile AppSignatureHelper instance;

    /**
     * Double-checked locking on the volatile field; only the first caller's application context is
     * kept and later context arguments are ignored.
     */
    public static AppSignatureHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AppSignatureHelper.class) {
                if (instance == null) {
                    instance = new AppSignatureHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static String hashSignature(String packageName, String signatureStr) {
        // The digest input is the string o0.a builds from the package name, a single space and the
        // signature characters, encoded as UTF-8.
        String appInfo = o0.a(packageName, " ", signatureStr);
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = messageDigest.digest();
            // Keeps the first 9 of the 32 SHA-256 bytes; 9 bytes encode to exactly 12 Base64
            // characters with no padding, and the first 11 are returned.
            byte[] truncatedSignature = Arrays.copyOfRange(hashSignature, 0, 9);
            String signature = Base64.encodeToString(truncatedSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            return signature.substring(0, 11);
        } catch (Exception e) {
            MiscUtils.logPassport("PassportAppSignatureHelper.hashSignature", "hash signature failed", e.getMessage() != null ? e.getMessage() : e.toString());
            // Any failure, such as a missing SHA-256 provider, is logged and yields null, which
            // computeHash skips.
            return null;
        }
    }

    public final String getHash() {
        // 判断otp通道SMS是否拉通
        if (!PassportSdkManager.getInstance().isChannelEnabled(PassportOtpChannel.SMS)) {
            // Returns empty whenever SMS is not an enabled OTP channel, even if a hash is already
            // computed.
            return "";
        }
        return hash != null ? hash : "";
    }

    public final void computeHash() {
        // Returns early only once a result, even an empty one from a failed attempt, is stored;
        // each call made before the first thread finishes starts another thread.
        if (hash != null) {
            return;
        }

        JarvisExecutors.newThread(new Runnable() {
            @Override
            public void run() {
                String hashValue = "";
                try {
                    String packageName = context.getPackageName();
                    PackageManager packageManager = context.getPackageManager();
                    Signature[] signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
                    // Uses the first signature that hashes successfully; if none does, or the
                    // lookup throws, the empty string is stored and later calls do not retry.
                    for (Signature signature : signatures) {
                        String signatureHash = hashSignature(packageName, signature.toCharsString());
                        if (signatureHash != null) {
                            hashValue = signatureHash;
                            break;
                        }
                    }
                } catch (Exception e) {
                    MiscUtils.logPassport("PassportAppSignatureHelper.computeHash", "compute app signature hash failed", e.getMessage() != null ? e.getMessage() : e.toString());
                }
                hash = hashValue;
            }
        }, "passport-preload-app-hash").start();
    }
}
