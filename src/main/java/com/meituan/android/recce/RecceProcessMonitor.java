/*
 * Keeps one status code per Process stage, in an array indexed by each stage's code, and renders
 * the whole array as a digit string. Example: on a fresh monitor, setStatus(RECCE_SO_START,
 * SUCCESS) makes the string "00100000000000", 14 digits.
 */
package com.meituan.android.recce;

public final class RecceProcessMonitor {

    /**
     * Each Process code equals its position, 0 to 13. A new stage must keep its code below this
     * count, or setStatus throws ArrayIndexOutOfBoundsException.
     */
    public static final int PROCESS_COUNT = Process.values().length;
    public final int[] statuses;

    public RecceProcessMonitor() {
        statuses = new int[PROCESS_COUNT];
        for (int i = 0; i < PROCESS_COUNT; i++) {
            statuses[i] = 0;
        }
    }

    /**
     * Traversal all the processing and output the statuses.
     */
    public final String getStatusString() {
        StringBuilder statusString = new StringBuilder("");
        for (int status : this.statuses) {
            statusString.append(status);
        }

        return statusString.toString();
    }

    public final void setStatus(Process process, ProcessStatus status) {
        // A later call for the same stage overwrites the earlier one. Status codes are 0 to 2, so
        // each stage prints as exactly one character.
        this.statuses[process.code] = status.code;
        getStatusString();
    }

    public enum ProcessStatus {
        DEFAULT(0), SUCCESS(1), FAIL(2);

        ProcessStatus(int code) {
            this.code = code;
        }

        public final int code;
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
        RECCE_SHOW(13),
        ;

        public final int code;

        Process(int code) {
            this.code = code;
        }
    }
}
