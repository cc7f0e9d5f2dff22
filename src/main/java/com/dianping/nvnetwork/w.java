package com.dianping.nvnetwork;

/**
 * The IM trace repository's holder that TraceWriteTask writes through: a is its report database
 * (ReportDB). No file shows what else it holds or who makes it.
 */
public final class w {
    public Object a;
}
