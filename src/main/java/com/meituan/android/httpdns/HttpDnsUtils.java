package com.meituan.android.httpdns;

import android.content.Context;
import android.text.TextUtils;

import androidx.camera.camera2.internal.o0;
import androidx.camera.video.e0;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.meituan.android.mrn.monitor.MonitorRecord;
import com.meituan.android.recce.utils.GsonUtils;
import com.meituan.android.mrn.utils.collection.ElementConverter;
import com.meituan.android.upgrade.HornConfigCallback;
import com.meituan.msi.log.MsiLogger;
import com.sankuai.sailor.infra.base.network.cat.CatReporter;
import com.sankuai.waimai.foundation.utils.TaskExecutor;
import com.sankuai.waimai.foundation.utils.log.CrashLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public final class HttpDnsUtils implements ElementConverter {
    /**
     * Each switch is true until a payload is parsed; a payload that lacks a key sets the first two
     * switches to false but the third to true.
     */
    public static boolean enableAddMonitor = true;
    public static boolean switchMarket = true;
    public static boolean hwNotificationCategory = true;

    public HttpDnsUtils() {
    }

    public HttpDnsUtils(int i) {
    }

    /**
     * Empties the directory depth-first, so each subdirectory is emptied by recursion before its
     * own delete, because a non-empty directory cannot be deleted. The directory named by str
     * itself is kept. listFiles gives null for a non-directory or an unreadable path, which ends
     * the call.
     */
    public static void deleteDirectoryContents(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            File[] files = new File(str).listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectoryContents(file.getPath());
                }
                file.delete();
            }
        } catch (SecurityException e) {
            TaskExecutor logExecutor = CrashLogger.executor;
        }
    }

    /**
     * Returns 0 for null, empty or unparsable text: "42" gives 42, while "4x" and "2147483648"
     * (above the int range) give 0.
     */
    public static int parseIntSafely(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void deleteFile(String str) {
        try {
            new File(str).delete();
        } catch (SecurityException e) {
            TaskExecutor logExecutor = CrashLogger.executor;
        }
    }

    /**
     * Maps a type code to a space-padded SQLite type: 1 and 10 give TEXT, 3 and 4 give REAL, 2, 5
     * to 8 and 11 give INTEGER, and any other code, such as 0 or 9, gives BLOB.
     */
    public static String getSqlType(int i) {
        switch (i) {
            case 1:
            case 10:
                return " TEXT ";
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
            case 11:
                return " INTEGER ";
            case 3:
            case 4:
                return " REAL ";
            default:
                return " BLOB ";
        }
    }

    /**
     * Returns null for empty input, an empty remainder, a path that escapes the shared directory,
     * or an I/O failure. The shared directory is created when it is missing.
     */
    public static String mapSharedPath(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Strip the "msifile://shared_" prefix.
        String relativePath = str.substring(17);
        if (TextUtils.isEmpty(relativePath)) {
            MsiLogger.log("SharedChannelUtils: relative path is empty after removing prefix");
            return null;
        }
        String storeDir = CanvasHelper.getMsiStoreDir(context) + "/";
        String separator = File.separator;
        File file = new File(android.support.v4.media.c.a(e0.b(storeDir), separator, "shared"));
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        String mappedPath = o0.a(file.getAbsolutePath(), separator, relativePath);
        try {
            String basePath = file.getCanonicalPath();
            String targetPath = new File(mappedPath).getCanonicalPath();
            // Canonical paths resolve ".." and links, so a remainder that climbs out, such as
            // "../x", fails this test. Adding the separator also rejects a path equal to the
            // shared directory or a sibling whose name only starts with "shared".
            if (!targetPath.startsWith(basePath + separator)) {
                MsiLogger.log("SharedChannelUtils: mapped path is outside shared directory");
                return null;
            }
        } catch (IOException e) {
            MsiLogger.log("SharedChannelUtils: failed to resolve mapped path");
            return null;
        }
        MsiLogger.log("SharedChannelUtils: mapped path: " + str + " -> " + mappedPath);
        return mappedPath;
    }

    public static boolean isListEmpty(ArrayList arrayList) {
        if (arrayList != null) {
            return arrayList.isEmpty();
        }
        return true;
    }

    /**
     * Looks for "msi/shared" anywhere in a file path, whereas isValidated requires the URI prefix
     * at the start.
     */
    public static boolean isSharedPath(String str) {
        return !TextUtils.isEmpty(str) && str.contains("msi/shared");
    }

    public static boolean isValidated(String str) {
        return !TextUtils.isEmpty(str) && str.startsWith("msifile://shared_");
    }

    /**
     * Applies any cached payload at once through the instance that the callback holds; with no
     * cache, the switches keep their current values.
     */
    public static void loadUpgradeConfig() {
        HttpDnsUtils httpDnsUtils = new HttpDnsUtils(0);
        Horn.register("upgrade_config", new HornConfigCallback(httpDnsUtils));
        String accessCache = Horn.accessCache("upgrade_config");
        if (TextUtils.isEmpty(accessCache)) {
            return;
        }
        httpDnsUtils.updateSwitches(accessCache);
    }

    // Joins all lines of the file without separators; returns null if reading fails.
    public static String readFileText(File file) {
        // An empty file gives "" and not null; null means the file could not be opened or read.
        String text = null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            StringBuilder builder = new StringBuilder();
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                builder.append(readLine);
            }
            text = builder.toString();
        } catch (Exception e) {
            TaskExecutor logExecutor = CrashLogger.executor;
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                TaskExecutor logExecutor = CrashLogger.executor;
            }
        }
        return text;
    }

    /**
     * encode casts its argument to MonitorRecord, so any other type throws ClassCastException.
     */
    @Override
    public Object decode(String str) {
        return (MonitorRecord) GsonUtils.getGson().fromJson(str, MonitorRecord.class);
    }

    @Override
    public String encode(Object obj) {
        return GsonUtils.getGson().toJson((MonitorRecord) obj);
    }

    /**
     * Invalid JSON is swallowed and leaves all three switches unchanged, while valid JSON sets
     * each one, so "{}" yields false, false, true.
     */
    public synchronized void updateSwitches(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            enableAddMonitor = jSONObject.optBoolean("enable_add_monitor", false);
            switchMarket = jSONObject.optBoolean("switch_market", false);
            hwNotificationCategory = jSONObject.optBoolean("hw_notification_category", true);
        } catch (Throwable e) {
        }
    }

    public void reportPv(int code, int duration, long timestamp, String command) {
        CatReporter.getInstance().pv4(timestamp, command, 0, 0, code, 0, 0, duration, null, null, 100);
    }
}
