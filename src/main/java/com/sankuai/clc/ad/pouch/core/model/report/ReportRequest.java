package com.sankuai.clc.ad.pouch.core.model.report;

import com.meituan.android.recce.offline.LoadCompletionCounter;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds no behavior; all arguments pass straight to LoadCompletionCounter.
 */
public final class ReportRequest extends LoadCompletionCounter {
    public ReportRequest(String str, HashMap map, Map extra) {
        super(str, map, extra);
    }
}
