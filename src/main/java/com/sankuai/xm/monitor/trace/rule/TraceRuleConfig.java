package com.sankuai.xm.monitor.trace.rule;

/**
 * The trace rules' settings that a TraceRuleProvider hands out. No file reads its fields.
 */
public class TraceRuleConfig {
}
