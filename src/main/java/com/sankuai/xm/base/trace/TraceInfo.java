package com.sankuai.xm.base.trace;

/**
 * What a trace rule is made for (TraceRuleProvider.createRule). No file reads its fields.
 */
public class TraceInfo {
}
