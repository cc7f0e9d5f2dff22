package com.sankuai.android.diagnostics;

/**
 * Follows a diagnosis run: its start and end, and each item's start, progress, updates and result
 * code.
 */
public interface DiagnosticListener {
    void onStart();

    void onItemStart(DiagnosticItem item);

    void onItemProgress(BaseDiagnosticItem item, String message);

    /** message names the measured value, detail holds it. */
    void onItemUpdate(DiagnosticItem item, String message, String detail);

    void onItemFinish(DiagnosticItem item, short resultCode);

    void onFinish();
}
