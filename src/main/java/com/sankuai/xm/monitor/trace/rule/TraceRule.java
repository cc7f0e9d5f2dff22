package com.sankuai.xm.monitor.trace.rule;

/**
 * Which traces the monitor keeps: a trace is kept at its rule's level (1 a normal step, 3 the end
 * of a flow).
 */
public abstract class TraceRule {
    public int level;
}
