package com.meituan.passport.oversea.monitor;

/**
 * A passport scene whose outcomes are reported under its name.
 */
public interface Monitor {

    String getName();
}
