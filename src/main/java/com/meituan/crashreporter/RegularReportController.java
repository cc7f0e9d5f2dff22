package com.meituan.crashreporter;

import android.app.ApplicationExitInfo;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.meituan.android.common.babel.Babel;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the crash reports that are not thrown exceptions: a foreground OOM of an earlier
 * process, as the system recorded its exit, goes to the crash channel at once.
 */
public final class RegularReportController {

    private static volatile RegularReportController instance;

    public static RegularReportController getInstance() {
        if (instance == null) {
            synchronized (RegularReportController.class) {
                if (instance == null) {
                    instance = new RegularReportController();
                }
            }
        }
        return instance;
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public void reportFOOM(ApplicationExitInfo info) {
        Map<String, Object> optional = new HashMap<>();
        optional.put("type", "foom");
        optional.put("pid", info.getPid());
        optional.put("reason", info.getReason());
        optional.put("importance", info.getImportance());
        optional.put("pss", info.getPss());
        optional.put("rss", info.getRss());
        optional.put("exitTime", info.getTimestamp());
        String description = info.getDescription();
        Babel.logRT("metrics-crash", description == null ? "" : description, optional);
    }
}
