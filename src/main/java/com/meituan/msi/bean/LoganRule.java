package com.meituan.msi.bean;

/**
 * Which calls of an API are written to the log: DEFAULT the failed ones, ALL every call, NONE no
 * call.
 */
public enum LoganRule {
    DEFAULT,
    ALL,
    NONE
}
