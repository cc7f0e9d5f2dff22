/*
 * Builds, size-limits, compresses and caches a location fingerprint, a JSON object gathering
 * light, pressure, wifi, cell, last-point, beacon and mode data. getFingerPrintObject collects the
 * raw data, buildLimitedFingerprint trims it to the configured maximum length, and
 * refreshFingerPrint or generateGzipFingerPrint gzip the text and store it in the shared
 * fingerPrint field that getFingerPrint returns. fingerPrintTimestamp records the age of the
 * current value so that updateGzipFingerPrintMsg can reject older fingerprints produced elsewhere.
 * Callers may pass a map that collects status codes, lengths and millisecond timings.
 */
package com.meituan.android.common.locate.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.locate.ble.BleScanManager;
import com.meituan.android.common.locate.cache.LocateCache;
import com.meituan.android.common.locate.controller.LastPointsController;
import com.meituan.android.common.locate.controller.ModeController;
import com.meituan.android.common.locate.loader.LocationLoader;
import com.meituan.android.common.locate.platform.logs.PlatformLogger;
import com.meituan.android.common.locate.provider.ContextProvider2;
import com.meituan.android.common.locate.provider.LightProvider;
import com.meituan.android.common.locate.provider.PressureProvider;
import com.meituan.android.common.locate.provider.ProviderConfig;
import com.meituan.android.common.locate.provider.SensorProvider;
import com.meituan.android.common.locate.provider.WifiInfoProvider;
import com.meituan.android.common.locate.reporter.ReporterSwitch;
import com.meituan.android.common.locate.reporter.ReportSettings;
import com.meituan.android.common.locate.reporter.LocationSwitch;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.PrefsUtils;
import com.meituan.android.common.locate.util.StringCodec;
import com.meituan.passport.standard.utils.PassportUtils;
import com.sankuai.meituan.location.core.InnerMTLocationManager;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PerceptionFingerPrintUtils {
    /**
     * Latest fingerprint text, empty until a refresh, generate or update call; writes take lock,
     * while getFingerPrint reads without locking and relies on volatile.
     */
    private static volatile String fingerPrint = "";
    private static volatile SharedPreferences fingerCachePrefs;
    private static final Object lock = new Object();
    /**
     * Milliseconds of the current fingerprint; -1 means no stamped value, so
     * updateGzipFingerPrintMsg then accepts any timestamp from -1 up.
     */
    private static volatile long fingerPrintTimestamp = -1L;

    public static String getFingerPrint() {
        return fingerPrint;
    }

    public static String getFingerPrintString() {
        return getFingerPrintString((Map) null);
    }

    public static JSONObject getFingerPrintObject() {
        return getFingerPrintObject(null);
    }

    /**
     * Collects the raw fingerprint and, when the size limit is on, drops entries until the
     * serialized length fits; records the limit flag, whether collection gave null, and the
     * trimming start and end times in maps when given.
     */
    private static JSONObject buildLimitedFingerprint(Map<String, String> maps) {
        JSONObject fingerJsonObject = getFingerPrintObject(maps);
        //FingerprintSizeLimit
        boolean isLimitSize = ReportSettings.getInstance().isFingerprintSizeLimited();
        boolean fingerIsNull = fingerJsonObject == null;
        long limitStart = System.currentTimeMillis();
        if (ReportSettings.getInstance().isFingerprintSizeLimited() && fingerJsonObject != null) {
            long fingerprintMaxSize = ReportSettings.getInstance().getFingerprintMaxSize();
            int del_before = fingerJsonObject.toString().length();
            // Each pass re-serializes the whole object and removes one entry: the last cell tower
            // while any remain, then the last beacon, then the last wifi tower. With a maximum of
            // 1000 and a 1200-character object, cell towers go first until the length is at most
            // 1000 or none are left.
            while (fingerJsonObject.toString().length() > fingerprintMaxSize) {
                JSONArray towerList = fingerJsonObject.optJSONArray("cell_towers");
                if (towerList == null || towerList.length() == 0) {
                    towerList = fingerJsonObject.optJSONArray("beacons");
                }
                if (towerList == null || towerList.length() == 0) {
                    towerList = fingerJsonObject.optJSONArray("wifi_towers");
                }
                if (towerList != null && towerList.length() > 0) {
                    towerList.remove(towerList.length() - 1);
                } else {
                    // Nothing is left to remove but the text is still too long, so the result may
                    // exceed the maximum; breaking ends the loop.
                    LogUtils.log("FingerprintSizeLimit:基站、wifi、ble都已删除完毕或者版本太低无法删除（Android<=18）");
                    break;
                }
            }
            LogUtils.log("FingerprintSizeLimit:del_before:" + del_before + " del_after:" + fingerJsonObject.toString().length()
                    + " fingerprintMaxSize:" + fingerprintMaxSize);
        }
        long limitEnd = System.currentTimeMillis();
        if (maps != null) {
            maps.put("isLimitSize", String.valueOf(isLimitSize));
            maps.put("fingerIsNull", String.valueOf(fingerIsNull));
            maps.put("limitStart", String.valueOf(limitStart));
            maps.put("limitEnd", String.valueOf(limitEnd));
        }
        LogUtils.log("getLocationFingerprint:" + fingerJsonObject);
        return fingerJsonObject;
    }

    /**
     * Stamps the trimmed fingerprint with the current time under "ts" and copies that time into
     * fingerPrintTimestamp; returns null when none of the wifi, cell or beacon keys is present, so
     * an object holding only other keys does not count.
     */
    private static JSONObject buildFingerprintWithTimestamp() {
        JSONObject fingerJsonObject = buildLimitedFingerprint(null);
        if (fingerJsonObject != null) {
            try {
                if (fingerJsonObject.has("wifi_towers")
                        || fingerJsonObject.has("cell_towers")
                        || fingerJsonObject.has("beacons")) {
                    long timestamp = System.currentTimeMillis();
                    fingerJsonObject.put("ts", timestamp);
                    fingerPrintTimestamp = timestamp;
                } else {
                    fingerJsonObject = null;
                }
            } catch (Exception ignored) {
            }
        }
        return fingerJsonObject;
    }

    /**
     * Returns null without a context; otherwise creates the preferences once with double-checked
     * locking on the LocateCache class monitor, which relies on the field being volatile.
     */
    private static SharedPreferences getFingerCachePrefs() {
        if (ContextProvider2.getContext() == null) {
            return null;
        }
        if (fingerCachePrefs == null) {
            synchronized (LocateCache.class) {
                if (fingerCachePrefs == null) {
                    fingerCachePrefs = PrefsUtils.getPreferences("gZipFingerCache");
                }
            }
        }
        return fingerCachePrefs;
    }

    /**
     * 更新新产出的指纹
     *
     * @param newPerceptionFingerprint 更新的新版指纹
     * @param timestamp                指纹更新的时间戳
     */
    public static void updateGzipFingerPrintMsg(String newPerceptionFingerprint, long timestamp) {
        // Accepts a fingerprint produced elsewhere when receiving is on: empty text and "{}" are
        // ignored, as is a timestamp older than the current one, while an equal timestamp replaces
        // it. The text is stored as given, without compressing it here, and then persisted.
        if (ReporterSwitch.getInstance().isReceiveFingerprintEnabled()) {
            if (!TextUtils.isEmpty(newPerceptionFingerprint) && !"{}".equals(newPerceptionFingerprint)) {
                if (timestamp < fingerPrintTimestamp) {
                    return;
                }
                synchronized (lock) {
                    fingerPrint = newPerceptionFingerprint;
                }
                fingerPrintTimestamp = timestamp;
                saveGzipFingerPrint(newPerceptionFingerprint);
            }
        }
    }

    /**
     * Converts the text to bytes with StringCodec, gzips them and encodes the result back to text;
     * returns "" when conversion yields null or no bytes.
     */
    private static String gzipString(String s) {
        byte[] bytes = StringCodec.getBytes(s);
        if (bytes != null && bytes.length != 0) {
            return StringCodec.encodeToString(LocationUtils.gzip(bytes));
        }
        return "";
    }

    /**
     * 生成Gzip的指纹
     *
     * @param gzipHashMap 上报含埋点信息的Map
     * @return 生成的Gzip指纹
     */
    public static String generateGzipFingerPrint(Map<String, String> gzipHashMap) {
        String fingerPrint = getFingerPrintString(gzipHashMap);
        long startGzip = System.currentTimeMillis();
        String compressedFingerPrint = gzipString(fingerPrint);
        // Unlike refreshFingerPrint, this replaces the shared value without stamping a time,
        // updating fingerPrintTimestamp or persisting it.
        synchronized (lock) {
            PerceptionFingerPrintUtils.fingerPrint = compressedFingerPrint;
        }
        long endGzip = System.currentTimeMillis();
        if (gzipHashMap != null) {
            // originLength is the uncompressed length; fingerPrint is the compressed length read
            // back from the shared field.
            gzipHashMap.put("originLength", String.valueOf(fingerPrint.length()));
            gzipHashMap.put("fingerPrint", String.valueOf(PerceptionFingerPrintUtils.fingerPrint.length()));
            gzipHashMap.put("startGzip", String.valueOf(startGzip));
            gzipHashMap.put("endGzip", String.valueOf(endGzip));
        }
        return PerceptionFingerPrintUtils.fingerPrint;
    }

    /**
     * Returns null with code -1 when there is no context, -2 when the location switch state is not
     * 1, and -3 when the wifi, config or last-points providers are not ready; otherwise code is 0.
     */
    public static JSONObject getFingerPrintObject(Map<String, String> maps) {
        Context context = ContextProvider2.getContext();
        if (context == null) {
            if (maps != null) {
                maps.put("code", String.valueOf(-1));
            }
            return null;
        }
        if (LocationSwitch.getInstance().state != 1) {
            if (maps != null) {
                maps.put("code", String.valueOf(-2));
            }
            return null;
        }
        PassportUtils.ensureInit(context);
        if (!WifiInfoProvider.isReady || !ProviderConfig.isReady || !LastPointsController.isReady) {
            if (maps != null) {
                maps.put("code", String.valueOf(-3));
            }
            return null;
        }
        if (maps != null) {
            maps.put("hasStartLoading", String.valueOf(LocationLoader.hasStartLoading));
        }
        JSONObject json = new JSONObject();
        long addFingerStart = System.currentTimeMillis();
        // Stage end times start at -1, so a stage never reached is reported as -1.
        long addLightEnd = -1, addPressureEnd = -1, addWifiEnd = -1, addCellEnd = -1, addLastPEnd = -1, addBleEnd = -1, addModeEnd;
        long addFingerEnd = -1;
        try {
            // Each source has its own try, so a failing source is logged and skipped while the
            // others are still added and every end time is still taken.
            try {
                LightProvider.getInstance(context).addLightInfo(json);
            } catch (Exception e) {
                SensorProvider.log("light exception", e.toString());
            }
            addLightEnd = System.currentTimeMillis();
            try {
                PressureProvider.getInstance(context).addPressureInfo(json);
            } catch (Exception e) {
                SensorProvider.log("pressure exception", e.toString());
            }
            addPressureEnd = System.currentTimeMillis();
            try {
                SensorProvider.getInstance().addWifiInfo(json);
            } catch (Exception e) {
                SensorProvider.log("wifi exception", e.toString());
            }
            addWifiEnd = System.currentTimeMillis();
            try {
                SensorProvider.getInstance().addCellInfo(json);
            } catch (Exception e) {
                SensorProvider.log("cell exception", e.toString());
            }
            addCellEnd = System.currentTimeMillis();
            try {
                LastPointsController.getInstance().addLastPoints(json, false);
            } catch (Exception e) {
                SensorProvider.log("lastPoints exception", e.toString());
            }
            addLastPEnd = System.currentTimeMillis();
            try {
                JSONArray beaconsJson = BleScanManager.getInstance().getBeacons(BleScanManager.BleSource.FINGERPRINT);
                if (beaconsJson != null && beaconsJson.length() > 0)
                    json.put("beacons", beaconsJson);
            } catch (Exception e) {
                SensorProvider.log("beacons exception", e.toString());
            }
            addBleEnd = System.currentTimeMillis();
            try {
                json.put("mode", ModeController.getInstance().getMode());
            } catch (Exception e) {
                SensorProvider.log("mode exception", e.toString());
            }
            addModeEnd = System.currentTimeMillis();
        } catch (Exception e) {
            PlatformLogger.log("getLocationFingerprintObject Exception: " + e.toString(), 3);
            // addModeEnd has no initializer, so both paths must assign it before it is read below.
            addModeEnd = -1;
        }
        addFingerEnd = System.currentTimeMillis();
        if (maps != null) {
            maps.put("code", String.valueOf(0));
            maps.put("addFingerStart", String.valueOf(addFingerStart));
            maps.put("addLightEnd", String.valueOf(addLightEnd));
            maps.put("addPressureEnd", String.valueOf(addPressureEnd));
            maps.put("addWifiEnd", String.valueOf(addWifiEnd));
            maps.put("addCellEnd", String.valueOf(addCellEnd));
            maps.put("addLastPEnd", String.valueOf(addLastPEnd));
            maps.put("addBleEnd", String.valueOf(addBleEnd));
            maps.put("addModeEnd", String.valueOf(addModeEnd));
            maps.put("addFingerEnd", String.valueOf(addFingerEnd));
        }
        return json;
    }

    public static String getFingerPrintString(Map<String, String> maps) {
        JSONObject fingerObj = buildLimitedFingerprint(maps);
        return (fingerObj == null) ? "{}" : fingerObj.toString();
    }

    /**
     * Stores the text under key "gZipFingerCache" when the cache setting is on; apply writes to
     * disk asynchronously, and any exception is logged rather than thrown.
     */
    private static void saveGzipFingerPrint(String perceptionFingerPrint) {
        if (!ReportSettings.getInstance().isGzipFingerCacheEnabled()) {
            return;
        }
        //save into sharedPreferences
        try {
            SharedPreferences preferences = getFingerCachePrefs();
            if (preferences != null) {
                final SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    editor.putString("gZipFingerCache", perceptionFingerPrint);
                    editor.apply();
                }
            }
        } catch (Exception error) {
            PlatformLogger.log("PerceptionFingerPrintUtils save GZIP_FINGER_CACHE  Exception: " + Log.getStackTraceString(error));
        }
    }

    public static void refreshFingerPrint() {
        // Reset first so that, if no stamped object is built, the timestamp stays -1 and the sync
        // below is skipped.
        fingerPrintTimestamp = -1;
        JSONObject isGzipNeed = buildFingerprintWithTimestamp();
        // A null object is compressed as "{}", so the shared value and the cache are replaced even
        // when nothing was collected.
        String fingerPrintStr = gzipString(isGzipNeed == null ? "{}" : isGzipNeed.toString());
        synchronized (lock) {
            fingerPrint = fingerPrintStr;
        }

        saveGzipFingerPrint(fingerPrintStr);

        if (ReporterSwitch.getInstance().isSyncFingerprintEnabled()) {
            // Only a positive timestamp, set when buildFingerprintWithTimestamp stamped an object,
            // triggers the sync.
            if (fingerPrintTimestamp > 0) {
                InnerMTLocationManager.updateNewGzipFingerPrintMsg(fingerPrintStr, fingerPrintTimestamp);
            }
        }
    }
}
