package com.sankuai.xm.base.trace;

public class TraceType {
    public Object end;
    public Object normal;
}
