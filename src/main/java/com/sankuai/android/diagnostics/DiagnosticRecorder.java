package com.sankuai.android.diagnostics;

import android.util.Log;

/**
 * What a module's sub-checks report through while a diagnosis runs: their start, their log
 * lines, and their end with a score and a detail (shown under the sub-check's label).
 */
public final class DiagnosticRecorder {
    private static final String TAG = "Diagnostics";

    private final DiagnosticListener listener;

    public DiagnosticRecorder(DiagnosticListener listener) {
        this.listener = listener;
    }

    public void startItem(AbsDiagnosticModule module, String key) {
        module.progress(module.labelOf(key));
    }

    public void log(AbsDiagnosticModule module, String key, String message) {
        Log.d(TAG, module.name() + "/" + key + ": " + message);
    }

    public void finishItem(AbsDiagnosticModule module, String key, short score, String detail) {
        if (listener != null) {
            listener.onItemUpdate(module, module.labelOf(key), detail);
        }
        module.finish(key, score);
    }
}
