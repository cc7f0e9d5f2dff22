package com.meituan.android.mrn.base.service.babel;

/**
 * The business's own part of a Babel report param, carried as the param's extra.
 */
public interface MrnBabelReportParamExtra {
}
