/*
 * Tracks the outcome of each launch stage as one digit per stage. updateStatus stores a status
 * code at the stage's index, and getStatusString joins all the digits in index order. For example,
 * after run, foundation and so start succeed on a fresh monitor, the string is "11100000000000".
 */
package com.meituan.android.recce.statistics;

public final class RecceProcessMonitor {
    /**
     * There are 14 stages with one slot each; each Process code equals its declaration index,
     * which keeps every code inside the array.
     */
    public static final int PROCESS_COUNT = Process.values().length;
    public final int[] statusCodes = new int[PROCESS_COUNT];

    public enum ProcessStatus {
        /**
         * The codes 0 to 2 are single digits, so each stage takes exactly one character in the
         * status string.
         */
        DEFAULT(0), SUCCESS(1), FAIL(2);

        public final int code;

        ProcessStatus(int code) {
            this.code = code;
        }
    }

    public enum Process {
        RECCE_RUN_START(0),
        RECCE_FOUNDATION_START(1),
        RECCE_SO_START(2),
        RECCE_BUNDLE_START(3),
        RECCE_SO_END(4),
        RECCE_BUNDLE_END(5),
        RECCE_BIZ_START(6),
        RECCE_FOUNDATION_END(7),
        RECCE_WASM_START(8),
        RECCE_WASM_END(9),
        RECCE_BIZ_END(10),
        RECCE_RUN_END(11),
        RECCE_RUN_DESTROY(12),
        RECCE_SHOW(13);

        public final int code;

        Process(int code) {
            this.code = code;
        }
    }

    public RecceProcessMonitor() {
        for (int i = 0; i < PROCESS_COUNT; i++) {
            statusCodes[i] = 0;
        }
    }

    public final String getStatusString() {
        StringBuilder builder = new StringBuilder("");
        for (int statusCode : statusCodes) {
            builder.append(statusCode);
        }
        return builder.toString();
    }

    public final void updateStatus(Process process, ProcessStatus status) {
        statusCodes[process.code] = status.code;
        getStatusString();
    }
}
