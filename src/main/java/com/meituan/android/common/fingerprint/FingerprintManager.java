/*
 * Builds one Base64 string from a JSON object that combines the provider's values with the build,
 * locale, time zone, screen and package of the device. The constructors settle which context is
 * kept, and each fingerprint() call reads the provider, Build, Locale, TimeZone and that context
 * again, so the result reflects the values at the time of the call.
 */
package com.meituan.android.common.fingerprint;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.meituan.android.common.fingerprint.info.LocationInfo;
import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.singleton.HttpClientAdapter;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes the device fingerprint that requests carry for risk checks: the app's ids from its
 * provider and the device's facts, as JSON in Base64. The HTTP client is kept for the reports
 * the fingerprint service would take; its address is not in the app.
 */
public class FingerprintManager {
    public final Context context;
    public final FingerprintInfoProvider provider;
    public final HttpClientAdapter httpClient;

    public FingerprintManager(Context context, FingerprintInfoProvider provider) {
        // The two-argument form leaves httpClient null.
        this(context, provider, null);
    }

    public FingerprintManager(Context context, FingerprintInfoProvider provider, HttpClientAdapter httpClient) {
        // The application context is kept when there is one; otherwise the given context is kept,
        // and for a null context the field stays null, so fingerprint() leaves out screen and
        // package.
        Context app = context != null ? context.getApplicationContext() : null;
        this.context = app != null ? app : context;
        this.provider = provider;
        this.httpClient = httpClient;
    }

    public String fingerprint() {
        JSONObject json = new JSONObject();
        try {
            // With a null provider only the device fields are written; the provider's keys are
            // left out of the JSON rather than written as null.
            if (provider != null) {
                // JSONObject.put with a null value removes the name, so a getter that returns null
                // leaves its key out of the JSON.
                json.put("uuid", provider.getUUID());
                json.put("dpid", provider.dpid());
                json.put("channel", provider.getChannel());
                json.put("source", provider.source());
                json.put("business", provider.business());
                json.put("key", provider.key());
                json.put("magic", provider.getMagicNumber());
                json.put("pushToken", provider.getPushToken());
                json.put("optional", provider.optional());
                json.put("ts", provider.serverCurrentTimeMillions());
                LocationInfo location = provider.getCachedLocation();
                if (location != null) {
                    // put throws JSONException for a NaN or infinite double; the catch then stops
                    // filling at that key, and the fields written before it are still encoded.
                    json.put("lat", location.latitude);
                    json.put("lng", location.longitude);
                }
                List accelerometer = provider.getAccelerometerInfoList();
                // Only the number of accelerometer samples goes in: a list of 5 gives accCount 5,
                // and a null list gives 0.
                json.put("accCount", accelerometer == null ? 0 : accelerometer.size());
            }
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("os", Build.VERSION.RELEASE);
            json.put("sdk", Build.VERSION.SDK_INT);
            json.put("locale", Locale.getDefault().toString());
            json.put("timezone", TimeZone.getDefault().getID());
            // Screen is width by height in pixels as the current resources report them, for
            // example "1080x2340".
            if (context != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                json.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
                json.put("package", context.getPackageName());
            }
        } catch (JSONException ignored) {
            // every value above is a string or a number
        }
        // NO_WRAP keeps the Base64 text on one line with no newline characters; the JSON is turned
        // into bytes as UTF-8 before encoding.
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
