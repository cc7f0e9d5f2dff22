package com.sankuai.xm.monitor.report.db;

import com.sankuai.xm.base.tinyorm.annotation.Entity;

/**
 * One row of the chain_trace table: a call-chain trace kept until its deadline (ms) has passed.
 */
@Entity(name = "chain_trace")
public class TraceBean {
    public long deadline;
}
