/*
 * Final step of a library load: it marks the library as loaded, sends a recce_load_so_end event
 * with the elapsed time and the library name, and passes the outcome on to the stat reporter. A
 * failed dynamic load falls back to the bundled library, and both branches pass success to the
 * stat reporter.
 */
package com.meituan.android.recce.so;

import com.meituan.android.recce.so.loader.SoLoadStatReporter;
import com.meituan.android.recce.statistics.reporter.ReportDispatcher;

import java.util.HashMap;

public final class SoLoadReporter {
    public final SoLoadStatReporter loadCallback;
    public final long startTime;


    public SoLoadReporter(SoLoadStatReporter loadCallback, long startTime) {
        this.loadCallback = loadCallback;
        this.startTime = startTime;
    }

    public final void onLoadResult(boolean success, MTRecceSoManager.SoType soType, String result) {
        if (success) {
            MTRecceSoManager.soLoaded.set(true);
            HashMap<String, Object> params = new HashMap<>();
            params.put("status", "success");
            long duration = ReportDispatcher.elapsedMillis(startTime);
            params.put("value", duration);
            params.put("soName", "wasai_platform_dyn");
            ReportDispatcher.reportEventWithoutContext("recce_load_so_end", params);

            loadCallback.reportLoadResult(true, soType, result);
        } else {
            // Fall back to the preset library shipped with the app
            if (!MTRecceSoManager.soLoaded.get()) {
                System.loadLibrary("wasai_platform");
            }
            MTRecceSoManager.soLoaded.set(true);
            HashMap<String, Object> params = new HashMap<>();
            params.put("status", "success");
            long duration = ReportDispatcher.elapsedMillis(startTime);
            params.put("value", duration);
            params.put("soName", "wasai_platform");
            ReportDispatcher.reportEventWithoutContext("recce_load_so_end", params);

            // Reported as Preset with success true even though the dynamic load failed; the
            // failure reason is kept only in result.
            loadCallback.reportLoadResult(true, MTRecceSoManager.SoType.Preset, result);
        }
    }
}
