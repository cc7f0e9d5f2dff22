/*
 * Holds one static LoggerBridge, an AdapterHolder whose adapter must be a Logger2.
 */
package com.sankuai.kmp.log;

import com.sankuai.kmp.bridge.AdapterHolder;

import org.jetbrains.annotations.NotNull;

public final class LoggerBridge extends AdapterHolder<Logger2> {

    @NotNull
    public static final LoggerBridge instance = new LoggerBridge();

}
