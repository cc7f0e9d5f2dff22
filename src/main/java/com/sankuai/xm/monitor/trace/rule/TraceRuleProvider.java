/*
 * Contract for building a trace rule from a TraceInfo and for supplying a rule configuration that
 * is never null.
 */
package com.sankuai.xm.monitor.trace.rule;

import androidx.annotation.NonNull;

import com.sankuai.xm.base.trace.TraceInfo;

public interface TraceRuleProvider {
    TraceTypeRule createRule(TraceInfo traceInfo);

    @NonNull
    TraceRuleConfig getConfig();
}
