package com.sankuai.waimai.mach.log;

public class LogLevel {
    public static Object ERROR;
}
