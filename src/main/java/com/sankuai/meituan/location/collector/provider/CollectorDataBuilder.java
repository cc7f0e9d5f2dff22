package com.sankuai.meituan.location.collector.provider;

public class CollectorDataBuilder {
    public static Object collectver;
}
