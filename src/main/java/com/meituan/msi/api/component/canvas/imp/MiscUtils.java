/*
 * Static helpers for the canvas component: Base64 encoding, screen-space touch coordinates from
 * multi-pointer events, URL building from the configured HTTP host, and a lazily cached experiment
 * check. It also holds a process-wide flag and pads or swaps strings to a fixed 32 characters. Its
 * two static Boolean fields start as null and are filled on first use or by an explicit call.
 */
package com.meituan.msi.api.component.canvas.imp;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;

import com.sankuai.sailor.abtest.ABStrategy;
import com.sankuai.sailor.abtest.ABStrategyManager;
import com.sankuai.xm.network.setting.HostManager;

public final class MiscUtils {

    /**
     * Three states: null (never set), true or false; isFlagEnabled reads null as false.
     */
    public static Boolean flagEnabled;
    /**
     * Holds the first result of isFanpaExpB; once set, the strategy is not looked up again for the
     * life of the process.
     */
    public static Boolean fanpaExpCache;

    public static String encodeBase64(byte[] data) {
        if (data == null) {
            return null;
        }
        // NO_WRAP keeps the output on one line with no line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static float averageTouchX(MotionEvent event, boolean ignoredFirst) {

        // ACTION_POINTER_UP still lists the lifting pointer, so its index is found here and
        // skipped below.
        int action = event.getActionMasked();
        int leaveIndex = -1;
        if (action == MotionEvent.ACTION_POINTER_UP) {
            leaveIndex = event.getActionIndex();
        }
        // The primary pointer's screen-minus-view offset turns each view-local x into a screen x.
        float offsetX = event.getRawX() - event.getX();
        if (ignoredFirst) {
            int size = event.getPointerCount();
            float numerator = 0.0F;
            int denominator = 0;
            // Example: pointers at x 10, 30 and 50 with the third lifting, and an offset of 100,
            // give (110 + 130) / 2 = 120.
            for (int index = 0; index < size; ++index) {
                if (index == leaveIndex) {
                    continue;
                }
                numerator += event.getX(index) + offsetX;
                denominator++;
            }
            return numerator / denominator;
        } else {
            // Without averaging, the result is the newest pointer, or the one before it when the
            // newest is the one lifting.
            int index = event.getPointerCount() - 1;
            if (index == leaveIndex) {
                index--;
            }
            return event.getX(index) + offsetX;
        }
    }

    /**
     * 平均Y轴值，抬手的触摸点值不参与计算
     */
    public static float averageTouchY(MotionEvent event, boolean ignoredFirst) {

        // Works like averageTouchX on the y axis, using the rawY - getY offset.
        int action = event.getActionMasked();
        int leaveIndex = -1;
        if (action == MotionEvent.ACTION_POINTER_UP) {
            leaveIndex = event.getActionIndex();
        }
        float offsetY = event.getRawY() - event.getY();
        if (ignoredFirst) {
            int size = event.getPointerCount();
            float numerator = 0.0F;
            int denominator = 0;
            for (int index = 0; index < size; ++index) {
                if (index == leaveIndex) {
                    continue;
                }
                numerator += event.getY(index) + offsetY;
                denominator++;
            }
            return numerator / denominator;
        } else {
            int index = event.getPointerCount() - 1;
            if (index == leaveIndex) {
                index--;
            }
            return event.getY(index) + offsetY;
        }
    }

    public static String panBaseUrl(String string) {
        // The suffix is appended as given, so callers supply their own leading slash or query.
        return HostManager.getInstance().getSetting().getHttpUrl() + "/pan/base" + string;
    }

    public static String panUlUrl(String string) {
        return HostManager.getInstance().getSetting().getHttpUrl() + "/pan/ul" + string;
    }

    public static boolean isExternalSource(Uri uri) {
        if (uri == null) {
            return false;
        }
        // A missing parameter yields null and so false; only the exact value "1" counts.
        String id = uri.getQueryParameter("external_source");
        return "1".equals(id);
    }

    public static boolean isFlagEnabled() {
        return flagEnabled != null && flagEnabled;
    }

    public static boolean isFanpaExpB() {
        if (fanpaExpCache == null) {
            ABStrategy abStrategy =
                    ABStrategyManager.getInstance(com.facebook.react.modules.storage.b.i()).findCachedStrategy("Mega_fanpa_exp1",
                            "Mega_fanpa_exp1");
            // With no cached strategy the key is empty, so the result is false.
            String ok = abStrategy != null ? abStrategy.expKey : "";
            fanpaExpCache = TextUtils.equals("B", ok);
        }
        return fanpaExpCache;
    }

    public static void enableFlag() {
        // One-way switch: nothing in this class sets the flag back to false.
        if (flagEnabled == null || !flagEnabled) {
            flagEnabled = true;
        }
    }

    public static String padRight(String s, final char c) {
        if (s == null) {
            return null;
        }
        // Pads up to 32 characters; strings already 32 or longer come back unchanged.
        int max = 32;
        int add = max - s.length();
        if (add <= 0) {
            return s;
        }
        if (add > 8192) {
            final int fill = max;
            StringBuilder sb = new StringBuilder();
            sb.append(c);
            String pad = sb.toString();
            if (TextUtils.isEmpty(pad)) {
                pad = " ";
            }
            int padLen = pad.length();
            int strLen = s.length();
            int pads = fill - strLen;
            if (pads <= 0) {
                return s;
            }
            if (padLen == 1 && pads <= 8192) {
                return padRight(s, pad.charAt(0));
            } else if (pads == padLen) {
                return s.concat(pad);
            } else if (pads < padLen) {
                return s.concat(pad.substring(0, pads));
            } else {
                char[] padding = new char[pads];
                char[] padChars = pad.toCharArray();
                for (int i = 0; i < pads; i++) {
                    padding[i] = padChars[i % padLen];
                }
                return s.concat(new String(padding));
            }
        } else {
            // Example: "abc" with '0' gets 29 zeros appended, for 32 characters in all.
            char[] padding = new char[add];
            for (int i = 0; i < add; i++) {
                padding[i] = c;
            }
            return s.concat(new String(padding));
        }
    }

    /**
     * Forces the input to exactly 32 characters (zero-padded on the right or cut), then swaps its
     * two 16-character halves. Empty or null input gives "".
     */
    public static String normalize32Swapped(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        } else {
            String normalized;
            int length = input.length();
            if (length < 32) {
                normalized = padRight(input, '0');
            } else if (length > 32) {
                normalized = input.substring(0, 32);
            } else {
                normalized = input;
            }
            // Example: "abc" becomes "abc" plus 29 zeros; the last 16 characters (all zeros) move
            // to the front.
            return normalized.substring(16) + normalized.substring(0, 16);
        }
    }
}
