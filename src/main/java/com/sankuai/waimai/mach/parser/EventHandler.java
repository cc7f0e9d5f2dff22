package com.sankuai.waimai.mach.parser;

/**
 * An event binding of a template node: the name of the script function that the event calls.
 */
public final class EventHandler {

    private final String methodName;

    public EventHandler(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }
}
