package com.sankuai.android.diagnostics.library.i18n.module;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of one diagnosis item as handed to pages (as JSON): its result code and its
 * measured values.
 */
public class DiagnoseResultModel {

    public final int result;
    public final List<DiagnoseDetailResult> details;

    public DiagnoseResultModel(int result, List<DiagnoseDetailResult> details) {
        this.result = result;
        this.details = details != null ? details : new ArrayList<DiagnoseDetailResult>();
    }

    /**
     * One measured value: its name, a code (-1 when none), a status (0 success, 1 failure,
     * 2 cancelled) and the number measured (-1 when none).
     */
    public static class DiagnoseDetailResult {
        public final String name;
        public final int code;
        public final int status;
        public final long value;

        public DiagnoseDetailResult(String name, int code) {
            this(name, code, 0, -1L);
        }

        public DiagnoseDetailResult(String name, int code, int status, long value) {
            this.name = name;
            this.code = code;
            this.status = status;
            this.value = value;
        }
    }
}
