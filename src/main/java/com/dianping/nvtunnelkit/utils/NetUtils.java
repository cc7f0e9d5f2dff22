/*
 * Network helpers that build a small JSON payload behind emptiness checks, which two volatile
 * flags can relax, and that read a socket's host address, label the active network, hash strings,
 * test for JSON-object text and read a millisecond clock. The flags are set through static setters
 * and read on every call, so a change takes effect for later calls on any thread.
 * useElapsedRealtime switches the clock between elapsed realtime and System.nanoTime.
 */
package com.dianping.nvtunnelkit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class NetUtils {

    /**
     * When true, buildPayloadEmptyChecked builds the payload even if s is null or empty.
     */
    public static volatile boolean strictEmptyCheck;
    /**
     * When true, buildPayloadChecked skips its emptiness check on s. isStrictMode returns this
     * same value.
     */
    public static volatile boolean strictMode;

    /**
     * s only gates the result: null or empty gives "", and anything else gives the payload built
     * from str. str itself is never checked.
     */
    public static String buildPayload(String s, String str) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        return buildJsonPayload(str);
    }

    public static String buildPayloadEmptyChecked(String s, String str) {
        if (!strictEmptyCheck && TextUtils.isEmpty(s)) {
            return "";
        }
        return buildJsonPayload(str);
    }

    public static String buildPayloadChecked(String s, String str) {
        if (!strictMode && TextUtils.isEmpty(s)) {
            return "";
        }
        return buildJsonPayload(str);
    }

    /**
     * The result is a JSON object with key f set to "ab" and key d set to str.
     */
    public static String buildJsonPayload(String str) {
        final LinkedHashMap<String, Object> payload = new LinkedHashMap<>();
        payload.put("f", "ab");
        payload.put("d", str);
        final JSONObject jsonObject = new JSONObject(payload);
        return jsonObject.toString();
    }

    // fibonacci number
    public static int fibonacci(int state) {
        // The recursion recomputes the same terms, so the number of calls grows exponentially with
        // state. Any value of 0 or below gives 0. Example: 5 -> fib(4) + fib(3) = 3 + 2 = 5.
        if (state <= 0) {
            return 0;
        }
        if (state == 1) {
            return 1;
        }
        if (state == 2) {
            return 1;
        }
        return fibonacci(state - 1) + fibonacci(state - 2);
    }

    public static String getHostAddress(SocketAddress socketAddress) {
        if (socketAddress instanceof InetSocketAddress) {
            InetSocketAddress inetSocketAddress = (InetSocketAddress) socketAddress;
            InetAddress address = inetSocketAddress.getAddress();
            // An unresolved address has no InetAddress, so it gives "" rather than its host name.
            // Any SocketAddress that is not an InetSocketAddress also gives "".
            return address == null ? "" : address.getHostAddress();
        }
        return "";
    }

    /**
     * First maps the active network to an internal code, then maps that code to a label. No
     * service, no active network, an unlisted type or subtype, or any exception all lead to
     * "Unavailable".
     */
    public static String getNetworkLabel(Context context) {
        String type;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                type = "-1";
            } else {
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo == null) {
                    type = "-1";
                } else {
                    if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        type = "0";//WiFi
                    } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        switch (netInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_IDEN: {
                                type = "1";//2G
                                break;
                            }
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP: {
                                type = "2";//3G
                                break;
                            }
                            case TelephonyManager.NETWORK_TYPE_LTE:
                            // IWLAN is labelled 4G here, along with LTE.
                            case TelephonyManager.NETWORK_TYPE_IWLAN: {
                                type = "3";//4G
                                break;
                            }
                            case TelephonyManager.NETWORK_TYPE_NR: {
                                type = "4";//5G
                                break;
                            }
                            default:
                                type = "-1";
                        }
                    } else {
                        type = "-1";
                    }
                }
            }
        } catch (Exception ignored) {
            type = "-1";
        }
        switch (type) {
            case "0":
                return "WiFi";
            case "1":
                return "2G";
            case "2":
                return "3G";
            case "3":
                return "4G";
            case "4":
                return "5G";
            case "-1":
                return "Unavailable";
            default:
                return "invalid";
        }
    }

    /**
     * Polynomial hash with base 131, kept in a long. Overflow wraps silently, and the mask keeps
     * the low 31 bits, so the result is never negative. Example: "ab" -> 97 * 131 + 98 = 12805.
     * Null or empty gives 1000.
     */
    public static int hashString(String str) {
        if (TextUtils.isEmpty(str)) {
            return 1000;
        }

        long hash = 0;
        for (int i = 0; i < str.length(); i++) {
            hash = hash * 131 + str.charAt(i);
        }

        return (int) (hash & Integer.MAX_VALUE);
    }

    public static boolean isStrictMode() {
        return strictMode;
    }

    public static boolean isJsonObjectString(String str) {
        try {
            if (str == null) {
                return false;
            }

            // The brace check turns away most non-objects before parsing. Any parse error is
            // caught below and returns false.
            if (!str.startsWith("{") || !str.endsWith("}")) {
                return false;
            }

            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(str);

            return element.isJsonObject();
        } catch (Exception e) {
            return false;
        }
    }

    public static void setStrictEmptyCheck(boolean strictEmptyCheck) {
        NetUtils.strictEmptyCheck = strictEmptyCheck;
    }

    public static void setStrictMode(boolean strictMode) {
        NetUtils.strictMode = strictMode;
    }

    /**
     * Defaults to true, so elapsedRealtimeMillis uses the clock counted since boot until this is
     * switched off.
     */
    public static volatile boolean useElapsedRealtime = true;

    public static void setUseElapsedRealtime(boolean useElapsedRealtime) {
        NetUtils.useElapsedRealtime = useElapsedRealtime;
    }

    /**
     * Both sources are monotonic, but they start from different origins. A start time read under
     * one setting can't be compared with an end time read under the other. Dividing nanoTime by
     * 1000000 turns it into milliseconds.
     */
    public static long elapsedRealtimeMillis() {
        if (useElapsedRealtime) {
            return SystemClock.elapsedRealtime();
        } else {
            return System.nanoTime() / 1000000L;
        }
    }
}
