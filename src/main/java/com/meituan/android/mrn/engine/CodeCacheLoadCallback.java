/*
 * Records, per bundle, how loading its JS code cache ended, and lets callers read that result back
 * by bundle name and version. The map is static, so every instance writes to the same table. A
 * later report for the same bundle overwrites the earlier status. Invalid or unmatched cache files
 * are deleted when reported.
 */
package com.meituan.android.mrn.engine;

import android.text.TextUtils;

import com.facebook.react.bridge.LoadJSCodeCacheCallback;
import com.meituan.android.cipstorage.FileUtils2;
import com.meituan.android.mrn.utils.LoganLogUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public final class CodeCacheLoadCallback implements LoadJSCodeCacheCallback {
    /**
     * Maps a bundle key to the last integer status reported for it; a ConcurrentHashMap lets
     * reports and reads happen on different threads.
     */
    public static final ConcurrentHashMap codeCacheStatus = new ConcurrentHashMap<>();
    public final MRNBundle bundle;

    public CodeCacheLoadCallback(MRNBundle bundle) {
        this.bundle = bundle;
    }

    public static String getCodeCacheStatus(String name, String version) {
        // Both an empty argument and an unknown key give "-1", so callers cannot tell a bad query
        // from a bundle never reported.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(version)) {
            return "-1";
        }
        Integer num = (Integer) codeCacheStatus.get(MRNBundle.makeKey(name, version));
        return num == null ? "-1" : num.toString();
    }

    // Status: 1 loaded, 2 stale cache removed, 3 no cache, 0 anything else
    @Override
    public void onLoad(String scriptPath, String codeCachePath, LoadJSCodeCacheCallback.LoadStatus loadStatus) {
        // Starts at 3 so the nonexistent case can break straight out with the no-cache status.
        int status = 3;
        switch (loadStatus) {
            case nonexistent:
                break;
            case invalid:
            case unmatched:
                // The rejected cache file is removed from disk before status 2 is recorded.
                FileUtils2.deleteFile(new File(codeCachePath));
                status = 2;
                break;
            case loaded:
                status = 1;
                break;
            default:
                status = 0;
                break;
        }
        MRNBundle mRNBundle = this.bundle;
        // With no bundle the outcome is only logged, so getCodeCacheStatus keeps returning the
        // older value or "-1".
        if (mRNBundle != null) {
            codeCacheStatus.put(mRNBundle.getKey(), status);
        }
        LoganLogUtils.logWarn("MRNLoadJSCodeCacheCallback@onLoad", "CodeCache onLoad status: " + loadStatus + ", codeCachePath: " + codeCachePath);
    }
}
