package com.sankuai.meituan.location.collector.provider;

public class CollectorDataBuilder {
    /** Version of the collected data's format, sent with each report. */
    public static String collectver = "1";
}
