/*
 * Holds INITIAL_VALUE, zero, the starting value for the bridge call counters.
 */
package com.sankuai.battery.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 常量供通用调用
 */
public final class CoreConstants {

    /**
     * 数值
     */
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
        new CopyOnWriteArrayList<>();
    }
}
