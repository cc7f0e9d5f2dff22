/*
 * Static helpers that read values from React Native bridge maps with fallbacks, keep prefixed
 * string and long entries in one lazily opened CipStorage, detect a test environment, and read the
 * process's virtual memory size. Storage-backed helpers all go through storage(), which opens the
 * "cips-inner-info" store on first use and reuses the cached instance afterwards. The
 * test-environment flag is cached in testEnv by checkTestEnvironment and setTestEnv.
 * isTestEnvironment falls back to that cached value when no Application is available.
 */
package com.meituan.android.cipstorage;

import android.app.Application;
import android.content.Context;

import com.facebook.react.bridge.NoSuchKeyException;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.meituan.crashreporter.CrashReporterManager;
import com.sankuai.globalpay.service.config.PayBaseConfig;
import com.sankuai.meituan.switchtestenv.DevOnekeySwitchTestEnv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class CipsInfoHelper {
    public static CipStorage storage;
    /**
     * Volatile, so a value written by one thread is visible to readers on other threads.
     */
    public static volatile Boolean testEnv;

    public static boolean checkTestEnvironment(Context context) {
        String lowerCase;
        try {
            lowerCase = DevOnekeySwitchTestEnv.getCurrentEnvName(context).toLowerCase();
        } catch (Exception unused) {
            lowerCase = "prod";
        }
        // Matching is on the lowercased prefix: "Test01" becomes "test01" and returns true, while
        // "prod" returns false.
        Boolean valueOf = Boolean.valueOf(lowerCase.startsWith("test") || lowerCase.startsWith("auto"));
        testEnv = valueOf;
        return valueOf.booleanValue();
    }

    public static ReadableArray getArrayOrDefault(ReadableMap readableMap, String str, WritableArray writableArray) {
        try {
            return readableMap.getArray(str);
        } catch (NoSuchKeyException e) {
            e.toString();
            return writableArray;
        }
    }

    public static String getCmuString(String str) {
        // Keys are namespaced with "cmu#", matching putCmuString, and a missing key yields the
        // empty string.
        return storage().getString("cmu#" + str, "");
    }

    public static long getItsLong(String str) {
        return storage().getLong("its-" + str, 0L);
    }

    public static int getIntOrMinusOne(ReadableMap readableMap, String str) {
        try {
            return readableMap.getInt(str);
        } catch (NoSuchKeyException | NullPointerException unused) {
            return -1;
        }
    }

    public static ReadableMap getProps(ReadableMap readableMap) {
        try {
            return readableMap.getMap("props");
        } catch (Exception e) {
            e.toString();
            return null;
        }
    }

    public static String getStringOrDefault(String str, String str2, ReadableMap readableMap) {
        try {
            return readableMap.getString(str);
        } catch (NoSuchKeyException e) {
            e.toString();
            return str2;
        }
    }

    public static int getVmSizeKb() {
        InputStream inputStream = null;
        BufferedReader reader = null;
        int result;
        try {
            // Reads /proc/<pid>/statm for the current process. If the file is absent, the method
            // returns -1 without opening anything.
            File file = new File("/proc/" + android.os.Process.myPid() + "/statm");
            if (!file.exists()) {
                return -1;
            }
            inputStream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String readLine = reader.readLine();
            result = 0;
            if (readLine != null) {
                if (CrashReporterManager.fastReport) {
                    System.out.println("vmSize info: " + readLine);
                }
                // The first statm field counts pages, and multiplying by 4 gives kilobytes for 4
                // KB pages. An empty file yields 0.
                result = Integer.parseInt(readLine.split(" ")[0]) * 4;
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable unused) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable unused2) {
                }
            }
            return -1;
        }
        try {
            try {
                inputStream.close();
            } catch (Throwable unused3) {
            }
            reader.close();
        } catch (Throwable unused4) {
        }
        return result;
    }

    public static boolean isTestEnvironment() {
        Application application = PayBaseConfig.getProvider().getApplication();
        if (application == null) {
            return testEnv.booleanValue();
        }
        return checkTestEnvironment(application);
    }

    public static CipStorage storage() {
        CipStorage cipStorage = storage;
        if (cipStorage != null) {
            return cipStorage;
        }
        CipStorage openStorage = CipStorage.openStorage(StorageGlobal.appContext, 2, "cips-inner-info");
        storage = openStorage;
        return openStorage;
    }

    public static void putCmuString(String str, String str2) {
        storage().putString("cmu#" + str, str2);
    }

    public static void setTestEnv(boolean z) {
        testEnv = Boolean.valueOf(z);
    }

    public static void putItsLong(long j, String str) {
        // Keys use the "its-" prefix that getItsLong reads, and getItsLong defaults to 0.
        storage().putLong(j, "its-" + str);
    }
}
