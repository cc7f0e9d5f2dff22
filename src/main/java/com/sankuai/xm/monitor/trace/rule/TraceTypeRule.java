/*
 * Sets a rule's level from the trace type alone: normal gives 1, and every other type, including
 * null, gives 3.
 */
package com.sankuai.xm.monitor.trace.rule;

import com.sankuai.xm.base.trace.TraceType;

public final class TraceTypeRule extends TraceRule {
    public TraceTypeRule(TraceType type) {
        this.level = type == TraceType.normal ? 1 : 3;
    }
}
