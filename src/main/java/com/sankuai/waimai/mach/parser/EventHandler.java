package com.sankuai.waimai.mach.parser;

public class EventHandler {
    private String methodName;

    public String getMethodName() {
        return methodName;
    }
}
