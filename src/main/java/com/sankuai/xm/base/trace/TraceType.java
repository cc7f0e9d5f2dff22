package com.sankuai.xm.base.trace;

/**
 * The kind of a trace point: a normal step, or the end of the traced flow.
 */
public enum TraceType {
    normal,
    end
}
