package com.sankuai.meituan.kernel.net.singleton;

import android.text.TextUtils;

import com.sankuai.sailor.baseline.BaselineState;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Network settings shared by the app's requests.
 */
public final class Net3Config {

    /**
     * The device id (the app's uuid) as a SHA-256 hex digest, so requests can tell devices apart
     * without carrying the id itself; "" while the app has no uuid.
     */
    public static String getDesensitizeDeviceId() {
        BaselineState.ensureInitialized();
        String uuid = BaselineState.getEnvironment().getUuid();
        if (TextUtils.isEmpty(uuid)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest(uuid.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
