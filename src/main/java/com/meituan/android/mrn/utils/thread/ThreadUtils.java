/*
 * Groups unrelated helpers: string checks, a substring charset test, AES-to-Base64 encryption, a
 * lazily created shared executor, logging and toast setup. Instances also act as a
 * PhoenixInstanceFactory and compare FlashData filter bars, and the static executor is the only
 * shared state.
 */
package com.meituan.android.mrn.utils.thread;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.msi.api.component.canvas.imp.MiscUtils;
import com.meituan.phoenix.Phoenix;
import com.meituan.phoenix.base_interface.PhoenixInstanceFactory;
import com.meituan.phoenix.core.PhoenixConfig;
import com.meituan.phoenix.core.PhoenixInstance;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.kmp.toast.ToastBridge;
import com.sankuai.kmp.toast.ToastHandler;
import com.sankuai.sailor.flash.list.data.FlashData;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public final class ThreadUtils implements PhoenixInstanceFactory {
    public static ExecutorService executor;

    public static void logWarning(String message) {
        Logan.w(message, 6);
    }

    public static void recordUptime() {
        SystemClock.uptimeMillis();
    }



    public void onMessage(String message) {
        throw null;
    }

    public static void showDefaultToast() {
        ToastBridge.instance.setAdapter(ToastHandler.instance);
    }

    /**
     * True for null, empty or all-whitespace input; the first non-whitespace character returns
     * false.
     */
    public static boolean isBlank(CharSequence sequence) {
        int length;
        if (sequence != null) {
            length = sequence.length();
            if (length != 0) {
                for (int i = 0; i < length; ++i) {
                    if (!Character.isWhitespace(sequence.charAt(i))) {
                        return false;
                    }

                }

                return true;
            }
        }

        return true;
    }

    /**
     * True for null, empty, or the exact text "null"; the check is case-sensitive, so "NULL" gives
     * false.
     */
    public static boolean isNullOrNullString(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        } else {
            return "null".equals(text);
        }
    }

    /**
     * True when end is inside text, the inclusive span start..end is 3 to 8 characters, and each
     * is an ASCII letter or digit; start must be non-negative. Example: text "ab123x", start 2,
     * end 4 gives span "123", length 3, so true.
     */
    public static boolean isAlnumSpan(int start, int end, String text) {
        int size = text.length();
        boolean result = false;
        if (end < size) {
            size = end - start + 1;
            if (size >= 3 && size <= 8) {
                for (result = true; start <= end; ++start) {
                    char ch = text.charAt(start);
                    if ((ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z') && (ch < '0' || ch > '9')) {
                        result = false;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * The class-level lock makes the executor lazily created exactly once across threads.
     */
    public static synchronized void submit(Runnable task) {
        if (executor == null) {
            executor = JarvisExecutors.createNamedExecutor("RN");
        }
        executor.submit(task);
    }

    /**
     * Returns null for empty text. Otherwise it encrypts with AES/ECB/PKCS5Padding using the key's
     * default-charset bytes, so the key must encode to 16, 24 or 32 bytes, and any failure leaves
     * bytes null before encoding.
     */
    public static String encryptAes(String text, String key) {
        boolean empty = TextUtils.isEmpty(text);
        byte[] bytes = null;
        if (!empty) {
            try {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                keyGenerator.init(128);
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                // Mode 1 is Cipher.ENCRYPT_MODE.
                cipher.init(1, new SecretKeySpec(key.getBytes(), "AES"));
                bytes = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                bytes = null;
            }

            return MiscUtils.encodeBase64(bytes);
        } else {
            return null;
        }
    }

    /**
     * Builds each instance from the static Phoenix context plus the given config.
     */
    @Override
    public Object create(PhoenixConfig config) {
        return new PhoenixInstance(Phoenix.context, config);
    }

    /**
     * True only when both are non-null and share a type equal to
     * "native_sailor_c_common_filter_bar".
     */
    public boolean isSameFilterBar(FlashData first, FlashData second) {
        if (first != null) {
            if (second == null) {
                return false;
            } else {
                return !TextUtils.equals(first.getType(), second.getType()) ? false : TextUtils.equals("native_sailor_c_common_filter_bar", first.getType());
            }
        } else {
            return false;
        }
    }
}
