/*
 * Gathers stateless static helpers. They cover CRC32 checksums of byte arrays, factories for the
 * two bundle loaders, and random long values drawn from UUIDs. Two privacy switch readers parse
 * the same stored JSON setting, and a great-circle distance is computed between two locations.
 */
package com.meituan.android.mrn.engine;

import android.location.Location;
import android.text.TextUtils;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.xm.log.XmLog;

import java.util.UUID;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

public final class EngineUtils {

    public static String crc32Hex(byte[] bytes) {
        if (bytes == null) {
            // Null input gives "0", the hex form of zero, matching the 0 that crc32 returns for
            // null.
            return Long.toHexString(0L);
        }
        CRC32 crc32 = new CRC32();
        crc32.update(bytes);
        return Long.toHexString(crc32.getValue());
    }

    public static int crc32(byte[] bytes) {
        if (bytes == null) {
            return 0;
        }
        try {
            CRC32 crc32 = new CRC32();
            crc32.update(bytes);
            // The unsigned 32-bit CRC is narrowed to int, so values from 0x80000000 up come back
            // negative; for example, 0xFFFFFFFF becomes -1.
            return (int) crc32.getValue();
        } catch (Exception e) {
            XmLog.logException(e);
            return 0;
        }
    }

    public static ScriptBundleLoader newScriptBundleLoader(String directory, String fileName, String sourceUrl, Runnable postLoadTask) {
        return new ScriptBundleLoader(directory, fileName, sourceUrl, postLoadTask);
    }

    public static IndexBundleLoader newIndexBundleLoader(String directory, String sourceUrl, String cachePath, CodeCacheLoadCallback cacheCallback, Runnable postLoadTask) {
        return new IndexBundleLoader(directory, sourceUrl, cachePath, cacheCallback, postLoadTask);
    }

    public static long randomUuidBits() {
        UUID uuid = UUID.randomUUID();
        // XOR of the two halves folds all the UUID bits into one long, so any long value can come
        // out, including negatives and Long.MIN_VALUE.
        return uuid.getMostSignificantBits() ^ uuid.getLeastSignificantBits();
    }

    public static long positiveRandomBits() {
        long randomUuidBits = randomUuidBits();
        // Math.abs(Long.MIN_VALUE) stays negative, so that one value is first swapped for
        // -(2^63-1); the result always lies in 0..Long.MAX_VALUE.
        return Math.abs(Long.MIN_VALUE == randomUuidBits ? -9223372036854775807L : randomUuidBits);
    }

    // "0" when the switch is on, "1" when off, "2" when the setting is missing or unreadable
    public static String getAdSwitchState() {
        // An empty string means the setting was never stored under mtPtLawSettings in the
        // mtplatform_group storage.
        String settings = CipStorage.getInstance(SecurityHelper.getContext(), "mtplatform_group").getString("mtPtLawSettings", "");
        if (TextUtils.isEmpty(settings)) {
            return "2";
        }
        try {
            // optBoolean gives false for an absent key, so a JSON object without adSwitch reads as
            // "1", not "2".
            return new JSONObject(settings).optBoolean("adSwitch") ? "0" : "1";
        } catch (JSONException e) {
            return "2";
        }
    }

    // "0" when the switch is on, "1" when off, "2" when the setting is missing or unreadable
    public static String getContentSwitchState() {
        String settings = CipStorage.getInstance(SecurityHelper.getContext(), "mtplatform_group").getString("mtPtLawSettings", "");
        if (TextUtils.isEmpty(settings)) {
            return "2";
        }
        try {
            // As with adSwitch, a missing contentSwitch key reads as "1"; only an empty or
            // unparsable string gives "2".
            return new JSONObject(settings).optBoolean("contentSwitch") ? "0" : "1";
        } catch (JSONException e) {
            return "2";
        }
    }

    // Haversine great-circle distance in metres on a sphere of the WGS-84 equatorial radius
    public static double distanceMeters(Location startLocation, Location downLocation) {
        // Degrees become radians by multiplying by pi/180.
        double startLatitude = startLocation.getLatitude() * 3.141592653589793d / 180.0d;
        double endLatitude = downLocation.getLatitude() * 3.141592653589793d / 180.0d;
        double longitudeDelta = startLocation.getLongitude() * 3.141592653589793d / 180.0d
                - downLocation.getLongitude() * 3.141592653589793d / 180.0d;
        double latitudeTerm = Math.pow(Math.sin((startLatitude - endLatitude) / 2.0d), 2.0d);
        double startCos = Math.cos(startLatitude);
        double cosProduct = Math.cos(endLatitude) * startCos;
        // Math.round of metres times 10000, then long division by 10000, drops the fraction and
        // leaves whole metres; for example, 1234.5678 m gives 12345678 and then 1234.
        return Math.round(Math.asin(Math.sqrt(Math.pow(Math.sin(longitudeDelta / 2.0d), 2.0d) * cosProduct + latitudeTerm)) * 2.0d * 6378137.0d
                * 10000.0d) / 10000L;
    }
}
